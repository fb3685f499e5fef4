/*
 * Keeps a process-wide record, per package name, of VID entries (one appended per registered
 * location) and of the PackageDescriptor set for that package. It also keeps a map of first-seen
 * versions keyed by download key. putPackInfo is the writer: it derives a location code from the
 * path, appends a VID for it and files the descriptor. The download commands read these maps to
 * answer clients. The two package maps can be saved to cache files under the NC home bin directory
 * and later replaced from them.
 */
package nc.bs.framework.codesync;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.VID;
import nc.bs.framework.codesync.client.Util;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Logger;

/*
 * @class description: the VIDCache stores VID information for each package.It is implemented as singleton pattern. 
 */

public class VIDCache {

	// 保存包的VID信息
	private Map<String, VID[]> packageVid = Collections.synchronizedMap(new HashMap<String, VID[]>());
	// 保存包的描述信息
	private Map<String, HashSet<PackageDescriptor>> packageDesc = Collections.synchronizedMap(new HashMap<String, HashSet<PackageDescriptor>>());
	// 动态更新保存的版本号
	private Map<String, String> downloadVersion = Collections.synchronizedMap(new HashMap<String, String>());

	private static VIDCache vidCache = null;

	/**
	 * Cache files written by savePKGVersion and read back by loadPKGVersion.
	 */
	private static String PVIDPath = RuntimeEnv.getInstance().getNCHome()
			+ "/bin/" + "pkgvid.cache";

	private static String PDescPath = RuntimeEnv.getInstance().getNCHome()
			+ "/bin/" + "pkgdesc.cache";

	private VIDCache() {
    }

	/**
	 * Copies the current package names into an array; an empty cache gives a zero-length array.
	 */
	public String[] getAllPackageNames() {
		Set<String> keyset = packageVid.keySet();
		Iterator<String> myiterator = keyset.iterator();
		Vector<String> v = new Vector<String>();
		while (myiterator.hasNext()) {
			v.add(myiterator.next());
        }
		String[] pNames = new String[v.size()];
		if (v.size() > 0) {
			v.copyInto(pNames);
        }
		return pNames;
    }

	public static synchronized VIDCache getInstance() {
		if (vidCache == null) {
			vidCache = new VIDCache();
        }
		return vidCache;
    }

	// 得到包的VID信息
	public VID[] getVID(String packageName) {
		return packageVid.get(packageName);
    }

	// 得到包的描述信息
	public HashSet getDescrip(String packageName) {
		return (HashSet) packageDesc.get(packageName);
    }

	// 返回vid cache
	public Map<String, VID[]> getVIDCache() {
		return packageVid;
    }

	// 返回descripion cache
	public Map<String, HashSet<PackageDescriptor>> getDESCRIPCache() {
		return packageDesc;
    }

	// 放入对象信息
	public synchronized void putPackInfo(String packageName,String path, String VID1, PackageDescriptor pdescrip) {
		// The default package gets a descriptor but never a VID entry.
		if (!packageName.equals(ServiceConfig.getDefaultPackName())) {
			String myvid = VID1;
			VID[] vids = packageVid.get(packageName);
            // 为包VID的缓存增加一个槽位
			vids = getDynamicVID(vids);
			String classPath = "E";

			String strDownKey = null;
			// For a jar or zip, the code is the file name after the last "/", prefixed "TL" when
			// "extension" occurs past the start of the path, else "NL". For example,
			// "lib/extension/a.jar" gives code "TLa.jar" and download key "a.jar".
			if ((path != null) && (path.endsWith(".jar") || path.endsWith(".zip"))) {
				int index = path.lastIndexOf("/");
				if (index > -1) {
					classPath = path.substring(index + 1);
				} else {
					classPath = path;
				}
				strDownKey = classPath;
				if (path.indexOf("extension") > 0) {
					classPath = "TL" + classPath;
				} else {
					classPath = "NL" + classPath;
				}
			} else {
				// Class directories get "TP" or "P:" followed by the path's hash code. Other paths
				// keep the code "E".
				if (pdescrip.isPathClass()) {
					if (path.indexOf("extension") > 0) {
						classPath = "TP" + path.hashCode();
					} else {
						classPath = "P:" + path.hashCode();
					}
					Logger.debug("packageName:" + packageName + ";CLASSPATH:" + classPath);
				}
			}
			// Non-archive keys join the package name and the code; for example, package "p" with
			// code "E" gives "pE".
			if (strDownKey == null)
				strDownKey = packageName + classPath;
			// Only the first version recorded for a key is kept; later calls do not overwrite it.
			if (!getInstance().getDownloadVersion()
					.containsKey(strDownKey)) {
				getInstance().getDownloadVersion().put(strDownKey, VID1);
			}

			// The descriptor carries the same code, which DownPackageCommand matches against the
			// locations a client requests.
			pdescrip.setClassPath(classPath);
			vids[vids.length - 1] = new VID(classPath, myvid);

			packageVid.put(packageName, vids);
		}

		HashSet<PackageDescriptor> myset = packageDesc
				.get(packageName);
		if (myset == null) {
			myset = new HashSet<PackageDescriptor>();
			packageDesc.put(packageName, myset);
		}
		myset.add(pdescrip);
    }

	/**
	 * 为缓存的VID槽增加一个槽位
	 */
	private VID[] getDynamicVID(VID[] vids) {
		// A null array becomes a single empty slot; otherwise the result is a copy one longer,
		// with a null last slot.
		if (vids == null) {
			vids = new VID[1];
        } else {
                VID[] tmpVIDs = vids.clone();
                vids = new VID[tmpVIDs.length + 1];
                System.arraycopy(tmpVIDs, 0, vids, 0, tmpVIDs.length);
        }
		return vids;
    }

	public int getSize() {
		return this.packageVid.size();
    }

	public void dump() {
		System.out
				.println("..............PACKAGE DESCRIPTION INFORMATION.............");
		Iterator iter = packageDesc.keySet().iterator();
		while (iter.hasNext()) {
			String element = (String) iter.next();
			System.out.println(element + "----" + packageDesc.get(element));
		}

	}

	public synchronized void removeVID(String packageName) {
		this.packageVid.remove(packageName);
		this.packageDesc.remove(packageName);
	}

	/**
	 * Replaces both map references with the objects returned by Util.readFromFile.
	 */
	public void loadPKGVersion() {
		packageVid = Util.readFromFile(PVIDPath);
		packageDesc = Util.readFromFile(PDescPath);
	}

	public void savePKGVersion() {
		Util.saveToFile(PVIDPath, packageVid);
		Util.saveToFile(PDescPath, packageDesc);
	}

	public synchronized void clearCache() {

		this.packageVid.clear();
		this.packageDesc.clear();
    }

	public Map<String, String> getDownloadVersion() {
		return this.downloadVersion;
	}
    
}
