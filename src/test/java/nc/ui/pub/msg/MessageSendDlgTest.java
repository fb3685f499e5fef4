/*
 * Drives MessageSendDlg the way a user would, then reads pub_message over JDBC to check what the
 * server stored. The Send button is pressed on a thread of its own while the test thread waits for
 * each modal dialog it opens (waitFor, optionPane), answers it (answer) and then joins the sender
 * thread. All tests share one server started in startServer, seeded once with users and a role,
 * and noMessages empties pub_message before each test. The role and bulletin tests skip the dialog
 * and call the message service and ClientEnvUtil directly.
 */
package nc.ui.pub.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.comn.TestWebApp;
import nc.itf.uap.pf.IPFMessage;
import nc.jdbc.framework.PersistenceManager;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvUtil;
import nc.vo.pub.msg.CommonMessageVO;
import nc.vo.pub.msg.UserNameObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A message sent from MessageSendDlg (the dialog the desktop's Message button shows) is stored by
 * the server for its receivers: typed codes, names of several users, roles and the bulletin right
 * (the web application in Jetty on a fresh in-memory database; Swing: run under xvfb-run).
 */
public class MessageSendDlgTest {

	/**
	 * Shared by all tests; stopServer checks it for null because start may have thrown.
	 */
	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("msg-test-home", TestWebApp.memoryDatabase("msgtest")), 0);
		// Two users share one name under different codes, which makes a lookup by name ambiguous;
		// role R1 holds U11 and U12 but not U13, which the role and bulletin tests rely on.
		sql("insert into sm_user (cuserid, user_code, user_name, pk_corp) values ('U11', 'li', '李四', '1001')",
				"insert into sm_user (cuserid, user_code, user_name, pk_corp) values ('U12', 'wang1', '王五', '1001')",
				"insert into sm_user (cuserid, user_code, user_name, pk_corp) values ('U13', 'wang2', '王五', '1001')",
				"insert into sm_role (pk_role, role_code, role_name, pk_corp) values ('R1', 'r01', '销售组', '1001')",
				"insert into sm_user_managerole (pk_user_managerole, cuserid, pk_corp, pk_role) values ('M1', 'U11', '1001', 'R1')",
				"insert into sm_user_managerole (pk_user_managerole, cuserid, pk_corp, pk_role) values ('M2', 'U12', '1001', 'R1')");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	@Before
	public void noMessages() throws Exception {
		// Tests compare the whole content of pub_message, so each starts with it empty; the seeded
		// users and roles stay.
		sql("delete from pub_message");
	}

	private static void sql(String... statements) throws Exception {
		// The statements run in the given order on one Statement; the first that fails throws, and
		// the rest are not run.
		try (Connection con = PersistenceManager.getConnection(null); Statement st = con.createStatement()) {
			for (String s : statements)
				st.execute(s);
		}
	}

	/** receiver code, title and attachment name of each stored message, ordered by receiver code */
	private static List<String> stored() throws Exception {
		List<String> rows = new ArrayList<String>();
		// The left join keeps messages whose receiver matches no user id, and coalesce then shows
		// the raw receiver. Ordering by the first column makes the list comparisons deterministic.
		// A row reads, for example, "li 1 10010000000000000001 hello note.txt", and a message
		// without attachment ends in "null".
		try (Connection con = PersistenceManager.getConnection(null); Statement st = con.createStatement();
				ResultSet rs = st.executeQuery("select coalesce(u.user_code, m.receiver), m.type, m.sender, m.title, m.attachname "
						+ "from pub_message m left join sm_user u on u.cuserid = m.receiver order by 1")) {
			while (rs.next())
				rows.add(rs.getString(1) + " " + rs.getInt(2) + " " + rs.getString(3) + " " + rs.getString(4) + " " + rs.getString(5));
		}
		return rows;
	}

	private static MessageSendDlg dialog(String receivers, String title) {
		MessageSendDlg dlg = new MessageSendDlg((Frame) null);
		dlg.setPkCorp("1001");
		// The stored sender column must equal this code, as the expected rows show.
		dlg.setUserCode("10010000000000000001");
		dlg.getTfAcceptor().setText(receivers);
		((JTextComponent) find(dlg, c -> "TfTitle".equals(c.getName()))).setText(title);
		return dlg;
	}

	/** Presses Send in a thread of its own, as the modal dialogs that the send shows block it. */
	private static Thread send(MessageSendDlg dlg) {
		// doClick runs off the event thread here, so the test thread stays free to find and answer
		// the dialogs the send opens.
		Thread t = new Thread(() -> ((AbstractButton) find(dlg, c -> "BtnSend".equals(c.getName()))).doClick());
		t.start();
		return t;
	}

	@Test
	public void typedCodesAndAttachmentAreStoredForEachReceiver() throws Exception {
		File file = File.createTempFile("note", ".txt");
		Files.write(file.toPath(), "the note".getBytes("UTF-8"));
		// Receiver codes use mixed separators with and without spaces; "DEMO" differs only in case
		// from the stored code "demo", and "nobody" matches no user.
		MessageSendDlg dlg = dialog("DEMO; li;nobody", "hello");
		FileChoosePanel attach = (FileChoosePanel) find(dlg, c -> c instanceof FileChoosePanel);
		attach.setChooseFile(file);
		attach.setChooseFileName("note.txt");
		Thread t = send(dlg);
		// the code typed in another case is found; only the unknown code is asked about
		JOptionPane question = optionPane();
		// Only the unknown code appears in the question, in brackets.
		assertTrue(String.valueOf(question.getMessage()).contains("[nobody]"));
		assertFalse(String.valueOf(question.getMessage()).contains("DEMO"));
		// Answering yes sends to the codes that were found, giving two rows and none for the
		// unknown code.
		answer(question, JOptionPane.YES_OPTION);
		// The timeout stops a hung send from blocking the run; the assertions that follow then
		// fail.
		t.join(10000);
		assertEquals(List.of("demo 1 10010000000000000001 hello note.txt", "li 1 10010000000000000001 hello note.txt"), stored());
		try (Connection con = PersistenceManager.getConnection(null); Statement st = con.createStatement();
				ResultSet rs = st.executeQuery("select attachment from pub_message")) {
			// Only the first row's attachment bytes are compared with the written file content.
			rs.next();
			assertEquals("the note", new String(rs.getBytes(1), "UTF-8"));
		}
	}

	@Test
	public void messageThatCannotBeStoredIsReportedAndTheDialogStaysOpen() throws Exception {
		MessageSendDlg dlg = dialog("li", "hello");
		FileChoosePanel attach = (FileChoosePanel) find(dlg, c -> c instanceof FileChoosePanel);
		// The file does not exist, so the send fails and its error message names the file.
		attach.setChooseFile(new File("no-such-note.txt"));
		attach.setChooseFileName("no-such-note.txt");
		Thread t = send(dlg);
		JOptionPane error = optionPane();
		assertTrue(String.valueOf(error.getMessage()).contains("no-such-note.txt"));
		answer(error, JOptionPane.OK_OPTION);
		t.join(10000);
		assertTrue(stored().isEmpty());
		// A result other than ID_OK shows that the dialog was not closed as sent.
		assertTrue(dlg.getResult() != nc.ui.pub.beans.UIDialog.ID_OK);
	}

	@Test
	public void messageWithoutReceiverIsRefused() throws Exception {
		Thread t = send(dialog("", "hello"));
		JOptionPane error = optionPane();
		// The refusal text must be exactly the resource string for a missing receiver.
		assertEquals(NCLangRes.getInstance().getStrByID("pfworkflow", "UPPpfworkflow-000239"), error.getMessage());
		answer(error, JOptionPane.OK_OPTION);
		t.join(10000);
		assertTrue(stored().isEmpty());
	}

	@Test
	public void nameOfSeveralUsersIsResolvedInTheConflictDialog() throws Exception {
		Thread t = send(dialog("王五", "same name"));
		// An ambiguous name opens UserConflictDlg instead of sending.
		UserConflictDlg conflict = (UserConflictDlg) waitFor(w -> w instanceof UserConflictDlg);
		// The Swing components are read and clicked on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			JList left = (JList) find(conflict, c -> c instanceof JList);
			// The left list has one entry for each user with that name, and each entry renders as
			// "name (code)".
			assertEquals(2, left.getModel().getSize());
			for (int i = 0; i < left.getModel().getSize(); i++)
				if (left.getModel().getElementAt(i).toString().equals("王五 (wang2)"))
					left.setSelectedIndex(i);
			((AbstractButton) find(conflict, c -> c instanceof AbstractButton && ">".equals(((AbstractButton) c).getText())))
					.doClick();
			((AbstractButton) find(conflict, c -> c instanceof AbstractButton
					&& NCLangRes.getInstance().getStrByID("common", "UC001-0000044").equals(((AbstractButton) c).getText())))
					.doClick();
		});
		t.join(10000);
		// Only the user moved to the right receives the message; no attachment was chosen, hence
		// "null".
		assertEquals(List.of("wang2 1 10010000000000000001 same name null"), stored());
	}

	@Test
	public void roleReceiverReachesTheUsersOfTheRoleOnce() throws Exception {
		// A role receiver carries the role key as its user pk, and U11 is named directly as well
		// as through the role.
		UserNameObject role = new UserNameObject("销售组");
		role.setRole(true);
		role.setUserPK("R1");
		UserNameObject li = new UserNameObject("李四");
		li.setUserPK("U11");
		CommonMessageVO msg = new CommonMessageVO();
		msg.setType(1);
		msg.setSender("U13");
		msg.setTitle("to the role");
		msg.setReceiver(new UserNameObject[] { role, li });
		((IPFMessage) NCLocator.getInstance().lookup(IPFMessage.class.getName())).insertCommonMsg(msg, "1001");
		// U11 gets one row although reached twice, U12 is reached through the role, and U13 is the
		// sender and no member.
		assertEquals(List.of("li 1 U13 to the role null", "wang1 1 U13 to the role null"), stored());
	}

	@Test
	public void bulletinRightComesFromARoleOfTheUser() throws Exception {
		// Without a power row, no user has the bulletin right.
		assertFalse(ClientEnvUtil.hasBulletinPower("1001", "U11"));
		// The right is granted to role R1 only, in corp 1001.
		sql("insert into sm_power (pk_power, pk_role, pk_corp, pk_org, resource_id, resource_data_id) "
				+ "values ('P1', 'R1', '1001', '1001', 12, 'bulletin_data_id')");
		try {
			assertTrue(ClientEnvUtil.hasBulletinPower("1001", "U11"));
			// U13 holds no role with the right, and in corp 0001 the same user has none.
			assertFalse(ClientEnvUtil.hasBulletinPower("1001", "U13"));
			assertFalse(ClientEnvUtil.hasBulletinPower("0001", "U11"));
		} finally {
			// Removing the power row restores the state the first assertion of this test expects.
			sql("delete from sm_power");
		}
	}

	private static JOptionPane optionPane() throws Exception {
		// Waits for a showing JDialog that contains a JOptionPane and returns that pane.
		return (JOptionPane) find(waitFor(w -> w instanceof JDialog && find(w, c -> c instanceof JOptionPane) != null),
				c -> c instanceof JOptionPane);
	}

	/**
	 * Answers the pane. Its dialog resets the value when the event of its showing arrives, which
	 * under load can come after the answer: the answer is then given again.
	 */
	private static void answer(JOptionPane pane, Object value) throws Exception {
		// Whenever the value is reset to UNINITIALIZED_VALUE, the listener sets the answer again.
		pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> {
			if (e.getNewValue() == JOptionPane.UNINITIALIZED_VALUE)
				pane.setValue(value);
		});
		SwingUtilities.invokeAndWait(() -> pane.setValue(value));
	}

	private static Window waitFor(Predicate<Window> p) throws Exception {
		// Polls up to 100 times with 100 ms pauses, about ten seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && p.test(w)) {
					// the events of its showing (JOptionPane resets its value then) come first
					SwingUtilities.invokeAndWait(() -> {
					});
					return w;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no such dialog");
	}

	/**
	 * A depth-first search in pre-order that returns the first matching descendant, or null; the
	 * container itself is not tested.
	 */
	private static Component find(Container c, Predicate<Component> p) {
		for (Component k : c.getComponents()) {
			if (p.test(k))
				return k;
			if (k instanceof Container) {
				Component found = find((Container) k, p);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
