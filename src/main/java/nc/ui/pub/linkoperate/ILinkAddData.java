package nc.ui.pub.linkoperate;

/**
 * 联查新增：打开功能节点时交给节点的数据。
 */
public interface ILinkAddData {
}
