/*
 * Holds one user-group row of table sm_group as a SuperVO, keyed by cgroupid, with group name,
 * note, company key, dr and ts. The underscore accessors and the camel-case pairs such as
 * getGroupName or setCorpId read and write the same fields, so a change through one is seen
 * through the other. validate checks only that the key, name and company are not null, and
 * toString shows the group name.
 */
package nc.vo.sm.user;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFDateTime;

/**
 * 用户组VO，对应表 sm_group。
 */
public class UsergroupVO extends SuperVO {


	/**
	 * 用户组编码
	 * 
	 */
	public String cgroupid;

	/**
	 * 数据状态标志
	 * 
	 */
	public Integer dr;

	/**
	 * 用户组名称
	 * 
	 */
	public String group_name;

	/**
	 * 用户组说明
	 * 
	 */
	public String group_note;

	/**
	 * 所属公司主键
	 * 
	 */
	public String pk_corp;

	/**
	 * 时间戳
	 * 
	 */
	public UFDateTime ts;



	/**
	 * 获取数据状态标志
	 * 
	 */
	public Integer getDr() {
		return dr;
	}



	/**
	 * 获取用户组名称
	 * 
	 */
	public String getGroup_name() {
		return group_name;
	}



	/**
	 * 获取用户组说明
	 * 
	 */
	public String getGroup_note() {
		return group_note;
	}



	/**
	 * 获取所属公司主键
	 * 
	 */
	public String getPk_corp() {
		return pk_corp;
	}



	/**
	 * 获取时间戳
	 * 
	 */
	public UFDateTime getTs() {
		return ts;
	}



	/**
	 * 设置数据状态标志
	 * 
	 */
	public void setDr(Integer newDr ) {
		dr = newDr;
	}



	/**
	 * 设置用户组名称
	 * 
	 */
	public void setGroup_name(String newGroup_name ) {
		group_name = newGroup_name;
	}



	/**
	 * 设置用户组说明
	 * 
	 */
	public void setGroup_note(String newGroup_note ) {
		group_note = newGroup_note;
	}



	/**
	 * 设置所属公司主键
	 * 
	 */
	public void setPk_corp(String newPk_corp ) {
		pk_corp = newPk_corp;
	}



	/**
	 * 设置时间戳
	 * 
	 */
	public void setTs(UFDateTime newTs ) {
		ts = newTs;
	}



	/**
	 * 验证对象各属性之间的数据逻辑正确性。 <p>
	 * 
	 * @exception ValidationException 如果验证失败，抛出
	 * ValidationException，提示错误原因。
	 */
	public void validate() throws ValidationException {
		// Collects the name of every null required field in the order key, name, company, so one
		// exception reports all of them rather than only the first.
		ArrayList errFields = new ArrayList();
		// 检查用户组编码不为空
		if (cgroupid == null) {
			errFields.add(new String("cgroupid"));
		}
		// 检查用户组名称不为空
		if (group_name == null) {
			errFields.add(new String("group_name"));
		}
		// 检查所属公司主键不为空
		if (pk_corp == null) {
			errFields.add(new String("pk_corp"));
		}
		StringBuffer message = new StringBuffer();
		message.append("下列字段不能为空:");
		// Only null counts as missing; an empty string passes. With group_name and pk_corp both
		// null, the message becomes "下列字段不能为空:group_name,pk_corp".
		if (errFields.size() > 0) {
			String[] temp = (String[]) errFields.toArray(new String[0]);
			message.append(temp[0]);
			// Starts at 1 because the first name was appended before the loop, so commas fall only
			// between names.
			for (int i = 1; i < temp.length; i++) {
				message.append(",");
				message.append(temp[i]);
			}
			throw new NullFieldException(message.toString());
		}
	}



	public String getParentPKFieldName() {
		return null;
	}



	public String getPKFieldName() {
		// Must name the same field that getPrimaryKey and setPrimaryKey use, cgroupid.
		return "cgroupid";
	}



	public String getTableName() {
		return "sm_group";
	}



	/**
	 * 用户组VO构造子
	 * 
	 */
	public UsergroupVO() {
		super();
	}



	/**
	 * 用户组VO构造子
	 * 
	 * @param newCgroupid String
	 */
	public UsergroupVO(String newCgroupid) {
		super();
		this.cgroupid = newCgroupid;
	}



	/**
	 * 获取用户组VO的主键
	 * 
	 */
	public String getPrimaryKey() {
		return this.cgroupid;
	}



	/**
	 * 设置用户组VO的主键
	 * 
	 * @param newCgroupid String
	 */
	public void setPrimaryKey(String newCgroupid) {
		this.cgroupid = newCgroupid;
	}



	/**
	 * 方法功能描述：获得Entity名。
	 * <p>
	 * @return Entity名
	 */
	public java.lang.String getEntityName() {
		return "Group";
	}



	public String toString() {
		// Returns null while no name has been set.
		return getGroup_name();
	}



	/**
	 * Alias of getGroup_note over the same field; getCorpId, setGroupNote, setGroupName, setCorpId
	 * and getGroupName below likewise mirror the underscore accessors.
	 */
	public String getGroupNote() {
		return group_note;
	}



	public String getCorpId() {
		return pk_corp;
	}



	/**
	 * 设置用户组说明
	 * 
	 * @param groupNote 用户组说明
	 */
	public void setGroupNote(String groupNote) {
		group_note = groupNote;
	}



	/**
	 * 设置用户组名称
	 * 
	 * @param groupName 用户组名称
	 */
	public void setGroupName(String groupName) {
		group_name = groupName;
	}



	public void setCorpId(String corpId) {
		pk_corp = corpId;
	}



	public String getGroupName() {
		return group_name;
	}



}
