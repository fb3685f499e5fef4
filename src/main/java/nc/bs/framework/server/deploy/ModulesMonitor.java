package nc.bs.framework.server.deploy;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.framework.execute.Executor;
import nc.bs.framework.server.BusinessAppServer;
import nc.bs.framework.server.DeployedModule;
import nc.bs.framework.server.Module;
import nc.bs.framework.server.ServerConfiguration;
import nc.bs.framework.server.VersionInfo;
import nc.bs.framework.server.util.MiscUtil;
import nc.bs.logging.Log;

/**
 * Scans the modules directory, then undeploys missing modules, updates var files, redeploys
 * changed modules and deploys new ones; run() repeats this until stop() is called.
 */
public class ModulesMonitor implements Runnable, ModulesMonitorMBean {
	public Log logger = Log.getInstance(ModulesMonitor.class);

	private boolean requiredStop;

	private File modulesDir;

	private Deployer deployer;

	private Set excludedModules;

	private long scanInterval = 2000;

	private boolean enableHotDeploy = false;

	private BusinessAppServer appServer;

	private boolean threadStarted;

	public ModulesMonitor(BusinessAppServer server,Deployer deploy,File modulesdir, Set excludeModules){
		this.appServer = server;
		this.modulesDir = modulesdir;
		this.deployer = deploy;
		this.requiredStop = false;
		enableHotDeploy = appServer.getEnableHotDeploy();
		excludedModules = excludeModules;
	}
	/**
	 * set current scan interval.
	 */
	public synchronized void setScanInterval(long interval){
		// Zero is accepted here but scanModules then sleeps the default 2000 ms instead.
		if (interval < 0)
			throw new IllegalArgumentException("The module scan ca't be less than zero");
		this.scanInterval =interval;
	}
	public synchronized long getScanInterval(){
		return scanInterval;
	}
	public synchronized void enableHotDeploy(){
		enableHotDeploy = true;
	}
	public synchronized void disableHotDeploy(){
		enableHotDeploy = false;
	}
	public synchronized boolean isEnableHotDeploy(){
		return enableHotDeploy;
	}
	/**
	 * when start the module monitor,it will do the following thing.
	 * <ul>
	 *  <li>deploy the modules in the modulesDir</li>
	 *  <li>startup the deploymonitor thread</li>
	 * </ul>
	 */
	public synchronized void start(){
		if (!threadStarted){
			// The first scan always runs on the caller's thread, so modules are deployed before
			// start() returns even when no monitor thread follows.
			scanModules();
			// A master node in a cluster doesn't start the monitor thread
			if (ServerConfiguration.getServerConfiguration().isMaster()
					&& !ServerConfiguration.getServerConfiguration().isSingle()) {
				// threadStarted stays false on this path, so each later start() call repeats the
				// synchronous scan.
				return;
			}
			Executor monitorThread = new Executor(this,"DeployMonitorThread");
			monitorThread.start();
			threadStarted = true;
		}
	}

	private synchronized boolean isRequiredStop(){
		return requiredStop;
	}

	private void setRequiredStop(boolean needStop) {
		// Reached only through synchronized stop(), so the write is visible to isRequiredStop().
		this.requiredStop = needStop;
	}


	/**
	 * when stop the module monitor,it will stop deploy monitor thread.
	 */
	public synchronized void stop() {
		this.setRequiredStop(true);
	}

	/**
	 * then registerDeployedModule monitor will  active in server,it will periodic execute modules scanner,
	 * then it truly work finish.
	 */
	public void run(){
		logger.info("enter modules monitor thread running...");
		// Each pass sleeps inside scanModules, so a stop request takes effect after at most one
		// scan plus one interval.
		while(true){
			if(isRequiredStop()){
				break;
			}
			scanModules();
		}
		// Written without the monitor lock; start() reads it while holding the lock.
		threadStarted = false;
		logger.info("leave registerDeployedModule monitor thread.");
	}

	private void scanModules() {
		// Compute current deployed module
		List allModuleList = new ArrayList();
		MiscUtil.computeModuleDirs(modulesDir, allModuleList, excludedModules);

		// Keeps directory order and drops duplicate URLs, so a directory that is found twice is
		// handled only once.
		Set allModules = new LinkedHashSet(allModuleList.size());
		for(int i = 0; i < allModuleList.size(); i++){
			try {
				allModules.add(((File)allModuleList.get(i)).toURL());
			} catch (MalformedURLException e) {
				logger.error("error url ", e);
			}
		}
		// Compute removed modules
		List removedModules = new ArrayList();
		// Deployed modules that are still present; anything in allModules but not here counts as
		// new.
		Set oldModules = new LinkedHashSet(allModules.size());
		Map deployeds = appServer.getModulesMap();
		Iterator itrDeployed = deployeds.keySet().iterator();
		while(itrDeployed.hasNext()){
			Object obj = itrDeployed.next();
			if(!allModules.contains(obj)){
				removedModules.add(obj);
			}else{
				oldModules.add(obj);
			}
		}
		//undeploy the module that need to undeploy
		undeploy(removedModules);
		ArrayList needDeployModuleList = new ArrayList();
		ArrayList needRedeploy = new ArrayList();
		ArrayList needUpdateVar = new ArrayList();
		Iterator itrAll = allModules.iterator();
		while(itrAll.hasNext()){
			URL url = (URL)itrAll.next();
			if(!oldModules.contains(url)){
				needDeployModuleList.add(url);
			}else{
				Module oldModule = (Module)deployeds.get(url);
				if(oldModule != null){
					VersionInfo verInfo = oldModule.getVersionInfo();
					// Redeploy takes precedence over a var update; a module that needs both is
					// only redeployed in this pass.
					if(isEnableHotDeploy() && verInfo.needRedeploy()){
						//redeploy the module that needs redeploy
						needRedeploy.add(url);
						continue;
					}else if(verInfo.needUpdateVar() && oldModule instanceof DeployedModule){
						//update the modules if modify the var directory files
						needUpdateVar.add(url);
						continue;
					}
				}
			}
		}
		//udpate the module's files
		update(needUpdateVar);
		// redeploy the redeployed modules
		redeploy(needRedeploy);
		//deploy the new added modules
		 deploy(needDeployModuleList);
		// Each deployer call catches its own DeploymentException, so one failing phase does not
		// stop the remaining phases or the sleep.
		try {
			// sleep a moment to ensure the change have been stopped. then as a
			// new module or redeploy the module
			Thread.sleep(getScanInterval()>0?getScanInterval():2000);
		} catch (InterruptedException e) {
			this.logger.warn(e);
		}
	}

	private void update(ArrayList needUpdateVar) {
		URL[] needDeployedURLs = new URL[needUpdateVar.size()];
		needUpdateVar.toArray(needDeployedURLs);
		try {
			deployer.update(needDeployedURLs);
		} catch (DeploymentException e) {
			logger.error("update module error", e);
		}
	}
	public Deployer getDeployer(){
		return deployer;
	}
	private void deploy(List urls) {
		URL[] needDeployedURLs = new URL[urls.size()];
		urls.toArray(needDeployedURLs);
		try {
			deployer.deploy(needDeployedURLs);
		} catch (DeploymentException e) {
			logger.error("deploy module error", e);
		}

	}

	private void undeploy(List urls) {
		URL[] removedURLs = new URL[urls.size()];
		urls.toArray(removedURLs);
		try {
			deployer.undeploy(removedURLs);
		} catch (DeploymentException e) {
			logger.error("undeploy module error", e);
		}
	}

	private void redeploy(List urls) {
		URL[] redeployURLs = new URL[urls.size()];
		urls.toArray(redeployURLs);
		try {
			deployer.redeploy(redeployURLs);
		} catch (DeploymentException e) {
			logger.error("redeploy module error", e);
		}
	}
}
