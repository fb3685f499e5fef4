/*
 * Shows the flow tree on the left and a browse panel on the right in a horizontal split. Both
 * halves come from one lazily created FlowTreeScrollPanel, so the right side always shows the
 * panel owned by the same tree component. The custom flag is passed to that component and has to
 * be set before initilize runs, which the constructor ensures. main opens a standalone frame that
 * talks to a local service dispatcher.
 */
package nc.ui.sm.flowdesktop;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JSplitPane;

import nc.bs.framework.common.RuntimeEnv;
import nc.ui.pub.beans.UIFrame;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UISplitPane;
import nc.ui.pub.style.DefaultStyle;

/**
 * 这里实现流程树、流程列表在左右布局显示
 */
public class FlowNaviPanel extends UIPanel {
	private boolean bCustom = true; //是否自定义，默认是
	private FlowTreeScrollPanel flowTreeSP = null;

	public FlowNaviPanel() {
		this(true);
	}

	public FlowNaviPanel(boolean bCustom) {
		this.bCustom = bCustom;
		initilize();
	}

	/**
	 * Built on first call and reused afterwards; initilize and getRightPanel both call it, so both
	 * halves share one instance.
	 */
	FlowTreeScrollPanel getFlowTreeSP(){
		if(flowTreeSP == null){
			flowTreeSP = new FlowTreeScrollPanel(bCustom);
		}
		return flowTreeSP;
	}

	private void initilize() {
		setLayout(new BorderLayout());
		UISplitPane splitpan = new UISplitPane(JSplitPane.HORIZONTAL_SPLIT, getFlowTreeSP(), getRightPanel());
		// The left pane starts 180 pixels wide.
		splitpan.setDividerLocation(180);
		setBackground(Color.white);
		// The split pane and the right panel are not opaque, so the white background set on this
		// panel shows through.
		splitpan.setOpaque(false);
		this.add(splitpan, BorderLayout.CENTER);
	}

	private UIPanel getRightPanel() {
		UIPanel panRight = new UIPanel(new BorderLayout());
		panRight.setOpaque(false);
		panRight.add(getFlowTreeSP().getFlowBrowsePan(),BorderLayout.CENTER);
		return panRight;
	}

	public static void main(String[] args) {
		// Client mode is set before any service call; the two properties choose the communicator
		// class and the dispatch URL.
		RuntimeEnv.getInstance().setRunningInServer(false);
		RuntimeEnv.getInstance().setProperty("CLIENT_COMMUNICATOR",
				"nc.bs.framework.comn.cli.JavaURLCommunicator");
		RuntimeEnv.getInstance().setProperty("SERVICEDISPATCH_URL",
				"http://localhost/ServiceDispatcherServlet");
		new DefaultStyle();
		UIFrame frame = new UIFrame();
		frame.setDefaultCloseOperation(UIFrame.EXIT_ON_CLOSE);

		FlowNaviPanel panNavi = new FlowNaviPanel(false);
		frame.getContentPane().add(panNavi, BorderLayout.CENTER);
		frame.setSize(600, 350);
		frame.setVisible(true);
	}
}
