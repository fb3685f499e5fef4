package nc.ui.pub;

/**
 * 联查打开功能节点时由打开者传入的监听者（LinkEvent 的接收方）。
 */
public interface LinkListener extends java.util.EventListener {
}
