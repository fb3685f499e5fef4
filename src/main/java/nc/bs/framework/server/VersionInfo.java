/*
 * Reports a module's current version fingerprints and whether its code or var content has changed.
 */
package nc.bs.framework.server;

public interface VersionInfo {
  
  public String getCurrentVersion();
  
  public String getCurrentVarVersion();
  
  public boolean needRedeploy();
  
  public boolean needUpdateVar();

}
