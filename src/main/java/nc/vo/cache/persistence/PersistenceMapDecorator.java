/*
 * Mirrors a map into a records file named by the path plus FILE_EXT, so entries outlast the
 * process. The constructor loads only keys, each mapped to a marker; get swaps the marker for the
 * value read from the file on first access. put and remove write through to the file, and every
 * key is used in its toString form. File errors are printed and otherwise swallowed.
 */
package nc.vo.cache.persistence;

import java.util.Enumeration;
import java.util.Map;

import nc.vo.cache.util.MapDecorator;

public class PersistenceMapDecorator extends MapDecorator {

	// 持久化文件路径
	String filePath = null;

	RecordsFile record = null;

	/**
	 * Private sentinel meaning the key is known from the file but its value has not been read yet;
	 * get compares it by identity.
	 */
	private Object notLoaded = new Object();

	public static final String FILE_EXT = ".records";

	public PersistenceMapDecorator(Map originalMap, String path) {
		super(originalMap);
		filePath = path;
		try {
			record = new RecordsFile(new StringBuilder(String.valueOf(path)).append(FILE_EXT).toString());
			if (record.getNumRecords() <= 0) {
				return;
			}
			Enumeration enums = record.enumerateKeys();

			while (enums.hasMoreElements()) {
				String key = (String) enums.nextElement();
				// super.put skips this class's put, which would write the marker itself back into
				// the file.
				super.put(key, notLoaded);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int size() {
		return super.size();
	}

	public Object remove(Object key) {
		Object value = null;
		try {
			if (record.recordExists(key.toString())) {
				if (super.containsKey(key.toString())) {
					super.remove(key.toString());
				}
				value = record.readRecord(key.toString()).readObject();
				record.deleteRecord(key.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public Object get(Object key) {
		if (!super.containsKey(key.toString())) {
			return null;
		}
		Object value = super.get(key.toString());
		// Once read, the marker is replaced in the map, so later gets for this key return the
		// value without touching the file.
		if (value == notLoaded) {
			try {
				if (record.recordExists(key.toString())) {
					value = record.readRecord(key.toString()).readObject();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.put(key.toString(), value);
		}
		return value;
	}

	public Object put(Object key, Object value) {
		try {
			RecordWriter rw = new RecordWriter(key.toString());
			rw.writeObject(value);
			if (record.recordExists(key.toString())) {
				record.updateRecord(rw);
			} else {
				record.insertRecord(rw);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.put(key.toString(), value);
	}

	public void clear() {
		super.clear();
		Enumeration enums = record.enumerateKeys();
		try {
			while (enums.hasMoreElements()) {
				String key = (String) enums.nextElement();
				record.deleteRecord(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
