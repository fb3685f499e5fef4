/*
 * Holds one fetched bill code record in public fields, with plain getters and setters over them.
 * The record has its own key, a corp key, a bill type code key, the code string and an Integer
 * status. Instance data belongs to each object. The five static field descriptors are built lazily
 * on first request and shared by every instance, and getFields gathers them in a fixed order.
 * validate checks only that the primary key is set and reports a failure through a localized
 * NullFieldException.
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

public class BillcodeFetchedVO extends ValueObject { 
	public String m_pk_fetchedbillcode;
	public String m_pk_corp;
	public String m_pk_billtypecode;
	public String m_billcode;
	/**
	 * An Integer, so it can be null as well as a number; no code here restricts which values it
	 * may take.
	 */
	public Integer m_status;
   /**
    * Each static descriptor starts null and is created by its static getter on first call, then
    * reused by every instance.
    */
   private static StringField m_pk_fetchedbillcodeField;
   private static StringField m_pk_corpField;
   private static StringField m_pk_billtypecodeField;
   private static StringField m_billcodeField;
   private static IntegerField m_statusField;

public BillcodeFetchedVO() {
    super();
} 

public BillcodeFetchedVO(String newPk_fetchedbillcode) {
    super();
    m_pk_fetchedbillcode = newPk_fetchedbillcode;
} 

/**
 * The copy comes entirely from the inherited clone, and no field is assigned here. If super.clone
 * throws, the exception is dropped, o stays null, and the method returns null.
 */
public Object clone() {
  Object o = null;
  try {
    o = super.clone();
  } catch (Exception e) {
  }

  BillcodeFetchedVO billcodeFetched = (BillcodeFetchedVO) o;

  return billcodeFetched;

} 

/**
 * A fixed literal, the same for every instance.
 */
public String getEntityName() {
  return "BillcodeFetched";
} 
/**
 * Return the BillcodeFetchedVO's Primary Key value 
 * @return String
 */ 
public String getPrimaryKey() {
    // getPrimaryKey and getPk_fetchedbillcode read the same field, and setPrimaryKey and
    // setPk_fetchedbillcode write it, so either pair can be used.
    return m_pk_fetchedbillcode;
} 
/**
 * Set the BillcodeFetchedVO's Primary Key value 
 * @param String newPk_fetchedbillcode
 */ 
public void setPrimaryKey(String newPk_fetchedbillcode) {
    m_pk_fetchedbillcode = newPk_fetchedbillcode;
} 
/**
 * 访问属性m_pk_fetchedbillcode的方法。
 */
public String getPk_fetchedbillcode()  {
	return m_pk_fetchedbillcode;
} 
  /**
	 * 访问属性m_pk_corp的方法。
	 */
  public String getPk_corp() {
  	return m_pk_corp;
  }
	/**
   * 访问属性m_pk_billtypecode的方法。
   */
  public String getPk_billtypecode() {
  	return m_pk_billtypecode;
  }
   /**
   * 访问属性m_billcode的方法。
   */
 
  public String getBillcode() {
  	return m_billcode;
  }
   /**
   * 访问属性m_status的方法。
   */
  public Integer getStatus() {
  	return m_status;
  }

   
  /**
   * 设置属性m_pk_fetchedbillcode的方法。
   */
  public void setPk_fetchedbillcode(String newPk_fetchedbillcode)  {
  	m_pk_fetchedbillcode = newPk_fetchedbillcode;
  }
  
    /**
   * 设置属性m_pk_corp的方法。
   */
   public void setPk_corp(String newPk_corp) {
  	m_pk_corp= newPk_corp;
  }
  /**
   * 设置属性m_pk_billtypecode的方法。
   */
  public void setPk_billtypecode(String newPk_billtypecode) {
  	m_pk_billtypecode= newPk_billtypecode;
  }
  /**
   * 设置属性m_billcode的方法。
   */
  public void setBillcode(String newBillcode) {
  	m_billcode =newBillcode ;
  }
   /**
   * 设置属性m_status的方法。
   */
  public void setStatus(Integer newStatus) {
  	m_status =newStatus ;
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
// Collects the names of required fields that are null; an empty list means validation passes.
ArrayList errFields = new ArrayList(); // Collect any field names with errors 

  //检查非空
  if (m_pk_fetchedbillcode == null) {
  errFields.add(new String("m_pk_fetchedbillcode"));
  }


// Only the primary key is checked, so the list holds at most one name. The join below still
// handles several names, giving "a,b" for two.
if (errFields.size() > 0) {
Object[] temp = errFields.toArray();
StringBuffer sFlds = new StringBuffer();
sFlds.append(temp[0]);
for (int i = 1; i < temp.length; i++) {
  sFlds.append(",");
  sFlds.append(temp[i]);
  }
  // The joined names fill the message's first placeholder, for example "m_pk_fetchedbillcode" when
  // the key is null. The module and string id passed to the lookup are fixed.
  String message = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601","UPP101601-000152",null,new String[]{sFlds.toString()}) ;
  /*-=notranslate=-*/ 
  //字段{0}不能为空.
  throw new NullFieldException(message);
  /*-=notranslate=-*/ 
  }

} 
/**
 * 访问属性m_pk_fetchedbillcode的方法。
 */
public static StringField getPk_fetchedbillcodeField()  {
   // The descriptor is created once and later calls return the same shared object. Any Throwable
   // is passed to the inherited handleException, and the static field is returned as it stands,
   // which is still null if the constructor threw.
   try {	
   if (m_pk_fetchedbillcodeField == null)  {	
	   m_pk_fetchedbillcodeField = new StringField();
       m_pk_fetchedbillcodeField.setName("pk_fetchedbillcode");
       // The label is the four-letter string "null", not a null reference.
       m_pk_fetchedbillcodeField.setLabel("null");
   }
   }
   catch (Throwable exception)
   {
       handleException(exception);
   }
	return m_pk_fetchedbillcodeField;
}  
  /**
	 * 访问属性m_pk_corp的方法。
	 */
  public static StringField getPk_corpField() {
  	 try {	
    // Same lazy, shared pattern, with column name "pk_corp".
    if (m_pk_corpField == null) {	
	  	m_pk_corpField = new StringField();
        m_pk_corpField.setName("pk_corp");
        m_pk_corpField.setLabel("null");
    }
    }
   catch (Throwable exception)
   {
       handleException(exception);
   }
  	return m_pk_corpField;
  }
  public static StringField getPk_billtypecodeField() {
  	try {	
  			// Same lazy pattern, with column name "pk_billtypecode".
  			if (m_pk_billtypecodeField == null) {	
	  			m_pk_billtypecodeField = new StringField();
       			m_pk_billtypecodeField.setName("pk_billtypecode");
       			m_pk_billtypecodeField.setLabel("null");
    		}
    } catch (Throwable exception) {
      handleException(exception);
    }
    	return m_pk_billtypecodeField;
  }
  /**
 * 访问属性m_billcode的方法。
 */
public static StringField getBillcodeField() {
   try {	
    // Same lazy pattern, with column name "billcode".
    if (m_billcodeField == null) {	
	   m_billcodeField = new StringField();
       m_billcodeField.setName("billcode");
       m_billcodeField.setLabel("null");
    }
   } catch (Throwable exception) {
     handleException(exception);
   }
	return m_billcodeField;
}
/**
 * 访问属性m_status的方法。
 */
public static IntegerField getStatusField() {
   try {	
    if (m_statusField == null) {	
	  // An IntegerField, matching the Integer type of m_status.
	  m_statusField = new IntegerField();
       m_statusField.setName("status");
       m_statusField.setLabel("null");
    }
   } catch (Throwable exception) {
     handleException(exception);
   }
     return m_statusField;
     }

public FieldObject[] getFields() {
	// Each call builds a new array in key, corp, bill type, bill code, status order. It reuses the
	// same shared descriptors.
	FieldObject[] fields = { 
     	getPk_fetchedbillcodeField(),
		getPk_corpField(),
		getPk_billtypecodeField(), 
		getBillcodeField(),
        getStatusField() }; 
    return fields;
}
}
