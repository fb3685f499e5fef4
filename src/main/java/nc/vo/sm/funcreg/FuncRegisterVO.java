/*
 * Carries one registered function node: its id, code, name, class name, flags, parent id and
 * owning corp. These can be read and written through typed accessors or by name, mostly with
 * column-style names such as "fun_code". Equality and hashing go by className alone, so hash-based
 * collections treat two nodes with the same class name as one. validate requires ten fields to be
 * non-null; the other fields, and the values kept only through their own setters, may stay unset.
 */
package nc.vo.sm.funcreg;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;

public class FuncRegisterVO extends CircularlyAccessibleValueObject {
  // Fixed, so arrays that FuncRegister keeps in the client's file cache still read back.
  private static final long serialVersionUID = 7312256783251105207L;
  private String cFunID;
  private String funName;
  private String funCode;
  private String className;
  private String dispCode;
  private String dsName;
  private Integer forbidFlag;
  private String funDesc;
  private Integer funLevel;
  private Integer funProperty;
  private Integer groupFlag;
  private String helpName;
  /**
   * The organization type starts as "1" and the three UFBoolean flags below start as FALSE, so a
   * fresh object reports no parameters, no button log and no button power until these are set.
   */
  private String m_orgtypecode = "1";
  private String m_resid =  null;
	/** 父节点ID */
  private String parentId;
  private UFBoolean isHasPara = UFBoolean.FALSE;

  private UFBoolean isneedbuttonlog=UFBoolean.FALSE;
  
  private UFBoolean isbuttonpower = UFBoolean.FALSE;
  
  /**
   * Stays at the char zero value until setModuleType is called; it cannot be reached by attribute
   * name and validate does not check it.
   */
  private char moduleType;
	/** 所属公司 */
  private String pkCorp;
  private String subsystemId;
  private Integer systemFlag;

  /**
   * The no-argument constructor leaves cFunID null, which validate reports as missing.
   */
  public FuncRegisterVO() {
    super();
  }
  /**
   * FuncRegisterVO 构造子注解。
   */
  public FuncRegisterVO(String newCFunID) {
    super();
    cFunID = newCFunID;
  }
  /**
   * clone 方法。
   */
  public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    }
    catch (Exception e) {
    }
    return ((FuncRegisterVO) o);
  }

	/**
	 * 比较两个功能VO，true表示相等，反之，不相等。
	 * 类名相等，则功能VO相等
	 * 
	 */
  public boolean equals(Object obj) {
	  // Equality depends only on className; two distinct objects with a null className are never
	  // equal. hashCode is overridden to match this.
	  if(this == obj)
		  return true;
	  // instanceof is false for null, so equals(null) returns false.
	  if(obj instanceof FuncRegisterVO && getClassName() != null && getClassName().equals(((FuncRegisterVO)obj).getClassName()))
		  return true;
	  return false;
  }

  /**
   * Returns 0 for a null className, matching equals. Changing className while the object sits in a
   * HashSet or HashMap leaves it filed under its old hash.
   */
  public int hashCode() {
	  return getClassName() == null ? 0 : getClassName().hashCode();
  }

  /**
   * 返回对象的属性名数组。
   * 
   * @return java.lang.String[]
   *  
   */
  public String[] getAttributeNames() {
    // These fourteen names are the read keys of getAttributeValue. cFunID, dsName, moduleType, the
    // org type, resid and the UFBoolean flags are left out, so code that iterates these names
    // never sees them.
    return new String[] { "fun_name", "forbid_flag", "disp_code", "fun_code",
        "fun_level", "group_flag", "class_name", "system_flag", "fun_property",
        "pk_corp", "parent_id", "fun_desc", "subsystem_id", "help_name" };
  }

  public Object getAttributeValue(String attributeName) {
    // Only the underscore names and "cFunID" are recognized here; a camel-case name such as
    // "funName", or any unknown name, returns null.
    if (attributeName.equals("cFunID")) {
      return cFunID;
    }
    else if (attributeName.equals("fun_name")) {
      return funName;
    }
    else if (attributeName.equals("forbid_flag")) {
      return forbidFlag;
    }
    else if (attributeName.equals("disp_code")) {
      return dispCode;
    }
    else if (attributeName.equals("fun_code")) {
      return funCode;
    }
    else if (attributeName.equals("fun_level")) {
      return funLevel;
    }
    else if (attributeName.equals("group_flag")) {
      return groupFlag;
    }
    else if (attributeName.equals("class_name")) {
      return className;
    }
    else if (attributeName.equals("system_flag")) {
      return systemFlag;
    }
    else if (attributeName.equals("fun_property")) {
      return funProperty;
    }
    else if (attributeName.equals("pk_corp")) {
      return pkCorp;
    }
    else if (attributeName.equals("parent_id")) {
      return parentId;
    }
    else if (attributeName.equals("fun_desc")) {
      return funDesc;
    }
    else if (attributeName.equals("subsystem_id")) {
      return subsystemId;
    }
    else if (attributeName.equals("help_name")) {
      return helpName;
    }
    return null;
  }
  /**
   * @return String
   */
  public String getClassName() {
    return className;
  }
  /**
   * @return String
   */
  public String getDispCode() {
    return dispCode;
  }
  /**
   * The data source name is kept only through getDsName and setDsName; it is not among the
   * attribute names and validate does not require it.
   */
  public String getDsName() {
    return dsName;
  }
  /**
   * @return java.lang.String
   */
  public java.lang.String getEntityName() {
    return "FuncRegister";
  }
  /**
   * 获得禁用标志
   */
  public Integer getForbidFlag() {
    return forbidFlag;
  }
  /**
   * 获得功能代码
   */
  public String getFunCode() {
    return funCode;
  }
  /**
   * 获得功能说明
   */
  public String getFunDesc() {
    return funDesc;
  }
  /**
   * 获得功能等级
   */
  public Integer getFunLevel() {
    return funLevel;
  }
  /**
   * 获得功能名称
   */
  public String getFunName() {
    return funName;
  }
  /**
   * 获得功能性质
   */
  public Integer getFunProperty() {
    return funProperty;
  }
  /**
   * 获得分组标志
   */
  public Integer getGroupFlag() {
    return groupFlag;
  }
  public String getHelpName() {
    return helpName;
  }
  /**
   * 获得模块类型
   */
  public char getModuleType() {
    return moduleType;
  }
  /**
   * 取得组织类型
   * 
   * 
   */
  public String getOrgTypecode() {
    return m_orgtypecode;
  }
  /**
   * 获得父节点ID
   */
  public String getParentId() {
    return parentId;
  }
  /**
   * 获得所属公司
   */
  public String getPkCorp() {
    return pkCorp;
  }

  /** 获得主键值 */
  public String getPrimaryKey() {
    // getPrimaryKey and getFunID return the same cFunID that setPrimaryKey, the one-argument
    // constructor and setAttributeValue("cFunID") write.
    return cFunID;
  }

  /**
   * 返回基本信息中功能ID
   * 
   * return java.lang.String
   */
  public String getFunID() {
    return cFunID;
  }
  /**
   * 返回资源ID
   * 
   * 
   */
  public String getResid() {
    // The resource id stays null unless setResid is called; like the org type, it is kept outside
    // the attribute names.
    return m_resid;
  }

  /**
   * 获得子系统号
   * 
   */
  public String getSubsystemId() {
    return subsystemId;
  }
  /**
   * 获得系统标志
   */
  public Integer getSystemFlag() {
    return systemFlag;
  }

  /**
   * 获得是否有参数标志
   */
  public UFBoolean hasPara() {
    // Returns the stored flag, FALSE by default; setHasPara can replace it with null, so callers
    // cannot rely on a non-null value after that.
    return isHasPara;
  }

  /**
   * Both the write names ("funName") and the read names ("fun_name") are accepted, so a value
   * read by an attribute name can be written back with the same name.
   */
  public void setAttributeValue(String name, Object value) {
    // Unknown names are ignored. Each value is cast to its field's type, so passing an Integer for
    // a String field, or the reverse, throws ClassCastException.
    if (name.equals("cFunID")) {
      cFunID = (String) value;
    }
    else if (name.equals("funName") || name.equals("fun_name")) {
      funName = (String) value;
    }
    else if (name.equals("forbidFlag") || name.equals("forbid_flag")) {
      forbidFlag = (Integer) value;
    }
    else if (name.equals("disp_code")) {
      dispCode = (String) value;
    }
    else if (name.equals("funCode") || name.equals("fun_code")) {
      funCode = (String) value;
    }
    else if (name.equals("funLevel") || name.equals("fun_level")) {
      funLevel = (Integer) value;
    }
    else if (name.equals("groupFlag") || name.equals("group_flag")) {
      groupFlag = (Integer) value;
    }
    else if (name.equals("className") || name.equals("class_name")) {
      // Writing the class name here changes what equals and hashCode see for this object.
      className = (String) value;
    }
    else if (name.equals("systemFlag") || name.equals("system_flag")) {
      systemFlag = (Integer) value;
    }
    else if (name.equals("funProperty") || name.equals("fun_property")) {
      funProperty = (Integer) value;
    }
    else if (name.equals("pkCorp") || name.equals("pk_corp")) {
      pkCorp = (String) value;
    }
    else if (name.equals("parentId") || name.equals("parent_id")) {
      parentId = (String) value;
    }
    else if (name.equals("funDesc") || name.equals("fun_desc")) {
      funDesc = (String) value;
    }
    else if (name.equals("subsystemId") || name.equals("subsystem_id")) {
      subsystemId = (String) value;
    }
    else if (name.equals("helpName") || name.equals("help_name")) {
      helpName = (String) value;
    }
  }
  /**
   * @param newClassName String
   */
  public void setClassName(String newClassName) {
    className = newClassName;
  }
  /**
   * @param newDispCode String
   */
  public void setDispCode(String newDispCode) {
    dispCode = newDispCode;
  }
  public void setDsName(String newDsName) {
    dsName = newDsName;
  }
  /**
   * 设置禁用标志
   */
  public void setForbidFlag(java.lang.Integer newForbidFlag) {
    forbidFlag = newForbidFlag;
  }
  /**
   * 设置功能代码
   */
  public void setFunCode(String newFunCode) {
    funCode = newFunCode;
  }
  /**
   * 设置功能说明
   */
  public void setFunDesc(String newFunDesc) {
    funDesc = newFunDesc;
  }
  /**
   * 设置功能级别
   */
  public void setFunLevel(java.lang.Integer newFunLevel) {
    funLevel = newFunLevel;
  }
  /**
   * 设置功能名称
   */
  public void setFunName(java.lang.String newFunName) {
    funName = newFunName;
  }
  /**
   * 设置功能性质
   */
  public void setFunProperty(java.lang.Integer newFunProperty) {
    funProperty = newFunProperty;
  }
  /**
   * 设置分组标志
   */
  public void setGroupFlag(java.lang.Integer newGroupFlag) {
    groupFlag = newGroupFlag;
  }
  /**
   * 设置是否有参数标志
   */
  public void setHasPara(UFBoolean newHasPara) {
    isHasPara = newHasPara;
  }
  public void setHelpName(String newHelpName) {
    helpName = newHelpName;
  }
  /**
   * 设置模块类型
   */
  public void setModuleType(char newModuleType) {
    moduleType = newModuleType;
  }
  /**
   * 设置组织类型
   * 
   * 
   */
  public void setOrgTypecode(String orgtypecode) {
    m_orgtypecode = orgtypecode;
  }
  /**
   * 设置父节点ID号
   */
  public void setParentId(java.lang.String newParentId) {
    parentId = newParentId;
  }
  /**
   * 设置所属公司
   */
  public void setPkCorp(java.lang.String newPkCorp) {
    pkCorp = newPkCorp;
  }
  public void setPrimaryKey(String cFunID) {
    this.cFunID = cFunID;
  }
  /**
   * 设置资源ID
   * 
   * 
   */
  public void setResid(String resid) {
    m_resid = resid;
  }
  /**
   * 设置子系统号
   */
  public void setSubsystemId(java.lang.String newSubsystemId) {
    subsystemId = newSubsystemId;
  }
  /**
   * 设置系统标志
   */
  public void setSystemFlag(Integer newSystemFlag) {
    systemFlag = newSystemFlag;
  }
  /**
   * Returns funName, so a node displays by its name, and this returns null while the name is
   * unset.
   */
  public String toString() {
    return funName;
  }
  /**
   * 校验对象各属性之间的数据逻辑正确性。
   * 
   * @exception nc.vo.pub.ValidationException
   *                如果校验失败，抛出ValidationException，对错误进行解释。
   */
  public void validate() throws ValidationException {
    // 检查数据的完整性
    ArrayList errFields = new ArrayList();
    // 字段不能为空
    if (cFunID == null) {
      errFields.add(new String("cFunID"));
    }
    if (funName == null) {
      errFields.add(new String("funName"));
    }
    if (forbidFlag == null) {
      errFields.add(new String("forbidFlag"));
    }

    if (funCode == null) {
      errFields.add(new String("funCode"));
    }

    if (funLevel == null) {
      errFields.add(new String("funLevel"));
    }
    if (groupFlag == null) {
      errFields.add(new String("groupFlag"));
    }
    if (className == null) {
      errFields.add(new String("className"));
    }
    if (systemFlag == null) {
      errFields.add(new String("systemFlag"));
    }
    if (funProperty == null) {
      errFields.add(new String("funProperty"));
    }
    if (subsystemId == null) {
      errFields.add(new String("subsystemId"));
    }

    // Missing names are joined with commas in check order, so a VO lacking only funName and
    // className gets the parameter "funName,className". Fields not checked above, such as pkCorp,
    // parentId, dispCode, funDesc and helpName, may stay null.
    if (errFields.size() > 0) {
      Object[] temp = errFields.toArray();
      StringBuffer sFlds = new StringBuffer();
      sFlds.append(temp[0]);
      for (int i = 1; i < temp.length; i++) {
        sFlds.append(",");
        sFlds.append(temp[i]);
      }
      String message = NCLangRes4VoTransl.getNCLangRes().getStrByID(
          "101601", "UPP101601-000152", null,
          new String[] { sFlds.toString() });
      throw new NullFieldException(message);
    }
  }
  public UFBoolean isIsneedbuttonlog() {
    return isneedbuttonlog;
  }
  public void setisneedbuttonlog(UFBoolean value) {
    isneedbuttonlog = value;
  }
/**
 * Returns the flag as stored: FALSE at first, or whatever setIsbuttonpower last received,
 * including null.
 */
public UFBoolean getIsbuttonpower() {
	return isbuttonpower;
}

/**
 * @param isbuttonpower UFBoolean
 */
public void setIsbuttonpower(UFBoolean isbuttonpower) {
	this.isbuttonpower = isbuttonpower;
}
}
