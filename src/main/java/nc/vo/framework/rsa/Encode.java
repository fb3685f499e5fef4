package nc.vo.framework.rsa;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reversible encoding of stored passwords (user table, account.xml, prop.xml). The same text always
 * gives the same code, so an encoded password can be compared with a stored one. The UTF-8 bytes
 * are combined with a key stream drawn from SHA-256 over a fixed key and a block counter, each byte
 * also with the code of the byte before it, and written as upper-case hex.
 */
public class Encode {

	/**
	 * Changing this key leaves every stored code undecodable.
	 */
	private static final byte[] KEY = "nc.vo.framework.rsa.Encode".getBytes(StandardCharsets.UTF_8);

	public Encode() {
	}

	public String encode(String text) {
		if (text == null)
			return null;
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		byte[] stream = keyStream(data.length);
		// Two hex digits per byte, so a 3-byte text gives 6 characters.
		StringBuffer sb = new StringBuffer(data.length * 2);
		// Each code byte also depends on the code byte before it, starting from 0. Changing one
		// input byte changes that code byte and every one after it.
		int prev = 0;
		for (int i = 0; i < data.length; i++) {
			int b = (data[i] ^ stream[i] ^ prev) & 0xff;
			sb.append(Character.toUpperCase(Character.forDigit(b >> 4, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
			prev = b;
		}
		return sb.toString();
	}

	/**
	 * @throws IllegalArgumentException
	 *             when the code is not one that encode gives
	 */
	public String decode(String code) {
		if (code == null)
			return null;
		// An odd length cannot come from encode, since every byte gives two digits.
		if (code.length() % 2 != 0)
			throw new IllegalArgumentException("Not an encoded text: " + code);
		byte[] data = new byte[code.length() / 2];
		byte[] stream = keyStream(data.length);
		int prev = 0;
		for (int i = 0; i < data.length; i++) {
			int hi = Character.digit(code.charAt(2 * i), 16);
			int lo = Character.digit(code.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new IllegalArgumentException("Not an encoded text: " + code);
			int b = (hi << 4) | lo;
			data[i] = (byte) (b ^ stream[i] ^ prev);
			// Chains on the code byte that was read, matching encode.
			prev = b;
		}
		// Bytes that are not valid UTF-8 are replaced, not rejected.
		return new String(data, StandardCharsets.UTF_8);
	}

	private static byte[] keyStream(int length) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] stream = new byte[length];
			// Each block is SHA-256 over the key and a 4-byte big-endian counter. digest() resets
			// md, so blocks do not chain. 40 bytes take all 32 of block 0 and 8 of block 1.
			for (int block = 0, pos = 0; pos < length; block++) {
				md.update(KEY);
				md.update(new byte[] { (byte) (block >> 24), (byte) (block >> 16), (byte) (block >> 8), (byte) block });
				byte[] digest = md.digest();
				for (int i = 0; i < digest.length && pos < length; i++)
					stream[pos++] = digest[i];
			}
			return stream;
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256.
			throw new IllegalStateException(e);
		}
	}
}
