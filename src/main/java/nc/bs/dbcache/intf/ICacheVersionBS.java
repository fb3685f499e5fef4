/*
 * Declares a service that keeps a version string for each sync point. Callers can read or bump
 * that version, and can ask whether a version they hold is out of date, for one point or in
 * batches. Every method may throw BusinessRuntimeException.
 */
package nc.bs.dbcache.intf;

import java.util.Set;

import nc.vo.dbcache.version.SyncPointVersions;
import nc.vo.dbcache.version.Version;
import nc.vo.pub.BusinessRuntimeException;

public interface ICacheVersionBS
{
  public abstract String getVersion(String syncPoint)
      throws BusinessRuntimeException;

  public abstract void updateVersion(String syncPoint)
      throws BusinessRuntimeException;

  public abstract boolean isOutDate(String syncPoint, String version)
      throws BusinessRuntimeException;

  public abstract Set<Version> getOutDateVersions(Version[] versions)
      throws BusinessRuntimeException;

  public abstract SyncPointVersions getOutDateVersions(String syncPoint)
      throws BusinessRuntimeException;

  public abstract String[] getVersions(String[] syncPoints)
      throws BusinessRuntimeException;

  public abstract void updateVersions(String[] syncPoints)
      throws BusinessRuntimeException;
}
