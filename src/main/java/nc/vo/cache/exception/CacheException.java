package nc.vo.cache.exception;

/**
 * 缓存操作出错时抛出。Unchecked: the Map views (CacheToMap) pass it on from Map methods.
 */
public class CacheException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CacheException(String msg) {
		super(msg);
	}

	/**
	 * Wraps a checked cause so it can pass through methods that declare none.
	 */
	public CacheException(Throwable cause) {
		super(cause);
	}
}
