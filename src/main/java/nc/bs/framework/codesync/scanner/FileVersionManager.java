/*
 * Keeps two persistent maps keyed by package name plus location: the last digest seen and an
 * integer version counter. The single instance loads both maps from files under the home directory
 * when the class initialises, creating and saving empty maps if reading gives null. compareVersion
 * records a new digest and reports whether it differed. updateVersion increments the counter, and
 * getPackageVersion reads it, starting at 0. Changes stay in memory until saveAll writes both maps
 * back.
 */
package nc.bs.framework.codesync.scanner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nc.bs.framework.codesync.client.Util;
import nc.bs.framework.common.RuntimeEnv;

/**
 * 
 * 为了确保降低系统开销，采用持久的方式保存文件摘要和文件版本的文件，主要功能包括： 保存文件摘要 保持文件摘要容量的稳定，其原理基于时间戳
 * 更新文件版本
 * 
 */
public class FileVersionManager {

	String digestPath = RuntimeEnv.getInstance().getNCHome() + "/bin/"
			+ "digest.cache";

	String versionPath = RuntimeEnv.getInstance().getNCHome() + "/bin/"
			+ "version.cache";

	String serverVersion = RuntimeEnv.getInstance().getNCHome() + "/bin/"
			+ "server.cache";

	static String regionName = "codeVersion"
			+ RuntimeEnv.getInstance().getNCHome().hashCode();

	/**
	 * Created eagerly when the class initialises, so both cache files are read once, on first use
	 * of the class.
	 */
	static FileVersionManager manager = new FileVersionManager();

	/**
	 * Holds digest strings, as the cast in compareVersion requires.
	 */
	Map<String, Comparable> digests = null;

	/**
	 * Holds Integer counters, as the casts in updateVersion and getPackageVersion require.
	 */
	Map<String, Comparable> versions = null;

	public static FileVersionManager getInstance() {
		return manager;
	}

	private FileVersionManager() {
		this.digests = Util.readFromFile(digestPath);
		if (digests == null) {
			this.digests = new ConcurrentHashMap<String, Comparable>();
            Util.saveToFile(digestPath, digests);
		}

        this.versions = Util.readFromFile(versionPath);
		if (this.versions == null) {
			this.versions = new ConcurrentHashMap<String, Comparable>();
            Util.saveToFile(versionPath, versions);
        }

	}

    /**
     * version -> digest
     * 
     */
    public boolean compareVersion(String key, String newVersion) {
        // A null digest counts as changed, so the counter is bumped without touching the stored
        // digest.
        if (newVersion == null) {
            return true;
        }

        //string must have "equals", but object not
        String oldVersion = (String) this.digests.get(key);

        // An unseen key counts as changed; e.g. a first scan bumps the counter from absent to 0,
        // and getPackageVersion returns "0"; the next change gives "1".
        if (oldVersion == null) {
            this.digests.put(key, newVersion);
            return true;
        } else {
            if (!newVersion.equals(oldVersion)) {
                this.digests.put(key, newVersion);
                return true;
            } else {
                return false;
            }
        }
    }

	public void updateVersion(String packageName) {
		Integer version = (Integer) this.versions.get(packageName);
		if (version == null) {
			version = new Integer(0);
		} else {
			version = new Integer(version.intValue() + 1);
		}
		this.versions.put(packageName, version);
	}

	/**
	 * Reading stores 0 for an absent key, so that value is persisted by the next saveAll.
	 */
	public String getPackageVersion(String packageName) {
		Integer version = (Integer) this.versions.get(packageName);
		if (version == null) {
			version = new Integer(0);
			this.versions.put(packageName, version);
		}
		return version.toString();
	}

    /**
     * Both files are rewritten in full from the current maps.
     */
    public synchronized void saveAll() {
        Util.saveToFile(this.digestPath, this.digests);
        Util.saveToFile(this.versionPath, this.versions);
    }

	public static void main(String[] args) {
		FileVersionManager.getInstance();

	}
}
