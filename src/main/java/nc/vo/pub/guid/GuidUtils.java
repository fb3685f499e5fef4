package nc.vo.pub.guid;

import java.util.UUID;

/**
 * Makes globally unique ids.
 */
public class GuidUtils {

	private GuidUtils() {
	}

	/**
	 * A random UUID as 32 upper-case hex digits.
	 */
	public static String generate() {
		// Removing the four hyphens leaves 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}
}
