/*
 * Hands out one Map view per region name, backed by a cache that CacheManager creates on the first
 * request for that region. Adapters stay in a static synchronized registry. The region-only
 * overload uses CacheConfigFactory's default configuration.
 */
package nc.vo.cache.ext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nc.vo.cache.CacheManager;
import nc.vo.cache.CacheToMap;
import nc.vo.cache.ICache;
import nc.vo.cache.config.CacheConfig;
import nc.vo.cache.config.CacheConfigFactory;
import nc.vo.cache.exception.CacheException;

public class CacheToMapAdapter extends CacheToMap {

    private static Map<String, CacheToMapAdapter> region_CacheToMapAdapter_Map = Collections
            .synchronizedMap(new HashMap<String, CacheToMapAdapter>());

    private CacheToMapAdapter(String cacheRegion, ICache cache) {
        super(cache);
    }

    public static Map getInstance(String region) throws CacheException {
        return getInstance(CacheConfigFactory.getDefaultCacheConfig(region));
    }

    @SuppressWarnings("unchecked")
    public static Map getInstance(CacheConfig config) throws CacheException {

        // This first lookup takes no lock. When the region already exists, its adapter is returned
        // and the passed configuration is ignored.
        CacheToMapAdapter result = region_CacheToMapAdapter_Map.get(config.getRegionName());

        if (result == null) {
            // Locking the registry itself shares the monitor that synchronizedMap uses. The
            // repeated lookup under the lock means two threads racing on a new region create only
            // one cache.
            synchronized(region_CacheToMapAdapter_Map) {
                if ((result = region_CacheToMapAdapter_Map.get(config.getRegionName())) == null) {
                    ICache cache = CacheManager.getInstance().getCache(config);
                    result = new CacheToMapAdapter(config.getRegionName(), cache);
                    region_CacheToMapAdapter_Map.put(config.getRegionName(), result);
                }
            }
        }

        return result;
    }

}
