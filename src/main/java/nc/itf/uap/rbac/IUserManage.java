/*
 * Declares the write operations on user accounts: creating and deleting users, changing their role
 * links, and updating their fields, password, lock tag and sign icon.
 */
package nc.itf.uap.rbac;

import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.RoleVO;
import nc.vo.uap.rbac.UserSignIcon;

/**
 * 功能描述: 用户管理接口。
 * 
 */
public interface IUserManage {
	
	/**
	 * 功能描述: 添加新的用户。
	 * 
	 * @param  <code>userVO</code>userVO，<code>password</code>用户密码，<code>isEncryption</code>是否加密。
	 * 
	 * @return 返回新用户的id。
	 * 
	 * @throws BusinessException
	 */
	public String addUser(UserVO userVO, String password, boolean isEncryption)
			throws BusinessException;
	
	/**
	 * Overload with no password or encryption flag; like the other form it returns a String, which
	 * that form documents as the new user's id.
	 */
	public String addUser(UserVO userVO) throws BusinessException;
	/*
	 * 功能描述：更新角色用户关联表
	 * <code>userId</code>用户ID
	 * <code>addVO</code>新增角色
	 * <code>delVO</code>删除角色
	 */
	public void updateUserRoles(String userId, RoleVO[] addVO, RoleVO[] delVO) throws BusinessException;
	/**
	 * 功能描述: 更新指定用户。
	 * 
	 * @param  <code>userVO</code>userVO，<code>oldPassword</code>原密码，<code>newPassword</code>新密码
	 * 
	 * @return 无
	 * 
	 * @throws BusinessException
	 */
	public void updateUser(UserVO userVO, String oldPassword, String newPassword) throws BusinessException;
	/**
	 * Overload with no old or new password to pass.
	 */
	public void updateUser(UserVO userVO) throws BusinessException;
	public String delUser(String userPK)throws BusinessException;
	
    public void updateLockedTag(UserVO userVO)throws BusinessException;
    
    /**
     * Stores a UserSignIcon against the user; IUserManageQuery.getUserSignIcon is the matching
     * lookup by user.
     */
    public void updateUserSignIcon(UserVO uservo,UserSignIcon icon)throws BusinessException;


}
