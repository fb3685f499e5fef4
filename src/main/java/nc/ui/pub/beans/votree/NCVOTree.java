/*
 * Swing tree that shows an arbitrary object's contents: setVO hands the object to a
 * VOTreeConstructVistor, takes the root node it returns and installs a new DefaultTreeModel around
 * it.
 */
package nc.ui.pub.beans.votree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UITree;
import nc.vo.logging.Debug;
import nc.vo.pub.BusinessException;

/**
 * <b>VO树型结构</b>
 * 
 * <p>
 * 采用树型结构重现了VO对象（包括各类Entity对象）的内部值
 * </p>
 */


public class NCVOTree extends UITree{
	/**
	 * NCVOTree 构造子注解。
	 */
	public NCVOTree() {
		super();
	}

	/**
	 * NCVOTree 构造子注解。
	 */
	public NCVOTree(Object srcvo) {
		super();
		this.setVO(srcvo);
	}


	/**
	 * 根据传入的对象构建树模型并设置到树上。
	 */
	public void setVO(Object srcvo) {
		INCVOVisitor visitor=new VOTreeConstructVistor();
		MutableTreeNode rootnode=null;
		if(srcvo==null)
			rootnode=new DefaultMutableTreeNode(
			        NCLangRes.getInstance().getStrByID("beansv5","UPPbeansv5-000020"));
		// The visitor runs for null input too, and there visit(Object) yields a "<label>=null"
		// node; if it throws BusinessException, rootnode keeps its earlier value.
		try {
			rootnode =visitor.chooseAndvisit(srcvo, NCLangRes.getInstance().getStrByID("beansv5","UPPbeansv5-000021"));
		} catch (BusinessException e) {

			Debug.error(NCLangRes.getInstance().getStrByID("beansv5","UPPbeansv5-000022")+e.getMessage());
			e.printStackTrace();
		}
		DefaultTreeModel treemodel = new DefaultTreeModel(rootnode);
		this.setModel(treemodel);
	}
	
}
