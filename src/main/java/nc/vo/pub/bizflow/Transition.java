package nc.vo.pub.bizflow;

import java.io.Serializable;

/**
 * A link from one step of a flow to another, by step id.
 */
public class Transition extends AbstractBizFlowElement implements Serializable {
	/**
	 * Ids of the source and target steps. Both are null until set, and neither is checked here.
	 */
	private String from;
	private String to;

	public Transition(String id, String name) {
		super(id, name);
	}

	public Transition(String id, String name, String description) {
		super(id, name);
		setDescription(description);
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
