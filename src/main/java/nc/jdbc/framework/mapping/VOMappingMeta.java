package nc.jdbc.framework.mapping;

import nc.vo.pub.SuperVO;

/**
 * 以值对象自己的表名、主键名和属性名（即字段名）构成的映射。
 */
public class VOMappingMeta implements IMappingMeta {
	private SuperVO vo;

	public VOMappingMeta(SuperVO vo) {
		this.vo = vo;
	}

	public String getTableName() {
		return vo.getTableName();
	}

	public String getPrimaryKey() {
		return vo.getPKFieldName();
	}

	public String[] getAttributes() {
		return vo.getAttributeNames();
	}

	public String[] getColumns() {
		return vo.getAttributeNames();
	}
}
