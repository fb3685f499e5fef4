/*
 * Represents a route step in the flow graph, and its property dialog edits the FuncStep stored as
 * the cell's user object. showPropertyDialog checks that user object and copies the graph's
 * product ID onto it. It then opens a RoutePropertyDlg on that step, sized 480 by 430. When the
 * dialog asks for it, the step goes back to the inherited updateCell.
 */
package nc.ui.pub.bizflow;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.bizflow.dialog.RoutePropertyDlg;
import nc.vo.pub.bizflow.FuncStep;

/**
 * 路由节点
 */
public class RouteCell extends AbstractStepCell {
	public RouteCell() {
		this(null);
	}

	public RouteCell(Object userObject) {
		super(userObject);
	}

	/* 弹出对话框 */
	public void showPropertyDialog(Window parentWindow, BizFlowGraph graph) {
		Object userObj = getUserObject();
		// Null or any non-FuncStep user object gets an error message and no dialog.
		if (!(userObj instanceof FuncStep)) {
			JOptionPane.showMessageDialog(
				parentWindow,
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000067"),
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000068"),
				JOptionPane.ERROR_MESSAGE);

			return;
		}

		FuncStep stepVO = (FuncStep) userObj;
		stepVO.setProductID(graph.getProductID());

		RoutePropertyDlg dialog = null;
		// Any parent that is not a Frame is cast to Dialog, so callers must pass a Frame or a
		// Dialog.
		if (parentWindow instanceof Frame)
			dialog = new RoutePropertyDlg(
				(Frame) parentWindow,
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000070"),
				true);
		else
			dialog = new RoutePropertyDlg(
				(Dialog) parentWindow,
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000070"),
				true);

		dialog.initByFuncStep(stepVO);
		dialog.setSize(480, 430);
		dialog.show();

		/* 更新视图 */
		if (dialog.shouldUpdateCell())
			updateCell(graph, stepVO, dialog.shouldChangeView());
	}

	/**
	 * 产生一个Tooltip
	 * @return java.lang.String
	 */
	public String getTooltip() {
		return "FuncStepCell";
	}
}
