/*
 * A JDialog whose showModal blocks until the dialog is hidden, then returns the code that closeOK,
 * closeCancel or setResult left in m_nResult. The window's close box and the cancel button made by
 * createOKCancelPanel both go through closeCancel, and close only hides the dialog. destroy is the
 * call that releases it.
 */
package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import nc.ui.ml.NCLangRes;

/**
 * NC 对话框。showModal() 模式显示并返回结果：ID_OK(1) 确定，ID_CANCEL(2) 取消。
 */
public class UIDialog extends JDialog implements KeyListener {

	public static final int ID_OK = 1;

	public static final int ID_CANCEL = 2;

	/**
	 * showModal resets this to ID_CANCEL each time, so hiding the dialog without closeOK or
	 * setResult counts as cancelled.
	 */
	private int m_nResult = ID_CANCEL;

	/**
	 * The container given to the constructor, used as the reference for centring. It is null for
	 * the constructors that take an owner window directly.
	 */
	private Component m_parent = null;

	public UIDialog() {
		super((Frame) null);
	}

	public UIDialog(Container parent) {
		// The owner is the window that contains parent. A parent that is not yet inside a window
		// gives an ownerless dialog.
		super(getOwnerWindow(parent));
		m_parent = parent;
	}

	public UIDialog(Container parent, String title) {
		this(parent);
		setTitle(title);
	}

	public UIDialog(Frame owner) {
		super(owner);
	}

	public UIDialog(Frame owner, String title) {
		super(owner, title);
	}

	public UIDialog(Dialog owner) {
		super(owner);
	}

	public UIDialog(Dialog owner, String title) {
		super(owner, title);
	}

	/**
	 * 取容器所在的窗口作为对话框的属主。
	 */
	private static Window getOwnerWindow(Container parent) {
		// A null parent casts to a null Window, and a Window parent is its own owner.
		if (parent == null || parent instanceof Window)
			return (Window) parent;
		return SwingUtilities.getWindowAncestor(parent);
	}

	/**
	 * 模式显示对话框，关闭后返回结果(ID_OK 或 ID_CANCEL)。
	 */
	public int showModal() {
		m_nResult = ID_CANCEL;
		setModal(true);
		Component relative = m_parent != null ? m_parent : getOwner();
		// Only a dialog still at (0,0) is centred. If the reference component isn't showing, the
		// dialog is centred on the screen instead.
		if (getX() == 0 && getY() == 0)
			setLocationRelativeTo(relative != null && relative.isShowing() ? relative : null);
		// Because the dialog is modal, setVisible blocks here until close hides it, so the value
		// returned next is the one set while it was open.
		setVisible(true);
		return m_nResult;
	}

	/** 关闭窗口由 closeCancel 处理，不先隐藏 */
	protected void dialogInit() {
		super.dialogInit();
		// Without this the dialog would hide itself on the close box by default. A subclass that
		// overrides closeCancel to refuse could then not keep it open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/** 关闭窗口即取消（子类可以在 closeCancel 中拒绝） */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// The event first goes through the normal processing in super, and only then is
		// WINDOW_CLOSING turned into a cancel.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			closeCancel();
	}

	public void closeOK() {
		setResult(ID_OK);
		close();
	}

	public void closeCancel() {
		setResult(ID_CANCEL);
		close();
	}

	/**
	 * 右对齐的确定、取消按钮：确定交给 onOK，取消即 closeCancel。
	 */
	protected JPanel createOKCancelPanel(ActionListener onOK) {
		UIButton ok = new UIButton();
		ok.setText(NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000044"));
		ok.addActionListener(onOK);
		UIButton cancel = new UIButton();
		cancel.setText(NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000008"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeCancel();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		return buttons;
	}

	/**
	 * 关闭(隐藏)对话框，结果保持不变。
	 */
	public void close() {
		setVisible(false);
	}

	/**
	 * 释放对话框的资源。
	 */
	public void destroy() {
		dispose();
	}

	public int getResult() {
		return m_nResult;
	}

	public void setResult(int result) {
		m_nResult = result;
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
