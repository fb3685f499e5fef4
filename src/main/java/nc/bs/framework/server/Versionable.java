/*
 * Something with a name that can report its VersionInfo.
 */
package nc.bs.framework.server;

public interface Versionable {

  public String getName();

  public VersionInfo getVersionInfo();

}
