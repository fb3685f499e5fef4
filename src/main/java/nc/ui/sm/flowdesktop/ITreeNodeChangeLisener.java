package nc.ui.sm.flowdesktop;

/**
 * 选择节点改变的事件处理接口
 */
public interface ITreeNodeChangeLisener {
	// 树中选择节点发生变化
	public void treenodeChange();
}
