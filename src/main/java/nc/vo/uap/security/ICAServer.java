package nc.vo.uap.security;

/**
 * Verifies signatures against the certificates a CA issued. Implementations have a public
 * constructor without arguments.
 */
public interface ICAServer {

	/**
	 * 201 when the signature is the user's over the text, else an error code (204, 205, 212, 214, 221).
	 */
	int verify(byte[] userID, byte[] plaintext, byte[] signature, boolean needLogged) throws SecurityException;
}
