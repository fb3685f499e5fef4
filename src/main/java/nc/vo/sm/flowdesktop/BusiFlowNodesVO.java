/*
 * Value object for one node of a business workflow, keyed by m_pk_busiflow_nodes.
 * m_pk_busiworkflow points to the owning workflow's key. It also carries a node type and a node
 * id, with plain getters and setters for each field. validate requires only the node's own key;
 * the workflow key, type and node id may be null.
 */
package nc.vo.sm.flowdesktop;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class BusiFlowNodesVO extends ValueObject {
	public String m_pk_busiflow_nodes;
	public String m_pk_busiworkflow;
	/**
	 * The node type is a boxed Integer, so it can be null, and no range is checked here.
	 */
	public Integer m_type;
	public String m_nodeid;

	public BusiFlowNodesVO() {
	}

	public BusiFlowNodesVO(String newPk_busiflow_nodes) {
		super();
		m_pk_busiflow_nodes = newPk_busiflow_nodes;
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
		BusiFlowNodesVO busiflowNodes = (BusiFlowNodesVO) o;
		return busiflowNodes;
	}
	public String getEntityName() {
		return "BusiflowNodes";
	}
	public String getPrimaryKey() {
		return m_pk_busiflow_nodes;
	}
	public void setPrimaryKey(String newPk_busiflow_nodes) {
		m_pk_busiflow_nodes = newPk_busiflow_nodes;
	}
	public String getPk_busiflow_nodes() {
		return m_pk_busiflow_nodes;
	}
	public String getPk_busiworkflow() {
		return m_pk_busiworkflow;
	}
	public Integer getType() {
		return m_type;
	}
	public String getNodeid() {
		return m_nodeid;
	}
	public void setPk_busiflow_nodes(String newPk_busiflow_nodes) {
		m_pk_busiflow_nodes = newPk_busiflow_nodes;
	}
	public void setPk_busiworkflow(String newPk_busiworkflow) {
		m_pk_busiworkflow = newPk_busiworkflow;
	}
	public void setType(Integer newType) {
		m_type = newType;
	}
	public void setNodeid(String newNodeid) {
		m_nodeid = newNodeid;
	}

	/**
	 * Only the primary key is checked, so the thrown list names at most that one field.
	 */
	public void validate() throws ValidationException {
		ArrayList errFields = new ArrayList();
		// 如果没有设置m_pk_busiflow_nodes
		if (m_pk_busiflow_nodes == null) {
			errFields.add(new String("m_pk_busiflow_nodes"));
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

}
