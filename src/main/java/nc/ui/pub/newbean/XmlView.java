/*
 * Paints the text of each line by splitting it with one regular expression and coloring each match
 * by which group matched. Text between matches is drawn in black. Each piece is drawn with tab
 * expansion, and the returned x feeds the next piece, so the pieces sit end to end.
 */
package nc.ui.pub.newbean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

/**
 * 按行画 XML 文本：标签名蓝色，属性名红色，属性值绿色，注释灰色，其余黑色。
 */
public class XmlView extends PlainView {

	private static final Color TAG = new Color(0, 0, 160);

	private static final Color ATTR_NAME = new Color(160, 0, 0);

	private static final Color ATTR_VALUE = new Color(0, 128, 0);

	private static final Color COMMENT = Color.gray;

	/** 注释 | 标签开头(含名字) | 属性名= | 引号中的值 | 标签结尾 */
	private static final Pattern TOKENS = Pattern.compile(
			"(<!--.*?-->)|(</?[\\w:.\\-?!]*)|([\\w:.\\-]+\\s*=)|(\"[^\"]*\"|'[^']*')|(/?\\??>)");

	public XmlView(Element elem) {
		super(elem);
	}

	protected float drawUnselectedText(Graphics2D g, float x, float y, int p0, int p1)
			throws BadLocationException {
		Document doc = getDocument();
		// Example: for <a b="1"> the matches are <a (tag color), b= (attribute-name color), "1"
		// (value color) and > (tag color).
		String text = doc.getText(p0, p1 - p0);
		Matcher m = TOKENS.matcher(text);
		int pos = 0;
		while (m.find()) {
			if (m.start() > pos)
				x = drawPart(g, x, y, p0 + pos, m.start() - pos, Color.black);
			// Group 2 (tag start) and group 5 (tag end) both fall through to TAG.
			Color c = m.group(1) != null ? COMMENT : m.group(3) != null ? ATTR_NAME
					: m.group(4) != null ? ATTR_VALUE : TAG;
			x = drawPart(g, x, y, p0 + m.start(), m.end() - m.start(), c);
			pos = m.end();
		}
		// Covers text after the last match, or the whole range when nothing matched.
		if (pos < text.length())
			x = drawPart(g, x, y, p0 + pos, text.length() - pos, Color.black);
		return x;
	}

	private float drawPart(Graphics2D g, float x, float y, int offset, int length, Color color)
			throws BadLocationException {
		Segment seg = new Segment();
		// Reads into a Segment instead of building a String. The document offset is passed on so
		// that tab stops are measured from the piece's real position.
		getDocument().getText(offset, length, seg);
		g.setColor(color);
		return Utilities.drawTabbedText(seg, x, y, g, this, offset);
	}
}
