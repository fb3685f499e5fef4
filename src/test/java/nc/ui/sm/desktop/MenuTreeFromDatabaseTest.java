/*
 * Builds the desktop's function menu through CmenuTreeSupport against a Jetty server and checks
 * which nodes a user, an account administrator and an unknown user get. startServer sets the user,
 * corp, dates and the USER_ID applet parameter once in shared singletons. Each test sets the user
 * type itself, and tests that change USER_ID or a register row restore them in a finally block.
 */
package nc.ui.sm.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Path;

import nc.bs.framework.comn.TestWebApp;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.ui.sm.power.FuncRegister;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.ui.pub.ClientEnvironment;
import nc.ui.sm.cmenu.CMenuItem;
import nc.ui.sm.login.NCAppletStub;
import nc.vo.bd.CorpVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop's function menu as CmenuTreeSupport builds it for the login user, from the
 * function register and power services of the server (the web application in Jetty with a copy of
 * home/ on a fresh in-memory database filled by the shipped SQL).
 */
public class MenuTreeFromDatabaseTest {

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		Path home = TestWebApp.home("desktop-test-home", TestWebApp.memoryDatabase("desktoptest"));
		// Client code directory inside the home copy, set before the server starts.
		System.setProperty("client.code.dir", home.resolve("client").toString());
		// Port 0 lets the server pick a free port.
		webapp = TestWebApp.start(home, 0);

		ClientEnvironment ce = ClientEnvironment.getInstance();
		UserVO user = new UserVO();
		user.setPrimaryKey("10010000000000000001");
		ce.setUser(user);
		CorpVO corp = new CorpVO();
		corp.setPrimaryKey("1001");
		ce.setCorporation(corp);
		ce.setBusinessDate(new UFDate("2024-03-15"));
		ce.setDate(new UFDate("2024-03-15"));
		// USER_ID is kept equal to the user's primary key; userOutsideTheCorpGetsNoNode swaps it
		// for an unknown id and restores it.
		NCAppletStub.getInstance().setParameter("USER_ID", "10010000000000000001");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	@Test
	public void userMenuHoldsTheCorpNodesByDisplayCode() throws Exception {
		ClientEnvironment.getInstance().setUserType(ClientEnvironment.USER);
		CMenuItem root = CmenuTreeSupport.getTreeNode();
		// Two top-level nodes: the first, display code 10, has no class name and two children, and
		// the second's first child is node 2001.
		assertEquals(2, root.getChildCount());
		CMenuItem tools = (CMenuItem) root.getChildAt(0);
		assertEquals("10", tools.getFuncRegisterVO().getDispCode());
		assertNull(tools.getFuncRegisterVO().getClassName());
		assertEquals(2, tools.getChildCount());
		CMenuItem mail = (CMenuItem) root.getChildAt(1).getChildAt(0);
		assertEquals("2001", mail.getFuncRegisterVO().getFunCode());
		assertEquals("nc.ui.pub.mail.QuickMailTest", mail.getFuncRegisterVO().getClassName());
	}

	@Test
	public void accountAdministratorGetsTheAccountLevelMenu() throws Exception {
		ClientEnvironment.getInstance().setUserType(ClientEnvironment.ACCOUNT_ADM);
		NCAppletStub.getInstance().setParameter("ACC_ADM_TYPE", "0");
		CMenuItem root = CmenuTreeSupport.getTreeNode();
		// With ACC_ADM_TYPE 0 the menu has one top-level node whose second child is the client
		// control parameter setup.
		assertEquals(1, root.getChildCount());
		CMenuItem control = (CMenuItem) root.getChildAt(0).getChildAt(1);
		assertEquals("nc.ui.pub.ccp.ClientContrlParameterSetupUI", control.getFuncRegisterVO().getClassName());
	}

	@Test
	public void userOutsideTheCorpGetsNoNode() throws Exception {
		ClientEnvironment.getInstance().setUserType(ClientEnvironment.USER);
		NCAppletStub.getInstance().setParameter("USER_ID", "nobody");
		try {
			CMenuItem root = CmenuTreeSupport.getTreeNode();
			assertEquals(0, root.getChildCount());
		} finally {
			NCAppletStub.getInstance().setParameter("USER_ID", "10010000000000000001");
		}
	}

	@Test
	public void nodeWithoutDisplayCodeKeepsItsDataSource() throws Exception {
		ClientEnvironment.getInstance().setUserType(ClientEnvironment.USER);
		// The row of 1002 gets an empty display code and data source design; the queried VO is
		// expected to carry 1002 as display code while keeping design.
		update("", "design");
		try {
			FuncRegisterVO control = null;
			// The last VO with function code 1002 is kept.
			for (FuncRegisterVO vo : FuncRegister.queryFuncNode("10010000000000000001"))
				if ("1002".equals(vo.getFunCode()))
					control = vo;
			assertEquals("1002", control.getDispCode());
			assertEquals("design", control.getDsName());
		} finally {
			// Restores display code 1002 and a null data source.
			update("1002", null);
		}
	}

	private static void update(String dispCode, String dsName) throws Exception {
		// Parameters bind in order: display code, then data source.
		SQLParameter values = new SQLParameter();
		values.addParam(dispCode);
		values.addParam(dsName);
		PersistenceManager pm = PersistenceManager.getInstance("design");
		try {
			pm.getJdbcSession().executeUpdate("update sm_funcregister set disp_code = ?, ds_name = ? where fun_code = '1002'", values);
		} finally {
			// release runs even when the update throws.
			pm.release();
		}
	}
}
