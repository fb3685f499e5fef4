package nc.bs.framework.server.util;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.server.FinalEJBToBServiceHandler;
import nc.vo.jcom.util.ClassUtil;

/**
 * Locator that resolves names through JNDI and, for EJB homes, creates the bean and wraps it in a
 * proxy for the named interface.
 */
public class DirectClientNCLocator extends NCLocator {

	private Hashtable ht;

	/**
	 * The name is used both as the JNDI name and as the class name of the service interface to
	 * load.
	 */
	public Object lookup(String name) throws ComponentException {
		Object object = null;
		// lookup for Name in Nameing context.In our case ,it is supossed to be
		// B Service
		// name.
		try {
			object = jndiLookup(name);
		} catch (NamingException e) {
			throw new ComponentException("Nameing Context can't find", e);
		}
		// if the return value from lookup is EJBHome, then we create a EJBBean.
		if (object instanceof EJBHome) {
			Object ejbObject = null;
			Class clz = null;
			try {
				ejbObject = getBServiceEJB((EJBHome) object);
			} catch (Exception e) {
				throw new ComponentException("EJB Create exception occured", e);
			}
			// dymanic create a proxy class for intercept the final methods.
			try {
				// Loaded only for EJB homes; a missing class fails the lookup even though the bean
				// was already created.
				clz = ClassUtil.loadClass(name);
			} catch (ClassNotFoundException e) {
				throw new ComponentException("Can't find the BService interface");
			}
			// A proxy can only be built for an interface; for a concrete class the raw EJB object
			// is returned without the handler.
			if (clz.isInterface())
				return Proxy.newProxyInstance(clz.getClassLoader(), new Class[] { clz }, new FinalEJBToBServiceHandler(name,
																													   ejbObject));
			else {
				return ejbObject;
			}
		} else
			// return object directly if it's not EJBHome
			return object;
	}

	/**
	 * create the EJB object through the home's create method.
	 */
	static Object getBServiceEJB(EJBHome home) throws Exception {
		Object ejbObject = null;
		// getDeclaredMethod only finds a no-argument create declared on the home's own runtime
		// class, not one that is only inherited.
		Method m = home.getClass().getDeclaredMethod("create");
		// Exceptions thrown by create arrive wrapped in InvocationTargetException and are wrapped
		// again by lookup.
		ejbObject = m.invoke(home);
		return ejbObject;

	}

	private Object jndiLookup(String jndiName) throws NamingException {
		Context ctx = getInitialContext();
		Object obj = null;

		try {
			obj = ctx.lookup(jndiName);
		} catch (NamingException ne) {
			throw ne;
		}
		return obj;

	}

	private Context getInitialContext() throws NamingException {
		// setup some environment and get InitialContext
		return new InitialContext(ht);

	}

	@Override
	protected void init(Properties env) {
		// The cast fails with ClassCastException unless env is a Hashtable, which Properties
		// always is.
		this.ht = (Hashtable) env;

	}
}
