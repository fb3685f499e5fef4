package nc.itf.uap.rbac;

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
 * 功能描述: 权限处理，查询类。
 * 
 */
public interface IPowerManageQuery {

	/**
	 * 功能描述: 获得用户对指定业务类型、所属企业的权限。
	 * 
	 * @param  <code>userPowerQueryVO</code>用户权限查询VO。
	 * 
	 * @return 返回用户权限结果VO。
	 * 
	 * @throws BusinessException
	 */
	public PowerResultVO getUserPower(UserPowerQueryVO userPowerQueryVO) throws BusinessException;
	/**
	 * 功能描述: 获得用户对指定业务类型、所属企业的权限。
	 * 
	 * @param  <code>userPowerQueryVO</code>用户权限查询VO。
	 * <code>orgPks</code>组织PK。
	 * @return 返回用户权限结果VO。
	 * 
	 * @throws BusinessException
	 */
	public PowerResultVO getUserPower4MultiOrg(UserPowerQueryVO userPowerQueryVO, String[] orgPks) throws BusinessException ;	
	
	
	/**
	 * 功能描述: 取用户对指定业务类型、企业的权限条件。
	 * 
	 * @param  <code>userPowerQueryVO</code>用户权限查询VO。
	 * 
	 * @return 返回用户权限条件。
	 * 
	 * @throws BusinessException
	 */
	public String getSql4UserPower(UserPowerQueryVO userPowerQueryVO) throws BusinessException;	
	/**
	 * 功能描述: 取得用户对指定业务类型、企业、组织的权限字串
	 * 
	 * @param  <code>userPowerQueryVO</code>用户权限查询VO。
	 * <code>orgPks</code>需要参照的组织PK
	 * 
	 * @return 返回用户权限条件
	 * 
	 * @throws BusinessException
	 */
	public String getSql4MultiOrgUserPower(UserPowerQueryVO userPowerQueryVO, String[] orgPks) throws BusinessException;	
	
	
	/**
	 * 功能描述: 获得角色权限。
	 * 
	 * @param  <code>queryVOs</code>角色权限查询VO（可数组）。
	 * 
	 * @return 返回角色权限。
	 * 
	 * @throws BusinessException
	 */
	public PowerVO[] getRolePower(RolePowerQueryVO[] queryVOs) throws BusinessException;
	/**
	 * 功能描述: 某种权限被分配给了哪些角色。
	 * 
	 * @param  <code>queryByResVO</code>按资源查询权限的VO。
	 * 
	 * @return 返回角色VO。
	 * 
	 * @throws BusinessException
	 */
	public RoleVO[] queryPowerRole( PowerQueryByResVO queryByResVO) throws BusinessException;
	
	/**
	 * 功能描述: 判断用户是否从属于某企业并启用了该企业的权限控制。
	 * 
	 * @param  <code>userPowerQueryVO</code>用户权限查询VO。
	 * 
	 * @return 返回是否。
	 * 
	 * @throws BusinessException
	 */
	public boolean isUserEnablePowerControl(UserPowerQueryVO userPowerQueryVO) throws BusinessException;
	/**
	 * 功能描述: 取某用户被排除掉的权限。
	 * 
	 * @param  <code>rolePowerQueryVO</code>角色权限查询vo（用户负责人，自动分配权限状态时返回某用户没有的权限）
	 * 
	 * @return 返回角权限。
	 * 
	 * @throws BusinessException
	 */	
	public PowerVO[] getRoleExludePower(RolePowerQueryVO rolePowerQueryVO) throws BusinessException;
	
	
	/**
	 * 功能描述: 取角色从属的组织，企业。
	 * 
	 * @param  <code>orgType,roleID</code>组织类型，角色id。
	 * 
	 * @return 返回角色生命对象。
	 * 
	 * @throws BusinessException
	 */
	public RoleCorpOrgVO queryRoleCorpOrg(int orgType, String roleID) throws BusinessException;
	/**
	 * Declared without a doc comment, this is the user counterpart of queryPowerRole: it takes the
	 * same PowerQueryByResVO and returns UserVO instead of RoleVO. Callers that need both holders
	 * of a resource make two calls with one query object.
	 */
	public UserVO[] queryPowerUser( PowerQueryByResVO queryByResVO) throws BusinessException;

	/** 根据用户，公司，来判断用户是否有公式权限
	 * @return boolean
	 * @param userPowerQueryVO 用户权限查询VO
	 * @param funCode 功能编码
	 */
	public boolean isUserHavePower(UserPowerQueryVO userPowerQueryVO,String funCode) throws BusinessException;	
}
