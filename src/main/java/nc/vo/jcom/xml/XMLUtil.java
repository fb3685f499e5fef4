package nc.vo.jcom.xml;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers: parse a document, read attributes, child elements and texts, write indented XML.
 */
public class XMLUtil {

	private XMLUtil() {
	}

	/**
	 * A builder that fetches no external entities or DTDs.
	 */
	public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
		// setFeature throws ParserConfigurationException when the factory lacks a feature, rather
		// than parsing with it on.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder();
	}

	public static Document getDocument(URL url) throws Exception {
		InputStream in = url.openStream();
		try {
			// The URL is the system id so relative references resolve against it; the stream is
			// closed even when parsing fails.
			return getDocumentBuilder().parse(in, url.toExternalForm());
		} finally {
			in.close();
		}
	}

	public static Document getDocument(File file) throws Exception {
		return getDocumentBuilder().parse(file);
	}

	/**
	 * The attribute's value, or null when the node is no element or has no such attribute.
	 */
	public static String getAtrributeValueOf(Node node, String name) {
		// hasAttribute is checked so an absent attribute gives null, unlike getAttribute alone.
		return node instanceof Element && ((Element) node).hasAttribute(name) ? ((Element) node).getAttribute(name)
				: null;
	}

	/**
	 * The child elements with the tag name, in document order.
	 */
	public static Iterator getElementsByTagName(Element element, String tagName) {
		// Direct children only, unlike Element.getElementsByTagName, which searches all
		// descendants; the list is filled before iterating.
		List<Element> list = new ArrayList<Element>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && tagName.equals(((Element) n).getTagName()))
				list.add((Element) n);
		return list.iterator();
	}

	/**
	 * The trimmed text of the first child element with the tag name, or null when there is none.
	 */
	public static String getChildNodeValueOf(Element element, String tagName) {
		Iterator it = getElementsByTagName(element, tagName);
		return it.hasNext() ? getValueOf((Element) it.next()) : null;
	}

	/**
	 * The trimmed text of the element.
	 */
	public static String getValueOf(Element element) {
		// getTextContent includes the text of all descendants; getChildText takes only the
		// element's own.
		return element.getTextContent().trim();
	}

	/**
	 * The trimmed text of the element's own text and CDATA children.
	 */
	public static String getChildText(Element element) {
		// Child elements and comments are skipped and pieces joined before trimming: "<a> x
		// <b>y</b> z </a>" gives "x  z".
		StringBuffer sb = new StringBuffer();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
				sb.append(n.getNodeValue());
		return sb.toString().trim();
	}

	public static Element getFirstChildElement(Element element) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	/**
	 * Writes the node as XML into the buffer, one element a line, indented by two spaces a level
	 * starting at the given level.
	 */
	public static void writeXMLFormatString(StringBuffer sb, Node node, int level) {
		switch (node.getNodeType()) {
		case Node.DOCUMENT_NODE:
			// The declaration names UTF-8 whatever encoding the buffer is later written in.
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			NodeList nodes = node.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
				writeXMLFormatString(sb, nodes.item(i), level);
			break;
		case Node.ELEMENT_NODE:
			indent(sb, level);
			sb.append('<').append(node.getNodeName());
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
				sb.append(' ').append(attrs.item(i).getNodeName()).append("=\"")
						.append(escape(attrs.item(i).getNodeValue())).append('"');
			Element element = (Element) node;
			// With no child element the element goes on one line and comments inside it are
			// dropped; empty text gives a self-closing tag.
			if (getFirstChildElement(element) == null) {
				String text = getChildText(element);
				if (text.length() == 0)
					sb.append("/>\n");
				else
					sb.append('>').append(escape(text)).append("</").append(node.getNodeName()).append(">\n");
			} else {
				sb.append(">\n");
				// Text and comment children go on their own indented lines, text trimmed.
				for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
					writeXMLFormatString(sb, n, level + 1);
				indent(sb, level);
				sb.append("</").append(node.getNodeName()).append(">\n");
			}
			break;
		case Node.TEXT_NODE:
		case Node.CDATA_SECTION_NODE:
			String text = node.getNodeValue().trim();
			if (text.length() > 0) {
				indent(sb, level);
				sb.append(escape(text)).append('\n');
			}
			break;
		case Node.COMMENT_NODE:
			indent(sb, level);
			// Comment text is written unescaped.
			sb.append("<!--").append(node.getNodeValue()).append("-->\n");
			break;
		// Processing instructions, doctype and entity references are not written.
		default:
			break;
		}
	}

	private static void indent(StringBuffer sb, int level) {
		for (int i = 0; i < level; i++)
			sb.append("  ");
	}

	private static String escape(String s) {
		// "&" is replaced first so the entities added after it are not escaped again; "a<b" gives
		// "a&lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
