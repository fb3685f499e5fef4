/*
 * Holds a single exporter, created reflectively from a fixed implementation class name when this
 * class loads. If that fails, the stack trace is printed and getInstance returns null.
 */
package nc.bs.framework.remote;

public abstract class RemoteExporter{
	private static RemoteExporter remoteExporter;
	
	static{
		try{
			remoteExporter = (RemoteExporter)Class.forName("nc.bs.framework.comn.cli.RemoteExporterImpl").newInstance();
		}
		catch(Throwable thr){
			thr.printStackTrace();
		}
	}
	
	public static RemoteExporter getInstance(){
		return remoteExporter;
	}
	
    public abstract Object export(String beanName, String beanImplName, String interfaceName, String application, Class[] expInterfaces);
}
