/*
 * Holds one operation-log record as a value object: public string fields for the log id, company,
 * operator, operation type, system, function, button and client IP, plus login and logout times
 * and a set of bill and business-log fields. Generic code can read and write the ten mapped
 * attributes by name through getAttributeNames, getAttributeValue and setAttributeValue, while
 * getFields hands out lazily built field descriptors shared by the whole class. validate checks
 * only the id and the two time strings, and reports every null one together in a single localized
 * NullFieldException. String constants name the log kinds (business, button, function, system,
 * login), with display texts looked up from language resources when the class is initialized.
 */
package nc.vo.sm.log;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.FieldObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;

/** 
 * 操作日志值对象。
 */
public class OperatelogVO extends CircularlyAccessibleValueObject {
	

	
	/**
	 * Primary key of the record; getPrimaryKey, setPrimaryKey, getClogcodeid and setClogcodeid all
	 * read or write this same field, and validate rejects it when it is null.
	 */
	public String m_clogcodeid;
	public String m_companyname;
	public String m_opratorname;
	public String m_operatetype;
	public String m_entersystem;
	public String m_enterfunction;
	public String m_enterbutton;
	/**
	 * Public, so code that assigns it directly skips the 15-character cut that setEnterip applies;
	 * the "enterip" branch of setAttributeValue also stores the value as given.
	 */
	public String m_enterip;

	/**
	 * Both time strings start as empty strings rather than null, so a freshly built record passes
	 * their validate checks; only an explicit null, set through the setters or setAttributeValue,
	 * makes them fail.
	 */
	public String m_loginTime = ""; //登录时间
	public String m_logoutTime = ""; //登出时间

	public void setLoginTime(String loginTime){
		this.m_loginTime = loginTime;
	}

	public void setLogoutTime(String logoutTime){
		this.m_logoutTime = logoutTime;
	}

	public String getLoginTime(){
		return m_loginTime;
	}

	public String getLogoutTime(){
		return m_logoutTime;
	}

	//操作功能编码
	public String m_enterfunctioncode;
		
	/**
	 * These static descriptors are shared by every instance and start null; each one is created on
	 * the first call to its getter below and reused after that.
	 */
	private static nc.vo.pub.StringField m_clogcodeidField;	
	private static nc.vo.pub.StringField m_companynameField;
	private static nc.vo.pub.StringField m_opratornameField;
	private static nc.vo.pub.StringField m_departmentnameField;
	private static nc.vo.pub.StringField m_operatetypeField;
	private static nc.vo.pub.StringField m_entersystemField;
	private static nc.vo.pub.StringField m_enterfunctionField;
	private static nc.vo.pub.StringField m_enterbuttonField;
	private static nc.vo.pub.StringField m_enteripField;
	/**
	 * enterdate and entertime have descriptors but no matching instance field or attribute name,
	 * so getAttributeValue returns null for either name.
	 */
	private static nc.vo.pub.UFDateField m_enterdateField;
	private static nc.vo.pub.StringField m_entertimeField;
/**
 * Operatelog 构造子注解。
 */
public OperatelogVO() {
	super();
}
/**
 * Operatelog 构造子注解。
 * @param newClogcodeid java.lang.String
 */
public OperatelogVO(java.lang.String newClogcodeid) {
	super();

	// Only the key is set; every other field keeps its default, which is null except for the two
	// time strings, which are "".
	m_clogcodeid = newClogcodeid;
}
/**
 * clone 方法注解。
 */
public Object clone() {

	// Returns whatever super.clone produces, cast to this type; if super.clone throws, the
	// exception is dropped and o stays null, so the cast and the return yield null.
	Object o = null;
	try {
		o = super.clone();
	}
	catch (Exception e) {
	}
	OperatelogVO n = (OperatelogVO) o;
		
	return n;
}
/**
 * 返回 Operatelog 显示名称。
 * @return java.lang.String
 */
public String getEntityName() {

	return "Operatelog";
}
/**
 * 返回 m_clogcodeid 属性值。
 * @return java.lang.String
 */
public String getPrimaryKey() {

	// setPrimaryKey and setClogcodeid both write m_clogcodeid, so a call to either one changes the
	// key returned here.
	return m_clogcodeid;
}
/**
 * 设置 m_clogcodeid 属性值。
 * @param newClogcodeid java.lang.String
 */
public void setPrimaryKey(String newClogcodeid) {

	m_clogcodeid = newClogcodeid;
	
}

public java.lang.String getClogcodeid() {
	return m_clogcodeid;
}

public java.lang.String getCompanyname() {
	return m_companyname;
}

public java.lang.String getOpratorname() {
	return m_opratorname;
}
public java.lang.String getOperatetype() {
	return m_operatetype;
}

public java.lang.String getEntersystem() {
	return m_entersystem;
}
public java.lang.String getEnterfunction() {
	return m_enterfunction;
}

public java.lang.String getEnterfunctioncode() {
	return m_enterfunctioncode;
}

public java.lang.String getEnterbutton() {
	return m_enterbutton;
}
public java.lang.String getEnterip() {
	return m_enterip;
}

public void setClogcodeid(String newClogcodeid) {
	m_clogcodeid = newClogcodeid;
	
}

public void setCompanyname(String newCompanyname) {
	m_companyname = newCompanyname;	
}

public void setOpratorname(String newOpratorname) {
	m_opratorname = newOpratorname;
	
}
public void setOperatetype(String newOperatetype) {
	m_operatetype = newOperatetype;
	
}

public void setEntersystem(String newEntersystem) {
	m_entersystem = newEntersystem;
	
}
public void setEnterfunction(String newEnterfunction) {
	m_enterfunction = newEnterfunction;
	
}

public void setEnterfunctioncode(String newEnterfunctioncode) {
	m_enterfunctioncode = newEnterfunctioncode; 
}

public void setEnterbutton(String newEnterbutton) {
	m_enterbutton = newEnterbutton;
	
}
public void setEnterip(String newEnterip) {
	// A 20-character input such as "aaaaaaaaaabbbbbbbbbb" is stored as its first 15 characters,
	// "aaaaaaaaaabbbbb"; null and strings of 15 characters or fewer are stored unchanged.
	if (newEnterip != null && newEnterip.length() > 15 ){
		newEnterip = newEnterip.substring(0, 15);
	}
	m_enterip = newEnterip;
	
}

/**
 * 重载此方法，设置验证逻辑和数据范围。
 */
public void validate() throws ValidationException {
		
	// Collects the name of each null required field so that all of them are reported in one
	// exception instead of stopping at the first; no other field is checked.
	ArrayList errFields = new ArrayList(); 

	if(m_clogcodeid == null ){
		errFields.add(new String("m_clogcodeid"));
	}

	//登录时间为空 
	if(m_loginTime == null ){
		errFields.add(new String("m_loginTime"));
	}

	//登出时间为空 
	if(m_logoutTime == null ){
		errFields.add(new String("m_logoutTime"));
	}

	// With m_clogcodeid and m_logoutTime null, temp holds two names, the loop joins them as
	// "m_clogcodeid,m_logoutTime", and that string becomes the parameter of the resource message
	// before NullFieldException is thrown. An empty list throws nothing.
	if(errFields.size() > 0) {
		Object[] temp = errFields.toArray();
		StringBuffer sFlds = new StringBuffer();
		sFlds.append(temp[0]);
		for(int i=1; i<temp.length; i++) {
			sFlds.append(",");
			sFlds.append(temp[i]);
		}
		String message = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601","UPP101601-000152",null,new String[]{sFlds.toString()});//@res "不能为空！"
		throw new NullFieldException(message); 
	}
}
/**
 * This list matches the keys that getAttributeValue accepts.
 */
public String[] getAttributeNames() {
		// These names carry no m_ prefix, unlike the field names that validate puts into its
		// message.
		return new String[] { 
									"clogcodeid",
									"companyname",		
									"opratorname",		
									"operatetype",
									"entersystem",
									"enterfunction",
									"enterbutton",
									"enterip",
									"loginTime",
									"logoutTime",};
}


/**
 * Matching uses case-sensitive equals, tried in the same order as getAttributeNames. Any other
 * name, including enterfunctioncode and the bill fields, returns null. A null attributeName throws
 * NullPointerException at the first equals.
 */
public Object getAttributeValue(String attributeName) {
		if(attributeName.equals("clogcodeid")){
			return m_clogcodeid;
		}
		if(attributeName.equals("companyname")){
			return m_companyname;
		}
		if(attributeName.equals("opratorname")){
			return m_opratorname;
		}
		if(attributeName.equals("operatetype")){
			return m_operatetype;
		}
		if(attributeName.equals("entersystem")){
			return m_entersystem;
		}
		if(attributeName.equals("enterfunction")){
			return m_enterfunction;
		}
		if(attributeName.equals("enterbutton")){
			return m_enterbutton;
		}
		if(attributeName.equals("enterip")){
			return m_enterip;
		}
		if(attributeName.equals("loginTime")){
			return m_loginTime;
		}
		if(attributeName.equals("logoutTime")){
			return m_logoutTime;
		}
		return null;
}

/**
 * Unknown names are ignored without error. A value that is not a String fails its cast and is
 * rethrown as a ClassCastException whose message carries the name and the value; for example, an
 * Integer 5 for "enterip" gives a message ending in "（值：5）". A null value is stored as null,
 * because casting null always succeeds.
 */
public void setAttributeValue(String name, Object value) {
		try {
			if(name.equals("clogcodeid")){
				m_clogcodeid = (java.lang.String) value;
			}else if(name.equals("companyname")){
				m_companyname = (java.lang.String) value;
			}else if(name.equals("opratorname")){
				m_opratorname = (java.lang.String) value;
			}else if(name.equals("operatetype")){
				m_operatetype = (java.lang.String) value;
			}else if(name.equals("entersystem")){
				m_entersystem = (java.lang.String) value;
			}else if(name.equals("enterfunction")){
				m_enterfunction = (java.lang.String) value;
			}else if(name.equals("enterbutton")){
				m_enterbutton = (java.lang.String) value;
			}else if(name.equals("enterip")){
				m_enterip =(java.lang.String) value;
			}else if(name.equals("loginTime")){
				m_loginTime =(java.lang.String) value;
			}else if(name.equals("logoutTime")){
				m_logoutTime =(java.lang.String) value;
			}
		} catch (ClassCastException e) {
			throw new ClassCastException("setAttributeValue方法中为 " + name + " 赋值时类型转换错误！（值：" + value + "）");
		}
}

/**
 * 返回 Clogcodeid 特性值。
 * @return nc.vo.pub.StringField
 */
public static nc.vo.pub.StringField getClogcodeidField() {
	// The descriptor is built and named once, and the cached instance is returned on later calls.
	// If construction throws, the Throwable goes to handleException and the field can be left
	// null, in which case the next call tries again. Each of the following getters works the same
	// way.
	if (m_clogcodeidField == null) {
		try {
			m_clogcodeidField = new nc.vo.pub.StringField();
			m_clogcodeidField.setName("clogcodeid");
			m_clogcodeidField.setLabel("null");	
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_clogcodeidField;
}

/**
 * 返回 Companyname 特性值。
 * @return nc.vo.pub.StringField
 */
public static nc.vo.pub.StringField getCompanynameField() {
	if (m_companynameField == null) {
		try {
			m_companynameField = new nc.vo.pub.StringField();
			m_companynameField.setName("companyname");
			m_companynameField.setLabel("null");	
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_companynameField;
}

/**
 * 返回 Opratorname 特性值。
 * @return nc.vo.pub.StringField
 */
public static nc.vo.pub.StringField getOpratornameField() {
	if (m_opratornameField == null) {
		try {
			m_opratornameField = new nc.vo.pub.StringField();
			m_opratornameField.setName("opratorname");
			m_opratornameField.setLabel("null");			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_opratornameField;
}
/**
 * 返回 Operatetype 特性值。
 * @return nc.vo.pub.StringField
 */
public static nc.vo.pub.StringField getOperatetypeField() {
	if (m_operatetypeField == null) {
		try {
			m_operatetypeField = new nc.vo.pub.StringField();
			m_operatetypeField.setName("operatetype");
			m_operatetypeField.setLabel("null");			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_operatetypeField;
}
/**
 * 返回 Entersystem 特性值。
 * @return nc.vo.pub.StringField
 */
public static nc.vo.pub.StringField getEntersystemField() {
	if (m_entersystemField == null) {
		try {
			m_entersystemField = new nc.vo.pub.StringField();
			m_entersystemField.setName("entersystem");
			m_entersystemField.setLabel("null");			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_entersystemField;
}
/**
 * 返回 Enterfunction 特性值。
 * @return nc.vo.pub.StringField
 */
public static nc.vo.pub.StringField getEnterfunctionField() {
	if (m_enterfunctionField == null) {
		try {
			m_enterfunctionField = new nc.vo.pub.StringField();
			m_enterfunctionField.setName("enterfunction");
			m_enterfunctionField.setLabel("null");	
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_enterfunctionField;
}
/**
 * 返回 Enterbutton 特性值。
 * @return nc.vo.pub.StringField
 */
public static nc.vo.pub.StringField getEnterbuttonField() {
	if (m_enterbuttonField == null) {
		try {
			m_enterbuttonField = new nc.vo.pub.StringField();
			m_enterbuttonField.setName("enterbutton");
			m_enterbuttonField.setLabel("null");		
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_enterbuttonField;
}
/**
 * 返回 Enterip 特性值。
 * @return nc.vo.pub.StringField
 */
public static nc.vo.pub.StringField getEnteripField() {
	if (m_enteripField == null) {
		try {
			m_enteripField = new nc.vo.pub.StringField();
			m_enteripField.setName("enterip");
			m_enteripField.setLabel("null");			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_enteripField;
}
/**
 * 返回 Enterdate 特性值。
 * @return nc.vo.pub.UFDateField
 */
public static nc.vo.pub.UFDateField getEnterdateField() {
	// Unlike the other getters, this one builds a UFDateField, so getFields returns one date
	// descriptor among nine string ones.
	if (m_enterdateField == null) {
		try {
			m_enterdateField = new nc.vo.pub.UFDateField();
			m_enterdateField.setName("enterdate");
			m_enterdateField.setLabel("null");			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_enterdateField;
}
/**
 * 返回 Entertime 特性值。
 * @return nc.vo.pub.StringField
 */
public static nc.vo.pub.StringField getEntertimeField() {
	if (m_entertimeField == null) {
		try {
			m_entertimeField = new nc.vo.pub.StringField();
			m_entertimeField.setName("entertime");
			m_entertimeField.setLabel("null");		
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_entertimeField;
}
/**
 * These ten descriptors are built by the field getters above, with clogcodeid first.
 * departmentname has a static slot but no getter, so it does not appear here.
 */
public FieldObject[] getFields() {
		// A new array is built on each call, but its elements are the shared cached descriptors,
		// so a change made to one descriptor is seen by every caller.
		FieldObject[] fields = { 
			getClogcodeidField(),
			getCompanynameField(),
			getOpratornameField(),
			getOperatetypeField(),
			getEntersystemField(),
			getEnterfunctionField(),
			getEnterbuttonField(),
			getEnteripField(),
			getEnterdateField(),
			getEntertimeField(),};
		return fields;
	
}

	//日志类型business
	public static final String BUSINESS_LOG = "business";
	//日志类型business中文显示
	public static final String BUSINESS_LOG_DISPLAY = NCLangRes4VoTransl.getNCLangRes().getStrByID("102010","UPP102010-000006");/*@res "业务日志"*/

	//日志记录类型是单据操作时候的button
	public static final String CLICK_BUTTON = "button";
	//日志记录类型是单据操作时候的button的中文显示
	public static final String CLICK_BUTTON_DISPLAY = NCLangRes4VoTransl.getNCLangRes().getStrByID("102010","UPP102010-000029");/*@res "点击按钮"*/

	//日志记录类型是进入功能的时候
	public static final String ENTER_FUNCTION = "function";
	//日志记录类型是进入功能的时候显示内容
	public static final String ENTER_FUNCTION_DISPLAY = NCLangRes4VoTransl.getNCLangRes().getStrByID("102010","UPP102010-000028");/*@res "进入功能"*/

	//日志记录类型是进入系统
	public static final String ENTER_SYSTEM = "system";
	//日志记录类型是进入系统的显示内容
	public static final String ENTER_SYSTEM_DISPLAY = NCLangRes4VoTransl.getNCLangRes().getStrByID("102010","UPP102010-000026");/*@res "进入系统"*/

	//日志记录类型是登陆 NCC
	public static final String LOGIN_NC = "login";
	//日志记录类型是登陆 NCC的显示内容
	public static final String LOGIN_NC_DISPLAY = NCLangRes4VoTransl.getNCLangRes().getStrByID("102010","UPP102010-000027");/*@res "登陆NC-C3"*/

	//记录操作单据的bill_code
	private String m_strBillcode = null;
	//记录操作的billid
	private String m_strBillId = null;
	//记录操作的billtype
	private String m_strBillType = null;
	//一般包括bustype和log的文字显示 例如"修改了移动申请单<AAAAA00001>"
	private String m_strBusinessLog = null;
	//操作类型，包括进入系统，登录，进入功能，点击按钮
	private String m_strBusiType = null;
	//操作的操作员ID
	private String m_strOperatorId = null;
	//操作的集团
	private String m_strPKCorp = null;

	/**
	 * The bill, business-log, busi-type, operator and corp fields are private and reached only
	 * through these accessors. They are not in getAttributeNames, getAttributeValue,
	 * setAttributeValue or validate, and setBusiType stores any string without comparing it to the
	 * log-kind constants above.
	 */
	public String getBillcode() {
		return m_strBillcode;
	}
	public String getBillId() {
		return m_strBillId;
	}
	public String getBillType() {
		return m_strBillType;
	}
	public String getBusinessLog() {
		return m_strBusinessLog;
	}
	public String getBusiType() {
		return m_strBusiType;
	}
	public String getOperatorId() {
		return m_strOperatorId;
	}
	public String getPKCorp() {
		return m_strPKCorp;
	}
	public void setBillcode(String newBillcode) {
		m_strBillcode = newBillcode;
	}
	public void setBillId(String newBillId) {
		m_strBillId = newBillId;
	}
	public void setBillType(String newBillType) {
		m_strBillType = newBillType;
	}
	public void setBusinessLog(String newBusinessLog) {
		m_strBusinessLog = newBusinessLog;
	}
	public void setBusiType(String newBusiType) {
		m_strBusiType = newBusiType;
	}
	public void setOperatorId(String newOperatorId) {
		m_strOperatorId = newOperatorId;
	}
	public void setPKCorp(String newPKCorp) {
		m_strPKCorp = newPKCorp;
	}
}
