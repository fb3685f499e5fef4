/*
 * Holds one user-group permission record keyed by a power ID, linking a function, a group and a
 * corporation key, plus function code and name, an all-children flag and organisation and resource
 * fields. Generic code reaches five of these by name through getAttributeValue and
 * setAttributeValue. The rest are reached only through their typed getters and setters. validate
 * checks that the key, function, group and corporation fields are set.
 */
package nc.vo.sm.grouppower;

import nc.vo.pub.lang.UFBoolean;

public class UsergrouppowerVO extends nc.vo.pub.CircularlyAccessibleValueObject {

	private String cPowerID;
	private String funID;
	private String groupID;
	private String pkCorp;
	private String m_orgtypecode = null;
	private String m_resid = null;
	private String m_orgpk = null;
	private UFBoolean bAllChildSel;
	private String funCode;
	private String funName;
	
public UsergrouppowerVO() {

	}
    public UsergrouppowerVO(String newCPowerID) {

		this.cPowerID=newCPowerID;
	}
	/**
	 * Copies nothing itself, so the copy holds exactly what the superclass clone produces.
	 */
	public Object clone(){
		Object o = null;
        try {
            o = super.clone();
        }
        catch (Exception e) {
        }

		UsergrouppowerVO usergrouppower = (UsergrouppowerVO)o;
		return usergrouppower;
	}
	public String getEntityName() {

		return "Usergrouppower";
	}
	/**
	 * The power ID doubles as the primary key, so setPrimaryKey and the one-argument constructor
	 * write the same field.
	 */
	public String getPrimaryKey() {

		return this.cPowerID;
	}
	public void setPrimaryKey(String cPowerID) {

		this.cPowerID = cPowerID;
	}
	public String getFunID()
	{
		return this.funID;
	}
	public String getGroupID()
	{
		return this.groupID;

	}
	public String getPkCorp()
	{
		return this.pkCorp;
	}

	public void setFunID(String newFunID)
	{
		this.funID=newFunID;
	}
	public void setGroupID(String newGroupID)
	{
		this.groupID=newGroupID;
	}
	public void setPkCorp(String newPkCorp)
	{
		this.pkCorp=newPkCorp;
	}

/**
 * Collects the names of null required fields in a fixed order and joins them with commas; for
 * example, with funID and pkCorp null the message argument becomes "funID,pkCorp". funCode,
 * funName, the flag and the organisation fields are never checked.
 */
public void validate() throws nc.vo.pub.ValidationException {

	java.util.ArrayList errFields = new java.util.ArrayList();

	if (this.cPowerID == null) {
		errFields.add(new String("cPowerID"));
	}
	if (this.funID == null) {
		errFields.add(new String("funID"));
	}
	if (this.groupID == null) {
		errFields.add(new String("groupID"));
	}
	if (this.pkCorp == null) {
		errFields.add(new String("pkCorp"));
	}
	if (errFields.size() > 0) {
		Object[] temp = errFields.toArray();
		StringBuffer sFlds = new StringBuffer();
		sFlds.append(temp[0]);
		for (int i = 1; i < temp.length; i++) {
			sFlds.append(",");
			sFlds.append(temp[i]);

		}

		String message =
nc.vo.ml.NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000152",null,new String[] {sFlds.toString()});
		throw new nc.vo.pub.NullFieldException(message);

	}
}
/**
 * These names are all understood by get/setAttributeValue, which accept both "pk_corp" and
 * "pkCorp" for the corporation key.
 */
public String[] getAttributeNames(){
			return new String[]{"cPowerID","funID","groupID","pk_corp","funCode"} ;	
	}

	/**
	 * Matching is exact and case-sensitive; an unknown name yields null, and a null name throws
	 * NullPointerException from equals.
	 */
	public Object getAttributeValue(String attributeName) {
		if (attributeName.equals("cPowerID")) {
			return this.cPowerID;
		} else if (attributeName.equals("funID")) {
			return this.funID;
		} else if (attributeName.equals("groupID")) {
			return this.groupID;
		} else if (attributeName.equals("pkCorp") || attributeName.equals("pk_corp")) {
			return this.pkCorp;
		}
		else if(attributeName.equals("funCode")){
			return this.funCode;
		}
		return null;
	}

	/**
	 * Unknown names are ignored without error, and a value that is not a String fails the cast
	 * with ClassCastException.
	 */
	public void setAttributeValue(String name, Object value) {
		if (name.equals("cPowerID")) {
			this.cPowerID = (String) value;
		} else if (name.equals("funID")) {
			this.funID = (String) value;
		} else if (name.equals("groupID")) {
			this.groupID = (String) value;
		} else if (name.equals("pkCorp") || name.equals("pk_corp")) {
			this.pkCorp = (String) value;
		}
		else if (name.equals("funCode")) {
			this.funCode = (String)value;
		}
	}
	public String getFunCode() {
		return funCode;
	}
	public String getFunName() {
		return funName;
	}
	/**
	 * Returns the UFBoolean as stored, which stays null until setAllChildSel is called.
	 */
	public UFBoolean isAllChildSel() {
		return bAllChildSel;
	}
	public void setAllChildSel(UFBoolean newAllChildSel) {
		this.bAllChildSel = newAllChildSel;
	}
	public void setFunCode(String newFunCode) {
		this.funCode = newFunCode;
	}
	public void setFunName(String newFunName) {
		this.funName = newFunName;
	}
	public String getOrgTypecode(){
		return this.m_orgtypecode;
	}
	public void setOrgTypecode(String typecode){
		this.m_orgtypecode = typecode;
	}
	public String getOrgPK(){
		return this.m_orgpk;
	}
	public void setOrgPK(String orgPK){
		this.m_orgpk = orgPK;
	}
	public String getResid(){
		return this.m_resid;
	}
	
	public void setResid(String resid){
		this.m_resid=resid;
	}
}
