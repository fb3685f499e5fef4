/*
 * Holds cache defaults, including two directory paths fixed once when the class loads.
 */
package nc.vo.cache.util;

/**
 * 缓存常量定义
 */
public class CacheConstants {
    /**
     * 缺省的缓存大小
     */
    public static int DEFAULT_MAX_CAPACITY = 500;

    // 文件缓存默认路径：根目录下的\CACHE\
    public static final String DEFAULT_FILE_CACHE_PATH;

    public static final String DYNAMIC_FILE_CACHE_PATH;
    static {
        // Falls back to user.home when client.code.dir is unset; for example home /home/u with
        // separator / gives /home/u/CACHE/ and /home/u/NC_OBJ/.
        String client_code_dir = System.getProperty("client.code.dir", System.getProperty("user.home"));// 开发根目录
        String file_separator = System.getProperty("file.separator");
        DEFAULT_FILE_CACHE_PATH = new StringBuffer(client_code_dir).append(file_separator).append("CACHE").append(file_separator).toString();
        DYNAMIC_FILE_CACHE_PATH = new StringBuffer(client_code_dir).append(file_separator).append("NC_OBJ").append(file_separator).toString();
    }

}
