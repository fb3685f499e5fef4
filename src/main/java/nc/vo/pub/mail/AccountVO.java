package nc.vo.pub.mail;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.FieldObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.UFBooleanField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFBoolean;

/**
 * Value object for one mail account; only m_id is required by validate, and field descriptors are
 * cached in static fields.
 */
public class AccountVO extends ValueObject {
	// 主键
	public String m_id;
	// 邮局
	public String m_pophost;
	// 服务器
	public String m_smtphost;
	// 用户名
	public String m_username;
	// 地址
	public String m_address;
	// 口令
	public String m_password;
	// 缺省
	public UFBoolean m_isdefault;
	/**
	 * Descriptors are created lazily on first request and shared by all instances.
	 */
	private static StringField m_idField;
	private static StringField m_pophostField;
	private static StringField m_smtphostField;
	private static StringField m_usernameField;
	private static StringField m_addressField;
	private static StringField m_passwordField;
	private static UFBooleanField m_isdefaultField;

	/**
	 * m_pk_user has a descriptor getter but is left out of getFields, so code iterating getFields
	 * never sees it.
	 */
	public String m_pk_user;
	private static StringField m_pk_userField;

	public AccountVO() {
		super();
	}

	/**
	 * @param newId
	 *            java.lang.String
	 */
	public AccountVO(String newId) {

		super();
		m_id = newId;
	}

	/**
	 * A swallowed clone failure returns null; the copy shares the password string and UFBoolean
	 * with the original.
	 */
	@Override
	public Object clone() {

		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		AccountVO account = (AccountVO) o;
		return account;
	}

	@Override
	public String getEntityName() {

		return "Account";
	}

	@Override
	public String getPrimaryKey() {

		return m_id;
	}

	/**
	 * @param newId
	 *            java.lang.String
	 */
	@Override
	public void setPrimaryKey(String newId) {

		m_id = newId;
	}

	/**
	 * 访问属性 id 的 get 方法。
	 * 
	 * @return 主键: java.lang.String
	 */
	public String getId() {

		return m_id;
	}

	/**
	 * 访问属性 pophost 的 get 方法。
	 * 
	 * @return 邮局: java.lang.String
	 */
	public String getPophost() {

		return m_pophost;
	}

	/**
	 * 访问属性 smtphost 的 get 方法。
	 * 
	 * @return 服务器: java.lang.String
	 */
	public String getSmtphost() {

		return m_smtphost;
	}

	/**
	 * 访问属性 username 的 get 方法。
	 * 
	 * @return 用户名: java.lang.String
	 */
	public String getUsername() {

		return m_username;
	}

	/**
	 * 访问属性 address 的 get 方法。
	 * 
	 * @return 地址: java.lang.String
	 */
	public String getAddress() {

		return m_address;
	}

	/**
	 * 访问属性 password 的 get 方法。
	 * 
	 * @return 口令: java.lang.String
	 */
	public String getPassword() {

		return m_password;
	}

	/**
	 * 访问属性 isdefault 的 get 方法。
	 * 
	 * @return 缺省: nc.vo.pub.lang.UFBoolean
	 */
	public UFBoolean getIsdefault() {

		return m_isdefault;
	}

	/**
	 * 设置属性 id 的 set 方法。
	 * 
	 * @param newid
	 *            java.lang.String 主键
	 */
	public void setId(String newid) {

		m_id = newid;
	}

	/**
	 * 设置属性 pophost 的 set 方法。
	 * 
	 * @param newPophost
	 *            java.lang.String 邮局
	 */
	public void setPophost(String newPophost) {

		m_pophost = newPophost;
	}

	/**
	 * 设置属性 smtphost 的 set 方法。
	 * 
	 * @param newSmtphost
	 *            java.lang.String 服务器
	 */
	public void setSmtphost(String newSmtphost) {

		m_smtphost = newSmtphost;
	}

	/**
	 * 设置属性 username 的 set 方法。
	 * 
	 * @param newUsername
	 *            java.lang.String 用户名
	 */
	public void setUsername(String newUsername) {

		m_username = newUsername;
	}

	/**
	 * 设置属性 address 的 set 方法。
	 * 
	 * @param newAddress
	 *            java.lang.String 地址
	 */
	public void setAddress(String newAddress) {

		m_address = newAddress;
	}

	/**
	 * 设置属性 password 的 set 方法。
	 * 
	 * @param newPassword
	 *            java.lang.String 口令
	 */
	public void setPassword(String newPassword) {

		m_password = newPassword;
	}

	/**
	 * 设置属性 isdefault 的 set 方法。
	 * 
	 * @param newIsdefault
	 *            nc.vo.pub.lang.UFBoolean 缺省
	 */
	public void setIsdefault(UFBoolean newIsdefault) {

		m_isdefault = newIsdefault;
	}

	/**
	 * Only m_id is checked, so the comma-join loop never runs past the first entry as things
	 * stand.
	 */
	@Override
	public void validate() throws ValidationException {

		ArrayList errFields = new ArrayList();
		if (m_id == null) {
			errFields.add(new String("m_id"));
		}

		if (errFields.size() > 0) {
			Object[] temp = errFields.toArray();
			StringBuffer sFlds = new StringBuffer();
			sFlds.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				sFlds.append(",");
				sFlds.append(temp[i]);
			}
			// The localized message receives the joined field names as its single parameter.
			String message = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601",
					"UPP101601-000152", null,
					new String[] { sFlds.toString() });
			throw new NullFieldException(message);
		}
	}

	/**
	 * 获得字段 id 对应的对象。
	 * 
	 * @return nc.vo.pub.StringField 字段
	 */
	public static StringField getIdField() {

		// The null check and assignment are not synchronized, so concurrent first calls may build
		// separate instances; each is set up the same way.
		if (m_idField == null) {
			try {
				m_idField = new StringField();
				m_idField.setName("id");
				// The label is the literal text "null", not a null reference.
				m_idField.setLabel("null");
			} catch (Throwable exception) {

				// If construction fails, the exception goes to handleException and the field may
				// stay null or half set up, and that value is returned.
				handleException(exception);
			}
		}

		return m_idField;
	}

	/**
	 * 获得字段 pophost 对应的对象。
	 * 
	 * @return nc.vo.pub.StringField 字段
	 */
	public static StringField getPophostField() {

		if (m_pophostField == null) {
			try {
				m_pophostField = new StringField();
				m_pophostField.setName("pophost");
				m_pophostField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_pophostField;
	}

	/**
	 * 获得字段 smtphost 对应的对象。
	 * 
	 * @return nc.vo.pub.StringField 字段
	 */
	public static StringField getSmtphostField() {

		if (m_smtphostField == null) {
			try {
				m_smtphostField = new StringField();
				m_smtphostField.setName("smtphost");
				m_smtphostField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_smtphostField;
	}

	/**
	 * 获得字段 username 对应的对象。
	 * 
	 * @return nc.vo.pub.StringField 字段
	 */
	public static StringField getUsernameField() {

		if (m_usernameField == null) {
			try {
				m_usernameField = new StringField();
				m_usernameField.setName("username");
				m_usernameField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_usernameField;
	}

	/**
	 * 获得字段 address 对应的对象。
	 * 
	 * @return nc.vo.pub.StringField 字段
	 */
	public static StringField getAddressField() {

		if (m_addressField == null) {
			try {
				m_addressField = new StringField();
				m_addressField.setName("address");
				m_addressField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_addressField;
	}

	/**
	 * 获得字段 password 对应的对象。
	 * 
	 * @return nc.vo.pub.StringField 字段
	 */
	public static StringField getPasswordField() {

		if (m_passwordField == null) {
			try {
				m_passwordField = new StringField();
				m_passwordField.setName("password");
				m_passwordField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_passwordField;
	}

	/**
	 * 获得字段 isdefault 对应的对象。
	 * 
	 * @return nc.vo.pub.UFBooleanField 字段
	 */
	public static UFBooleanField getIsdefaultField() {

		if (m_isdefaultField == null) {
			try {
				m_isdefaultField = new UFBooleanField();
				m_isdefaultField.setName("isdefault");
				m_isdefaultField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_isdefaultField;
	}

	/**
	 * 返回字段对象数组。
	 * 
	 * @return nc.vo.pub.FieldObject[] 字段对象数组
	 */
	@Override
	public FieldObject[] getFields() {

		// Order here sets the order of fields for callers; pk_user is not included.
		FieldObject[] fields = new FieldObject[] { getIdField(),
				getPophostField(), getSmtphostField(), getUsernameField(),
				getAddressField(), getPasswordField(), getIsdefaultField() };

		return fields;
	}

	/**
	 * 访问属性 pk_user 的 get 方法。
	 * 
	 * @return 用户id: java.lang.String
	 */
	public String getpk_user() {

		return m_pk_user;
	}

	public static StringField getPk_userField() {

		if (m_pk_userField == null) {
			try {
				m_pk_userField = new StringField();
				m_pk_userField.setName("pk_user");
				m_pk_userField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_pk_userField;

	}

	/**
	 * 设置属性 pk_user 的 set 方法。
	 * 
	 * @param newpk_user
	 *            java.lang.String 用户id
	 */
	public void setpk_user(String newpk_user) {

		m_pk_user = newpk_user;
	}

}
