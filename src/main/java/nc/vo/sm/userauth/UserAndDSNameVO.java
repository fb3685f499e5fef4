/*
 * Carries a user together with a data-source name and a client IP address as one ValueObject;
 * every field is null until its setter runs, and nothing here checks them.
 */
package nc.vo.sm.userauth;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.sm.UserVO;

/**
 * 用户、数据源名称及客户端IP地址信息。
 */
public class UserAndDSNameVO extends ValueObject {

	private String m_strDSName = null;
	/**
	 * Holds the UserVO passed to setUser by reference.
	 */
	private UserVO m_voUser = null;
	//客户端IP地址
	private String m_ClientIP = null;

	/**
	 * 获取客户端IP地址
	 * 
	 */
	public String getClientIP() {
		return m_ClientIP;
	}



	/**
	 * 获取数据源名称
	 * 
	 */
	public String getDSName() {
		return m_strDSName;
	}



	public String getEntityName() {
		// No entity name is defined for this object, so null is returned.
		return null;
	}



	/**
	 * 获取用户信息
	 * 
	 */
	public UserVO getUser() {
		return m_voUser;
	}



	/**
	 * 设置客户端IP地址
	 * 
	 */
	public void setClientIP(String newClientIP ) {
		m_ClientIP = newClientIP;
	}



	/**
	 * 设置数据源名称
	 * 
	 */
	public void setDSName(String newDSName ) {
		m_strDSName = newDSName;
	}



	/**
	 * 设置用户信息
	 * 
	 */
	public void setUser(UserVO newUser ) {
		m_voUser = newUser;
	}



	/**
	 * 验证对象各属性之间的数据逻辑正确性。 <p>
	 * 
	 * @exception ValidationException 如果验证失败，抛出
	 * ValidationException，提示错误原因。
	 */
	public void validate() throws ValidationException {}



}
