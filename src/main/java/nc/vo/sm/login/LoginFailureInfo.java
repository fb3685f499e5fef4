/*
 * Holds one failed login attempt as plain properties: who (user code and IP), where (data source
 * and corp key), when (failureTime as a long) and the int result code. Nothing is checked or
 * derived, and unset fields stay null or 0.
 */
package nc.vo.sm.login;

import java.io.Serializable;

/**
 * 一次失败登录的记录。
 */
public class LoginFailureInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userCode;
	private String dataSourceName;
	private String pk_corp;
	private String userIp;
	private long failureTime;
	/**
	 * Defaults to 0 until set, so a record that was never given a code reads 0.
	 */
	private int resultCode;

	public String getUserCode() { return userCode; }
	public void setUserCode(String userCode) { this.userCode = userCode; }
	public String getDataSourceName() { return dataSourceName; }
	public void setDataSourceName(String dataSourceName) { this.dataSourceName = dataSourceName; }
	public String getPk_corp() { return pk_corp; }
	public void setPk_corp(String pk_corp) { this.pk_corp = pk_corp; }
	public String getUserIp() { return userIp; }
	public void setUserIp(String userIp) { this.userIp = userIp; }
	public long getFailureTime() { return failureTime; }
	public void setFailureTime(long failureTime) { this.failureTime = failureTime; }
	public int getResultCode() { return resultCode; }
	public void setResultCode(int resultCode) { this.resultCode = resultCode; }
}
