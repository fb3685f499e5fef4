/*
 * Checks which operation-log entries the desktop writes under the corp and group log levels. Setup
 * starts Jetty and fills ClientEnvironment with a user, account and dates. Each test inserts
 * pub_sysinit rows, builds a Desktop for a corp through desktop, triggers log writes and reads
 * sm_operatelog back in clogcodeid order through entries. After each test the open node windows
 * are closed, the applet is stopped and both tables are emptied, so every test starts with no
 * entries and default levels.
 */
package nc.ui.sm.log;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import nc.bs.framework.comn.TestWebApp;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.jdbc.framework.PersistenceManager;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.FuncNodeStarter;
import nc.ui.pub.FuncNodeStarterTest;
import nc.ui.pub.IFuncWindow;
import nc.ui.sm.cmenu.Desktop;
import nc.vo.bd.CorpVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.log.OperatelogVO;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop's operation log: entries written through OperateLog and IOperateLogService as the
 * log levels of the corp (sm0001) or the group (sm0005) say, and counted by the command window's
 * query (the web application in Jetty on a fresh in-memory database; Swing: run under xvfb-run).
 */
public class OperateLogTest {

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("log-test-home", TestWebApp.memoryDatabase("logtest")), 0);
		ClientEnvironment ce = ClientEnvironment.getInstance();
		ce.setUserType(ClientEnvironment.USER);
		UserVO user = new UserVO();
		user.setPrimaryKey("10010000000000000001");
		user.setUserName("demo user");
		ce.setUser(user);
		Account account = new Account();
		account.setAccountCode("0001");
		account.setAccountName("demo account");
		ce.setConfigAccount(account);
		ce.setBusinessDate(new UFDate("2024-03-15"));
		ce.setDate(new UFDate("2024-03-15"));
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	@After
	public void closeDesktop() throws Exception {
		// Runs on the event thread, since it closes Swing windows.
		SwingUtilities.invokeAndWait(() -> {
			// A copy is iterated because closing a window may change the list of open modules.
			for (Object w : new ArrayList<Object>(ClientEnvironment.getInstance().getOpenModules()))
				((IFuncWindow) w).forceCloseWindow();
			if (Desktop.getApplet() != null)
				Desktop.getApplet().stop();
		});
		// Emptied after each test so the entries and levels of one test do not leak into the next.
		sql("delete from sm_operatelog", "delete from pub_sysinit");
	}

	private static void sql(String... statements) throws Exception {
		try (Connection con = PersistenceManager.getConnection(null); Statement st = con.createStatement()) {
			for (String s : statements)
				st.execute(s);
		}
	}

	/** operate type, function code and button of each entry in the order written */
	private static List<String> entries() throws Exception {
		// Each row joins five columns with spaces; a null column shows up as the word null, as in
		// the expected lists.
		List<String> rows = new ArrayList<String>();
		try (Connection con = PersistenceManager.getConnection(null); Statement st = con.createStatement();
				ResultSet rs = st.executeQuery("select operatetype, enterfunctioncode, enterbutton, operatorid, companyname "
						+ "from sm_operatelog order by clogcodeid")) {
			while (rs.next())
				rows.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4) + " "
						+ rs.getString(5));
		}
		return rows;
	}

	/** The desktop of the user in that corp, as the login shows it. */
	private static void desktop(String pkCorp) throws Exception {
		CorpVO corp = new CorpVO();
		corp.setPrimaryKey(pkCorp);
		corp.setUnitname("corp " + pkCorp);
		// The corp is set before init so the desktop's entries carry its unit name, such as corp
		// 1001.
		ClientEnvironment.getInstance().setCorporation(corp);
		SwingUtilities.invokeAndWait(() -> new Desktop().init());
	}

	@Test
	public void desktopRecordsItsEntriesAndTheCommandWindowCountsThem() throws Exception {
		// Corp 1001 gets log level button, so the desktop writes its system entry, the node its
		// function entry and the Save click a button entry.
		sql("insert into pub_sysinit (pk_sysinit, pk_corp, initcode, initvalue) values ('S1', '1001', 'sm0001', 'button')");
		desktop("1001");
		FuncRegisterVO frVO = new FuncRegisterVO();
		frVO.setFunCode("9001");
		frVO.setFunName("button node");
		frVO.setClassName(FuncNodeStarterTest.ButtonNode.class.getName());
		// No parent component is passed; the node is then taken as the first open module.
		SwingUtilities.invokeAndWait(() -> FuncNodeStarter.openFrame(frVO, -1, null, null, true));
		IFuncWindow win = (IFuncWindow) ClientEnvironment.getInstance().getOpenModules().get(0);
		AbstractButton save = find(win.getFuncPanel(), "Save");
		SwingUtilities.invokeAndWait(() -> save.doClick());
		// An empty event-thread task: once it has run, every event queued before it, including any
		// the click queued, has been handled.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals(List.of("system null null 10010000000000000001 corp 1001",
				"function 9001 null 10010000000000000001 corp 1001", "button 9001 Save 10010000000000000001 corp 1001"),
				entries());
		// the command window's log command: today's entries
		assertEquals(3, SFServiceFacility.getOperateLogQueryService().queryLogCount(
				" where logintime like '" + new UFDate(new java.util.Date()) + "%'"));
		// A day with no entries counts zero.
		assertEquals(0, SFServiceFacility.getOperateLogQueryService().queryLogCount(" where logintime like '2000-01-01%'"));
	}

	@Test
	public void buttonEntriesFollowTheLevelOfTheCorpOrOfTheGroup() throws Exception {
		// Both corps get group level button and neither has a corp level yet.
		sql("insert into pub_sysinit (pk_sysinit, pk_corp, initcode, initvalue) values ('S1', '1001', 'sm0005', 'button')",
				"insert into pub_sysinit (pk_sysinit, pk_corp, initcode, initvalue) values ('S2', '0001', 'sm0005', 'button')");
		// the corp follows its own level (default "node"), the group its group level
		desktop("1001");
		// Trace: corp 1001 keeps the default node level, so its button entry is dropped and only
		// its system entry remains, while corp 0001 writes both. Then S3 sets 1001's own level, in
		// upper case, and its button entry is written too.
		Desktop.getApplet().getLog().insertLog(button());
		// The desktop is stopped before the next one is built for another corp.
		Desktop.getApplet().stop();
		desktop("0001");
		Desktop.getApplet().getLog().insertLog(button());
		Desktop.getApplet().stop();
		sql("insert into pub_sysinit (pk_sysinit, pk_corp, initcode, initvalue) values ('S3', '1001', 'sm0001', 'BUTTON')");
		desktop("1001");
		Desktop.getApplet().getLog().insertLog(button());
		assertEquals(List.of("system null null 10010000000000000001 corp 1001",
				"system null null 10010000000000000001 corp 0001", "button null Save null corp 0001",
				"system null null 10010000000000000001 corp 1001", "button null Save null corp 1001"), entries());
	}

	/**
	 * Only type, button and company name are set, so function code and operator stay null in the
	 * stored row.
	 */
	private static OperatelogVO button() {
		OperatelogVO vo = new OperatelogVO();
		vo.setOperatetype(OperatelogVO.CLICK_BUTTON);
		vo.setEnterbutton("Save");
		vo.setCompanyname(ClientEnvironment.getInstance().getCorporation().getUnitname());
		return vo;
	}

	private static AbstractButton find(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton found = find((Container) k, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
