/*
 * Holds one row of sm_userpassword, keyed by pk_userpassword, carrying a user id, a stored
 * password string and the dr and ts columns. Unlike the other records here, validate enforces
 * presence. It gathers the names of the required fields that are null and throws one
 * NullFieldException that lists all of them.
 */
package nc.vo.uap.rbac;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFDateTime;

public class UserpasswordVO extends SuperVO {
	/**
     * 密码主键
     */
	public String pk_userpassword;
	public String cuserid;
	public Integer dr;
	public UFDateTime ts;
	public String user_password;

	public String getCuserid() {
		return cuserid;
	}

	public Integer getDr() {
		return dr;
	}

	public UFDateTime getTs() {
		return ts;
	}

	public String getUser_password() {
		return user_password;
	}

	public void setCuserid(String newCuserid) {
		cuserid = newCuserid;
	}

	public void setDr(Integer newDr) {
		dr = newDr;
	}

	public void setTs(UFDateTime newTs) {
		ts = newTs;
	}

	public void setUser_password(String newUser_password) {
		user_password = newUser_password;
	}

	@Override
	public void validate() throws ValidationException {
		// Collects failing names in checking order, so the message lists cuserid before
		// pk_userpassword; dr, ts and user_password are not checked.
		ArrayList errFields = new ArrayList();
		if (cuserid == null)
			errFields.add(new String("cuserid"));

		if (pk_userpassword == null)
			errFields.add(new String("pk_userpassword"));

		StringBuffer message = new StringBuffer();
		message.append("下列字段不能为空:");

		// Throws only when a field is missing. For example, if both are null the message is the
		// fixed prefix followed by cuserid,pk_userpassword; if only pk_userpassword is null the
		// prefix is followed by that name alone.
		if (errFields.size() > 0) {
			String[] temp = (String[]) errFields.toArray(new String[0]);
			message.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				message.append(",");
				message.append(temp[i]);
			}
			throw new NullFieldException(message.toString());
		}
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getPKFieldName() {
		return "pk_userpassword";
	}

	@Override
	public String getTableName() {
		return "sm_userpassword";
	}

	public UserpasswordVO() {
		super();
	}

	public UserpasswordVO(String newPk_userpassword) {
		this.pk_userpassword = newPk_userpassword;
	}

	public String getPrimaryKey() {
		return this.pk_userpassword;
	}

	public void setPrimaryKey(String newPk_userpassword) {
		this.pk_userpassword = newPk_userpassword;
	}

	public String getEntityName() {
		return "Userpassword";
	}
}
