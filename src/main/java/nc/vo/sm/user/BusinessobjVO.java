/*
 * Holds one business-object definition: an id that serves as primary key, a table and field name,
 * a display name and code, a field type, and the names of a company field, a key field and a
 * restrained field. The generic attribute methods reach four of these by string name. validate
 * checks only the id. toString yields the display name, so a displayed list of these objects shows
 * each busi_name.
 */
package nc.vo.sm.user;

import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;

public class BusinessobjVO extends CircularlyAccessibleValueObject {
  /**
   * busi_id doubles as the primary key: getPrimaryKey, setPrimaryKey and the one-argument
   * constructor all read or write this field.
   */
  private String busi_id;
  private String table_name;
  private String field_name;
  private String busi_name;
  private String busi_code;
  private String fld_type;
  private String pk_corpField;
  private String pkfld;
  private String restrainedField;
public BusinessobjVO() {
    super();
}
/**
 * @param newBusi_id java.lang.String
 */
public BusinessobjVO(String newBusi_id) {
    this.busi_id=newBusi_id;
}
  /**
   * Copies through the superclass clone, so fields are copied shallowly; an exception from that
   * call is caught and ignored, leaving o null, so null is then returned.
   */
  public Object clone() {
	  Object o= null;
	  try {
		  o= super.clone();
	  } catch (Exception e)
	  {}
	  BusinessobjVO businessobj= (BusinessobjVO) o;
	  
	  return businessobj;
  }
/**
 * 返回此实体类的实体名。
 */
public java.lang.String getEntityName() {
	return "Businessobj";
}
/**
 * @return java.lang.String
 */
public java.lang.String getPrimaryKey() {

  return this.busi_id;
}
/**
 * 设置实体类的主键值。
 */
public void setPrimaryKey(java.lang.String primaryKey) {

   this.busi_id=primaryKey;
}
/**
 * @return java.lang.String
 */
public java.lang.String getTable_name() {
	return table_name;
}
/**
 * @return java.lang.String
 */
public java.lang.String getField_name() {
	return field_name;
}
/**
 * @return java.lang.String
 */
public java.lang.String getBusi_name() {
	return busi_name;
}
/**
 * @param newTable_name java.lang.String
 */
public void setTable_name(java.lang.String newTable_name) {
	table_name = newTable_name;
}
/**
 * @param newField_name java.lang.String
 */
public void setField_name(java.lang.String newField_name) {
	field_name = newField_name;
}
/**
 * @param newBusi_name java.lang.String
 */
public void setBusi_name(java.lang.String newBusi_name) {
	busi_name = newBusi_name;
}
/**
 * 检验该value object中的属性的正确性。
 */
public void validate() throws ValidationException {
  // Collects the names of required fields that are null; only busi_id is checked, so the list
  // holds at most one entry.
  java.util.ArrayList errFields = new java.util.ArrayList();

  if(this.busi_id == null)
	errFields.add(new String("busi_id"));

  // The names are joined with commas, so ["busi_id"] becomes "busi_id". The result is passed as
  // the single parameter of a message fetched through getStrByID, and that message is thrown as
  // NullFieldException.
  if (errFields.size() > 0) {
	Object[] temp = errFields.toArray();
	StringBuffer sFlds = new StringBuffer();
	sFlds.append(temp[0]);
	for (int i = 1; i < temp.length; i++) {
		sFlds.append(",");
		sFlds.append(temp[i]);
	}
	String[] paras = new String[] {sFlds.toString()
									};
	java.lang.String message = nc.vo.ml.NCLangRes4VoTransl.getNCLangRes().getStrByID("101601","UPP101601-000152",null,paras);
					  
	 throw new NullFieldException(message);
  }
}
/**
 * Lists table_name, field_name and busi_name only; busi_id is absent here even though
 * getAttributeValue and setAttributeValue accept it.
 */
public String[] getAttributeNames()
{
	return new String[] {
  		"table_name",
			"field_name",
			"busi_name",
    	};
}
/*公共返回属性的方法
*根据属性名称，返回相应变量值
*/
public Object getAttributeValue(String attributeName){

  	 // Calls equals on attributeName, so a null name throws NullPointerException. Unknown names,
  	 // and busi_code, fld_type and the other extra fields, give null.
  	 if (attributeName.equals("busi_id"))
  	  		return busi_id;
  			  	if (attributeName.equals("table_name"))
  	  		return table_name;
  			  	if (attributeName.equals("field_name"))
  	  		return field_name;
  			  	if (attributeName.equals("busi_name"))
  	  		return busi_name;
  			  			  
 return null;
   }

/*给属性赋值
*根据名称给相应变量赋值
*/
public void setAttributeValue(String name, Object value){
 
  // Unknown names change nothing. A non-String value fails the cast with ClassCastException, while
  // a null value is stored.
  if (name.equals("busi_id"))
    	busi_id= (String)value;
    	else if (name.equals( "table_name"))
    	table_name= (String)value;
    	else if (name.equals( "field_name"))
    	field_name= (String)value;
    	else if (name.equals( "busi_name"))
    	busi_name= (String)value;
    		 
}
/**
 * @return java.lang.String
 */
public java.lang.String getBusi_code() {
	return busi_code;
}
/**
 * @return java.lang.String
 */
public java.lang.String getFld_type() 
{
	return fld_type;
}
public String getPk_corpField() {
	return pk_corpField;
}
/**
 * @return java.lang.String
 */
public java.lang.String getPkFld() 
{
	return pkfld;
}
public String getRestrainedField() {
	return restrainedField;
}
/**
 * @param newBusi_code java.lang.String
 */
public void setBusi_code(java.lang.String newBusi_code) {
	busi_code = newBusi_code;
}
/**
 * @param ntype java.lang.String
 */
public void setField_type(java.lang.String ntype) 
{
	// Here the setter name differs from its getter: setField_type writes fld_type, which
	// getFld_type returns.
	fld_type = ntype; 
}
/**
 * @param newPk_corpField java.lang.String
 */
public void setPk_corpField(String newPk_corpField) {
	pk_corpField = newPk_corpField;
}
/**
 * @param fld java.lang.String
 */
public void setPkFld(java.lang.String fld) 
{
	pkfld = fld;
}
public void setRestrainedField(String newRestrainedField) {
	restrainedField = newRestrainedField;
}
/**
 * 将此对象直接输出成字符串
 *
 */
public String toString()
{
	// Returns busi_name as is, so an object whose name was never set prints as null.
	return busi_name;
}
}
