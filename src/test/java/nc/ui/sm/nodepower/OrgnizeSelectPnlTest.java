/*
 * Starts the web app on an in-memory database, adds a settle-center corp 1002, and sets the
 * client's login corp to 1001 directly in ClientEnvironment, without a login. It then checks that
 * OrgnizeSelectPnl reports the login corp when the first organisation type is chosen. It also
 * checks that Util4Power reads one column of the row with a given key, passing the key as a
 * parameter, and that other formula functions are refused.
 */
package nc.ui.sm.nodepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import nc.bs.framework.comn.TestWebApp;
import nc.jdbc.framework.PersistenceManager;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.formulaparse.FormulaParse;
import nc.vo.bd.CorpVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The organisation choice of the power nodes (server in Jetty on a fresh in-memory database): the panel as the README
 * uses it, and the formula Util4Power evaluates.
 */
public class OrgnizeSelectPnlTest {

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("orgselect-test-home", TestWebApp.memoryDatabase("orgselecttest")), 0);
		PersistenceManager pm = PersistenceManager.getInstance();
		// Corp 1002 gets the settle-center kind, which isSettleCenter must recognise; corp 1001's
		// row comes from the home, since the formula test reads its unitname.
		pm.getJdbcSession().executeUpdate("insert into bd_corp (pk_corp, unitcode, unitname, fathercorp, pk_corpkind, isseal,"
				+ " ishasaccount) values ('1002', '1002', '结算中心', '0001', '" + CorpVO.CORPKIND_SETTLECENTER + "', 'N', 'Y')");
		pm.release();
		CorpVO corp = new CorpVO();
		corp.setPrimaryKey("1001");
		corp.setUnitcode("1001");
		corp.setUnitname("示例公司");
		// The panel takes the login corp from here.
		ClientEnvironment.getInstance().setCorporation(corp);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	@Test
	public void choosingTheCorpTypeTellsTheListenerTheLoginCorp() throws Exception {
		final ArrayList<OrgnizeEvent> events = new ArrayList<OrgnizeEvent>();
		// The panel is built and driven on the event thread; the listener's events are read only
		// after invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> {
			OrgnizeSelectPnl pnl = new OrgnizeSelectPnl();
			pnl.addOrgChangeListener(e -> events.add(e));
			pnl.getOrgnizeTypeCombo().setSelectedIndex(0);
		});
		// Only the last event counts, since more than one may fire.
		OrgnizeEvent last = events.get(events.size() - 1);
		assertEquals("1", last.getOrgType().getTypecode());
		assertEquals("1001", last.getOrgPK());
		assertEquals("1001", last.getCorpPK());
	}

	@Test
	public void formulaValueIsTheColumnOfTheRowWithThatKey() {
		assertTrue(Util4Power.isSettleCenter("1002"));
		assertFalse(Util4Power.isSettleCenter("1001"));
		assertNull(Util4Power.getFormulaValue("bd_corp", "unitname", "pk_corp", "no such corp"));
		assertNull("the value is a parameter, not SQL", Util4Power.getFormulaValue("bd_corp", "unitname", "pk_corp", "x' or '1'='1"));
		assertEquals("示例公司", Util4Power.getFormulaValue("bd_corp", "unitname", "pk_corp", "1001"));
	}

	/**
	 * Any formula function other than the permitted one must fail with IllegalArgumentException
	 * when evaluated.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void otherFormulasAreRefused() {
		FormulaParse parse = new FormulaParse();
		parse.setExpress("name->iif(1, 2, 3)");
		parse.getValueAsObject();
	}
}
