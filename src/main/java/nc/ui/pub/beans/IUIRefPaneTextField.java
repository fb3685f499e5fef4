package nc.ui.pub.beans;

import java.awt.event.FocusListener;

/**
 * 参照框中的文本框。
 */
public interface IUIRefPaneTextField {

	/** 设置(替换)参照框加在文本框上的焦点监听，null 为去掉 */
	void setFl(FocusListener fl);

	/** 去掉对参照框的引用 */
	void setUIRefPaneNull();
}
