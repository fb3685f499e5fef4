/*
 * Checked exception carrying a message about a records-file failure.
 */
package nc.vo.cache.persistence;

public class RecordsFileException extends Exception {

	public RecordsFileException(String msg) {
		super(msg);
	}
}
