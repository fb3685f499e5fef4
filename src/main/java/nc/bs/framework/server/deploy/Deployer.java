package nc.bs.framework.server.deploy;

import java.net.URL;

/**
 * Deploys, removes, updates and redeploys modules identified by their URLs, one at a time or in
 * batches.
 */
public interface Deployer {

    /**
     * deploy single module
     * @param moduleURL
     */
    public void deploy(URL moduleURL) throws DeploymentException;

    /**
     * Undeploy a module
     * @param moduleURL
     * @throws DeploymentException
     */
    public void undeploy(URL moduleURL) throws DeploymentException;

    /**
     * Batch deploy a list module
     * 
     * @param moduleURL
     * @throws DeploymentException
     */
    public void deploy(URL[] moduleURL) throws DeploymentException;

    /**
     * Batch undeploy a list module
     * 
     * @param moduleURL
     * @throws DeploymentException
     */
    public void undeploy(URL[] moduleURL) throws DeploymentException;

    /**
     * Update  a list of module through a Batch way
     * 
     * @param moduleURLs module URLs
     * @throws DeploymentException
     */
    public void update(URL[] moduleURLs) throws DeploymentException;

    /**
     * Update a single module.
     * @param moduleURL
     * @throws DeploymentException
     */
    public void update(URL moduleURL) throws DeploymentException;

    /**
     * Redeploy through a Batch way
     * @param moduleURLs
     * @throws DeploymentException
     */
    public void redeploy(URL[] moduleURLs) throws DeploymentException;

    /**
     * Redeploy a particular module. 
     * 
     * @param moduleURL
     * @throws DeploymentException
     */
    public void redeploy(URL moduleURL) throws DeploymentException;
}
