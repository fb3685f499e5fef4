/*
 * Opens a registered function node in one of three windows: a frame, a dialog, or a tab on the
 * desktop. The public open methods all go through open, which runs openImpl on the Swing event
 * thread, either right away or queued. openImpl first builds a FramePanel around the node's
 * ToftPanel by reflection and stops if the node's checkPrerequisite refuses. It then wraps the
 * panel in a window and links the two. It registers the window in the client's open modules and on
 * the server, logs the entry when a desktop exists, and finally shows the window. The desktop busy
 * flag is cleared on every path, including errors.
 */
package nc.ui.pub;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.Constructor;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.funcreg.FuncRegTree;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.user.UserPowerVO;

/**
 * 打开功能节点：按注册的类名创建 ToftPanel，放进 FramePanel，再放进框架窗口、对话框或桌面页签，
 * 登记到已打开模块（客户端和服务器）后显示。都在事件线程中进行：synOpen 为真时打开完毕再返回，
 * 否则排到事件队列中打开。打开结束后清除桌面的忙标志。
 */
public class FuncNodeStarter {

	/**
	 * Only static entry points exist, so the class is never instantiated.
	 */
	private FuncNodeStarter() {
	}

	public static void openFrame(FuncRegisterVO frVO, int busiOperate, Object msgVo, Component parent,
			boolean synOpen) {
		// Same as the linked variant, with no link listener.
		openLinkedFrame(frVO, busiOperate, msgVo, parent, synOpen, null);
	}

	public static void openDialog(FuncRegisterVO frVO, int busiOperate, Object msgVo, Component parent,
			boolean synOpen, boolean modal) {
		openLinkedDialog(frVO, busiOperate, msgVo, parent, synOpen, modal, null);
	}

	public static void openNodeInTabbedPane(FuncRegisterVO frVO, Component parent, boolean synOpen) {
		// Opens with busiOperate -1 and no message object, passing both to the tab variant.
		openLinkedTabbedPane(frVO, -1, null, parent, synOpen, null);
	}

	public static void openLinkedFrame(FuncRegisterVO frVO, int busiOperate, Object msgVo, Component parent,
			boolean synOpen, LinkListener linkListener) {
		// Forwards to open with the frame window type; modal is always false for frames.
		open(frVO, busiOperate, parent, synOpen, IFuncWindow.WINDOW_TYPE_FRAME, false);
	}

	public static void openLinkedDialog(FuncRegisterVO frVO, int busiOperate, Object msgVo, Component parent,
			boolean synOpen, boolean modal, LinkListener linkListener) {
		// The dialog variant is the only one that passes the caller's modal flag through.
		open(frVO, busiOperate, parent, synOpen, IFuncWindow.WINDOW_TYPE_DLG, modal);
	}

	public static void openLinkedTabbedPane(FuncRegisterVO frVO, int busiOperate, Object msgVo, Component parent,
			boolean synOpen, LinkListener linkListener) {
		// Asks for a tab; createWindow falls back to a frame when there is no desktop tab pane.
		open(frVO, busiOperate, parent, synOpen, IFuncWindow.WINDOW_TYPE_TAB, false);
	}

	private static void open(final FuncRegisterVO frVO, final int busiOperate, final Component parent,
			boolean synOpen, final int windowType, final boolean modal) {
		// The parameters are final so the anonymous Runnable can capture them for a later run on
		// the event thread.
		Runnable run = new Runnable() {
			public void run() {
				openImpl(frVO, busiOperate, parent, windowType, modal);
			}
		};
		// There are three cases. Asynchronous opens are queued with invokeLater. Synchronous calls
		// already on the event thread run inline, because invokeAndWait would throw there.
		// Synchronous calls from other threads block until the node is open.
		if (!synOpen)
			SwingUtilities.invokeLater(run);
		else if (SwingUtilities.isEventDispatchThread())
			run.run();
		else {
			try {
				// Exceptions from the wait or from the run are only logged, so the caller returns
				// normally even if opening failed.
				SwingUtilities.invokeAndWait(run);
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * 打开一个节点，返回它的窗口；节点类不能创建或前提检查不通过时为 null。
	 */
	private static IFuncWindow openImpl(FuncRegisterVO frVO, int busiOperate, Component parent, int windowType,
			boolean modal) {
		IFuncWindow win = null;
		try {
			// A null result means the prerequisite check refused. Nothing has been registered yet,
			// so there is nothing to undo.
			FramePanel fp = createFramePanel(frVO, busiOperate, parent);
			if (fp == null)
				return null;
			win = createWindow(fp, frVO, parent, windowType, modal);
			// The panel must know its window before showWindow, which is the last step.
			fp.setParentFuncWindow(win);
			// Registration happens only after the window was built, so a failure while creating it
			// leaves no entry in the open modules.
			ClientEnvironment.getInstance().getOpenModules().add(win);
			addServerModule(frVO);
			if (Desktop.getApplet() != null)
				Desktop.getApplet().getLog().insertLog(nc.vo.sm.log.OperatelogVO.ENTER_FUNCTION, frVO, null);
			// The flag is cleared before showWindow, and again in finally so that thrown errors
			// also clear it.
			setDesktopBusy(false);
			win.showWindow();
		} catch (Throwable e) {
			Logger.error(e.getMessage(), e);
			// If the throwable has no message, its toString is shown instead.
			MessageDialog.showErrorDlg(parent, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
					String.valueOf(e.getMessage() == null ? e : e.getMessage()));
		} finally {
			setDesktopBusy(false);
		}
		return win;
	}

	private static FramePanel createFramePanel(FuncRegisterVO frVO, int busiOperate, Component parent)
			throws Exception {
		// The registered class name is trimmed before loading. Load failures, and a class that is
		// not a ToftPanel (a ClassCastException below), propagate to openImpl, which shows the
		// error dialog.
		Class c = Class.forName(frVO.getClassName().trim());
		FramePanel fp = new FramePanel();
		fp.setFuncRegisterVO(frVO);
		fp.setLinkType(busiOperate);
		ToftPanel tp = null;
		try {
			// A public constructor taking the FramePanel is preferred. Only when none exists is
			// the public no-arg constructor used.
			Constructor cs = c.getConstructor(new Class[] { FramePanel.class });
			tp = (ToftPanel) cs.newInstance(new Object[] { fp });
		} catch (NoSuchMethodException e) {
			tp = (ToftPanel) c.newInstance();
		}
		// The node is constructed before its prerequisite is checked. A refused node is shown the
		// reason and never added to the panel.
		String msg = tp.checkPrerequisite();
		if (msg != null) {
			MessageDialog.showErrorDlg(parent, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"), msg);
			return null;
		}
		fp.addClientPanel(tp);
		return fp;
	}

	private static IFuncWindow createWindow(FramePanel fp, FuncRegisterVO frVO, Component parent, int windowType,
			boolean modal) {
		String title = FuncRegTree.getFunTransStr(frVO.getFunCode(), frVO.getFunName());
		// With a desktop tab pane the node becomes a FuncNodePanel tab. Otherwise windowType is
		// changed to frame and execution falls through to the frame case.
		if (windowType == IFuncWindow.WINDOW_TYPE_TAB) {
			ExtTabbedPane tab = Desktop.getApplet() == null ? null : Desktop.getApplet().getDesktopTabbedPane();
			if (tab != null)
				return new FuncNodePanel(tab, fp);
			// 没有桌面时用框架窗口
			windowType = IFuncWindow.WINDOW_TYPE_FRAME;
		}
		if (windowType == IFuncWindow.WINDOW_TYPE_DLG) {
			// The dialog is owned by the frame that contains parent. For a null parent,
			// JOptionPane supplies its shared root frame.
			Frame owner = JOptionPane.getFrameForComponent(parent);
			return new FuncNodeDialog(owner, title, modal, fp);
		}
		return new FuncNodeFrame(title, fp);
	}

	/** 服务器端登记该用户打开的模块；关闭时 FramePanel 注销 */
	private static void addServerModule(FuncRegisterVO frVO) {
		// Any failure here is logged and swallowed, so a server error does not stop the node from
		// opening.
		try {
			ClientEnvironment ce = ClientEnvironment.getInstance();
			// Without a logged-in user, nothing is sent to the server.
			if (ce.getUser() == null)
				return;
			UserPowerVO vo = new UserPowerVO();
			vo.setUserId(ce.getUser().getPrimaryKey());
			vo.setFunCode(frVO.getFunCode());
			vo.setFunName(frVO.getFunName());
			// With no current corporation, the record carries a null pk_corp.
			vo.setPk_corp(ce.getCorporation() == null ? null : ce.getCorporation().getPk_corp());
			SFServiceFacility.getServiceProviderService().addUserModule(vo);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Without a desktop applet there is no busy flag to set.
	 */
	private static void setDesktopBusy(boolean busy) {
		if (Desktop.getApplet() != null)
			Desktop.getApplet().setBusy(busy);
	}
}
