/*
 * Keeps the show-menu-hotkey flag in one process-wide instance that is stored in the UI cache
 * under a fixed key in its own region. getInstance first tries the cached copy and, if none comes
 * back, creates a default (hotkeys shown) and stores it. Each setter call writes the whole object
 * back. Cache errors are printed and otherwise ignored.
 */
package nc.ui.pub.ccp;

import java.io.Serializable;

import nc.ui.cache.UiCacheManager;
import nc.vo.cache.CacheKey;
import nc.vo.cache.exception.CacheException;
import nc.vo.cache.policy.CachePolicyFactory;

@SuppressWarnings("all")
public class ClientConfig implements Serializable {
	private final static String m_key = "_clientconfig_";
	private boolean m_bShowMenuHotkey = true;

	private static ClientConfig instance = null;

	private static String regionName = "ClientConfig";

	public ClientConfig() {
		super();
        try {
            // Every new instance sets up the cache region with a dynamic file policy before
            // anything is stored in it.
            UiCacheManager.getInstance().initCacheRegion(regionName, CachePolicyFactory.createDynamicFileCachePolicy());
        } catch (CacheException e) {
            e.printStackTrace();
        }
	}

	public static ClientConfig getInstance() {
		if (instance == null) {
			instance = readCache();
			// A null result means there is no cached copy or the read failed, so a default is
			// built and stored.
			if (instance == null) {
				instance = new ClientConfig();
				writeCache(instance);
			}
		}
		return instance;
	}

	public boolean isShowMenuHotkey() {
		return m_bShowMenuHotkey;
	}

	private static ClientConfig readCache() {
        try {
            ClientConfig config = (ClientConfig)UiCacheManager.getInstance().getCacheObject(CacheKey.createKey(m_key), regionName);
            return config;
        } catch (CacheException e) {
            e.printStackTrace();
            return null;
        }
	}

	public void setShowMenuHotkey(boolean newShowMenuHotkey) {
		m_bShowMenuHotkey = newShowMenuHotkey;
		// Writes the whole object back after each change so the cached copy follows the in-memory
		// flag.
		writeCache(this);
	}

	private static void writeCache(Object o) {
        try {
            UiCacheManager.getInstance().putCacheObject(CacheKey.createKey(m_key), o, regionName);
        } catch (CacheException e) {
            e.printStackTrace();
        }
	}
}
