package nc.ui.pub.bizflow;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * 块图元
 */
public class BlockCell extends AbstractStepCell {
    /**
     * BlockCell 的构造子。
     */
    public BlockCell() {
        // Delegates with a null user object.
        this(null);
    }

    /**
     * BlockCell 的构造子。
     * 
     * @param userObject
     */
    public BlockCell(Object userObject) {
        super(userObject);
    }

    /**
     * 获取该控件的Tips
     */
    public String getTooltip() {
        return "";
    }

    /**
     * 显示属性对话框
     *@param parentWindow 父窗口
     *@param graph 图形界面
     */
    public void showPropertyDialog(Window parentWindow, BizFlowGraph graph) {

        JOptionPane.showMessageDialog(parentWindow,
                "尚未实现的对话框",
                "？？",
                JOptionPane.INFORMATION_MESSAGE);
    }

}
