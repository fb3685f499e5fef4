/*
 * Lets JUnit tests run against an in-process BusinessAppServer. setUp initializes and starts the
 * server from BusinessAppServer.getInstance and fetches the NCLocator, and tearDown stops the
 * server. Subclasses reach both objects through the protected fields or the getters.
 */
package nc.bs.framework.test;

import java.util.Properties;

import junit.framework.TestCase;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.server.BusinessAppServer;

/**
 * 功能：脱离服务器的测试案例的基类, 继承该抽象类，就可以不需要启动ＮＣ（或者ＴＯＭＣＡＴ）的服务器环境，也可
 * 以进行单元测试。
 */    
public class AloneTestCase extends TestCase{

    protected BusinessAppServer server;
    protected NCLocator locator;
    
    /**
     * 初始化服务器
     */
    protected void setUp() throws Exception {
        server = BusinessAppServer.getInstance();
        try {
            Properties props = new Properties();
            // The location comes from the nc.server.location system property and defaults to the
            // current directory.
            props.put("nc.server.location", System.getProperty("nc.server.location", "./"));
            server.init(props);
        } catch (Throwable thr) {
            //ignore
        }
        // start runs even if init threw, because the catch above swallows every init failure.
        server.start();
        locator = NCLocator.getInstance();
    }

    /**
     * 停止服务器
     */
    protected void tearDown() throws Exception {
        server.stop();
        // Clearing the locator makes getLocator return null after a test finishes.
        locator = null;
    }

    /**
     * 功能：得到定位器对象
     * 参数：无
     * 返回：定位器对象
     * 例外：无
     */
    public NCLocator getLocator() {
        return locator;
    }

    /**
     * 功能：得到服务器对象的单实例
     * 参数：无
     * 返回：服务器对象
     * 例外：无
     */
    public BusinessAppServer getServer() {
        return server;
    }
}
