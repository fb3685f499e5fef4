package nc.jdbc.framework.mapping;

/**
 * 值对象属性与数据库表字段的对应关系：getAttributes()[i] 存于 getColumns()[i]。
 */
public interface IMappingMeta {
	public String getTableName();

	public String getPrimaryKey();

	public String[] getAttributes();

	public String[] getColumns();
}
