package nc.bs.framework.ds;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.server.ServerConfiguration;

/**
 * The data sources of the server configuration (prop.xml).
 */
public class DataSourceMetaMgr {
	private static final DataSourceMetaMgr instance = new DataSourceMetaMgr();

	private DataSourceMetaMgr() {
	}

	public static DataSourceMetaMgr getInstance() {
		return instance;
	}

	public DataSourceMeta[] getDataSourceMetas() {
		return ServerConfiguration.getServerConfiguration().getDataSourceMetas();
	}

	public DataSourceMeta getDataSourceMeta(String name) {
		return ServerConfiguration.getServerConfiguration().getDataSourceMeta(name);
	}

	/**
	 * The data source of the current invocation, else the first one.
	 */
	public DataSourceMeta getDataSourceMeta() {
		String name = InvocationInfoProxy.getInstance().getUserDataSource();
		// A name set on the invocation is used as it is; an unknown name never falls back to the
		// first data source.
		if (name != null)
			return getDataSourceMeta(name);
		DataSourceMeta[] metas = getDataSourceMetas();
		// Null when prop.xml defines no data source.
		return metas.length > 0 ? metas[0] : null;
	}
}
