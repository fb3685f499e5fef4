package nc.ui.pub.beans.bill;

/**
 * KeyListener的快捷键实现
 */
public interface IBillCardPanelKeyListener 
{
	/**
	 * 处理快捷键事件
	 */
	public abstract void processShortKeyEvent( java.awt.event.KeyEvent e);

}
