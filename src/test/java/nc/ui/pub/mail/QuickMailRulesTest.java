/*
 * Tests quick mail on the client side. QuickMailTableModel keeps only the rows whose status
 * belongs to the folder label passed to refreshModel. NewAccountDialog and SendMailDialog refuse
 * blank input with a hint message. Labels and hints come from the smcomm resource, so the
 * assertions compare against the localized text. The dialog tests click buttons on the event
 * thread, read the JOptionPane message from whichever dialog appears, and dispose it so that the
 * click can return.
 */
package nc.ui.pub.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIDialog;
import nc.vo.pub.mail.MailVO;

import org.junit.Test;

/**
 * The rules quick mail rests on, on the client: the folder a mail shows in follows its status, and
 * the checks that keep an account with an empty field or a mail with no receiver from the server.
 */
public class QuickMailRulesTest {

	private static String label(String id) {
		return NCLangRes.getInstance().getStrByID("smcomm", id);
	}

	/**
	 * Builds a MailVO with only a subject and a status set.
	 */
	private static MailVO mail(String subject, int status) {
		MailVO vo = new MailVO();
		vo.setSubject(subject);
		vo.setStatus(Integer.valueOf(status));
		return vo;
	}

	/**
	 * Joins the subjects in row order, so "nr" means two rows, n then r.
	 */
	private static String subjects(QuickMailTableModel model) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < model.getRowCount(); i++)
			sb.append(((MailVO) model.getVO(i)).getSubject());
		return sb.toString();
	}

	/** 0 new and 1 read in the inbox, 3 in the outbox, 4 sent, 2 deleted. */
	@Test
	public void folderFollowsMailStatus() {
		QuickMailTableModel model = new QuickMailTableModel(new MailVO[] { mail("n", 0), mail("r", 1), mail("d", 2),
				mail("u", 3), mail("s", 4) });
		// The first label keeps statuses 0 and 1.
		model.refreshModel(label("UPPsmcomm-000047"), "u1");
		assertEquals("nr", subjects(model));
		model.refreshModel(label("UPPsmcomm-000049"), "u1");
		assertEquals("u", subjects(model));
		model.refreshModel(label("UPPsmcomm-000050"), "u1");
		assertEquals("s", subjects(model));
		// The appended status-4 mail shows up after the next refresh, after "s".
		model.appendData(mail("s2", 4));
		model.refreshModel(label("UPPsmcomm-000050"), "u1");
		assertEquals("ss2", subjects(model));
		// This label keeps only status 2.
		model.refreshModel(label("UPPsmcomm-000055"), "u1");
		assertEquals("d", subjects(model));
	}

	/**
	 * Searches depth-first by component name over all components and returns the first match or
	 * null; a matching subtree is searched twice.
	 */
	private static Component named(Container c, String name) {
		for (Component comp : c.getComponents()) {
			if (name.equals(comp.getName()))
				return comp;
			if (comp instanceof Container && named((Container) comp, name) != null)
				return named((Container) comp, name);
		}
		return null;
	}

	/** Clicks the button on the event thread and returns the message of the hint it shows. */
	private static String hintOnClick(final AbstractButton button) throws Exception {
		// The latch counts down only after doClick returns, which happens once the modal hint is
		// closed.
		final CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
				done.countDown();
			}
		});
		// Polls up to 100 times at 100 ms, about ten seconds in all.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof javax.swing.JDialog) {
					// Only a showing dialog whose first content component is a JOptionPane counts
					// as the hint.
					Object pane = ((javax.swing.JDialog) w).getContentPane().getComponent(0);
					if (pane instanceof JOptionPane) {
						String message = String.valueOf(((JOptionPane) pane).getMessage());
						// Disposing the hint lets the blocked doClick return; the await then
						// confirms that it did.
						w.dispose();
						assertTrue(done.await(10, TimeUnit.SECONDS));
						return message;
					}
				}
			}
		}
		throw new AssertionError("no hint shown");
	}

	@Test
	public void accountWithAnEmptyFieldIsRefused() throws Exception {
		NewAccountDialog dlg = new NewAccountDialog(null, "new", "u1");
		Container pane = dlg.getContentPane();
		((JTextComponent) named(pane, "TfUserName")).setText("demo");
		((JTextComponent) named(pane, "PfPassword")).setText("demo");
		((JTextComponent) named(pane, "TfAddress")).setText("demo@localhost");
		((JTextComponent) named(pane, "TfPopHost")).setText("127.0.0.1");
		((JTextComponent) named(pane, "TfSmtpHost")).setText("  ");
		// Every field is filled except the SMTP host, which holds only spaces, so spaces count as
		// empty: the hint appears and the result is not ID_OK.
		assertEquals(label("UPPsmcomm-000042"), hintOnClick((AbstractButton) named(pane, "BtnOK")));
		assertNotEquals(UIDialog.ID_OK, dlg.getResult());
		dlg.dispose();
	}

	@Test
	public void mailWithNoReceiverIsNotSent() throws Exception {
		SendMailDialog dlg = new SendMailDialog((Container) null, "new");
		Container pane = dlg.getContentPane();
		((JTextComponent) named(pane, "tfSubject")).setText("Quarterly figures");
		((JTextComponent) named(pane, "tfReceiver")).setText(" ");
		// A receiver of one space is refused, and no MailVO is built.
		assertEquals(label("UPPsmcomm-000090"), hintOnClick((AbstractButton) named(pane, "btnSend")));
		assertNull(dlg.getMailVO());
		assertNotEquals(UIDialog.ID_OK, dlg.getResult());
	}

	@Test
	public void mailTheServerDoesNotTakeStaysInTheDialog() throws Exception {
		final SendMailDialog dlg = new SendMailDialog((Container) null, "new");
		// showDialog blocks while the dialog is open, so it runs on its own thread; sent starts
		// true so that a false value proves what was returned.
		final boolean[] sent = { true };
		Thread t = new Thread(() -> sent[0] = dlg.showDialog(new nc.vo.pub.mail.MailInfo()));
		t.start();
		// Waits up to about ten seconds for the dialog to appear.
		for (int i = 0; i < 100 && !dlg.isShowing(); i++)
			Thread.sleep(100);
		Container pane = dlg.getContentPane();
		((JTextComponent) named(pane, "tfSubject")).setText("Quarterly figures");
		((JTextComponent) named(pane, "tfReceiver")).setText("boss@localhost");
		hintOnClick((AbstractButton) named(pane, "btnSend")); // no server answers: the error is shown
		// A failed send leaves the dialog open for another try.
		assertTrue(dlg.isShowing());
		// Cancel on the event thread ends showDialog, which then returns false; the join is
		// bounded at ten seconds.
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) named(pane, "btnCancel")).doClick());
		t.join(10000);
		assertEquals(false, sent[0]);
	}
}
