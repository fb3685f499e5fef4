/*
 * Deploys, undeploys, updates and redeploys business modules on a BusinessAppServer, keyed by
 * module URL. Deployment parses a ModuleInfo, builds a module class loader, wraps it in a
 * DeployedModule, registers a ComponentMeta for each component descriptor, registers the module
 * with the server and then starts it. Batch operations order modules with priority comparators,
 * log per-module failures and carry on, and return the URLs that succeeded. The public array
 * methods compare that count with the input length and throw when any URL was left out.
 */
package nc.bs.framework.server.deploy;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nc.bs.framework.core.ComponentMeta;
import nc.bs.framework.core.ComponentMetaFactory;
import nc.bs.framework.descriptor.ComponentDescriptor;
import nc.bs.framework.descriptor.ModuleDescriptor;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.loading.ClassLoaderRepository;
import nc.bs.framework.loading.ModuleClassLoader;
import nc.bs.framework.loading.ModulePrivateClassLoader;
import nc.bs.framework.server.BusinessAppServer;
import nc.bs.framework.server.DeployedModule;
import nc.bs.framework.server.ErrorModule;
import nc.bs.framework.server.Module;
import nc.bs.framework.server.PriorityModuleComparator;
import nc.bs.logging.Log;

/**
 * a default implementation of Deployer
 * ModuleInfo analysis
 * component meta process
 * module process
 * deploy for the business module
 */
public class ModuleDeployer implements Deployer, ModuleDeployerMBean {

    private static final Log logger = Log.getInstance(ModuleDeployer.class);

    /**
     * Server that receives registered modules; its class-loader repository and parent loader feed
     * every module class loader.
     */
    private BusinessAppServer appServer;

    /**
	 * @param appServer the server whose modules are deployed
	 */
    public ModuleDeployer(BusinessAppServer appServer) {
        this.appServer = appServer;
    }

    /**
     * deploy single module
     * @param url
     */
    public void deploy(URL url) throws DeploymentException {
        DeployedModule container = null;
        // A URL that is already registered, including one holding an ErrorModule from an earlier
        // failed parse, is rejected before anything is built.
        if (appServer.getModule(url) != null) {
            throw new DeploymentException("deploy duplicate module exception:" + url);
        }
            ModuleInfo mi = null;
        	try {
        		mi = new ModuleInfo(url);
        	}catch(Exception e) {
        		// The ErrorModule is registered before throwing, so the URL stays occupied. A
        		// later deploy of it fails the duplicate check, and undeploy(URL) leaves it in
        		// place because it only handles DeployedModule; batchUndeploy does remove it.
        		appServer.registerModule(url,new ErrorModule(url.getFile(),url));
        		throw new DeploymentException("Deploy exception occurred:" + url,e);
        	}
            ModuleClassLoader loader = newModuleClassLoader(mi);
            ModuleDescriptor desc = mi.getModuleDescriptor();
            logger.debug("before deploy module: " + desc.getName());
            container =
                new DeployedModule(
                    appServer,
                    desc.getName(),
                    url,
                    mi.getVarURLs(),
                    desc.getPriority(),
                    desc.getDescription(),
                    loader);
            // A ComponentException from building or registering one component is logged and
            // skipped; the module is still registered and started with the remaining components.
            ComponentDescriptor[] compDescs = desc.getAllComponentDescriptors();
            for (int i = 0; i < compDescs.length; i++) {
                try {
                    ComponentMeta metaBasic =
                        ComponentMetaFactory.getInstance().createComponentMeta(container, compDescs[i]);
                    container.registerComponent(metaBasic);
                } catch (ComponentException e) {
                    logger.error(
                            "when deploySingle the component:" + compDescs[i].getName() + " error occured",
                        e);
                }
            }
            // Registration under the URL happens before start, so the module is already on the
            // server while it starts.
            appServer.registerModule(mi.getModuleURL(), container);
            logger.debug("after deploy module: " + desc.getName());
        logger.debug("before start module:" + container.getName());
        container.start();
        logger.debug("after start module:" + container.getName());
    }

    public void undeploy(URL url) throws DeploymentException {
        // Only DeployedModule instances are stopped and removed; an unknown URL or an ErrorModule
        // makes this a silent no-op. Removal happens only after stop returns, and a failure from
        // either is wrapped in DeploymentException.
        Module aModule = getBusinessServer().getModule(url);
        if (aModule instanceof DeployedModule) {
            DeployedModule module = (DeployedModule) aModule;
            logger.debug("before stop module: " + module.getName());            
            try {
            	module.stop();
            	getBusinessServer().removeModule(url);
            }catch(Throwable thr) {
            	throw new DeploymentException("undeploy module: " + url + " error",thr);
            }
            logger.debug("end stop module: " + module.getName());
        }
    }

    /**
     * Batch deploy module..according to their priority
     * @param urls
     */
    private URL[] batchDeploy(URL[] urls) {
        //turn to moduleinfos;
    	ModuleInfo[] infos = new ModuleInfo[urls.length];
		// infos is filled compactly: len counts only parsed entries, so null URLs, already
		// registered URLs and parse failures leave no gap, and only the first len slots are sorted
		// and used.
		int len = 0;
		for (int i = 0; i < urls.length; i++) {
			try {
				if (urls[i] != null) {
					if(appServer.getModule(urls[i])== null) {
						infos[len] = new ModuleInfo(urls[i]);
						len++;
					}else {
						logger.error("duplicate deploy module: " + urls[i]);
					}
				}
			} catch (Exception exp) {
				// A parse failure registers an ErrorModule for that URL, and the batch continues
				// without it.
				appServer.registerModule(urls[i],new ErrorModule(urls[i].getFile(),urls[i]));
				logger.error(
						"when deploy:"
								+ urls[i]
								+ " exception occured but not affect the entire process, "
								+ "some module may not work correctly", 
								exp);
			}
		}
        //priority ...
        Arrays.sort(infos, 0, len, new ModuleInfoComparator(true));
        // Sized to the input, but only the first len slots are filled; after the sort, index i
        // matches infos[i].
        DeployedModule[] containers = new DeployedModule[infos.length];
        //deployed modules;
        List successList = null;
        //top to down;
        for(int i=0;i<len;i++) {
            ModuleDescriptor desc = infos[i].getModuleDescriptor();
            ClassLoader loader = newModuleClassLoader(infos[i]);
            DeployedModule container =
                    new DeployedModule(
                        appServer,
                        desc.getName(),
                        infos[i].getModuleURL(),
                        infos[i].getVarURLs(),
                        desc.getPriority(),
                        desc.getDescription(),
                        loader);
            containers[i] = container;
        }
        
        for (int i = 0; i < len; i++) {
            try {
                ModuleDescriptor desc = infos[i].getModuleDescriptor();
                // A module whose name is already taken is skipped; it is neither started nor
                // reported as successful below.
                if (appServer.getModule(desc.getName()) != null) {
                    logger.error(
                        appServer.getModule(desc.getName()).getModuleURL()
                            + " has the same module name with module at: " 
                            + infos[i].getModuleURL());
                    containers[i] = null;
                	continue;
                }
                logger.debug("before deploy:" + desc.getName());                            
                ComponentDescriptor[] compDescs = desc.getAllComponentDescriptors();
                for (int j = 0; j < compDescs.length; j++) {
                    try {
                        ComponentMeta meta = ComponentMetaFactory.getInstance().createComponentMeta(containers[i],compDescs[j]);
                        containers[i].registerComponent(meta);
                    } catch (ComponentException e) {
                        logger.error("when deploy the component:" + compDescs[j].getName() + " error occured",e);
                    }
                }
                appServer.registerModule(infos[i].getModuleURL(), containers[i]);
                logger.debug("after deploy:" + desc.getName());
            } catch (Exception exp) {
                logger.error(
                    "when deploy exception occured but not affect the entire process",
                    exp);
            }                
        }
        
        // All modules in the batch are registered before any is started, and starts follow the
        // sorted order. Only started modules count as successes; an exception from start is not
        // caught here and propagates out of the batch.
        successList = new ArrayList();
                
        //start the modules
        for (int i = 0; i < len; i++) {
            if (containers[i] == null)
                continue;
            logger.debug("befoer start module: " + containers[i].getName());
            containers[i].start();
            successList.add(containers[i].getModuleURL());
            logger.debug("after start module:" + containers[i].getName());
        }
        
        URL[] sucessURLs = new URL[successList.size()];
        successList.toArray(sucessURLs);
        return sucessURLs;
    }

    /**
     * Batch undeploy
     * @param urls
     * @return
     */
    private URL[] batchUndeploy(URL[] urls) {
    	
        List list = new ArrayList(urls.length );
        List sucessURLList = new ArrayList();
        // Error modules are removed at once and count as successes; deployed modules are collected
        // so they can be stopped after sorting.
        for (int i = 0; i < urls.length; i++) {
            // prepare the undeployed module
            if (urls[i] != null) {
                Module module = getBusinessServer().getModule(urls[i]);
                // An unknown URL gives a null module here and is skipped.
                if (module == null) {
                    continue;
                }
                logger.debug("undeployed module:" + module.getName());
                if (module instanceof DeployedModule) {
                	//deployed.
                   list.add(module);
                }else {
                	//not deployed(error module,will be removed immediately);
					getBusinessServer().removeModule(urls[i]);
					sucessURLList.add(urls[i]);
                }
            }
        }
        //descending of the priority
        Collections.sort(list, new PriorityModuleComparator(false));
        
        // Stops follow the order given by PriorityModuleComparator(false). A URL joins the
        // successes as soon as stop returns, before removal; exceptions are dropped, so a failed
        // stop leaves the URL out of the list.
        for (int i = 0; i < list.size(); i++) {
            DeployedModule container = (DeployedModule) list.get(i);
            logger.debug("before stop module: " + container.getName());
            try {
            	container.stop();
                sucessURLList.add(container.getModuleURL());
                getBusinessServer().removeModule(container.getModuleURL());
            }catch(Throwable exp) {
            }
            logger.debug("after stop module: " + container.getName());
        }
        

        URL[] sucessURLs = new URL[sucessURLList.size()];
        sucessURLList.toArray(sucessURLs);        
        return sucessURLs;
    }

    /**
     * return the server mamaged by this deploy module
     * @return the appServer
     */
    public BusinessAppServer getBusinessServer() {
        return appServer;
    }

    /**
     * the default implementation of module classloader creation
     * 
     * @param info
     * @return
     */
    private ModuleClassLoader newModuleClassLoader(ModuleInfo info) {

        ClassLoaderRepository repository = appServer.getClassLoaderReposiotry();

        // The parent is the parent of the server's own class loader, so the server class loader
        // itself is not in the module loader's parent chain.
        ModuleClassLoader loader =
            new ModuleClassLoader(
                new URL[0],
                appServer.getClassLoader().getParent(),
                repository,
                info.getPrivateURLs());
        // Private extension and client URLs always go to the private loader; the module URL,
        // public URLs and extension URLs go to the module loader only when the repository is not
        // in normal mode.
        ModulePrivateClassLoader privateLoader =
            (ModulePrivateClassLoader) loader.getModulePrivateClassLoader();
        //load referenced jar in private
        privateLoader.addURLs(info.getPrivateExtensoinURLs());
        //load the client libs
        privateLoader.addURLs(info.getClientURLs());
        //outside normal mode the module loader also loads the module and its public libs
        if (!repository.normalMode()) {
            //load the module itself
            loader.addURLs(new URL[] { info.getModuleURL()});
            //load all public module
            loader.addURLs(info.getPublicURLs());
            //load referenced by public module
            loader.addURLs(info.getExtensionURLs());
        }
        return loader;

    }

    /**
     * Batch update module
     * 1.sort by ascending of the priority
     * 2.update 
     * @param urls
     */
    private URL[] batchUpdate(URL[] urls) {
    	ModuleInfo[] infos = new ModuleInfo[urls.length];
		int len = 0;
    	// Unlike batchDeploy, parsing performs no duplicate check, and a parse failure is only
    	// logged, with no ErrorModule registered.
    	for (int i = 0; i < urls.length; i++) {
			try {
				if (urls[i] != null) {
					infos[len] = new ModuleInfo(urls[i]);
					len++;
				}
			} catch (Exception exp) {
				logger.error(
						"when update:"
								+ urls[i]
								+ " exception occured but not affect the entire process, "
								+ "some module may not work correctly", 
								exp);
			}
		}
    	//sort by ascending..
		Arrays.sort(infos, 0, len, new ModuleInfoComparator(true));
		List updatedList = new ArrayList();
		for (int i = 0; i < len; i++) {
			try {
				// Each module goes through update(URL), so an unregistered or non-deployed URL
				// fails only that entry and the loop continues.
				update(infos[i].getModuleURL());
				updatedList.add(infos[i].getModuleURL());
			} catch (DeploymentException e) {
				logger.error("Update the module error",e);
			}
		}
		// Returns only the URLs that were updated successfully.
		URL[] updatedURLs = new URL[updatedList.size()];
		updatedList.toArray(updatedURLs);
		return updatedURLs;
    }
    
    public void update(URL url) throws DeploymentException {
        Module module = getBusinessServer().getModule(url); 
        // Only a registered DeployedModule is updated; a missing URL or an ErrorModule ends in
        // DeploymentException.
        if(module != null && module instanceof DeployedModule) {
            ((DeployedModule)module).update();
            return;
        }
        throw new DeploymentException("The module to update is not deployed: " + url);
    }

    public void redeploy(URL[] urls) throws DeploymentException {
        // Only URLs that were undeployed are redeployed. For example, with three URLs of which one
        // is unknown, two are redeployed and the comparison below then throws, because it measures
        // against all three.
        URL[] removedURLs = batchUndeploy(urls);
        for(int i=0;i<removedURLs.length;i++) {
        	if(removedURLs[i] != null) {
        		appServer.removeModule(removedURLs[i]);
        	}
        }
        if(removedURLs.length < urls.length) {
        	logger.error("Redeploy to remove:" + urlArrayToString(urls) + " but successed only: " + urlArrayToString(removedURLs));
        }
       
        URL[] deployedURLs = batchDeploy(removedURLs);
        if (deployedURLs.length < urls.length) {
            throw new DeploymentException(
                "batch redeopoy : " + urlArrayToString(urls) + " but sucessed only: " + urlArrayToString(deployedURLs));
        }
    }
    
    public void deploy(URL[] urls) throws DeploymentException {
        URL[] deployedURLs = batchDeploy(urls);
        // Null entries count in urls.length but batchDeploy skips them, so any null in the input
        // makes this throw after the other modules are deployed.
        if (deployedURLs.length < urls.length) {
            throw new DeploymentException(
                "batch deploy: " + urlArrayToString(urls) + " but sucessed only: " + urlArrayToString(deployedURLs));
        }
    }
    
    public void undeploy(URL[] urls) throws DeploymentException {
        URL[] undeployedURLs = batchUndeploy(urls);
        if(undeployedURLs.length < urls.length) {
        	throw new DeploymentException(
                    "batch undeploy: " + urlArrayToString(urls) + " but sucessed only: " + urlArrayToString(undeployedURLs));
        }
    }
    
    public void update(URL[] urls) throws DeploymentException {
        URL[] updatedURLs = batchUpdate(urls);
        if (updatedURLs.length < urls.length) {
            throw new DeploymentException(
                "batch update: " + urlArrayToString(urls) + " but sucessed only: " + urlArrayToString(updatedURLs));
        }
    }

    /**
     * undeploy(URL) does nothing for an unknown URL, so this also deploys a module that was never
     * registered, while a URL still holding an ErrorModule makes deploy fail as a duplicate.
     */
    public void redeploy(URL url) throws DeploymentException {
        undeploy(url);
        deploy(url);
    }
    
    private String urlArrayToString(URL[] urls) {
        // Joins the URLs inside brackets with no separator, e.g. [file:/a.jarfile:/b.jar]; null
        // entries print as "null".
        StringBuffer sb = new StringBuffer();
        sb.append('[');
        for(int i=0;i<urls.length;i++) {
            sb.append(urls[i]);
        }
        sb.append(']');
        return sb.toString();
    }
    
}
