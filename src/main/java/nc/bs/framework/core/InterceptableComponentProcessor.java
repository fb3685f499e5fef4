/*
 * Wraps each InterceptableComponent in a JDK dynamic proxy over its interfaces, minus a shared
 * exclusion list, so calls pass through InterceptInvocationHandler.
 */
package nc.bs.framework.core;

import java.lang.reflect.Proxy;

import nc.bs.framework.component.InterceptableComponent;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.server.util.ServerConstants;
import nc.vo.jcom.util.ClassUtil;

public class InterceptableComponentProcessor implements ComponentProcessor {

	public InterceptableComponentProcessor() {
		super();
	}

	public boolean accept(Object object) {
		if (object instanceof InterceptableComponent) {
			return true;
		}
		return false;
	}

	public Object process(Object object, String name, Container container)
			throws ComponentException {
		// A null filter collection means no method names are filtered, so every call that reaches
		// the handler triggers the preInvoke and postInvoke callbacks.
		return Proxy.newProxyInstance(
				object.getClass().getClassLoader(),
				ClassUtil.getInterfaces(object.getClass(),
						ServerConstants.excludes),
				new InterceptInvocationHandler(object, null));
	}
}
