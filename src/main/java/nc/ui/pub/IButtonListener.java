/*
 * A listener whose single callback receives the ButtonEvent of a button-bar click.
 */
package nc.ui.pub;

/**
 * 按钮条点击事件的监听者。
 */
public interface IButtonListener extends java.util.EventListener {
	public void buttonClicked(ButtonEvent e);
}
