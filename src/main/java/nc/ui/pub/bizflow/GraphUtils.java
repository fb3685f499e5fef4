/*
 * Reads drawing properties of business-flow nodes and transitions from their extended attribute
 * map, and writes some of them back as strings. Every getter goes through attr, which turns a
 * missing, null or blank entry into null, and most then parse it with split or toColor. Anything
 * absent or malformed yields a default instead of an error. parseColor, parseFont, getRect and
 * parsePoints produce the string formats that toColor, getTextFont, getDimension and
 * getBreakPoints read.
 */
package nc.ui.pub.bizflow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import nc.ui.pub.style.Style;
import nc.vo.pub.bizflow.AbstractBizFlowElement;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.pub.bizflow.Transition;

/**
 * 业务流程元素扩展属性（字符串）与图形属性之间的转换。 格式：颜色 "r=..,g=..,b=.."，字体 "名称;样式;大小"，区域 "x,y,宽,高"，
 * 折点 "x,y;x,y;..."，虚线 "a;b"，箭头 "样式;大小;是否填充"。 缺少或无法解析的属性取新建节点、连线的缺省值。
 */
public class GraphUtils {

	/**
	 * Fallback colours used when an element has no valid colour attribute of the given name.
	 */
	private static final Color DEFAULT_TEXT_COLOR = new Color(27, 50, 82);

	private static final Color DEFAULT_BACKGROUND = new Color(214, 224, 243);

	private static final Color DEFAULT_BORDER_COLOR = new Color(89, 129, 202);

	private static final Color DEFAULT_LINE_COLOR = new Color(147, 147, 147);

	private GraphUtils() {
	}

	/**
	 * A null element, a missing key or a value whose string form is blank all give null; other
	 * values are trimmed.
	 */
	private static String attr(AbstractBizFlowElement elem, String name) {
		if (elem == null)
			return null;
		Object v = elem.getExtendedAttributes().get(name);
		if (v == null)
			return null;
		String s = v.toString().trim();
		return s.length() == 0 ? null : s;
	}

	private static int intAttr(AbstractBizFlowElement elem, String name, int def) {
		String s = attr(elem, name);
		try {
			// A non-numeric value such as "12px" falls back to def rather than throwing.
			return s == null ? def : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static float floatAttr(AbstractBizFlowElement elem, String name, float def) {
		String s = attr(elem, name);
		try {
			return s == null ? def : Float.parseFloat(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static boolean boolAttr(AbstractBizFlowElement elem, String name, boolean def) {
		String s = attr(elem, name);
		// Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" read as
		// false rather than as the default.
		return s == null ? def : Boolean.valueOf(s).booleanValue();
	}

	private static Color colorAttr(AbstractBizFlowElement elem, String name, Color def) {
		Color c = toColor(attr(elem, name));
		return c == null ? def : c;
	}

	/** "r=..,g=..,b=.." 转为颜色，格式不对时返回 null */
	static Color toColor(String s) {
		if (s == null)
			return null;
		// -1 marks a component not yet seen, so a string lacking r, g or b is rejected by the
		// range check.
		int r = -1, g = -1, b = -1;
		StringTokenizer st = new StringTokenizer(s, ",");
		try {
			while (st.hasMoreTokens()) {
				String part = st.nextToken().trim();
				// Tokens are comma separated and trimmed, e.g. " r=10, g=20 ,b=30" gives
				// Color(10,20,30); a token without '=' rejects the whole string, and unknown keys
				// are ignored.
				int eq = part.indexOf('=');
				if (eq < 0)
					return null;
				String key = part.substring(0, eq).trim();
				int v = Integer.parseInt(part.substring(eq + 1).trim());
				if (key.equals("r"))
					r = v;
				else if (key.equals("g"))
					g = v;
				else if (key.equals("b"))
					b = v;
			}
			// Values outside 0..255 are rejected here, since the Color constructor throws for
			// them.
			if (r < 0 || g < 0 || b < 0 || r > 255 || g > 255 || b > 255)
				return null;
			return new Color(r, g, b);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static String parseColor(Color c) {
		if (c == null)
			return null;
		return "r=" + c.getRed() + ",g=" + c.getGreen() + ",b=" + c.getBlue();
	}

	public static String parseFont(Font f) {
		if (f == null)
			return null;
		// Writes the numeric Font style, e.g. a bold 12-point Dialog font becomes "Dialog;1;12",
		// the form that getTextFont reads.
		return f.getName() + ";" + f.getStyle() + ";" + f.getSize();
	}

	public static Font getTextFont(AbstractBizFlowElement elem) {
		String[] parts = split(attr(elem, "Font"), ";");
		// Exactly three parts are required; any other count, or a non-numeric style or size, gives
		// a plain 12-point font in the Style font family.
		if (parts != null && parts.length == 3) {
			try {
				return new Font(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			} catch (NumberFormatException e) {
				// 取缺省字体
			}
		}
		return new Font(Style.getFontname(), Font.PLAIN, 12);
	}

	public static Color getTextColor(AbstractBizFlowElement elem) {
		return colorAttr(elem, "TextColor", DEFAULT_TEXT_COLOR);
	}

	/** 文字相对图标的位置 1..4 */
	public static int getTextPosition(AbstractBizFlowElement elem) {
		return intAttr(elem, "TextPosition", 1);
	}

	public static Color getBackground(AbstractBizFlowElement elem) {
		return colorAttr(elem, "Background", DEFAULT_BACKGROUND);
	}

	public static boolean hasBorder(AbstractBizFlowElement elem) {
		return boolAttr(elem, "HasBorder", true);
	}

	public static Color getBorderColor(AbstractBizFlowElement elem) {
		return colorAttr(elem, "BorderColor", DEFAULT_BORDER_COLOR);
	}

	public static float getBorderWidth(AbstractBizFlowElement elem) {
		return floatAttr(elem, "BorderWidth", 1);
	}

	public static boolean isOpaque(AbstractBizFlowElement elem) {
		return boolAttr(elem, "Opaque", true);
	}

	/** 没有 UseIcon 属性（如文本节点）时不显示图标 */
	public static boolean isUseIcon(AbstractBizFlowElement elem) {
		return boolAttr(elem, "UseIcon", false);
	}

	/** 0 矩形，1 椭圆 */
	public static int getShapeStyle(AbstractBizFlowElement elem) {
		return intAttr(elem, "ShapeStyle", 0);
	}

	/** 节点的区域；没有时取缺省大小，位于原点 */
	public static Rectangle getDimension(FuncStep step) {
		// Expects "x,y,width,height", e.g. "10,20,100,40"; anything else yields a default-sized
		// rectangle at the origin.
		String[] parts = split(attr(step, "Dimension"), ",");
		if (parts != null && parts.length == 4) {
			try {
				return new Rectangle(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
						Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
			} catch (NumberFormatException e) {
				// 取缺省区域
			}
		}
		return new Rectangle(0, 0, FuncStepCell.DEFAULT_WIDTH, FuncStepCell.DEFAULT_HEIGHT);
	}

	public static String getRect(Rectangle r) {
		if (r == null)
			return null;
		return r.x + "," + r.y + "," + r.width + "," + r.height;
	}

	/** 连线的点列表转为 "x,y;x,y"；列表为空时返回 null */
	public static String parsePoints(List points) {
		if (points == null || points.isEmpty())
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < points.size(); i++) {
			Object o = points.get(i);
			// Entries that are not Point2D are skipped, and coordinates are rounded, so (10.6,
			// 3.2) is written as "11,3".
			if (!(o instanceof Point2D))
				continue;
			Point2D p = (Point2D) o;
			if (sb.length() > 0)
				sb.append(';');
			sb.append((int) Math.round(p.getX())).append(',').append((int) Math.round(p.getY()));
		}
		// A list with no Point2D entries gives null, just like an empty one.
		return sb.length() == 0 ? null : sb.toString();
	}

	/** 折点：序号(0 起) -> Point；没有时返回 null */
	public static Map getBreakPoints(Transition trans) {
		// Map keys are each point's position in the string, starting at 0.
		String[] parts = split(attr(trans, "BreakPoints"), ";");
		if (parts == null)
			return null;
		Map<Integer, Point> points = new HashMap<Integer, Point>();
		for (int i = 0; i < parts.length; i++) {
			String[] xy = split(parts[i], ",");
			// One malformed pair discards all break points rather than returning a partial map.
			if (xy == null || xy.length != 2)
				return null;
			try {
				points.put(Integer.valueOf(i), new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return points;
	}

	public static Color getLineColor(AbstractBizFlowElement elem) {
		return colorAttr(elem, "LineColor", DEFAULT_LINE_COLOR);
	}

	public static float getLineWidth(AbstractBizFlowElement elem) {
		return floatAttr(elem, "LineWidth", 1);
	}

	/** "SIMPLE" 或 "NOROUTING"，从不为 null */
	public static String getRoutingType(AbstractBizFlowElement elem) {
		String s = attr(elem, "RoutingType");
		return s == null ? "NOROUTING" : s;
	}

	/** 0 直角折线，1、2 曲线 */
	public static int getLineType(AbstractBizFlowElement elem) {
		return intAttr(elem, "LineType", 0);
	}

	/** 虚线的两段长度；实线时为 null */
	public static float[] getDashPattern(AbstractBizFlowElement elem) {
		String[] parts = split(attr(elem, "DashPattern"), ";");
		// A single number is not a pattern; two or more entries are all parsed, so "5;3;1" gives
		// three dash lengths.
		if (parts == null || parts.length < 2)
			return null;
		try {
			float[] dash = new float[parts.length];
			for (int i = 0; i < parts.length; i++)
				dash[i] = Float.parseFloat(parts[i]);
			return dash;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** {样式, 大小, 是否填充}；无箭头时为 null */
	public static String[] getStartArrow(AbstractBizFlowElement elem) {
		return getArrow(elem, "StartArrow");
	}

	public static String[] getEndArrow(AbstractBizFlowElement elem) {
		return getArrow(elem, "EndArrow");
	}

	private static String[] getArrow(AbstractBizFlowElement elem, String name) {
		String[] parts = split(attr(elem, name), ";");
		if (parts == null || parts.length != 3)
			return null;
		try {
			// Style and size are checked as integers, but the original strings are returned; the
			// third part is not checked.
			Integer.parseInt(parts[0]);
			Integer.parseInt(parts[1]);
		} catch (NumberFormatException e) {
			return null;
		}
		return parts;
	}

	public static String getFromPort(Transition trans) {
		return attr(trans, "FromPort");
	}

	public static String getToPort(Transition trans) {
		return attr(trans, "ToPort");
	}

	private static String[] split(String s, String delim) {
		if (s == null)
			return null;
		StringTokenizer st = new StringTokenizer(s, delim);
		// StringTokenizer skips empty tokens, so "1;;2" gives two parts, and a string made only of
		// delimiters gives null.
		String[] parts = new String[st.countTokens()];
		for (int i = 0; i < parts.length; i++)
			parts[i] = st.nextToken().trim();
		return parts.length == 0 ? null : parts;
	}
}
