/*
 * Writes a one-byte header of flag bits, then wraps the target stream in a cipher layer, then a
 * deflater, then an object stream, so object bytes are compressed before they are encrypted;
 * NetObjectInputStream unwraps them in the reverse order. finish ends the deflate data and flushes
 * every layer without closing the target, and close calls finish and then closes the object
 * stream. The static helpers serialize one object into a memory buffer and write a four-byte
 * length prefix.
 */
package nc.bs.framework.comn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Writes Java-serialized objects, optionally compressed and encrypted. The first byte tells
 * NetObjectInputStream how the rest was written.
 */
public class NetObjectOutputStream extends OutputStream {

	private final OutputStream out;

	private DeflaterOutputStream zipOut;

	private final ObjectOutputStream objOut;

	private boolean finished;

	public NetObjectOutputStream(OutputStream out) throws IOException {
		this(out, NetStreamConstants.STREAM_NEED_COMPRESS, NetStreamConstants.STREAM_NEED_ENCRYPTED);
	}

	public NetObjectOutputStream(OutputStream out, boolean compress, boolean encrypt) throws IOException {
		this.out = out;
		// The header goes out raw, before any layer exists, so the reader can learn how to unwrap
		// the rest; with compress and encrypt both true the byte is 1 | 2 = 3.
		out.write((compress ? NetStreamConstants.FLAG_COMPRESSED : 0) | (encrypt ? NetStreamConstants.FLAG_ENCRYPTED : 0));
		OutputStream body = out;
		if (encrypt) {
			body = new CipherOutputStream(body, createCipher(Cipher.ENCRYPT_MODE));
		}
		if (compress) {
			zipOut = new DeflaterOutputStream(body);
			body = zipOut;
		}
		objOut = new ObjectOutputStream(body);
	}

	/**
	 * Package-private, so NetObjectInputStream builds the matching decrypt cipher from the same
	 * algorithm, key and IV.
	 */
	static Cipher createCipher(int mode) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance(NetStreamConstants.CIPHER);
			cipher.init(mode, new SecretKeySpec(NetStreamConstants.KEY, "AES"), new IvParameterSpec(NetStreamConstants.IV));
			return cipher;
		} catch (GeneralSecurityException e) {
			throw new IOException("can't create the stream cipher", e);
		}
	}

	public void writeObject(Object obj) throws IOException {
		objOut.writeObject(obj);
	}

	/**
	 * Writes out everything written so far (ends the compressed data) without closing the
	 * underlying stream.
	 */
	public void finish() throws IOException {
		// Makes a second finish, and the finish inside close after an explicit finish, do nothing.
		if (finished)
			return;
		objOut.flush();
		// Without this the deflater keeps buffered data and its trailer, and the reader would see
		// a truncated stream.
		if (zipOut != null)
			zipOut.finish();
		finished = true;
		objOut.flush();
		out.flush();
	}

	public void write(int b) throws IOException {
		objOut.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		objOut.write(b, off, len);
	}

	public void flush() throws IOException {
		objOut.flush();
	}

	public void close() throws IOException {
		try {
			finish();
		} finally {
			objOut.close();
		}
	}

	/**
	 * Serializes the object into a byte buffer in the stream format.
	 */
	public static ByteArrayOutputStream convertObjectToBytes(Object obj, boolean compress, boolean encrypt) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		NetObjectOutputStream objOut = new NetObjectOutputStream(bout, compress, encrypt);
		objOut.writeObject(obj);
		// close must come before the buffer is returned, because it finishes the deflate data;
		// bout then holds the header plus the whole body.
		objOut.close();
		return bout;
	}

	/**
	 * Writes a length prefix (4 bytes, high byte first), read back by NetObjectInputStream.readInt.
	 */
	public static void writeInt(OutputStream out, int value) throws IOException {
		// Example: 300, which is 0x0000012C, is written as the bytes 0, 0, 1, 0x2C.
		out.write((value >>> 24) & 0xFF);
		out.write((value >>> 16) & 0xFF);
		out.write((value >>> 8) & 0xFF);
		out.write(value & 0xFF);
	}
}
