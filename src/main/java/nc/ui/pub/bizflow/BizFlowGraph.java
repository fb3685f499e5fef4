/*
 * Displays and edits a BizFlow value object as a JGraph, with BizFlowManager turning the flow's
 * steps and transitions into cells. populateByBizFlow goes from value object to graph: it fetches
 * step icons, clears the selection, swaps in an empty model and has the manager build the cells.
 * generateXMLString goes the other way, copying cell bounds, edge points and edge endpoints back
 * into the value objects' extended attributes before serialising. The graph is also its own drop
 * target, turning dropped function-tree nodes and existing flows into new step cells. Outside
 * design mode, mouse clicks are classified by step kind and passed to the registered
 * IFlowMouseClick listeners.
 */
package nc.ui.pub.bizflow;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.bizflow.dnd.NodeItemSelection;
import nc.vo.pub.bizflow.BizFlow;
import nc.vo.pub.bizflow.FlowHeader;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.pub.bizflow.Subflow;
import nc.vo.pub.bizflow.Transition;
import nc.vo.pub.bizflow.parser.BFDLParserException;
import nc.vo.pub.bizflow.parser.UfBFDLParser;
import nc.vo.pub.bizflow.serializer.UfBFDLSerializer;
import nc.vo.sm.flowcharticon.FlowchartIconVO;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.Port;

public class BizFlowGraph extends JGraph implements DropTargetListener,MouseListener{

	protected BizFlow _bizFlow = null;
	/**
	 * The manager is created during field initialisation with this graph, so it is available
	 * before any model is populated.
	 */
	protected BizFlowManager _bizFlowManager = new BizFlowManager(this);
    /**
     * Starts true, so clicks are ignored until setIsDesigning(false) is called.
     */
    private boolean isDesigning = true;
    /**
     * A Vector allows duplicates: a listener added twice receives each click twice, and each
     * removeClickListener call drops only one occurrence.
     */
    private Vector    clickListeners = new Vector();
    //当前业务流程树所属的产品
    private String  sProductID;

  public String getProductID() {
      return  sProductID;
  }

  public void              setProductID(String s) {
      sProductID = s;
  }


	public BizFlowGraph() {
		this(new DefaultGraphModel());
	}

    public BizFlowGraph(GraphModel gm) {
        // The layout cache uses BizFlowCellViewFactory, so every cell gets its view from that
        // factory.
        super(gm, new GraphLayoutCache(gm, new BizFlowCellViewFactory()));
        // Constructing a DropTarget on this component registers it, with this graph as the
        // listener for every drag and drop event.
        new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
        addMouseListener(this);
    }

public BizFlow getBizFlow() {
	return  _bizFlow;
}

public void addClickListener(IFlowMouseClick click){
	clickListeners.add(click);
}
public void removeClickListener(IFlowMouseClick click){
	clickListeners.remove(click);
}
/**
 * Sets whether the flow is being designed. When it is not, mouse clicks
 * are passed on to the registered click listeners.
 */
public void setIsDesigning(boolean isInDesigning){
    isDesigning = isInDesigning;
}
/**
 * Generate a xml string for BizFlow.  To do this we traverse FuncStepCell and
 * TransitionCell.
 */
public String generateXMLString() {
	// Returns an empty string if serialization throws; a flow without steps keeps its name and header.
	String xmlString = "";

	// Cells are read from the model rather than from the BizFlow, so the geometry written out
	// reflects what is on screen.
	Set allFuncSteps = BizFlowManager.getAllFuncStepsInModel(getModel());

	Set allTransitions = BizFlowManager.getAllTransitionsInModel(getModel());

	// Geometry must be copied into the value objects before serialising, or the XML would carry
	// the positions from the last load.
	if (allFuncSteps != null)
		setDimension4AllFuncSteps(allFuncSteps);
	setBreakPoints4AllTransitions(allTransitions);

	UfBFDLSerializer serializer = new UfBFDLSerializer();
	try {
		// Serialises getBizFlow(), so a flow must have been populated first; on failure the empty
		// string above is returned.
		xmlString = serializer.serialize(getBizFlow());
	} catch (Exception e) {
		e.printStackTrace();
	}

	return xmlString;
}
/**
 * Every element is cast to AbstractStepCell holding a FuncStep; its bounds are turned into an
 * integer Rectangle and stored through GraphUtils.getRect under the "Dimension" key, which
 * overwrites any earlier value.
 */
private void setDimension4AllFuncSteps(Set funcStepCells) {
	Iterator iter = funcStepCells.iterator();
	FuncStep userObject = null;
	Rectangle bounds = null;
	while (iter.hasNext()) {
		AbstractStepCell element = (AbstractStepCell) iter.next();
		bounds =
			GraphConstants
				.getBounds(
					element.getAttributes())
				.getBounds();

		userObject = (FuncStep) element.getUserObject();
		userObject.getExtendedAttributes();

		Map attrs = userObject.getExtendedAttributes();
		attrs.put("Dimension", GraphUtils.getRect(bounds));
	}
}
/**
 * For each edge, stores its points as "BreakPoints" and re-derives the from and to step ids from
 * the ports the edge is attached to now, so reconnecting an edge in the graph updates the
 * Transition.
 */
private void setBreakPoints4AllTransitions(Set transitionCells) {
	if (transitionCells == null)
		return;

	Iterator iter = transitionCells.iterator();
	Transition transVo = null;
	while (iter.hasNext()) {
		TransitionCell tCell = (TransitionCell) iter.next();
		List points = GraphConstants.getPoints(tCell.getAttributes());

		transVo = (Transition) tCell.getUserObject();
		Map attrs = transVo.getExtendedAttributes();
		//begin 序列化断点
		attrs.put("BreakPoints", GraphUtils.parsePoints(points));
		//end

		//处理开始连接点
		DefaultPort fPort = (DefaultPort) tCell.getSource();
		if (fPort != null) {
			// A port's parent is its step cell; the port's own user object is saved as "FromPort"
			// so the edge can be re-attached to the same port when loaded.
			AbstractStepCell fStepCell = (AbstractStepCell) fPort.getParent();
			transVo.setFrom(((FuncStep) fStepCell.getUserObject()).getId());

			attrs.put("FromPort", fPort.getUserObject());
		} else {
			// A loose end clears the step id and removes the stored port, so no stale endpoint is
			// serialised.
			transVo.setFrom(null);
			attrs.remove("FromPort");
		}

		//处理结束连接点
		DefaultPort tPort = (DefaultPort) tCell.getTarget();
		if (tPort != null) {
			AbstractStepCell tStepCell = (AbstractStepCell) tPort.getParent();
			transVo.setTo(((FuncStep) tStepCell.getUserObject()).getId());

			attrs.put("ToPort", tPort.getUserObject());
		} else {
			transVo.setTo(null);
			attrs.remove("ToPort");
		}
	}
}
/**
 * We use same idea with defaultGraphModel. But remove the contrains of group.
 */
public boolean isVertex(Object object) {
	// Ports, edges and null are never vertices; anything else counts as a vertex unless its view
	// is a non-leaf, so a step cell with a leaf view returns true.
	return ((object instanceof Port) || (object instanceof Edge))
		? false
		: (!isGroup(object) && object != null);
}
public Window getHostWindow() {

	// Walks up the parent chain to the first Window; returns null while the graph is not inside
	// one. BizFlowGraphUI uses the result as owner of a cell's property dialog.
	for (Container p = this.getParent(); p != null; p = p.getParent()) {
		if (p instanceof Window) {
			return (Window) p;
		}
	}
	return null;

}
/**
 * Installs the custom graph UI.
 */
@Override
public void updateUI() {
    // Installing BizFlowGraphUI on each UI refresh means double-click editing opens the cell's
    // property dialog instead of editing in place.
    setUI(new BizFlowGraphUI());
    invalidate();
}
public boolean isGroup(Object cell) {
	
	// Passing false looks up an existing view without creating one; a cell with no view is treated
	// as not a group.
	CellView view = getGraphLayoutCache().getMapping(cell, false);
	if (view != null)
		return !view.isLeaf();
	return false;
}
public BizFlowManager getBizFlowManager() {
	return _bizFlowManager;
}
	private Object readUserObject() {
		FileInputStream objfile = null;
		try {
			objfile = new FileInputStream("DragNode.OBJ");
			ObjectInputStream q = new ObjectInputStream(objfile);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) q.readObject();
			return node;
		} catch (Exception ex) {
		}
		return null;
	}
	/**
	 * Use xml string to populate graph.
	 */
	public void populateByXmlString(String flowXMLString) {
		// parseXmlString never returns null, so populateByBizFlow always receives a flow.
		populateByBizFlow(parseXmlString(flowXMLString));
	}

	public BizFlow parseXmlString(String flowXMLString) {
		UfBFDLParser parser = new UfBFDLParser();
		BizFlow bf=null;

		// IO and parser errors are printed and any other exception is swallowed; all of them leave
		// bf null, so the fallback below applies.
		try {
			bf = parser.parseXMLString(flowXMLString);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BFDLParserException e) {
			e.printStackTrace();
		}catch (Exception e) {
			
		}

		// if the flowxmlstring could not be parsed, then we will use default bizflow.
		if (bf == null) {
			FlowHeader fh = new FlowHeader(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000058")); 
			// The fallback gets a fresh GUID and uses the same resource title for both name and
			// header.
			bf =
				new BizFlow(
					GUID.generate(),
					NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000058"),
					fh);
		}
		return bf;
	}
  
	/**
	 * 查询流程中各步骤引用的图标，并将图标内容设置到步骤上。
	 */
	private void setFlowChart(BizFlow flow) {
		//先将所有图标（FlowChartIcon）提取出来
		Map  mapStepFlowChart = new HashMap();//<String Flowchartid,ArrayList <FuncStep>);
		List list = flow.getFuncSteps();
		FuncStep funcstep = null;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			funcstep = (FuncStep) iter.next();
			String sIconId = funcstep.getIcon();
			// Steps with a null or empty icon id take no part in the query.
			if (sIconId == null || sIconId.length() <= 0)
				continue;

			ArrayList alFunc = (ArrayList) mapStepFlowChart.get(sIconId);
			if (alFunc == null)
				alFunc = new ArrayList();
			alFunc.add(funcstep);
			// Re-putting is needed for a list created just above; for an existing list it changes
			// nothing.
			mapStepFlowChart.put(sIconId, alFunc);
		}

		//没有图标，自然不需要去后台查找内容
		if (mapStepFlowChart.size() == 0)
			return;

		try {
			String[] sFlowChartPK = new String[mapStepFlowChart.size()];
			mapStepFlowChart.keySet().toArray(sFlowChartPK);

			FlowchartIconVO[] voFlowchart =
								SFServiceFacility.getFlowChartIconQueryService().queryFlowChartIconsByPKs(sFlowChartPK);
			if (voFlowchart == null)
				return;
			//第二步，将内容设置给流程图
			for (int i = 0; i < voFlowchart.length; i++) {
				String sIconId = voFlowchart[i].getPk_flowchart_icon();

				ArrayList alFunc = (ArrayList) mapStepFlowChart.get(sIconId);
				// Skips any returned icon whose key does not match a grouped step.
				if (alFunc == null)
					continue;

				iter = alFunc.iterator();
				while (iter.hasNext()) {
					funcstep = (FuncStep) iter.next();
					funcstep.setIconContent(voFlowchart[i].getIconBytes());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();

			//失败时因尽量可能地显示图形
		}
	}
	/**
	 * 使用BizFlow类型来load流程图, 尽量使用提供的XML解析器来解析流程图的xml串，然后使用本方法来填充图形元素
	 */
	public void populateByBizFlow(BizFlow flow) {

		// The flow must not be null, since setFlowChart reads its steps straight away.
		_bizFlow = flow;

		// Icon bytes are set on the steps before the cells are built, so the manager sees them
		// when it creates the cells.
		setFlowChart(flow);
		//remove all selection...
		List allCells =
			BizFlowManager.getAllCellsInModel(getModel());

		// Selection is cleared on the old model before it is replaced, so no selection refers to
		// cells that are about to be dropped.
		if (allCells != null) {
			Iterator iter = allCells.iterator();
			while (iter.hasNext()) {
				Object cell = iter.next();
				removeSelectionCell(cell);
			}
		}

		// Each load starts from an empty DefaultGraphModel, so cells from the previous flow are
		// discarded; System.gc is only a request.
		setModel(new DefaultGraphModel());
		System.gc();

		_bizFlowManager.createBizFlowGraph(flow);

		revalidate();
	}
	/**
	 * 用给定的背景色和前景色显示指定的步骤。
	 */
	public void deGrayUnavailable(int type, String[] sPK, Color bgColor,
			                Color fgColor) {
		// A null or empty key array leaves the graph unchanged.
		if (sPK == null || sPK.length == 0)
			return;

		Map propertyMap = new HashMap();

		GraphCell cell = null;
		for (int i = 0; i < sPK.length; i++) {
			// Keys that the manager cannot resolve to a step cell are skipped.
			AbstractStepCell funcStepByReadId = getBizFlowManager().getFuncStepByReadId(type,
					sPK[i]);
			if (funcStepByReadId == null)
				continue;

			// Background and border share bgColor, the text takes fgColor, and the cell is made
			// opaque and not resizable.
			Map map = new Hashtable();
			GraphConstants.setBackground(map, bgColor);
			GraphConstants.setBorderColor(map, bgColor);
			GraphConstants.setSizeable(map, false);
			GraphConstants.setForeground(map, fgColor);
			GraphConstants.setOpaque(map, true);
			propertyMap.put(funcStepByReadId, map);
		}

		// All matched cells are restyled through a single edit call.
		getGraphLayoutCache().edit(propertyMap, null, null, null);
	}
	//////////////////////////////////////////////////////////////////////////////
	////下面是关于DnD的补充 ////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////

	/** 当拖动来自功能树或业务流程列表的节点进入业务流程时，即会触发此事件 */
	public void dragEnter(DropTargetDragEvent dtde) {
		// Accepts every drag here; the data flavour is only checked in drop.
		dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	}

	public void dragOver(DropTargetDragEvent dtde) {
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	public void dragExit(DropTargetEvent dte) {
	}
	/** 将拖入的功能节点或已有流程插入到放下的位置 */
	public void drop(DropTargetDropEvent dtde) {

		if (dtde
			.isDataFlavorSupported(NodeItemSelection.nodeItemFlavor)) {
			Transferable tr = dtde.getTransferable();
			try {
				dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				NodeItemSelection transferObject = (
						NodeItemSelection) tr.getTransferData(
						NodeItemSelection.nodeItemFlavor);

				Point point = dtde.getLocation();
				// Snaps the drop point to the grid; at scale 1 with grid size 10, a drop at (123,
				// 47) lands at (120, 50).
				Point2D insertPoint = snap(new Point2D.Double(point.x, point.y));

				// Type 0 builds a plain step that copies the function's id, code, name and class;
				// type 1 builds a step whose Subflow refers to the dropped flow's id; any other
				// type is completed without inserting anything.
				int fromType = transferObject.getFromType();
				if (fromType == 0) { // 来自功能树

					System.out.println("waiting guid gen....");
					String s = GUID.generate();
					System.out.println("waiting new funcstep....");
					FuncStep step =
						new FuncStep(s, transferObject.getFunName(), _bizFlow);

					step.setFunId(transferObject.getFunId());
					step.setFunCode(transferObject.getFunCode());
					step.setFunName(transferObject.getFunName());
					step.setFunClass(transferObject.getFunClass());
					_bizFlowManager.insertGenericFuncStep(
						new Rectangle(
							(int) insertPoint.getX(),
							(int) insertPoint.getY(),
							FuncStepCell.DEFAULT_WIDTH,
							FuncStepCell.DEFAULT_HEIGHT),
						step,
						false);

				} else if (
					fromType == 1) { // 来自已有流程列表
					//不判断是否有重复子流程
					System.out.println("waiting guid gen....");
					String s = GUID.generate();
					System.out.println("waiting new funcstep....");
					FuncStep step =
						new FuncStep(
							s,
							transferObject.getFlowName(),
							_bizFlow);
					Subflow sf = new Subflow();
					sf.setRefFlowId(transferObject.getFlowId());
					step.setSubflow(sf);
					_bizFlowManager.insertSubflow(
						new Rectangle(
							(int) insertPoint.getX(),
							(int) insertPoint.getY(),
							FuncStepCell.DEFAULT_WIDTH,
							FuncStepCell.DEFAULT_HEIGHT),
						step,
						false);
				}
				// Reports success for every handled type, including ones that inserted nothing.
				dtde.dropComplete(true);
			} catch (IOException ex) {
				ex.printStackTrace();
				dtde.rejectDrop();
			} catch (UnsupportedFlavorException ex) {
				ex.printStackTrace();
				dtde.rejectDrop();
			}
		} else {
			dtde.rejectDrop();
		}
	}
	public void mouseClicked(MouseEvent e) {
		//if it is in designing,then don't deal with this mouse event.
        if (isDesigning) return;
		Object cell = getFirstCellForLocation(e.getX(), e.getY());
		int cellType = -1;
		FuncStep userObject = null;
		Object oValue = null;
        // A click that misses every step leaves cellType at -1 and userObject null, and the
        // listeners are still notified.
        if (cell instanceof AbstractStepCell) {
            userObject = (FuncStep)((AbstractStepCell)cell).getUserObject();
            // The subflow check runs first, so a step that is both a subflow and a block reports
            // 1.
            if(userObject.isSubflow()){
                cellType = 1; // 子流程步骤
            }else if(userObject.isBlock()){
                     cellType = 2; // 块流程步骤
            }else
                        cellType = 0; // 普通步骤
        }      
		    // Listeners are called in the order they were added.
		    Enumeration enums = clickListeners.elements();
			while(enums.hasMoreElements()){
				IFlowMouseClick clickListener = (IFlowMouseClick)enums.nextElement();
				clickListener.doMouseAction(e,cellType,userObject);
			}
	 
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mouseDragged(MouseEvent e) {
	}
	
	public void mouseMoved(MouseEvent e) {

		System.out.println("mousemove:" + e);
        Map map = new Hashtable();
		GraphConstants.setBorder(
			map,
			BorderFactory.createEtchedBorder(
				EtchedBorder.LOWERED));

		Map propertyMap = new HashMap();
		Object cell = getFirstCellForLocation(e.getX(), e.getY());
		System.out.println(cell);
		propertyMap.put(cell, map);
		getGraphLayoutCache().edit(propertyMap, null, null, null);

	}
    //////////////////////////////////////////////////////////////////////////////
    ////以上是关于DnD的补充 ////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

}
