/*
 * Wraps a component in a dynamic proxy so that each interface call runs preInvoke, then the real
 * method, then postInvoke. Subclasses supply these two hooks and a matching DataSource wrapper.
 */
package nc.bs.framework.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.sql.DataSource;

import nc.bs.framework.server.util.ServerConstants;
import nc.vo.jcom.util.ClassUtil;

public abstract class TxEmulator {
	public abstract void preInvoke(Object ejb, Method method, Object[] args);

	public abstract Object postInvoke(Object ejb, Method method, Object result);

	public Object makeTxEmulatedObject(final Object object) {

		// The proxy uses the target's class loader and implements only the interfaces ClassUtil
		// returns after the exclusions, so callers must cast it to an interface, not to the
		// concrete class.
		return Proxy.newProxyInstance(object.getClass().getClassLoader(), ClassUtil.getInterfaces(object.getClass(), ServerConstants.excludes),
				new InvocationHandler() {
					Object component = object;

					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						preInvoke(component, method, args);
						Object result = null;

						// Exceptions from the target are unwrapped from
						// InvocationTargetException and rethrown, and postInvoke is skipped on that path.
						try {
							result = method.invoke(component, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						postInvoke(component, method, result);

						return result;
					}
				});

	}

	public abstract DataSource makeTxEmulatedDataSource(DataSource ds);
}
