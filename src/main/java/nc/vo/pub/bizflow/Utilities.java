package nc.vo.pub.bizflow;

import java.util.StringTokenizer;

/**
 * Helpers of the flow designer.
 */
public class Utilities {

	private Utilities() {
	}

	/** The class name without its package, e.g. "Delete". */
	public static String getUnqualifiedClassName(Class clazz) {
		String name = clazz.getName();
		// With no package, lastIndexOf gives -1, so the whole name is kept. A nested class keeps
		// its "$" part.
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/** The tokens of the text between the delimiter characters; a null text gives none. */
	public static String[] tokenize(String s, String delim) {
		if (s == null)
			return new String[0];
		StringTokenizer st = new StringTokenizer(s, delim);
		// StringTokenizer skips empty tokens, so "a,,b" with "," gives two tokens.
		String[] tokens = new String[st.countTokens()];
		for (int i = 0; i < tokens.length; i++)
			tokens[i] = st.nextToken();
		return tokens;
	}
}
