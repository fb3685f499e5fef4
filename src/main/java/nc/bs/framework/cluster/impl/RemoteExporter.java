/*
 * Builds client proxies that call a named component over a server endpoint URL, using
 * ServiceProxyFactoryImpl with a JavaURLCommunicator. One overload takes the module, name,
 * interfaces and this server's own URL from a component context. The other takes all of these from
 * the caller. Any failure while creating the proxy is wrapped in a FrameworkRuntimeException.
 */
package nc.bs.framework.cluster.impl;

import java.io.Serializable;

import nc.bs.framework.comn.cli.JavaURLCommunicator;
import nc.bs.framework.comn.cli.ServiceProxyFactoryImpl;
import nc.bs.framework.core.ComponentContext;
import nc.bs.framework.core.ComponentMeta;
import nc.bs.framework.exception.FrameworkRuntimeException;
import nc.bs.framework.server.ServerConfiguration;

public class RemoteExporter {
    public static Object export(ComponentContext ctx) {
	String name = ctx.getComponentName();
	String module = ctx.getContainer().getName();
	ComponentMeta meta = ctx.getContainer()
		.getComponentMeta(name);
	ServiceProxyFactoryImpl sf = new ServiceProxyFactoryImpl();
	Class<?>[] itfs = meta.getInterfaces();

	// A proxy needs at least one interface to implement, so a component without any interface is
	// rejected before the factory is called.
	if (itfs == null || itfs.length == 0) {
	    throw new FrameworkRuntimeException(
		    "can't export a component with no interface");
	}
	Class<?>[] withSerialItfs = new Class<?>[itfs.length + 1];
	System.arraycopy(itfs, 0, withSerialItfs, 0, itfs.length);
	withSerialItfs[itfs.length] = Serializable.class;
	ServerConfiguration sc = ServerConfiguration.getServerConfiguration();
	// The URL of this same server, so the proxy calls back into the server that exported it.
	String url = sc.getServerEndpointURL(sc.getServerName());
	String sname = sc.getServerName();
	try {
	    return sf.create(
		    itfs,
		    sname,
		    url, new JavaURLCommunicator(), module, name);
	} catch (Throwable thr) {
	    throw new FrameworkRuntimeException(
		    "export ompont wih remote ability error " + sname
			    + ":" + url, thr);
	}
    }
    
    /**
     * TopicClusterReceiver uses this overload with a null module and this server's own URL to
     * build its PingService client.
     */
    public static Object export(String url,String serverName,String module,String name,Class[] itfs){
	try {
	    ServiceProxyFactoryImpl sf = new ServiceProxyFactoryImpl();
	    return sf.create(
		    itfs,
		    serverName,
		    url, new JavaURLCommunicator(), module, name);
	} catch (Throwable thr) {
	    throw new FrameworkRuntimeException(
		    "export ompont wih remote ability error " + serverName
			    + ":" + url, thr);
	}
    }

}
