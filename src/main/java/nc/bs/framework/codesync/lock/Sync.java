/*
 * Declares a lock handle whose acquire may block and can be interrupted, paired with release.
 */
package nc.bs.framework.codesync.lock;

public interface Sync {
	void acquire() throws InterruptedException;

	void release();
}
