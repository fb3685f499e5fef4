package nc.bs.framework.component;

/**
 * An active component with a life cycle: started with its container, stopped with it.
 */
public interface ServiceComponent extends ActiveComponent {
	/**
	 * A component whose start throws is left out of the container's stop list, so its stop is
	 * never called.
	 */
	public void start() throws Exception;

	public void stop() throws Exception;

	public boolean isStarted();
}
