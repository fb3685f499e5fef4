/*
 * Holds an id, a company key, an organization key and type code, and two arrays: function codes or
 * ids, and booleans. Both arrays are stored and returned as given, with no check that their
 * lengths match. validate accepts any state, so every field may stay null.
 */
package nc.vo.sm.user;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class ExtendedUserPowerVO extends ValueObject 
{
  private java.lang.String id;
  private java.lang.String pkCorp;
  
public ExtendedUserPowerVO() {
    super();
}
/**
 * Returns the array field itself, not a copy, so changes a caller makes to its elements show up in
 * this object.
 */
public boolean[] getAllChildSels()
{
	return this.bAllChildSels; 
}
/**
 * 返回此实体类的实体名。
 */
public String getEntityName() 
{
	return "ExtendedUserPowerVO";
}
/**
 * @return java.lang.String[]
 */
public java.lang.String[] getFunCodeOrIDs() 
{
	
	return this.funCodeOrIDs; 
}
/**
 * @return java.lang.String
 */
public java.lang.String getID() {
return this.id;
}
/**
 * @return java.lang.String
 */
public java.lang.String getPkcorp()
{
	return pkCorp;
}
/**
 * @param temps boolean[]
 */
public void setAllChildSels(boolean[] temps)
{ 
	// Keeps the caller's array reference; later changes to that array by the caller change this
	// object too.
	this.bAllChildSels = temps;

}
/**
 * @param temps java.lang.String[]
 */
public void setFunCodeOrIDs(java.lang.String[] temps)
{ 
	this.funCodeOrIDs = temps;

}
/**
 * @param temp java.lang.String
 */
public void setID(java.lang.String temp)
{
	this.id = temp;
}
/**
 * @param temp java.lang.String
 */
public void setPkcorp(java.lang.String temp)
{
	pkCorp = temp;
}
public void validate() throws ValidationException 
{
}
private String[] funCodeOrIDs;
private boolean[] bAllChildSels;

private String m_orgpk=null;

private String m_orgtypecode=null;

public String getOrgPK()
{
	return m_orgpk;
}

public void setOrgPK(String orgPK)
{
	m_orgpk=orgPK;
}

public String getOrgTypecode()
{
	return m_orgtypecode;
}

public void setOrgTypecode(String typecode)
{
	m_orgtypecode=typecode;
}
}
