/*
 * Walks a directory tree and registers each directory that holds plain files as a package in the
 * VIDCache. scanDir recurses into subdirectories and collects the direct files of the current
 * directory. It derives a dotted package name from the part of the path after the packPreStr
 * segment, obtains a version through the inherited getPackageVID and records a PackageDescriptor.
 * Directories holding only subdirectories get no entry of their own.
 */
package nc.bs.framework.codesync.scanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nc.bs.framework.codesync.PackageDescriptor;
import nc.bs.framework.codesync.VIDCache;
import nc.bs.logging.Log;

/**
 * 本类负责扫描一个特定文件夹下面的文件。
 * 该扫描器的workflow:
 * 1.从一个文件夹出发建库
 * 2.遍历该文件夹下面的除去目录文件的所有文件
 * 3.递归遍历该文件夹内的子文件夹
 *
 */
public class DirectoryScanner extends AbstractScanner {
    private final Log logger = Log.getInstance(DirectoryScanner.class);
    public String basepath = null;

    public DirectoryScanner() {
        super();
    }

    /**
     * path is the parent of target; each recursive call moves the parent down one level, so
     * putPackInfo receives the directory above the package directory.
     */
    public void scanDir(String path, String target, String packPreStr) throws ScanFormatException {
        String packpath = path + "/" + target;
        File f = new File(packpath);
        if (!f.isDirectory())
            throw new ScanFormatException(target + " is not a directory!!!");

        File[] files = f.listFiles();
        List<File> fileList = new ArrayList<File>();
        boolean isPatch = false;
        // listFiles returns null when the directory cannot be listed; n is then zero and nothing
        // is registered for it.
        int n = (files == null) ? 0 : files.length;

        for (int i = 0; i < n; i++) {
            if (files[i].isFile()) {
                fileList.add(files[i]);
                //只要此文件夹下有class文件，就认为此文件夹下面有类
                if (!isPatch && files[i].getName().endsWith(".class"))
                    isPatch = true;
            } else if (files[i].isDirectory()) {
                // Recursion happens inside the loop, so a subdirectory's package is registered
                // before its parent's.
                this.scanDir(path + "/" + target, files[i].getName(), packPreStr);
            }
        }

        if (fileList.size() > 0) {
            String packageName = getPackageName(packPreStr, packpath);
            String pVID = getPackageVID(fileList, packageName, packpath);
            String download_path = packpath;
            PackageDescriptor pDescriptor = new PackageDescriptor(packageName, download_path, isPatch);
            VIDCache.getInstance().putPackInfo(packageName, path, pVID, pDescriptor);
        }
    }

    private String getPackageName(String packPreStr, String packpath) {
        //这里的packageName从新的角度定义，例如我们不可能让一个packageName为org.eclipse这样的路径
        //对于jar包同样的方法处理
        int index = packpath.indexOf(packPreStr);
        // Uses the first occurrence of packPreStr and skips one more character after it; e.g.
        // prefix "res" and path "/base/res/a/b" give "a/b", then "a.b". Only '/' is replaced, so
        // other separators stay in the name.
        String packageName = packpath.substring(index + packPreStr.length() + 1).replace('/', '.');
        return packageName;
    }

    /**
     * Runs one scan from a fixed local path with prefix "resource"; results stay in VIDCache and
     * are not saved here.
     */
    public static void main(String[] args) throws Throwable {
        String directory_name = "cacheconfig";
        //服务器端的查找路径要修改！
        String path = "D:\\UAPVIEWS\\devuser_NC_UAP_Modules5.3_2_int\\NC5_UAP5.0_VOB\\NC_UAP_Modules\\resources";
        DirectoryScanner directoryscanservice = new DirectoryScanner();
        directoryscanservice.scanDir(path, directory_name, "resource");
    }

}
