/*
 * Keeps one process-wide container that maps each data source name to an environment of logged-in
 * users, login failures, locked users and open modules. getInstance hands out the container;
 * getServerEnvironment(dbName) creates an environment on its first request, seeds its locked-user
 * list from the user table and the account configuration, and caches it in a synchronized map. The
 * two-argument overload returns that cached environment for one company, as a filtered copy, and
 * clearServerEnv empties the cache so the next request reloads everything.
 */
package nc.vo.pub.services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.itf.uap.IUAPQueryBS;
import nc.itf.uap.bd.corp.ICorpQry;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.AccountAdm;
import nc.vo.sm.config.ConfigParameter;
import nc.vo.sm.login.LoginFailureInfo;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.uap.rbac.UserVoMappingMeta;

/**
 * <p>
 * 服务器环境信息容器
 * <p>
 * 
 */
public class ServerEnvironmentContainer {
	// 服务器环境信息集合,key为String,具体内容为数据源名称，value为ServerEnvironment,一个数据源下的环境信息
	private Map m_environments = null;

	/**
	 * Created lazily by getInstance; the constructor is private, so that method is the only way to
	 * obtain the container.
	 */
	private static ServerEnvironmentContainer instance = null;

	private ServerEnvironmentContainer() {
	}

	/**
	 * <p>
	 * 
	 * 对外函数 , 获取服务器当前全部环境信息,按数据源放入数组中
	 * <p>
	 * 
	 * @return
	 */
	public ServerEnvironment[] getAllServerEnvs() {    //按数据源放入数组中，返回
		// Copies the current values into a new array, so later map changes do not alter it;
		// element order follows HashMap iteration and is unspecified.
		Collection ses = getEnvironments().values();
		ArrayList list = new ArrayList();
    	list.addAll(ses);
    	return (ServerEnvironment[])list.toArray(new ServerEnvironment[0]);
	}

	/**
	 * <p>
	 * 获取服务器当前全部环境信息集合
	 * <p>
	 * 
	 * @return Map 服务器环境信息集合
	 *         <p>
	 *         使用同步Map,切勿在此处循环Map<br>
	 */
	public Map getEnvironments() {
		if (m_environments == null) {
			m_environments = Collections.synchronizedMap(new HashMap());
		}
		return m_environments;
	}

	/**
	 * <p>
	 * 清理环境信息容器
	 * <p>
	 */
	public void clearServerEnv() {
		// Dropping every entry makes the next getServerEnvironment call for each data source build
		// it again and re-query its locked users.
		getEnvironments().clear();
	}

	/**
	 * <p>
	 * 获取环境信息容器单例
	 * <p>
	 * 
	 * @return ServerEnvironmentContainer
	 */
	public static ServerEnvironmentContainer getInstance() {
		if (instance == null) {
			instance = new ServerEnvironmentContainer();
		}
		return instance;
	}

	/**
	 * <p>
	 * 获取某个公司下的环境变量信息
	 * <p>
	 * 
	 * @param dbName
	 * @param pk_corp
	 * @return
	 */
	public ServerEnvironment getServerEnvironment(String dbName, String pk_corp) {
		ServerEnvironment se = null;
		ServerEnvironment partse = null;
		try {
			// The one-argument overload creates and caches the environment if absent; any
			// exception from it is logged and null is returned to the caller.
			se = getServerEnvironment(dbName);
		} catch (Exception e) {
			Logger.error("查询监控信息有误", e);
			return null;
		}

		// A pk_corp of "0001" gets the cached environment object itself, so changes to it reach
		// the shared cache; any other value, null included, gets a new filtered copy.
		boolean bGroup = ("0001".equals(pk_corp));

		if (bGroup) {
			partse = se;
		} else {
			partse = filterServerEnvironment(se, pk_corp);
		}
		return partse;
	}

	/**
	 * <p>
	 * 过滤用户信息，从源中截取目标公司信息
	 * <p>
	 * 
	 * @param srcSe
	 *            源
	 * @param pkCorp
	 *            pk 公司
	 * @return ServerEnvironment 过滤过的公司环境变量
	 */
	public static ServerEnvironment filterServerEnvironment(
			ServerEnvironment srcSe, String pkCorp) {
		// The result starts empty; the beans placed in it are the same objects held by the source,
		// not copies.
		ServerEnvironment destSe = new ServerEnvironment();

		// copy登录用户数据
		Map loginAllsMap = srcSe.getLoginUsers();
		Iterator iter = loginAllsMap.keySet().iterator();
		while (iter.hasNext()) {
			String strKey = (String) iter.next();
			LoginSessBean loginbean = (LoginSessBean) loginAllsMap.get(strKey);
			// Only login users whose company equals pkCorp are kept; this loop must run before the
			// open-module loop, which depends on the copied login keys.
			if (loginbean.getPk_corp().equals(pkCorp)) {
				destSe.getLoginUsers().put(strKey, loginbean);
			}
		}
		// copy登录失败信息
		LinkedList failsList = srcSe.getLoginFailInfo();
		Iterator iter1 = failsList.iterator();
		while (iter1.hasNext()) {
			LoginFailureInfo loginbean = (LoginFailureInfo) iter1.next();
			if (loginbean.getPk_corp().equals(pkCorp)) {
				destSe.getLoginFailInfo().add(loginbean);
			}
		}

		// 锁定的用户信息
		LinkedList locksList = srcSe.getLockedUsers();
		Iterator iter2 = locksList.iterator();
		while (iter2.hasNext()) {
			LoginSessBean loginbean = (LoginSessBean) iter2.next();
			// Locked entries with a null company are skipped instead of being compared.
			if (loginbean.getPk_corp() != null) {
				if (loginbean.getPk_corp().equals(pkCorp)) {
					destSe.getLockedUsers().add(loginbean);
				}
			}
		}

		// 已过滤登录用户打开的节点
		Map openNodesMap = srcSe.getOpenModules();
		Iterator iter3 = openNodesMap.keySet().iterator();
		while (iter3.hasNext()) {
			String strKey = (String) iter3.next();
			// Example: if sessions A and B both have open modules but only A belongs to pkCorp,
			// only A's entry is copied.
			if (destSe.getLoginUsers().keySet().contains(strKey)) {
				destSe.getOpenModules().put(strKey, openNodesMap.get(strKey));
			}
		}
		return destSe;
	}

	/**
	 * <p>
	 * 获取数据源环境变量信息，如果没有则创建，存放至Map
	 * <p>
	 * 
	 * @param dbName
	 *            DS
	 * @return ServerEnvironment
	 */
	public synchronized ServerEnvironment getServerEnvironment(String dbName) {
		// Synchronized on the container, so two threads asking for the same uncached data source
		// cannot both build and load it; the second caller waits and then finds the cached entry.
		ServerEnvironment env = (ServerEnvironment) getEnvironments()
				.get(dbName);
		if (env == null) {
			Logger.debug("<< 第一次获取服务器环境\n");
			env = new ServerEnvironment();
			// A null or blank name still gets an empty environment, cached under that same key,
			// without any lookup or query.
			if (dbName != null && !dbName.trim().equals("")) {

				// 锁定用户
				Object obj = null;
				try {
					// The locked-user list is seeded only if this lookup returns an object; any
					// exception is swallowed, leaving obj null, and the empty environment is still
					// cached.
					obj = NCLocator.getInstance().lookup(dbName);
				} catch (Exception ex) {
				}
				if (obj != null) {

					LinkedList llLockedUsers = env.getLockedUsers();
					LoginSessBean lsb = null;
					// Seeding happens only inside the server runtime; elsewhere the empty
					// environment is cached.
					if (RuntimeEnv.getInstance().isRunningInServer()) {
						String oldDBName = InvocationInfoProxy.getInstance()
								.getUserDataSource();
						// The query runs against dbName by switching the invocation's user data
						// source; the finally block restores the previous one even when a query
						// fails.
						InvocationInfoProxy.getInstance().setUserDataSource(dbName);
						try {
							IUAPQueryBS uapQuery = (IUAPQueryBS) NCLocator
									.getInstance().lookup(IUAPQueryBS.class.getName());

							// Matches the locked flag case-insensitively through UPPER, and
							// getLocked is then checked again on each returned user before it is
							// added.
							Collection collect = uapQuery.retrieveByClause(UserVO.class,
									new UserVoMappingMeta(),
									"UPPER(sm_user.locked_tag)='Y'");

							UserVO[] lockedUsersFromDB = null;
							if ((collect != null) && (collect.size() > 0)) {
								lockedUsersFromDB = new UserVO[collect.size()];
								collect.toArray(lockedUsersFromDB);
							}

							ICorpQry corpAccessor = (ICorpQry) NCLocator.getInstance()
									.lookup("nc.itf.uap.bd.corp.ICorpQry");
							UserVO tempUser = null;
							int count = lockedUsersFromDB == null ? 0
									: lockedUsersFromDB.length;
							Logger.debug("<< 数据库中锁定用户数：" + count);
							for (int k = 0; k < count; k++) {
								tempUser = lockedUsersFromDB[k];
								if (tempUser.getLocked().booleanValue()) {
									lsb = new LoginSessBean();
									lsb.setUserId(tempUser.getPrimaryKey());
									lsb.setUserCode(tempUser.getUserCode());
									lsb.setUserName(tempUser.getUserName());
									lsb
											.setUserIp(NCLangResOnserver.getInstance()
													.getStrByID("smcomm",
															"UPPSFV5-00001"));
									String pkCorpOfUser = tempUser.getCorpId();
									lsb.setPk_corp(tempUser.getCorpId());
									// A user in company "0001" gets a fixed localized label as
									// company name; any other user gets the name from ICorpQry
									// when exactly one is returned, otherwise the raw company id.
									if (pkCorpOfUser.equals("0001"))
										lsb
												.setCorpName(NCLangResOnserver
														.getInstance().getStrByID(
																"common",
																"UC001-0000072"));
									else {
										String[] corpNames = corpAccessor
												.getCorpNames(new String[] { tempUser
														.getCorpId() });
										if ((corpNames != null)
												&& (corpNames.length == 1))
											lsb.setCorpName(corpNames[0]);
										else
											lsb.setCorpName(tempUser.getCorpId());

									}
									llLockedUsers.add(lsb);
								}
							}
							// 获取系统管理员锁定标志
							ConfigParameter cp = SFServiceFacility.getConfigService()
									.getAccountConfigPara();
							Account[] accts = cp.getAryAccounts();
							Account tempAccount = null;
							// Locked account administrators come from the account configuration,
							// not the user table, and each is filed under company "0001" with its
							// admin code as both id and code.
							for (int i = 0; i < (accts == null ? 0 : accts.length); i++) {
								tempAccount = accts[i];
								AccountAdm[] adms = tempAccount.getAryAccountAdms();
								AccountAdm tempAdm = null;
								for (int j = 0; j < (adms == null ? 0 : adms.length); j++) {
									tempAdm = adms[j];
									if (tempAdm.isLocked()) {
										lsb = new LoginSessBean();
										lsb.setUserId(tempAdm.getAccountAdmCode());
										lsb.setUserCode(tempAdm.getAccountAdmCode());
										lsb.setUserName(tempAdm.getAccountAdmName());
										lsb.setPk_corp("0001");
										lsb
												.setUserIp(NCLangResOnserver
														.getInstance().getStrByID(
																"smcomm",
																"UPPSFV5-00001"));
										lsb.setCorpName(NCLangResOnserver.getInstance()
												.getStrByID("smcomm", "UPPSFV5-00002"));// 系统管理员
										llLockedUsers.add(lsb);
									}
								}
							}
						} catch (Exception ex) {
							// A failure is only printed; the partly filled environment is still
							// cached below and stays that way until clearServerEnv is called.
							ex.printStackTrace();
						} finally {
							InvocationInfoProxy.getInstance().setUserDataSource(
									oldDBName);
						}
					}
				}
			}
			getEnvironments().put(dbName, env);
		}
		return env;
	}
}
