/*
 * Records, for one module, an authorised user count and a list of current user entries held in a
 * Vector. getCurrUserCount is the size of that same Vector, so entries added through the Vector
 * returned by getUsers change the count directly.
 */
package nc.vo.sm.userauth;

import java.util.Vector;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 模块授权信息：授权用户人数及当前用户列表。
 */
public class UserAuthVO extends ValueObject {
	private String m_strModulCode = null;
	private int m_AuthNum = 0;
	/**
	 * Created with the object, so a new instance reports zero current users.
	 */
	Vector m_vUserAndDSName = new Vector();

	/**
	 * 授权用户人数
	 * 
	 */
	public int getAuthNum() {
		// Defaults to 0; nothing here compares it with getCurrUserCount.
		return m_AuthNum;
	}



	/**
	 * 获取当前登录用户数
	 * 
	 */
	public int getCurrUserCount() {
		return m_vUserAndDSName.size();
	}



	public String getEntityName() {
		return null;
	}



	/**
	 * 若对应Modul只能有限用户使用时,Modulcode为非null值.
	 * 
	 */
	public String getModulCode() {
		return m_strModulCode;
	}



	/**
	 * 获取用户及数据源信息
	 * 
	 */
	public Vector getUsers() {
		return m_vUserAndDSName;
	}



	/**
	 * 设置授权用户人数
	 * 
	 */
	public void setAuthNum(int newAuthNum ) {
		m_AuthNum = newAuthNum;
	}



	/**
	 * 若对应Modul只能有限用户使用时,modulcode为非null值.
	 * 
	 */
	public void setModulCode(String newModulCode ) {
		m_strModulCode = newModulCode;
	}



	/**
	 * 验证对象各属性之间的数据逻辑正确性。 <p>
	 * 
	 * @exception ValidationException 如果验证失败，抛出
	 * ValidationException，提示错误原因。
	 */
	public void validate() throws ValidationException {}



}
