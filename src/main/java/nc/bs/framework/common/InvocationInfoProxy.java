package nc.bs.framework.common;

import nc.bs.framework.ds.DataSourceMeta;
import nc.bs.framework.ds.DataSourceMetaMgr;

/**
 * Information of the current invocation, kept per thread: the data source the user works in.
 */
public class InvocationInfoProxy {
	private static final InvocationInfoProxy instance = new InvocationInfoProxy();

	private final ThreadLocal<String> userDataSource = new ThreadLocal<String>();

	private InvocationInfoProxy() {
	}

	public static InvocationInfoProxy getInstance() {
		return instance;
	}

	public String getUserDataSource() {
		return userDataSource.get();
	}

	public void setUserDataSource(String dataSource) {
		userDataSource.set(dataSource);
	}

	/**
	 * The first data source of prop.xml.
	 */
	public String getDefaultDataSource() {
		DataSourceMeta[] metas = DataSourceMetaMgr.getInstance().getDataSourceMetas();
		return metas.length > 0 ? metas[0].getDataSourceName() : null;
	}
}
