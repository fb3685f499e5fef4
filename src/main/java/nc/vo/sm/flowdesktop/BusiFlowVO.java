/*
 * Value object for a business workflow, keyed by m_pk_busiworkflow, with a name, a product id and
 * the flowchart content stored as bytes. getWfchartString decodes those bytes into text. toString
 * returns the name. validate requires only the primary key.
 */
package nc.vo.sm.flowdesktop;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 业务处理流程vo
 */
public class BusiFlowVO extends ValueObject {
	/**
	 * 流程主键
	 */
	public String m_pk_busiworkflow;
	/**
	 * 流程名称
	 */
	public String m_name;

	/**
	 * 流程图内容
	 */
	public byte[] m_wfchart;
	/**
	 * Product id, held as a plain string and not checked by validate.
	 */
	public String m_productID;

	public String getProductID() {
		return m_productID;
	}

	public void setProductID(String newProductID) {
		m_productID = newProductID;
	}

	public BusiFlowVO() {
	}

	public BusiFlowVO(String newPk_busiworkflow) {
		super();
		m_pk_busiworkflow = newPk_busiworkflow;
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
		BusiFlowVO busiworkflow = (BusiFlowVO) o;
		return busiworkflow;
	}

	public String getEntityName() {
		return "Busiworkflow";
	}

	public String getPrimaryKey() {
		return m_pk_busiworkflow;
	}

	public void setPrimaryKey(String newPk_busiworkflow) {
		m_pk_busiworkflow = newPk_busiworkflow;
	}

	public String getPk_busiworkflow() {
		return m_pk_busiworkflow;
	}

	public String getName() {
		return m_name;
	}

	public byte[] getWfchart() {
		return m_wfchart;
	}

	public String getWfchartString() {
		if (m_wfchart == null)
			return null;
		// The bytes are decoded with the platform default charset, so the text depends on the
		// JVM's encoding. A null chart gives null rather than an empty string.
		return new String(m_wfchart);
	}

	public void setPk_busiworkflow(String newPk_busiworkflow) {
		m_pk_busiworkflow = newPk_busiworkflow;
	}

	public void setName(String newName) {
		m_name = newName;
	}

	public void setWfchart(byte[] newWfchart) {
		m_wfchart = newWfchart;
	}

	/**
	 * Only the primary key is required. With it null, the message is the fixed prefix followed by
	 * "m_pk_busiworkflow".
	 */
	public void validate() throws ValidationException {

		ArrayList errFields = new ArrayList();
		// 如果没有设置m_pk_busiworkflow
		if (m_pk_busiworkflow == null) {
			errFields.add(new String("m_pk_busiworkflow"));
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

}
