package nc.itf.uap.rbac.bd;

import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.power.PowerResultVO;
import nc.vo.uap.rbac.power.UserPowerQueryVO;

/**
 * Variant of IPowerManageQuery for base-data archives. Most methods add a bdinfoPk (archive
 * category) and often a corpPk on top of the UserPowerQueryVO.
 */
public interface IPowerManage4BD {

	/**
	 * 功能描述: 获得用户对指定业务类型、所属企业的权限。
	 * 
	 * @param  <code>userPowerQueryVO</code>用户权限查询VO。
	 * <code>bdinfoPk</code>基础档案分类PK。
	 * <code>corpPk</code>企业PK。
	 * <code>orgPks</code>组织PK。
	 * @return 返回用户权限结果VO。
	 * 
	 * @throws BusinessException
	 */
	public PowerResultVO getUserPower4MultiOrg(UserPowerQueryVO userPowerQueryVO,String bdinfoPk,String corpPk,String[] orgPks) throws BusinessException ;
	
	
	/**
	 * 功能描述: 取用户对指定业务类型、企业的权限条件。
	 * 
	 * @param  <code>userPowerQueryVO</code>用户权限查询VO。
	 * <code>bdinfoPk</code>基础档案分类PK。
	 * <code>corpPk</code>企业PK。
	 * @return 用户权限条件。
	 * 
	 * @throws BusinessException
	 */
	public String getSql4UserPower(UserPowerQueryVO userPowerQueryVO,String bdinfoPk,String corpPk) throws BusinessException;
	
	
	/**
	 * 功能描述: 获得用户对指定业务类型、所属企业的权限。
	 * 
	 * @param  <code>userPowerQueryVO</code>用户权限查询VO。
	 * <code>bdinfoPks</code>基础档案分类PK。
	 * <code>pkCoprs</code>企业PK。
	 * 
	 * @return 返回用户权限结果VO。
	 * 
	 * @throws BusinessException
	 */
	public PowerResultVO[] getUserPowers(UserPowerQueryVO userPowerQueryVO,String[] bdinfoPks,String[] pkCoprs) throws BusinessException;
	
	/**
	 * 功能描述: 取用户对指定业务类型、所属企业的权限条件。
	 * 
	 * @param  <code>userPowerQueryVOs</code>用户权限查询VO。
	 * <code>bdinfoPk</code>基础档案分类PK。
	 * <code>corpPk</code>企业PK。
	 * 
	 * @return 返回用户权限条件。
	 * 
	 * @throws BusinessException
	 */
	public String getSql4UserPowers4MutilCorp(UserPowerQueryVO[] userPowerQueryVOs,String bdinfoPk,String corpPk) throws BusinessException;

	

	/**
	 * General-ledger variant. The org type, org and book are passed by name as Strings, not by
	 * primary key, alongside the archive category.
	 */
	public PowerResultVO getUserPowerForGlOrgTypeByGlorgAndGlbook(UserPowerQueryVO userPowerQueryVO,String glOrgTypeName,String glOrgName,String glbookName,String bdinfoPk) throws BusinessException;
	

	/**
	 * Single-corp form of getUserPower4MultiOrg, with no org list.
	 */
	public PowerResultVO getUserPower(UserPowerQueryVO userPowerQueryVO,String bdinfoPk,String corpPk) throws BusinessException;
	
	
	/**
	 * Overload that adds res and reftype Strings. In IFuncPower these are documented as resource
	 * type (1=org,2=user,3=role) and org type (1=group,2=corp,3=OrgDepartment,4=dept).
	 */
	public PowerResultVO getUserPower4MultiOrg(UserPowerQueryVO userPowerQueryVO,String bdinfoPk,String corpPk,String[] orgPks,String res,String reftype) throws BusinessException;
	
	/**
	 * 获取用户查询档案权限字符串
	 * @param userPowerQueryVO
	 * @param bdinfoPk 基础档案分类PK
	 * @return
	 * @throws BusinessException
	 */
	public String getSql4UserPowerByBdinfo(UserPowerQueryVO userPowerQueryVO,String bdinfoPk) throws BusinessException;

	/**
	 * 判断是否启用了某个档案的权限
	 * @param userPowerQueryVO
	 * @param bdinfoPk
	 * @param corpPk
	 * @return
	 * @throws BusinessException
	 */
	public boolean isEnablePowerControl(UserPowerQueryVO userPowerQueryVO,String bdinfoPk,String corpPk) throws BusinessException;
	
	/**
	 * 判断是否启用了某个档案的权限(不校验企业上的档案是否启用)
	 * @param userPowerQueryVO
	 * @param bdinfoPk
	 * @return
	 * @throws BusinessException
	 */
	public boolean isEnablePowerControlByBdinfo(UserPowerQueryVO userPowerQueryVO,String bdinfoPk) throws BusinessException;
	
	
}
