package nc.vo.pub.mail;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.FieldObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * Value object for a user's mail settings keyed by m_pk_user, which is both the primary key and
 * the only field validate requires.
 */
public class MailUserVO extends ValueObject {
	// 用户主键
	public String m_pk_user;
	// 邮件地址
	public String m_useremail;
	// 邮件口令
	public String m_password;
	private static StringField m_pk_userField;
	private static StringField m_useremailField;
	private static StringField m_passwordField;

	public MailUserVO() {
		super();
	}

	/**
	 * @param newPk_user
	 *            java.lang.String
	 */
	public MailUserVO(String newPk_user) {

		super();
		m_pk_user = newPk_user;
	}

	/**
	 * Clone failures are swallowed and give null; the password string is shared with the copy.
	 */
	@Override
	public Object clone() {

		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		MailUserVO mailUser = (MailUserVO) o;
		return mailUser;
	}

	@Override
	public String getEntityName() {

		return "MailUser";
	}

	@Override
	public String getPrimaryKey() {

		return m_pk_user;
	}

	/**
	 * @param newPk_user
	 *            java.lang.String
	 */
	@Override
	public void setPrimaryKey(String newPk_user) {

		m_pk_user = newPk_user;
	}

	/**
	 * 访问属性 pk_user 的 get 方法。
	 * 
	 * @return 用户主键: java.lang.String
	 */
	public String getPk_user() {

		return m_pk_user;
	}

	/**
	 * 访问属性 useremail 的 get 方法。
	 * 
	 * @return 邮件地址: java.lang.String
	 */
	public String getUseremail() {

		return m_useremail;
	}

	/**
	 * 访问属性 password 的 get 方法。
	 * 
	 * @return 邮件口令: java.lang.String
	 */
	public String getPassword() {

		return m_password;
	}

	/**
	 * 设置属性 pk_user 的 set 方法。
	 * 
	 * @param newPk_user
	 *            java.lang.String 用户主键
	 */
	public void setPk_user(String newPk_user) {

		m_pk_user = newPk_user;
	}

	/**
	 * 设置属性 useremail 的 set 方法。
	 * 
	 * @param newUseremail
	 *            java.lang.String 邮件地址
	 */
	public void setUseremail(String newUseremail) {

		m_useremail = newUseremail;
	}

	/**
	 * 设置属性 password 的 set 方法。
	 * 
	 * @param newPassword
	 *            java.lang.String 邮件口令
	 */
	public void setPassword(String newPassword) {

		m_password = newPassword;
	}

	/**
	 * Fails only when m_pk_user is null; email and password may be missing.
	 */
	@Override
	public void validate() throws ValidationException {

		ArrayList errFields = new ArrayList();
		if (m_pk_user == null) {
			errFields.add(new String("m_pk_user"));
		}

		if (errFields.size() > 0) {
			Object[] temp = errFields.toArray();
			StringBuffer sFlds = new StringBuffer();
			sFlds.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				sFlds.append(",");
				sFlds.append(temp[i]);
			}
			String message = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601",
					"UPP101601-000152", null,
					new String[] { sFlds.toString() });
			throw new NullFieldException(message);
		}
	}

	/**
	 * 获得字段 pk_user 对应的对象。
	 * 
	 * @return nc.vo.pub.StringField 字段
	 */
	public static StringField getPk_userField() {

		// Lazy and unsynchronized; a construction failure goes to handleException and the stored
		// value is returned as is.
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
	 * 获得字段 useremail 对应的对象。
	 * 
	 * @return nc.vo.pub.StringField 字段
	 */
	public static StringField getUseremailField() {

		if (m_useremailField == null) {
			try {
				m_useremailField = new StringField();
				m_useremailField.setName("useremail");
				m_useremailField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_useremailField;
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
	 * 返回字段对象数组。
	 * 
	 * @return nc.vo.pub.FieldObject[] 字段对象数组
	 */
	@Override
	public FieldObject[] getFields() {

		// Unlike AccountVO, pk_user is both the key and listed first here.
		FieldObject[] fields = new FieldObject[] { getPk_userField(),
				getUseremailField(), getPasswordField() };

		return fields;
	}
}
