/*
 * Gives scanners a package version number that moves only when the package's files change.
 * getPackageVID asks isOutDated for a decision. isOutDated builds a digest from the files'
 * last-modified times in name order and passes it to FileVersionManager.compareVersion under the
 * key packageName + path. On a change, the stored counter for that key is bumped, and then the
 * current counter is read back as a string. Both steps share the FileVersionManager singleton's
 * in-memory maps.
 */
package nc.bs.framework.codesync.scanner;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import nc.bs.framework.codesync.util.DigestUtil;

/**
 * VersionID版本号
 */
public abstract class AbstractScanner implements Scanner {
    public AbstractScanner() {
        super();
    }

    /**
     * 获得包的版本号，因为一个包里可能有多个类（多个文件） 所以，包的版本号应该时包内所有类版本号的一个摘要
     *
     * @param fileList
     *            包内的文件列表
     */
    protected String getPackageVID(List fileList, String packageName, String path) {
        FileVersionManager versionManager = FileVersionManager.getInstance();
        // 如果文件改变了，则修改版本号
        if (this.isOutDated(fileList, packageName, path)) {
            versionManager.updateVersion(packageName + path);
        }

        // 从版本管理文件中获取版本号
        String version = versionManager.getPackageVersion(packageName + path);
        return version;
    }

    /**
     * 该方法检查版本号是否需要更改，即类文件内容是否改变
     */
    protected boolean isOutDated(List fileList, String packageName, String path) {
        String key = packageName + path;
        FileVersionManager versionManager = FileVersionManager.getInstance();
        String version = this.getPackageDigest(fileList);

        return versionManager.compareVersion(key, version);
    }

    /**
     * 该方法负责获取文件包的摘要
     */
    protected String getPackageDigest(List fileList) {
        StringBuffer buffer = new StringBuffer();
        // Sorting by name makes the digest independent of listing order; it sorts the caller's
        // list in place, so the list must be mutable and hold only File objects.
        Collections.sort(fileList, new Comparator() {
            public int compare(Object o1, Object o2) {
                String fileName1 = ((File) o1).getName();
                String fileName2 = ((File) o2).getName();
                return fileName1.compareTo(fileName2);
            }
        });
        Iterator iter = fileList.iterator();
        while (iter.hasNext()) {
            File file = (File) iter.next();
            // Only lastModified values are concatenated, with no separator and no names; e.g.
            // times 100 and 200 give the string "100200" before hashing.
            buffer.append(file.lastModified());
        }
        return DigestUtil.getDigest(buffer.toString());
    }
}
