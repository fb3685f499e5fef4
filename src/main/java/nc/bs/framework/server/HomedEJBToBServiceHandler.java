/*
 * Handler that creates a fresh EJB for each getBServiceEJB call by invoking the create method on
 * the EJB home, and disposes of it by invoking the remove method on the EJB. Every reflective
 * failure is wrapped in FrameworkEJBException; for an InvocationTargetException the wrapped cause
 * is the exception the target threw, not the reflection wrapper.
 */
package nc.bs.framework.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import nc.bs.framework.exception.FrameworkEJBException;

public class HomedEJBToBServiceHandler extends AbstractEJBToBServiceHandler {
	AbstractContext ctx;

	private Object ejbHome;

	/**
	 * Transient fields are skipped by Java serialization, so a deserialized handler has null
	 * create and remove methods.
	 */
	private transient Method createMethod;

	private transient Method removeMethod;

	public HomedEJBToBServiceHandler(String name, Object ejbHome,
			Method createMethod, Method removeMethod, AbstractContext ctx) {
		super(name);
		this.ejbHome = ejbHome;
		this.ctx = ctx;
		this.createMethod = createMethod;
		this.removeMethod = removeMethod;
	}

	protected Object getBServiceEJB() {
		Object ejbObject = null;
		try {
			// Called with no arguments on the home object.
			ejbObject = createMethod.invoke(ejbHome);
			return ejbObject;
		} catch (SecurityException e) {
			throw new FrameworkEJBException("EJB Component create error", e);
		} catch (IllegalArgumentException e) {
			throw new FrameworkEJBException("EJB Component create error", e);
		} catch (IllegalAccessException e) {
			throw new FrameworkEJBException("EJB Component create error", e);
		} catch (InvocationTargetException e) {
			throw new FrameworkEJBException("EJB Component create error", e
					.getTargetException());
		}
	}

	protected void removeBServiceEJB(Object ejb) {
		// A null EJB is skipped, so remove is invoked only on an object that exists.
		if (ejb != null) {
			try {
				removeMethod.invoke(ejb);
			} catch (IllegalArgumentException e) {
				throw new FrameworkEJBException("EJB Component remove error", e);
			} catch (IllegalAccessException e) {
				throw new FrameworkEJBException("EJB Component remove error", e);
			} catch (InvocationTargetException e) {
				throw new FrameworkEJBException("EJB Component remove error", e
						.getTargetException());
			} catch (SecurityException e) {
				throw new FrameworkEJBException("EJB Component remove error", e);
			}
		}
	}
}
