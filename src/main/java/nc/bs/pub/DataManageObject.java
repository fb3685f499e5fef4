/*
 * Base class for data access objects. It keeps the name of one data source, opens connections on
 * it through PersistenceManager, and hands out keys generated by PersistenceManager.getOID.
 */
package nc.bs.pub;

import java.sql.Connection;
import java.sql.SQLException;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.jdbc.framework.PersistenceManager;

/**
 * 数据访问对象的基类：取所在数据源的连接，生成主键。
 */
public class DataManageObject {
	private String dbName;

	/** 当前调用的数据源 */
	public DataManageObject() throws javax.naming.NamingException, SystemException {
		// Binds to whatever user data source the current invocation carries.
		this(InvocationInfoProxy.getInstance().getUserDataSource());
	}

	public DataManageObject(String dbName) throws javax.naming.NamingException, SystemException {
		this.dbName = dbName;
	}

	public String getDataSourceName() {
		return dbName;
	}

	protected Connection getConnection() throws SQLException {
		return PersistenceManager.getConnection(dbName);
	}

	/**
	 * 新的 20 位主键。
	 * 
	 * @param tableName 不参与生成
	 */
	public String getOID(String tableName) {
		return PersistenceManager.getOID();
	}

	/**
	 * A count of zero gives an empty array, and a negative count fails with
	 * NegativeArraySizeException. Each key comes from a separate getOID call.
	 */
	public String[] getOIDs(int count) {
		String[] oids = new String[count];
		for (int i = 0; i < count; i++)
			oids[i] = PersistenceManager.getOID();
		return oids;
	}
}
