/*
 * Links a user id to a company key under its own primary key, m_pk_userAndCorp. Like DatapowerVO,
 * it exposes static descriptors for its three columns, built on first request, and getFields
 * returns them in a fixed order. validate demands all three values. The fields are public, so they
 * can be set directly as well as through the setters.
 */
package nc.vo.sm.user;

import nc.vo.pub.FieldObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class UserAndCorpVO extends ValueObject {
	public String m_pk_userAndCorp;
	public String m_userid;
	public String m_pk_corp;
	/**
	 * Descriptor caches shared by all instances, null until their getter is first called.
	 */
	private static StringField m_pk_userAndCorpField = null;
	private static StringField m_useridField = null;
	private static StringField m_pk_corpField = null;
public UserAndCorpVO() {
	super();
}
public UserAndCorpVO(String newPk_userAndCorp) {
	m_pk_userAndCorp = newPk_userAndCorp;
}
/*（非 Javadoc）
 * @see java.lang.Object#clone()
 */
public Object clone() {
	Object o = null;
	try {
		o = super.clone();
	} catch (Exception e) {
	}
	// Shallow copy via the superclass clone; an exception from that call is caught and ignored,
	// and null is returned.
	UserAndCorpVO userAndCorp = (UserAndCorpVO) o;
	return userAndCorp;
}
public java.lang.String getEntityName() {
	return "Userandcorp";
}
/**
 * Order is pk_userAndCorp, userid, pk_corp; the array length of 3 must match the assignments that
 * follow.
 */
public FieldObject[] getFields() {
	FieldObject[] fields= new FieldObject[3];

	fields[0] = getPk_userAndCorpField();
	fields[1] = getUseridField();
	fields[2] = getPk_corpField();

	return fields;
}
/**
 * @return java.lang.String
 */
public java.lang.String getPk_corp() {
	return m_pk_corp;
}
/**
 * Builds the descriptor on first call, with name "pk_corp" and the literal label string "null". A
 * Throwable is passed to handleException, and whatever the field holds, possibly still null, is
 * returned.
 */
public static StringField getPk_corpField() {
	try {
		if (m_pk_corpField == null) {
			m_pk_corpField = new StringField();

			m_pk_corpField.setName("pk_corp");
			m_pk_corpField.setLabel("null");
		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return m_pk_corpField;
}
public String getPk_userAndCorp() {
	return m_pk_userAndCorp;
}
public static StringField getPk_userAndCorpField() {
	try {
		if (m_pk_userAndCorpField == null) {
			m_pk_userAndCorpField = new StringField();

			// The descriptor uses the column name "pk_userAndCorp", while validate reports this
			// field as "m_pk_userAndCorp", with the m_ prefix.
			m_pk_userAndCorpField.setName("pk_userAndCorp");
			m_pk_userAndCorpField.setLabel("null");
		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return m_pk_userAndCorpField;
}
public java.lang.String getPrimaryKey() {
	return m_pk_userAndCorp;
}
public java.lang.String getUserid() {
	return m_userid;
}
public static StringField getUseridField() {
	try {
		if (m_useridField == null) {
			m_useridField = new StringField();

			m_useridField.setName("userid");
			m_useridField.setLabel("null");
		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return m_useridField;
}
public void setPk_corp(String newPk_corp) {
	m_pk_corp = newPk_corp;
}
public void setPk_userAndCorp(String newPk_userAndCorp) {
	m_pk_userAndCorp = newPk_userAndCorp;
}
/**
 * @param newPk_userAndCorp java.lang.String
 */
public void setPrimaryKey(java.lang.String newPk_userAndCorp) {
	m_pk_userAndCorp = newPk_userAndCorp;
}
public void setUserid(String newUserid) {
	m_userid = newUserid;
}
/**
 * 检验该value object中的属性的正确性。
 */
public void validate() throws ValidationException {

	// All three fields are required, and names are added in check order. So with only m_userid and
	// m_pk_corp null, the message parameter is "m_userid,m_pk_corp".
	java.util.ArrayList errFields = new java.util.ArrayList();

	if (this.m_pk_userAndCorp == null)
		errFields.add(new String("m_pk_userAndCorp"));
	if (this.m_userid == null)
		errFields.add(new String("m_userid"));
	if (this.m_pk_corp == null)
		errFields.add(new String("m_pk_corp"));

	if (errFields.size() > 0) {
		Object[] temp = errFields.toArray();
		StringBuffer sFlds = new StringBuffer();
		sFlds.append(temp[0]);
		for (int i = 1; i < temp.length; i++) {
			sFlds.append(",");
			sFlds.append(temp[i]);
		}
		String[] paras = new String[] {sFlds.toString() };
		String message =
			nc.vo.ml.NCLangRes4VoTransl
				.getNCLangRes()
				.getStrByID("101601", "UPP101601-000152", null, paras);

		throw new NullFieldException(message);
	}
}
}
