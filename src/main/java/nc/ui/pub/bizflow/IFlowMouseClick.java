package nc.ui.pub.bizflow;

import java.awt.event.MouseEvent;

/**
 * Receives mouse actions on the flow graph, passing the click count and the cell involved.
 */
public interface IFlowMouseClick {
    /**
     * 处理流程图上的鼠标动作
     * 
     *@param event 鼠标事件
     *@param clickCount 鼠标动作类型
     *@param cell 相关图元
     */
    public void doMouseAction(MouseEvent event, int clickCount, Object cell);
}
