package nc.vo.cache;

import java.io.Serializable;

/**
 * 缓存的key：包装调用者的key对象，相等与散列取被包装的对象。Its text is that of the wrapped object, which
 * is the name a file cache stores the entry under.
 */
public class CacheKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object object;

	private CacheKey(Object object) {
		this.object = object;
	}

	/**
	 * 包装一个key；已是CacheKey的原样返回。
	 */
	public static Object parze(Object key) {
		// An existing CacheKey is not wrapped again, so parze(parze(k)) equals parze(k). A null
		// key becomes a CacheKey wrapping null.
		return key instanceof CacheKey ? key : new CacheKey(key);
	}

	public static CacheKey createKey(String key) {
		return new CacheKey(key);
	}

	/**
	 * 原来的key对象
	 */
	public Object getObject() {
		return object;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof CacheKey))
			return false;
		Object other = ((CacheKey) obj).object;
		// Two keys that both wrap null are equal, and their hash is 0.
		return object == null ? other == null : object.equals(other);
	}

	public int hashCode() {
		return object == null ? 0 : object.hashCode();
	}

	public String toString() {
		// A null object gives the text "null", so that is the name it is stored under.
		return String.valueOf(object);
	}
}
