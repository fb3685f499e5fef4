package nc.ui.sm.login;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JApplet;

/**
 * <p>
 * <b>nc客户端applet的AppletStub接口实现类.</b>
 * <p>
 * <p>
 * 建立此类主要完成两方面的功能
 * <ul>
 * <li>同样首先使此客户端applet同浏览器环境隔离</li>
 * <li>支持为applet初始化设置parameter</li>
 * </ul>
 */
public class NCAppletStub implements AppletStub {

    /** Singleton实例. */
    private static NCAppletStub instance = null;

    /** applet作为stub的容器. */
    private JApplet containedApplet;

    /** htParameter. */
    private Hashtable  htParameter = new Hashtable();

    /**
     * 创建NCAppletStub.
     */
    private NCAppletStub() {
        super();
    }

    /**
     * 设置applet容器.
     * 
     * @param applet 将要显示的applet.
     */
    void setAppletContainer(JApplet applet) {
        // Must be called before getAppletContext, getCodeBase, getDocumentBase or isActive. Those
        // methods dereference the applet without a null check.
        this.containedApplet = applet;
    }

    /**
     * 获得NCAppletStub实例.
     * 
     * @return NCAppletStub
     */
    public static NCAppletStub getInstance() {
        // Lazy and unsynchronized, so there is a single instance only when the first call is not
        // made by several threads at once.
        if (instance == null)
            instance = new NCAppletStub();
        return instance;
    }

    /**
     * 不支持此操作.
     * 
     * @param width int
     * @param height int
     */
    @Override
    public void appletResize(int width, int height) {
    }

    /**
     * 清除所有parameter.
     */
    public void clear() {
        // Removes only the locally set values. The applet's own parameters remain visible through
        // getParameter.
        htParameter.clear();
    }

    /**
     * 获得appletContext.
     * 
     * @return AppletContext
     */
    @Override
    public AppletContext getAppletContext() {
        return getApplet().getAppletContext();
    }

    /**
     * 获得applet.
     * 
     * @return JApplet
     */
    public JApplet getApplet() {
        return this.containedApplet;
    }

    /**
     * 获得codebase位置.
     * 
     * @return URL
     */
    @Override
    public URL getCodeBase() {
        return getApplet().getCodeBase();
    }

    /**
     * 获得documentBase位置.
     * 
     * @return URL
     */
    @Override
    public URL getDocumentBase() {
        return getApplet().getDocumentBase();
    }

    /**
     * 获得parameter.
     * 
     * @param name String
     * @return String
     */
    @Override
    public String getParameter(String name) {
        // Local values set through setParameter take precedence. The applet is consulted only when
        // no local value exists and an applet is set, and the result may be null.
        String o = (String) htParameter.get(name);
        if (o == null && getApplet() != null)
            o = getApplet().getParameter(name);

        return o;
    }

    /**
     * 获得appletContiner.
     * 
     * @return AppletContainer
     */
    public AppletContainer getAppletContainer() {
        // Throws ClassCastException when the stored applet is not an AppletContainer.
        return (AppletContainer) containedApplet;
    }

    /**
     * 判断状态.
     * 
     * @return boolean
     */
    @Override
    public boolean isActive() {
        return getApplet().isActive();
    }

    /**
     * 设置parameter对应的value.
     * 
     * @param name String,key
     * @param value String
     */
    public void setParameter(String name, String value) {
        // Hashtable rejects a null name or value with NullPointerException.
        htParameter.put(name, value);
    }

}
