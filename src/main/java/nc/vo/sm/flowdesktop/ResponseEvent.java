package nc.vo.sm.flowdesktop;

import java.io.Serializable;

/**
 * The answer of a flow desktop service call: a return code ("0" done, "1" failed) and a message.
 */
public class ResponseEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String repcode;
	private String message;

	/**
	 * Both values are fixed here; with no setters an answer cannot change after it is made.
	 */
	public ResponseEvent(String repcode, String message) {
		this.repcode = repcode;
		this.message = message;
	}

	public String getRepcode() {
		return repcode;
	}

	public String getMessage() {
		return message;
	}
}
