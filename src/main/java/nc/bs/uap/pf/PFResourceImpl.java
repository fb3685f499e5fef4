/*
 * Keeps the ids of users who are out in one static in-memory set shared by every instance, and
 * locks on the set for each add and remove. Adding an id that is already present, or removing one
 * that is absent, leaves the set unchanged.
 */
package nc.bs.uap.pf;

import java.util.HashSet;
import java.util.Set;

import nc.itf.uap.pf.IPFResource;
import nc.vo.pub.BusinessException;

/**
 * IPFResource 的实现：外出（不在岗）的用户名单，保存在服务器内存中。
 */
public class PFResourceImpl implements IPFResource {

	private static final Set<String> outUsers = new HashSet<String>();

	public void insertPersonByUserId(String userId) throws BusinessException {
		synchronized (outUsers) {
			outUsers.add(userId);
		}
	}

	public void deletePersonByUserId(String userId) throws BusinessException {
		synchronized (outUsers) {
			outUsers.remove(userId);
		}
	}
}
