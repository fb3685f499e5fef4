/*
 * Fetches objects from the host's JNDI through one lazily created InitialContext. Each non-null
 * result is memoised under a caller-chosen cache key, and naming failures become
 * ComponentNotFoundException.
 */
package nc.bs.framework.server.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import nc.bs.framework.exception.ComponentNotFoundException;

/**
 * Looks objects up in the JNDI of the host and keeps what it found under the cache name.
 */
public class JNDIHelper {
	private final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

	private Context initialContext;

	/**
	 * Synchronized so concurrent first calls make one InitialContext, which every later lookup
	 * reuses.
	 */
	public synchronized Context getInitialContext() throws NamingException {
		if (initialContext == null)
			initialContext = new InitialContext();
		return initialContext;
	}

	public Object lookupFromJNDI(String name, String cacheName) throws ComponentNotFoundException {
		// The cache key is cacheName, not name, so two lookups sharing a cacheName get the first
		// object found. Failures are not cached, so a missing name is looked up again on each
		// call.
		Object obj = cache.get(cacheName);
		if (obj != null)
			return obj;
		try {
			obj = getInitialContext().lookup(name);
		} catch (NamingException e) {
			throw new ComponentNotFoundException(name, "not found in jndi: " + e.getMessage());
		}
		if (obj == null)
			throw new ComponentNotFoundException(name, "not found in jndi");
		cache.put(cacheName, obj);
		return obj;
	}
}
