/*
 * A language identified by its code: two instances are equal, and hash alike, when their codes
 * match, whatever their display names, and toString gives the display name. A null code makes
 * equals and hashCode throw NullPointerException.
 */
package nc.vo.ml;

/**
 * 语种: 代码(如 simpchn)和显示名
 */
public class Language implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private final String code;

	private final String displayName;

	public Language(String code, String displayName) {
		this.code = code;
		this.displayName = displayName;
	}

	public String getCode() {
		return code;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean equals(Object o) {
		return o instanceof Language && code.equals(((Language) o).code);
	}

	public int hashCode() {
		return code.hashCode();
	}

	public String toString() {
		return displayName;
	}
}
