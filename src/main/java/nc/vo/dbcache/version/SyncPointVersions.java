/*
 * A serializable, immutable pair of a synchronisation point name and its version string, both set
 * once in the constructor and read through getters.
 */
package nc.vo.dbcache.version;

import java.io.Serializable;

/**
 * The version a synchronisation point stands at.
 */
public class SyncPointVersions implements Serializable {
	private static final long serialVersionUID = 1L;

	private String syncPoint;
	private String version;

	public SyncPointVersions(String syncPoint, String version) {
		this.syncPoint = syncPoint;
		this.version = version;
	}

	public String getSyncPoint() {
		return syncPoint;
	}

	public String getVersion() {
		return version;
	}
}
