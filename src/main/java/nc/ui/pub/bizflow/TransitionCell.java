/*
 * Represents an edge of the flow graph whose user object is a Transition. It also holds the
 * labels, width presets and arrow-style table used by the edge property UI. showPropertyDialog
 * stamps the Transition with the graph's product ID and edits it in a TransitionPropertyDlg.
 * refreshCell then turns the Transition's colour, width, routing, line style, dash and arrow
 * settings into one JGraph attribute map. That map goes through the layout cache in a single edit.
 * Settings that are now absent are listed for removal, so old values do not linger on the edge.
 */
package nc.ui.pub.bizflow;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.bizflow.dialog.TransitionPropertyDlg;
import nc.vo.pub.bizflow.Transition;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.GraphConstants;

/**
 * 弧线
 * 
 */
public class TransitionCell extends DefaultEdge implements IBizFlowCell {
	public final static String LINE_TYPE = "LineType";

	/* 线型: 折线 */
	public static final String ORTHOGONAL = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000073");

	/* 线型: 贝塞尔曲线 */
	public static final String BEZIER = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000074");

	/* 线型: 二次曲线 */
	public static final String QUADRATIC = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000075");

	/* 线宽 */
	public final static String LINE_WIDTH = "LineWidth";

	/* 最细 */
	public final static float MOSTTHIN = 1.0F;

	/* 细 */
	public final static float THIN = 2.0F;

	/* 中 */
	public final static float MIDDLE = 3.0F;

	/* 粗 */
	public final static float THICK = 4.0F;

	/* 最粗 */
	public final static float THICKEST = 5.0F;

	/**
	 * 索引与线头类型的对应关系：{索引, 线头类型}
	 */
	public final static int[][] ARROW_MAPPINGS =
		{
			{ 0, GraphConstants.ARROW_NONE },
			{ 1, GraphConstants.ARROW_CLASSIC },
			{ 2, GraphConstants.ARROW_TECHNICAL },
			{ 3, GraphConstants.ARROW_SIMPLE },
			{ 4, GraphConstants.ARROW_CIRCLE },
			{ 5, GraphConstants.ARROW_LINE },
			{ 6, GraphConstants.ARROW_DOUBLELINE },
			{ 7, GraphConstants.ARROW_DIAMOND }
	};

	/* 显示线头的类型： 无线头 */
	public final static String NONE_ARROW = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000076");

	/* 显示线头的类型： 经典 */
	public final static String CLASSIC_ARROW =NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000077");

	/* 显示线头的类型： 技术与专业 */
	public final static String TECHNICAL_ARROW = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000078");

	/* 显示线头的类型：简单 */
	public final static String SIMPLE_ARROW = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000079");

	/* 显示线头的类型：圆形 */
	public final static String CIRCLE_ARROW = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000080");

	/* 显示线头的类型：直线 */
	public final static String LINE_ARROW = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000081");

	/* 显示线头的类型：双线 */
	public final static String DOUBLELINE_ARROW = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000082");

	/* 显示线头的类型：菱形 */
	public final static String DIAMOND_ARROW = NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000083");

	/* 不需要布局 */
	public static final String NO_ROUTING = "NOROUTING";

	/* 使用自动连线方式 */
	public static final String SIMPLE_ROUTING = "SIMPLE";

	public TransitionCell() {
		super();
	}

	/**
	 * @param userObject 用户对象
	 */
	public TransitionCell(Object userObject) {
		super(userObject);
	}

	/**
	 * 根据索引取得线头类型
	 * @param index 索引
	 * @return int
	 */
	public static int getArrowStyleToIndex(int index) {
		// The index must lie from 0 to 7, or an ArrayIndexOutOfBoundsException is thrown; for
		// example, 4 yields ARROW_CIRCLE.
		return ARROW_MAPPINGS[index][1];
	}

	/**
	 * 根据线头类型取得索引, 找不到时返回0
	 * @param arrowStyle 线头类型
	 * @return int
	 */
	public static int getIndexToArrowStyle(int arrowStyle) {
		// This scans the eight rows in order. ARROW_DIAMOND matches row 7 and returns 7, and an
		// unknown style falls through to 0, the same index as ARROW_NONE.
		for (int i = 0; i < ARROW_MAPPINGS.length; ++i) {
			int[] temp = ARROW_MAPPINGS[i];
			if (temp[1] == arrowStyle)
				return temp[0];
		}
		return 0;
	}

	/**
	 * 根据用户对象的属性创建相应的属性窗口, 弹出对话框
	 */
	public void showPropertyDialog(Window parentWindow, BizFlowGraph graph) {
		Object userObj = getUserObject();
		// Null or any non-Transition user object shows an error and opens no dialog.
		if (!(userObj instanceof Transition)) {
			JOptionPane.showMessageDialog(
				parentWindow,
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000067"),
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000068"),
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		Transition transVO = (Transition) userObj;
		transVO.setProductID(graph.getProductID());
		TransitionPropertyDlg dialog = null;
		// Any parent that is not a Frame is cast to Dialog.
		if (parentWindow instanceof Frame)
			dialog =
				new TransitionPropertyDlg(
					(Frame) parentWindow,
					NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000084"),
					true);
		else
			dialog =
				new TransitionPropertyDlg(
					(Dialog) parentWindow,
					NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000084"),
					true);

		dialog.initByTransition(transVO);
		dialog.setSize(480, 436);
		// The dialog's choices are read after show() returns, and shouldChangeSelfRoute decides
		// whether stored bend points are discarded.
		dialog.show();

		/* 刷新视图 */
		if (dialog.shouldUpdateCell())
			refreshCell(graph, transVO, dialog.shouldChangeSelfRoute());
	}

	/**
	 * 根据存放在VO中的属性信息, 更新视图
	 */
	private void refreshCell(BizFlowGraph graph, Transition userObject, boolean changeSelfRoute) {
		System.out.println("refreshCell() called");

		// Keys collected here are handed to setRemoveAttributes, so a setting cleared in the
		// dialog is removed from the edge instead of keeping its old value.
		List removedAttributes = new LinkedList();
		Map propertyMap = new HashMap();
		// map holds this edge's new attributes, and propertyMap wraps it under this cell as the
		// key, the form GraphLayoutCache.edit takes.
		Map map = new Hashtable();
		// Colour and width are set on every refresh, whatever the other settings are.
		GraphConstants.setLineColor(map, GraphUtils.getLineColor(userObject));
		GraphConstants.setLineWidth(map, GraphUtils.getLineWidth(userObject));

		String routingType = GraphUtils.getRoutingType(userObject);
		// When the route changes, POINTS is removed in both branches, so the edge loses its stored
		// bend points. Otherwise the points stay, and only the routing attribute is set or
		// removed.
		if (changeSelfRoute) {
			System.out.println(">>> 需要更改线的布局方式");
			// routingType must not be null here, since equals is called on it.
			if (routingType.equals(SIMPLE_ROUTING)) //自动连线
			{
				GraphConstants.setRouting(map, GraphConstants.ROUTING_SIMPLE);
				removedAttributes.add(GraphConstants.POINTS);

			} else //不需要布局
			{
				removedAttributes.add(GraphConstants.POINTS);
				removedAttributes.add(GraphConstants.ROUTING);

			}
		} else {
			System.out.println(">>>> 不需要更改线的布局方式");
			if (routingType.equals(SIMPLE_ROUTING)) //自动连线
				GraphConstants.setRouting(map, GraphConstants.ROUTING_SIMPLE);
			else
				//不需要布局
				removedAttributes.add(GraphConstants.ROUTING);

		}

		int lineType = GraphUtils.getLineType(userObject);
		// The values 0, 1 and 2 select the orthogonal, spline and Bezier styles. Any other value
		// neither sets nor removes the style, so the edge keeps its current line style.
		switch (lineType) {
			case 0 :
				GraphConstants.setLineStyle(map, GraphConstants.STYLE_ORTHOGONAL);
				break;

			case 1 :
				GraphConstants.setLineStyle(map, GraphConstants.STYLE_SPLINE);
				break;

			case 2 :
				GraphConstants.setLineStyle(map, GraphConstants.STYLE_BEZIER);
				break;

			default :
				break;
		}

		// A null pattern means no dashes, so the attribute is removed instead of set.
		float[] dash = GraphUtils.getDashPattern(userObject);
		if (dash == null) //无灵活虚线
			removedAttributes.add(GraphConstants.DASHPATTERN);
		else {
			GraphConstants.setDashPattern(map, dash);
		}

		String[] startArrow = GraphUtils.getStartArrow(userObject);
		String[] endArrow = GraphUtils.getEndArrow(userObject);
		// Each arrow array is read as {style, size, fill}. The first two entries must parse as
		// integers or parseInt throws NumberFormatException, and fill is true only for the exact
		// string "true". For example, {"1", "10", "false"} gives style 1, size 10, unfilled.
		if (startArrow == null) //无开始箭头
			removedAttributes.add(GraphConstants.LINEBEGIN);
		else {
			GraphConstants.setLineBegin(map, Integer.parseInt(startArrow[0]));
			GraphConstants.setBeginSize(map, Integer.parseInt(startArrow[1]));
			GraphConstants.setBeginFill(map, startArrow[2].equals("true"));
		}

		if (endArrow == null) //无结束箭头
			removedAttributes.add(GraphConstants.LINEEND);
		else {
			GraphConstants.setLineEnd(map, Integer.parseInt(endArrow[0]));
			GraphConstants.setEndSize(map, Integer.parseInt(endArrow[1]));
			GraphConstants.setEndFill(map, endArrow[2].equals("true"));
		}

		// The removal list is attached only after every branch has added its keys.
		GraphConstants.setRemoveAttributes(map, removedAttributes.toArray());
		propertyMap.put(this, map);
		// The null arguments pass no connection set, parent map or undoable edits, so only
		// attributes change.
		graph.getGraphLayoutCache().edit(propertyMap, null, null, null);
		// The repaint makes the edited attributes show on screen at once.
		graph.repaint();
	}

	/**
	 * 产生一个Tooltip
	 */
	public String getTooltip() {
		return "Transition";
	}
}
