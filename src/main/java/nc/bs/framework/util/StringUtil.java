/*
 * Groups string helpers: a hex MD5 fingerprint of a list of files, tokenising and comma splitting
 * and joining, a blank test, and negated startsWith, equals and endsWith.
 */
package nc.bs.framework.util;

import java.io.File;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String helpers of the framework.
 */
public class StringUtil {

	/**
	 * A fingerprint of the files: changes when one is added, removed, resized or touched.
	 */
	public static String getDigester(URL[] urls) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		// Each non-null URL feeds its text and the length and modification time of the file at its
		// path. A missing file contributes 0 and 0, the same URLs in another order give another
		// digest, and a null array digests nothing.
		for (int i = 0; urls != null && i < urls.length; i++) {
			if (urls[i] == null)
				continue;
			File f = new File(urls[i].getFile());
			md.update((urls[i].toString() + '|' + f.length() + '|' + f.lastModified() + ';').getBytes());
		}
		StringBuilder sb = new StringBuilder();
		// Writes two lowercase hex digits per byte, 32 characters for MD5's 16 bytes.
		for (byte b : md.digest())
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return sb.toString();
	}

	public static String[] tokenizeToStringArray(String str, String delimiters, boolean trimTokens,
			boolean ignoreEmptyTokens) {
		if (str == null)
			return new String[0];
		// StringTokenizer never yields empty tokens between adjacent delimiters, so
		// ignoreEmptyTokens only drops tokens that trim to nothing: "a, ,b" with "," and both
		// flags set gives [a, b].
		StringTokenizer st = new StringTokenizer(str, delimiters);
		List<String> tokens = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (trimTokens)
				token = token.trim();
			if (!ignoreEmptyTokens || token.length() > 0)
				tokens.add(token);
		}
		return tokens.toArray(new String[tokens.size()]);
	}

	public static String[] commaDelimitedListToStringArray(String str) {
		if (str == null)
			return new String[0];
		// The -1 limit keeps trailing empty fields, so "a,,b," gives four entries, the second and
		// fourth empty.
		return str.split(",", -1);
	}

	public static String arrayToCommaDelimitedString(Object[] array) {
		if (array == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0)
				sb.append(',');
			// null elements print as "null".
			sb.append(array[i]);
		}
		return sb.toString();
	}

	public static boolean hasText(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * str must not be null or NullPointerException is thrown; the same holds for nequals and
	 * nendsWith.
	 */
	public static boolean nstartsWith(String str, String prefix) {
		return !str.startsWith(prefix);
	}

	public static boolean nequals(String str, String other) {
		return !str.equals(other);
	}

	public static boolean nendsWith(String str, String suffix) {
		return !str.endsWith(suffix);
	}
}
