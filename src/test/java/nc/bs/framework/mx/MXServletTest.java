/*
 * Starts the web application and adds a log handler to ConnectionMonitor's logger that collects
 * only SQL trace lines. Requests are serialized objects posted to /service/mxservlet, and the
 * replies are read back as serialized objects. loginTraces posts the trace settings, clears what
 * was collected, and logs in as demo through a client lookup. It then reports whether any trace
 * line appeared, so each assertion ties one setting to one login.
 */
package nc.bs.framework.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import nc.bs.framework.comn.TestWebApp;
import nc.itf.uap.sf.ISMVerifyService;
import nc.vo.sm.login.LoginSessBean;

import org.junit.Test;

/**
 * The monitor tool's requests to /service/mxservlet, sent as FollyFrame and ConfigDlg send them,
 * around logins: the SQL trace on, its settings (client addresses, timeout), off; the entries.
 */
public class MXServletTest {

	private TestWebApp webapp;

	/**
	 * Copy-on-write, because the handler may add lines from server threads while the test clears
	 * and reads the list.
	 */
	private final List<String> traced = new CopyOnWriteArrayList<String>();

	@Test
	public void traceSettingsAndConnectionCounts() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("mx-test-home", TestWebApp.memoryDatabase("mxtest")), 0);
		Logger.getLogger(ConnectionMonitor.class.getName()).addHandler(new Handler() {
			public void publish(LogRecord record) {
				// Only messages with "ms client=" count as SQL trace lines.
				if (record.getMessage().contains("ms client="))
					traced.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		try {
			// Posting Boolean.TRUE turns the trace on, and the reply echoes it.
			assertEquals(Boolean.TRUE, post(Boolean.TRUE));
			assertEquals(1, loginTraces(null, 0));
			String counts = ((IEntry) post(Entry.DBConnect)).getMessage().trim();
			// Expects the pool design with the H2 driver, a count of at least 1, then two zeros.
			assertTrue(counts, counts.matches("design\\s+org.h2.Driver\\s+[1-9]\\d*\\s+0\\s+0"));
			assertEquals(1, loginTraces("127.0.0.1", 0));
			assertEquals(0, loginTraces("10.0.0.9", 0));
			// With a 60000 ms timeout the login is expected to stay untraced, as its statements
			// take less time than that.
			assertEquals(0, loginTraces(null, 60000));
			assertEquals(Boolean.FALSE, post(Boolean.FALSE));
			assertEquals(0, loginTraces(null, 0));
			assertTrue(((IEntry) post(Entry.JVM)).getMessage().trim().endsWith("%"));
			HttpURLConnection conn = send("no monitor request");
			// A body that is not a monitor request is answered with 400.
			assertEquals(HttpURLConnection.HTTP_BAD_REQUEST, conn.getResponseCode());
		} finally {
			webapp.stop();
		}
	}

	/** Sets the trace settings, logs in, and tells whether SQL was traced (1) or not (0). */
	private int loginTraces(String filter, int timeout) throws Exception {
		SQLP sqlp = new SQLP();
		sqlp.setFilter(filter);
		sqlp.setTimeout(timeout);
		post(sqlp);
		// Cleared after the settings post, so only lines from the login below are counted.
		traced.clear();
		LoginSessBean lsb = new LoginSessBean();
		lsb.setUserCode("demo");
		lsb.setPassword("demo");
		((ISMVerifyService) webapp.clientLookup(ISMVerifyService.class.getName())).login(lsb);
		return traced.isEmpty() ? 0 : 1;
	}

	private Object post(Object request) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(send(request).getInputStream())) {
			return in.readObject();
		}
	}

	private HttpURLConnection send(Object request) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(webapp.baseURL + "/service/mxservlet").openConnection();
		// Needed to send the serialized request as the request body.
		conn.setDoOutput(true);
		try (ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream())) {
			out.writeObject(request);
		}
		// Returned unread, so callers choose between reading the reply object and reading the
		// status code.
		return conn;
	}
}
