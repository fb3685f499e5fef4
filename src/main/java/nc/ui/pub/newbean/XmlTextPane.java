/*
 * Text pane whose editor kit supplies an XmlViewFactory for building the views that paint the
 * text. The kit reports its content type as text/xml.
 */
package nc.ui.pub.newbean;

import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/**
 * 显示 XML 文本的面板：标签、属性、属性值和注释分色显示（XmlViewFactory / XmlView）。
 */
public class XmlTextPane extends JTextPane {

	public XmlTextPane() {
		super();
		setEditorKit(new XmlEditorKit());
	}

	static class XmlEditorKit extends StyledEditorKit {
		private final ViewFactory factory = new XmlViewFactory();

		public ViewFactory getViewFactory() {
			return factory;
		}

		public String getContentType() {
			return "text/xml";
		}
	}
}
