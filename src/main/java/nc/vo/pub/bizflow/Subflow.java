package nc.vo.pub.bizflow;

import java.io.Serializable;

/**
 * refFlowId is collected by BizFlow.getSubflowRefIds as a plain id. It is never resolved to a flow
 * object.
 */
public class Subflow implements Serializable {
	private String refFlowId;
	public Subflow() {
		super();
	}
	
	/**
	 * Subflow 构造子注解。
	 * @param refId java.lang.String
	 */
	public Subflow(String refId) {
		super();
		setRefFlowId(refId);
	}
	
	/**
	 * @param refId java.lang.String
	 */
	public void setRefFlowId(String refId) {
		this.refFlowId = refId;
	}
	/**
	 * @return java.lang.String
	 */
	public String getRefFlowId() {
		return refFlowId;
	}
}
