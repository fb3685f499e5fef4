/*
 * Immutable calendar day held as year, month 1–12 and day, with no time or zone. parse checks the
 * text and is shared by the String constructor and getValidUFDateString; UFDateTime uses both of
 * these. Impossible days such as 2023-02-30 are rejected. A Date is read in the default time zone,
 * day arithmetic goes through GregorianCalendar, and ordering compares year, then month, then day.
 */
package nc.vo.pub.lang;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期, 文本形式为 yyyy-MM-dd
 */
public final class UFDate implements java.io.Serializable, Comparable<UFDate> {

	private static final long serialVersionUID = 1L;

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private final int year;

	private final int month;

	private final int day;

	/**
	 * Takes the day of the instant in the default time zone, so one Date can give different days
	 * on machines in different zones.
	 */
	public UFDate(Date date) {
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(date);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	/** 接受 yyyy-MM-dd (也可是 yyyy-M-d, 或 "/" 分隔, 后面可带时间部分) */
	public UFDate(String s) {
		int[] ymd = parse(s);
		if (ymd == null)
			throw new IllegalArgumentException("invalid date: " + s);
		year = ymd[0];
		month = ymd[1];
		day = ymd[2];
	}

	/**
	 * Package-private so that UFDateTime.getDate can build the day from its millisecond value.
	 */
	UFDate(long millis) {
		this(new Date(millis));
	}

	private static int[] parse(String s) {
		if (s == null)
			return null;
		s = s.trim();
		// Drops any time part after the first space, e.g. "2024-3-5 10:00" leaves "2024-3-5".
		int sp = s.indexOf(' ');
		if (sp > 0)
			s = s.substring(0, sp);
		// Either '-' or '/' separates the fields, so mixed text such as "2024/03-05" is accepted
		// too.
		String[] parts = s.split("[-/]");
		if (parts.length != 3)
			return null;
		try {
			int y = Integer.parseInt(parts[0]);
			int m = Integer.parseInt(parts[1]);
			int d = Integer.parseInt(parts[2]);
			if (y < 1 || y > 9999 || m < 1 || m > 12 || d < 1)
				return null;
			// Checks the day against the real length of the month: 2024-02-29 passes because 2024
			// is a leap year, while 2023-02-29 returns null.
			if (d > new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH))
				return null;
			return new int[] { y, m, d };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 合法日期返回其规范文本 yyyy-MM-dd, 否则返回 null */
	public static String getValidUFDateString(String s) {
		int[] ymd = parse(s);
		return ymd == null ? null : format(ymd[0], ymd[1], ymd[2]);
	}

	private static String format(int y, int m, int d) {
		// Zero-pads the fields, e.g. 2024, 3, 5 gives "2024-03-05".
		return String.format("%04d-%02d-%02d", y, m, d);
	}

	public int getYear() {
		return year;
	}

	/** 1 - 12 */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public UFDate getDateAfter(int days) {
		// The calendar carries into the next month and year, e.g. 2024-01-30 plus 3 days gives
		// 2024-02-02.
		GregorianCalendar c = new GregorianCalendar(year, month - 1, day);
		c.add(Calendar.DAY_OF_MONTH, days);
		return new UFDate(c.getTime());
	}

	public UFDate getDateBefore(int days) {
		return getDateAfter(-days);
	}

	/** end 与 begin 相差的天数 (end 在后为正) */
	public static int getDaysBetween(UFDate begin, UFDate end) {
		// Uses UTC midnights so that a daylight-saving day of 23 hours cannot truncate the count;
		// e.g. from 2024-02-28 to 2024-03-01 is 2 days.
		long b = Date.UTC(begin.year - 1900, begin.month - 1, begin.day, 0, 0, 0);
		long e = Date.UTC(end.year - 1900, end.month - 1, end.day, 0, 0, 0);
		return (int) ((e - b) / DAY_MILLIS);
	}

	public boolean after(UFDate when) {
		return compareTo(when) > 0;
	}

	public boolean before(UFDate when) {
		return compareTo(when) < 0;
	}

	public int compareTo(UFDate o) {
		if (year != o.year)
			return year < o.year ? -1 : 1;
		if (month != o.month)
			return month < o.month ? -1 : 1;
		return Integer.compare(day, o.day);
	}

	public boolean equals(Object o) {
		return o instanceof UFDate && compareTo((UFDate) o) == 0;
	}

	public int hashCode() {
		// Packs the day as yyyymmdd, e.g. 2024-03-05 gives 20240305, which agrees with equals.
		return (year * 100 + month) * 100 + day;
	}

	public String toString() {
		return format(year, month, day);
	}
}
