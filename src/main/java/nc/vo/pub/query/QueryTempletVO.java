/*
 * Value object for a query template: its key, its model code and name, and the code of the node
 * that uses it. It stores the primary key in pk_templet instead of keeping ValueObject's keyless
 * default. It has no field descriptions, and validate accepts any state.
 */
package nc.vo.pub.query;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * A query template of a function node: its model code and name, and the code of its node.
 */
public class QueryTempletVO extends ValueObject {
	private String pk_templet;
	private String modelCode;
	private String modelName;
	private String nodeCode;

	public QueryTempletVO() {
		super();
	}

	public String getPrimaryKey() {
		return pk_templet;
	}

	public void setPrimaryKey(String key) {
		// Replaces the base class's default, which ignores the key.
		this.pk_templet = key;
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getEntityName() {
		return "QueryTemplet";
	}

	/**
	 * No checks are made, so a template with null codes passes.
	 */
	public void validate() throws ValidationException {
	}
}
