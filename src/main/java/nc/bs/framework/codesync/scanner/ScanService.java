/*
 * Finds the directories to scan under a base location, scans them in parallel threads, then sorts
 * and saves the collected package versions. startServer and rescan both run getScanTargets,
 * doneScan, sortVID and VIDCache.savePKGVersion in that order. rescan first empties the VIDCache,
 * the duplicate-class map and the target list. Each group of paths gets its own ScanThread, and
 * all threads share one FileScanner whose collected files are versioned after the wait. Any file
 * change notification triggers a full rescan.
 */
package nc.bs.framework.codesync.scanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.VID;
import nc.bs.framework.codesync.CodeSyncConfig;
import nc.bs.framework.codesync.VIDCache;
import nc.bs.framework.codesync.monitor.FileChangeListener;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Log;

/**
 * 扫描服务完全基于多线程的扫描方式
 *
 * 扫描过程：取得待扫描的根目录，再取得相应的子目录，每组目录由一个线程扫描
 */
public class ScanService implements FileChangeListener {

    private final Log logger = Log.getInstance(ScanService.class);

    /**
     * Static and overwritten by the one-argument constructor, so all instances see the last base
     * set; getScanTargets prefixes extra scan paths with it.
     */
    public static String newbase = ".";

    private String user_commonlib_path;

    private String resources_path;

    private String user_lib_basepath;

    /**
     * Kept on the instance so rescan can clear and refill it.
     */
    private List<String[]> scanDirs = new ArrayList<String[]>();

    /**
     * Read once when the class loads; start with -DclassCheck=true to enable duplicate-class
     * warnings.
     */
    private static boolean isNeedCheck =
        System.getProperty("classCheck", "false").equals("true");

    /**
     * Relative paths, resolved against the process working directory.
     */
    public ScanService() {
        user_commonlib_path = "external";
        this.resources_path = "resources";
        this.user_lib_basepath = "modules";
    }

    public ScanService(String base) {
        // An nc.server.location property already set wins over the argument; otherwise the
        // argument is stored there.
        newbase = RuntimeEnv.getInstance().getProperty("nc.server.location");
        if (newbase == null) {
            RuntimeEnv.getInstance().setProperty("nc.server.location", base);
            newbase = base;
        }

        System.out.println("NCV5 new class root is: " + newbase);
        String file_s = ServiceConfig.getFileSeparator();
        this.user_commonlib_path = newbase + file_s + "external";
        this.resources_path = newbase + file_s + "resources";
        this.user_lib_basepath = newbase + file_s + "modules";
    }

    public void startServer() {
        getScanTargets(scanDirs);
        doneScan(scanDirs);
        sortVID();
        VIDCache.getInstance().savePKGVersion();
    }

    private void sortVID() {
        Map<String, VID[]> map = VIDCache.getInstance().getVIDCache();

        Iterator iter =  map.keySet().iterator();
        while(iter.hasNext()){
            String pkgName = (String)iter.next();
            VID[] vids = map.get(pkgName);
            // Sorts each package's VIDs by location in descending string order, e.g. locations "A"
            // and "B" end up as "B" then "A".
            Arrays.sort(vids, new Comparator<VID>(){

                public int compare(VID o1, VID o2) {
                    return  - o1.getLocation().compareTo(o2.getLocation());
                }
            });
            // The array was sorted in place; this stores the same array under its existing key.
            map.put(pkgName, vids);
        }
    }

    public void rescan() {
        VIDCache.getInstance().clearCache();
        JarScanner.classMap.clear();
        scanDirs.clear();
        getScanTargets(scanDirs);
        doneScan(scanDirs);
        sortVID();
        VIDCache.getInstance().savePKGVersion();
    }

    public void fileChanged(String fileName) {
        System.out.println("*********begion rescan the directory***********");
        rescan();
    }

    private void addTarget(File basefile, ArrayList<String> al) {
        File[] targetFiles = basefile.listFiles();
        for (int i = 0; i < targetFiles.length; i++) {
            // Descends until it reaches a directory named classes, lib or resources in any case,
            // which becomes a target and is not entered; META-INF is never entered and plain files
            // are ignored.
            if (targetFiles[i].isDirectory()
                && !targetFiles[i].getName().equalsIgnoreCase("META-INF")) {
                String fileName = targetFiles[i].getName();
                if (fileName.equalsIgnoreCase("classes")
                    || fileName.equalsIgnoreCase("lib")
                    || fileName.equalsIgnoreCase("resources"))
                    al.add(targetFiles[i].getPath());
                else
                    addTarget(targetFiles[i], al);
            }
        }
    }

    private String[] getModules(File baseFile) {
        ArrayList<String> al = new ArrayList<String>();
        addTarget(baseFile, al);
        // Returns null rather than an empty array when no target is found.
        String[] files = null;
        if (!al.isEmpty()) {
            files = new String[al.size()];
            files = al.toArray(files);
        }
        return files;
    }

    public void getScanTargets(List<String[]> targets) {
        //begin to get user commond lib and external lib, lib and classes.

        // 用户公共库，只能有lib和classes，不能有resources。

        String file_s = ServiceConfig.getFileSeparator();

        File basefile = new File(this.user_lib_basepath);
        if (basefile.exists()) {
            String[] mf = getModules(basefile);
            // A null group is added when modules holds no target directory.
            targets.add(mf);
        }

        // userlib
        String[] ex = new String[2];
        // External classes and lib form one group, scanned by one thread.
        ex[0] = this.user_commonlib_path + file_s + "classes";
        ex[1] = this.user_commonlib_path + file_s + "lib";
        targets.add(ex);

        // user resources
        targets.add(new String[]{this.resources_path});

        // Extra relative paths from CodeSyncConfig are prefixed in the returned array itself, e.g.
        // newbase "/srv" and "extra/lib" give "/srv/extra/lib".
        String[] exdirs = CodeSyncConfig.getInstance().getCodeScanPaths();
        if (exdirs != null && exdirs.length > 0) {
            for (int i = 0; i < exdirs.length; i++) {
                exdirs[i] = newbase + "/" + exdirs[i];
            }
            targets.add(exdirs);
        }
    }

    private void doneScan(List<String[]> targets) {
        logger.debug("开始扫描类文件");
        long t1 = System.currentTimeMillis();
        // One thread per group, e.g. four threads when modules exists and extra paths are
        // configured.
        ScanThread[] st = new ScanThread[targets.size()];
        ThreadGroup tg = new ThreadGroup("ScanThread");
        FileScanner fscanner = new FileScanner();
        int n = targets.size();

        for (int i = 0; i < n; i++) {
            String threadname = "" + i;
            st[i] = new ScanThread(tg, threadname, targets.get(i), fscanner);
            st[i].start();
        }

        try {
            int count = 0;
            // Polls once a second, printing a dot each time and a newline every fifth, until no
            // thread is alive or this thread is interrupted.
            while (!Thread.interrupted() && hasThreadAlive(st)) {

                count++;
                Thread.sleep(1000);
                System.out.print(". ");
                if (count % 5 == 0) {
                    System.out.println();
                }

            }
        }
        catch (InterruptedException e) {
            logger.debug("类文件扫描线程被意外中断");
            e.printStackTrace(System.out);

            // Interrupting the group signals the scan threads; the code goes on to versioning
            // without waiting for them to stop.
            tg.interrupt();
        }

        // Runs once, after the wait loop, so the files added by all threads get one shared
        // version.
        fscanner.scanVersionDir();
        // Clearing here means the next scan checks class names afresh.
        JarScanner.classMap.clear();
        // Persists the digests and counters updated by every thread.
        FileVersionManager.getInstance().saveAll();

        long t = System.currentTimeMillis() - t1;
        logger.debug("类文件扫描结束，耗时" + t + "毫秒");
    }

    /**
     * True as soon as any thread is still alive.
     */
    public boolean hasThreadAlive(Thread[] threads) {
        for (int i = 0; i < threads.length; i++) {
            if (threads[i].isAlive())
                return true;
        }

        return false;
    }

    public static boolean isNeedCheck() {
        return isNeedCheck;
    }

}
