package nc.ui.pub.bizflow;

import java.awt.Window;

/**
 * <h2> 工作流控件 </h2>
 * <p>
 * 任何图元控件都需要实现的接口
 * </p>
 *  
 */
public interface IBizFlowCell {

    /**
     * 显示属性设置对话框
     * <p>
     * 
     *@param parentWindow 父窗口
     *@param graph 图形界面
     */
    public void showPropertyDialog(Window parentWindow, BizFlowGraph graph);

    /**
     * 获取该控件的Tips
     */
    public String getTooltip();
}
