/*
 * Value object for the sm_codetocode table, keyed by pk_codetocode, holding a function code with
 * its sub code, display code, module type, leaf flag and timestamp. It also keeps some in-memory
 * data: a selection state, a fallback display text, and an accounting year and month. getMultiStr
 * supplies the display text, and toString returns the same value. When funccode is set, the text
 * comes from the multi-language resources; otherwise the stored text is used. The period accessors
 * join the year and month into one "year-month" string, or split such a string back into the two
 * fields. validate only requires funccode and the primary key.
 */
package nc.vo.sm.createcorp;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;

/**
 * 开帐vo
 */
public class CodetocodeVO extends SuperVO implements Cloneable{
	
	private static final long serialVersionUID = 1L;

    public String pk_codetocode;
    
	public String dispcode;
	public Integer dr;
	public String funccode;
	public Integer moduletype;
	public String subfunccode;
	public UFDateTime ts;
	public UFBoolean isleaf;
	
	/**
	 * Selection state held only on this object. It starts at 0, and neither validate nor the key
	 * methods read it.
	 */
	private int selStatue=0;
	
	/**
	 * Fallback display text. getMultiStr returns it only while funccode is null.
	 */
	private String multiStr=null;
	
	/**
	 * The year and month are stored separately. getAccPeriodShowText joins them and
	 * setAccPeriodShowText fills them.
	 */
	private String accYear=null;
	private String accMonth=null;

	public String getDispcode(){
		return dispcode;
	}

	public Integer getDr(){
		return dr;
	}

	public String getFunccode(){
		return funccode;
	}

	public Integer getModuletype(){
		return moduletype;
	}

	public String getSubfunccode(){
		return subfunccode;
	}

	public UFDateTime getTs(){
		return ts;
	}

	public void setDispcode(String newDispcode){
		dispcode = newDispcode;
	}

	public void setDr(Integer newDr){
		dr = newDr;
	}

	public void setFunccode(String newFunccode){
		funccode = newFunccode;
	}

	public void setModuletype(Integer newModuletype){
		moduletype = newModuletype;
	}

	public void setSubfunccode(String newSubfunccode){
		subfunccode = newSubfunccode;
	}

	public void setTs(UFDateTime newTs){
		ts = newTs;
	}
	
	/**
	 * Collects the missing required fields in a fixed order (funccode, then pk_codetocode) so the
	 * thrown message lists them in that order.
	 */
	public void validate() throws ValidationException {
		ArrayList errFields=new ArrayList();
		// 如果没有设置funccode
		if (this.funccode==null) 
			errFields.add(new String("funccode"));
		// 如果没有设置pk_codetocode		
		if (this.pk_codetocode == null)
			errFields.add(new String("pk_codetocode"));
		
	    StringBuffer message = new StringBuffer();
	    message.append("下列字段不能为空:");
	    // Throws only when at least one field is missing. With both null, the fixed prefix is
	    // followed by "funccode,pk_codetocode". With none missing, the built prefix is simply
	    // dropped.
	    if (errFields.size() > 0) {
	        String[] temp = (String[]) errFields.toArray(new String[0]);
	        message.append(temp[0]);
	        for (int i = 1; i < temp.length; i++) {
	            message.append(",");
	            message.append(temp[i]);
	        }
	        throw new NullFieldException(message.toString());
	    }
	}

		/*
		 * 该方法是获得该table的父pk的属性名
		 * 如果返回null表示该tablecode的颗没有父对象
		 * @return String
		 */
		 public String getParentPKFieldName() {
	
			 // Null means this table has no parent table.
			 return null;
	
		 }
	
		 /**
		 * 该方法是获得该table的pk属性名,
		 * 如果返回null表示该table没有pk属性名
		 * @return String
		 */
		 public java.lang.String getPKFieldName() {
	
			 return "pk_codetocode";
	
		 }
	
		 /**
		 * 该方法是获得该table的实体表名,
		 * 如果返回null表示该table没有实体表名
		 * @return String
		 */
		 public java.lang.String getTableName() {
	
			 return "sm_codetocode";
	
		 }

	public CodetocodeVO() {
		super();
	}

	public CodetocodeVO(String newPk_codetocode) {
		super();
		pk_codetocode = newPk_codetocode;
	}

	public String getPrimaryKey() {
		return pk_codetocode;
	}

	public void setPrimaryKey(String newPk_codetocode) {
		pk_codetocode = newPk_codetocode;
	}

	public String getEntityName() {
		return "Codetocode";
	}

	public int getSelStatue() {
		return selStatue;
	}

	public void setSelStatue(int selStatue) {
		this.selStatue = selStatue;
	}

	/**
	 * Can return null when funccode is null and no text was set through setMultiStr.
	 */
	public String toString() {
		return getMultiStr();
	}

	/**
	 * 有功能编码时取多语资源中的名称，否则返回设置的文本
	 */
	public String getMultiStr() {
		// A non-null funccode always wins: any text stored through setMultiStr is then ignored.
		String value = null;
		if (getFunccode() == null)
		{
			value = multiStr;
		}
		else
		{
	        // The resource id is "D" followed by the function code. For example, funccode "1001"
	        // is looked up as "D1001" in the "funcode" resource set.
	        value = NCLangRes4VoTransl.getNCLangRes().getStrByID("funcode","D" + getFunccode());
		}
		return value;
	}
	
	public void setMultiStr(String multiStr)
	{
		this.multiStr = multiStr;
	}

	public String getAccMonth() {
		return accMonth;
	}

	public void setAccMonth(String accMonth) {
		this.accMonth = accMonth;
	}

	public String getAccYear() {
		return accYear;
	}

	public void setAccYear(String accYear) {
		this.accYear = accYear;
	}
	
	public String getAccPeriodShowText() {
		// Both parts must be present. If either is null, the result is null rather than a partial
		// string.
		if(getAccYear() != null && getAccMonth()!= null)
		{
			return getAccYear() + "-" + getAccMonth();
		}
		else
		{
			return null;
		}
	}

	public void setAccPeriodShowText(String text) {
		if(text != null)
		{
			// "2008-05" splits into {"2008","05"} and sets both fields. "2008-05-01" (3 parts) or
			// "2008-" (1 part) leaves the fields unchanged, and so does null.
			String[] strs = text.split("-");
			if(strs != null && strs.length == 2)
			{
				setAccYear(strs[0]);
				setAccMonth(strs[1]);
			}			
		}
	}

	public UFBoolean getIsleaf() {
		return isleaf;
	}

	public void setIsleaf(UFBoolean isleaf) {
		this.isleaf = isleaf;
	}
}
