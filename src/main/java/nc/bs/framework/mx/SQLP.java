package nc.bs.framework.mx;

import java.io.Serializable;

/**
 * The SQL trace settings the monitor tool sends: the time (ms) above which a statement is
 * traced and the client addresses to trace.
 */
public class SQLP implements Serializable {
	private static final long serialVersionUID = 3385614520470392373L;

	/**
	 * The default of 0 traces every statement; a null or blank filter traces every client.
	 */
	private int timeout;

	private String filter;

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
