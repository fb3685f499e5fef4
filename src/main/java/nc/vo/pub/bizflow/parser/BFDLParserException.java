package nc.vo.pub.bizflow.parser;

/**
 * An exception indicates BFDL parser error encountered during parsing a
 * document.
 */
public class BFDLParserException extends Exception {

  /**
   * Carries no message; callers that log getMessage() get null.
   */
  public BFDLParserException() {
    super();
  }

  /**
   * Used by the parser for both missing elements and wrapped failures.
   */
  public BFDLParserException(String message) {
    super(message);
  }
}
