/*
 * Describes one bill code object entry and gives getters and setters over its values. These are
 * its own key, a bill type code key, a name, a reference string, an Integer tab length and an
 * optional resource id. Static field descriptors are created lazily and shared across instances.
 * getFields returns four of them, and the tab length descriptor is reached only through its own
 * static getter. toString uses the localized string for the resource id when one is set, and the
 * plain name otherwise. validate checks only that the primary key is set.
 */
package nc.vo.pub.billcodemanage;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.FieldObject;
import nc.vo.pub.IntegerField;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class BillcodeObjVO extends ValueObject { 
    public String m_pk_billcodeobj;
    public String m_pk_billtypecode;
    public String m_objname;
    public String m_objref;
    /**
     * Starts null, which makes toString return the object name. Setting it switches toString to a
     * localized lookup.
     */
    private String m_resid = null;
  
   private static StringField m_pk_billcodeobjField;
   private static StringField m_pk_billtypecodeField;
   private static StringField m_objnameField;
   private static StringField m_objrefField; 
   /**
    * An ordinary instance field even though it sits among the static descriptors. It is an
    * Integer, so it may be null.
    */
   public Integer m_objtablength;
   private static IntegerField m_objtablengthField;	

public BillcodeObjVO() {
    super();
} 

public BillcodeObjVO(String newPk_billcodeobj) {
    super();
    m_pk_billcodeobj = newPk_billcodeobj;
} 

/**
 * The copy comes entirely from the inherited clone. If that throws, the exception is dropped and
 * null is returned.
 */
public Object clone() {
  Object o = null;
  try {
    o = super.clone();
  } catch (Exception e) {
  }

  BillcodeObjVO billcodeObj = (BillcodeObjVO) o;

  return billcodeObj;

} 

/**
 * A fixed literal, the same for every instance.
 */
public String getEntityName() {
  return "BillcodeObj";
} 
/**
 * Return the BillcodeObjVO's Primary Key value 
 * @return String
 */ 
public String getPrimaryKey() {
    // Reads the same field as getPk_billcodeobj; setPrimaryKey and setPk_billcodeobj both write
    // it.
    return m_pk_billcodeobj;
} 
/**
 * Set the BillcodeObjVO's Primary Key value 
 * @param String newPk_billcodeobj
 */ 
public void setPrimaryKey(String newPk_billcodeobj) {
    m_pk_billcodeobj = newPk_billcodeobj;
} 
/**
 * 访问属性m_pk_billcodeobj的方法。
 */
public String getPk_billcodeobj()  {
	return m_pk_billcodeobj;
} 
   /**
   * 访问属性m_pk_billtypecode的方法。
   */
  public String getPk_billtypecode() {
  	return m_pk_billtypecode;
  }
   /**
   * 访问属性m_objname的方法。
   */
  public String getObjname() {
  	return m_objname;
  }
  /**
   * 访问属性m_objref 的方法。
   */
  public String getObjref() {
  	return m_objref;
  }
  /**
   * 设置属性m_pk_billcodeobj的方法。
   */
  public void setPk_billcodeobj(String newPk_billcodeobj)  {
  	m_pk_billcodeobj= newPk_billcodeobj;
  }
  /**
   * 设置属性m_pk_billtypecode的方法。
   */

  public void setPk_billtypecode(String newPk_billtypecode) {
  	m_pk_billtypecode = newPk_billtypecode;
  }
  /**
   * 设置属性m_objname的方法。
   */
  public void setObjname(String newObjname) {
  	m_objname =newObjname ;
  }
   /**
   * 设置属性m_objref的方法。
   */
   public void setObjref(String newObjref) {
  	m_objref  = newObjref;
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
  if (m_pk_billcodeobj == null) {
  errFields.add(new String("m_pk_billcodeobj"));
  }


// Only m_pk_billcodeobj is checked, so at most one name is joined here, though the loop would
// comma-separate several.
if (errFields.size() > 0) {
Object[] temp = errFields.toArray();
StringBuffer sFlds = new StringBuffer();
sFlds.append(temp[0]);
for (int i = 1; i < temp.length; i++) {
  sFlds.append(",");
  sFlds.append(temp[i]);
  }
  // The joined names fill the message's first placeholder, for example "m_pk_billcodeobj".
  String message = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601","UPP101601-000152",null,new String[]{sFlds.toString()});
  /*-=notranslate=-*/ 
  //字段{0}不能为空.
  throw new NullFieldException(message);
  /*-=notranslate=-*/ 
  }

} 
/**
 * 访问属性m_pk_billcodeobj的方法。
 */
public static StringField getPk_billcodeobjField()  {
   // Created on first call and then shared. A Throwable goes to the inherited handleException, and
   // the field is returned as it stands, which is null if construction threw.
   try {	
   if (m_pk_billcodeobjField == null)  {	
	   m_pk_billcodeobjField = new StringField();
       m_pk_billcodeobjField.setName("pk_billcodeobj");
       // The label is the literal string "null", not a null reference.
       m_pk_billcodeobjField.setLabel("null");
   }
   }
   catch (Throwable exception)
   {
       handleException(exception);
   }
	return m_pk_billcodeobjField;
}  
  /**
	 * 访问属性m_pk_billtypecode的方法。
	 */
  public static StringField getPk_billtypecodeField() {
  	try
  	{	
    // Same lazy, shared pattern, with column name "pk_billtypecode".
    if (m_pk_billtypecodeField == null) {	
	  	m_pk_billtypecodeField = new StringField();
        m_pk_billtypecodeField.setName("pk_billtypecode");
        m_pk_billtypecodeField.setLabel("null");
    }
    }
   catch (Throwable exception)
   {
       handleException(exception);
   }
  	return m_pk_billtypecodeField;
  } 
  /**
 * 访问属性m_objname的方法。
 */
public static StringField getObjnameField() {
   try {	
    // Same lazy pattern, with column name "objname".
    if (m_objnameField == null) {	
	   m_objnameField = new StringField();
       m_objnameField.setName("objname");
       m_objnameField.setLabel("null");
    }
   } catch (Throwable exception) {
     handleException(exception);
   }
	return m_objnameField;
}
 /**
 * 访问属性m_objref的方法。
 */
public static StringField getObjrefField() {
   try {	
    // Same lazy pattern, with column name "objref".
    if (m_objrefField == null) {	
	   m_objrefField = new StringField();
       m_objrefField.setName("objref");
       m_objrefField.setLabel("null");
    }
   } catch (Throwable exception) {
     handleException(exception);
   }
    return m_objrefField;
    }
   
    /**
     * Returns four descriptors in key, bill type, name, reference order. The objtablength
     * descriptor exists through getObjtablengthField but is not in this array.
     */
    public FieldObject[] getFields() {
	   FieldObject[] fields = { 
     	getPk_billcodeobjField(),
		getPk_billtypecodeField(),
        getObjnameField(),
        getObjrefField()}; 
    return fields;
   }
   
   public Integer getObjtablength() {
	   return m_objtablength;
   }
   /**
 * 访问属性m_objtablength的方法。
 */
public static IntegerField getObjtablengthField() {
   // Same lazy pattern, but it builds an IntegerField to match the Integer m_objtablength.
   try {	
    if (m_objtablengthField == null) {	
	   m_objtablengthField = new IntegerField();
       m_objtablengthField.setName("objtablength");
       m_objtablengthField.setLabel("null");
    }
   } catch (Throwable exception) {
     handleException(exception);
   }
   return m_objtablengthField;
   }
   public void setObjtablength(Integer newObjtablength)
   {
	   m_objtablength = newObjtablength;
   }
/**
 * 覆盖父类的方法
 */
  public String toString(){
      // With resid null and objname "Order", the result is "Order". With resid set, the result is
      // what the "smcomm" module holds under that id, and objname is ignored. With both null,
      // toString returns null.
      String sObjname=null;
      
      if (getResid()==null) 
          sObjname=this.getObjname();
      else
          sObjname= NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", getResid());
  
    return  sObjname ;
  }

/**
 * Read by toString to choose between the localized text and the plain name.
 */
public String getResid() {
	return m_resid;
}

public void setResid(String string) {
	m_resid = string;
}

}
