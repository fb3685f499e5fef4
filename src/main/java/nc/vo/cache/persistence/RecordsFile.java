package nc.vo.cache.persistence;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按key存取记录的文件。Each record is [live flag][key (UTF)][capacity int][length int][capacity data
 * bytes], appended at the end. An update that fits its slot is written in place, a larger one marks
 * the old slot dead and is appended; a delete marks the slot dead, and the file is emptied when no
 * record is left. The positions of the live records are read into memory when the file is opened.
 */
public class RecordsFile {

	private final RandomAccessFile file;

	/** key -> position of the record's live flag */
	private final Map<String, Long> index = new LinkedHashMap<String, Long>();

	/**
	 * 打开文件，不存在时新建。
	 */
	public RecordsFile(String fileName) throws IOException {
		// Mode "rw" creates the file when it is missing.
		file = new RandomAccessFile(fileName, "rw");
		long pos = 0;
		// Walks every record, dead ones too; only live records enter the index. A record cut short
		// at the end of the file makes a read throw, and the file cannot be opened.
		while (pos < file.length()) {
			file.seek(pos);
			boolean live = file.readBoolean();
			String key = file.readUTF();
			int capacity = file.readInt();
			// The length is not needed to find the next record.
			file.readInt();
			if (live)
				index.put(key, pos);
			// Skips by capacity, not length, because unused slot bytes follow the data.
			pos = file.getFilePointer() + capacity;
		}
	}

	public synchronized int getNumRecords() {
		return index.size();
	}

	/**
	 * The keys at the time of the call, so records may be deleted while enumerating.
	 */
	public synchronized Enumeration enumerateKeys() {
		// The keys are copied, so later changes to the index do not affect the enumeration.
		return Collections.enumeration(new ArrayList<String>(index.keySet()));
	}

	public synchronized boolean recordExists(String key) {
		return index.containsKey(key);
	}

	public synchronized RecordReader readRecord(String key) throws IOException, RecordsFileException {
		seekData(positionOf(key));
		// The array is sized by the stored length, not by the capacity.
		byte[] data = new byte[file.readInt()];
		file.readFully(data);
		return new RecordReader(data);
	}

	public synchronized void insertRecord(RecordWriter rw) throws IOException, RecordsFileException {
		if (index.containsKey(rw.getKey()))
			throw new RecordsFileException("Key exists: " + rw.getKey());
		append(rw.getKey(), rw.getData());
	}

	public synchronized void updateRecord(RecordWriter rw) throws IOException, RecordsFileException {
		long pos = positionOf(rw.getKey());
		byte[] data = rw.getData();
		// After seekData the pointer sits on the length field, so an in-place write replaces
		// length and data. With capacity 100, an 80-byte value is written in place, leaving 20
		// unused bytes; a 120-byte value is appended as a new slot.
		int capacity = seekData(pos);
		if (data.length <= capacity) {
			file.writeInt(data.length);
			file.write(data);
		} else {
			file.seek(pos);
			// The old slot is marked dead. append then replaces its index entry with the new
			// position.
			file.writeBoolean(false);
			append(rw.getKey(), data);
		}
	}

	public synchronized void deleteRecord(String key) throws IOException, RecordsFileException {
		file.seek(positionOf(key));
		file.writeBoolean(false);
		index.remove(key);
		// The file is cut only when no live record is left. Until then dead slots stay and the
		// file never shrinks.
		if (index.isEmpty())
			file.setLength(0);
	}

	private long positionOf(String key) throws RecordsFileException {
		Long pos = index.get(key);
		if (pos == null)
			throw new RecordsFileException("Key not found: " + key);
		return pos;
	}

	/**
	 * Moves to the length field of the record at pos and returns the record's capacity.
	 */
	private int seekData(long pos) throws IOException {
		file.seek(pos);
		file.readBoolean();
		file.readUTF();
		return file.readInt();
	}

	private void append(String key, byte[] data) throws IOException {
		long pos = file.length();
		file.seek(pos);
		file.writeBoolean(true);
		file.writeUTF(key);
		// Capacity equals the data length, so any later larger update must be appended.
		file.writeInt(data.length);
		file.writeInt(data.length);
		file.write(data);
		index.put(key, pos);
	}
}
