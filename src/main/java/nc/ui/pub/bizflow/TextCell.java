/*
 * Represents a text label step in the flow graph. It keeps a multi-line flag beside the FuncStep
 * held as its user object. showPropertyDialog follows the same sequence as the other step cells:
 * check the user object, copy in the graph's product ID, open a TextCellPropertyDlg, and update
 * the cell if the dialog requests it. This dialog is shorter, at 480 by 312.
 */
package nc.ui.pub.bizflow;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.bizflow.dialog.TextCellPropertyDlg;
import nc.vo.pub.bizflow.FuncStep;

/**
 * 文本节点
 */
public class TextCell extends AbstractStepCell {
	/**
	 * Public and not final, so these default sizes can be reassigned from anywhere at run time.
	 */
	public static int DEFAULT_WIDTH = 71;

	public static int DEFAULT_HEIGHT = 21;

	/* 是否多行显示 */
	private boolean multiLined = false;

	public TextCell() {
		this(null);
	}

	public TextCell(Object userObject) {
		this(userObject, false);
	}

	/**
	 * Only this constructor sets the flag, and the other two constructors delegate here with
	 * false.
	 */
	public TextCell(Object userObject, boolean multiLined) {
		super(userObject);
		this.multiLined = multiLined;
	}

	public boolean isMultiLined() {
		return multiLined;
	}

	/**
	 * @param newMultiLined boolean
	 */
	public void setMultiLined(boolean newMultiLined) {
		multiLined = newMultiLined;
	}

	/**
	 * 产生一个Tooltip
	 * @return java.lang.String
	 */
	public String getTooltip() {
		return "";
	}

	/**
	 * 弹出对话框
	 */
	public void showPropertyDialog(Window parentWindow, BizFlowGraph graph) {
		Object userObj = getUserObject();
		// Null or a non-FuncStep user object shows an error and returns without opening the
		// dialog.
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

		TextCellPropertyDlg dialog = null;
		// The parent must be a Frame or a Dialog, because every other Window is cast to Dialog.
		if (parentWindow instanceof Frame)
			dialog = new TextCellPropertyDlg(
				(Frame) parentWindow,
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000072"),
				true);
		else
			dialog = new TextCellPropertyDlg(
				(Dialog) parentWindow,
				NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000072"),
				true);

		dialog.initByFuncStep(stepVO);
		// This dialog is 312 pixels high, while the route and subflow dialogs are 430.
		dialog.setSize(480, 312);
		dialog.show();

		/* 更新视图 */
		if (dialog.shouldUpdateCell())
			updateCell(graph, stepVO, dialog.shouldChangeView());
	}
}
