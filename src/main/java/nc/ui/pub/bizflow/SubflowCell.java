/*
 * Represents a subflow step in the flow graph. It edits its FuncStep user object through a
 * SubflowPropertyDlg sized 480 by 430, which has its own title resource. showPropertyDialog
 * rejects other user objects and stamps the step with the graph's product ID. After the dialog
 * closes, it may pass the step to the inherited updateCell.
 */
package nc.ui.pub.bizflow;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.bizflow.dialog.SubflowPropertyDlg;
import nc.vo.pub.bizflow.FuncStep;

/**
 * 子流程节点
 */
public class SubflowCell extends AbstractStepCell {
	public SubflowCell() {
		this(null);
	}

	public SubflowCell(Object userObject) {
		super(userObject);
	}

	/**
	 * 产生一个Tooltip
	 * @return java.lang.String
	 */
	public String getTooltip() {
		return "";
	}

	/* 弹出对话框 */
	public void showPropertyDialog(Window parentWindow, BizFlowGraph graph) {
		Object userObj = getUserObject();
		if (!(userObj instanceof FuncStep)) {
			JOptionPane.showMessageDialog(
				parentWindow,
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000067"),
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000068"),
				JOptionPane.ERROR_MESSAGE);

			return;
		}

		FuncStep stepVO = (FuncStep) userObj;
		// The product ID is set before initByFuncStep reads the step.
		stepVO.setProductID(graph.getProductID());

		SubflowPropertyDlg dialog =null;
		// A non-Frame parent is cast to Dialog, so the parent must be one of the two.
		if (parentWindow instanceof Frame)
			dialog = new SubflowPropertyDlg(
				(Frame) parentWindow,
				  NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000071"),
					true);
		else
			dialog = new SubflowPropertyDlg(
				(Dialog) parentWindow,
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000071"),
				true);

		dialog.initByFuncStep(stepVO);
		dialog.setSize(480, 430);
		// shouldUpdateCell and shouldChangeView are read only after show() returns, and the second
		// value decides the view-change flag given to updateCell.
		dialog.show();

		/* 更新视图 */
		if (dialog.shouldUpdateCell())
			updateCell(graph, stepVO, dialog.shouldChangeView());
	}
}
