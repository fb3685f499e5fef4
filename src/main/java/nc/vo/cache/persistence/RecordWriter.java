/*
 * Serializes a value into an in-memory buffer under a key; RecordsFile takes the key and the bytes
 * through the package-private getters.
 */
package nc.vo.cache.persistence;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 一条待写入RecordsFile的记录：key和序列化后的值。
 */
public class RecordWriter {

	private final String key;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public RecordWriter(String key) {
		this.key = key;
	}

	/**
	 * A second call appends another serialized stream to the same buffer instead of replacing the
	 * first.
	 */
	public void writeObject(Object o) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(o);
		oos.close();
	}

	String getKey() {
		return key;
	}

	byte[] getData() {
		return out.toByteArray();
	}
}
