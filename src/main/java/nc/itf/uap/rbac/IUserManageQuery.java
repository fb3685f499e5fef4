package nc.itf.uap.rbac;

import nc.vo.bd.CorpVO;
import nc.vo.bd.b06.PsndocVO;
import nc.vo.bd.psndoc.PsnbasdocVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.RoleVO;
import nc.vo.uap.rbac.UserSignIcon;

/**
 * 功能描述: 用户管理接口。查询部分。
 * 
 */
public interface IUserManageQuery {

	/**
	 * 功能描述: 根据用户的pk得到用户。
	 * 
	 * @param  <code>userPK</code>用户UserID
	 * 
	 * @return 返回用户VO。
	 * 
	 * @throws BusinessException
	 */
	public UserVO getUser(String userPK) throws BusinessException;
	/**
	 * 功能描述: 根据用户的code得到用户。
	 * 相关情况说明： 根据用户code可能能找到多个用户。
	 * 
	 * @param  <code>user_code,corpPK</code>用户Code，corpPK
	 * 相关情况说明： 需要添加用户的公司。如果为null，需要遍历所有的公司查找用户的所在公司。
	 * 
	 * 
	 * @return 返回用户VO。
	 * 
	 * @throws BusinessException
	 */
	public UserVO findUserByCode(String user_code, String corpPK) throws BusinessException ;
	/**
	 * 功能描述: 获得某公司下的所有用户。
	 * 
	 * @param  <code>corpID</code>
	 * 相关情况说明： 需要添加用户的公司。
	 * 
	 * @return 返回用户VO数组。
	 * 
	 * @throws BusinessException
	 */
	public UserVO[] getUserList(String corpID) throws BusinessException;
	/**
	 * 功能描述: 根据用户名和公司找到用户。
	 * 相关情况说明： <code>corpPK</code>传入的null意味着通过所有的公司去查找用户。
	 * 
	 * @param  <code>userName,corpPK</code>用户名，公司ID
	 * 
	 * @return 返回用户VO。
	 * 
	 * @throws BusinessException
	 */
	public UserVO findUser(String userName, String corpPK) throws BusinessException;
	/**
	 * 功能描述: 得到用户的VO。<编码，公司，数据源>
	 * 相关情况说明：
	 * 
	 * @param  <code>sUserCode,sCorpId,sDsName</code>用户编码，公司ID,数据源名称
	 * 
	 * @return 返回用户VO。
	 * 
	 * @throws BusinessException
	 */
	public UserVO findUser(String sUserCode, String sCorpId, String sDsName)
			throws BusinessException;
	/**
	 * 功能描述: 得到指定用户在本公司的角色数组。
	 * 相关情况说明：
	 * 
	 * @param  <code>userID,corpID</code>
	 * userID:指定用户的ID;
	 * corpID:用户所在公司
	 * @return 返回角色数组。
	 * 
	 * @throws BusinessException
	 */
	public RoleVO[] getUserRole(String userID,String corpID) throws BusinessException ;
	/**
	 * 功能描述: 获得用户所有的公司对象。
	 * 相关情况说明：
	 * 
	 * @param  <code>userID</code>指定用户的ID。
	 * 
	 * @return 返回公司数组。
	 * 
	 * @throws BusinessException
	 */
	public CorpVO[] queryAllCorpsByUserPK(String userID)throws BusinessException;
	
    /**
	 * 功能描述: 通用查询数据定义接口。
	 * 相关情况说明：
	 * @param  <code>sUserId,sCorpId,sDsName</code>用户ID，公司ID,数据源。
	 * @return 返回用户对象。
	 * 
	 * @throws BusinessException
	 */
    public UserVO findUserWithDataSource(String sUserId, String sCorpId, String sDsName)throws BusinessException ;
    /* 返回本数据源下所有用户数组。
     * 不（以字典形式）
     */
    public UserVO[] queryAllUsers()throws BusinessException;
    
    
    /* 返回本数据源下登录用户有权看到的用户数组。
     * 不（以字典形式）
     */
    public UserVO[] queryAllUsersByRight(String loginUser)throws BusinessException;
    /**
     * find users names only
     * */
    public UserVO[] findNamesByPrimaryKeys(String[] userIds) throws BusinessException;
    
    /**
     * 根据用户主键查询用户对应的个人文档
     * */
    public PsnbasdocVO getPsnbasdocByUserid(String sUserid) throws BusinessException;
    
    /**
     * 根据传入的用户主键和公司主键查询用户对应的雇员信息
     * */
    public PsndocVO getPsndocByUserid(String sUserid, String sCorpId) throws BusinessException;
	
    /**
     * 根据传入的用户查询签名图标
     */
    public UserSignIcon getUserSignIcon(UserVO user)throws BusinessException;
    
    

}
