/*
 * Base class for panel extensions. It holds the ToftPanel it was attached to and offers empty
 * hooks for UI initialization and for mouse, motion, key and focus events, so a subclass overrides
 * only what it needs.
 */
package nc.ui.sf.menuext;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import nc.ui.pub.ToftPanel;

/**
 * 功能节点的界面扩展。按 FuncMenuExtConfig 的配置挂到节点上，节点界面建好后调用 postUIInit；
 * AwtEventHandler 把节点内的鼠标、键盘和焦点事件转给它。子类覆盖需要的方法。
 */
public abstract class FuncMenuExtends {

	/**
	 * Null until FuncMenuExtConfig sets it, which it does right after creating the instance.
	 */
	private ToftPanel toftPanel = null;

	public ToftPanel getToftPanel() {
		return toftPanel;
	}

	public void setToftPanel(ToftPanel toftPanel) {
		this.toftPanel = toftPanel;
	}

	/** 节点界面初始化完成后调用 */
	public void postUIInit() {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
	}
}
