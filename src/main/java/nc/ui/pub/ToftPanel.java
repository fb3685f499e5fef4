/*
 * The base class for a node's user interface. Requests to the framework are sent as MessageEvents,
 * typed by number, to the registered MessageListeners: hints, errors, warnings, button changes,
 * and button-bar key navigation. The framework calls back into onButtonClicked, checkPrerequisite,
 * postInit and onClosing. The button array from setButtons is kept so hotkeys can be applied to it
 * and its child groups.
 */
package nc.ui.pub;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import nc.ui.pub.beans.UIPanel;
import nc.ui.sf.menuext.FuncMenuExtends;
import nc.vo.pub.hotkey.HotkeyRegisterVO;

/**
 * 功能节点的界面基类。节点放在 FramePanel 中，通过消息（MessageEvent）让框架设置按钮、显示提示和错误；
 * 框架把按钮条的点击交给 onButtonClicked，关闭前问 onClosing。
 */
public abstract class ToftPanel extends UIPanel {

	/**
	 * Set by the FramePanel constructor or by setFrame. It stays null for a node built with the
	 * no-arg constructor until setFrame is called.
	 */
	private FramePanel m_frame = null;

	/**
	 * Holds only MessageListeners, as class/listener pairs.
	 */
	private EventListenerList m_listeners = new EventListenerList();

	/**
	 * The last array passed to setButtons; it may be null.
	 */
	private ButtonObject[] m_buttons = null;

	private ArrayList<FuncMenuExtends> m_alFuncMenuExtends = null;

	private HotkeyRegisterVO[] m_hotKeyVOs = null;

	public ToftPanel() {
		super();
		setLayout(new BorderLayout());
	}

	public ToftPanel(FramePanel fp) {
		this();
		m_frame = fp;
	}

	/** 节点标题 */
	public abstract String getTitle();

	/** 按钮条上的按钮被点击 */
	public abstract void onButtonClicked(ButtonObject bo);

	public FramePanel getFrame() {
		return m_frame;
	}

	public void setFrame(FramePanel frame) {
		m_frame = frame;
	}

	public String getModuleCode() {
		// With no frame attached yet, the module code is null.
		return m_frame == null ? null : m_frame.getModuleCode();
	}

	public ClientEnvironment getClientEnvironment() {
		return ClientEnvironment.getInstance();
	}

	public void addMessageListener(MessageListener l) {
		m_listeners.add(MessageListener.class, l);
	}

	public void removeMessageListener(MessageListener l) {
		m_listeners.remove(MessageListener.class, l);
	}

	protected void fireMessage(int type, Object content) {
		MessageEvent e = new MessageEvent(this, type, content);
		Object[] ls = m_listeners.getListenerList();
		// The EventListenerList array alternates class and listener, so stepping back by two
		// visits the most recently added listener first.
		for (int i = ls.length - 2; i >= 0; i -= 2) {
			if (ls[i] == MessageListener.class)
				((MessageListener) ls[i + 1]).messageReceived(e);
		}
	}

	/** 状态条提示 */
	public void showHintMessage(String hint) {
		// A null hint is sent as "", so listeners never receive null content for types 0, 1 and 8.
		fireMessage(0, hint == null ? "" : hint);
	}

	/** 错误对话框 */
	public void showErrorMessage(String msg) {
		fireMessage(1, msg == null ? "" : msg);
	}

	/** 警告对话框 */
	public void showWarningMessage(String msg) {
		fireMessage(8, msg == null ? "" : msg);
	}

	/** 设置按钮条上的按钮 */
	public void setButtons(ButtonObject[] buttons) {
		m_buttons = buttons;
		// Clearing the buttons sends "" rather than null. The Object cast lets the conditional mix
		// a String and an array.
		fireMessage(5, buttons == null ? (Object) "" : buttons);
	}

	/** 节点当前的按钮 */
	public ButtonObject[] getSysButtons() {
		return m_buttons;
	}

	/** 按钮状态改变后刷新按钮条 */
	public void updateButtons() {
		fireMessage(6, null);
	}

	public void updateButton(ButtonObject bo) {
		fireMessage(4, bo);
	}

	public void handleButtonEvent(ButtonObject bo) {
		// The framework's click entry point, which hands the button to the node's abstract
		// handler.
		onButtonClicked(bo);
	}

	public ArrayList<FuncMenuExtends> getALFuncMenuExtends() {
		return m_alFuncMenuExtends;
	}

	public void setALFuncMenuExtends(ArrayList<FuncMenuExtends> alFuncMenuExtends) {
		m_alFuncMenuExtends = alFuncMenuExtends;
	}

	public HotkeyRegisterVO[] getHotKeyVOs() {
		return m_hotKeyVOs;
	}

	public void setHotKeyVOs(HotkeyRegisterVO[] hotKeyVOs) {
		m_hotKeyVOs = hotKeyVOs;
	}

	/** 热键登记表中本节点按钮的热键写到按钮上（按按钮编码对应） */
	public void initHotkeys() {
		// Both the hotkey records and the buttons must be set. Calling this before setButtons does
		// nothing.
		if (m_hotKeyVOs == null || m_buttons == null)
			return;
		for (int i = 0; i < m_hotKeyVOs.length; i++)
			applyHotkey(m_buttons, m_hotKeyVOs[i]);
	}

	private void applyHotkey(ButtonObject[] bos, HotkeyRegisterVO vo) {
		for (int i = 0; bos != null && i < bos.length; i++) {
			// Buttons match when their code equals the record's button_name. Every matching button
			// in the tree gets the hotkey, not only the first one.
			if (bos[i].getCode() != null && bos[i].getCode().equals(vo.getButton_name())) {
				bos[i].setHotKey(vo.getHotkey());
				// A null modifier value is stored as 0, meaning no modifier keys.
				bos[i].setModifiers(vo.getAlt_meta_ctrl_shift() == null ? 0 : vo.getAlt_meta_ctrl_shift().intValue());
				bos[i].setDisplayHotkey(vo.getDisplay());
			}
			// Recurses into each button's child group, whether or not the button itself matched; a
			// null group ends the recursion.
			applyHotkey(bos[i].getChildButtonGroup(), vo);
		}
	}

	/** 节点加入框架后调用 */
	public void postInit() {
	}

	/** 打开前的条件检查；null 表示可以打开，否则为不能打开的原因 */
	public String checkPrerequisite() {
		// The default lets every node open.
		return null;
	}

	public String getStatusHintStr() {
		return null;
	}

	/** 按 isshowMenuPanel/isshowTitlePanel 显示或隐藏框架的按钮条和标题 */
	public void setMenuAndTilte() {
		// With no frame, the call does nothing.
		if (m_frame != null)
			m_frame.setMenuAndTilte(this);
	}

	public boolean isshowMenuPanel() {
		return true;
	}

	public boolean isshowTitlePanel() {
		return true;
	}

	/** 关闭前调用；返回 false 时不关闭 */
	public boolean onClosing() {
		return true;
	}

	/** 窗口已关闭；在页签中关闭时事件为 null */
	public void windowClosed(WindowEvent e) {
	}

	/** 节点内的组合键 */
	public void hotKeyPressed(KeyStroke hotKey, KeyEvent e) {
	}

	/** 把按钮条的键盘导航交给框架：Shift 取焦点，回车执行，左右移动，下箭头展开菜单 */
	public void buttonBarFocus(KeyStroke hotKey, KeyEvent e) {
		// Shift and Alt both send type 13. Keys other than the five listed send nothing.
		switch (hotKey.getKeyCode()) {
		case KeyEvent.VK_SHIFT:
		case KeyEvent.VK_ALT:
			fireMessage(13, null);
			break;
		case KeyEvent.VK_ENTER:
			fireMessage(14, null);
			break;
		case KeyEvent.VK_LEFT:
			fireMessage(15, null);
			break;
		case KeyEvent.VK_RIGHT:
			fireMessage(16, null);
			break;
		case KeyEvent.VK_DOWN:
			fireMessage(17, null);
			break;
		}
	}
}
