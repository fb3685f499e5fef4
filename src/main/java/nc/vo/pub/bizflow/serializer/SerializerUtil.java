package nc.vo.pub.bizflow.serializer;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import nc.vo.pub.bizflow.DateUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * A collection of utility methods used by serializers to extract information
 * from model objects.
 */
public class SerializerUtil {
  /**
   * SimpleDateFormat is not thread-safe, so sharing this static instance across threads would be
   * unsafe; it is not used by the methods shown, which format dates through DateUtilities.
   */
  private final static DateFormat STANDARD_DF = new SimpleDateFormat(
      "yyyy-MM-dd'T'HH:mm:ssz");

  private SerializerUtil() {
    // prevent instantiation of static utility class
  }

  /**
   * Adds a child element with the specified text content. The specified text is
   * escaped as required.
   */
  public static Element addChildElement(Element element, String child_ele_name,
      String text) {
    Document doc = element.getOwnerDocument();
    Element sub_element = doc.createElement(child_ele_name);
    // A null text yields an empty element rather than no element.
    if (text != null) {
      sub_element.appendChild(doc.createTextNode(text));
    }
    element.appendChild(sub_element);
    return sub_element;
  }

  /**
   * Appends a bare text node; a null text is passed straight to createTextNode.
   */
  public static Text addChildElement(Element element, String text) {
    Document doc = element.getOwnerDocument();

    Text t = doc.createTextNode(text);
    element.appendChild(t);

    return t;
  }

  static Element addElement(Element parent, String name) {
    return addChildElement(parent, name, null);
  }

  static Element addElement(Element parent, String name, Date value) {
    return addElement(parent, name, value, null);
  }

  static Element addElement(Element parent, String name, Date value,
      Date defaultValue) {
    // Always returns null, even when an element is added; callers must not use the result.
    Element child = null;
    if (value == null) {
      value = defaultValue;
    }

    // With both the value and the default null, no element is written at all.
    if (value != null) {
      addChildElement(parent, name, DateUtilities.getInstance().format(value));
    }
    return child;
  }

  static Element addElement(Element parent, String name, String value) {
    return addElement(parent, name, value, null);
  }

  /**
   * Appends a child element with the specified name and text value to the
   * specified parent. The specified parent may not be null. If both the
   * specified value and the defaultValue are null, no element is added.
   * 
   * @param parent
   *        The parent node. This may not be null.
   * @param name
   *        The child element name.
   * @param value
   *        The child element value. If this value is null, it is replaced by
   *        the defaultValue.
   * @param defaultValue
   *        The value to use if value is null. The defaultValue may be null, in
   *        which case no element is added.
   * @return always null
   */
  static Element addElement(Element parent, String name, String value,
      String defaultValue) {
    // Always returns null; the created element is discarded.
    Element child = null;
    if (value == null) {
      value = defaultValue;
    }

    if (value != null) {
      addChildElement(parent, name, value.toString());
    }
    return child;
  }

  static Element addElement(Element parent, String name, URL value) {
    return addElement(parent, name, value, null);
  }

  static Element addElement(Element parent, String name, URL value,
      URL defaultValue) {
    // Always returns null; the created element is discarded.
    Element child = null;
    if (value == null) {
      value = defaultValue;
    }

    if (value != null) {
      addChildElement(parent, name, value.toString());
    }
    return child;
  }
}
