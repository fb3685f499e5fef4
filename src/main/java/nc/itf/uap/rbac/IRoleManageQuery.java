package nc.itf.uap.rbac;

import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.RolePowerctrlVO;
import nc.vo.uap.rbac.RoleVO;
import nc.vo.uap.rbac.role.AllRoleListVO;
import nc.vo.uap.rbac.role.QueryRoleInfoVO;

/**
 * Read-only role lookups. Most methods key on a role ID together with a corp ID, so the same role
 * can answer differently per company. Pass both when the role is scoped to a company.
 */
public interface IRoleManageQuery {

	/**
	 * 功能描述: 获得某公司下，指定角色的用户。
	 * 
	 * @param  <code>roleID,corpID</code>角色id，公司id
	 * 
	 * @return 返回用户对象
	 * 
	 * @throws BusinessException
	 */

	public UserVO[] getUsers(String roleID,String corpID) throws BusinessException ;
	/**
	 * 功能描述: 获得某公司下可用的角色。
	 * 
	 * @param  <code>corpID,</code>公司id
	 * 
	 * @return 返回角色对象数组
	 * 
	 * @throws BusinessException
	 */
	public RoleVO[] getCorpRoles(String corpID) throws BusinessException ;
	/**
	 * 功能描述: 获得某公司下可用的公共角色和角色集团。
	 * 
	 * @param  <code>pk_corp,</code>公司id
	 * 
	 * @return 返回AllRoleList角色列表对象数组
	 * 
	 * @throws BusinessException
	 */

	public AllRoleListVO getRoles(String pk_corp, boolean isOnlyGroupRoles) throws BusinessException ;

	/**
	 * Returns role detail as a QueryRoleInfoVO for one role within one corp. It takes the same
	 * roleID and corpID pair as getUsers and getRolePowerControl.
	 */
	public QueryRoleInfoVO getRoleInfo(String roleID,String corpID) throws BusinessException;
	/**
	 * 功能描述: 获得启用了权限控制的指定类型角色。
	 * 
	 * @param  <code>orgType,corpID,cuserid</code>权限控制的类型，公司ID,用户id
	 * 
	 * @return 返回角色对象
	 * 
	 * @throws BusinessException
	 */
	public RoleVO[] getEnablePowerControlRoles(int orgType,String corpID,String cuserid) throws BusinessException;
	
	/**
	 * 功能: 是否启用了某种控制。
	 * 
	 * @param  <code>orgType,roleID,corpID</code>权限控制的类型,角色id,公司ID
	 * 
	 * @return 返回布尔类型
	 * 
	 * @throws BusinessException
	 */
	public boolean isRoleEnablePowerControl(int orgType,String roleID,String corpID) throws BusinessException;

	/**
	 * Returns every power-control record of the role in the corp as an array, where
	 * isRoleEnablePowerControl answers for a single orgType only.
	 */
	public RolePowerctrlVO[] getRolePowerControl(String roleID,String corpID) throws BusinessException;
	/**
	 * 功能: 是否张分配了某种权限(Alloc)。
	 * 
	 * @param  <code>orgType,roleID,corpID</code>权限控制的类型,角色id,公司ID
	 * 
	 * @return 返回布尔类型
	 * 
	 * @throws BusinessException
	 */
	public boolean isPowerEnbleOfAllocRole(int orgType,String roleID,String corpID) throws BusinessException;

	/**
	 * Keyed by a power ID alone, with no corp argument. Unlike the other lookups here, the result
	 * is not limited to one company by a parameter.
	 */
	public RoleVO[] getRoleOfOwnAndAlloc(String powerID) throws BusinessException;

}
