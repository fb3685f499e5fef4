/*
 * Client-side facade over the remote role and user query services and the server monitoring
 * service, used by the role/user tree and the choose-user dialog. It converts their results into
 * OrganizeUnit arrays. One shared instance caches each service proxy after its first NCLocator
 * lookup. Failures are printed or logged and turned into a null result instead of being thrown, so
 * callers have to handle null.
 */
package nc.ui.pub.component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.itf.uap.rbac.IRoleManageQuery;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.vo.pub.BusinessException;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.sm.UserVO;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.uap.pf.OrganizeUnit;
import nc.vo.uap.pf.OrganizeUnitComparator;
import nc.vo.uap.rbac.RoleVO;

/**
 * 该类的功能是代理角色和用户相关的业务查询
 * 
 */

public class RoleUserBizDelegator {

	/**
	 * Shared instance, created on the first getInstance call. The two proxies below are then
	 * reused by every caller.
	 */
	private static RoleUserBizDelegator biz = null;
	private IRoleManageQuery rolequery = null;
	private IUserManageQuery userQry = null;
	
	public static RoleUserBizDelegator getInstance(){
		if(biz == null){
			biz = new RoleUserBizDelegator();
		}
		return biz;
	}
	

	/**
	 * 根据角色主键获得下面的用户
	 * @param pkrole
	 * @param pkcorp
	 * @return
	 */
	public UserVO[] getUserVOByRolePK(String pkrole, String pkcorp){
		UserVO[] uservos = null;
		try {
			// Catching Exception covers both a failed service lookup and a failed query. Either
			// way, null is returned.
			uservos = getRoleManageQry().getUsers(pkrole,pkcorp);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return uservos;
	}
	/**
	 * 根据所传的公司主键获得所拥有的角色。
	 * @param pkcorp
	 * @return
	 */
	public RoleVO[] getPowerRoleVOByPKCorp(String pkcorp){
		RoleVO[] rolevos = null;
		try {
			// A BusinessException from the query is printed and turns into a null return.
			rolevos = getRoleManageQry().getRoleOfOwnAndAlloc(pkcorp);
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return rolevos;

	}
	/**
	 * 获得所传主键权限内的用户
	 */
	public UserVO[] getPowerUserVOByPKCorp(String pkcorp){
		UserVO[] usrvos = null;
		try {
			usrvos = getUserManageQry().queryAllUsersByRight(pkcorp);
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return usrvos;
	}
	private IUserManageQuery getUserManageQry() throws ComponentException{
		if(userQry == null){
			userQry = (IUserManageQuery) NCLocator.getInstance().lookup(IUserManageQuery.class.getName());
		}
		return userQry;
	}
	
	/**
	 * 获得所传主键权限内的角色和用户
	 * @param pkcorp
	 * @return
	 */
	public OrganizeUnit[] getLocalUserVOByPKCorp(String pkcorp){
		ArrayList aryLocalUservos = new ArrayList();
		// Both remote queries run before either result is checked. Roles come first and users
		// after, each group sorted on its own by OrganizeUnitComparator, and a null group is
		// skipped. The returned array is never null. For example, 2 roles and 3 users give 5
		// entries, with the roles at indices 0 and 1; if both groups are null the array is empty.
		OrganizeUnit[] uservos = OrganizeUnit.fromUserVOs(getPowerUserVOByPKCorp(pkcorp));
		OrganizeUnit[] rolevos = OrganizeUnit.fromRoleVOs(getPowerRoleVOByPKCorp(pkcorp));
		if(rolevos != null){
			Arrays.sort(rolevos,new OrganizeUnitComparator());
			aryLocalUservos.addAll(Arrays.asList(rolevos));
		}
		if(uservos != null){
			Arrays.sort(uservos,new OrganizeUnitComparator());
			aryLocalUservos.addAll(Arrays.asList(uservos));
		}
		return (OrganizeUnit[]) aryLocalUservos.toArray(new OrganizeUnit[aryLocalUservos.size()]);
	}
	/**
	 * 根据角色主键获得下面的用户
	 * @param pkrole
	 * @param pkcorp
	 * @return
	 */	
	public OrganizeUnit[] getLocalUserVOByRolePK(String pkrole, String pkcorp){
		UserVO[] uservos = null;
		try {
			uservos = getRoleManageQry().getUsers(pkrole,pkcorp);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Unlike getUserVOByRolePK, the users are converted and sorted. If the conversion yields
		// null, null is passed on to the caller.
		OrganizeUnit[] orgunits = OrganizeUnit.fromUserVOs(uservos);
		if(orgunits != null){
			Arrays.sort(orgunits,new OrganizeUnitComparator());
		}
		return orgunits;
	}
	
	/**
	 * 获得远程访问接口
	 * @return
	 * @throws ComponentException 
	 */
	private IRoleManageQuery getRoleManageQry() throws ComponentException{
		if(rolequery == null){
			rolequery = (IRoleManageQuery) NCLocator.getInstance().lookup(IRoleManageQuery.class.getName());
		}
		return rolequery;
	}
	
	/**
	 * 根据所传公司pk值获得该公司下的所有在线用户
	 * @param corppk
	 * @return OrganizeUnit[]
	 */
	public OrganizeUnit[] getOnlineUser(String corppk) {
		ServerEnvironment se = null;
		try {
			// A failure looking up the server environment is logged and returns null. A missing
			// environment also returns null. Otherwise every session in the login map is visited
			// and only those with isLogin true are kept, so a company with nobody logged in gives
			// an empty array rather than null.
			se = SFServiceFacility.getServiceProviderService().getServerEnvByCorp(corppk);

		} catch (Exception e) {
			Logger.error("查询监控信息有误",e);
			return null;
		}
		if(se!=null){ 
			Map<String,LoginSessBean> loginUsrMap = se.getLoginUsers();
			Iterator it = loginUsrMap.keySet().iterator();
			
			ArrayList<OrganizeUnit> users = new ArrayList<OrganizeUnit>();
			while(it.hasNext()){
				Object key = it.next();
				LoginSessBean lsb = loginUsrMap.get(key);
				if(lsb.isLogin()){
					users.add(convertLSB2OrgUnit(lsb));
				}
				
			}
			return users.toArray(new OrganizeUnit[0]);
			
		}
		return null;
	}
	
	/**
	 * 将SessBean转换为OrganizeUnit
	 * @param lsb LoginSessBean
	 * @return OrganizeUnit
	 */
	private OrganizeUnit convertLSB2OrgUnit(LoginSessBean lsb){
		// Only pk, code and name are copied from the session. Type 1 makes the tree renderer show
		// the user icon and makes expandRoleGroup treat the unit as a leaf.
		OrganizeUnit orgUnit = new OrganizeUnit();
		// 1：用户
		orgUnit.setOrgUnitType(1);
		orgUnit.setCode(lsb.getUserCode());
		orgUnit.setName(lsb.getUserName());
		orgUnit.setPk(lsb.getUserId());
		return orgUnit;
	}
	
}
