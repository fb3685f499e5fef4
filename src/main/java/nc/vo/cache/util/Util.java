/*
 * Estimates an object's size as the length of its Java serialization.
 */
package nc.vo.cache.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class Util {

    /**
     * Serializes into an in-memory buffer and returns its byte count; if writing fails, for
     * example on a non-serializable object, it logs the error and returns 0.
     */
    public static long getMapByteSize(Object object) {
        long size = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bout);
            oos.writeObject(object);
            size = bout.size();
        } catch (IOException e) {
            LogWrapper.error("计算缓存大小发生错误！".concat(e.toString()));
        } finally {
            try {
                oos.close();
            } catch (IOException e) {
                LogWrapper.error("关闭对象输出流出错！".concat(e.toString()));
            }
        }
        return size;
    }
}
