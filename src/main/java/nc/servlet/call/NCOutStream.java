/*
 * Output stream that buffers written bytes in memory and drops them while output is off.
 * getOutputInformation returns the buffered bytes as a string in the default charset and starts a
 * fresh buffer.
 */
package nc.servlet.call;

/**
 * 缓存写入的字节, 由 getOutputInformation 取出并清空.
 */
public class NCOutStream extends java.io.OutputStream {
	private java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();

	private boolean m_beOutput = true;

	public String getOutputInformation() {
		synchronized (this) {

			byte ba[] = baos.toByteArray();

			// An empty buffer gives an empty string and is not replaced.
			if (ba.length == 0)
				return "";

			String str = new String(baos.toByteArray());

			baos = new java.io.ByteArrayOutputStream();

			return str;
		}
	}

	public boolean isOutput() {
		return m_beOutput;
	}

	public void setOutput(boolean newOutput) {
		m_beOutput = newOutput;
	}

	@Override
	public void write(int b) throws java.io.IOException {
		if (isOutput() == false)
			return;
		synchronized (this) {
			baos.write(b);
		}
	}
}
