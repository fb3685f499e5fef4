/*
 * Keeps primary-key locks in memory in a static map shared by every LockBO instance. The outer map
 * is keyed by data source and the inner one by key. Every public operation that reads or changes
 * the map does so inside synchronized(locks), and the private helpers assume that lock is already
 * held. A lock belongs to one user and carries a count: the same user may lock again to raise it,
 * freePK lowers it and drops the lock at zero, and the ByUser and removeUser methods drop it
 * outright.
 */
package nc.bs.pub.lock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nc.bs.uap.sf.excp.LockServiceException;
import nc.bs.uap.sf.excp.SystemFrameworkException;
import nc.vo.sm.user.LockPKUserVO;

/**
 * 主键加锁：同一数据源中一个主键同时只能被一个用户锁住。 同一用户可重复加锁（计数），释放到零时解锁。
 */
public class LockBO {

	/** 数据源 -> (主键 -> 锁) ，所有实例共享 */
	private static final Map<String, Map<String, LockPKUserVO>> locks = new HashMap<String, Map<String, LockPKUserVO>>();

	public LockBO() {
		super();
	}

	/**
	 * A null data source is mapped to the "" key, so null and "" share one lock table. Tables are
	 * created on first use.
	 */
	private static Map<String, LockPKUserVO> getLocks(String dsName) {
		String key = dsName == null ? "" : dsName;
		Map<String, LockPKUserVO> m = locks.get(key);
		if (m == null) {
			m = new HashMap<String, LockPKUserVO>();
			locks.put(key, m);
		}
		return m;
	}

	/**
	 * A key counts as free when nobody holds it or when the same user already holds it. This is
	 * what lets locking repeat.
	 */
	private static boolean isFree(Map<String, LockPKUserVO> m, String pk, String userid) {
		LockPKUserVO vo = m.get(pk);
		return vo == null || vo.getUserID().equals(userid);
	}

	/**
	 * Each call adds one to the count, so two lockPK calls by one user need two freePK calls
	 * before the key is released.
	 */
	private static void doLock(Map<String, LockPKUserVO> m, String pk, String userid) {
		LockPKUserVO vo = m.get(pk);
		if (vo == null) {
			vo = new LockPKUserVO();
			vo.setLockedPK(pk);
			vo.setUserID(userid);
			m.put(pk, vo);
		}
		vo.setCount(vo.getCount() + 1);
	}

	private static void check(String pk, String userid) throws LockServiceException {
		if (pk == null || userid == null)
			throw new LockServiceException("pk and user must not be null");
	}

	/**
	 * Null arguments are rejected before the lock is taken. The method returns false, without
	 * waiting, when another user holds the key.
	 */
	public boolean lockPK(String pk, String userid, String dsName) throws LockServiceException {
		check(pk, userid);
		synchronized (locks) {
			Map<String, LockPKUserVO> m = getLocks(dsName);
			if (!isFree(m, pk, userid))
				return false;
			doLock(m, pk, userid);
			return true;
		}
	}

	/** 全部可锁时才加锁 */
	public boolean lockPKArray(String[] pkarray, String userid, String dsName) throws LockServiceException {
		if (pkarray == null)
			return true;
		// Every key is validated before anything is locked, so a null key throws without leaving
		// earlier keys locked.
		for (int i = 0; i < pkarray.length; i++)
			check(pkarray[i], userid);
		synchronized (locks) {
			Map<String, LockPKUserVO> m = getLocks(dsName);
			// The check pass runs fully before the lock pass, which makes this all-or-nothing. For
			// ["a", "b"] with "b" held by another user, it returns false and "a" stays unlocked. A
			// key listed twice is locked twice.
			for (int i = 0; i < pkarray.length; i++)
				if (!isFree(m, pkarray[i], userid))
					return false;
			for (int i = 0; i < pkarray.length; i++)
				doLock(m, pkarray[i], userid);
			return true;
		}
	}

	public Boolean[] lockPKArraySeparately(String[] pkarray, String userid, String dsName) throws LockServiceException {
		if (pkarray == null)
			return new Boolean[0];
		Boolean[] result = new Boolean[pkarray.length];
		// Each key is tried on its own through lockPK, so some may succeed while others fail.
		// result[i] tells the outcome for pkarray[i].
		for (int i = 0; i < pkarray.length; i++)
			result[i] = Boolean.valueOf(lockPK(pkarray[i], userid, dsName));
		return result;
	}

	/** 释放该用户对主键的一次加锁 */
	public void freePK(String pk, String userid, String dsName) throws LockServiceException {
		check(pk, userid);
		synchronized (locks) {
			Map<String, LockPKUserVO> m = getLocks(dsName);
			LockPKUserVO vo = m.get(pk);
			// Freeing a key that is not locked, or that another user holds, is silently ignored.
			if (vo == null || !vo.getUserID().equals(userid))
				return;
			vo.setCount(vo.getCount() - 1);
			if (vo.getCount() <= 0)
				m.remove(pk);
		}
	}

	public void freePKArray(String[] pkarray, String userid, String dsName) throws LockServiceException {
		if (pkarray == null)
			return;
		for (int i = 0; i < pkarray.length; i++)
			freePK(pkarray[i], userid, dsName);
	}

	/** 释放该用户对主键的全部加锁 */
	public void freePKByUser(String pk, String userid, String dsName) throws LockServiceException {
		check(pk, userid);
		synchronized (locks) {
			Map<String, LockPKUserVO> m = getLocks(dsName);
			// Removes the lock whatever its count, unlike freePK.
			if (m.containsKey(pk) && m.get(pk).getUserID().equals(userid))
				m.remove(pk);
		}
	}

	public void freePKArrayByUser(String[] pkarray, String userid, String dsName) throws LockServiceException {
		if (pkarray == null)
			return;
		for (int i = 0; i < pkarray.length; i++)
			freePKByUser(pkarray[i], userid, dsName);
	}

	public LockPKUserVO[] getAllLockedPKUsers() throws SystemFrameworkException {
		// Passing null makes getLockedPKUsers include every user in every data source.
		return getLockedPKUsers(null);
	}

	/** userID 为空时返回所有用户的锁 */
	public LockPKUserVO[] getLockedPKUsers(String userID) throws SystemFrameworkException {
		ArrayList<LockPKUserVO> result = new ArrayList<LockPKUserVO>();
		synchronized (locks) {
			// Scans every data source, and each matching entry is passed through clone() before it
			// is returned.
			for (Map<String, LockPKUserVO> m : locks.values())
				for (LockPKUserVO vo : m.values())
					if (userID == null || userID.equals(vo.getUserID()))
						result.add((LockPKUserVO) vo.clone());
		}
		return result.toArray(new LockPKUserVO[result.size()]);
	}

	/** 去掉这些用户在该数据源中的全部锁 */
	public void removeUser(String dsName, String[] userid) throws LockServiceException {
		if (userid == null)
			return;
		synchronized (locks) {
			removeUser(getLocks(dsName), userid);
		}
	}

	/** 去掉这些用户在所有数据源中的全部锁 */
	public void removeUser(String[] userid) throws LockServiceException {
		if (userid == null)
			return;
		synchronized (locks) {
			for (Map<String, LockPKUserVO> m : locks.values())
				removeUser(m, userid);
		}
	}

	private static void removeUser(Map<String, LockPKUserVO> m, String[] userid) {
		// Removal goes through the iterator so the map can be changed during the scan, and break
		// stops after the first matching user id.
		for (Iterator<LockPKUserVO> it = m.values().iterator(); it.hasNext();) {
			String holder = it.next().getUserID();
			for (int i = 0; i < userid.length; i++)
				if (holder.equals(userid[i])) {
					it.remove();
					break;
				}
		}
	}
}
