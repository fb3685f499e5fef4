/*
 * Holds one data source's settings as bean fields that are set one at a time and never checked, so
 * any of them may be null. DataSourceMetaMgr hands these out from the server configuration.
 * ConnectionMonitor reads the name and the driver class when it sets up its counter.
 */
package nc.bs.framework.ds;

import java.io.Serializable;

/**
 * A data source of prop.xml: name, JDBC driver, URL, user and password.
 */
public class DataSourceMeta implements Serializable {
	private static final long serialVersionUID = -6171390457431180462L;

	/**
	 * Key of DataSourceMetaMgr's lookup by name, and the name of the DB_CONNECT counter in
	 * ConnectionMonitor.
	 */
	private String dataSourceName;

	private String driverClassName;

	private String databaseUrl;

	private String user;

	private String password;

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public String getDatabaseUrl() {
		return databaseUrl;
	}

	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
