package nc.bs.framework.mx;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import nc.bs.framework.ds.DataSourceMeta;
import nc.bs.framework.mx.counter.CounterRegister;
import nc.bs.framework.mx.counter.ICounter;
import nc.bs.logging.Log;
import nc.bs.logging.Logger;

/**
 * Watches the connections of a data source for the monitor tool (/service/mxservlet). Its
 * "DB_CONNECT" counter holds driverClassName, usedConn (open now), maxConn (the most open at once)
 * and minConn (0: the data source opens a connection for each use). While the SQL trace is on,
 * each statement run on the connections goes to the log with the time it took, as the settings
 * (SQLP) choose: only from the timeout (ms) up when one is set, only for the client addresses of
 * the filter when one is set.
 */
public class ConnectionMonitor implements InvocationHandler {
	private static final Log log = Log.getInstance(ConnectionMonitor.class);

	/**
	 * Volatile: the monitor request switches it, and every traced statement call reads it.
	 */
	private static volatile boolean sqlTrace;

	private static volatile SQLP settings = new SQLP();

	private final ICounter counter;

	private final Object target;

	private final String sql;

	private boolean closed;

	private ConnectionMonitor(ICounter counter, Object target, String sql) {
		this.counter = counter;
		this.target = target;
		this.sql = sql;
	}

	public static void setSQLTrace(boolean on) {
		sqlTrace = on;
		log.info("SQL trace " + (on ? "on" : "off"));
	}

	public static void setSettings(SQLP sqlp) {
		settings = sqlp;
		log.info("SQL trace settings: timeout=" + sqlp.getTimeout() + " filter=" + sqlp.getFilter());
	}

	/**
	 * The counter of the data source, its connections not yet counted.
	 */
	public static ICounter getCounter(DataSourceMeta meta) {
		ICounter counter = CounterRegister.getInstance().getCounter("DB_CONNECT", meta.getDataSourceName());
		// Checked and set under the counter's lock, so concurrent first calls set the attributes
		// only once; usedConn serves as the marker.
		synchronized (counter) {
			if (counter.getAttribute("usedConn") == null) {
				counter.setAttribute("driverClassName", meta.getDriverClassName());
				counter.setAttribute("usedConn", 0);
				counter.setAttribute("maxConn", 0);
				counter.setAttribute("minConn", 0);
			}
		}
		return counter;
	}

	/**
	 * Counts the new connection until it is closed.
	 */
	public static Connection monitor(Connection con, ICounter counter) {
		// The count and the maximum change together under the lock: used going from 3 to 4 raises
		// maxConn from 3 to 4.
		synchronized (counter) {
			int used = count(counter, 1);
			if (used > (Integer) counter.getAttribute("maxConn"))
				counter.setAttribute("maxConn", used);
		}
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class[] { Connection.class }, new ConnectionMonitor(counter, con, null));
	}

	private static int count(ICounter counter, int delta) {
		int used = (Integer) counter.getAttribute("usedConn") + delta;
		counter.setAttribute("usedConn", used);
		return used;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		long start = System.currentTimeMillis();
		Object result;
		try {
			result = method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
		if (target instanceof Connection) {
			if ("close".equals(method.getName())) {
				synchronized (counter) {
					// A second close does not count down again; a close that throws counts
					// nothing.
					if (!closed)
						count(counter, -1);
					closed = true;
				}
			} else if (result instanceof Statement && method.getReturnType().isInterface()) {
				// Only interface return types are proxied, so the proxy can implement the declared
				// type; prepare calls carry the SQL in args[0].
				String text = method.getName().startsWith("prepare") ? (String) args[0] : null;
				result = Proxy.newProxyInstance(Connection.class.getClassLoader(),
						new Class[] { method.getReturnType() }, new ConnectionMonitor(counter, result, text));
			}
		} else if (sqlTrace && method.getName().startsWith("execute")) {
			// A prepared statement traces its own SQL; otherwise the first execute argument is the
			// text, and an execute without arguments is not traced.
			String text = sql != null ? sql : args != null && args.length > 0 ? String.valueOf(args[0]) : null;
			if (text != null)
				trace(text, System.currentTimeMillis() - start);
		}
		return result;
	}

	private static void trace(String text, long millis) {
		SQLP p = settings;
		// A timeout of 0 traces everything; with 500, a 300 ms statement is skipped and a 500 ms
		// one is logged.
		if (p.getTimeout() > 0 && millis < p.getTimeout())
			return;
		Object client = Logger.getMDC("remoteAddr");
		// Entries are split on commas, semicolons or whitespace, so "a,b c" names three clients.
		if (p.getFilter() != null && p.getFilter().trim().length() > 0
				&& !Arrays.asList(p.getFilter().trim().split("[,;\\s]+")).contains(client))
			return;
		log.info("SQL " + millis + "ms client=" + client + ": " + text);
	}
}
