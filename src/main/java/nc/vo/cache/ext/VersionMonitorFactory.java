/*
 * Creates the per-key monitor that ElementVersionSensitiveMap uses instead of its default.
 */
package nc.vo.cache.ext;

public interface VersionMonitorFactory {
    public ICacheVersionMonitor createVersionMonitor(Object key);
}
