package nc.bs.framework.component;

import nc.bs.logging.Log;

/**
 * Base of the service components that know their context: keeps the started flag and the log.
 */
public abstract class AbstractServiceComponent extends AbstractContextAwareComponent implements
		ServiceComponent {
	/**
	 * volatile, so isStarted sees the state set by the thread that started the component.
	 */
	private volatile boolean started;

	public boolean isStarted() {
		return started;
	}

	protected void setStarted(boolean started) {
		this.started = started;
	}

	protected Log getLog() {
		// Logs under the concrete class.
		return Log.getInstance(getClass());
	}
}
