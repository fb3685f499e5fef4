/*
 * Staleness check that the version-sensitive maps call before reading cached data.
 */
package nc.vo.cache.ext;

public interface ICacheVersionMonitor {
    public boolean isCacheOutOfDate();
}
