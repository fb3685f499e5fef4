package nc.bs.framework.comn;

/**
 * Settings of the streams that carry remote calls: whether the client compresses and encrypts
 * what it sends. The server answers in the form the request came in.
 */
public class NetStreamConstants {

	/**
	 * These are static and mutable: a change affects every stream created afterwards in this JVM.
	 */
	public static boolean STREAM_NEED_COMPRESS = false;

	public static boolean STREAM_NEED_ENCRYPTED = false;

	/** First byte of a stream: flag bits that tell how the rest is written. */
	static final int FLAG_COMPRESSED = 1;

	static final int FLAG_ENCRYPTED = 2;

	static final String CIPHER = "AES/CTR/NoPadding";

	/**
	 * KEY holds 16 bytes, which makes an AES-128 key. IV holds one 16-byte AES block. Both ends
	 * must hold the same values.
	 */
	static final byte[] KEY = { 0x18, 0x0D, 0x03, 0x12, 0x22, 0x55, 0x35, 0x49, 0x27, 0x00, 0x55, 0x22, 0x19, 0x72, 0x54, 0x66 };

	static final byte[] IV = { 0x13, 0x57, 0x2a, 0x61, 0x7c, 0x05, 0x39, 0x4b, 0x0e, 0x22, 0x6f, 0x18, 0x50, 0x33, 0x7d, 0x41 };

	private NetStreamConstants() {
	}
}
