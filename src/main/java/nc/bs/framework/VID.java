package nc.bs.framework;

import java.io.Serializable;

/**
 * Version of one package at one class path location (a jar, a class folder or resources), as the
 * code-sync scanner records it.
 */
public class VID implements Serializable {

	private static final long serialVersionUID = -3594613384851170427L;

	private String location;

	private String pid;

	public VID(String location, String pid) {
		this.location = location;
		this.pid = pid;
	}

	public String getLocation() {
		return location;
	}

	public String getPid() {
		return pid;
	}

	/**
	 * Two VIDs are equal when they name the same location; the version is compared apart.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof VID))
			return false;
		String other = ((VID) obj).location;
		return location == null ? other == null : location.equals(other);
	}

	public int hashCode() {
		return location == null ? 0 : location.hashCode();
	}

	public String toString() {
		return location + ":" + pid;
	}
}
