package nc.bs.framework.core.service;

/**
 * Judges whether a service may run on a server of the cluster.
 */
public interface IServiceStartJudge {
	public boolean canRun(String service);

	/**
	 * This overload asks about a server given by name.
	 */
	public boolean canRun(String service, String serverName);
}
