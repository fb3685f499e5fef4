/*
 * Exercises the static record-lock calls of LockBO_Client in the order a caller would make them. A
 * key locked by one user in a data source refuses other users there, while another data source
 * keeps its own locks. The holder may lock again but must then free the key once per lock. Locking
 * an array takes all keys or none, removing a user drops every lock it holds, and a null key
 * raises LockServiceException.
 */
package nc.ui.pub.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nc.bs.uap.sf.excp.LockServiceException;

import org.junit.Test;

/**
 * Record locks as the README shows them: two users, one key; a lock taken twice is held until freed twice.
 */
public class LockBOClientTest {

	@Test
	public void secondUserIsRefusedUntilTheKeyIsFree() throws Exception {
		assertTrue(LockBO_Client.lockPK("1001A1", "userA", "design"));
		assertFalse(LockBO_Client.lockPK("1001A1", "userB", "design"));
		// The same key under data source "other" is a separate lock.
		assertTrue("another data source has its own locks", LockBO_Client.lockPK("1001A1", "userB", "other"));
		assertTrue(LockBO_Client.lockPK("1001A1", "userA", "design"));
		// userA's repeated lock shows as a count of 2.
		assertEquals(2, LockBO_Client.getLockedPKUsers("userA")[0].getCount());

		// userB frees a key it does not hold in "design", which leaves userA's lock in place.
		LockBO_Client.freePK("1001A1", "userB", "design");
		LockBO_Client.freePK("1001A1", "userA", "design");
		assertFalse("locked twice, freed once", LockBO_Client.lockPK("1001A1", "userB", "design"));
		LockBO_Client.freePK("1001A1", "userA", "design");
		assertTrue(LockBO_Client.lockPK("1001A1", "userB", "design"));

		// "1001A1" is now held by userB, so the pair fails and K2 stays free, as the next lock
		// shows.
		assertFalse("all or none", LockBO_Client.lockPKArray(new String[] { "K2", "1001A1" }, "userA", "design"));
		assertTrue(LockBO_Client.lockPK("K2", "userB", "design"));
		LockBO_Client.removeUser(new String[] { "userB" });
		// userB held 1001A1 in both data sources and K2; once userB is removed nothing is locked.
		assertEquals(0, LockBO_Client.getAllLockedPKUsers().length);
	}

	@Test(expected = LockServiceException.class)
	public void keyIsRequired() throws Exception {
		LockBO_Client.lockPK(null, "userA", "design");
	}
}
