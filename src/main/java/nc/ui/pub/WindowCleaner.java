/*
 * Closes windows in three passes, in this order: the windows owned by the given window, the
 * windows owned by Swing's shared owner frame, and every open Frame whose class name begins with
 * "nc.". Frames whose exact class is one of the three listed in classes are kept; subclasses of
 * those classes are not exempt. Each closed window is hidden and then disposed.
 */
package nc.ui.pub;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

import nc.servlet.call.NCPreformanceFrame;
import nc.starter.test.AppletViewer;
import nc.starter.test.JStarter;

public class WindowCleaner {
	private static Frame sharedFrame = null;

	private static Class[]classes={
		    JStarter.class,
		    AppletViewer.class,
		    NCPreformanceFrame.class
	};
	/**
	 * 关闭窗口所属的子窗口、共享Frame的子窗口以及nc的Frame
	 * @param window
	 */
	public static void windowCleaner(Window window) {
		clearWindow(window);
		clearSharedFrameWindows();
		clearFrames();
	}

	private static void clearWindow(Window window) {
		Window[] windows = window.getOwnedWindows();
		int count = windows == null ? 0 : windows.length;
		for (int i = 0; i < count; i++) {
			Window win = windows[i];
			win.setVisible(false);
			win.dispose();
		}
	}

	private static void clearSharedFrameWindows() {
		Frame frame = getSharedFrame();
		if (frame != null)
			clearWindow(frame);
	}

	private static void clearFrames() {
		Frame[] frames = Frame.getFrames();
		int count = frames == null ? 0 : frames.length;
		for (int i = 0; i < count; i++) {
			Frame frame = frames[i];
			//需要排除一下
			if(shouldClearFrames(frame)){
				frame.setVisible(false);
				frame.dispose();
			}
		}
	}
	
	/**
	 * 
	 *<p>判断Frame是否需要清除：nc包下且不在排除列表中的Frame</p>
	 * @return boolean
	 * @param frame
	 */
	private static boolean shouldClearFrames(Frame frame) {
		boolean b=frame.getClass().getName().startsWith("nc.");
		//windowCleaner 时，不需要清除的窗体
		if(b){
			for(int i=0;i<classes.length && b;i++){
				if(frame.getClass().equals(classes[i])){
					b=false;
				}
			}
		}
		return b;
	}

	/**
	 * Reads Swing's package-private shared owner frame through reflection and caches it in a
	 * static field. If the call fails, the stack trace is printed and null is returned, and
	 * because the field is still null the lookup runs again on the next call.
	 */
	private static Frame getSharedFrame() {
		if (sharedFrame == null) {
			try {
				Method getSharedFrame = SwingUtilities.class.getDeclaredMethod("getSharedOwnerFrame");
				getSharedFrame.setAccessible(true);
				// getSharedOwnerFrame is static, so the receiver passed to invoke is ignored.
				sharedFrame = (Frame) getSharedFrame.invoke(SwingUtilities.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sharedFrame;
	}
}
