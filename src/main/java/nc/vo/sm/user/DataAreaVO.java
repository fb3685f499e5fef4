package nc.vo.sm.user;

/**
 * Describes one table and field pairing for busi_id, together with its DatapowerVO entries.
 * busi_id is the primary key.
 */
public class DataAreaVO extends nc.vo.pub.ValueObject 
{
	private String busi_id;
	private String table_name;
	private String pkfld;
	private String field_name;
	private String fld_type;
	private DatapowerVO[] dataPowers;
public DataAreaVO() 
{
    super();
}
/**
 * @param busiid java.lang.String
 */
public DataAreaVO(String busiid) 
{
    this.busi_id = busiid;
}
/*（非 Javadoc）
 * @see java.lang.Object#clone()
 */
public Object clone() 
{
	Object o= null;
	try 
	  {
		o= super.clone();
	  } 
	catch (Exception e)
	{
	}
	DataAreaVO dataArea= (DataAreaVO) o;
	return dataArea;
}
/**
 * 返回此实体类的实体名。
 */
public java.lang.String getEntityName() 
{
	// Uses the same entity name as DatapowerVO.
	return "Datapower";
}
/**
 * @return java.lang.String
 */
public java.lang.String getPrimaryKey() 
{
	return this.busi_id;
}
/**
 * 设置实体类的主键值。
 */
public void setPrimaryKey(java.lang.String primaryKey) 
{
   this.busi_id = primaryKey;
}
/**
 * No checks, so validation always passes.
 */
public void validate() 
{

}
/**
 * @return java.lang.String
 */
public java.lang.String getBusiId() 
{
	return busi_id;
}
/**
 * @return nc.vo.sm.user.DatapowerVO[]
 */
public nc.vo.sm.user.DatapowerVO[] getDataPowers()
{
	
	return this.dataPowers; 
}
/**
 * @return java.lang.String
 */
public java.lang.String getFd() 
{
	// getFd and setFd map to field_name; getTb and setTb map to table_name.
	return field_name;
}
/**
 * @return java.lang.String
 */
public String getFldType() 
{
	return fld_type;
}
/**
 * @return java.lang.String
 */
public java.lang.String getPkFld() 
{
	return pkfld;
}
/**
 * @return java.lang.String
 */
public java.lang.String getTb() 
{
	return table_name;
}
/**
 * @param vos nc.vo.sm.user.DatapowerVO[]
 */
public void setDataPowers(nc.vo.sm.user.DatapowerVO[] vos)
{ 
	// The array is kept as passed, so later changes made by the caller show through here.
	this.dataPowers = vos;

}
/**
 * @param fd java.lang.String
 */
public void setFd(String fd)
{
	this.field_name = fd;
}
/**
 * @param fd java.lang.String
 */
public void setFlfType(String fd)
{
	// Read back through getFldType.
	fld_type = fd; 
}
/**
 * @param tb java.lang.String
 */
public void setPkFld(String tb)
{
	this.pkfld = tb;
}
/**
 * @param tb java.lang.String
 */
public void setTb(String tb)
{
	this.table_name = tb;
}
}
