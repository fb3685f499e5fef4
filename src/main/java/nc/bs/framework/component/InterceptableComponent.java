package nc.bs.framework.component;

import java.lang.reflect.Method;

/**
 * A component whose calls are intercepted: called before, after, and when a call throws (the
 * returned throwable is thrown to the caller).
 */
public interface InterceptableComponent {
	public void preInvoke(Method method, Object[] args);

	public Object postInvoke(Method method, Object result);

	/**
	 * Returning thr unchanged lets the original exception through.
	 */
	public Throwable afterThrowing(Method method, Throwable thr);
}
