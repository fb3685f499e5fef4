/*
 * Holds one record with its own id, a function id, a field value, a company key, a business-object
 * id, an operate sign, an enabled flag and a group id. Each column except group_id also has a
 * static field descriptor built on first request. getFields returns those seven descriptors in a
 * fixed order, for code that walks the record generically. validate rejects only a missing
 * datapower_id, throwing NullFieldException with a message from the language resource.
 */
package nc.vo.sm.user;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class DatapowerVO extends ValueObject 
{
  /**
   * datapower_id is the primary key, read and written by getPrimaryKey, setPrimaryKey and the
   * one-argument constructor; busi_id is a separate column with its own accessors.
   */
  private String datapower_id;
  private String fun_id;
  private String fld_value;
  private String pk_corp;
  private String busi_id;
  private String operate_sign;
  /**
   * An Integer, so it can be null as well as any number; nothing here limits its values.
   */
  private Integer isable;

public DatapowerVO() {
    super();
}
/**
 * @param newDatapower_id java.lang.String
 */
public DatapowerVO(String newDatapower_id) {
    this.datapower_id=newDatapower_id;
}
/*（非 Javadoc）
 * @see java.lang.Object#clone()
 */
public Object clone() 
{
	// Shallow copy via the superclass clone; if that call throws, the catch ignores it and null is
	// returned.
	Object o= null;
	try 
	  {
		o= super.clone();
	  } 
	catch (Exception e)
	{}
	DatapowerVO datapower= (DatapowerVO) o;
	return datapower;
}
/**
 * 返回此实体类的实体名。
 */
public java.lang.String getEntityName() 
{
	// Returns "Datapower", the same entity name that DataAreaVO reports.
	return "Datapower";
}
/**
 * @return java.lang.String
 */
public java.lang.String getPrimaryKey() 
{
	return this.datapower_id;
}
/**
 * 设置实体类的主键值。
 */
public void setPrimaryKey(java.lang.String primaryKey) 
{
  this.datapower_id = primaryKey;
}
/**
 * @return java.lang.String
 */
public java.lang.String getFun_id() 
{
	return fun_id;
}
/**
 * @return java.lang.String
 */
public java.lang.String getFld_value() 
{
	
	return this.fld_value; 
}
/**
 * @return java.lang.String
 */
public java.lang.String getPk_corp() 
{
	return pk_corp;
}
/**
 * @return java.lang.String
 */
public java.lang.String getBusi_id() 
{
	return busi_id;
}
/**
 * @return java.lang.String
 */
public java.lang.String getOperate_sign() 
{
	return operate_sign;
}
/**
 * @return java.lang.Integer
 */
public java.lang.Integer getIsable() 
{
	return isable;
}
/**
 * @param newFun_id java.lang.String
 */
public void setFun_id(java.lang.String newFun_id)
{
	this.fun_id = newFun_id;
}
/**
 * @param newFld_value java.lang.String
 */
public void setFld_value(java.lang.String newFld_value)
{ 
	this.fld_value = newFld_value;
}
/**
 * @param newPk_corp java.lang.String
 */
public void setPk_corp(java.lang.String newPk_corp)
{
	pk_corp = newPk_corp; 
}
/**
 * @param newBusi_id java.lang.String
 */
public void setBusi_id(java.lang.String newBusi_id)
{
	this.busi_id = newBusi_id;
}
/**
 * @param newOperate_sign java.lang.String
 */
public void setOperate_sign(java.lang.String newOperate_sign)
{
	this.operate_sign = newOperate_sign;
}
/**
 * @param newIsable java.lang.Integer
 */
public void setIsable(java.lang.Integer newIsable)
{
	this.isable = newIsable; 
}


/**
 * 检验该value object中的属性的正确性。
 */
public void validate() throws ValidationException 
{
  // A null datapower_id gives the list ["datapower_id"], joined into "datapower_id". That string
  // is passed as the sole parameter of a message from the language resource, which is thrown as
  // NullFieldException. All other fields may be null.
  java.util.ArrayList errFields = new java.util.ArrayList();

  if(this.datapower_id == null)
	errFields.add(new String("datapower_id"));

  if (errFields.size() > 0) {
	Object[] temp = errFields.toArray();
	StringBuffer sFlds = new StringBuffer();
	sFlds.append(temp[0]);
	for (int i = 1; i < temp.length; i++) {
		sFlds.append(",");
		sFlds.append(temp[i]);
	}
	String[] paras = new String[] {sFlds.toString()};
	String message = nc.vo.ml.NCLangRes4VoTransl.getNCLangRes().getStrByID("101601","UPP101601-000152",null,paras);						  
	throw new NullFieldException(message);
  }
}
  /**
   * Descriptor caches shared by every instance; each starts null and is filled on the first call
   * of its getter.
   */
  private static nc.vo.pub.StringField datapower_idField = null;
  private static nc.vo.pub.StringField fun_idField = null;
  private static nc.vo.pub.StringField fld_valueField = null;
  private static nc.vo.pub.StringField pk_corpField = null;
  private static nc.vo.pub.StringField busi_idField = null;
  private static nc.vo.pub.StringField operate_signField = null;
  private static nc.vo.pub.IntegerField isableField = null;


/**
 * Creates the descriptor on first call, names it after the column, and sets the label to the
 * literal four-letter string "null", not a null reference. Any Throwable goes to handleException,
 * and the field's current value is then returned, which is still null if construction failed.
 */
public static nc.vo.pub.StringField getDatapower_idField() {
		try {
			if (datapower_idField == null) {
				datapower_idField = new nc.vo.pub.StringField();

				datapower_idField.setName("datapower_id");
				datapower_idField.setLabel("null");

			}

		} catch (Throwable exception) {
			handleException(exception);
		}
		return datapower_idField;
	}
public static nc.vo.pub.StringField getFun_idField() {
	try {
		if (fun_idField == null) {
			fun_idField = new nc.vo.pub.StringField();

			fun_idField.setName("fun_id");
			fun_idField.setLabel("null");

		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return fun_idField;
}
public static nc.vo.pub.StringField getFld_valueField() {
	try {
		if (fld_valueField == null) {
			fld_valueField = new nc.vo.pub.StringField();

			fld_valueField.setName("fld_value");
			fld_valueField.setLabel("null");

		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return fld_valueField;
}
public static nc.vo.pub.StringField getPk_corpField() {
	try {
		if (pk_corpField == null) {
			pk_corpField = new nc.vo.pub.StringField();

			pk_corpField.setName("pk_corp");
			pk_corpField.setLabel("null");

		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return pk_corpField;
}
public static nc.vo.pub.StringField getBusi_idField() {
	try {
		if (busi_idField == null) {
			busi_idField = new nc.vo.pub.StringField();

			busi_idField.setName("busi_id");
			busi_idField.setLabel("null");

		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return busi_idField;
}
public static nc.vo.pub.StringField getOperate_signField() {
	try {
		if (operate_signField == null) {
			operate_signField = new nc.vo.pub.StringField();

			operate_signField.setName("operate_sign");
			operate_signField.setLabel("null");

		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return operate_signField;
}
/**
 * Same lazy pattern as the string descriptors, but builds an IntegerField to match the Integer
 * type of isable.
 */
public static nc.vo.pub.IntegerField getIsableField() {
	try {
		if (isableField == null) {
			isableField = new nc.vo.pub.IntegerField();

			isableField.setName("isable");
			isableField.setLabel("null");

		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return isableField;
}
/**
 * Index order is datapower_id, fun_id, fld_value, pk_corp, busi_id, operate_sign, isable. group_id
 * has a descriptor from getGroup_idField but is not part of this array.
 */
public nc.vo.pub.FieldObject[] getFields() {
  // The length 7 must equal the number of assignments below; adding a column here means raising
  // it, or the extra index throws ArrayIndexOutOfBoundsException.
  nc.vo.pub.FieldObject[] fields = new nc.vo.pub.FieldObject[7];
  
  fields[0] = getDatapower_idField(); 
  fields[1] = getFun_idField(); 
  fields[2] = getFld_valueField(); 
  fields[3] = getPk_corpField(); 
  fields[4] = getBusi_idField(); 
  fields[5] = getOperate_signField(); 
  fields[6] = getIsableField(); 
				
  return fields;
}
/**
 * group_id is reached only through its own accessors; validate and getFields do not use it.
 */
private String group_id;

public java.lang.String getGroup_id() {
	return group_id;
}
private static nc.vo.pub.StringField group_idField = null;


/**
 * Built lazily like the other descriptors, with the same literal "null" label, but callers get it
 * only by calling this method directly.
 */
public static nc.vo.pub.StringField getGroup_idField() {
	try {
		if (group_idField == null) {
			group_idField = new nc.vo.pub.StringField();

			group_idField.setName("group_id");
			group_idField.setLabel("null");

		}

	} catch (Throwable exception) {
		handleException(exception);
	}
	return group_idField;
}
public void setGroup_id(java.lang.String newgroup_id)
{ 
	this.group_id = newgroup_id;
}

}
