/*
 * Keeps login and module-usage state in the ServerEnvironment that ServerEnvironmentContainer
 * holds for each data source, chosen through env. env falls back to the invocation's data source
 * and then to the default. Login users, locked users and login failures go to the data source
 * named on the bean, while open and used modules always go to the current one. Opening a module
 * also records it as used, and removeUserModule removes it from both.
 */
package nc.bs.uap.sf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.itf.uap.sf.IServiceProviderSerivce;
import nc.jdbc.framework.PersistenceManager;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.pub.services.ServerEnvironmentContainer;
import nc.vo.sm.login.LoginFailureInfo;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.sm.user.UserPowerVO;

/**
 * IServiceProviderSerivce 的实现：服务器环境信息保存在 ServerEnvironmentContainer 中，按数据源区分。
 */
public class ServiceProviderImpl implements IServiceProviderSerivce {

	/** 当前调用的数据源，未指定时为缺省数据源 */
	static String currentDataSource() {
		String ds = InvocationInfoProxy.getInstance().getUserDataSource();
		// A null or empty user data source falls back to the default one, so every lookup has a
		// name to use.
		return ds == null || ds.length() == 0 ? InvocationInfoProxy.getInstance().getDefaultDataSource() : ds;
	}

	private static ServerEnvironment env(String ds) {
		// Callers pass null to mean the current data source; a bean whose data source name is ""
		// also resolves through currentDataSource().
		return ServerEnvironmentContainer.getInstance().getServerEnvironment(
				ds == null || ds.length() == 0 ? currentDataSource() : ds);
	}

	public void addLockedUser(LoginSessBean sessBean) throws BusinessException {
		env(sessBean.getDataSourceName()).getLockedUsers().add(sessBean);
	}

	public void addLoginUser(LoginSessBean sessBean) throws BusinessException {
		env(sessBean.getDataSourceName()).getLoginUsers().put(sessBean.getUserId(), sessBean);
	}

	public void addLoginFailureInfo(LoginFailureInfo failureBean) throws BusinessException {
		LinkedList list = env(failureBean.getDataSourceName()).getLoginFailInfo();
		// Appends while holding a lock on the list itself, because the same list is returned to
		// every caller for that data source.
		synchronized (list) {
			list.add(failureBean);
		}
	}

	public void addProductUser(String user, String product, String corpPk) throws BusinessException {
		// Each used-modules entry is a pair of parallel lists: index 0 holds product codes and
		// index 1 company keys. Position i in both lists together describes one use.
		ArrayList[] used = env(null).getUsedModules().get(user);
		if (used == null) {
			used = new ArrayList[] { new ArrayList(), new ArrayList() };
			env(null).getUsedModules().put(user, used);
		}
		used[0].add(product);
		used[1].add(corpPk);
	}

	public void addUserModule(UserPowerVO co) throws BusinessException {
		LinkedList modules = (LinkedList) env(null).getOpenModules().get(co.getUserId());
		if (modules == null) {
			modules = new LinkedList();
			env(null).getOpenModules().put(co.getUserId(), modules);
		}
		modules.add(co);
		// 打开的模块也记为用户用过的模块（Work 命令），关闭时 removeUserModule 一并去掉
		addProductUser(co.getUserId(), co.getFunCode(), co.getPk_corp());
	}

	public ServerEnvironment[] getAllServerEnvs() throws BusinessException {
		return ServerEnvironmentContainer.getInstance().getAllServerEnvs();
	}

	public String getOID(String TableName) throws BusinessException {
		return PersistenceManager.getOID();
	}

	public ServerEnvironment getServerEnv() throws BusinessException {
		return env(null);
	}

	public ServerEnvironment getServerEnvByCorp(String corpPk) throws BusinessException {
		// The company-specific lookup always uses the current data source.
		return ServerEnvironmentContainer.getInstance().getServerEnvironment(currentDataSource(), corpPk);
	}

	/** 只有本服务器 */
	public ServerEnvironment getServerEnv(String serverName) throws BusinessException {
		// serverName is not read; the current environment is returned.
		return env(null);
	}

	public UFDateTime getServerTime() throws BusinessException {
		return new UFDateTime(System.currentTimeMillis());
	}

	/** 从各数据源的在线用户中去掉 */
	public void removeLoginUser(String strUserPK, String invalidEvent) throws BusinessException {
		for (ServerEnvironment se : getAllServerEnvs()) {
			// Removes the user's login entry and open-module list in every environment, not just
			// the current one. The used-modules lists are left unchanged, and invalidEvent is not
			// read.
			se.getLoginUsers().remove(strUserPK);
			se.getOpenModules().remove(strUserPK);
		}
	}

	public void removeUserModule(String user, String product) throws BusinessException {
		removeUserModule(user, product, null);
	}

	/** corpPk 为 null 时不论公司 */
	public void removeUserModule(String user, String product, String corpPk) throws BusinessException {
		LinkedList modules = (LinkedList) env(null).getOpenModules().get(user);
		if (modules != null) {
			synchronized (modules) {
				for (Iterator it = modules.iterator(); it.hasNext();) {
					UserPowerVO vo = (UserPowerVO) it.next();
					// Removes every open entry for the product, or, when corpPk is given, only
					// those for that company. For product P with a null corpPk, P is dropped for
					// all companies.
					if (product.equals(vo.getFunCode()) && (corpPk == null || corpPk.equals(vo.getPk_corp())))
						it.remove();
				}
			}
		}
		ArrayList[] used = env(null).getUsedModules().get(user);
		if (used != null) {
			// Walks the parallel lists backwards so that removing position i does not shift
			// positions still to be checked. Each removal takes the same index from both lists to
			// keep them aligned.
			for (int i = used[0].size() - 1; i >= 0; i--) {
				if (product.equals(used[0].get(i)) && (corpPk == null || corpPk.equals(used[1].get(i)))) {
					used[0].remove(i);
					used[1].remove(i);
				}
			}
		}
	}

	public boolean checkUserOnline(String userPk, String dsName) throws BusinessException {
		// A user counts as online when a login entry keyed by the user key exists in that data
		// source's environment; a null or empty dsName checks the current one.
		return env(dsName).getLoginUsers().containsKey(userPk);
	}
}
