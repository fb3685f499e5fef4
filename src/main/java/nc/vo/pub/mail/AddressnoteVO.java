package nc.vo.pub.mail;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.FieldObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * Value object for an address book entry; only m_id is required, and m_pk_user has no place in
 * getFields.
 */
public class AddressnoteVO extends ValueObject {
	// 主键
	public String m_id;
	// 收件人
	public String m_receiver;
	private static StringField m_idField;
	private static StringField m_receiverField;

	public String m_pk_user;
	private static StringField m_pk_userField;

	public AddressnoteVO() {
		super();
	}

	/**
	 * @param newId
	 *            java.lang.String
	 */
	public AddressnoteVO(String newId) {

		super();
		m_id = newId;
	}

	/**
	 * Clone failures are swallowed and produce null; field references are shared with the copy.
	 */
	@Override
	public Object clone() {

		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		AddressnoteVO addressnote = (AddressnoteVO) o;
		return addressnote;
	}

	@Override
	public String getEntityName() {

		return "Addressnote";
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
	 * 访问属性 receiver 的 get 方法。
	 * 
	 * @return 收件人: java.lang.String
	 */
	public String getReceiver() {

		return m_receiver;
	}

	/**
	 * 设置属性 id 的 set 方法。
	 * 
	 * @param newId
	 *            java.lang.String 主键
	 */
	public void setId(String newId) {

		m_id = newId;
	}

	/**
	 * 设置属性 receiver 的 set 方法。
	 * 
	 * @param newReceiver
	 *            java.lang.String 收件人
	 */
	public void setReceiver(String newReceiver) {

		m_receiver = newReceiver;
	}

	/**
	 * Same single-field check as the other mail VOs, reporting through localized message
	 * UPP101601-000152.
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

		// Lazy, unsynchronized creation; the label is the literal string "null".
		if (m_idField == null) {
			try {
				m_idField = new StringField();
				m_idField.setName("id");
				m_idField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_idField;
	}

	/**
	 * 获得字段 receiver 对应的对象。
	 * 
	 * @return nc.vo.pub.StringField 字段
	 */
	public static StringField getReceiverField() {

		if (m_receiverField == null) {
			try {
				m_receiverField = new StringField();
				m_receiverField.setName("receiver");
				m_receiverField.setLabel("null");
			} catch (Throwable exception) {

				handleException(exception);
			}
		}

		return m_receiverField;
	}

	/**
	 * 返回字段对象数组。
	 * 
	 * @return nc.vo.pub.FieldObject[] 字段对象数组
	 */
	@Override
	public FieldObject[] getFields() {

		// Only id and receiver are listed; pk_user is left out.
		FieldObject[] fields = new FieldObject[] { getIdField(),
				getReceiverField() };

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
