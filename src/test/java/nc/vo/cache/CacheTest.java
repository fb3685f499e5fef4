/*
 * Exercises the cache package through small regions built by config, checking FIFO and LRU
 * eviction order and memory caches by reference level. It also covers a file cache read back by a
 * second CacheManager, flushing on expiry, the two version-sensitive map wrappers, and the hit and
 * miss counts of the monitor. Each test uses its own region name, so regions taken from the shared
 * CacheManager don't share entries.
 */
package nc.vo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import nc.vo.cache.config.CacheConfig;
import nc.vo.cache.config.CacheConfigFactory;
import nc.vo.cache.ext.CacheToMapAdapter;
import nc.vo.cache.ext.ElementVersionSensitiveMap;
import nc.vo.cache.ext.ICacheVersionMonitor;
import nc.vo.cache.ext.VersionMonitorFactory;
import nc.vo.cache.ext.VersionSensitiveMap;
import nc.vo.cache.monitor.CacheMonitorManager;
import nc.vo.cache.monitor.CacheStats;
import nc.vo.cache.util.CacheConstants;

import org.junit.Test;

public class CacheTest {

	static {
		// The file caches live under client.code.dir, read once when the cache classes load.
		try {
			// A fresh temporary directory for each run, so file caches from an earlier run can't
			// be read back.
			System.setProperty("client.code.dir", Files.createTempDirectory("cachetest").toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reorders the arguments into the factory's order: region, false, flush interval, size, type,
	 * level.
	 */
	private static CacheConfig config(String region, int type, int size, long flushInterval, int level) {
		return CacheConfigFactory.getCacheConfig(region, false, flushInterval, size, type, level);
	}

	@Test
	public void fifoEvictsInInsertionOrder() {
		// Size 2 holds a and b; under FIFO get(a) doesn't move a, so putting c evicts a, the first
		// inserted.
		Map m = CacheToMapAdapter.getInstance(config("fifo", CacheConfig.CacheType.FIFO, 2, 0, 3));
		m.put("a", "1");
		m.put("b", "2");
		m.get("a");
		m.put("c", "3");
		assertNull(m.get("a"));
		assertEquals("2", m.get("b"));
		assertEquals("3", m.get("c"));
	}

	@Test
	public void lruEvictsLeastRecentlyUsed() {
		// The same steps under LRU: get(a) leaves b least recently used, so putting c evicts b.
		Map m = CacheToMapAdapter.getInstance(config("lru", CacheConfig.CacheType.LRU, 2, 0, 3));
		m.put("a", "1");
		m.put("b", "2");
		m.get("a");
		m.put("c", "3");
		assertNull(m.get("b"));
		assertEquals("1", m.get("a"));
		assertEquals("3", m.get("c"));
	}

	@Test
	public void memoryCacheHoldsByReferenceLevel() throws Exception {
		ICache weak = CacheManager.getInstance().getCache(
				config("weak", CacheConfig.CacheType.MEMORY, 10, 0, CacheConfig.MemoryCacheLevel.WEAK));
		ICache strong = CacheManager.getInstance().getCache(
				config("strong", CacheConfig.CacheType.MEMORY, 10, 0, CacheConfig.MemoryCacheLevel.STRONG));
		weak.put("k", new StringBuilder("w"));
		strong.put("k", new StringBuilder("s"));
		// Up to 20 collections, 20 ms apart, until the weakly held value is gone, since System.gc
		// is only a request.
		for (int i = 0; i < 20 && weak.get("k") != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(weak.get("k"));
		assertEquals("s", strong.get("k").toString());
	}

	@Test
	public void fileCacheKeepsEntriesForANewManager() throws Exception {
		CacheConfig cfg = config("file", CacheConfig.CacheType.FILE, 10, 0, 3);
		ICache cache = CacheManager.getInstance().getCache(cfg);
		// Overwrites k with a longer value and adds then removes a second key, so the records have
		// to hold the final value and no removed entry.
		cache.put("k", "short");
		cache.put("k", "a longer value than the first one");
		cache.put(CacheKey.createKey("gone"), "x");
		cache.remove(CacheKey.createKey("gone"));
		// The records file is named after the region and lies under the default file-cache path.
		assertTrue(new File(CacheConstants.DEFAULT_FILE_CACHE_PATH + "file.records").exists());

		// A second manager built through the private constructor opens the file cache anew instead
		// of serving it from the shared manager.
		Constructor<CacheManager> ctor = CacheManager.class.getDeclaredConstructor();
		ctor.setAccessible(true);
		ICache reopened = ctor.newInstance().getCache(cfg);
		assertEquals("a longer value than the first one", reopened.get("k"));
		assertNull(reopened.get("gone"));
		assertEquals(1, reopened.getSize());
	}

	@Test
	public void expiryFlushesOncePerPeriod() throws Exception {
		// Flush interval 200 ms: after 300 ms the region has been flushed, yet a put made after
		// that is still read back.
		ICache cache = CacheManager.getInstance().getCache(config("expiry", CacheConfig.CacheType.LRU, 10, 200, 3));
		cache.put("a", "1");
		assertEquals("1", cache.get("a"));
		Thread.sleep(300);
		assertNull(cache.get("a"));
		cache.put("b", "2");
		assertEquals("2", cache.get("b"));
	}

	@Test
	public void versionSensitiveMapClearsOnNewVersion() {
		final boolean[] changed = { false };
		// The monitor reports a change once, then resets; so once changed is set, the next get
		// finds the map cleared.
		Map m = new VersionSensitiveMap(CacheToMapAdapter.getInstance(config("vsm", 2, 10, 0, 3)),
				new ICacheVersionMonitor() {
					public boolean isCacheOutOfDate() {
						boolean c = changed[0];
						changed[0] = false;
						return c;
					}
				});
		m.put("a", "1");
		assertEquals("1", m.get("a"));
		changed[0] = true;
		assertNull(m.get("a"));
	}

	/** Monitors like the server's: a key's version starts unknown, so the first check reports a change. */
	private final Map<Object, Integer> serverVersions = new HashMap<Object, Integer>();

	private final VersionMonitorFactory monitors = new VersionMonitorFactory() {
		public ICacheVersionMonitor createVersionMonitor(final Object key) {
			return new ICacheVersionMonitor() {
				private Integer seen = -1;

				public boolean isCacheOutOfDate() {
					// A key missing from serverVersions counts as version 0.
					Integer now = serverVersions.containsKey(key) ? serverVersions.get(key) : 0;
					boolean out = !now.equals(seen);
					seen = now;
					return out;
				}
			};
		}
	};

	@Test
	public void elementMapKeepsPutValueAndReloadsOnNewVersion() {
		// The loader returns "loaded " plus the key.
		Map m = new ElementVersionSensitiveMap(CacheToMapAdapter.getInstance(config("evsm", 2, 10, 0, 3)),
				key -> "loaded " + key, monitors);
		m.put("k", "put");
		assertEquals("put", m.get("k"));
		// Version 1 for k makes the next get reload through the loader; a key never put is loaded
		// on its first get.
		serverVersions.put("k", 1);
		assertEquals("loaded k", m.get("k"));
		assertEquals("loaded new", m.get("new"));
	}

	@Test
	public void elementMapWithDefaultLoaderDropsStaleValue() {
		Map adaptee = CacheToMapAdapter.getInstance(config("evsm-null", 2, 10, 0, 3));
		// Without a loader, a stale value is dropped from the underlying map rather than reloaded.
		Map m = new ElementVersionSensitiveMap(adaptee, monitors);
		m.put("k", "put");
		assertEquals("put", m.get("k"));
		serverVersions.put("k", 1);
		assertNull(m.get("k"));
		assertFalse(adaptee.containsKey("k"));
	}

	@Test
	public void monitorCountsHitsAndMisses() {
		CacheMonitorManager monitor = new CacheMonitorManager();
		// Started before the cache is used and stopped in finally, so the monitor doesn't outlive
		// the test.
		monitor.startMonitor();
		try {
			ICache cache = CacheManager.getInstance().getCache(config("stats", CacheConfig.CacheType.LRU, 10, 0, 3));
			cache.put(1, "one");
			cache.get(1);
			cache.get(1);
			cache.get(2);
			CacheStats stats = monitor.getCacheStatses().get(cache);
			// One put, then two gets of key 1 (hits) and one of key 2 (a miss).
			assertEquals(2, stats.getTotalHitCount());
			assertEquals(1, stats.getTotalMissCount());
			// A flush counts once and resets the current hit count to 0.
			cache.flush();
			assertEquals(1, stats.getFlushCount());
			assertEquals(0, stats.getHitCount());
		} finally {
			monitor.stopMonitor();
		}
	}
}
