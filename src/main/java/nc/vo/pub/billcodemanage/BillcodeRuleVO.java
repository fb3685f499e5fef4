/*
 * Carries one bill code rule through getters and setters over its fields, with no checks between
 * them. It holds keys for the rule, bill type and corp, a short name with a UFBoolean flag, and a
 * control parameter. It also holds m_object1 and m_object2, year, month and day strings, a serial
 * number count and the last serial number. An int reset flag and UFBoolean switches for checking,
 * auto fill and preserving complete it. Unlike the other bill code VOs here, it has no field
 * descriptors or getFields. validate checks only that the rule key is set.
 */
package nc.vo.pub.billcodemanage;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFBoolean;

public class BillcodeRuleVO extends ValueObject { 

  public String m_pk_billcoderule;
  public String m_pk_billtypecode;
  public String m_billcodeshortname;
  public UFBoolean m_ishaveshortname;
  public String m_controlpara;
  public String m_object1;
  public String m_object2;
  public String m_year;
  public String m_month;
  public String m_day;
  /**
   * An Integer with no range enforced here, so it may be null. m_lastsn beside it is a String, not
   * a number.
   */
  public Integer m_snnum;
  public String m_lastsn;
  /**
   * Lacks the m_ prefix the other fields use; getPk_corp and setPk_corp read and write it.
   */
  public String pk_corp;

public String getPk_corp() {
	return pk_corp;
}

public void setPk_corp(String string) {
	pk_corp = string;
}

public BillcodeRuleVO() {
    super();
} 

public BillcodeRuleVO(String newPk_billcoderule) {
    super();
    m_pk_billcoderule = newPk_billcoderule;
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

  BillcodeRuleVO billcodeRule = (BillcodeRuleVO) o;

  return billcodeRule;

} 

public String getEntityName() {
  return "BillcodeRule";
} 
/**
 * Return the BillcodeRuleVO's Primary Key value 
 * @return String
 */ 
public String getPrimaryKey() {
    // Reads the same field as getPk_billcoderule; setPrimaryKey and setPk_billcoderule both write
    // it.
    return m_pk_billcoderule;
} 
/**
 * Set the BillcodeRuleVO's Primary Key value 
 * @param String newPk_billcoderule
 */ 
public void setPrimaryKey(String newPk_billcoderule) {
    m_pk_billcoderule = newPk_billcoderule;
} 
/**
 * 访问属性m_pk_billcoderule的方法。
 */
public String getPk_billcoderule()  {
	return m_pk_billcoderule;
} 
   /**
 * 访问属性m_pk_billtypecode的方法。
 */
public String getPk_billtypecode()  {
	return m_pk_billtypecode;
} 
      /**
 * 访问属性m_billcodeshortname的方法。
 */
public String getBillcodeshortname()  {
	return m_billcodeshortname;
} 
        /**
 * 访问属性m_ishaveshortname的方法。
 */
public UFBoolean getIshaveshortname()  {
	return m_ishaveshortname;
} 
         /**
 * 访问属性m_object1的方法。
 */
public String getObject1()  {
	return m_object1;
} 
          /**
 * 访问属性m_object2的方法。
 */
public String getObject2()  {
	return m_object2;
} 
           /**
 * 访问属性m_year的方法。
 */
public String getYear()  {
	return m_year;
} 
            /**
 * 访问属性m_month的方法。
 */
public String getMonth()  {
	return m_month;
} 
             /**
 * 访问属性m_day的方法。
 */
public String getDay()  {
	return m_day;
} 
              /**
 * 访问属性m_snnum的方法。
 */
public Integer getSnnum()  {
	return m_snnum;
} 
               /**
 * 访问属性m_lastsn的方法。
 */
public String getLastsn()  {
	return m_lastsn;
} 
  /**
   * 设置属性m_pk_billcoderule的方法。
   */
  public void setPk_billcoderule(String newPk_billcoderule)  {
  	m_pk_billcoderule= newPk_billcoderule;
  }
   /**
   * 设置属性m_pk_billtypecode的方法。
   */

  public void setPk_billtypecode(String newPk_billtypecode) {
  	m_pk_billtypecode= newPk_billtypecode;
  }
  /**
   * 设置属性m_billcodeshortname的方法。
   */
  public void setBillcodeshortname(String newBillcodeshortname) {
  	m_billcodeshortname =newBillcodeshortname ;
  }
   /**
   * 设置属性m_ishaveshortname的方法。
   */
  public void setIshaveshortname(UFBoolean newIshaveshortname) {
  	m_ishaveshortname = newIshaveshortname;
  }
  /**
   * 设置属性m_object1的方法。
   */
  public void setObject1(String newObject1)  {
  	m_object1 = newObject1;
  }
  /**
   * 设置属性m_object2的方法。
   */

  public void setObject2(String newObject2) {
  	m_object2 = newObject2;
  }
  /**
   * 设置属性m_year的方法。
   */
  public void setYear(String newYear) {
  	m_year = newYear;
  }
   /**
   * 设置属性m_month的方法。
   */
  public void setMonth(String newMonth) {
  	m_month= newMonth;
  }
  /**
   * 设置属性m_day的方法。
   */
  public void setDay(String newDay) {
  	m_day = newDay;
  }
   /**
   * 设置属性m_snnum的方法。
   */
  public void setSnnum(Integer newSnnum) {
  	m_snnum= newSnnum;
  }
  /**
   * 设置属性m_lastsn的方法。
   */
  public void setLastsn(String newLastsn) {
  	m_lastsn=newLastsn ;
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
  if (m_pk_billcoderule == null) {
  errFields.add(new String("m_pk_billcoderule"));
  }


// Only m_pk_billcoderule is checked, so at most one name is joined, for example
// "m_pk_billcoderule".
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
   * Defaults to 0. setSNResetFlag stores any int without checking it.
   */
  public int m_intSNResetFlag = 0;
  /**
   * Starts null rather than false, so isAutoFill returns null until set.
   */
  private UFBoolean m_isAutoFill = null;	// 自动填充
  /**
   * Public with no initializer, so it reads null until setIsCheck is called.
   */
  public UFBoolean m_isCheck;
  /**
   * Starts null rather than false, so isPreserve returns null until set.
   */
  private UFBoolean m_isPreserve = null;	// 是否预留号码

public String getControlpara() {
	return m_controlpara;
}

public UFBoolean getIsCheck() {
	return m_isCheck;
}

public int getSNResetFlag() {
	return m_intSNResetFlag;
}

/**
 * Returns the UFBoolean object, possibly null, not a primitive boolean.
 */
public UFBoolean isAutoFill() {
	return m_isAutoFill;
}

public UFBoolean isPreserve() {
	return m_isPreserve;
}

public void setControlpara(String newControlpara) {
	m_controlpara = newControlpara;
}

public void setIsAutoFill(UFBoolean isAutoFill) {
	m_isAutoFill = isAutoFill;
}

public void setIsCheck(UFBoolean newIsCheck) {	  
	m_isCheck = newIsCheck;
}

public void setIsPreserve(UFBoolean isPreserve) {
	m_isPreserve = isPreserve;
}

public void setSNResetFlag(int newSNResetFlag) {
	m_intSNResetFlag = newSNResetFlag;
}
}
