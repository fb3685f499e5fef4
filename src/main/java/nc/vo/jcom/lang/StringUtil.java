package nc.vo.jcom.lang;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers of the client and value objects.
 */
public class StringUtil {

	private StringUtil() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmptyWithTrim(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True when the text holds a CJK ideograph or a full-width CJK punctuation mark.
	 */
	public static boolean isContainChinese(String str) {
		if (str == null)
			return false;
		for (int i = 0; i < str.length(); i++) {
			Character.UnicodeBlock block = Character.UnicodeBlock.of(str.charAt(i));
			// The full-width forms block also holds full-width Latin letters and digits, so they
			// count as well.
			if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
				return true;
		}
		return false;
	}

	/**
	 * Splits at each occurrence of the separator (not a pattern); the pieces are trimmed and empty
	 * pieces are dropped.
	 */
	public static String[] split(String str, String separator) {
		if (str == null)
			return new String[0];
		List<String> list = new ArrayList<String>();
		int from = 0;
		// <= lets a trailing separator yield an empty last piece, which is then dropped;
		// split("a,,b,", ",") gives ["a", "b"].
		while (from <= str.length()) {
			// With no separator the whole trimmed text is one piece, or none when it is blank.
			int pos = separator == null || separator.length() == 0 ? -1 : str.indexOf(separator, from);
			String piece = (pos < 0 ? str.substring(from) : str.substring(from, pos)).trim();
			if (piece.length() > 0)
				list.add(piece);
			if (pos < 0)
				break;
			from = pos + separator.length();
		}
		return list.toArray(new String[list.size()]);
	}
}
