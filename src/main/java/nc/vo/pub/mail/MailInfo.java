/*
 * Mutable bean that carries a user's mail account settings together with one mail to send. The
 * settings are the sender address, the SMTP and POP hosts, and the login name and password; the
 * mail is its receiver, copy, subject, text and attachments. Accessors store and return references
 * as they are, with no checks. clone copies the fields shallowly, so a clone shares the
 * attachments array with its source.
 */
package nc.vo.pub.mail;

import java.io.Serializable;

/**
 * A user's mail settings (from the default mail account) with the mail to send.
 */
public class MailInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private String currnetUser;
	private String sender;
	private String smtphost;
	private String pophost;
	private String username;
	/**
	 * A plain string field that is not transient, so it travels with every serialized or cloned
	 * copy of the bean.
	 */
	private String password;
	private String receiver;
	private String cc;
	private String subject;
	private String message;
	private AttachmentVO[] attachments;

	/**
	 * Every field starts out null.
	 */
	public MailInfo() {
	}

	/** The key of the user whose mail this is. */
	public String getCurrnetUser() {
		return currnetUser;
	}

	public void setCurrnetUser(String currnetUser) {
		this.currnetUser = currnetUser;
	}

	/** The address of the account. */
	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSmtphost() {
		return smtphost;
	}

	public void setSmtphost(String smtphost) {
		this.smtphost = smtphost;
	}

	public String getPophost() {
		return pophost;
	}

	public void setPophost(String pophost) {
		this.pophost = pophost;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public AttachmentVO[] getAttachments() {
		return attachments;
	}

	public void setAttachments(AttachmentVO[] attachments) {
		this.attachments = attachments;
	}

	/**
	 * Strings cannot change, so sharing them is harmless, but the attachments array and its
	 * elements are the same objects in both copies.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}
}
