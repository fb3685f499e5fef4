/*
 * Starts the web app on an in-memory database and adds one user whose identity-verify field is
 * 'ca', linked to corp 1001. It then checks two things: through IAModeQueryServiceImpl, which
 * sign-in mode each user gets; and through LoginUIControl, how a login ends for a static-password
 * user and for that CA user. All tests share the single server that startServer starts and
 * stopServer stops, and they rely on the seeded rows being written before any test runs.
 */
package nc.ui.sm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nc.bs.framework.comn.TestWebApp;
import nc.bs.sm.identityverify.IAModeQueryServiceImpl;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.jdbc.framework.PersistenceManager;
import nc.ui.uap.security.AuthenticatorClient;
import nc.vo.sm.identityverify.IAConfVO;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.LoginSessBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sign-in by identity-verify mode (server in Jetty on a fresh in-memory database with a user set to CA sign-in):
 * the mode each user gets, and the login of a static-password user and of a CA user, whose USB key Authenticator
 * can't find, so the login is refused with the CA client's text.
 */
public class CertificateSignInTest {

	/**
	 * Shared by all tests; it stays null if the start throws, which is why stopServer checks it.
	 */
	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		// The home and the in-memory database are named for this class, so its rows stay apart
		// from other tests' databases.
		webapp = TestWebApp.start(TestWebApp.home("casignin-test-home", TestWebApp.memoryDatabase("casignintest")), 0);
		PersistenceManager pm = PersistenceManager.getInstance();
		// The CA user: the tests expect this row's stridentity 'ca' to come back as the
		// identity-verify code, and its cuserid is the id they look up.
		pm.getJdbcSession().executeUpdate("insert into sm_user (cuserid, user_code, user_name, user_password, pk_corp,"
				+ " locked_tag, abledate, pwdtype, stridentity) values ('10010000000000000009', 'causer', 'CA user',"
				+ " '1D0EC664', '1001', 'N', '2000-01-01', 0, 'ca')");
		// Links the user to corp 1001, the corp the login beans and getNCCAUserIDByCodeAndPkcorp
		// use; the link row reuses the user id as its own key.
		pm.getJdbcSession().executeUpdate("insert into sm_userandcorp (pk_userandcorp, userid, pk_corp)"
				+ " values ('10010000000000000009', '10010000000000000009', '1001')");
		// Hands the persistence manager back once the seed inserts are done.
		pm.release();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	@Test
	public void modeOfEachUser() throws Exception {
		// Queries the 'design' data source, the same name the login beans set.
		IAModeQueryServiceImpl query = new IAModeQueryServiceImpl("design");
		assertTrue(query.getIAConfByUser("demo").isStaticPWDMode());
		IAConfVO ca = query.getIAConfByUser("10010000000000000009");
		assertFalse(ca.isStaticPWDMode());
		assertEquals("ca", ca.getIdentityVerifyCode());
		assertEquals("nc.ui.uap.ca.CALoginResult", ca.getLoginResultClassName());
		assertNull("an administrator of account.xml is not in the user table", query.getIAConfByUser("admin"));
		// Code plus corp lead back to the seeded user id, so this lookup depends on both inserted
		// rows.
		assertEquals("10010000000000000009", query.getNCCAUserIDByCodeAndPkcorp("causer", "1001"));
	}

	/**
	 * Every user logs in to account 0001, data source design and corp 1001 with password 'demo';
	 * the fixed work date keeps results independent of the day the test runs.
	 */
	private static LoginSessBean lsb(String user) {
		LoginSessBean lsb = new LoginSessBean();
		lsb.setAccountId("0001");
		lsb.setDataSourceName("design");
		lsb.setPk_corp("1001");
		lsb.setWorkDate("2024-03-15");
		lsb.setUserCode(user);
		lsb.setPassword("demo");
		return lsb;
	}

	@Test
	public void staticPasswordUserLogsIn() throws Exception {
		Object[] result = LoginUIControl.getInstance().login(lsb("demo"), null);
		// result[0] holds the result code and result[1] the session bean, which stores the
		// IAConfVO under that class's name.
		assertEquals(Integer.valueOf(ILoginResult.LOGIN_SUCCESS), result[0]);
		assertTrue(((IAConfVO) ((LoginSessBean) result[1]).get(IAConfVO.class.getName())).isStaticPWDMode());
	}

	@Test
	public void certificateUserIsRefusedWithoutUsbKey() throws Exception {
		Object[] result = LoginUIControl.getInstance().login(lsb("causer"), null);
		int code = ((Integer) result[0]).intValue();
		// The code must be 303, and LoginResult must render it with the same text
		// AuthenticatorClient gives for that code.
		assertEquals(303, code);
		assertEquals(AuthenticatorClient.getResultMessage(303), LoginResult.getLoginStrResult(code));
		assertFalse("the refused session is not online",
				SFServiceFacility.getServiceProviderService().checkUserOnline("10010000000000000009", "design"));
	}
}
