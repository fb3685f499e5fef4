package nc.bs.framework.codesync.monitor;

/**
 * Told when a scanned file changed.
 */
public interface FileChangeListener {

	void fileChanged(String fileName);
}
