/*
 * Carries one remote call as a serializable value that the constructor fills once and the getters
 * read. ServiceDispatcherServlet uses the module to pick a locator, the declaring class and
 * parameter types to find the method, and the arguments to invoke it.
 */
package nc.bs.framework.comn;

import java.io.Serializable;

/**
 * One remote call as it travels from ClientProxyImpl to the service dispatcher: which component
 * (module and name), which method, and the arguments.
 */
public class RemoteInvocation implements Serializable {

	private static final long serialVersionUID = 4079360426370815412L;

	private String module;

	private String serviceName;

	/**
	 * Sent as a Class, so the receiving side must be able to load it, though the dispatcher also
	 * accepts an interface of the same name in the target's loader.
	 */
	private Class<?> declaringClass;

	private String methodName;

	private Class<?>[] parameterTypes;

	private Object[] arguments;

	public RemoteInvocation(String module, String serviceName, Class<?> declaringClass, String methodName, Class<?>[] parameterTypes,
			Object[] arguments) {
		this.module = module;
		this.serviceName = serviceName;
		this.declaringClass = declaringClass;
		this.methodName = methodName;
		this.parameterTypes = parameterTypes;
		this.arguments = arguments;
	}

	public String getModule() {
		return module;
	}

	public String getServiceName() {
		return serviceName;
	}

	public Class<?> getDeclaringClass() {
		return declaringClass;
	}

	public String getMethodName() {
		return methodName;
	}

	public Class<?>[] getParameterTypes() {
		return parameterTypes;
	}

	public Object[] getArguments() {
		return arguments;
	}

	/**
	 * Used in JavaURLCommunicator error messages. It names only the service and method, without
	 * arguments.
	 */
	public String toString() {
		return serviceName + "." + methodName;
	}
}
