package nc.jdbc.framework.mapping;

import java.io.Serializable;

/**
 * 值对象属性与数据库表字段的对应关系：getAttributes()[i] 存于 getColumns()[i]。客户端把它随查询传给服务器。
 */
public interface IMappingMeta extends Serializable {
	public String getTableName();

	public String getPrimaryKey();

	public String[] getAttributes();

	public String[] getColumns();
}
