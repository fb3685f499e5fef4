package nc.ui.pub.linkoperate;

/**
 * 联查维护：打开功能节点时交给节点的数据。
 */
public interface ILinkMaintainData {
}
