/*
 * Tooltip helpers for buttons and labels. An explicit non-empty tip wins; otherwise the full text
 * is returned only when it is wider than the component, so that clipped text can be read.
 */
package nc.ui.pub.beans;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * 工具条提示：设置了提示就用提示，否则在文字显示不全时以全文作提示。
 */
public class TooltipUtil {

	private TooltipUtil() {
	}

	public static String getTip4Button(AbstractButton button, String tip) {
		if (tip != null && tip.length() > 0)
			return tip;
		return getTruncatedText(button.getText(), button.getPreferredSize().width, button.getWidth());
	}

	public static String getTip4Label(JLabel label, String tip) {
		if (tip != null && tip.length() > 0)
			return tip;
		return getTruncatedText(label.getText(), label.getPreferredSize().width, label.getWidth());
	}

	private static String getTruncatedText(String text, int prefWidth, int width) {
		// Returns null for empty text, for a component not yet laid out (width 0), or when the
		// text fits. For example, preferred width 120 and actual width 80 returns the text.
		if (text == null || text.length() == 0 || width <= 0 || prefWidth <= width)
			return null;
		return text;
	}
}
