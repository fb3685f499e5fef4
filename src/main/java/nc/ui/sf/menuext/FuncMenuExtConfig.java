/*
 * A lazily created singleton that reads a properties file from the class path once. For each
 * function panel it creates the extension classes listed under the wildcard key and under the
 * module code, and hands each one the panel. The first time a returned list is non-empty, a single
 * global AWT listener for mouse, motion, key and focus events is added; the flag stops it from
 * being added twice.
 */
package nc.ui.sf.menuext;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import nc.bs.logging.Logger;
import nc.ui.pub.ToftPanel;

/**
 * 功能节点扩展的配置：类路径上的 nc/ui/sf/menuext/funcmenuext.properties，
 * 键为功能编码（"*" 对所有节点），值为逗号分隔的 FuncMenuExtends 子类名。
 * 第一次有节点挂上扩展时登记 AwtEventHandler，把节点内的事件转给扩展。
 */
public class FuncMenuExtConfig {

	private static final String CONFIG = "nc/ui/sf/menuext/funcmenuext.properties";

	private static FuncMenuExtConfig instance = null;

	private Properties config = new Properties();

	private boolean handlerRegistered = false;

	private FuncMenuExtConfig() {
		// A missing resource leaves the properties empty, so every lookup yields no extensions.
		// Load errors are logged, not thrown.
		InputStream in = FuncMenuExtConfig.class.getClassLoader().getResourceAsStream(CONFIG);
		if (in != null) {
			try {
				config.load(in);
				in.close();
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
	}

	public static synchronized FuncMenuExtConfig getInstance() {
		if (instance == null)
			instance = new FuncMenuExtConfig();
		return instance;
	}

	public ArrayList<FuncMenuExtends> getFuncMenuExtends(ToftPanel tp, String moduleCode) {
		ArrayList<FuncMenuExtends> al = new ArrayList<FuncMenuExtends>();
		// Wildcard entries come first, then module entries. A class named under both keys is
		// created twice.
		addExtends(al, tp, config.getProperty("*"));
		if (moduleCode != null)
			addExtends(al, tp, config.getProperty(moduleCode));
		if (al.size() > 0)
			registerHandler();
		return al;
	}

	private void addExtends(ArrayList<FuncMenuExtends> al, ToftPanel tp, String classNames) {
		if (classNames == null)
			return;
		String[] names = classNames.split(",");
		// Blank items, as from "a,,b" or a trailing comma, are skipped. A class that cannot be
		// loaded, created or cast is logged and left out, and the rest are still added.
		for (int i = 0; i < names.length; i++) {
			if (names[i].trim().length() == 0)
				continue;
			try {
				// newInstance needs an accessible no-argument constructor.
				FuncMenuExtends ext = (FuncMenuExtends) Class.forName(names[i].trim()).newInstance();
				ext.setToftPanel(tp);
				al.add(ext);
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Synchronized so that the flag check and the registration happen together, even when panels
	 * open on different threads.
	 */
	private synchronized void registerHandler() {
		if (handlerRegistered)
			return;
		Toolkit.getDefaultToolkit().addAWTEventListener(new AwtEventHandler(),
				AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
						| AWTEvent.FOCUS_EVENT_MASK);
		handlerRegistered = true;
	}
}
