/*
 * A toolbar-style button with its text centred below the icon, zero margin and "JToolBar" as
 * default caption, registered with the shared tooltip manager. A default icon from a classpath
 * resource is applied later on the event thread, only if no icon has been set by then. The
 * translate property behaves as in UIToggleButton, with isTranslate always returning true.
 */
package nc.ui.pub.beans;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class UIToolBarButton extends JButton {

	private boolean fieldTranslate = true;

public UIToolBarButton() {

	super();
	try {
		//没有图标时使用默认图标
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {					
				if (getIcon() == null){
					URL url = getClass().getResource("/GIF/jtlbtn32.gif");
					if (url != null) {
						setIcon(new ImageIcon(url));
					}
				}
			}
		});
	} catch(Exception e) {
		e.printStackTrace();
	}
	
	setHorizontalTextPosition (SwingConstants.CENTER);
	setVerticalTextPosition   (SwingConstants.BOTTOM);
	// Placeholder caption that callers replace through setText.
	setText("JToolBar");	
	// Zero margin keeps the button tight around its icon and text.
	setMargin(new Insets(0, 0, 0, 0));
	ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
	toolTipManager.registerComponent(this);
}



/**
 * 得到当前按钮的文本。
 * @return java.lang.String
 */
public String getText() {
	return super.getText();
}

/**
 * 得到当前的工具提示。
 * @return java.lang.String
 */
public String getToolTipText() {
	return super.getToolTipText();
}

/**
 * 得到当前的工具提示。
 * @return java.lang.String
 */
public String getToolTipText(MouseEvent e) {
	return super.getToolTipText(e);
}

/**
 * 得到当前控件的原始文本，不经过翻译的。
 * @return String
 */
public String getUntranslatedText() {
	return super.getText();
}

/**
 * 是否翻译。
 */
public boolean isTranslate() {
	return fieldTranslate;
}

/**
 * 设置是否翻译（不做任何处理）。
 */
public void setTranslate(boolean translate) {


}
}
