package nc.bs.framework.codesync.scanner;

/**
 * A scanner that records the package versions of one kind of class path entry.
 */
public interface Scanner {
}
