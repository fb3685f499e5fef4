/*
 * Dialog that hosts a flow designer for creating or editing one business flow chart, with save and
 * close buttons. Call setProductID before initDialog, because initFlowPanel reads the product ID
 * while building the designer. A flow with no chart bytes opens as a new flow. The function tree
 * is built once from the logged-in user's function rights. Save closes with OK and close closes
 * with cancel, after which the caller reads the chart through getBizFlowGraph.
 */
package nc.ui.sm.flowdesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.tree.TreeModel;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.bizflow.BizFlowDesigner;
import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.pub.hotkey.HotkeyUtil;
import nc.ui.sm.funcreg.FuncRegTree;
import nc.ui.sm.funcreg.PowerCellRenderer;
import nc.ui.sm.user.UserPowerUI;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class FlowDesignDialog extends UIDialog implements ActionListener {
	private String sProductID;

	public String getProductID() {
		return sProductID;
	}

	public void setProductID(String sProductID) {
		this.sProductID = sProductID;
	}

	private BusiFlowVO voBizFlow;
	private BizFlowDesigner flowDesigner;
	private ArrayList alNaviVO;
	private TreeModel treemodelFunc;

	public FlowDesignDialog(Frame frmParent) {
		super(frmParent);
	}

	public FlowDesignDialog(Dialog dlgParent) {
		super(dlgParent);
	}

	public FlowDesignDialog(Container conParent) {
		super(conParent);
	}

	/**
	 * alNaviVO must be non-null, because initFlowPanel calls toArray on it to list existing flows.
	 */
	public void initDialog(ArrayList alNaviVO, BusiFlowVO voBizFlow) {
		this.alNaviVO = alNaviVO;
		this.voBizFlow = voBizFlow;
		init();
	}

	private void init() {
		getContentPane().setLayout(new BorderLayout());
		initFlowPanel();
		getContentPane().add(flowDesigner, BorderLayout.CENTER);

		FlowLayout layout = new FlowLayout(FlowLayout.RIGHT, 10, 5);
		UIPanel panSouth = new UIPanel(layout);
		UIButton btnSave = new UIButton();
		btnSave.addActionListener(this);
		HotkeyUtil.setHotkeyAndText(btnSave, 'S', NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000001")); //$NON-NLS-1$
		btnSave.setName("save"); //$NON-NLS-1$
		panSouth.add(btnSave);
		UIButton btnClose = new UIButton();
		HotkeyUtil.setHotkeyAndText(btnClose, 'C', NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000008")); //$NON-NLS-1$
		btnClose.addActionListener(this);
		btnClose.setName("close");  //$NON-NLS-1$
		panSouth.add(btnClose);
		getContentPane().add(panSouth, BorderLayout.SOUTH);

		getContentPane().setBackground(new Color(0xcfd8e4));
		flowDesigner.setOpaque(false);
		panSouth.setOpaque(false);
		setResizable(true);

		setSize(800, 600);
	}

	private void initFlowPanel() {
		flowDesigner = new BizFlowDesigner();
		flowDesigner.setProductID(getProductID());
		if (voBizFlow == null) {
			flowDesigner.newBizFlow();
		} else {
			byte[] bWfchart = voBizFlow.getWfchart();
			// A null or zero-length chart is treated like a missing VO and starts a blank flow.
			if (bWfchart != null && bWfchart.length != 0) {
				flowDesigner.modifyBizFlow(voBizFlow.getWfchartString());
			} else {
				flowDesigner.newBizFlow();
			}
		}
		flowDesigner.getFuncTree().setModel(getFuncTreeModel());
		flowDesigner.getFuncTree().setCellRenderer(new PowerCellRenderer());
		flowDesigner.initExistedFlowList(alNaviVO.toArray());
	}

	/**
	 * 返回功能的树Model
	 * 
	 * @return TreeModel
	 */
	public TreeModel getFuncTreeModel() {
		if (treemodelFunc == null) {
			try {
				// Cached after the first successful build; on failure the exception is printed,
				// null is returned, and a later call tries again.
				FuncRegisterVO[] funcs = UserPowerUI.getLoginUserFuncpower();
				treemodelFunc = new FuncRegTree().createTreeByAllnode(funcs).getModel();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return treemodelFunc;
	}

	public void actionPerformed(ActionEvent e) {
		Object oSource = e.getSource();
		if (oSource instanceof UIButton) {
			String sName = ((UIButton) oSource).getName();
			if ("save".equals(sName)) { //$NON-NLS-1$
				// Save only closes the dialog with OK; the chart is not stored here, so the caller
				// must read it from getBizFlowGraph.
				closeOK();
			} else if ("close".equals(sName)) { //$NON-NLS-1$
				closeCancel();
			}
		}
	}

	public BizFlowGraph getBizFlowGraph() {
		return flowDesigner.getBizFlowGraph();
	}

}
