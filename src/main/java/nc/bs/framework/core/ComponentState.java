package nc.bs.framework.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a component meta: a code whose high bit (0x80000000) marks an error, and the
 * causes that were added.
 */
public class ComponentState {
	private int state;

	private final List<String> causes = new ArrayList<String>();

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public synchronized void addCause(String cause) {
		causes.add(cause);
	}

	/**
	 * Only the high bit decides: any code with 0x80000000 set is an error, 0x7FFFFFFF is still OK.
	 */
	public boolean isOK() {
		return (state & 0x80000000) == 0;
	}

	public synchronized String toString() {
		return "state: 0x" + Integer.toHexString(state) + " causes: " + causes;
	}
}
