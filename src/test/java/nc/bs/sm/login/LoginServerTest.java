/*
 * Exercises the login services end to end through a web application that is started once for the
 * class and stopped afterwards. Most tests reach the server the way the client does, through
 * client lookups or HTTP requests built from webapp.baseURL. One test instead calls the
 * registration servlet directly. The shared webapp field is the only state kept between tests. The
 * single-sign-on test depends on the server keeping a registered key between the registration
 * request, the starter request and the logins. No test resets the database: each one only reads
 * the shipped users and accounts, or uses a key of its own (k1 or k2).
 */
package nc.bs.sm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.comn.TestWebApp;
import nc.bs.sm.login2.LoginRegisterCenter;
import nc.bs.sm.login2.RegisterServlet;
import nc.itf.uap.sf.ILoginQueryService;
import nc.itf.uap.sf.ISMVerifyService;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.sm.config.Account;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.starter.MyAppletStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The login through the server: the web application in Jetty on a loopback port, with a copy of
 * home/ whose data source is a fresh in-memory database (filled by the shipped SQL on first use),
 * called as the client calls it.
 */
public class LoginServerTest {

	/**
	 * Set once by startServer. It stays null only if startup threw, which is why stopServer checks
	 * it before stopping.
	 */
	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 is passed as the server port, so the tests never assume a fixed number and take
		// the actual address from webapp.baseURL.
		webapp = TestWebApp.start(TestWebApp.home("login-test-home", TestWebApp.memoryDatabase("logintest")), 0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	/**
	 * Builds the session bean the client would send. Company 1001 and the work date are fixed, so
	 * only the account, data source, user code and password vary between cases. The null account
	 * and data source passed in loginRefused leave those two unset.
	 */
	private static LoginSessBean lsb(String account, String ds, String user, String pwd) {
		LoginSessBean lsb = new LoginSessBean();
		lsb.setAccountId(account);
		lsb.setDataSourceName(ds);
		lsb.setPk_corp("1001");
		lsb.setWorkDate("2024-03-15");
		lsb.setUserCode(user);
		lsb.setPassword(pwd);
		return lsb;
	}

	@Test
	public void loginAccepted() throws Exception {
		ISMVerifyService verify = (ISMVerifyService) webapp.clientLookup(ISMVerifyService.class.getName());
		// On success the result array holds the status code at index 0 and the filled-in session
		// bean at index 1. The session id from that bean is then accepted by connectTest, which
		// answers 0.
		Object[] result = verify.login(lsb("0001", "design", "demo", "demo"));
		assertEquals(Integer.valueOf(ILoginResult.LOGIN_SUCCESS), result[0]);
		LoginSessBean back = (LoginSessBean) result[1];
		assertEquals("10010000000000000001", back.getUserId());
		assertEquals("示例公司", back.getCorpName());
		assertEquals(0, verify.connectTest("design", back.getSessionId()));
	}

	@Test
	public void loginRefused() throws Exception {
		ISMVerifyService verify = (ISMVerifyService) webapp.clientLookup(ISMVerifyService.class.getName());
		// A known user with a wrong password is reported as NAME_RIGHT_PWD_WRONG even with no
		// account or data source chosen. An unknown user is reported as NAME_WRONG, so the two
		// refusals stay distinguishable.
		Object[] result = verify.login(lsb(null, null, "demo", "wrong"));
		assertEquals(Integer.valueOf(ILoginResult.NAME_RIGHT_PWD_WRONG), result[0]);
		result = verify.login(lsb("0001", "design", "nobody", "demo"));
		assertEquals(Integer.valueOf(ILoginResult.NAME_WRONG), result[0]);
	}

	@Test
	public void accountsOfUser() throws Exception {
		ILoginQueryService query = (ILoginQueryService) webapp.clientLookup(ILoginQueryService.class.getName());
		// Only the accounts the user may enter with that password come back: one for demo in data
		// source design, one for root with an empty data source name, and none when the password
		// is wrong.
		Account[] accounts = query.getValidateAccountVOs("demo", "demo");
		assertEquals(1, accounts.length);
		assertEquals("design", accounts[0].getDataSourceName());
		accounts = query.getValidateAccountVOs("root", "root");
		assertEquals(1, accounts.length);
		assertEquals("", accounts[0].getDataSourceName());
		assertEquals(0, query.getValidateAccountVOs("demo", "wrong").length);
	}

	@Test
	public void starterServletReturnsStub() throws Exception {
		// An empty query asks for the plain stub, whose parameters describe how the client reached
		// the server. SERVER_PORT is checked against baseURL, and SERVERTIME must parse as a
		// UFDateTime.
		MyAppletStub stub = fetchStub("");
		assertEquals("http", stub.getParameter("SCHEME"));
		assertEquals("127.0.0.1", stub.getParameter("SERVER_IP"));
		assertEquals(webapp.baseURL, "http://127.0.0.1:" + stub.getParameter("SERVER_PORT"));
		assertEquals("", stub.getParameter("CONTEXT_PATH"));
		assertNotNull(new UFDateTime(stub.getParameter("SERVERTIME")).getDate());
		assertTrue(stub.getCodeBase().toString().startsWith(webapp.baseURL));
	}

	@Test
	public void singleSignOnKey() throws Exception {
		// Registering key k1 for user demo over HTTP from the test's own machine must succeed with
		// 200. After that the key changes what the starter servlet returns and works once as
		// demo's password.
		HttpURLConnection reg = (HttpURLConnection) new URL(webapp.baseURL + "/service/RegisterServlet?key=k1&usercode=demo")
				.openConnection();
		assertEquals(200, reg.getResponseCode());
		MyAppletStub stub = fetchStub("?key=k1");
		// With a registered key, the stub names the login UI loader and carries the user code the
		// key was registered for.
		assertEquals("nc.ui.sm.login2.LoginUI", stub.getParameter("uiloader"));
		assertEquals("demo", stub.getParameter("USER_CODE"));
		ISMVerifyService verify = (ISMVerifyService) webapp.clientLookup(ISMVerifyService.class.getName());
		assertEquals(Integer.valueOf(ILoginResult.LOGIN_SUCCESS), verify.login(lsb("0001", "design", "demo", "k1"))[0]);
		// the key is used up by the login
		assertEquals(Integer.valueOf(ILoginResult.NAME_RIGHT_PWD_WRONG), verify.login(lsb("0001", "design", "demo", "k1"))[0]);
	}

	@Test
	public void singleSignOnKeyIsRegisteredFromTheServersMachineOnly() throws Exception {
		// Holds the code passed to sendError; a one-element array is used because the lambda below
		// cannot assign a local variable.
		final int[] status = new int[1];
		// The request proxy reports a non-loopback remote address, answers k2 for the key
		// parameter and demo for every other parameter, and returns null from all other methods.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> "getRemoteAddr".equals(method.getName()) ? "192.0.2.7"
						: "getParameter".equals(method.getName()) ? ("key".equals(args[0]) ? "k2" : "demo") : null);
		// The response proxy records the sendError status and hands out a throwaway writer, so the
		// servlet can write without failing. Every other method returns null.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletResponse.class }, (proxy, method, args) -> {
					if ("sendError".equals(method.getName()))
						status[0] = (Integer) args[0];
					return "getWriter".equals(method.getName()) ? new PrintWriter(new StringWriter()) : null;
				});
		// The servlet is called directly, bypassing Jetty, so that the remote address can be
		// faked. It must refuse with 403 and must not store anything under k2.
		new RegisterServlet().doAction(request, response);
		assertEquals(HttpServletResponse.SC_FORBIDDEN, status[0]);
		assertNull(LoginRegisterCenter.getInstance().getLSB("k2"));
	}

	/**
	 * Sends an empty POST to the starter servlet (setDoOutput plus closing the output stream turn
	 * the request into a POST) and reads back one serialized MyAppletStub. The query is appended
	 * to the path as is, so it must be empty or start with '?'.
	 */
	private static MyAppletStub fetchStub(String query) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(webapp.baseURL + "/service/jstarterservlet" + query).openConnection();
		con.setDoOutput(true);
		con.getOutputStream().close();
		try (ObjectInputStream in = new ObjectInputStream(con.getInputStream())) {
			return (MyAppletStub) in.readObject();
		}
	}
}
