package nc.vo.format;

import java.text.NumberFormat;

/**
 * Formats shown in the client.
 */
public class FormatGenerator {

	private FormatGenerator() {
	}

	/**
	 * The format of an index such as a page number: digits without grouping.
	 */
	public static NumberFormat getIndexFormat() {
		// A new instance on each call. 12345 is shown as "12345", not "12,345".
		NumberFormat format = NumberFormat.getIntegerInstance();
		format.setGroupingUsed(false);
		return format;
	}
}
