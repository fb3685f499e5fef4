/*
 * Decides whether a user holds a data permission in two steps. It first looks up which power table
 * serves the resource in sm_powerresource, then counts the matching rows in that table for any
 * role the user holds in the company. One PersistenceManager and its JdbcSession serve both
 * queries and are released in finally, and any exception becomes a BusinessException with the
 * cause kept.
 */
package nc.bs.uap.rbac;

import java.util.ArrayList;

import nc.itf.uap.rbac.IPowerManageQuery;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.PowerVO;
import nc.vo.uap.rbac.RoleVO;
import nc.vo.uap.rbac.power.PowerQueryByResVO;
import nc.vo.uap.rbac.power.PowerResultVO;
import nc.vo.uap.rbac.power.RoleCorpOrgVO;
import nc.vo.uap.rbac.power.RolePowerQueryVO;
import nc.vo.uap.rbac.power.UserPowerQueryVO;

/**
 * IPowerManageQuery 的实现：资源的权限表见 sm_powerresource，其中一行是一个角色对一条资源数据的权限，
 * 用户的角色见 sm_user_managerole。
 */
public class PowerManageQueryImpl implements IPowerManageQuery {

	/** 用户在公司中的某个角色对组织 orgPK 的资源数据 funCode 有权限 */
	public boolean isUserHavePower(UserPowerQueryVO userPowerQueryVO, String funCode) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			JdbcSession session = pm.getJdbcSession();
			SQLParameter param = new SQLParameter();
			// The same SQLParameter is reused: its first value, the resource id, binds the first
			// query and stays in place as the first placeholder of the second.
			param.addParam(userPowerQueryVO.getResouceId());
			ArrayList rows = (ArrayList) session.executeQuery("select power_tablename from sm_powerresource where resource_id = ?",
					param, new ArrayListProcessor());
			// If no sm_powerresource row exists for the resource, there is no power table, so the
			// answer is false without a second query.
			if (rows.isEmpty())
				return false;
			// Values are appended in the order of the second statement's placeholders:
			// resource_data_id gets funCode, pk_org the org, cuserid the user and pk_corp the
			// company.
			param.addParam(funCode);
			param.addParam(userPowerQueryVO.getOrgPK());
			param.addParam(userPowerQueryVO.getUserPK());
			param.addParam(userPowerQueryVO.getCorpPK());
			// The table name comes from the first column of the first matching row and is trimmed,
			// because it is spliced into the SQL text rather than bound. If several rows match,
			// only the first is used.
			rows = (ArrayList) session.executeQuery("select count(*) from " + ((String) ((Object[]) rows.get(0))[0]).trim()
					+ " where resource_id = ? and resource_data_id = ? and pk_org = ? and pk_role in "
					+ "(select pk_role from sm_user_managerole where cuserid = ? and pk_corp = ?)", param, new ArrayListProcessor());
			// count(*) yields one row with one column, read through Number so any numeric type the
			// session returns works. A count of 2 gives true and a count of 0 gives false.
			return ((Number) ((Object[]) rows.get(0))[0]).intValue() > 0;
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	public PowerResultVO getUserPower(UserPowerQueryVO userPowerQueryVO) throws BusinessException {
		throw new BusinessException("not used: getUserPower");
	}

	public PowerResultVO getUserPower4MultiOrg(UserPowerQueryVO userPowerQueryVO, String[] orgPks) throws BusinessException {
		throw new BusinessException("not used: getUserPower4MultiOrg");
	}

	public String getSql4UserPower(UserPowerQueryVO userPowerQueryVO) throws BusinessException {
		throw new BusinessException("not used: getSql4UserPower");
	}

	public String getSql4MultiOrgUserPower(UserPowerQueryVO userPowerQueryVO, String[] orgPks) throws BusinessException {
		throw new BusinessException("not used: getSql4MultiOrgUserPower");
	}

	public PowerVO[] getRolePower(RolePowerQueryVO[] queryVOs) throws BusinessException {
		throw new BusinessException("not used: getRolePower");
	}

	public RoleVO[] queryPowerRole(PowerQueryByResVO queryByResVO) throws BusinessException {
		throw new BusinessException("not used: queryPowerRole");
	}

	public boolean isUserEnablePowerControl(UserPowerQueryVO userPowerQueryVO) throws BusinessException {
		throw new BusinessException("not used: isUserEnablePowerControl");
	}

	public PowerVO[] getRoleExludePower(RolePowerQueryVO rolePowerQueryVO) throws BusinessException {
		throw new BusinessException("not used: getRoleExludePower");
	}

	public RoleCorpOrgVO queryRoleCorpOrg(int orgType, String roleID) throws BusinessException {
		throw new BusinessException("not used: queryRoleCorpOrg");
	}

	public UserVO[] queryPowerUser(PowerQueryByResVO queryByResVO) throws BusinessException {
		throw new BusinessException("not used: queryPowerUser");
	}
}
