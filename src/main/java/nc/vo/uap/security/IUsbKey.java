package nc.vo.uap.security;

/**
 * A USB key holding a user's id, certificate and private key. Implementations have a public
 * constructor without arguments.
 */
public interface IUsbKey {

	/**
	 * Whether a key is present at all; the other calls concern that key.
	 */
	boolean isUsbKeyExistent() throws SecurityException;

	/** The user id written on the key, or null for a key not set up. */
	byte[] getUserID() throws SecurityException;

	/**
	 * True when the password is the key's own.
	 */
	boolean checkPasswd(byte[] passwd) throws SecurityException;

	byte[] sign(byte[] plaintext) throws SecurityException;

	/** 201 when the signature is the key's over the text, else an error code (204, 205, ...). */
	int verify(byte[] plaintext, byte[] signature) throws SecurityException;
}
