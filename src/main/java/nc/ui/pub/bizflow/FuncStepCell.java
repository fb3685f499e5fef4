/*
 * A function-step vertex cell whose user object must be a FuncStep. showPropertyDialog shows an
 * error and returns when it is not. Otherwise it stamps the graph's product ID on the step, opens
 * a FuncStepPropertyDlg sized 480 by 430, and calls updateCell only when the dialog reports a
 * change. DEFAULT_WIDTH and DEFAULT_HEIGHT also size the route and block cells that
 * BizFlowMarqueeHandler inserts.
 */
package nc.ui.pub.bizflow;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.bizflow.dialog.FuncStepPropertyDlg;
import nc.vo.pub.bizflow.FuncStep;

/**
 * <b> 功能步 </b>
 * <p>
 * 任何行业的业务流程都可以分解为功能步
 * </p>
 *  
 */
public class FuncStepCell extends AbstractStepCell {

    /* 默认的功能步高度 */
    public static int DEFAULT_HEIGHT = 31;

    /* 默认的功能步长度 */
    public static int DEFAULT_WIDTH = 91;

    /**
     * FuncStepCell 的构造子。
     */
    public FuncStepCell() {
        this(null);
    }

    /**
     * FuncStepCell 的构造子。
     * 
     * @param userObject
     */
    public FuncStepCell(Object userObject) {
        super(userObject);
    }

    /**
     * 显示属性对话框
     * 
     *@param parentWindow 父窗口引用
     *@param graph 流程显示图形
     */
    public void showPropertyDialog(Window parentWindow, BizFlowGraph graph) {
        Object userObj = getUserObject();
        FuncStep stepVO = null;
        if (!(userObj instanceof FuncStep)) {
            JOptionPane.showMessageDialog(parentWindow,
                    NCLangRes.getInstance().getStrByID("flowdesk",
                            "UPPflowdesk-000067")/* @res "必须是FuncStep对象" */,
                    NCLangRes.getInstance().getStrByID("flowdesk",
                            "UPPflowdesk-000068")/* @res "参数错误" */, JOptionPane.ERROR_MESSAGE);
            return;
        }

        stepVO = (FuncStep) userObj;
        // The step takes the graph's product ID before the dialog reads it in initByFuncStep.
        stepVO.setProductID(graph.getProductID());
        FuncStepPropertyDlg dialog = null;
        // The parent must be a Frame or a Dialog; any other Window fails on the cast below.
        if (parentWindow instanceof Frame) {
            dialog = new FuncStepPropertyDlg((Frame) parentWindow, NCLangRes
                    .getInstance().getStrByID("flowdesk",
                            "UPPflowdesk-000069")/* @res "功能步属性设置" */, true);
        }
        else {
            dialog = new FuncStepPropertyDlg((Dialog) parentWindow, NCLangRes
                    .getInstance().getStrByID("flowdesk", "UPPflowdesk-000069"),
                    true);
        }
        dialog.initByFuncStep(stepVO);
        dialog.setSize(480, 430);
        dialog.show();
        // updateCell receives the same step object the dialog edited, plus the dialog's flag for
        // whether the view should change.
        if (dialog.shouldUpdateCell()) {
            updateCell(graph, stepVO, dialog.shouldChangeView());
        }
    }

    /**
     * 获得该控件的Tips
     */
    public String getTooltip() {
        return "FuncStepCell";
    }
}
