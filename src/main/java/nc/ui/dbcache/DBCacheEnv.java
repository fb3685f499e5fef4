package nc.ui.dbcache;

/**
 * 客户端数据库缓存的环境。本客户端不带本地缓存数据库（缓存设置界面 nc.ui.dbcache.gui.CacheConfigUI 不在其中），
 * 缓存只走 UiCacheManager 的文件缓存，所以数据库缓存不可用，也没有需要随公司刷新的缓存状态。
 */
public class DBCacheEnv {

	private static boolean canUseDB = false;

	/** 能否使用本地数据库缓存 */
	public static boolean canUseDB() {
		return canUseDB;
	}

	/** 登录公司改变后刷新本地数据库缓存的公司状态 */
	public static void updateCorpStatus() {
		// 没有本地数据库缓存，也就没有要刷新的公司状态
	}
}
