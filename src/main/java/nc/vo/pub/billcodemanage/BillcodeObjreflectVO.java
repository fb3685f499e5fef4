/*
 * Links a bill code object reference to an object key and a table name, under a key of its own. It
 * also carries four extra members that have no field descriptors: a corp name, a name, a code and
 * an int status. The four main columns follow the same pattern as the other bill code VOs: public
 * String fields with lazily created, shared static descriptors. getFields covers only those four
 * columns. clone writes every field, the extras included, onto the copy explicitly. validate
 * checks only that the primary key is set.
 */
package nc.vo.pub.billcodemanage;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.FieldObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class BillcodeObjreflectVO extends ValueObject { 
public String m_pk_billcodeobjreflect;
public String m_objref;
public String m_pk_obj;
public String m_objtab;
   private static StringField m_pk_billcodeobjreflectField;
   private static StringField m_objrefField;
   private static StringField m_pk_objField;
   private static StringField m_objtabField;

public BillcodeObjreflectVO() {
    super();
} 

public BillcodeObjreflectVO(String newPk_billcodeobjreflect) {
    super();
    m_pk_billcodeobjreflect = newPk_billcodeobjreflect;
} 

public Object clone() {
	  // If super.clone throws, the exception is dropped and o stays null, so the first field
	  // assignment below fails with a NullPointerException.
	  Object o = null;
	  try {
	    o = super.clone();
	  }  catch (Exception e) {
	  }

	  BillcodeObjreflectVO billcodeObjreflect = (BillcodeObjreflectVO) o;
      // Every field is written onto the copy from this instance, so the copy's values come from
      // here whatever the inherited clone already copied.
      billcodeObjreflect.m_objref=this.m_objref;
      billcodeObjreflect.m_objtab=this.m_objtab;
	  billcodeObjreflect.m_pk_billcodeobjreflect = m_pk_billcodeobjreflect;
	  billcodeObjreflect.m_pk_obj = this.m_pk_obj;
	  // name, code, status and corpName are private. Code inside the class can still reach them on
	  // the copy.
	  billcodeObjreflect.name = this.name;
	  billcodeObjreflect.code = this.code;
	  billcodeObjreflect.status = this.status;
      billcodeObjreflect.corpName = this.corpName;
	  return billcodeObjreflect;
  } 

/**
 * A fixed literal, the same for every instance.
 */
public String getEntityName() {
  return "BillcodeObjreflect";
} 
/**
 * Return the BillcodeObjreflectVO's Primary Key value 
 * @return String
 */ 
public String getPrimaryKey() {
    // Reads the same field as getPk_billcodeobjreflect; setPrimaryKey and setPk_billcodeobjreflect
    // both write it.
    return m_pk_billcodeobjreflect;
} 
/**
 * Set the BillcodeObjreflectVO's Primary Key value 
 * @param String newPk_billcodeobjreflect
 */ 
public void setPrimaryKey(String newPk_billcodeobjreflect) {
    m_pk_billcodeobjreflect = newPk_billcodeobjreflect;
} 
/**
 * 访问属性m_pk_billcodeobjreflect的方法。
 */
public String getPk_billcodeobjreflect()  {
	return m_pk_billcodeobjreflect;
} 
   /**
 * 访问属性m_objref的方法。
 */
public String getObjref()  {
	return m_objref;
} 
/**
 * 访问属性m_pk_obj的方法。
 */
public String getPk_obj()  {
	return m_pk_obj;
} 
/**
 * 访问属性m_objtab的方法。
 */
public String getObjtab()  {
	return m_objtab;
} 
  /**
   * 设置属性m_pk_billcodeobjreflect的方法。
   */
  public void setPk_billcodeobjreflect(String newPk_billcodeobjreflect)  {
  	m_pk_billcodeobjreflect= newPk_billcodeobjreflect;
  }
   /**
   * 设置属性m_objref的方法。
   */

  public void setObjref(String newObjref) {
  	m_objref= newObjref;
  }
  /**
   * 设置属性m_pk_obj的方法。
   */
  public void setPk_obj(String newPk_obj) {
  	m_pk_obj =newPk_obj ;
  }
   /**
   * 设置属性m_objtab的方法。
   */
  public void setObjtab(String newObjtab) {
  	m_objtab = newObjtab;
  }

/**
 * Function: Implements business logic or validation logic on each field of 
 *           the value object and its children value objects it contains.
 * Input: N/A
 * Notes: A ValidationException is thrown when a problem is found.
 * Modified: N/A
 * @exception ValidationException If the object contains illegal values in any of its fields.
 */ 
public void validate() throws ValidationException 
{
// Names of required fields found null; an empty list means validation passes.
ArrayList errFields = new ArrayList(); // Collect any field names with errors 

  //检查非空
  if (m_pk_billcodeobjreflect == null) {
  errFields.add(new String("m_pk_billcodeobjreflect"));
  }


// Only the primary key is checked, so at most one name is joined, for example
// "m_pk_billcodeobjreflect".
if (errFields.size() > 0) {
Object[] temp = errFields.toArray();
StringBuffer sFlds = new StringBuffer();
sFlds.append(temp[0]);
for (int i = 1; i < temp.length; i++) {
  sFlds.append(",");
  sFlds.append(temp[i]);
  }
  // The joined names fill the localized message's first placeholder.
  String message = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601","UPP101601-000152",null,new String[]{sFlds.toString()});
  /*-=notranslate=-*/ 
  //字段{0}不能为空.
  throw new NullFieldException(message);
  /*-=notranslate=-*/ 
  }

} 
/**
 * 访问属性m_pk_billcodeobjreflect的方法。
 */
public static StringField getPk_billcodeobjreflectField()  {
   // Created on first call and then shared by all instances. A Throwable goes to the inherited
   // handleException, and the field is returned as it stands, which is null if construction threw.
   try {	
   if (m_pk_billcodeobjreflectField == null)  {	
	   m_pk_billcodeobjreflectField = new StringField();
       m_pk_billcodeobjreflectField.setName("pk_billcodeobjreflect");
       // The label is the literal string "null", not a null reference.
       m_pk_billcodeobjreflectField.setLabel("null");
   }
   }
   catch (Throwable exception)
   {
       handleException(exception);
   }
	return m_pk_billcodeobjreflectField;
} 
  /**
	 * 访问属性m_objref的方法。
	 */
  public static StringField getObjrefField() {
  	 try {	
    // Same lazy, shared pattern, with column name "objref".
    if (m_objrefField == null) {	
	  	m_objrefField = new StringField();
        m_objrefField.setName("objref");
        m_objrefField.setLabel("null");
    }
    }
   catch (Throwable exception)
   {
       handleException(exception);
   }
  	return m_objrefField;
  }
    /**
	 * 访问属性m_pk_obj的方法。
	 */
  public static StringField getPk_objField() {
  	 try {	
    // Same lazy pattern, with column name "pk_obj".
    if (m_pk_objField == null) {	
	  	m_pk_objField = new StringField();
        m_pk_objField.setName("pk_obj");
        m_pk_objField.setLabel("null");
    }
    }
   catch (Throwable exception)
   {
       handleException(exception);
   }
  	return m_pk_objField;
  }
      /**
	 * 访问属性m_objtab的方法。
	 */
  public static StringField getObjtabField() {
  	 try {	
    // Same lazy pattern, with column name "objtab".
    if (m_objtabField == null) {	
	  	m_objtabField = new StringField();
        m_objtabField.setName("objtab");
        m_objtabField.setLabel("null");
    }
    }
   catch (Throwable exception)
   {
       handleException(exception);
   }
  	return m_objtabField;
  }

  /**
   * Returns key, objref, pk_obj, objtab in that order. corpName, name, code and status have no
   * descriptors and are absent.
   */
  public FieldObject[] getFields()
{ FieldObject[] fields = { 
     	getPk_billcodeobjreflectField(),
		getObjrefField(),
		getPk_objField(), 
		getObjtabField()
		}; 
return fields;
}
    /**
     * Defaults to an empty string, while name and code start null.
     */
    private String corpName = "";
	private String name;
	private String code;
	/**
	 * NEW_STATUS is 1 and OLD_STATUS is 0. setStatus accepts any int and does not check it against
	 * these two.
	 */
	public static final int NEW_STATUS = 1;
	public static final int OLD_STATUS = 0;
    /**
     * Every new instance starts at OLD_STATUS (0) until setStatus is called. clone carries the
     * value over.
     */
    private int status = OLD_STATUS;
	public String getCorpName() {
		return corpName;
	}
	public String getName() {
		return name;
	}
	/**
	 * A primitive int, so it is never null, unlike the Integer status of the other bill code VOs.
	 */
	public int getStatus() {
		return status;
	}
	public void setCorpName(String newCorpName) {
		corpName = newCorpName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}

}
