/*
 * A singleton entry point that builds tree models in one of two ways: by id and parent id through
 * PkTreeModelCreator, or by code rule through CodeRuleTreeModelCreator. A new creator is made for
 * each call, so the maps and segment rule kept in CodeRuleTreeModelCreator's fields never carry
 * over between trees.
 */
package nc.ui.uap.rbac.comp.creator;

import javax.swing.tree.DefaultTreeModel;

import nc.ui.uap.rbac.comp.ITreeNodeProvider;

public class TreeModelCreator {

    private TreeModelCreator() {
    };

    private static TreeModelCreator creator = new TreeModelCreator();

    public static TreeModelCreator getInstance() {
        return creator;
    }

    /**
     * 创建树模型
     * @param objs Object[]
     * @param provider ITreeNodeProvider
     * @return javax.swing.tree.DefaultTreeModel
     */
    public DefaultTreeModel createPKTree(Object[] objs, ITreeNodeProvider provider) {
        // Defaults bIgnoreLostParent to true; handling of objects whose parent is missing is left
        // to PkTreeModelCreator.
        return createPKTree(objs, provider, true);
    }

    /**
     * 创建树模型
     * @param objs Object[]
     * @param provider ITreeNodeProvider
     * @param bIgnoreLostParent boolean
     * @return javax.swing.tree.DefaultTreeModel
     */
    public DefaultTreeModel createPKTree(Object[] objs, ITreeNodeProvider provider, boolean bIgnoreLostParent) {
        return new PkTreeModelCreator().createTree(objs, provider, bIgnoreLostParent);
    }

    /**
     * 创建基于编码规则的树模型。
     */
    public DefaultTreeModel creareCodeTree(Object[] objs, ITreeNodeProvider provider) {
        // Returns null on empty input or on any failure while building.
        return new CodeRuleTreeModelCreator().createTree(objs, provider);
    }
}
