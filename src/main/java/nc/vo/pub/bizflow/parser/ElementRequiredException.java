package nc.vo.pub.bizflow.parser;

/**
 * An exception indicates an element which is required can't be found in the
 * document.
 */
public class ElementRequiredException extends BFDLParserException {

  private String elementName;

  /**
   * Leaves the message null, so only getElementName() says what was missing.
   */
  public ElementRequiredException(String elementName) {
    this(elementName, null);
  }

  /**
   * The element name is kept apart from the message so callers can tell which element was absent.
   */
  public ElementRequiredException(String elementName, String message) {
    super(message);
    this.elementName = elementName;
  }

  public String getElementName() {
    return elementName;
  }
}
