/*
 * Collects the code-sync constants: resource type markers, cache file names, and local paths built
 * from ServiceConfig's file base and separator at class load. DownloadService uses VIDFILEPATH to
 * save the package version map.
 */
package nc.bs.framework.codesync.client;

import nc.bs.framework.ServiceConfig;

public class Consts {
    /**资源标示符*/
    public static final String EXT_PATCH = "TP";
    public static final String EXT_LIB = "TL";
    /**
     * Each marker except RESOURCE is two characters long.
     */
    public static final String NORMAL_PATCH = "P:";
    public static final String NORMAL_LIB = "NL";
    public static final String RESOURCE = "E";
    public static final String EXTENSION = "extension";
    public final static String VID_FILE_NAME = "PVIDCache.dat";
    public static final String VID_JAR_NAME = "JARVIDCache.dat";
    /**
     * Unlike its neighbours this is not static, so it is computed for each Consts object rather
     * than once at class load.
     */
    public final  String SERVER_URL = ServiceConfig.getBaseHttpURL() + ServiceConfig.getCodeSyncServletURL();
    public static final String CLASS_PATH = ServiceConfig.getFileSeparator();
    public static final String LIB_PATH = ServiceConfig.getFileSeparator() + "lib" + ServiceConfig.getFileSeparator();
    /** 扩展包家目录*/
    public static final String EXT_LIB_PATH = ServiceConfig.getFileSeparator() + EXTENSION + ServiceConfig.getFileSeparator() + "lib"
            + ServiceConfig.getFileSeparator();
    public static final String EXT_CLASS_PATH = ServiceConfig.getFileSeparator() + EXTENSION + ServiceConfig.getFileSeparator();
    /** 优先形加载目录 */
    public static String PRIOR_BASE_PATH = ServiceConfig.getFileBase() + "/prior";
    /**
     * Resolves to the file base, then a Version folder, then PVIDCache.dat.
     */
    public static final String VIDFILEPATH = ServiceConfig.getFileBase()+ServiceConfig.getFileSeparator()+"Version"+ServiceConfig.getFileSeparator()+VID_FILE_NAME;
    public static final String VIDJARPATH = ServiceConfig.getFileBase()+ServiceConfig.getFileSeparator()+"Version"+ServiceConfig.getFileSeparator()+VID_JAR_NAME;
}
