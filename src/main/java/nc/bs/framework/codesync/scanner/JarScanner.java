/*
 * Registers every package inside a jar file in the VIDCache, with a version that changes when the
 * jar's modification time changes. scanDir asks JarContentSucker for a map from package path to
 * entries and turns each slash path into a dotted name. It can record class names in the static
 * classMap to warn about duplicates across jars, then stores a PackageDescriptor with its version.
 * getPackageVID and isOutDated are overloaded with File versions that use the jar's lastModified
 * value in place of the inherited per-file digest, so all packages of one jar change version
 * together.
 */
package nc.bs.framework.codesync.scanner;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.codesync.PackageDescriptor;
import nc.bs.framework.codesync.VIDCache;
import nc.bs.framework.codesync.util.JarContentSucker;
import nc.bs.logging.Log;
import nc.bs.logging.Logger;

/**
 * VersionID版本号
 */
public class JarScanner extends AbstractScanner {

    /**
     * Set by each scanDir call and read by checkDuplicateClass for its warning, so one instance
     * must not scan two jars at once.
     */
    File file;

    /**
     * Shared by all instances and threads: entry name to the absolute path of the first jar that
     * held it; ScanService clears it after each scan.
     */
    public static Map classMap = new ConcurrentHashMap();

    private final Log logger = Log.getInstance(JarScanner.class);

    public JarScanner() {
        super();
    }

    public void scanDir(String path, String target) throws ScanFormatException {
        file = new File(path + ServiceConfig.getFileSeparator() + target);
        if (file.isDirectory() || !file.getName().endsWith(".jar"))
            throw new ScanFormatException(target + " is a directory or not a jar file!!!");
        // Comes from the classCheck system property, read once when ScanService loads.
        boolean isNeedCheck = ScanService.isNeedCheck();
        try {
            HashMap packname_entrys = JarContentSucker.getJarStructure(file);
            Set packnames = packname_entrys.keySet();

            Iterator myiterator = packnames.iterator();
            while (myiterator.hasNext()) {
                String current_packname = (String) myiterator.next();
                List fileList = (List) packname_entrys.get(current_packname);
                if (fileList.size() > 0) {
                    // e.g. "nc/bs/x" becomes "nc.bs.x".
                    current_packname = current_packname.replace('/', '.');
                    String jarPath = path + "/" + target;
                    if (isNeedCheck) {
                        checkDuplicateClass(fileList);
                    }
                    // The key is package name plus jarPath, so the same package in two jars keeps
                    // separate counters.
                    String pVID = getPackageVID(file, current_packname, jarPath);
                    PackageDescriptor pDescriptor = new PackageDescriptor(current_packname, jarPath, false);
                    VIDCache.getInstance().putPackInfo(current_packname, path + "/" + target, pVID, pDescriptor);
                }
            }
        } catch (IOException ioexception) {
            // A jar that cannot be read is logged and the scan goes on with the caller's next
            // target.
            logger.error("Jar Scaner error", ioexception);
        }
    }

    /**
     * 获得包的版本号，版本号依据jar文件的修改时间判断是否需要更新
     *
     * @param file jar文件
     */
    protected String getPackageVID(File file, String packageName, String path) {
        FileVersionManager versionManager = FileVersionManager.getInstance();
        //如果文件改变了，则修改版本号
        if (this.isOutDated(file, packageName, path)) {
            versionManager.updateVersion(packageName + path);
        }

        //从版本管理文件中获取版本号
        String version = versionManager.getPackageVersion(packageName + path);
        return version;
    }

    protected boolean isOutDated(File f, String packageName, String path) {
        String key = packageName + path;
        FileVersionManager versionManager = FileVersionManager.getInstance();
        // The digest is the timestamp as text, e.g. 1234 becomes "1234"; each package of the jar
        // compares it under its own key.
        String version = String.valueOf(f.lastModified());

        return versionManager.compareVersion(key, version);
    }

    protected void checkDuplicateClass(List v) {
        int n = v.size();

        for (int i = 0; i < n; i++) {
            JarEntry f = (JarEntry) v.get(i);
            // Only entries whose names start with "nc" are checked.
            if (!f.getName().startsWith("nc")) continue;

            // The first jar to register a name keeps it; later jars only produce a warning naming
            // both paths.
            if (classMap.containsKey(f.getName())) {
                Logger.warn(
                    "duplicate class "
                        + f.getName()
                        + " in packages ("
                        + file.getAbsolutePath()
                        + "-"
                        + classMap.get(f.getName())
                        + ")");
            } else {
                classMap.put(f.getName(), file.getAbsolutePath());
            }
        }

    }

    public static void main(String[] args) throws Throwable {
        String jarfile_name = "mxfw.jar";
        //服务器端的查找路径要修改！
        String path = "D:/UAPVIEWS/devuser_NC_UAP_Modules5.3_2_int/NC5_UAP5.0_VOB/NC_UAP_Modules/lib/";

        File f = new File(path);
        File[] libFiles = f.listFiles();
        int libCount = libFiles.length;
        for (int i = 0; i < libCount; i++) {
            File firstFile = libFiles[i];
            System.out.println(firstFile.getParent());
            return;
        }

        JarScanner jarscanservice = new JarScanner();
        jarscanservice.scanDir(path.toString(), jarfile_name);
        FileVersionManager.getInstance().saveAll();
    }

}
