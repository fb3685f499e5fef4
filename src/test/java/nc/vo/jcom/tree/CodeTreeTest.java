/*
 * Checks two ways of building trees from level codes. FuncTreeCreator hangs FuncRegisterVO nodes
 * under a CMenuItem root by display code. ExpandTreeDemoPane shows a JTree whose function nodes
 * continue into QueryTempletVO nodes by model code. Both tests read the result back through
 * DefaultMutableTreeNode children and user objects.
 */
package nc.vo.jcom.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Container;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import nc.ui.sf.functree.FuncTreeCreator;
import nc.ui.sm.cmenu.CMenuItem;
import nc.vo.jcom.tree.demo.ExpandTreeDemoPane;
import nc.vo.pub.query.QueryTempletVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

import org.junit.Test;

/**
 * Trees built from codes, as the function menu and the tree demo build them.
 */
public class CodeTreeTest {

	/**
	 * Sets the same text as both display code and function code, so either tree can be checked by
	 * one value.
	 */
	private static FuncRegisterVO func(String dispCode) {
		FuncRegisterVO vo = new FuncRegisterVO();
		vo.setDispCode(dispCode);
		vo.setFunCode(dispCode);
		return vo;
	}

	private static String code(Object node) {
		return ((FuncRegisterVO) ((DefaultMutableTreeNode) node).getUserObject()).getDispCode();
	}

	@Test
	public void menuTreeByDisplayCode() {
		// The input is not sorted by code and holds a null code, so the expected order of children
		// comes from code prefixes, not from array order.
		FuncRegisterVO[] funcs = { func("10"), func("101010"), func("20"), func("3030"), func(null), func("1010"),
				func("2001") };
		// Because the root has the empty code, the two-character codes sit at the first level.
		CMenuItem root = new CMenuItem(func(""));
		FuncTreeCreator.getInstance().createFuncTreeByDispCode(root, funcs);
		// two characters a level; 3030 has no parent 30 and is left out, as is the node without a code
		assertEquals(2, root.getChildCount());
		assertEquals("10", code(root.getChildAt(0)));
		assertEquals("1010", code(root.getChildAt(0).getChildAt(0)));
		assertEquals("101010", code(root.getChildAt(0).getChildAt(0).getChildAt(0)));
		assertEquals("20", code(root.getChildAt(1)));
		assertEquals("2001", code(root.getChildAt(1).getChildAt(0)));
	}

	@Test
	public void demoExpandsTheFunctionTreeWithQueryTemplates() {
		Container pane = new ExpandTreeDemoPane(null);
		// The pane's first component is a scroll pane whose view is the tree.
		JTree tree = (JTree) ((JScrollPane) pane.getComponent(0)).getViewport().getView();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (String c : new String[] { "10", "1010", "101010" }) {
			assertEquals(1, node.getChildCount());
			node = (DefaultMutableTreeNode) node.getChildAt(0);
			assertEquals(c, ((FuncRegisterVO) node.getUserObject()).getFunCode());
		}
		// Below the function 101010 the chain continues with query templates, whose model codes
		// grow by two characters a level.
		for (String c : new String[] { "10101010", "1010101010", "101010101010" }) {
			assertEquals(1, node.getChildCount());
			node = (DefaultMutableTreeNode) node.getChildAt(0);
			assertEquals(c, ((QueryTempletVO) node.getUserObject()).getModelCode());
		}
		assertEquals(0, node.getChildCount());
		assertSame(tree.getModel().getRoot(), node.getRoot());
	}
}
