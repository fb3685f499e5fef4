package nc.ui.bd.ref;

/**
 * 树形参照模型：getChildField() 是节点自己的键，getFatherField() 是上级节点的键，
 * 上级键为空或找不到上级的行是根。
 */
public abstract class AbstractRefTreeModel extends AbstractRefModel {

	public abstract String getFatherField();

	public abstract String getChildField();
}
