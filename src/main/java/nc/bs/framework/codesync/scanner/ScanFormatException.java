package nc.bs.framework.codesync.scanner;

/**
 * A scan target is not of the kind the scanner expects.
 */
public class ScanFormatException extends Exception {

	private static final long serialVersionUID = 8297004040212236543L;

	public ScanFormatException(String msg) {
		super(msg);
	}
}
