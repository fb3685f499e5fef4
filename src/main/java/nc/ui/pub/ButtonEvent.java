package nc.ui.pub;

/**
 * 按钮条发给功能框架的按钮点击事件。按钮可以为空；时间戳用于丢弃处理期间积压的点击。
 */
public class ButtonEvent implements java.io.Serializable {

	private ButtonObject m_bo = null;

	private long m_when = 0;

	/** 以当前时间为事件时间 */
	public ButtonEvent(ButtonObject bo) {
		this(bo, System.currentTimeMillis());
	}

	public ButtonEvent(ButtonObject bo, long when) {
		super();
		m_bo = bo;
		m_when = when;
	}

	public ButtonObject getButtonObject() {
		return m_bo;
	}

	public long getWhen() {
		return m_when;
	}
}
