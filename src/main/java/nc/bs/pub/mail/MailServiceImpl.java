/*
 * Implements the mail service. Storage calls are passed to a MailDMO obtained from
 * MailQueryServiceImpl, and sending goes through MailTool. Receiving opens the POP3 inbox with
 * JavaMail and turns each message into an unsaved MailVO for the current user. The array methods
 * loop over the single-item ones, so each item is its own DMO call. Send and receive report errors
 * as result text and do not throw.
 */
package nc.bs.pub.mail;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

import nc.bs.logging.Logger;
import nc.itf.uap.sf.IMailService;
import nc.vo.pub.BusinessException;
import nc.vo.pub.mail.AccountVO;
import nc.vo.pub.mail.AddressnoteVO;
import nc.vo.pub.mail.MailInfo;
import nc.vo.pub.mail.MailUserVO;
import nc.vo.pub.mail.MailVO;
import nc.vo.pub.mail.PostInfo;

/**
 * 内部邮件的维护（SQL 在 MailDMO 中），经 MailTool 由 SMTP 发送，由 POP3 接收。 邮件服务器的端口取 JVM 的系统属性
 * mail.smtp.port、mail.pop3.port（缺省 25、110）。
 */
public class MailServiceImpl implements IMailService {

	private static MailDMO dmo() throws BusinessException {
		return MailQueryServiceImpl.dmo();
	}

	public String insertMail(MailVO mail) throws BusinessException {
		return dmo().insertMail(mail);
	}

	/** 主键与邮件次序相同 */
	public String[] insertMailArray(MailVO[] mails) throws BusinessException {
		// keys[i] is the key of mails[i]. Items inserted before a failing one stay inserted.
		String[] keys = new String[mails.length];
		for (int i = 0; i < mails.length; i++)
			keys[i] = insertMail(mails[i]);
		return keys;
	}

	public void deleteMail(MailVO mail) throws BusinessException {
		dmo().deleteMail(mail);
	}

	public void updateMailState(MailVO mail) throws BusinessException {
		dmo().updateMailState(mail);
	}

	/** 以缺省帐户发送：成功为 "ok"，否则为出错的说明 */
	public String sendMail(MailInfo info) throws BusinessException {
		try {
			MailTool.sendMailWithAttach(info.getSmtphost(), info.getSender(), info.getUsername(), info.getPassword(),
					info.getReceiver(), info.getCc(), info.getSubject(), info.getMessage(), info.getAttachments());
			// Success is reported as the literal "ok". Any exception is logged and turned into its
			// message, or into toString() when there is no message.
			return "ok";
		} catch (Exception e) {
			Logger.error("send mail failed", e);
			return e.getMessage() == null ? e.toString() : e.getMessage();
		}
	}

	/**
	 * 从缺省帐户的 POP3 信箱取出全部邮件（取后从服务器上删除），作为用户的新邮件；出错时状态为出错的说明。
	 */
	public PostInfo receiveMail(MailInfo info) throws BusinessException {
		Store store = null;
		try {
			// The session is built from the JVM system properties, so any mail.* settings there
			// apply to this connection.
			store = Session.getInstance(System.getProperties(), null).getStore("pop3");
			store.connect(info.getPophost(), info.getUsername(), info.getPassword());
			Folder inbox = store.getFolder("INBOX");
			// READ_WRITE is needed to set the DELETED flags below.
			inbox.open(Folder.READ_WRITE);
			Message[] msgs = inbox.getMessages();
			MailVO[] vos = new MailVO[msgs.length];
			for (int i = 0; i < msgs.length; i++) {
				vos[i] = new MailVO();
				vos[i].setSender(address(msgs[i].getFrom()));
				vos[i].setReceiver(address(msgs[i].getRecipients(Message.RecipientType.TO)));
				vos[i].setCc(address(msgs[i].getRecipients(Message.RecipientType.CC)));
				vos[i].setSubject(msgs[i].getSubject());
				// A message without a sent date gets a null send time, while the receive time is
				// always the current time.
				vos[i].setSendtime(msgs[i].getSentDate() == null ? null : MailTool.formatTime(msgs[i].getSentDate()));
				vos[i].setReceivetime(MailTool.getCurrentTime());
				vos[i].setMessage(MailTool.getMessage(msgs[i]));
				vos[i].setStatus(Integer.valueOf(0));
				vos[i].setpk_user(info.getCurrnetUser());
				// Flagged messages are removed from the server only by the close(true) that
				// follows the loop. If conversion fails partway, the flags are not applied.
				msgs[i].setFlag(Flags.Flag.DELETED, true);
			}
			inbox.close(true);
			// The returned VOs are not saved here; the caller decides whether to insert them.
			return new PostInfo("ok", vos);
		} catch (Exception e) {
			Logger.error("receive mail failed", e);
			return new PostInfo(e.getMessage() == null ? e.toString() : e.getMessage(), null);
		} finally {
			try {
				// A failure while closing is swallowed, so it cannot replace the result or the
				// exception already produced.
				if (store != null)
					store.close();
			} catch (Exception e) {
				// 已关闭
			}
		}
	}

	private static String address(Address[] addresses) {
		// Null and empty address lists both become "", so MailTool.getAddress only ever sees at
		// least one address.
		return addresses == null || addresses.length == 0 ? "" : MailTool.getAddress(addresses);
	}

	public String insertAddressNote(AddressnoteVO note) throws BusinessException {
		return dmo().insertAddressNote(note);
	}

	/** 没有要删的记录时什么也不做 */
	public void deleteAddressNote(AddressnoteVO note) throws BusinessException {
		if (note != null)
			dmo().deleteAddressNote(note);
	}

	public String insertAccount(AccountVO account) throws BusinessException {
		return dmo().insertAccount(account);
	}

	public void updateAccount(AccountVO account) throws BusinessException {
		dmo().updateAccount(account);
	}

	public void updateAccountArray(AccountVO[] accounts) throws BusinessException {
		// Each account is updated separately, so a failure leaves the earlier ones updated.
		for (int i = 0; i < accounts.length; i++)
			updateAccount(accounts[i]);
	}

	public void deleteAccount(AccountVO account) throws BusinessException {
		dmo().deleteAccount(account);
	}

	public String insertMailUserVO(MailUserVO user) throws BusinessException {
		return dmo().insertMailUser(user);
	}

	/** 地址与口令都相符时删除该邮件用户；返回给用户看的结果 */
	public String deleteByMailUserVO(MailUserVO user) throws BusinessException {
		// The lookup uses only the address, with and-matching, and then compares the password of
		// the first match. A stored null password reads as "" through text(), so it matches only
		// an empty given password.
		MailUserVO cond = new MailUserVO();
		cond.setUseremail(user.getUseremail());
		MailUserVO[] vos = dmo().queryByMailUserVO(cond, true);
		if (vos.length == 0)
			return "no mail user " + user.getUseremail();
		if (!vos[0].getPassword().equals(user.getPassword()))
			return "wrong password for " + user.getUseremail();
		dmo().deleteMailUser(vos[0]);
		return "mail user " + user.getUseremail() + " deleted";
	}
}
