/*
 * STAND-IN for the JDBC-ODBC bridge driver, which Java 8 and later no longer have. It does not
 * talk ODBC: it hands a URL jdbc:odbc:<name> on to the JDBC URL that the system property
 * jdbc.odbc.<name> gives for that data source name (for example the H2 database of the server),
 * with the same user and password.
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
	private static final String PREFIX = "jdbc:odbc:";

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String name = url.substring(PREFIX.length());
		String target = System.getProperty("jdbc.odbc." + name);
		// A name with no property throws here, whereas the bridge driver would ask the ODBC driver
		// manager for that data source.
		if (target == null)
			throw new SQLException("No data source " + name + ": set -Djdbc.odbc." + name + "=<JDBC URL>");
		return DriverManager.getConnection(target, info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
