/*
 * Declares a lock that hands out two Sync handles, one from readLock and one from writeLock.
 */
package nc.bs.framework.codesync.lock;

public interface ReadWriteLock {
	Sync readLock();

	Sync writeLock();
}
