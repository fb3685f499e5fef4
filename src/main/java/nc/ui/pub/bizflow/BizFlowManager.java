/*
 * Builds and edits a JGraph picture of a BizFlow value object, which is reachable through the
 * shared graph in _graph. Loading turns each FuncStep into a typed step cell and each Transition
 * into an edge. Values come from the step's extended attributes through GraphUtils and are written
 * as JGraph attribute maps keyed by cell and port, then inserted into the graph model. Interactive
 * edits (new transitions, deletions) update both the model and the BizFlow lists so the two stay
 * in step. Lookups scan every cell in the model, so step cells must be inserted before the
 * transitions that attach to them.
 */
package nc.ui.pub.bizflow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.style.Style;
import nc.vo.pub.bizflow.BizFlow;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.pub.bizflow.NoopText;
import nc.vo.pub.bizflow.Route;
import nc.vo.pub.bizflow.Subflow;
import nc.vo.pub.bizflow.Transition;

import org.jgraph.graph.CellView;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.ParentMap;
import org.jgraph.graph.Port;
import org.jgraph.graph.PortView;

/**
 * Keeps no state apart from the graph, so any number of managers over the same graph see the same
 * model and BizFlow.
 */
public class BizFlowManager{
	/**
	 * Graph whose model, layout cache, selection model and BizFlow are read and changed by every
	 * method; transient keeps it out of serialized state.
	 */
	private transient BizFlowGraph _graph = null;
	/**
	 * BizFlowManager 构造子注解。
	 * @param graph 流程图
	 */
	public BizFlowManager(BizFlowGraph graph) {
		super();
		_graph = graph;
	}
	/**
	 * @param selectedCell 选中的单元,如果开始时什么都没有选,那么就选区域中的第一个
	 * @param direction 方向,1:下2:左3:右,其他:上
	 * @return 最近的单元
	 */
	public Object findNearestCell(Object selectedCell,int direction){
		// Includes ports and edges as well as steps; an empty model gives null.
		List cellSet = getAllCellsInModel(_graph.getModel());
		if (cellSet == null || cellSet.size() == 0)
		return null;
		Object[] cells = cellSet.toArray();
		// With no selection, or a selection with no cell, the first cell in model descendant order
		// is returned as a starting point.
		if (selectedCell == null)
			return cells[0];
		Point centerOfSelectedCell = getCenter(selectedCell);
		if (centerOfSelectedCell == null)
			return cells[0];
		Object nearestCell = null;
		double minDistance = Double.MAX_VALUE;
		for (int i = 0; i < cells.length; i++) {
			// The loop never skips edges, so an edge's view bounds can also win.
			if (cells[i] == selectedCell || cells[i] instanceof Port) //如果是单元本身或是端口就不差了
				continue;
			//求出到目标单元的距离和方向
			Point centerOfCell = getCenter(cells[i]);
			// ref shares the candidate's x and the selection's y, so the candidate-to-ref distance
			// is |dy| and the ref-to-selection distance is |dx|; absOfTan is |dy|/|dx|. Example:
			// selection at (100,100), candidate at (130,180): |dy|=80, |dx|=30, absOfTan≈2.67,
			// dist≈85.4. With |dx|=0 the double division gives Infinity; identical centres give
			// NaN, which fails every comparison, so such a cell is never chosen.
			Point ref = new Point(centerOfCell.x, centerOfSelectedCell.y);
			double dist = centerOfSelectedCell.distance(centerOfCell);
			double absOfTan = centerOfCell.distance(ref)
					/ ref.distance(centerOfSelectedCell);
			// Each direction is a 90° cone: down and up need |dy|>=|dx|, left and right need
			// |dy|<=|dx|, and screen y grows downward. A cell exactly on a diagonal (absOfTan==1)
			// fits two cones. The closest cell inside the cone wins.
			switch (direction) {
			case 1:
				if (centerOfCell.y >= centerOfSelectedCell.y
						&& dist < minDistance && absOfTan >= 1) {
					minDistance = dist;
					nearestCell = cells[i];
				}
				break;
			case 2:
				if (centerOfCell.x <= centerOfSelectedCell.x
						&& dist < minDistance && absOfTan <= 1) {
					minDistance = dist;
					nearestCell = cells[i];
				}
				break;
			case 3:
				if (centerOfCell.x >= centerOfSelectedCell.x
						&& dist < minDistance && absOfTan <= 1) {
					minDistance = dist;
					nearestCell = cells[i];
				}
				break;
			default:
				if (centerOfCell.y <= centerOfSelectedCell.y
						&& dist < minDistance && absOfTan >= 1) {
					minDistance = dist;
					nearestCell = cells[i];
				}
			}
		}
		// Null when no cell lies inside the chosen cone.
		return nearestCell;
		
	}
	
	/**
	 * 求出单元的中心点
	 * @param cell
	 * @return Point 
	 */

	private Point getCenter(Object cell) {
		if (cell == null)
			return null;
		// Passing a null map makes getBounds use the cell's current view bounds. Integer division
		// truncates, e.g. x=10 with width 25 gives a centre x of 22.
		Rectangle r = getBounds(cell, null);
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	
	/**
	 * 得到某个Cell的边界,屏幕坐标
	 * propertyMap,属性表，当需要对连线端点取边界的时候使用，如果propertyMap为空，使用的是Cell
	 * 最新的屏幕坐标
	 */
	public Rectangle getBounds(Object cell, Map propertyMap) {
		// propertyMap maps cells to pending attribute maps; bounds staged there take precedence
		// over what the view shows now.
		if (propertyMap != null && propertyMap.containsKey(cell)) {
			Map map = (Map) propertyMap.get(cell);
			return GraphConstants.getBounds(map).getBounds();
		}
		// The layout cache is asked not to create a view, so only cells that already have a view
		// are handled.
		CellView view = getView(cell);
		return view.getBounds().getBounds();
	}
	/**
	 * 得到某个Cell的视图
	 * 
	 * @param cell  图元
	 * @return CellView 图形上的视图
	 */
	public CellView getView(Object cell) {
		return _graph.getGraphLayoutCache().getMapping(cell, false);
	}

	/**
	 * 改变Cell的边界
	 * @param cell
	 * @param propertyMap
	 * @param r
	 */
	protected void changeBounds(Object cell, Map propertyMap, Rectangle r) {
		//判断是需要对端点修改还是修改Cell
		if (propertyMap != null && propertyMap.containsKey(cell)) {
			Map map = (Map) propertyMap.get(cell);
			GraphConstants.setBounds(map, r);
		} else {
			Map map = new Hashtable();
			GraphConstants.setBounds(map, r);
			propertyMap.put(cell, map);
		}
	}
	/**
	 * 求各个矩形所占区域的并;
	 * @param rects
	 * @return Rectangle
	 */
	protected Rectangle getUnionBounds(Rectangle[] rects) {
		// A null or empty array gives null.
		if (rects == null || rects.length <= 0)
			return null;
		Rectangle unionRect = null;
		for (int i = 0; i < rects.length; i++) {
			if (unionRect == null) {
				// The first rectangle is copied, so the caller's rectangles are never changed
				// while computeUnion grows unionRect in place. Example: (0,0,10,10) and
				// (20,5,10,10) give (0,0,30,15).
				unionRect = new Rectangle(rects[i]);
			} else {
				SwingUtilities.computeUnion(
					rects[i].x,
					rects[i].y,
					rects[i].width,
					rects[i].height,
					unionRect);
			}
		}
		return unionRect;
	}
	/**
	 * 装载流程图
	 * @param bf nc.vo.pub.bizflow.BizFlow
	 */
	public void createBizFlowGraph(BizFlow bf) {
		// Steps are inserted before transitions because connectFuncStep finds step cells and their
		// ports by looking them up in the model.
		if (bf == null)
			return;
		//创建功能节点单元
		createFuncSteps(bf);
		//创建连线
		createGraphTransitions(bf.getTransitions());
		//清除先前选中的项
		_graph.getSelectionModel().clearSelection();
	}
	/**
	 * 创建流程图节点
	 */
	private void createFuncSteps(BizFlow bf) {
		List funcSteps = bf.getFuncSteps();
		Iterator it = funcSteps.iterator();
		while (it.hasNext()) {
			Object mayBeFuncStep = it.next();
			// Entries that are not FuncStep are skipped without notice.
			if (mayBeFuncStep instanceof FuncStep) {
				insertFuncStep((FuncStep) mayBeFuncStep);
			}
		}
	}
	/**
	 * 向流程图中加入逻辑步
	 * 
	 * @param funcStep  FuncStep的VO
	 */
	private void insertFuncStep(FuncStep funcStep) {
		// The stored Dimension gives the screen rectangle that each create method converts to
		// model coordinates.
		Rectangle stepRect = GraphUtils.getDimension(funcStep);
		//根据FuncStep类型插入继承不同类管理的节点
		if (funcStep.getRoute() != null) {
			insertRoute(stepRect, funcStep);
		} else if (funcStep.getSubflow() != null) {
			insertSubflow(stepRect, funcStep,true);
		} else if (funcStep.getNoopText() != null) {
			insertText(stepRect, funcStep);
		} else if (funcStep.getBlock() != null) {
			insertBlock(stepRect, funcStep);
		} else {
			insertGenericFuncStep(stepRect, funcStep,true);
		}
	}
	/**
	 * 向流程图中插入功能节点
	 * @param rect 窗口区域
	 */
	public void insertGenericFuncStep(Rectangle rect, FuncStep funcStep,boolean isLoadFromBFDL) {
		FuncStepCell stepCell = null;
		//根据构造的VO创建节点实例
		Map viewMap = new Hashtable();
		// With isLoadFromBFDL false, createFuncStep also appends the VO to the BizFlow and writes
		// default attributes.
		stepCell = createFuncStep(rect, viewMap, funcStep,isLoadFromBFDL);
		// The cell and port attribute maps are passed as the property map, while the other insert
		// methods pass them as the view map; updateModel treats both the same way.
		updateModel(
			new Object[] { stepCell },
			viewMap,
			null,
			null,
			"MessageInsertingGenericFuncStep",
			true);
		return;
	}
	/**
	 * 创建FuncStepCell实例
	 * 
	 * @param rect  步的区域，屏幕坐标
	 * @param viewMap  创建视图属性的Map
	 * @return FuncStepCell 创建好的实例
	 */
	protected FuncStepCell createFuncStep(Rectangle rect,Map viewMap, FuncStep funcStep,boolean isLoadFromBFDL) {
		// fromScreen converts the corner into model coordinates (at a zoom of 2, screen (200,100)
		// becomes (100,50)). Width and height are kept as given, and the cast truncates fractions.
		Point2D realP =
			_graph.fromScreen(new Point2D.Double(rect.x, rect.y));
		int ulx = (int) realP.getX();
		int uly = (int) realP.getY();
		Rectangle bounds = new Rectangle(ulx, uly, rect.width, rect.height);
		//根据不同的步构造不同的VO
		FuncStep userObject = null;
		int shapeStyle = FuncStepCell.SHAPE_RECTANGLE;
		String iconClsPath = null;
		Map map=new Hashtable();
		// A loaded step keeps its stored shape and icon path. A new step stays rectangular, gets
		// default attributes and has a null icon path, so no icon is drawn.
		if(isLoadFromBFDL){
			userObject = funcStep; 
			shapeStyle = GraphUtils.getShapeStyle(funcStep);
			iconClsPath = funcStep.getIcon();
		}else{
			BizFlow bf = _graph.getBizFlow();
			userObject = funcStep;
			bf.getFuncSteps().add(userObject);
			genDefaultExtAttr4FuncStep(bounds, userObject);	
			GraphConstants.setForeground(map,new Color(0xd1b3252));
		}
		// The VO becomes the cell's user object, which getFuncStep and removeCellsAndRelatives
		// later read back.
		FuncStepCell stepCell=new FuncStepCell(userObject);		
		stepCell.setShapeStyle(shapeStyle);
		//设置节点的屏幕坐标位置
		GraphConstants.setBounds(map, bounds);
				
		//设置节点的外观
		setAppearForCell(map, userObject,iconClsPath);
		
		// The same viewMap collects the cell's map here and the eight port maps next, so one
		// insert carries them all.
		viewMap.put(stepCell, map);

		//建立其它连接点
		createOtherPorts(shapeStyle, stepCell, viewMap);
		
		return stepCell;
	}
	/**
	 * Turns the transition's stored extended attributes, read through GraphUtils, into JGraph edge
	 * attributes.
	 */
	private void setAppearForTransition(Map map,Transition userObject){
		GraphConstants.setLineColor(map, GraphUtils.getLineColor(userObject));
		GraphConstants.setLineWidth(map, GraphUtils.getLineWidth(userObject));
		
		String routingType=GraphUtils.getRoutingType(userObject);
		// Only the text "SIMPLE" turns on simple routing; "NOROUTING" or any other value leaves
		// routing unset.
		if (routingType.equals("SIMPLE"))
			GraphConstants.setRouting(map, GraphConstants.ROUTING_SIMPLE);
		
		int  lineType=GraphUtils.getLineType(userObject);
		// Stored line types 0, 1 and 2 map to STYLE_ORTHOGONAL, STYLE_SPLINE and STYLE_BEZIER;
		// unknown values fall back to STYLE_ORTHOGONAL.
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
				GraphConstants.setLineStyle(map, GraphConstants.STYLE_ORTHOGONAL);
				break;
		} 
		//DashPattern
		float[] dash=GraphUtils.getDashPattern(userObject);
		// Without a stored dash pattern no dash attribute is set.
		if(dash!=null)
			GraphConstants.setDashPattern(map, dash);
		//BreakPoints
		Map points=GraphUtils.getBreakPoints(userObject);
		Point p;
		// Break points are looked up by Integer keys 0 to size-1, so the list order is the key
		// order; the keys must run without gaps for every point to be found.
		if(points!=null&&points.size()>0){
			ArrayList list = new ArrayList();
			Integer key=null;
			for(int i=0;i<points.size();i++){
				key=new Integer(i);
				p=(Point)points.get(key);
				list.add(points.get(key));
			}
			GraphConstants.setPoints(map, list);	
		}
		//箭头
		String[] startArrow=GraphUtils.getStartArrow(userObject);
		String[] endArrow=GraphUtils.getEndArrow(userObject);
		// Each arrow array is used as [0] line-end style code, [1] size, [2] fill flag.
		// Integer.parseInt throws NumberFormatException on non-numeric text.
		if(startArrow!=null){
			GraphConstants.setLineBegin(map,Integer.parseInt(startArrow[0]));
			GraphConstants.setBeginSize(map,Integer.parseInt(startArrow[1]));
			// Filled only when the text is exactly "true"; any other text, including "TRUE", means
			// unfilled.
			GraphConstants.setBeginFill(map,(startArrow[2].equals("true")?true:false));
		}
		if(endArrow!=null){
			GraphConstants.setLineEnd(map,Integer.parseInt(endArrow[0]));
			GraphConstants.setEndSize(map,Integer.parseInt(endArrow[1]));
			GraphConstants.setEndFill(map,(endArrow[2].equals("true")?true:false));
		}			
	}
	/**
	 * Sets the step's background, border, icon, text placement, font, text colour and opacity from
	 * its extended attributes; callers pass the attribute map that will be inserted with the cell.
	 */
	private void setAppearForCell(Map map, FuncStep userObject,String iconClsPath) {
		//设置节点的背景
		GraphConstants.setBackground(map, GraphUtils.getBackground(userObject));
		//设置节点的边框
		if (GraphUtils.hasBorder(userObject))
			GraphConstants.setBorderColor(map, GraphUtils.getBorderColor(userObject));
		else
			GraphConstants.setRemoveAttributes(map,new Object[]{"border","bordercolor"});
		//设置边框宽度
		GraphConstants.setLineWidth(map, GraphUtils.getBorderWidth(userObject));
		//图标
		if (GraphUtils.isUseIcon(userObject) && iconClsPath != null) {
			byte[] bIconContent = userObject.getIconContent();
			if (bIconContent != null && bIconContent.length > 0)
				GraphConstants.setIcon(map, new ImageIcon(bIconContent));
			//TextPosition
			int allignment=GraphUtils.getTextPosition(userObject);
			// Position 1 puts text right of the icon, 2 left, both centred vertically; 3 puts it
			// below and 4 above; any other value keeps the defaults. Text position is set only
			// when an icon is used.
			switch(allignment){
				case 1:{
					GraphConstants.setHorizontalTextPosition(map,SwingConstants.RIGHT);
					GraphConstants.setVerticalTextPosition(map,SwingConstants.CENTER);
					break;
				}
				case 2:{
					GraphConstants.setHorizontalTextPosition(map,SwingConstants.LEFT);
					GraphConstants.setVerticalTextPosition(map,SwingConstants.CENTER);
					break;
				}
				case 3:{
					GraphConstants.setVerticalTextPosition(map,SwingConstants.BOTTOM);
					break;
				}
				case 4:{
					GraphConstants.setVerticalTextPosition(map,SwingConstants.TOP);
					break;
				}
				default:break;
			}
		}
		//Font
		GraphConstants.setFont(map,GraphUtils.getTextFont(userObject));
		//TextColor
		GraphConstants.setForeground(map,GraphUtils.getTextColor(userObject));
		//Opaque
		GraphConstants.setOpaque(map,GraphUtils.isOpaque(userObject));
	}
	/**
	 * 节点的缺省属性
	 * @param bounds
	 * @param funcStep
	 */
	private void genDefaultExtAttr4FuncStep(Rectangle bounds,FuncStep funcStep){
		// Writes straight into the VO's extended attribute map and overwrites keys already there;
		// these texts are what GraphUtils later reads when the step is drawn.
		Map attrs=funcStep.getExtendedAttributes();
		//Dimension
		attrs.put("Dimension",GraphUtils.getRect(bounds));
		//ShapeStyle
		attrs.put("ShapeStyle","0");
		//Font
		attrs.put("Font",Style.getFontname()+";0;12");
		//TextColor
		attrs.put("TextColor","r=27,g=50,b=82");
		//TextPosition
		attrs.put("TextPosition","1");
		//Background
		attrs.put("Background","r=214,g=224,b=243");
		//HasBorder
		attrs.put("HasBorder","true");
		//BorderColor
		attrs.put("BorderColor","r=89,g=129,b=202");
		//BorderWidth
		attrs.put("BorderWidth","1");
		//Opaque
		attrs.put("Opaque","true");
		//UseIcon
		attrs.put("UseIcon","true");
	}
	/**
	 * 连线的缺省属性和路由类型
	 * @param transVo
	 * @param isRouting
	 */
	private void genDefaultExtAttr4Transition(Transition transVo,boolean isRouting){
		// "SIMPLE" makes setAppearForTransition turn on simple routing, and LineType "0" selects
		// the orthogonal style.
		Map attrs=transVo.getExtendedAttributes();
		//RoutingType
		if(isRouting)
			attrs.put("RoutingType","SIMPLE");
		else
			attrs.put("RoutingType","NOROUTING");
		//LineColor
		attrs.put("LineColor","r=147,g=147,b=147");
		//LineWidth
		attrs.put("LineWidth","1");
		//LineType
		attrs.put("LineType","0");
		//StartArrow
		attrs.put("StartArrow","0;8;false");
		//EndArrow
		attrs.put("EndArrow","4;8;false");
	}	
	/**
	 * Adds eight named ports to a step cell and puts each port's offset map into attributes. Any
	 * shape other than rectangle or circle gets no ports, so findPort finds nothing on it.
	 */
	public void createOtherPorts(int shape, AbstractStepCell stepCell, Map attributes) {
		//端口偏移以千分比表示
		int u = 1000;
		if (shape == FuncStepCell.SHAPE_RECTANGLE) {
			Map portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(0, 0));
			DefaultPort dp = new DefaultPort("TopLeft");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(u / 2, 0));
			dp = new DefaultPort("TopCenter");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(u, 0));
			dp = new DefaultPort("TopRight");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(0, u / 2));
			dp = new DefaultPort("MiddleLeft");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(u, u / 2));
			dp = new DefaultPort("MiddleRight");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(0, u));
			dp = new DefaultPort("BottomLeft");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(u / 2, u));
			dp = new DefaultPort("BottomCenter");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(u, u));
			dp = new DefaultPort("BottomRight");
			attributes.put(dp, portMap);
			stepCell.add(dp);
		} else if (shape == FuncStepCell.SHAPE_CIRCLE) {
			Map portMap = new Hashtable();
			// On a circle the diagonal ports move in to 150 and 850, close to where the circle
			// meets its diagonals: 0.5 − 0.5·0.707 ≈ 0.146.
			GraphConstants.setOffset(portMap, new Point((int) (u * 0.15), (int) (u * 0.15)));
			DefaultPort dp = new DefaultPort("TopLeft");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(u / 2, 0));
			dp = new DefaultPort("TopCenter");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point((int) (u * 0.85), (int) (u * 0.15)));
			dp = new DefaultPort("TopRight");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(0, u / 2));
			dp = new DefaultPort("MiddleLeft");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(u, u / 2));
			dp = new DefaultPort("MiddleRight");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point((int) (u * 0.15), (int) (u * 0.85)));
			dp = new DefaultPort("BottomLeft");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point(u / 2, u));
			dp = new DefaultPort("BottomCenter");
			attributes.put(dp, portMap);
			stepCell.add(dp);
			portMap = new Hashtable();
			GraphConstants.setOffset(portMap, new Point((int) (u * 0.85), (int) (u * 0.85)));
			dp = new DefaultPort("BottomRight");
			attributes.put(dp, portMap);
			stepCell.add(dp);
		}
	}
	/**
	 * 向流程图中插入路由节点
	 * 
	 * @param rect  步的区域，屏幕坐标
	 */
	public void insertRoute(Rectangle rect, FuncStep funcStep) {
		// The cell's and ports' maps go in as the view map; updateModel copies them into the
		// property map it inserts.
		Map viewMap = new Hashtable();
		RouteCell rCell = createRoute(rect, viewMap, funcStep);
		updateModel(new Object[] { rCell }, null, null, viewMap, "MessageInsertingRoute", true);
		return;
	}

	/**
	 * 向流程图中插入文字节点
	 * 
	 * @param rect  步的区域，屏幕坐标
	 */
	public void insertText(Rectangle rect, FuncStep funcStep) {
		Map viewMap = new Hashtable();
		// Text cells get no ports, so transitions cannot attach to them.
		TextCell tCell = createText(rect, viewMap, funcStep);
		updateModel(new Object[] { tCell }, null, null, viewMap, "MessageInsertingText", true);
		return;
	}

	/**
	 * 向流程图中插入SubFlow节点
	 * 
	 * @param rect  步的区域，屏幕坐标
	 */
	public void insertSubflow(Rectangle rect, FuncStep funcStep,boolean isLoadFromBFDL) {
		Map viewMap = new Hashtable();
		// Called with true from insertFuncStep, where the VO already belongs to the BizFlow.
		SubflowCell sfCell = createSubflow(rect, viewMap, funcStep,isLoadFromBFDL);
		updateModel(new Object[] { sfCell }, null, null, viewMap, "MessageInsertingSubflow", true);
		return;
	}

	/**
	 * 向流程图中插入子流程节点
	 * 
	 * @param rect  步的区域，屏幕坐标
	 */
	public void insertBlock(Rectangle rect, FuncStep funcStep) {
		Map viewMap = new Hashtable();
		// The block cell receives ports from createOtherPorts using its shape style.
		BlockCell bCell = createBlock(rect, viewMap, funcStep);
		updateModel(new Object[] { bCell }, null, null, viewMap, "MessageInsertingBlock", true);
		return;
	}


	/**
	 * 更新图形，插入Cell和Port
	 * 
	 * 
	 * @param insert
	 * @param propertyMap
	 * @param parentMap
	 * @param viewMap
	 * @param actionName
	 * @param updateCollection
	 */
	protected void updateModel(Object[] insert, Map propertyMap, ParentMap parentMap, Map viewMap, String actionName, boolean updateCollection) {
		// Does nothing when neither map is given. When propertyMap is given it is used and viewMap
		// is ignored; otherwise viewMap is copied into a HashMap. Cells are inserted without a
		// ConnectionSet, so no edges are connected here.
		if (propertyMap == null && viewMap == null)
			return;
		if (propertyMap == null) {
			propertyMap = new HashMap(viewMap);
		}
		_graph.getModel().insert(insert, propertyMap, null, parentMap, null);
	}

	


	/**
	 * 创建TextCell实例
	 * 
	 * @param rect  步的区域，屏幕坐标
	 * @param viewMap  创建视图属性的Map
	 * @param actVo  文字节点的VO
	 * @return TextCell 创建好的实例
	 */
	protected TextCell createText(Rectangle rect, Map viewMap, FuncStep actVo) {
		Point2D realP =
			_graph.fromScreen(new Point2D.Double(rect.x, rect.y));
		int ulx = (int) realP.getX();
		int uly = (int) realP.getY();
		Rectangle bounds = new Rectangle(ulx, uly, rect.width, rect.height);
		//根据不同的步构造不同的VO
		FuncStep userObject = null;
		int shapeStyle = AbstractStepCell.SHAPE_RECTANGLE;
		// A null VO means a new text step: it gets a generated id, a localized name and a
		// NoopText, is appended to the BizFlow, and receives default attributes without UseIcon.
		if (actVo == null) {
			BizFlow bf = _graph.getBizFlow();
			userObject = new FuncStep(GUID.generate(), NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000061"), bf);

			//构建TextStepVO内容
			NoopText t = new NoopText();
			userObject.setNoopText(t);

			bf.getFuncSteps().add(userObject);
			//节点的缺省属性
			genDefaultExtAttr4FuncStep(bounds, userObject);		
			userObject.getExtendedAttributes().remove("UseIcon");
		} else {
			userObject = actVo;
			shapeStyle = GraphUtils.getShapeStyle(actVo);
		}
		// The icon path passed below is null, so text cells never show an icon.
		TextCell tCell = new TextCell(userObject, false);
		tCell.setShapeStyle(shapeStyle);
		Map map = new Hashtable();
		//设置节点的屏幕坐标位置
		GraphConstants.setBounds(map, bounds);
		GraphConstants.setBounds(map, bounds);
		//设置节点的外观
		setAppearForCell(map, userObject,null);

		viewMap.put(tCell, map);
		return tCell;
	}

	/**
	 * 创建SubflowCell实例
	 * 
	 * @param rect  步的区域，屏幕坐标
	 * @param viewMap  创建视图属性的Map
	 * @param funcStep  节点的VO
	 * @param isLoadFromBFDL  是否从流程定义装载
	 * @return SubflowCell 创建好的实例
	 */
	protected SubflowCell createSubflow(Rectangle rect, Map viewMap, FuncStep funcStep,boolean isLoadFromBFDL) {
		Point2D realP =
			_graph.fromScreen(new Point2D.Double(rect.x, rect.y));
		int ulx = (int) realP.getX();
		int uly = (int) realP.getY();
		Rectangle bounds = new Rectangle(ulx, uly, rect.width, rect.height);
		//根据不同的步构造不同的VO
		FuncStep userObject = null;
		int shapeStyle = FuncStepCell.SHAPE_CIRCLE;
		String iconClsPath =null;
		
		// A loaded subflow keeps its stored shape and icon. A new one keeps the circle shape, is
		// appended to the BizFlow, and has its default ShapeStyle and colours overwritten before
		// the cell is drawn.
		if(isLoadFromBFDL){
			userObject = funcStep;
			shapeStyle = GraphUtils.getShapeStyle(funcStep);
			iconClsPath = funcStep.getIcon();
		}else{
			BizFlow bf = _graph.getBizFlow();
			userObject = funcStep; 
			bf.getFuncSteps().add(userObject);
			
			genDefaultExtAttr4FuncStep(bounds, userObject);
			userObject.getExtendedAttributes().put("ShapeStyle", "1");
			userObject.getExtendedAttributes().put("Background","r=213,g=219,b=184");
			userObject.getExtendedAttributes().put("BorderColor","r=166,g=172,b=127");
			userObject.getExtendedAttributes().put("TextColor","r=0,g=0,b=0");
		}
		//构建SubflowStep
		SubflowCell sfCell = new SubflowCell(userObject);
		sfCell.setShapeStyle(shapeStyle);
		Map map = new Hashtable();
		//设置节点的屏幕坐标位置
		GraphConstants.setBounds(map, bounds);
		//设置节点的外观
		setAppearForCell(map, userObject,iconClsPath);

		viewMap.put(sfCell, map);

		//建立其它连接点
		createOtherPorts(shapeStyle, sfCell, viewMap);
		return sfCell;
	}
	
	/**
	 * 创建BlockCell实例
	 * 
	 * @param rect  步的区域，屏幕坐标
	 * @param viewMap  创建视图属性的Map
	 * @param funcStep  节点的VO
	 * @return BlockCell 创建好的实例
	 */
	protected BlockCell createBlock(Rectangle rect, Map viewMap, FuncStep funcStep) {
		Point2D realP =
			_graph.fromScreen(new Point2D.Double(rect.x, rect.y));
		int ulx = (int) realP.getX();
		int uly = (int) realP.getY();
		Rectangle bounds = new Rectangle(ulx, uly, rect.width, rect.height);
		//根据不同的步构造不同的VO
		FuncStep userObject = null;
		int shapeStyle = FuncStepCell.SHAPE_RECTANGLE;
		String iconClsPath=null;
		// A null VO means a new block step with a generated id, a localized name and an empty
		// Subflow, appended to the BizFlow with default attributes.
		if (funcStep == null) {
			BizFlow bf = _graph.getBizFlow();
			userObject = new FuncStep(GUID.generate(), NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000062"), bf);

			//构建BlockStep
			Subflow sf = new Subflow();
			userObject.setSubflow(sf);

			bf.getFuncSteps().add( userObject);
			genDefaultExtAttr4FuncStep(bounds, userObject);
		} else {
			userObject = funcStep;
			shapeStyle = GraphUtils.getShapeStyle(funcStep);
			iconClsPath = funcStep.getIcon();
		}
		BlockCell bCell = new BlockCell(userObject);
		bCell.setShapeStyle(shapeStyle);
		Map map = new Hashtable();
		//设置节点的屏幕坐标位置
		GraphConstants.setBounds(map, bounds);
		//设置节点的外观
		setAppearForCell(map, userObject,iconClsPath);

		viewMap.put(bCell, map);

		//建立其它连接点
		createOtherPorts(shapeStyle, bCell, viewMap);
		return bCell;
	}
	
	/**
	 * 创建RouteCell实例
	 * 
	 * @param rect  步的区域，屏幕坐标
	 * @param viewMap  创建视图属性的Map
	 * @param funcStep  节点的VO
	 * @return RouteCell 创建好的实例
	 */
	protected RouteCell createRoute(Rectangle rect, Map viewMap, FuncStep funcStep) {
		Point2D realP =
			_graph.fromScreen(new Point2D.Double(rect.x, rect.y));
		int ulx = (int) realP.getX();
		int uly = (int) realP.getY();
		Rectangle bounds = new Rectangle(ulx, uly, rect.width, rect.height);
		//根据不同的步构造不同的VO
		FuncStep userObject = null;
		int shapeStyle  = FuncStepCell.SHAPE_RECTANGLE;
		String iconClsPath=null;
		// A null VO means a new route step holding an empty Route; otherwise the stored shape and
		// icon path are used.
		if (funcStep == null) {
			BizFlow bf = _graph.getBizFlow();
			userObject = new FuncStep(GUID.generate(), NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000063"), bf);

			//构建RouteStep
			Route r = new Route();
			userObject.setRoute(r);

			bf.getFuncSteps().add(userObject);
			genDefaultExtAttr4FuncStep(bounds, userObject);
		} else {
			userObject = funcStep;
			shapeStyle = GraphUtils.getShapeStyle(funcStep);	
			iconClsPath = funcStep.getIcon();	
		}
		RouteCell rCell = new RouteCell(userObject);
		rCell.setShapeStyle(shapeStyle);
		Map map = new Hashtable();
		//设置节点的屏幕坐标位置
		GraphConstants.setBounds(map, bounds);
		//设置节点的外观
		setAppearForCell(map, userObject,iconClsPath);

		viewMap.put(rCell, map);
	
		//建立其它连接点
		createOtherPorts(shapeStyle, rCell, viewMap);
		return rCell;
	}
	
	/**
	 * 生成流程图中的连线
	 */
	private void createGraphTransitions(List list) {
		// Non-Transition entries are skipped. Attributes go straight into the cell's own attribute
		// map, because the edge is inserted through the layout cache and not through updateModel.
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Object transObj = iter.next();
			if (transObj instanceof Transition) {
				Transition transVo = (Transition) transObj;
				TransitionCell tCell = new TransitionCell();
				tCell.setUserObject(transVo);

				setAppearForTransition(tCell.getAttributes(), transVo);

				connectFuncStep(tCell);
			}
		}
	}
	
	/**
	 * 通过Transition依赖的路由步得到源功能步和目标功能步,并把连线加入图中
	 */
	private void connectFuncStep(TransitionCell tCell) {
		String fromStepId, toStepId, fromPortId, toPortId;
		Transition transVo = (Transition) tCell.getUserObject();
		// Step ids come from the VO, and the port names (such as "TopCenter") come from its
		// extended attributes.
		fromStepId = transVo.getFrom();
		toStepId = transVo.getTo();
		fromPortId = GraphUtils.getFromPort(transVo);
		toPortId = GraphUtils.getToPort(transVo);

		// getFuncStep scans every cell in the model for each end, so loading costs one full scan
		// per transition end.
		AbstractStepCell fromCell = getFuncStep(fromStepId);
		DefaultPort fPort = findPort(fromCell, fromPortId);
		// A missing step or port leaves that end unset; the edge is still inserted, with a null
		// port for that end.
		if (fPort != null)
			tCell.setSource(fPort);

		AbstractStepCell toCell = getFuncStep(toStepId);
		DefaultPort tPort = findPort(toCell, toPortId);
		if (tPort != null)
			tCell.setTarget(tPort);
		//加入图中
		_graph.getGraphLayoutCache().insertEdge(tCell, fPort, tPort);
	}
	
	private DefaultPort findPort(AbstractStepCell stepCell, String portId) {
		// Matches ports by the user object set when they were made, e.g. "BottomRight"; a null id
		// or cell, or no match, gives null.
		if (portId == null || stepCell == null)
			return null;
		int iPortCount = stepCell.getChildCount();
		for (int i = 0; i < iPortCount; i++) {
			TreeNode node = stepCell.getChildAt(i);
			if (node instanceof DefaultPort
				&& portId.equals(((DefaultPort) node).getUserObject())) {
				return (DefaultPort) node;
			}
		}
		return null;
	}
	
	/**
	 * @param start   线的起点，屏幕坐标
	 * @param end  线的终点，屏幕坐标
	 * @param source
	 * @param target
	 * @param lineWidth  线的宽度
	 * @param lineStyle  线的样式
	 * @param transitionColor  线的颜色
	 * @param isRouting  是否是Routing
	 * @param updateCollection
	 * @return Transition 生成的连线实例
	 */
	private TransitionCell createTransition(Point start,
		Point end,PortView source,
		PortView target,
		float lineWidth,
		int lineStyle,
		Color transitionColor,
		boolean isRouting,
		boolean updateCollection) {
		//线路径
		Point2D p = _graph.fromScreen(new Point2D.Double(start.getX(), start.getY()));
		Point2D p2 = _graph.fromScreen(new Point2D.Double(end.getX(), end.getY()));
		ArrayList list = new ArrayList();
		list.add(p);
		list.add(p2);
		Map map = new Hashtable();
		GraphConstants.setPoints(map, list);
		
		if (isRouting)
			GraphConstants.setRouting(map, GraphConstants.ROUTING_SIMPLE);
		GraphConstants.setLineStyle(map, lineStyle);
		GraphConstants.setLineColor(map, transitionColor);
		GraphConstants.setLineWidth(map, lineWidth);
		GraphConstants.setLineEnd(map, GraphConstants.ARROW_TECHNICAL);
		GraphConstants.setEndFill(map, true);
		GraphConstants.setEndSize(map, 10);
		GraphConstants.setFont(map,new Font("Dialog", Font.PLAIN, 12));

		Map viewMap = new Hashtable();
		TransitionCell transition = new TransitionCell();
		viewMap.put(transition, map);

		Object[] insert = new Object[] {
		transition };
		ConnectionSet cs = new ConnectionSet();
		cs.connect(transition, source.getCell(), target.getCell());
		_graph.getModel().insert(insert, viewMap, cs, null, null);

		return transition;
	}
	/**
	 * @param ID
	 * @return
	 */
	public AbstractStepCell getFuncStep(String ID) {
		// Returns the first step cell whose VO id equals ID. Cells come from a HashSet, so with
		// duplicate ids the one returned is arbitrary; no match or no steps gives null.
		Set allActs = getAllFuncStepsInModel(_graph.getModel());
		if (allActs != null) {
			Iterator it = allActs.iterator();
			while (it.hasNext()) {
				AbstractStepCell cell = (AbstractStepCell) it.next();
				FuncStep userobj = (FuncStep) cell.getUserObject();
				String curID = userobj.getId();
				if (curID != null && curID.equals(ID))
					return cell;
			}
		}
		return null;
	}
	public AbstractStepCell getFuncStepByReadId(int type,String realId) {
		Set allActs = getAllFuncStepsInModel(_graph.getModel());
		if (allActs != null) {
			Iterator it = allActs.iterator();
			while (it.hasNext()) {
				AbstractStepCell cell = (AbstractStepCell) it.next();
				FuncStep userobj = (FuncStep) cell.getUserObject();
				// Type 0 matches generic steps by function id, type 1 matches subflow steps by
				// referenced flow id; any other type gives null.
				if(userobj.isGeneric()&&type==0){
					String curID = userobj.getFunId();
					if (curID != null && curID.equals(realId))
						return cell;
				}else if(userobj.isSubflow()&&type==1){
					String curID =  userobj.getSubflow().getRefFlowId();
					if (curID != null && curID.equals(realId))
							return cell;
				}
			}
		}
		return null;
	}
	/**
	 * @param model
	 * @return
	 */
	public static Set getAllFuncStepsInModel(GraphModel model) {
		List allCellsInModel = getAllCellsInModel(model);
		if (allCellsInModel == null)
			return null;
		Set steps = new HashSet();
		Iterator it = allCellsInModel.iterator();
		Object cell = null;
		while (it.hasNext()) {
			cell = it.next();
			if (cell instanceof AbstractStepCell) {
				steps.add(cell);
			}
		}
		// An empty result is null rather than an empty set, so callers must check for null.
		if (steps.size() == 0)
			return null;
		return steps;
	}
	/**
	 * @param model
	 * @return
	 */
	public static Set getAllTransitionsInModel(GraphModel model) {
		List allCellsInModel = getAllCellsInModel(model);
		if (allCellsInModel == null)
			return null;
		Set trans = new HashSet();
		Iterator it = allCellsInModel.iterator();
		Object cell = null;
		while (it.hasNext()) {
			cell = it.next();
			if (cell instanceof TransitionCell) {
				trans.add(cell);
			}
		}
		// As with steps, no transitions gives null rather than an empty set.
		if (trans.size() == 0)
			return null;
		return trans;
	}

	/**
	 * 找到图形中所有的单元,包括端口和连线
	 * @return List
	 */
	public static List getAllCellsInModel(GraphModel model) {
		Object[] roots = DefaultGraphModel.getRoots(model);
		// Descendants of all roots, so step cells, their ports and edges all appear; an empty
		// model gives null.
		List allCellsInModel = DefaultGraphModel.getDescendants(model, roots);
		if (allCellsInModel == null || allCellsInModel.size() == 0)
			return null;
		return allCellsInModel;
	}
	
	/**
	 * 删除cells，并修改VO
	 * @param cellsToDelete
	 */
	public void removeCellsAndRelatives(Object[] cellsToDelete) {
		//过滤出真正的cell(剔除port)
		Set ports = new HashSet();
		// Ports are dropped from the request, and the Set also removes duplicates; a request with
		// only ports deletes nothing.
		for (int i = 0; i < cellsToDelete.length; i++) {
			if (cellsToDelete[i] instanceof Port)
				ports.add(cellsToDelete[i]);
		}
		Set ctd = new HashSet(Arrays.asList(cellsToDelete));
		ctd.removeAll(ports);
		if (ctd.size() == 0)
			return;
		cellsToDelete = ctd.toArray();

		// Adds child ports of the chosen cells, and getEdges then finds every edge attached to
		// them, so connected transitions are deleted along with their steps.
		List realCellsToDel =
			DefaultGraphModel.getDescendants(_graph.getModel(), cellsToDelete);
		Set edges =
			DefaultGraphModel.getEdges(_graph.getModel(), realCellsToDel.toArray());
		realCellsToDel.addAll(edges);
		// The cells leave the model first; the loop then removes the matching VOs so the BizFlow
		// matches the picture.
		_graph.getModel().remove(realCellsToDel.toArray());

		Iterator iter = realCellsToDel.iterator();
		DefaultGraphCell cell = null;
		while (iter.hasNext()) {
			cell = (DefaultGraphCell) iter.next();
			// Ports are in the list too but match neither branch, so no VO change is made for
			// them.
			if (cell instanceof AbstractStepCell) {
				_graph.getBizFlow().getFuncSteps().remove(
					cell.getUserObject());
			} else if (cell instanceof Edge) {
				_graph.getBizFlow().getTransitions().remove(
					cell.getUserObject());
			}
		}
	}
	
	/**
	 * 在图形中插入Transition
	 * @param start
	 * @param end
	 * @param source
	 * @param target
	 */
	public TransitionCell insertTransition(Point start,Point end,PortView source,PortView target,boolean isRouting){
		TransitionCell transCell = new TransitionCell();
		// A new VO gets a generated id and a localized name, then default attributes, before its
		// appearance is applied.
		Transition transVo = new Transition(GUID.generate(), "", NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000064"));
		transCell.setUserObject(transVo);	
		
		//生成缺省属性
		genDefaultExtAttr4Transition(transVo,isRouting);		
		
		Map viewMap=new Hashtable( );
		Map map = new Hashtable();
		ArrayList list = new ArrayList();
		// Screen end points are converted to model coordinates and stored as the edge's two
		// points.
		Point2D p = _graph.fromScreen(new Point2D.Double(start.getX(), start.getY()));
		Point2D p2 = _graph.fromScreen(new Point2D.Double(end.getX(), end.getY()));
		list.add(p);
		list.add(p2);
		GraphConstants.setPoints(map, list);
		//连线外观
		setAppearForTransition(map,transVo);
		viewMap.put(transCell, map);
		
		Object[] insert = new Object[] {
		transCell };
		ConnectionSet cs = new ConnectionSet();
		// The third argument marks the source (true) or target (false) end. A null view leaves
		// that end unconnected.
		if(source!=null)
			cs.connect(transCell, source.getCell(),true);
		if(target!=null)
			cs.connect(transCell, target.getCell(), false);
		_graph.getModel().insert(insert, viewMap,cs,null,null);
		// The VO joins the BizFlow only after the model insert, the same order
		// removeCellsAndRelatives undoes.
		_graph.getBizFlow().getTransitions().add(transVo);
		
		return transCell;
	}
}
