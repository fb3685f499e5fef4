/*
 * A static wrapper that returns GuidUtils.generate(); the private constructor prevents instances.
 */
package nc.ui.pub.bizflow;

import nc.vo.pub.guid.GuidUtils;

/**
 * 生成全局唯一标识
 */
public class GUID {
    private GUID() {
        super();
    }

    /**
     * @return java.lang.String
     */
    public static String generate() {
        return GuidUtils.generate();
    }
}
