package nc.vo.pub.bizflow.serializer;

/**
 * An exception indicates BFDL serializer error encountered during creating a
 * BFDL document.
 */
public class BFDLSerializerException extends Exception {

  /**
   * Carries no message; callers that log getMessage() get null.
   */
  public BFDLSerializerException() {
    super();
  }

  /**
   * Thrown by the serializer when the flow header is missing.
   */
  public BFDLSerializerException(String message) {
    super(message);
  }
}
