package nc.itf.uap.rbac.function;

import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.user.CorpGroupUserVO;
import nc.vo.uap.rbac.power.PowerResultVO;
import nc.vo.uap.rbac.power.UserPowerQueryVO;

/**
 * Function-node and button permissions per user, corp and resource. Several methods take
 * res/reftype codes as Strings, not ints.
 */
public interface IFuncPower {

	/**
	 * 功能描述: 获得用户对指定业务类型、所属企业的权限。可以选择是否包含按钮，是否递归查询。
	 * 
	 * @param  <code>UserPowerQueryVO</code>包含用户主键、权限类型、公司主键的VO。
	 * 			<code>withBtn</code> 是否包含按钮
	 * 			<code>sqlLimit</code>如果有查询结果集合大小超限，则进行查询条件限制。
	 * @return 返回用户的权限集合(canNotNull)。
	 * 
	 * @throws BusinessException
	 */
	public FuncRegisterVO[] getUserFuncPower(UserPowerQueryVO userPowerQueryVO,boolean withBtn,boolean sqlLimit) throws BusinessException ;
	
	/**
	 * 功能描述: 帐套节点登陆查询。
	 * 
	 * @param  无
	 * @return 返回帐套登陆的功能集合(canNlull)。
	 * 
	 * @throws BusinessException
	 */
	public String[] queryLoginFunc_Account()throws BusinessException;
	
	/**
	 * 功能描述: 集团节点登陆查询。
	 * 
	 * @param  <code>corpid</code>集团主键
	 * 			<code>userid</code>用户主键 
	 * @return 返回帐套登陆的功能集合(cannotNull)。
	 * 
	 * @throws BusinessException
	 */
	public String[] queryLoginFunc_Group(String corpid,String userid)throws BusinessException;	
	
	/**
	 * 功能描述: 公司节点登陆查询。
	 * 
	 * @param  <code>corpid</code>公司主键
	 * 			<code>userid</code>用户主键 
	 *           <code>res</code>资源类型（1=组织,2=用户,3=角色),
	 *           <code>reftype</code>组织类型（1=集团,2=公司,3=OrgDepartment,4=部门)
	 *           <code>resourceid</code>资源ID,
	 * @return 返回帐套登陆的功能集合(cannotNull)。
	 * 
	 * @throws BusinessException
	 */
	public String[] queryLoginFunc_Corp(String corpid,String userid,String res,String reftype,String resourceid)throws BusinessException;	
	//查询用户拥有执行权限的组织和财务账簿
	public String[] queryPowerOrgBook(String userid,String orgtype,String resourcetype) throws BusinessException;
	//查询功能节点(functionid)的按钮权限，按资源ID（用户，组织，角色）
	public PowerResultVO queryButtonCodeOfFunc(String userid,String functionid,String reftype,String resourceid) throws BusinessException;
	//查询用户拥有某功能权限的公司
	public String[] queryCorpByUserAndFunc(String userid,String funccode) throws BusinessException;
	/**
	 * Returns user-per-corp pairs (CorpGroupUserVO) holding the given function. The user_id
	 * parameter follows a different naming from the userid used elsewhere in this interface.
	 */
	public CorpGroupUserVO[] queryCorpUserOfPower(String user_id,String function) throws BusinessException;
	//用id查询有权限的用户
	public UserVO[] queryUserByFuncid(String userid,String reftype,String resourceid) throws BusinessException;

	//判断用户能否使用本功能节点
	public boolean isPowerByUserFunc(String userid,String funcode,String resourceid) throws BusinessException;
	/**
	 * The only method in this interface that declares no BusinessException. It returns a SQL
	 * fragment, presumably corp-limiting, for embedding in a caller's query.
	 */
	public String getSqlOfCorpByUserFunc(String userid,String funccode);
	
	/**
	 * Unlike queryButtonCodeOfFunc, this takes no user but adds a book primary key, and returns
	 * FuncRegisterVO rows rather than a PowerResultVO.
	 */
	public FuncRegisterVO[] queryButtonOfFunc(String functionid,String reftype,String resourceid,String bookpk) throws BusinessException;
	//查询拥有某功能权限的用户
	public UserVO[] queryUserByFuncode(String userpk,String function,String function2) throws BusinessException;

	/**
	 * 功能描述: 公司节点登陆查询。
	 * 
	 * @param  <code>corpid</code>公司主键
	 * 			<code>userid</code>用户主键 
	 *           <code>res</code>资源类型（1=组织,2=用户,3=角色),
	 *           <code>reftype</code>组织类型（1=集团,2=公司,3=OrgDepartment,4=部门)
	 *           <code>resourceid</code>资源ID,
	 * @return 返回帐套登陆的功能集合(cannotNull)。
	 * 
	 * @throws BusinessException
	 */
	public FuncRegisterVO[] queryCorpLoginFunc(String corpid,String userid,String res,String reftype,String resourceid)throws BusinessException;	
	//查询用户拥有某功能权限的公司和集团组织
	public PowerResultVO queryPowerOrgByUserCorp(String userid,String groupid) throws BusinessException;
	/**
	 * 功能描述: 获得用户对指定业务类型、所属企业的权限。可以选择是否包含按钮，是否递归查询。
	 * 
	 * @param  <code>UserPowerQueryVO</code>包含用户主键、权限类型、公司主键的VO。
	 * 			<code>withBtn</code> 是否包含按钮
	 * 			<code>sqlLimit</code>如果有查询结果集合大小超限，则进行查询条件限制。
	 * 			<code>withHidden</code> 是否包括隐藏的功能
	 * @return 返回用户的权限集合(canNotNull)。
	 * 
	 * @throws BusinessException
	 */
	public FuncRegisterVO[] getUserFuncPower(UserPowerQueryVO userPowerQueryVO,boolean withBtn,boolean sqlLimit,boolean withHidden) throws BusinessException ;

}
