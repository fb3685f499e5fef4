/*
 * Collects loose files found by scan threads and registers them as the default package. addFile
 * puts each file both in a list shared by all threads and in the calling thread's own list.
 * scanDir registers a descriptor for basepath if this thread added any files, then clears the
 * thread's list. After the threads finish, scanVersionDir computes one version over every
 * collected file, stores it in the VIDCache maps under the default package name and empties the
 * shared list.
 */
package nc.bs.framework.codesync.scanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.VID;
import nc.bs.framework.codesync.PackageDescriptor;
import nc.bs.framework.codesync.VIDCache;
import nc.bs.logging.Log;

/**
 * 扫描普通文件
 */

public class FileScanner extends AbstractScanner {

    private final Log logger = Log.getInstance(FileScanner.class);
    public String basepath = null;
    /**
     * Synchronized because several scan threads add to it; it keeps files across scanDir calls
     * until scanVersionDir runs.
     */
    private List<File> vec = Collections.synchronizedList(new ArrayList<File>());
    /**
     * Per-thread list used only to tell whether this thread added files since its last scanDir.
     */
    private ThreadLocal<ArrayList<File>> fListThreadLocal = new ThreadLocal<ArrayList<File>>() {
        @Override
        public ArrayList<File> initialValue() {
            return new ArrayList<File>();
        }
    };

    public void addFile(File f) {
        vec.add(f);
        fListThreadLocal.get().add(f);
    }

    public void scanDir(String path) throws ScanFormatException {
        String packpath = path;
        File f = new File(packpath);
        // A name ending in lib returns before the thread list is cleared, so those files count
        // toward the next scanDir on this thread.
        if (f.getName().endsWith("lib"))
            return;
        if (fListThreadLocal.get().size() > 0) {
            String packageName = ServiceConfig.getDefaultPackName();
            String download_path = packpath;
            PackageDescriptor pDescriptor = new PackageDescriptor(packageName, download_path, false);
            pDescriptor.setClassPath("E");
            // The version is null here; scanVersionDir later puts the computed version into the
            // VIDCache maps under the same package name.
            VIDCache.getInstance().putPackInfo(packageName, basepath, null, pDescriptor);
            logger.debug("File Scan package Location:" + basepath);

        }
        fListThreadLocal.remove();
    }

    public void scanVersionDir() {
        if (vec.size() > 0) {
            String packageName = ServiceConfig.getDefaultPackName();
                // getPackageDigest sorts and reads vec; ScanService calls this after the wait loop
                // that watches the scan threads.
                String pVID = getPackageVID(vec, packageName, "");
                // The key is the package name with "E" appended, the same string set as class path
                // on the descriptors in scanDir.
                VIDCache.getInstance().getDownloadVersion().put(packageName + "E", pVID);
            VID[] vids = new VID[1];
            vids[0] = new VID("E", pVID);
            // Replaces any VID array already stored for the default package with this single
            // entry.
            VIDCache.getInstance().getVIDCache().put(packageName, vids);
            logger.debug(ServiceConfig.getDefaultPackName() + "package ID is: " + pVID);
        }
        vec.clear();
    }

    public static void main(String[] args) throws Throwable {
        long time = System.currentTimeMillis();
        System.out.println(time);
        System.out.println();
    }
}
