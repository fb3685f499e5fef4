/*
 * InvocationHandler that forwards every proxy call to the static
 * AbstractEJBToBServiceHandler.invoke, passing the EJB and name fixed at construction, with no
 * per-call create or remove.
 */
package nc.bs.framework.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class FinalEJBToBServiceHandler implements InvocationHandler {

	private Object ejb;

	private String name;

	public FinalEJBToBServiceHandler(String name, Object ejb) {
		this.ejb = ejb;
		this.name = name;
	}

	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {

		return AbstractEJBToBServiceHandler.invoke(proxy, ejb, name, method,
				args);
	}
}
