/*
 * Value object for one row of the sm_userpassword table, each row holding one remembered password
 * of a user. cuserid links the row to the user, user_password holds the encoded password that
 * PasswordChangeChecker.checkRepeatPWD compares against, and ts lets updateUPVO pick the oldest
 * row to delete. pk_userpassword is the primary key, set through setPrimaryKey or the one-argument
 * constructor.
 */
package nc.vo.uap.rbac.userpassword;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFDateTime;

public class UserPasswordVO extends SuperVO {

    private String pk_userpassword;
    private String cuserid;
    private Integer dr;
    /**
     * updateUPVO compares this with before to find the oldest row, so stored rows read there need
     * a non-null ts.
     */
    private UFDateTime ts;
    /**
     * Holds the encoded form, never the plain password, as written by updateUPVO.
     */
    private String user_password;
    /**
     * @return Returns the cuserid.
     */
    public String getCuserid() {
        return cuserid;
    }
    /**
     * @return Returns the dr.
     */
    public Integer getDr() {
        return dr;
    }
    /**
     * @return Returns the ts.
     */
    public UFDateTime getTs() {
        return ts;
    }
    /**
     * @return Returns the user_password.
     */
    public String getUser_password() {
        return user_password;
    }
    /**
     * @param newCuserid The cuserid to set.
     */
    public void setCuserid(String newCuserid) {
        cuserid = newCuserid;
    }
    /**
     * @param newDr The dr to set.
     */
    public void setDr(Integer newDr) {
        dr = newDr;
    }
    /**
     * @param newTs The ts to set.
     */
    public void setTs(UFDateTime newTs) {
        ts = newTs;
    }
    /**
     * @param newUser_password The user_password to set.
     */
    public void setUser_password(String newUser_password) {
        user_password = newUser_password;
    }
    public void validate() throws ValidationException {
        // Collects the names of required fields that are null and throws one NullFieldException
        // listing them, for example both null gives the message prefix followed by
        // "cuserid,pk_userpassword"; only these two fields are checked.
        ArrayList errFields = new ArrayList(); // errFields record those null
                                                // fields that cannot be null.
        if (cuserid == null) {
            errFields.add(new String("cuserid")); }
        if (pk_userpassword == null) {
            errFields.add(new String("pk_userpassword")); }

        StringBuffer message = new StringBuffer();
        message.append("下列字段不能为空:");
        if (errFields.size() > 0) {
            String[] temp = (String[])errFields.toArray(new String[0]);
            // The first name is appended without a comma and each later one is preceded by a
            // comma.
            message.append(temp[0]);          for (int i = 1; i < temp.length; i++) {
                message.append(",");
                message.append(temp[i]);
            }
            throw new NullFieldException(message.toString());
        }
    }

	public String getParentPKFieldName() {
		return null;
	}

	public String getPKFieldName() {
		// Must match the pk_userpassword field, which getPrimaryKey returns.
		return "pk_userpassword";
	}

	public String getTableName() {
		// The history table queried and written by PasswordChangeChecker.
		return "sm_userpassword";
	}
	
	 /**
	  * Leaves every field null, including the key.
	  */
	 public UserPasswordVO() {
	     super();
	 }
    /**
     * 使用表主键构造
     */

    public UserPasswordVO(String newPk_userpassword) {

        // 为主键赋值
        pk_userpassword = newPk_userpassword;
    }

    /**
     * 取得表主键值
     */

    public String getPrimaryKey() {

        return pk_userpassword;
    }

    /**
     * 设置表主键值
     */

    public void setPrimaryKey(String newPk_userpassword) {

        pk_userpassword = newPk_userpassword;
    }

    public String getEntityName() {
        
        return "Userpassword";
    }
    
}
