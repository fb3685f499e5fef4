/*
 * Single-URL deploy, undeploy, update and redeploy operations, each of which can fail with
 * DeploymentException.
 */
package nc.bs.framework.server.deploy;

import java.net.URL;

public interface DeployerMBean {
     public void deploy(URL url) throws DeploymentException;
     
     public void undeploy(URL url) throws DeploymentException;
     
     public void update(URL url) throws DeploymentException;
     
     public void redeploy(URL url) throws DeploymentException;
}
