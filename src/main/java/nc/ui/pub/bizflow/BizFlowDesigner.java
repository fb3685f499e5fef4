/*
 * Builds the flow-design panel, a split pane with a tabbed left side (function tree and
 * existed-flow list) and a right side holding a name field, a toolbar and the scrollable
 * BizFlowGraph. The graph is created when the field is initialised, so the toolbar factory and
 * marquee handler built in jbInit receive that same instance. Flows reach the graph through
 * newBizFlow, modifyBizFlow or testLoadFlow, each of which repopulates it and then refreshes the
 * name field. When the name field loses focus, its text is written back into the graph's current
 * BizFlow.
 */
package nc.ui.pub.bizflow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UISplitPane;
import nc.ui.pub.beans.UITabbedPane;
import nc.ui.pub.beans.UITextField;
import nc.vo.pub.bizflow.BizFlow;
import nc.vo.pub.bizflow.FlowHeader;
import nc.vo.pub.bizflow.parser.BFDLParserException;
import nc.vo.pub.bizflow.parser.UfBFDLParser;

import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphSelectionModel;

public class BizFlowDesigner extends JPanel implements FocusListener {

	private UITextField tfFlowName = null;
	/**
	 * Created during field initialisation, before the constructor runs jbInit, so every
	 * collaborator built there shares this one graph.
	 */
	BizFlowGraph bizFlowGraph = new BizFlowGraph(new DefaultGraphModel());
	FunctionTree functionTree;
	ExistedFlowList listFlowExisted;

	BizBarFactory barFactory = null;
  //当前业务流程树所属的产品
    private String  sProductID;

  public String getProductID() {
      return  sProductID;
  }

  /**
   * Pushes the same product ID into the graph, so both hold it; a value set directly on the graph
   * later is not copied back here.
   */
  public void              setProductID(String s) {
	  sProductID = s;
	  bizFlowGraph.setProductID(getProductID());
  }



	public void focusGained(FocusEvent e) {//nothing...
	}
	/**
	 * Only the name field registers this panel as a focus listener, so this runs only when that
	 * field loses focus; it expects a flow to have been populated already, since getBizFlow
	 * returns the graph's current flow.
	 */
	public void focusLost(FocusEvent e) {
	    String sText = getFlowNameTextField().getText();
        //当文本框失去焦点时，将其内容设置到流程的name属性。
        bizFlowGraph.getBizFlow().setName(sText);
	}

	/**
	 * Any failure while building the layout is printed and swallowed, which can leave a partly
	 * built panel.
	 */
	public BizFlowDesigner() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		// Must come first: initGraphBehavior hands barFactory to the marquee handler, so it has to
		// be non-null by then.
		barFactory = new BizBarFactory(bizFlowGraph);
		UIPanel toolBar =
			barFactory.createPanel(
				ResManager.getResourceString("bizflowtoolbar"),
				"BizFlowToolBar");
		toolBar.setOpaque(false);
		UIPanel panNorth = new UIPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		panNorth.add(new UILabel(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000109")));
		panNorth.add(getFlowNameTextField());
		panNorth.add(toolBar);
		panNorth.setOpaque(false);
		// Fixes the north strip at one 26-pixel row so the name field and toolbar do not take
		// space from the graph.
		panNorth.setPreferredSize(new Dimension(800, 26));

		initGraphBehavior();
		JPanel centerPanel = new JPanel();
		JScrollPane spGraph = new JScrollPane();
		spGraph.getViewport().add(bizFlowGraph);

		centerPanel.setLayout(new BorderLayout());
		centerPanel.setOpaque(false);
		centerPanel.add(panNorth, BorderLayout.NORTH);
		centerPanel.add(spGraph, BorderLayout.CENTER);
		UITabbedPane tabPan = new UITabbedPane();
		tabPan.setOpaque(false);
		tabPan.addTab(
				NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000057"),
			new UIScrollPane(getFuncTree()));
		tabPan.addTab(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000056"), new UIScrollPane(getFlowList()));
		UISplitPane splitPan = new UISplitPane(0x1, tabPan, centerPanel);
		// A 160-pixel divider gives the tabs a fixed starting width; size 1 and no border keep the
		// split almost invisible.
		splitPan.setDividerLocation(160);
		splitPan.setDividerSize(1);
		splitPan.setBorder(null);
		splitPan.setOneTouchExpandable(true);
		splitPan.setOpaque(false);

		setLayout(new BorderLayout());
		add(splitPan, BorderLayout.CENTER);
	}
	
    /**
     * Created once on first call and registered with this panel as focus listener, so repeated
     * calls never add a second listener.
     */
    public UITextField getFlowNameTextField() {
        if (tfFlowName == null) {
            tfFlowName = new UITextField(12);
            tfFlowName.addFocusListener(this);
        }
        return tfFlowName;
    }
    
	public FunctionTree getFuncTree() {
		if (functionTree == null) {
			functionTree = new FunctionTree(null);
			functionTree.setShowsRootHandles(true);
		}
		return functionTree;
	}

	private ExistedFlowList getFlowList() {
		if (listFlowExisted == null) {
			listFlowExisted = new ExistedFlowList();
			// Single selection means at most one existing flow is picked at a time.
			listFlowExisted.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return listFlowExisted;
	}
	/**
	 * 初始化已有流程列表。
	 */
	public void initExistedFlowList(Object[] listData) {
		// Relies on listFlowExisted having been created by getFlowList during jbInit.
		listFlowExisted.setListData(listData);
	}

	private void initGraphBehavior() {
		bizFlowGraph.setMarqueeHandler(
			new BizFlowMarqueeHandler(bizFlowGraph, barFactory));
		bizFlowGraph.setGridEnabled(true);
		bizFlowGraph.setGridVisible(true);
		// A grid size of 10 is also what snap uses when a node is dropped onto the graph.
		bizFlowGraph.setGridSize(10);
		bizFlowGraph.setGridColor(Color.black);
		bizFlowGraph.setHandleColor(Color.blue);
		bizFlowGraph.getSelectionModel().setSelectionMode(
			GraphSelectionModel.MULTIPLE_GRAPH_SELECTION);
		// Cloning is turned off, so graph cells are not duplicated by copy gestures.
		bizFlowGraph.setCloneable(false); //默认无复制功能
	}

	/**
	 * Uses one resource title as both flow name and header text, gives the flow a fresh GUID, and
	 * copies the name into the field so a later focusLost writes back the same value.
	 */
	public void newBizFlow() {
		String sText = NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000058");
		FlowHeader fh = new FlowHeader(sText);
		BizFlow bf = new BizFlow(GUID.generate(), sText, fh);
		bizFlowGraph.populateByBizFlow(bf);
		getFlowNameTextField().setText(sText);
	}
	public void modifyBizFlow(String flowXMLString) {
		// parseXmlString falls back to a default flow when the string cannot be parsed, so
		// getBizFlow below is not null after this call.
		bizFlowGraph.populateByXmlString(flowXMLString);
		getFlowNameTextField().setText(bizFlowGraph.getBizFlow().getName());
	}
	/**
	 * 测试方法，只供编码内部测试用。
	 */
	public void testLoadFlow() {
		System.out.println(">>> 载入"); //测试
		String filePath = "c:/flowtest/1.xml";
		UfBFDLParser parser = new UfBFDLParser();
		FlowHeader fh = new FlowHeader(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000059"));
		// A default flow is built first, so if parsing throws, the graph still receives this
		// fallback flow.
		BizFlow bf =
			new BizFlow(
				GUID.generate(),
				NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000060"),
				fh);
		try {
			bf = parser.parseFile(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BFDLParserException e) {
			e.printStackTrace();
		}
		bizFlowGraph.populateByBizFlow(bf);
	}

	public BizFlowGraph getBizFlowGraph() {
		return bizFlowGraph;
	}

	/**
	 * Standalone harness that loads the test flow and test data for the list and tree, then shows
	 * the panel in a frame that exits the program on close.
	 */
	public static void main(String[] args) {

		System.out.println(">>> main called");
		BizFlowDesigner bizFlow = new BizFlowDesigner();
		bizFlow.testLoadFlow();
		bizFlow.getFlowList().testLoadData();
		bizFlow.getFuncTree().testLoadData();
		// init frame
		JFrame frame = new JFrame();
		frame.getContentPane().add(bizFlow, BorderLayout.CENTER);
		frame.setSize(600, 400);
		frame.setTitle("Test BizFlowDesigner");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.show();
	}
}
