package nc.bs.framework.comn;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputFilter.Status;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Proxy;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * Reads objects written by NetObjectOutputStream. Classes are resolved through the given class
 * loader, else the thread's context class loader (the code-sync loader on the client, the module
 * loaders on the server), else the default of ObjectInputStream. Other classes than the program's
 * own, the JDK's java.* ones and proxies of remote components are refused.
 */
public class NetObjectInputStream extends InputStream {

	/** The classes that a remote call may carry, beside proxies. */
	private static final ObjectInputFilter CLASSES = ObjectInputFilter.Config.createFilter("nc.**;java.**;!*");

	private final ObjectInputStream objIn;

	private final boolean compressed;

	private final boolean encrypted;

	public NetObjectInputStream(InputStream in) throws IOException {
		this(in, null);
	}

	public NetObjectInputStream(InputStream in, final ClassLoader loader) throws IOException {
		int flags = in.read();
		if (flags < 0)
			throw new EOFException("empty object stream");
		compressed = (flags & NetStreamConstants.FLAG_COMPRESSED) != 0;
		encrypted = (flags & NetStreamConstants.FLAG_ENCRYPTED) != 0;
		InputStream body = in;
		if (encrypted)
			body = new CipherInputStream(body, NetObjectOutputStream.createCipher(Cipher.DECRYPT_MODE));
		if (compressed)
			body = new InflaterInputStream(body);
		objIn = new ObjectInputStream(body) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				ClassLoader cl = loader != null ? loader : Thread.currentThread().getContextClassLoader();
				if (cl != null) {
					try {
						return Class.forName(desc.getName(), false, cl);
					} catch (ClassNotFoundException e) {
						// falls back to the default resolution
					}
				}
				return super.resolveClass(desc);
			}
		};
		objIn.setObjectInputFilter(info -> info.serialClass() != null && Proxy.isProxyClass(info.serialClass()) ? Status.UNDECIDED
				: CLASSES.checkInput(info));
	}

	public Object readObject() throws IOException, ClassNotFoundException {
		return objIn.readObject();
	}

	public boolean isCompressed() {
		return compressed;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public int read() throws IOException {
		return objIn.read();
	}

	public int read(byte[] b, int off, int len) throws IOException {
		return objIn.read(b, off, len);
	}

	public void close() throws IOException {
		objIn.close();
	}

	/**
	 * Reads a length prefix written by NetObjectOutputStream.writeInt.
	 */
	public static int readInt(InputStream in) throws IOException {
		int b1 = in.read(), b2 = in.read(), b3 = in.read(), b4 = in.read();
		if ((b1 | b2 | b3 | b4) < 0)
			throw new EOFException();
		return (b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
	}

	/**
	 * Reads one object sent as a length prefix followed by that many bytes of the stream format.
	 * 
	 * @param loader class loader for the object's classes, null for the default
	 */
	public static Object readObject(InputStream in, ClassLoader loader) throws IOException, ClassNotFoundException {
		int len = readInt(in);
		byte[] bytes = new byte[len];
		int off = 0;
		while (off < len) {
			int n = in.read(bytes, off, len - off);
			if (n < 0)
				throw new EOFException("object stream ended after " + off + " of " + len + " bytes");
			off += n;
		}
		NetObjectInputStream objIn = new NetObjectInputStream(new ByteArrayInputStream(bytes), loader);
		try {
			return objIn.readObject();
		} finally {
			objIn.close();
		}
	}
}
