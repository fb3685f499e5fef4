/*
 * Reports online users and the modules they use. getAllUserAuth copies each environment's online
 * users under lock, adds every user to one overall row, and adds them to a row per leaf module for
 * each module in which they have opened nodes. getUserDetail replaces each user stub with the user
 * table's record from its data source, or, for users not in the table, fills code and name from
 * the online session.
 */
package nc.bs.sm.userauth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import nc.bs.sm.login.LoginDMO;
import nc.itf.uap.sf.IUserAuthService;
import nc.vo.pub.BusinessException;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.pub.services.ServerEnvironmentContainer;
import nc.vo.sm.UserVO;
import nc.vo.sm.funcreg.FuncModuleJudger;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.sm.user.UserPowerVO;
import nc.vo.sm.userauth.UserAndDSNameVO;
import nc.vo.sm.userauth.UserAuthVO;

/**
 * IUserAuthService 的实现：按服务器登记的在线用户（ServerEnvironment.getLoginUsers）及其打开的节点统计。
 * 授权人数来自产品许可，这里没有许可，都是 0。
 */
public class UserAuthServiceImpl implements IUserAuthService {

	/** 第一行（模块编码为 null）是全部在线用户，其后每个在用模块一行：打开了该模块节点的用户 */
	public UserAuthVO[] getAllUserAuth() throws BusinessException {
		UserAuthVO all = new UserAuthVO();
		// A TreeMap, so the module rows come out sorted by module code.
		Map<String, UserAuthVO> modules = new TreeMap<String, UserAuthVO>();
		for (ServerEnvironment se : ServerEnvironmentContainer.getInstance().getAllServerEnvs()) {
			ArrayList<LoginSessBean> users;
			synchronized (se.getLoginUsers()) {
				// Copied while holding the lock, so the slower work below runs without blocking
				// logins.
				users = new ArrayList<LoginSessBean>(se.getLoginUsers().values());
			}
			for (LoginSessBean lsb : users) {
				all.getUsers().add(online(lsb));
				List open = (List) se.getOpenModules().get(lsb.getUserId());
				// Modules already counted for this user, so opening several nodes of one module
				// adds the user to that row only once.
				ArrayList<String> counted = new ArrayList<String>();
				// Iterates over a copy of the user's open-node list, and treats a user with no
				// entry as having none open.
				for (Object node : open == null ? new ArrayList() : new ArrayList(open)) {
					String module = moduleOf(((UserPowerVO) node).getFunCode());
					if (module == null || counted.contains(module))
						continue;
					counted.add(module);
					if (!modules.containsKey(module)) {
						modules.put(module, new UserAuthVO());
						modules.get(module).setModulCode(module);
					}
					// Each row gets its own UserAndDSNameVO rather than sharing the one in the
					// overall row.
					modules.get(module).getUsers().add(online(lsb));
				}
			}
		}
		ArrayList<UserAuthVO> result = new ArrayList<UserAuthVO>();
		result.add(all);
		result.addAll(modules.values());
		return result.toArray(new UserAuthVO[result.size()]);
	}

	/** 用户表中的用户；帐套管理员不在用户表中，取其登录时的编码和名称 */
	public Vector getUserDetail(Vector users) throws BusinessException {
		for (Object o : users) {
			UserAndDSNameVO vo = (UserAndDSNameVO) o;
			String userId = vo.getUser().getPrimaryKey();
			UserVO user;
			try {
				user = new LoginDMO(vo.getDSName()).findUserByPK(userId);
			} catch (Exception e) {
				throw new BusinessException(e.getMessage(), e);
			}
			// No table row: the user is taken to be an account administrator, whose code and name
			// come from the online session when it is still present.
			if (user == null) {
				user = vo.getUser();
				LoginSessBean lsb = ServerEnvironmentContainer.getInstance().getServerEnvironment(vo.getDSName())
						.getLoginUsers().get(userId);
				if (lsb != null) {
					user.setUserCode(lsb.getUserCode());
					user.setUserName(lsb.getUserName());
				}
			}
			vo.setUser(user);
		}
		return users;
	}

	private static UserAndDSNameVO online(LoginSessBean lsb) {
		UserAndDSNameVO vo = new UserAndDSNameVO();
		// A null data source is reported as the empty string.
		vo.setDSName(lsb.getDataSourceName() == null ? "" : lsb.getDataSourceName());
		UserVO user = new UserVO();
		user.setPrimaryKey(lsb.getUserId());
		vo.setUser(user);
		vo.setClientIP(lsb.getUserIp());
		return vo;
	}

	/** 功能编码所属的末级模块（FuncModuleJudger 的分级）；不属于任何模块时为 null */
	static String moduleOf(String funCode) {
		// Tries prefixes of length 2, 4 and 6 and returns the first that FuncModuleJudger calls a
		// leaf module. For example, "101005" tries "10", then "1010", then "101005". A null code
		// or one shorter than two characters gives null.
		for (int len = 2; funCode != null && len <= funCode.length() && len <= 6; len += 2)
			if (FuncModuleJudger.getLastModule(funCode.substring(0, len)) == FuncModuleJudger.LEAF_MODULE)
				return funCode.substring(0, len);
		return null;
	}
}
