/*
 * Supplies JDBC connections by calling a Driver directly, with no pooling. The constructors
 * resolve a DataSourceMeta, either by name or the default one. init then loads the driver class
 * named there and gets a monitor counter for that meta. getConnection reads the URL and
 * credentials from the same meta and wraps each new connection with ConnectionMonitor, so the
 * counter tracks it.
 */
package nc.bs.framework.ds;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.exception.FrameworkRuntimeException;
import nc.bs.framework.mx.ConnectionMonitor;
import nc.bs.framework.mx.counter.ICounter;

/**
 * 通过JDBC驱动直接创建连接的数据源，每次获取的连接都是新建的。
 */
public class PhysicalDataSource implements DataSource {

	private DataSourceMeta meta = null;

	private Driver driver = null;

	/** the connection counts of the monitor tool */
	private ICounter counter;

	/**
	 * @param dsName
	 */
	public PhysicalDataSource(String dsName) {
		// A null name selects the default data source from DataSourceMetaMgr.
		if( dsName == null){
			meta = DataSourceMetaMgr.getInstance().getDataSourceMeta();	
		}else{
			meta = DataSourceMetaMgr.getInstance().getDataSourceMeta(dsName);	
		}
		if( meta == null){
			// With no name given, the error reports the user data source from the invocation
			// context instead of null.
			if(dsName == null){
				dsName = InvocationInfoProxy.getInstance().getUserDataSource();
			}
			throw new FrameworkRuntimeException("can't find datasource:"+dsName);		
		}
		this.init();
	}

	/**
	 * 默认数据源
	 * */
	public PhysicalDataSource(){
		meta = DataSourceMetaMgr.getInstance().getDataSourceMeta();
		this.init();
	}
	
	private void init(){
		try{
			// The class name is trimmed before loading, and any Throwable from loading or
			// instantiating it, including linkage errors, is rethrown as
			// FrameworkRuntimeException.
			driver = (Driver)Class.forName(meta.getDriverClassName().trim()).newInstance();
			counter = ConnectionMonitor.getCounter(meta);
		}catch(Throwable e){
			throw new FrameworkRuntimeException("init PhysincalDataSource error:"+meta.getDataSourceName(),e);
		}
	}

	/**
	 * Always reports 0, and setLoginTimeout ignores its argument.
	 */
	public int getLoginTimeout() throws SQLException {
		return 0;
	}

	public void setLoginTimeout(int seconds) throws SQLException {

	}

	public PrintWriter getLogWriter() throws SQLException {
		return null;
	}

	public void setLogWriter(PrintWriter out) throws SQLException {

	}

	public Connection getConnection() throws SQLException {
		String user = meta.getUser();
		String pwd = meta.getPassword();
		Connection newCon = this.getConnection(user, pwd);
		return newCon; 
	}

	public Connection getConnection(String user, String pwd)
			throws SQLException {
		String strUrl = meta.getDatabaseUrl();
		Properties info = new Properties();
		// Properties is a Hashtable, which rejects null values, so user and password are put only
		// when present.
		if (user != null) {
			info.put("user", user);
		}
		if (pwd != null) {
			info.put("password", pwd);
		}

		// Driver.connect returns null when the driver does not accept the URL, so callers may
		// receive null here; a connection is counted (and its SQL traced) until it is closed.
		Connection newCon = driver.connect(strUrl, info);

		return newCon == null ? null : ConnectionMonitor.monitor(newCon, counter);
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * No underlying object is wrapped, so only types this instance itself implements, such as
	 * DataSource, can be unwrapped.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this))
			return iface.cast(this);
		throw new SQLException("not a wrapper of " + iface.getName());
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}

}
