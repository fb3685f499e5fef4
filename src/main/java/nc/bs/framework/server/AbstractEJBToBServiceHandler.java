package nc.bs.framework.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hands a call on the business interface to an EJB that has the same method; the subclass says
 * where the EJB comes from and what happens to it after the call.
 */
public abstract class AbstractEJBToBServiceHandler implements InvocationHandler {
	protected String name;

	public AbstractEJBToBServiceHandler(String name) {
		this.name = name;
	}

	protected abstract Object getBServiceEJB();

	protected abstract void removeBServiceEJB(Object ejb);

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Object ejb = getBServiceEJB();
		try {
			return invoke(proxy, ejb, name, method, args);
		} finally {
			// Runs in finally, so the EJB is handed back even when the call throws or the EJB is
			// null.
			removeBServiceEJB(ejb);
		}
	}

	/**
	 * Calls the method of the EJB with the name and parameter types of the interface method; an
	 * exception the EJB throws is thrown as it is.
	 */
	public static Object invoke(Object proxy, Object ejb, String name, Method method, Object[] args)
			throws Throwable {
		if (ejb == null)
			throw new IllegalStateException("the ejb of " + name + " is not available");
		// getMethod finds public methods only, matched by name and parameter types; if none
		// matches, NoSuchMethodException is thrown.
		Method target = ejb.getClass().getMethod(method.getName(), method.getParameterTypes());
		try {
			return target.invoke(ejb, args);
		} catch (InvocationTargetException e) {
			// Unwrapped so the business exception reaches the caller unchanged.
			throw e.getTargetException();
		}
	}
}
