package nc.vo.pub.formulaset;

/**
 * Display form of amounts.
 */
public class MoneyFormat {

	private MoneyFormat() {
	}

	/**
	 * The number text with its integer digits grouped by three with commas, e.g. "-1234567.50" gives
	 * "-1,234,567.50"; sign and decimals are kept as they are.
	 */
	public static String getDisplayFormat(String number) {
		if (number == null)
			return null;
		String s = number.trim();
		int start = s.startsWith("-") || s.startsWith("+") ? 1 : 0;
		int point = s.indexOf('.');
		// Only the digits before the first dot are grouped.
		int end = point < 0 ? s.length() : point;
		StringBuffer sb = new StringBuffer(s.substring(0, start));
		for (int i = start; i < end; i++) {
			// A comma goes before each digit that has a multiple of three digits after it, so
			// "1234567" gets commas before the 2 and the 5.
			if (i > start && (end - i) % 3 == 0)
				sb.append(',');
			sb.append(s.charAt(i));
		}
		return sb.append(s.substring(end)).toString();
	}
}
