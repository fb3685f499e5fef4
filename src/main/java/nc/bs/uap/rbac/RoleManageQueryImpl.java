/*
 * Answers role queries from sm_role, sm_role_corp_alloc and sm_user_managerole. getUsers passes
 * its condition to UserManageQueryImpl.query on the current user data source. getRoleOfOwnAndAlloc
 * goes through the IUAPQueryBS service found with NCLocator.
 */
package nc.bs.uap.rbac;

import java.util.Collection;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.itf.uap.IUAPQueryBS;
import nc.itf.uap.rbac.IRoleManageQuery;
import nc.jdbc.framework.SQLParameter;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.RolePowerctrlVO;
import nc.vo.uap.rbac.RoleVO;
import nc.vo.uap.rbac.role.AllRoleListVO;
import nc.vo.uap.rbac.role.QueryRoleInfoVO;

/**
 * IRoleManageQuery 的实现：角色表 sm_role，分配给其他公司的角色 sm_role_corp_alloc，角色的用户 sm_user_managerole。
 */
public class RoleManageQueryImpl implements IRoleManageQuery {

	/** 公司 corpID 中属于该角色的用户；corpID 为 null 时不限公司 */
	public UserVO[] getUsers(String roleID, String corpID) throws BusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(roleID);
		// The company filter is appended only when corpID is given. Its value is added after
		// roleID so the placeholders bind in the order pk_role, then pk_corp.
		String corp = "";
		if (corpID != null) {
			param.addParam(corpID);
			corp = " and pk_corp = ?";
		}
		return UserManageQueryImpl.query(InvocationInfoProxy.getInstance().getUserDataSource(),
				"cuserid in (select cuserid from sm_user_managerole where pk_role = ?" + corp + ") order by user_code", param);
	}

	/** 公司自己的角色和分配给它的角色（调用者传入公司主键） */
	public RoleVO[] getRoleOfOwnAndAlloc(String powerID) throws BusinessException {
		SQLParameter param = new SQLParameter();
		// powerID is bound twice, once for the company's own roles and once for roles allocated to
		// it. A role that is both owned and allocated still appears once, because it is one
		// sm_role row matched through an or.
		param.addParam(powerID);
		param.addParam(powerID);
		Collection roles = ((IUAPQueryBS) NCLocator.getInstance().lookup(IUAPQueryBS.class.getName())).retrieveByClause(
				RoleVO.class, "pk_corp = ? or pk_role in (select pk_role from sm_role_corp_alloc where pk_corp = ?) order by role_code",
				param);
		// Copies the result into a typed array of exactly its size; an empty result gives an empty
		// array.
		return (RoleVO[]) roles.toArray(new RoleVO[roles.size()]);
	}

	public RoleVO[] getCorpRoles(String corpID) throws BusinessException {
		throw new BusinessException("not used: getCorpRoles");
	}

	public AllRoleListVO getRoles(String pk_corp, boolean isOnlyGroupRoles) throws BusinessException {
		throw new BusinessException("not used: getRoles");
	}

	public QueryRoleInfoVO getRoleInfo(String roleID, String corpID) throws BusinessException {
		throw new BusinessException("not used: getRoleInfo");
	}

	public RoleVO[] getEnablePowerControlRoles(int orgType, String corpID, String cuserid) throws BusinessException {
		throw new BusinessException("not used: getEnablePowerControlRoles");
	}

	public boolean isRoleEnablePowerControl(int orgType, String roleID, String corpID) throws BusinessException {
		throw new BusinessException("not used: isRoleEnablePowerControl");
	}

	public RolePowerctrlVO[] getRolePowerControl(String roleID, String corpID) throws BusinessException {
		throw new BusinessException("not used: getRolePowerControl");
	}

	public boolean isPowerEnbleOfAllocRole(int orgType, String roleID, String corpID) throws BusinessException {
		throw new BusinessException("not used: isPowerEnbleOfAllocRole");
	}
}
