/*
 * Holds three process-wide client flags in one lazily created instance: menu-button
 * auto-registration, the performance-monitor extension and whether the auto test has started. All
 * start false, and the first getInstance call may set the started flag from a system property. The
 * flags are kept only in memory.
 */
package nc.ui.pub.ccp;

@SuppressWarnings("all")
public class ClientCtrlParas {
	private static ClientCtrlParas instance = null;
	private boolean m_isAutoRegisterMenubutton = false;
	private boolean m_isUsePerformanceMonitorExt = false;

	private boolean m_bHasStartAutoTest = false;

	/**
	 * The private constructor means instances come only from getInstance.
	 */
	private ClientCtrlParas() {
		super();
	}

	public static ClientCtrlParas getInstance() {
		if (instance == null) {
               instance = new ClientCtrlParas();
               // system property autoTest=Y marks the auto test as already started
               String strAutoTest = System.getProperty("autoTest");
               // The check ignores case, so "y" also counts; any other value, or no property,
               // leaves the flag false.
               if(strAutoTest != null && strAutoTest.equalsIgnoreCase("Y")){
                   instance.setHasStartAutoTest(true);
               }
           }
		return instance;
	}

	public boolean isAutoRegisterMenubutton() {
		return m_isAutoRegisterMenubutton;
	}

	public boolean isHasStartAutoTest() {
		return m_bHasStartAutoTest;
	}

	public boolean isUsePerformanceMonitorExt() {
		return m_isUsePerformanceMonitorExt;
	}

	/**
	 * Protected, so apart from subclasses only classes in this package, such as the settings
	 * panel, can change this flag.
	 */
	protected void setAutoRegisterMenubutton(boolean newIsAutoRegisterMenubutton) {
		m_isAutoRegisterMenubutton = newIsAutoRegisterMenubutton;
	}

	public void setHasStartAutoTest(boolean newHasStartAutoTest) {
		m_bHasStartAutoTest = newHasStartAutoTest;
	}

	public void setUsePerformanceMonitorExt(boolean newIsUsePerformanceMonitorExt) {
		m_isUsePerformanceMonitorExt = newIsUsePerformanceMonitorExt;
	}
}
