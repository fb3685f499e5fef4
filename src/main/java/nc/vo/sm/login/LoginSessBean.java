/*
 * Carries one login session between client and server as a serializable set of properties plus a
 * string-keyed map of extra objects. The client fills in the login parameters, and the server adds
 * user and corp data and marks the bean logged in. No setter checks or links its values, so
 * callers must keep them consistent.
 */
package nc.vo.sm.login;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 登录会话信息：客户端填写登录参数，服务端登录后补全用户、公司等信息并返回。
 */
public class LoginSessBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String accountId;
	private String dataSourceName;
	private String pk_corp;
	private String corpCode;
	private String corpName;
	private String workDate;
	private String language;
	private String userCode;
	private String userName;
	private String userId;
	private String password;
	private String userIp;
	private String sessionId;
	/** 用户类型：0 普通用户，1 系统管理员，2 帐套管理员 */
	private int userType;
	/** 帐套管理员类型：0 account.xml 中配置的帐套管理员 */
	private int accAdmType = -1;
	/**
	 * Width and height start at -1 until the client reports its screen. ViewConstantTool maps any
	 * value it does not list, -1 included, to its smallest desktop, 780 wide by 451 high.
	 */
	private int userScreenWidth = -1;
	private int userScreenHeight = -1;
	/**
	 * Set by setIsUserResolutionValid and read by isUserResolutionValid; it is false until set.
	 */
	private boolean userResolutionValid;
	private long loginTime;
	/**
	 * False until setLogin(true); nothing here derives it from the other fields.
	 */
	private boolean login;
	/**
	 * Serialized with the bean, so every value put here must itself be serializable or sending the
	 * bean fails with NotSerializableException.
	 */
	private HashMap<String, Object> values = new HashMap<String, Object>();

	public String getAccountId() { return accountId; }
	public void setAccountId(String accountId) { this.accountId = accountId; }
	public String getDataSourceName() { return dataSourceName; }
	public void setDataSourceName(String dataSourceName) { this.dataSourceName = dataSourceName; }
	public String getPk_corp() { return pk_corp; }
	public void setPk_corp(String pk_corp) { this.pk_corp = pk_corp; }
	public String getCorpCode() { return corpCode; }
	public void setCorpCode(String corpCode) { this.corpCode = corpCode; }
	public String getCorpName() { return corpName; }
	public void setCorpName(String corpName) { this.corpName = corpName; }
	public String getWorkDate() { return workDate; }
	public void setWorkDate(String workDate) { this.workDate = workDate; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getUserCode() { return userCode; }
	public void setUserCode(String userCode) { this.userCode = userCode; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getUserIp() { return userIp; }
	public void setUserIp(String userIp) { this.userIp = userIp; }
	public String getSessionId() { return sessionId; }
	public void setSessionId(String sessionId) { this.sessionId = sessionId; }
	public int getUserType() { return userType; }
	public void setUserType(int userType) { this.userType = userType; }
	public int getAccAdmType() { return accAdmType; }
	public void setAccAdmType(int accAdmType) { this.accAdmType = accAdmType; }
	public int getUserScreenWidth() { return userScreenWidth; }
	public void setUserScreenWidth(int userScreenWidth) { this.userScreenWidth = userScreenWidth; }
	public int getUserScreenHeight() { return userScreenHeight; }
	public void setUserScreenHeight(int userScreenHeight) { this.userScreenHeight = userScreenHeight; }
	public boolean isUserResolutionValid() { return userResolutionValid; }
	public void setIsUserResolutionValid(boolean valid) { this.userResolutionValid = valid; }
	public long getLoginTime() { return loginTime; }
	public void setLoginTime(long loginTime) { this.loginTime = loginTime; }
	public boolean isLogin() { return login; }
	public void setLogin(boolean login) { this.login = login; }

	/** 登录时服务端附加的对象，如 "CONFIGPARSER"、"shortcutVO"、IAConfVO 的类名 */
	public Object get(String key) { return values.get(key); }
	/**
	 * Replaces any earlier value under the same key; get returns null both for an absent key and
	 * for a key stored with null.
	 */
	public void put(String key, Object value) { values.put(key, value); }
}
