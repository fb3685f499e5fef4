package nc.jdbc.framework.mapping;

/**
 * 值对象属性与数据库表字段的对应关系：getAttributes()[i] 存于 getColumns()[i]。远程查询（IUAPQueryBS）时随调用传给服务器。
 */
public interface IMappingMeta extends java.io.Serializable {
	public String getTableName();

	public String getPrimaryKey();

	public String[] getAttributes();

	public String[] getColumns();
}
