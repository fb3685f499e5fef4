package nc.vo.pub.mail;

import java.io.Serializable;

/**
 * The result of fetching mail: "ok" or a message to show, and the mails fetched.
 */
public class PostInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;
	private MailVO[] vOs;

	public PostInfo() {
	}

	/**
	 * Stores the array as given. A status of "ok" means success; any other text is a message to
	 * show.
	 */
	public PostInfo(String status, MailVO[] vos) {
		this.status = status;
		this.vOs = vos;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MailVO[] getVOs() {
		return vOs;
	}

	public void setVOs(MailVO[] vos) {
		this.vOs = vos;
	}
}
