package nc.bs.framework.codesync.client;

/**
 * The client's package versions: read from the local cache, compared with the server's and the
 * code-sync class loader installed.
 */
public class LocalPackageVIDCache {

	private static final LocalPackageVIDCache instance = new LocalPackageVIDCache();

	private LocalPackageVIDCache() {
	}

	public static LocalPackageVIDCache getInstance() {
		return instance;
	}

	/**
	 * @param url URL of the code-sync servlet
	 */
	public void initPackageVIDCache(String url) {
		DownloadService.initVID(url);
	}
}
