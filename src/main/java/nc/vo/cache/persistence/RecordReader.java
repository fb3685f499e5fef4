/*
 * Holds the raw bytes of one record and turns them back into an object through Java
 * deserialization, so each readObject call yields a newly read object.
 */
package nc.vo.cache.persistence;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 从RecordsFile读出的一条记录。
 */
public class RecordReader {

	private final byte[] data;

	RecordReader(byte[] data) {
		this.data = data;
	}

	public Object readObject() throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
