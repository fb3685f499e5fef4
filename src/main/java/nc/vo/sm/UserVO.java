/*
 * Holds one user record and reports sm_user as its table and cuserid as its key column. Typed
 * accessors and the string-keyed getAttributeValue and setAttributeValue reach the same fields, so
 * a value set one way reads back the other way. validate requires only a non-null user id and
 * raises a NullFieldException listing the missing fields. Authentication mode and password type
 * are stored as codes matching the constants, but nothing here checks that a stored value is one
 * of them.
 */
package nc.vo.sm;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;

/**
 * 用户vo
 */

public class UserVO extends SuperVO {
  static final long serialVersionUID = -1720312693151966437L;

  /**
   * Authentication mode codes 0, 1 and 2 pair in order with the three display strings below, and
   * m_iAuthenMode starts at the static-password code.
   */
  public final static Integer AUTHENMODE_STATICPWD = new Integer(0);

  public final static Integer AUTHENMODE_DYNAMICPWD = new Integer(1);
  public final static Integer AUTHENMODE_CAAUTHEN = new Integer(2);
  public final static String AUTHENMODE_STR_STATICPWD = "静态密码";

  public final static String AUTHENMODE_STR_DYNAMICPWD = "动态密码";

  public final static String AUTHENMODE_STR_CAAUTHEN = "CA认证";

  protected java.lang.String userId;

  protected java.lang.String userPassword;

  protected java.lang.String userNote;

  protected java.lang.String userName;

  protected java.lang.String userCode;

  private java.lang.String m_lang;

  // 用于身份验证的字段
  protected String _strIdentityVerifyCode = "";

  protected UFDate ableDate;

  protected Integer m_iAuthenMode = AUTHENMODE_STATICPWD;

  protected java.lang.String corpId;

  protected UFDate disableDate;

  /**
   * Unlike several other fields, this has no default, so getLocked and
   * getAttributeValue("islocked") return null until a value is set.
   */
  protected UFBoolean isLocked;

  /**
   * Holds one of the PWDTYPE constants.
   */
  protected int pwdtype = PWDTYPE_UNLIMIT;

  protected String pwdparam;

  /**
   * Password type codes held in pwdtype; a new user starts at PWDTYPE_UNLIMIT, which is 0.
   */
  public static final int PWDTYPE_UNLIMIT = 0;

  public static final int PWDTYPE_INVALIDATETIME = 1;

  public static final int PWDTYPE_LimitDay = 2;

  /**
   * Reachable by the attribute name "pwdlevelcode", but getAttributeNames does not list it, so
   * code that walks those names never visits this field.
   */
  private String pwdlevelcode = null;
  public UserVO() {

    super();
  }

  /**
   * Sets only the key; every other field keeps its declared default.
   */
  public UserVO(String userId) {
    this.userId = userId;
  }

  public String getEntityName() {
    return "User";
  }

  /**
   * The primary key is the user id, which is the same field the attribute methods reach under
   * "cuserid".
   */
  public java.lang.String getPrimaryKey() {
    return userId;
  }

  public void setPrimaryKey(java.lang.String newUserId) {
    userId = newUserId;
  }

  public java.lang.String getUserPassword() {

    return userPassword;
  }

  public java.lang.String getUserNote() {

    return userNote;
  }

  public java.lang.String getUserName() {

    return userName;
  }

  public java.lang.String getUserCode() {

    return userCode;
  }

  public void setUserPassword(java.lang.String newUserPassword) {

    this.userPassword = newUserPassword;
  }

  public void setUserNote(java.lang.String newUserNote) {

    this.userNote = newUserNote;
  }

  public void setUserName(java.lang.String newUserName) {

    this.userName = newUserName;
  }

  public void setUserCode(java.lang.String newUserCode) {

    this.userCode = newUserCode;
  }

  /**
   * validate 方法。
   */
  public void validate() throws ValidationException {
    // Collects the names of required fields that are null; only userId is checked, so the list
    // holds zero or one entry.
    ArrayList errFields = new ArrayList();
    if (userId == null)
      errFields.add(new String("userId"));
    StringBuffer message = new StringBuffer();
    message.append("下列字段不能为空：");
    // An empty list means no exception. Otherwise the names follow the fixed prefix, joined by the
    // Chinese enumeration comma, so a null userId gives the prefix followed by "userId".
    if (errFields.size() > 0) {
      Object temp[] = errFields.toArray();
      message.append(temp[0]);
      for (int i = 1; i < temp.length; i++) {
        message.append("、");
        message.append(temp[i]);
      }
      throw new NullFieldException(message.toString());
    }

  }

  /**
   * 功能：返回 生效日期属性
   */
  public UFDate getAbleDate() {
    return ableDate;
  }

  /**
   * 功能：返回 认证模式属性
   */
  public Integer getAuthenMode() {
    return m_iAuthenMode;
  }

  /**
   * 功能：返回 公司 ID 属性
   */
  public java.lang.String getCorpId() {
    return corpId;
  }

  public UFDate getDisableDate() {
    return disableDate;
  }

  /**
   * 功能：得到身份校验代码
   */
  public String getIdentityVerifyCode() {
    return _strIdentityVerifyCode;
  }

  public UFBoolean getLocked() {
    return isLocked;
  }

  public void setAbleDate(UFDate newAbleDate) {
    ableDate = newAbleDate;
  }

  /**
   * 功能：设置 认证模式属性
   */
  public void setAuthenMode(Integer newAuthenMode) {
    m_iAuthenMode = newAuthenMode;
  }

  /**
   * 功能：设置 公司ID属性
   */
  public void setCorpId(java.lang.String newCorpId) {
    corpId = newCorpId;
  }

  public void setDisableDate(UFDate newDisableDate) {
    disableDate = newDisableDate;
  }

  /**
   * 设置身份校验代码(用于身份验证或做其他校验，与数据库映射)
   */
  public void setIdentityVerifyCode(String code) {
    _strIdentityVerifyCode = code;
  }

  public void setLocked(UFBoolean newislocked) {
    isLocked = newislocked;
  }

  /**
   * 功能：用于格式转化
   */
  public String toString() {
    // Joins code and name with one space, and a null part prints as "null": code "u01" with no
    // name gives "u01 null".
    return getUserCode() + " " + getUserName();
  }

  public java.lang.String getLang() {
    return m_lang;
  }

  public void setLang(java.lang.String newLang) {
    m_lang = newLang;
  }

  public String getPwdparam() {
    return pwdparam;
  }

  public void setPwdparam(String pwdparam) {
    this.pwdparam = pwdparam;
  }

  public int getPwdtype() {
    return pwdtype;
  }

  public void setPwdtype(int pwdtype) {
    this.pwdtype = pwdtype;
  }

  /**
   * Builds a new array of thirteen names on each call, so callers may modify it; neither
   * pwdlevelcode nor the "corpid" alias is included.
   */
  public String[] getAttributeNames() {
    String[] names = { "cuserid", "abledate", "stridentity", "disabledate", "m_lang", "islocked",
        "pk_corp", "usercode", "username", "usernote", "userpassword", "pwdtype", "pwdparam" };
    return names;

  }

  /**
   * Matches names exactly, case-sensitively. An unknown name returns null, and a null name throws
   * a NullPointerException. Corp is read under "corpid" or "pk_corp".
   */
  public Object getAttributeValue(String attributeName) {
    if (attributeName.equals("cuserid")) {
      return userId;
    } else if (attributeName.equals("abledate")) {
      return ableDate;

    } else if (attributeName.equals("stridentity")) {
      return _strIdentityVerifyCode;
    } else if (attributeName.equals("disabledate")) {
      return disableDate;
    } else if (attributeName.equals("m_lang")) {
      return m_lang;
    } else if (attributeName.equals("islocked")) {
      return isLocked;
    } else if (attributeName.equals("corpid") || attributeName.equals("pk_corp")) {
      return corpId;
    } else if (attributeName.equals("usercode")) {
      return userCode;
    } else if (attributeName.equals("username")) {
      return userName;
    } else if (attributeName.equals("usernote")) {
      return userNote;

    } else if (attributeName.equals("userpassword")) {
      return userPassword;
    } else if (attributeName.equals("pwdtype")) {
      // Boxes the primitive, so this name always yields a non-null Integer.
      return new Integer(pwdtype);
    } else if (attributeName.equals("pwdparam")) {
      return pwdparam;
    } else if (attributeName.equals("pwdlevelcode")) {
      return pwdlevelcode;
    }

    return null;
  }

  /**
   * Uses the same names as getAttributeValue, and an unknown name is silently ignored. A null name
   * throws a NullPointerException, which the ClassCastException handler does not catch, so it
   * propagates.
   */
  public void setAttributeValue(String name, Object value) {
    try {
      if (name.equals("cuserid"))
        userId = (java.lang.String) value;
      else if (name.equals("abledate")) {
        ableDate = (UFDate) value;
      } else if (name.equals("stridentity")) {
        _strIdentityVerifyCode = (String) value;
      } else if (name.equals("disabledate")) {
        disableDate = (UFDate) value;
      } else if (name.equals("m_lang")) {
        m_lang = (String) value;
      } else if (name.equals("islocked")) {
        isLocked = (UFBoolean) value;
      } else if (name.equals("corpid") || name.equals("pk_corp")) {
        corpId = (java.lang.String) value;
      } else if (name.equals("usercode")) {
        userCode = (java.lang.String) value;
      } else if (name.equals("username")) {
        userName = (java.lang.String) value;
      } else if (name.equals("usernote")) {
        userNote = (java.lang.String) value;
      } else if (name.equals("userpassword")) {
        userPassword = (java.lang.String) value;
      } else if (name.equals("pwdtype")) {
        // A null value throws a NullPointerException that passes through uncaught, while a
        // non-Integer value is turned into the ClassCastException below.
        pwdtype = ((Integer) value).intValue();
      } else if (name.equals("pwdparam")) {
        pwdparam = (java.lang.String) value;
      } else if (name.equals("pwdlevelcode")) {
        pwdlevelcode = ((java.lang.String) value);
      }
    } catch (ClassCastException ex) {
      // Throws a new exception naming the attribute and the offending value; the original
      // exception is not attached as its cause.
      throw new ClassCastException("setAttributeValue方法中为 " + name + " 赋值时类型转换错误！（值：" + value
          + "）");
    }

  }

  public String getParentPKFieldName() {
    return null;
  }

  /**
   * Must stay the same as the "cuserid" name that getPrimaryKey's field uses in the attribute
   * methods.
   */
  public String getPKFieldName() {
    return "cuserid";
  }

  public String getTableName() {
    return "sm_user";
  }

  public String getPwdlevelcode() {
    return pwdlevelcode;
  }

  public void setPwdlevelcode(String pwdlevelcode) {
    this.pwdlevelcode = pwdlevelcode;
  }

}
