package nc.bs.framework.codesync;

import java.io.Serializable;

/**
 * Where the files of a package lie on the server (download path) and under which class path
 * mark the client asks for them.
 */
public class PackageDescriptor implements Serializable {

	private static final long serialVersionUID = 2468373839215862706L;

	private String packageName;

	private String downloadPath;

	private boolean pathClass;

	private String classPath;

	public PackageDescriptor(String packageName, String downloadPath, boolean isPathClass) {
		this.packageName = packageName;
		this.downloadPath = downloadPath;
		this.pathClass = isPathClass;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	/** True when the package is a folder holding .class files. */
	public boolean isPathClass() {
		return pathClass;
	}

	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	public String toString() {
		return packageName + "[" + classPath + "]" + downloadPath;
	}
}
