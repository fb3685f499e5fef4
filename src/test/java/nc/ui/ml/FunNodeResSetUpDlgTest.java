package nc.ui.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;

import nc.bs.framework.comn.TestWebApp;
import nc.jdbc.framework.PersistenceManager;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UITablePane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The node-names dialog (FunNodeResSetUpDlg) over the multi-language service (server in Jetty on a fresh in-memory
 * database): the node's name and its buttons' names, custom names stored per language and shown again.
 */
public class FunNodeResSetUpDlgTest {

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("mlres-test-home", TestWebApp.memoryDatabase("mlrestest")), 0);
		PersistenceManager pm = PersistenceManager.getInstance();
		// The button row is inserted once, before any test opens the dialog; its resid and name
		// are what the dialog's second row shows.
		pm.getJdbcSession().executeUpdate("insert into sm_butnregister (cfunid, fun_name, forbid_flag, fun_code, fun_level,"
				+ " fun_property, parent_id, resid) values ('B1', '保存', 0, '100101', 3, 2, '0000SM10000000001001', 'UPT1001-01')");
		pm.release();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	/** The dialog's table model and OK button, as the node's multi-language action opens it for node 1001. */
	private static ResTableModel open(FunNodeResSetUpDlg dlg) throws Exception {
		return (ResTableModel) ((UITablePane) call(dlg, "getTableResPane")).getTable().getModel();
	}

	/**
	 * getDeclaredMethod looks only at the runtime class itself, not its superclasses.
	 * setAccessible lets it call non-public getters.
	 */
	private static Object call(Object o, String name) throws Exception {
		Method m = o.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(o);
	}

	@Test
	public void customNamesAreStoredPerLanguageAndShownAgain() throws Exception {
		FunNodeResSetUpDlg dlg = new FunNodeResSetUpDlg(null, "", "1001");
		ResTableModel model = open(dlg);
		// Row 0 is the node and row 1 the inserted button. Column 2, the custom name, stays null
		// until one is saved.
		assertEquals(2, model.getRowCount());
		assertEquals("D1001", model.getValueAt(0, 0));
		assertEquals("空节点", model.getValueAt(0, 3));
		assertEquals("UPT1001-01", model.getValueAt(1, 0));
		assertEquals("保存", model.getValueAt(1, 1));
		assertNull(model.getValueAt(0, 2));

		model.setValueAt("Blank node", 0, 2);
		((UIButton) call(dlg, "getBtnOk")).doClick();
		// A new dialog reads the names back from the service, so this proves the name was stored,
		// not just kept in the old model.
		model = open(new FunNodeResSetUpDlg(null, "", "1001"));
		assertEquals("Blank node", model.getValueAt(0, 2));
		assertNull(model.getValueAt(1, 2));
		// Another language (index 2, so at least three must exist) shows no custom name: names are
		// stored per language.
		model.refreshTableData("1001", NCLangRes.getInstance().getAllLanguages()[2]);
		assertNull(model.getValueAt(0, 2));

		// a name emptied again is no custom name any more
		dlg = new FunNodeResSetUpDlg(null, "", "1001");
		// A name of only a blank counts as emptied.
		open(dlg).setValueAt(" ", 0, 2);
		((UIButton) call(dlg, "getBtnOk")).doClick();
		assertNull(open(new FunNodeResSetUpDlg(null, "", "1001")).getValueAt(0, 2));
	}
}
