/*
 * Holds settings read from ierp/bin/connector.properties under the nc.server.location directory,
 * and exposes the sync strategy and the scan paths from them. The shared instance loads the file
 * once, when first created. A missing or unreadable file only prints a notice and leaves the
 * properties empty, so both getters then return null.
 */
package nc.bs.framework.codesync;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.util.StringUtil;

/**
 * code sync config
 */
public class CodeSyncConfig {

	private static String codeSyncFile = "ierp/bin/connector.properties";
	private static CodeSyncConfig ctrl = null;
	private Properties prop = new Properties();

	/**
	 * get codeSyncConfig instance
	 * 
	 * @return codeSyncConfig
	 */
	public static CodeSyncConfig getInstance() {
		// Created lazily on the first call, with no locking.
		if (ctrl == null) {
			ctrl = new CodeSyncConfig();
        }
		return ctrl;
    }

	public CodeSyncConfig() {
		loadProperties();
    }

	/**
	 * load connector.properties
	 */
	public void loadProperties() {
		String fileName = RuntimeEnv.getInstance().getProperty(
		        "nc.server.location")
		        + "/" + codeSyncFile;
		try {
			FileInputStream fis = new FileInputStream(new File(fileName));
			this.prop.load(fis);
		} catch (Exception e) {
			// Failure is not rethrown, so callers get an instance with empty properties.
			System.out.println("属性文件：" + fileName + " 没有被加载,系统使用缺省配置.");
        }
    }

	/**
	 * 代码更新策略,即SyncStrategy配置值
	 * 
	 * @return code sync strategy
	 */
	public String getSyncStrategy() {
		return this.prop.getProperty("SyncStrategy");
    }

	/**
	 * get code scan paths
	 * 
	 * @return String[] code scan paths, or null if not configured
	 */
	public String[] getCodeScanPaths() {
		String[] path = null;
		String paths = this.prop.getProperty("CodeScanPaths");
		if (paths != null && !paths.equals("")) {
			// Splits the value on ";". An absent or empty value yields null rather than an empty
			// array.
			path = StringUtil.tokenizeToStringArray(paths, ";", true, false);
        }
		return path;
    }
    
}
