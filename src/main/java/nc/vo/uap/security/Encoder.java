package nc.vo.uap.security;

import java.nio.charset.StandardCharsets;

/**
 * Texts to the bytes a USB key or CA server works on and back (UTF-8); null stays null.
 */
public class Encoder {

	private Encoder() {
	}

	/**
	 * UTF-8 both ways, so well-formed text comes back unchanged; "中" takes three bytes.
	 */
	public static byte[] string2ByteArray(String s) {
		return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
	}

	public static String byteArray2String(byte[] b) {
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}
}
