/*
 * Value object for a business navigation entry, keyed by m_pk_businavigation. It records a user, a
 * corporation, a parent entry key, a name, a type, a linked workflow key, the flowchart text, a
 * custom flag, a product id and an order code. The parent key points at another entry's primary
 * key. compareTo orders entries by the custom flag in descending order. validate requires only the
 * primary key.
 */
package nc.vo.sm.flowdesktop;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class BusiNavigationVO extends ValueObject implements Comparable {
	public String m_pk_businavigation;
	/**
	 * A string flag that compareTo reads. Sorting needs it to be non-null on every entry.
	 */
	public String m_iscustom;
	public String m_userid;
	public String m_pk_corp;
	public String m_parentpk;
	public String m_name;
	public Integer m_type;
	public String m_pk_busiworkflow;
	/**
	 * The flowchart is held as a String here, where BusiFlowVO keeps it as bytes.
	 */
	public String m_wfchart;

	public String m_productID;

	public String getProductID() {
		return m_productID;
	}

	public void setProductID(String newProductID) {
		m_productID = newProductID;
	}

	public BusiNavigationVO() {
	}

	public BusiNavigationVO(String newPk_businavigation) {
		super();
		m_pk_businavigation = newPk_businavigation;
	}

	/**
	 * Casts the superclass clone to this type. If super.clone throws, the exception is caught and
	 * null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		BusiNavigationVO busiNavigation = (BusiNavigationVO) o;
		return busiNavigation;
	}

	public String getEntityName() {
		return "BusiNavigation";
	}

	public String getPrimaryKey() {
		return m_pk_businavigation;
	}

	public void setPrimaryKey(String newPk_businavigation) {
		m_pk_businavigation = newPk_businavigation;
	}

	public String getPk_businavigation() {
		return m_pk_businavigation;
	}

	public String getIscustom() {
		return m_iscustom;
	}

	public String getUserid() {
		return m_userid;
	}

	public String getPk_corp() {
		return m_pk_corp;
	}

	public String getParentpk() {
		return m_parentpk;
	}

	public String getName() {
		return m_name;
	}

	public Integer getType() {
		return m_type;
	}

	public String getPk_busiworkflow() {
		return m_pk_busiworkflow;
	}

	public void setPk_businavigation(String newPk_businavigation) {
		m_pk_businavigation = newPk_businavigation;
	}

	public void setIscustom(String newIscustom) {
		m_iscustom = newIscustom;
	}

	public void setUserid(String newUserid) {
		m_userid = newUserid;
	}

	public void setPk_corp(String newPk_corp) {
		m_pk_corp = newPk_corp;
	}

	public void setParentpk(String newParentpk) {
		m_parentpk = newParentpk;
	}

	public void setName(String newName) {
		m_name = newName;
	}

	public void setType(Integer newType) {
		m_type = newType;
	}

	public void setPk_busiworkflow(String newPk_busiworkflow) {
		m_pk_busiworkflow = newPk_busiworkflow;
	}

	/**
	 * Only the primary key is checked, so the thrown list names at most that one field.
	 */
	public void validate() throws ValidationException {

		ArrayList errFields = new ArrayList();
		// 如果没有设置m_pk_businavigation
		if (m_pk_businavigation == null) {
			errFields.add(new String("m_pk_businavigation"));
		}

		StringBuffer message = new StringBuffer();
		message.append("下列字段不能为空：");
		if (errFields.size() > 0) {
			String[] temp = (String[]) errFields.toArray(new String[0]);
			message.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				message.append("、");
				message.append(temp[i]);
			}
			throw new NullFieldException(message.toString());
		}

	}

	/**
	 * Returns null when no name is set.
	 */
	public String toString() {
		return m_name;
	}

	public String getWfchart() {
		return m_wfchart;
	}

	public void setWfchart(String newWfchart) {
		m_wfchart = newWfchart;
	}

	/**
	 * Order code with a default of 0. compareTo does not use it, so sorting ignores it.
	 */
	private int ordercode;

	public int getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(int ordercode) {
		this.ordercode = ordercode;
	}

	// 按iscustom降序排列
	public int compareTo(Object o) {
		BusiNavigationVO bnVO = (BusiNavigationVO) o;
		// Compares the other entry's flag with this one's, which reverses the natural order. For
		// example, with this = "N" and other = "Y", "Y".compareTo("N") is positive, so the "Y"
		// entry sorts first. Both entries need a non-null flag, and the argument must be a
		// BusiNavigationVO.
		return bnVO.getIscustom().compareTo(getIscustom());
	}
}
