/*
 * Serializable holder of one data source's server state: logged-in sessions, login failures,
 * locked users, and each user's open nodes and used products. The three maps are synchronized
 * wrappers, so single calls are atomic, but iteration needs a lock on the map. The two LinkedLists
 * have no wrapper. The getters return the live collections, which callers change in place.
 */
package nc.vo.pub.services;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import nc.vo.sm.login.LoginSessBean;

/**
 * 一个数据源下的服务器环境信息：在线用户、登录失败记录、锁定用户、用户打开的节点和使用的产品。
 */
public class ServerEnvironment implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 用户主键 -> LoginSessBean */
	private Map<String, LoginSessBean> loginUsers = Collections.synchronizedMap(new HashMap<String, LoginSessBean>());

	/** LoginFailureInfo */
	private LinkedList loginFailInfo = new LinkedList();

	/** 锁定用户的 LoginSessBean */
	private LinkedList lockedUsers = new LinkedList();

	/** 用户主键 -> 打开节点的 LinkedList&lt;UserPowerVO&gt; */
	private Map openModules = Collections.synchronizedMap(new HashMap());

	/** 用户主键 -> ArrayList[2]：[0] 产品，[1] 对应的公司 */
	private Map<String, ArrayList[]> usedModules = Collections.synchronizedMap(new HashMap<String, ArrayList[]>());

	/**
	 * Returns the synchronized wrapper itself, so iterate inside synchronized(getLoginUsers()) to
	 * avoid concurrent modification.
	 */
	public Map<String, LoginSessBean> getLoginUsers() {
		return loginUsers;
	}

	public LinkedList getLoginFailInfo() {
		return loginFailInfo;
	}

	public LinkedList getLockedUsers() {
		return lockedUsers;
	}

	public Map getOpenModules() {
		return openModules;
	}

	public Map<String, ArrayList[]> getUsedModules() {
		return usedModules;
	}
}
