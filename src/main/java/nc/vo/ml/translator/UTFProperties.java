/*
 * Reads properties as UTF-8 by routing the byte-stream load to the Reader variant, instead of the
 * ISO 8859-1 decoding Properties uses for streams.
 */
package nc.vo.ml.translator;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 以 UTF-8 读入的属性表
 */
public class UTFProperties extends Properties {

	private static final long serialVersionUID = 1L;

	public UTFProperties(Properties defaults) {
		super(defaults);
	}

	public synchronized void load(InputStream in) throws IOException {
		load(new InputStreamReader(in, "UTF-8"));
	}
}
