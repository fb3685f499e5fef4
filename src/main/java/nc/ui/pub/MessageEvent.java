package nc.ui.pub;

/**
 * 功能节点发给框架的消息：0 提示，1 错误，8 警告，4 更新一个按钮，5 设置按钮，6 更新按钮，
 * 11/12 显示/隐藏下拉菜单，13-17 按钮条的键盘导航。
 */
public class MessageEvent extends java.util.EventObject {

	private int m_type = 0;

	/**
	 * Content depends on type: text for 0, 1 and 8, buttons for 4 and 5, and null for 6 and 13 to
	 * 17.
	 */
	private Object m_content = null;

	public MessageEvent(Object source, int type, Object content) {
		super(source);
		m_type = type;
		m_content = content;
	}

	public int getMessageType() {
		return m_type;
	}

	public Object getMessageContent() {
		return m_content;
	}
}
