package nc.bs.framework.execute;

import nc.bs.framework.exception.FrameworkRuntimeException;

/**
 * The executor manager of this JVM, as ExecutorManagerFactoryComponent makes it.
 */
public class ExecutorManagerFactory {
	private static final ExecutorManagerFactoryComponent factory = new ExecutorManagerFactoryComponent();

	public static ExecutorManager getManager() {
		// Any failure of the factory becomes an unchecked FrameworkRuntimeException with that
		// failure as its cause.
		try {
			return (ExecutorManager) factory.getComponent();
		} catch (Exception e) {
			throw new FrameworkRuntimeException("create executor manager error", e);
		}
	}
}
