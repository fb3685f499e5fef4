/*
 * Serialises a DOM document to an output stream through an identity Transformer. The encoding
 * chosen in setOutput defaults to UTF-8.
 */
package nc.ui.pub.developtool.config;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * 把 DOM 文档按指定编码写到输出流（文档中的空白照原样写出）。
 */
public class XmlWriter {

	private OutputStream out = null;

	private String encoding = "UTF-8";

	/**
	 * Must be called before write; a null encoding keeps the current one.
	 */
	public void setOutput(OutputStream out, String encoding) {
		this.out = out;
		if (encoding != null)
			this.encoding = encoding;
	}

	public void write(Document doc) throws IOException {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, encoding);
			t.transform(new DOMSource(doc), new StreamResult(out));
			// The stream is flushed but not closed, leaving it to the caller.
			out.flush();
		} catch (TransformerException e) {
			// Transformer errors are rethrown as IOException with the original as cause, so
			// callers handle a single exception type.
			IOException ioe = new IOException(e.getMessage());
			ioe.initCause(e);
			throw ioe;
		}
	}
}
