/*
 * Immutable instant kept to whole seconds. Text is split at the first space into a date, checked
 * by UFDate, and a time, checked by UFTime. The two parts are combined in the default time zone,
 * and toString formats the instant back in that same zone.
 */
package nc.vo.pub.lang;

import java.util.Date;

/**
 * 日期时间, 文本形式为 yyyy-MM-dd HH:mm:ss
 */
public final class UFDateTime implements java.io.Serializable, Comparable<UFDateTime> {

	private static final long serialVersionUID = 1L;

	/** 精确到秒 */
	private final long millis;

	public UFDateTime(long millis) {
		// Integer division drops the milliseconds, e.g. 1700000000123 becomes 1700000000000;
		// negative values round toward zero.
		this.millis = millis / 1000 * 1000;
	}

	public UFDateTime(Date date) {
		this(date.getTime());
	}

	/** 接受 "yyyy-MM-dd HH:mm:ss", 只有日期部分时为当日零点 */
	public UFDateTime(String s) {
		Long m = parse(s);
		if (m == null)
			throw new IllegalArgumentException("invalid date time: " + s);
		millis = m.longValue();
	}

	private static Long parse(String s) {
		if (s == null)
			return null;
		s = s.trim();
		int sp = s.indexOf(' ');
		String datePart = sp > 0 ? s.substring(0, sp) : s;
		// A date with no time part means midnight.
		String timePart = sp > 0 ? s.substring(sp + 1).trim() : "00:00:00";
		if (UFDate.getValidUFDateString(datePart) == null)
			return null;
		int[] hms = UFTime.parse(timePart);
		if (hms == null)
			return null;
		UFDate d = new UFDate(datePart);
		// The calendar's millisecond field starts at zero, so a parsed value is already in whole
		// seconds.
		return Long.valueOf(new java.util.GregorianCalendar(d.getYear(), d.getMonth() - 1, d.getDay(),
				hms[0], hms[1], hms[2]).getTimeInMillis());
	}

	/** 合法日期时间返回其规范文本, 否则返回 null */
	public static String getValidUFDateTimeString(String s) {
		Long m = parse(s);
		// Round-trips through the instant, so "2024-3-5 9:5" comes back as "2024-03-05 09:05:00".
		return m == null ? null : new UFDateTime(m.longValue()).toString();
	}

	public long getMillis() {
		return millis;
	}

	public UFDate getDate() {
		return new UFDate(millis);
	}

	public boolean after(UFDateTime when) {
		return millis > when.millis;
	}

	public boolean before(UFDateTime when) {
		return millis < when.millis;
	}

	public int compareTo(UFDateTime o) {
		return Long.compare(millis, o.millis);
	}

	public boolean equals(Object o) {
		return o instanceof UFDateTime && ((UFDateTime) o).millis == millis;
	}

	public int hashCode() {
		return Long.hashCode(millis);
	}

	public String toString() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
