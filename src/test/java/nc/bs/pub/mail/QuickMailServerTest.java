package nc.bs.pub.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nc.bs.framework.comn.TestWebApp;
import nc.itf.uap.sf.IMailQueryService;
import nc.itf.uap.sf.IMailService;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.mail.AccountVO;
import nc.vo.pub.mail.AttachmentVO;
import nc.vo.pub.mail.MailInfo;
import nc.vo.pub.mail.MailUserVO;
import nc.vo.pub.mail.MailVO;
import nc.vo.pub.mail.PostInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * Quick mail through the server as the client calls it: the mail services in the web application,
 * sending and receiving through MailTool and JavaMail with a GreenMail server on loopback ports
 * (mail.smtp.port, mail.pop3.port point the accounts at it).
 */
public class QuickMailServerTest {

	private static GreenMail greenMail;

	private static TestWebApp webapp;

	private static IMailService mail;

	private static IMailQueryService query;

	@BeforeClass
	public static void start() throws Exception {
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3));
		greenMail.start();
		greenMail.setUser("demo@localhost", "demo", "demo");
		greenMail.setUser("boss@localhost", "boss", "boss");
		greenMail.setUser("carol@localhost", "carol", "carol");
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		System.setProperty("mail.pop3.port", String.valueOf(greenMail.getPop3().getPort()));
		// GreenMail's Jakarta Mail lists its own POP3 store in META-INF/javamail.providers, which
		// javax.mail 1.4.7 reads too: name the javax one (a run has no GreenMail on the class path)
		System.setProperty("mail.pop3.class", "com.sun.mail.pop3.POP3Store");
		webapp = TestWebApp.start(TestWebApp.home("mail-test-home", TestWebApp.memoryDatabase("mailtest")), 0);
		mail = (IMailService) webapp.clientLookup(IMailService.class.getName());
		query = (IMailQueryService) webapp.clientLookup(IMailQueryService.class.getName());
	}

	@AfterClass
	public static void stop() throws Exception {
		if (webapp != null)
			webapp.stop();
		if (greenMail != null)
			greenMail.stop();
	}

	private static MailInfo account(String user, String name) throws Exception {
		AccountVO account = new AccountVO();
		account.setUsername(name);
		account.setPassword(name);
		account.setAddress(name + "@localhost");
		account.setPophost("127.0.0.1");
		account.setSmtphost("127.0.0.1");
		account.setIsdefault(new UFBoolean('Y'));
		account.setpk_user(user);
		mail.insertAccount(account);
		return query.getInitMailInfo(user);
	}

	/** demo sends with a CC and an attachment; boss and carol receive it, and boss reads and deletes it. */
	@Test
	public void mailSentByOneUserIsReceivedByAnother() throws Exception {
		MailInfo demo = account("u-demo", "demo");
		assertEquals("demo@localhost", demo.getSender());
		demo.setReceiver("boss@localhost;carol@localhost,");
		demo.setCc("demo@localhost");
		demo.setSubject("Quarterly figures");
		demo.setMessage("See the figures.");
		AttachmentVO attach = new AttachmentVO();
		attach.setFileName("figures.txt");
		attach.setFileContent("1,2,3".getBytes());
		demo.setAttachments(new AttachmentVO[] { attach });
		assertEquals("ok", mail.sendMail(demo));

		PostInfo post = mail.receiveMail(account("u-boss", "boss"));
		assertEquals("ok", post.getStatus());
		assertEquals(1, post.getVOs().length);
		MailVO in = post.getVOs()[0];
		assertEquals("demo@localhost", in.getSender());
		assertEquals("boss@localhost;carol@localhost", in.getReceiver());
		assertEquals("demo@localhost", in.getCc());
		assertEquals("Quarterly figures", in.getSubject());
		assertTrue(in.getMessage(), in.getMessage().startsWith("See the figures."));
		assertTrue(in.getMessage(), in.getMessage().endsWith("figures.txt"));
		assertEquals(Integer.valueOf(0), in.getStatus());
		String[] keys = mail.insertMailArray(post.getVOs());
		assertEquals(1, keys.length);
		// fetched mail is taken off the POP3 server
		assertEquals(0, mail.receiveMail(query.getInitMailInfo("u-boss")).getVOs().length);
		assertEquals(1, mail.receiveMail(account("u-carol", "carol")).getVOs().length);

		MailVO stored = query.queryAllMailVOs("u-boss")[0];
		assertEquals(keys[0], stored.getPrimaryKey());
		stored.setStatus(Integer.valueOf(1));
		mail.updateMailState(stored);
		assertEquals(Integer.valueOf(1), query.queryAllMailVOs("u-boss")[0].getStatus());
		stored.setStatus(Integer.valueOf(2));
		mail.updateMailState(stored);
		assertEquals(Integer.valueOf(2), query.queryAllMailVOs("u-boss")[0].getStatus());
		mail.deleteMail(stored);
		assertEquals(0, query.queryAllMailVOs("u-boss").length);
	}

	/** A mail with no receiver, or a wrong mailbox password, comes back as the text to show, not "ok". */
	@Test
	public void refusedSendAndReceiveGiveTheReason() throws Exception {
		assertNull(query.getInitMailInfo("u-nobody"));
		MailInfo info = account("u-demo2", "demo");
		info.setReceiver("");
		info.setSubject("none");
		info.setMessage("none");
		assertNotEquals("ok", mail.sendMail(info));
		info.setPassword("wrong");
		PostInfo post = mail.receiveMail(info);
		assertFalse(post.getStatus().equalsIgnoreCase("ok"));
		assertNull(post.getVOs());
	}

	/** The login of a mail user: the server compares the password and never sends the stored one. */
	@Test
	public void mailUserPasswordIsCheckedOnTheServer() throws Exception {
		MailUserVO user = new MailUserVO();
		user.setUseremail("erin@localhost");
		user.setPassword("secret");
		mail.insertMailUserVO(user);
		MailUserVO cond = new MailUserVO();
		cond.setUseremail("erin@localhost");
		assertNull(query.queryByMailUserVO(cond, Boolean.TRUE)[0].getPassword());
		cond.setPassword("wrong");
		assertEquals(0, query.queryByMailUserVO(cond, Boolean.TRUE).length);
		cond.setPassword("secret");
		assertEquals(1, query.queryByMailUserVO(cond, Boolean.TRUE).length);
	}
}
