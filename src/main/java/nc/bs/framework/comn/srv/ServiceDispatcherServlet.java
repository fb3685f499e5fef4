package nc.bs.framework.comn.srv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.comn.NetObjectInputStream;
import nc.bs.framework.comn.NetObjectOutputStream;
import nc.bs.framework.comn.RemoteInvocation;
import nc.bs.framework.comn.RemoteResult;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.server.BusinessAppServer;
import nc.bs.framework.server.ModuleNCLocator;
import nc.bs.framework.server.RemoteNCLocator;
import nc.bs.logging.Log;

/**
 * The server end of remote calls (/ServiceDispatcherServlet): reads a RemoteInvocation, looks the
 * component up through RemoteNCLocator (ModuleNCLocator when the call names a module), invokes it
 * and writes back the value or the exception, in the form the request came in.
 */
public class ServiceDispatcherServlet extends HttpServlet {

	private static final long serialVersionUID = 5512981796316340877L;

	private final Log log = Log.getInstance(ServiceDispatcherServlet.class);

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// the server's class loader sees the classes of every module
		NetObjectInputStream in = new NetObjectInputStream(request.getInputStream(), BusinessAppServer.getInstance()
				.getClassLoader());
		RemoteResult result;
		try {
			RemoteInvocation invocation = (RemoteInvocation) in.readObject();
			result = new RemoteResult(invoke(invocation), null);
		} catch (InvocationTargetException e) {
			result = new RemoteResult(null, e.getTargetException());
		} catch (Throwable thr) {
			log.error("remote call failed", thr);
			result = new RemoteResult(null, thr);
		} finally {
			in.close();
		}
		ByteArrayOutputStream bytes;
		try {
			bytes = NetObjectOutputStream.convertObjectToBytes(result, in.isCompressed(), in.isEncrypted());
		} catch (IOException e) {
			log.error("can't send the result of a remote call", e);
			bytes = NetObjectOutputStream.convertObjectToBytes(new RemoteResult(null, e), in.isCompressed(), in.isEncrypted());
		}
		response.setContentType("application/octet-stream");
		response.setContentLength(bytes.size());
		bytes.writeTo(response.getOutputStream());
		response.getOutputStream().flush();
	}

	private Object invoke(RemoteInvocation invocation) throws Exception {
		Object target = lookup(invocation.getModule(), invocation.getServiceName());
		Class<?> itf = invocation.getDeclaringClass();
		// only a method of an interface of the component: the named one, or its copy in the component's loader
		Class<?> api = itf.isInstance(target) ? itf : implemented(target.getClass(), itf.getName());
		if (api == null || !api.isInterface())
			throw new NoSuchMethodException(itf.getName() + " is not an interface of " + invocation.getServiceName());
		Method method = api.getMethod(invocation.getMethodName(), invocation.getParameterTypes());
		return method.invoke(target, invocation.getArguments());
	}

	/** The interface of that name that the class implements, or null. */
	private static Class<?> implemented(Class<?> cls, String name) {
		for (; cls != null; cls = cls.getSuperclass()) {
			for (Class<?> i : cls.getInterfaces()) {
				Class<?> found = i.getName().equals(name) ? i : implemented(i, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Through the server's own locators, whatever side RuntimeEnv says this JVM is on: a call
	 * that names a module (a peer server's) goes to that module, any other to the remote
	 * components.
	 */
	private Object lookup(String module, String name) {
		Properties props = new Properties();
		if (module != null) {
			props.setProperty(NCLocator.LOCATOR_PROVIDER, ModuleNCLocator.class.getName());
			props.setProperty(NCLocator.TARGET_MODULE, module);
		} else {
			props.setProperty(NCLocator.LOCATOR_PROVIDER, RemoteNCLocator.class.getName());
		}
		return NCLocator.getInstance(props).lookup(name);
	}
}
