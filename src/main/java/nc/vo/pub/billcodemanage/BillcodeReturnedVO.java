package nc.vo.pub.billcodemanage;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * Value object holding m_sn for a corp and bill type, keyed by m_pk_billcode_returned. Unlike the
 * other value objects here, it defines no static field descriptors and no getFields.
 */
public class BillcodeReturnedVO extends ValueObject { 
  public String m_pk_billcode_returned;
  public String m_pk_corp;
  public String m_pk_billtypecode;
  public String m_sn;

public BillcodeReturnedVO() {
    super();
} 

public BillcodeReturnedVO(String newPk_billcode_returned) {
    super();
    m_pk_billcode_returned = newPk_billcode_returned;
} 

/**
 * Shallow copy from super.clone; all four fields are immutable Strings.
 */
public Object clone() {
  Object o = null;
  try {
    o = super.clone();
  } catch (Exception e) {
  }

  BillcodeReturnedVO billcodeReturned = (BillcodeReturnedVO) o;

  return billcodeReturned;

} 

public String getEntityName() {
  return "BillcodeReturned";
} 
/**
 * Return the BillcodeReturnedVO's Primary Key value 
 * @return String
 */ 
public String getPrimaryKey() {
    return m_pk_billcode_returned;
} 
/**
 * Set the BillcodeReturnedVO's Primary Key value 
 * @param String newPk_billcode_returned
 */ 
public void setPrimaryKey(String newPk_billcode_returned) {
    m_pk_billcode_returned = newPk_billcode_returned;
} 
/**
 * 访问属性m_pk_billcode_returned的方法。
 */
public String getPk_billcode_returned()  {
	return m_pk_billcode_returned;
} 
   /**
 * 访问属性m_pk_corp的方法。
 */
public String getPk_corp()  {
	return m_pk_corp;
} 
/**
 * 访问属性m_pk_billtypecode的方法。
 */
public String getPk_billtypecode()  {
	return m_pk_billtypecode;
} 
/**
 * 访问属性m_sn的方法。
 */
public String getSn()  {
	return m_sn;
} 
  /**
   * 设置属性m_pk_billcode_returned的方法。
   */
  public void setPk_billcode_returned(String newPk_billcode_returned)  {
  	m_pk_billcode_returned= newPk_billcode_returned;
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
  	m_pk_billtypecode=newPk_billtypecode ;
  }
   /**
   * 设置属性m_sn的方法。
   */
  public void setSn(String newSn) {
  	m_sn = newSn;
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

// Only m_pk_billcode_returned is required; corp, bill type and m_sn may be null and still pass.
ArrayList errFields = new ArrayList(); // Collect any field names with errors 

  //检查非空
  if (m_pk_billcode_returned == null) {
  errFields.add(new String("m_pk_billcode_returned"));
  }


if (errFields.size() > 0) {
Object[] temp = errFields.toArray();
StringBuffer sFlds = new StringBuffer();
sFlds.append(temp[0]);
for (int i = 1; i < temp.length; i++) {
  sFlds.append(",");
  sFlds.append(temp[i]);
  }
  // The comma-joined member names, such as "m_pk_billcode_returned", fill {0} of resource
  // UPP101601-000152 in module 101601.
  String message = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601","UPP101601-000152",null,new String[]{sFlds.toString()});
  /*-=notranslate=-*/ 
  //字段{0}不能为空.
  throw new NullFieldException(message);
  /*-=notranslate=-*/ 
  }

}

}
