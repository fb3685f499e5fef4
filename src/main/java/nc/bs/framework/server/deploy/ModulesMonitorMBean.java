package nc.bs.framework.server.deploy;

/**
 * this is jmx mbean interface of DeployMonitor
 */
public interface ModulesMonitorMBean {
	/**
	 * enable hotDeploy
	 */
	public void enableHotDeploy();

	/**
	 * disable hotDeploy
	 */
	public void disableHotDeploy();

	/**
	 * if the server enable hotDeploy
	 */
	public boolean isEnableHotDeploy();

	/**
	 * set the scan interval of the server
	 */
	public void setScanInterval(long interval);

	/**
	 * get the scan interval of the server
	 */
	public long getScanInterval();

	/**
	 * start the deployMonitor
	 */
	public void start();

	/**
	 * stop the deployMonitor
	 */
	public void stop();
}
