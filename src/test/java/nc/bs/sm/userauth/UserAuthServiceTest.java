/*
 * Starts a server, logs two users in through the verify service, records one opened node for one
 * of them, and then reads the monitor's summary and details. getAllUserAuth answers a first row
 * with no module code that counts every logged-in user, followed by one row per module.
 * getUserDetail turns the user list of the first row into one detail entry per session.
 */
package nc.bs.sm.userauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import nc.bs.framework.comn.TestWebApp;
import nc.itf.uap.sf.ISMVerifyService;
import nc.itf.uap.sf.IServiceProviderSerivce;
import nc.itf.uap.sf.IUserAuthService;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.sm.user.UserPowerVO;
import nc.vo.sm.userauth.UserAndDSNameVO;
import nc.vo.sm.userauth.UserAuthVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user-authorization monitor's service as the client calls it: the users the server has logged in, by module of
 * the nodes they opened, and their details; no licence, so no authorised count.
 */
public class UserAuthServiceTest {

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("userauth-test-home", TestWebApp.memoryDatabase("userauthtest")), 0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	/**
	 * Logs in to account 0001 on data source design. Element 1 of the login answer is the session
	 * bean, which carries the user id the server assigned.
	 */
	private static LoginSessBean login(String user, String pwd, String ip) throws Exception {
		LoginSessBean lsb = new LoginSessBean();
		lsb.setAccountId("0001");
		lsb.setDataSourceName("design");
		lsb.setUserCode(user);
		lsb.setPassword(pwd);
		lsb.setWorkDate("2024-03-15");
		lsb.setUserIp(ip);
		ISMVerifyService verify = (ISMVerifyService) webapp.clientLookup(ISMVerifyService.class.getName());
		return (LoginSessBean) verify.login(lsb)[1];
	}

	@Test
	public void onlineUsersByModuleAndTheirDetail() throws Exception {
		LoginSessBean demo = login("demo", "demo", "10.0.0.7");
		login("admin", "admin", "10.0.0.8");
		UserPowerVO node = new UserPowerVO();
		node.setUserId(demo.getUserId());
		// As the assertions on auth[1] show, function code 1001 is counted under module 10.
		node.setFunCode("1001");
		((IServiceProviderSerivce) webapp.clientLookup(IServiceProviderSerivce.class.getName())).addUserModule(node);

		IUserAuthService service = (IUserAuthService) webapp.clientLookup(IUserAuthService.class.getName());
		UserAuthVO[] auth = service.getAllUserAuth();
		assertEquals(2, auth.length);
		// Without a licence the all-users row has no module and an authorised count of 0, yet it
		// still counts both sessions.
		assertNull(auth[0].getModulCode());
		assertEquals(0, auth[0].getAuthNum());
		assertEquals(2, auth[0].getCurrUserCount());
		// Only demo opened a node, so module 10 counts one user.
		assertEquals("10", auth[1].getModulCode());
		assertEquals(1, auth[1].getCurrUserCount());

		Vector users = service.getUserDetail(auth[0].getUsers());
		StringBuilder rows = new StringBuilder();
		// Each entry is rendered as data source, user code, user name and client address, so the
		// two contains checks below each match one session whatever order the server returns them
		// in.
		for (Object o : users) {
			UserAndDSNameVO vo = (UserAndDSNameVO) o;
			rows.append(vo.getDSName()).append(' ').append(vo.getUser().getUserCode()).append(' ')
					.append(vo.getUser().getUserName()).append(' ').append(vo.getClientIP()).append(';');
		}
		String text = rows.toString();
		assertTrue(text.contains("design demo 示例用户 10.0.0.7;"));
		assertTrue(text.contains("design admin 帐套管理员 10.0.0.8;"));
	}
}
