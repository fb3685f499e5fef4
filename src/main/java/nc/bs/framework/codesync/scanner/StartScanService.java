/*
 * Runs one full scan using the nc.server.location system property as base. If a directory is given
 * as the first argument, it then writes both VIDCache version maps into that directory's Version
 * subdirectory.
 */
package nc.bs.framework.codesync.scanner;

import java.io.File;

import nc.bs.framework.codesync.VIDCache;
import nc.bs.framework.codesync.client.Util;

/**
 * 启动扫描服务，并可将扫描得到的版本缓存保存到参数指定的目录下
 */
public class StartScanService {

    public StartScanService() {
        super();
    }

    public static void main(String[] args) {
        String newbase = null;
        if (args.length > 0)
            newbase = args[0];
        ScanService service = new ScanService(System.getProperty("nc.server.location"));
        service.startServer();
        if (newbase == null) return;
        File file = new File(newbase + "/Version/");
        if (!file.exists())
            file.mkdirs();
        // Written after startServer returns, so the files hold the sorted VID arrays.
        Util.saveToFile(newbase + "/Version/" + "PVIDCache.dat", VIDCache.getInstance().getVIDCache());
        Util.saveToFile(newbase + "/Version/" + "JARVIDCache.dat", VIDCache.getInstance().getDownloadVersion());

    }
}
