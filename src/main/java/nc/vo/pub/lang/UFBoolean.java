/*
 * Immutable boolean that reads and writes "Y"/"N" text. The constructors accept text or a char,
 * valueOf hands out one of the two shared constants, and toString writes the letter back, so "Y"
 * and "N" round-trip unchanged.
 */
package nc.vo.pub.lang;

/**
 * 布尔值, 以"Y"/"N"存储于字符字段
 */
public final class UFBoolean implements java.io.Serializable, Comparable<UFBoolean> {

	private static final long serialVersionUID = 1L;

	public static final UFBoolean TRUE = new UFBoolean(true);

	public static final UFBoolean FALSE = new UFBoolean(false);

	private final boolean value;

	public UFBoolean(boolean b) {
		value = b;
	}

	/** "Y"/"y"/"true" 为真, 其余(含null)为假 */
	public UFBoolean(String s) {
		// Trims before comparing, so " y " is true; other text such as "1" or "yes" is false.
		value = s != null && (s.trim().equalsIgnoreCase("Y") || s.trim().equalsIgnoreCase("true"));
	}

	public UFBoolean(char c) {
		value = c == 'Y' || c == 'y';
	}

	public static UFBoolean valueOf(boolean b) {
		return b ? TRUE : FALSE;
	}

	public boolean booleanValue() {
		return value;
	}

	public boolean equals(Object o) {
		return o instanceof UFBoolean && ((UFBoolean) o).value == value;
	}

	public int hashCode() {
		// Same values as Boolean.hashCode, so equal instances hash alike whether they are the
		// shared constants or new objects.
		return value ? 1231 : 1237;
	}

	public int compareTo(UFBoolean o) {
		return Boolean.compare(value, o.value);
	}

	public String toString() {
		return value ? "Y" : "N";
	}
}
