package nc.itf.uap.sf;

import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.sm.login.LoginSessBean;

/**
 * 功能描述: 登录验证接口。
 * 
 */
public interface ISMVerifyService {
	
	/**
	 * 功能描述: 验证模块权限。
	 * 
	 * @param  <code>moduleKey</code>模块，<code>corpID</code>公司ID，<code>userID</code>用户ID。
	 * 
	 * @return 返回状态码。
	 * 
	 * @throws BusinessException
	 */
	public int checkModuleLience(String moduleKey,String corpID,String userID) throws BusinessException ;
	
	/**
	 * 功能描述: 测试连接状态。
	 * 
	 * @param  <code>dsName</code>数据源名称，<code>sessionId</code>会话ID（客户端心跳 TimerThread 按此顺序传入）。
	 * 
	 * @return 返回连接状态码：0 在线，1 已被停用，2 服务器上没有此会话。
	 * 
	 * @throws BusinessException
	 */
	public int connectTest(String dsName,String sessionId) throws BusinessException;
	
	/**
	 * 功能描述: 根据用户标识、公司ID，得到后续登录所需的登录内容。
	 * 
	 * @param  <code>userMark</code>用户标识，<code>corpID</code>公司ID。
	 * 
	 * @return 返回登录内容。
	 * 
	 * @throws BusinessException
	 */
	public LoginSessBean getLoginSessBean(String userMark,String corpID) throws BusinessException;
	
	/**
	 * 功能描述: 恢复登录内容，为了重新唤起LoginSession。
	 * 
	 * @param  <code>sessBean</code>登录内容。
	 * 
	 * @return 返回布尔值。
	 * 
	 * @throws BusinessException
	 */
	public boolean resumeLoginSessBean(LoginSessBean sessBean) throws BusinessException;
	
	/**
	 * 功能描述: 停用用户。
	 * 
	 * @param  <code>user_ID</code>用户ID,<code>corp_ID</code>公司ID,<code>sessionID</code>session ID。
	 * 
	 * @throws BusinessException
	 */
	public void stopUser(String user_ID,String corp_ID,String sessionID) throws BusinessException;
	
	/**
	 * This method sets corp info when session context changes.
	 * It updates up the host name and IP, and the Session ID.
	 * @param user nc.vo.bd.CorpVO
	 * @param host java.lang.String
	 * @param ip java.lang.String
	 * @param lid java.lang.String
	 * @throws BusinessException 
	 */
	public void updateLoginCorpInfo(CorpVO user,String host, String ip, String lid) throws BusinessException ;
	
	/**
	 * 功能描述: 用户退出。
	 * 
	 * @param  <code>user_ID</code>用户ID,<code>corp_ID</code>公司ID,<code>sessionID</code>session ID。
	 * 
	 * @throws BusinessException
	 */
	public void userLogout(String user_ID,String corp_ID,String sessionID) throws BusinessException;
	
	/**
	 * 功能描述: 是否使用帐簿。
	 * @param  无
	 * @return 返回是否使用帐簿。
	 * @throws BusinessException
	 */	
	public boolean isUsedGLBook() throws BusinessException;
    
    /**
     * Takes the session bean as final. The Object[] result carries several login outputs whose
     * order callers must match.
     */
    public Object[] login(final LoginSessBean sessBean) throws BusinessException;
    
    /**
     * The six arguments are positional and unnamed. Their order must match the implementation
     * exactly, and the int returned is a status code.
     */
    public int verifyLoginInfo(String args0,String args1,String args2,String args3,String args4,String args5) throws BusinessException;
    
    /**
     * Three positional String arguments. It returns the matched UserVO, which is a different
     * outcome from the status int of verifyLoginInfo.
     */
    public UserVO verifyUser(String args0,String args1,String args2) throws BusinessException;
}
