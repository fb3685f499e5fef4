/*
 * Immutable time of day held as seconds since midnight. parse is shared with UFDateTime: it
 * accepts H:m or H:m:s, checks each field's range and returns the three numbers. toString and
 * getValidUFTimeString print the time zero-padded.
 */
package nc.vo.pub.lang;

/**
 * 时间, 文本形式为 HH:mm:ss
 */
public final class UFTime implements java.io.Serializable, Comparable<UFTime> {

	private static final long serialVersionUID = 1L;

	private final int seconds;

	public UFTime(String s) {
		int[] hms = parse(s);
		if (hms == null)
			throw new IllegalArgumentException("invalid time: " + s);
		// E.g. 09:05:30 gives 9*3600 + 5*60 + 30 = 32730.
		seconds = hms[0] * 3600 + hms[1] * 60 + hms[2];
	}

	static int[] parse(String s) {
		if (s == null)
			return null;
		String[] parts = s.trim().split(":");
		if (parts.length < 2 || parts.length > 3)
			return null;
		try {
			int h = Integer.parseInt(parts[0]);
			int m = Integer.parseInt(parts[1]);
			// A missing seconds field counts as 0, so "9:05" is 09:05:00.
			int sec = parts.length == 3 ? Integer.parseInt(parts[2]) : 0;
			if (h < 0 || h > 23 || m < 0 || m > 59 || sec < 0 || sec > 59)
				return null;
			return new int[] { h, m, sec };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 合法时间返回其规范文本 HH:mm:ss, 否则返回 null */
	public static String getValidUFTimeString(String s) {
		int[] hms = parse(s);
		return hms == null ? null : String.format("%02d:%02d:%02d", hms[0], hms[1], hms[2]);
	}

	public int compareTo(UFTime o) {
		return Integer.compare(seconds, o.seconds);
	}

	public boolean equals(Object o) {
		return o instanceof UFTime && ((UFTime) o).seconds == seconds;
	}

	public int hashCode() {
		return seconds;
	}

	public String toString() {
		// Reverses the seconds count, e.g. 32730 gives 09:05:30.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
