package nc.vo.jcom.util;

/**
 * Makes ids unique within this JVM and, through the time part, across runs.
 */
public class UniqueIDGenerator {

	private static long lastTime;

	private static int counter;

	private UniqueIDGenerator() {
	}

	/**
	 * An id of the given length: prefix, seed, pad characters, then a time and counter part. When the
	 * whole does not fit, prefix and seed are cut at their end so the unique part stays whole.
	 */
	public static synchronized String generate(String prefix, int length, String seed, char pad) {
		long now = System.currentTimeMillis();
		// The counter restarts each millisecond; synchronized keeps time and counter in step
		// across threads.
		if (now != lastTime) {
			lastTime = now;
			counter = 0;
		}
		String unique = Long.toString(now, 36).toUpperCase() + Integer.toString(counter++, 36).toUpperCase();
		String head = (prefix == null ? "" : prefix) + (seed == null ? "" : seed);
		int room = length - unique.length();
		// When the unique part alone exceeds length, room is negative, head is dropped and the id
		// comes out longer than length.
		if (head.length() > room)
			head = head.substring(0, Math.max(0, room));
		StringBuffer sb = new StringBuffer(head);
		while (sb.length() < room)
			sb.append(pad);
		return sb.append(unique).toString();
	}
}
