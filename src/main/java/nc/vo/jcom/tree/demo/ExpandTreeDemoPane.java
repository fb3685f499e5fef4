/*
 * Builds a fixed two-stage demo tree once, when the panel is constructed. First
 * TreeCreator.createCodeTree hangs three function records under a root menu item, using a provider
 * that turns each record into a CMenuItem keyed by its function code. The root is then wrapped in
 * a DefaultTreeModel. TreeCreator.expandTree attaches three query-template records, matched
 * through a second provider that supplies handles and parent handles from function codes and from
 * template model and node codes. The lose-parent rule index is fixed in code, so this tab does not
 * follow the frame's combo box.
 */
package nc.vo.jcom.tree.demo;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.util.NCTreeNode;
import nc.ui.sm.cmenu.CMenuItem;
import nc.vo.jcom.tree.ICodeNodeProvider;
import nc.vo.jcom.tree.INodeProvider;
import nc.vo.jcom.tree.TreeCreator;
import nc.vo.pub.query.QueryTempletVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class ExpandTreeDemoPane extends JPanel {
	/**
	 * Reads every user object as a FuncRegisterVO; any other type fails with a ClassCastException
	 * in createTreeNode and getCodeValue.
	 */
	private class FuncTreeNodeProvider implements ICodeNodeProvider {

		/*
		 * (non-Javadoc)
		 * 
		 * @see nc.vo.jcom.tree.ICodeNodeProvider#createTreeNode(java.lang.Object)
		 */
		public DefaultMutableTreeNode createTreeNode(Object userObj) {
			CMenuItem item = new CMenuItem((FuncRegisterVO) userObj);
			return item;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see nc.vo.jcom.tree.ICodeNodeProvider#getCodeValue(java.lang.Object)
		 */
		public Object getCodeValue(Object userObj) {
			FuncRegisterVO func = (FuncRegisterVO) userObj;
			// The function code, not the display code, is the code value the tree is built from.
			return func.getFunCode();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see nc.vo.jcom.tree.ICodeNodeProvider#getCodeRule()
		 */
		public String getCodeRule() {
			return null;
		}

		/* (non-Javadoc)
		 * @see nc.vo.jcom.tree.ICodeNodeProvider#getCircularRule()
		 */
		public String getCircularRule() {
			return "2";
		}


		/*
		 * (non-Javadoc)
		 * 
		 * @see nc.vo.jcom.tree.ICodeNodeProvider#createDefaultTreeNodeForLoseNode(java.lang.Object)
		 */
		public DefaultMutableTreeNode createDefaultTreeNodeForLoseNode(
				Object codeValue) {
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see nc.vo.jcom.tree.ICodeNodeProvider#getOtherTreeNode()
		 */
		public DefaultMutableTreeNode getOtherTreeNode() {
			// A placeholder record with "--" as both codes and a name looked up by resource ID
			// labels the catch-all node; each call builds a new one.
			FuncRegisterVO lostRootVO = new FuncRegisterVO();
			lostRootVO.setDispCode("--");
			lostRootVO.setFunCode("--");
			lostRootVO.setFunName(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000138"));
			CMenuItem lostRoot = new CMenuItem(lostRootVO);
			return lostRoot;
		}

	}
	/**
	 * Differs from its superclass only in node creation, where it passes true as the second
	 * CMenuItem argument; code value, rules and the placeholder node are inherited.
	 */
	private class FuncTreeNodeProvoiderShowCodeAndName extends FuncTreeNodeProvider{
		private FuncTreeNodeProvoiderShowCodeAndName() {
			super();
		}
		/* (non-Javadoc)
		 * @see nc.vo.jcom.tree.demo.ExpandTreeDemoPane.FuncTreeNodeProvider#createTreeNode(java.lang.Object)
		 */
		public DefaultMutableTreeNode createTreeNode(Object userObj) {
			FuncRegisterVO frVO = (FuncRegisterVO) userObj;
			CMenuItem node = new CMenuItem(frVO,true);
			return node;
		}
	}
	/**
	 * Supplies nodes and keys for expandTree from explicit handle and parent-handle pairs rather
	 * than from a code rule.
	 */
	private class QueryTempletNodeToRootProvider implements INodeProvider {

		/* (non-Javadoc)
		 * @see nc.vo.jcom.tree.INodeProvider#getTreeNode(java.lang.Object)
		 */
		public DefaultMutableTreeNode getTreeNode(Object userObj) {
			QueryTempletVO leafVO = (QueryTempletVO) userObj;
			// The template's model code, model name, node code and primary key become the node's
			// code, name, parent code and id, and the record itself is kept as the node's data.
			NCTreeNode treeNode = new NCTreeNode(leafVO);
			treeNode.setNodeCode(leafVO.getModelCode());
			treeNode.setNodeName(leafVO.getModelName());
			treeNode.setParentCode(leafVO.getNodeCode());
			treeNode.setId(leafVO.getPrimaryKey());
			treeNode.setDataVO(leafVO);

			return treeNode;
		}

		/* (non-Javadoc)
		 * @see nc.vo.jcom.tree.INodeProvider#getHandle(java.lang.Object)
		 */
		public Object getHandle(Object userObj) {
			// Both record types get a handle, so function nodes already in the tree and new
			// template nodes share one key space: function code for one, model code for the other.
			// Any other type gives null.
			Object handle = null;
			if (userObj instanceof FuncRegisterVO) {
				FuncRegisterVO func = (FuncRegisterVO) userObj;
				handle = func.getFunCode();
			} else if (userObj instanceof QueryTempletVO) {
				QueryTempletVO vo = (QueryTempletVO) userObj;
				handle = vo.getModelCode();
			}
			return handle;
		}

		/* (non-Javadoc)
		 * @see nc.vo.jcom.tree.INodeProvider#getParentHandle(java.lang.Object)
		 */
		public Object getParentHandle(Object userObj) {
			Object handle = null;
			// Only a template has a parent handle, its node code; a FuncRegisterVO yields null.
			if (userObj instanceof QueryTempletVO) {
				QueryTempletVO vo = (QueryTempletVO) userObj;
				handle = vo.getNodeCode();
			}
			return handle;
		}

		/* (non-Javadoc)
		 * @see nc.vo.jcom.tree.INodeProvider#getOtherTreeNode()
		 */
		public DefaultMutableTreeNode getOtherTreeNode() {
			return null;
		}

	}
	private CreateTreeDemoFrame parent = null;
	private JScrollPane jScrollPane = null;
	private JTree jTree = null;

	public ExpandTreeDemoPane(CreateTreeDemoFrame parent) {
		super();
		this.parent = parent;
		initialize();
	}
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTree());
		}
		return jScrollPane;
	}
	/**
	 * This method initializes jTree	
	 * 	
	 * @return javax.swing.JTree	
	 */
	private JTree getJTree() {
		if (jTree == null) {
			// The model is built once here, so the tree shows the same data for the panel's whole
			// lifetime.
			jTree = new JTree(getTreeModel());
		}
		return jTree;
	}

	public static void main(String[] args) {
	}
	private DefaultTreeModel getTreeModel(){
		FuncRegisterVO rootFR = new FuncRegisterVO();
		rootFR.setFunName("testRoot");
		CMenuItem root = new CMenuItem(rootFR);
		// The 2 passed below is the third combo entry, WHEN_LOSE_PARENT_INSERT_TO_OTHERNODE, and
		// stays fixed whatever the combo box shows.
		FuncRegisterVO[] frVOs= getAllFuncNode();
		// lose-parent rule index, in the order listed in the frame's combo box
		TreeCreator.createCodeTree(root, 
						frVOs, 
						new FuncTreeNodeProvoiderShowCodeAndName(), 
						2,
						null);
		// Wrapping comes after createCodeTree has filled root, so expandTree receives the finished
		// code tree through the model.
		DefaultTreeModel treeModel = new DefaultTreeModel(root);	
		QueryTempletVO[] leafVOs = getLeafVOs();
		TreeCreator.expandTree(treeModel, 
				leafVOs, 
				new QueryTempletNodeToRootProvider(), 
				4,
				null);
		return treeModel;
	}
	private FuncRegisterVO[] getAllFuncNode(){
		FuncRegisterVO[] vos=new FuncRegisterVO[3];
		String code = "10";
		// Each pass appends "10", giving function codes 10, 1010 and 101010, and the display code
		// mirrors the function code.
		for(int i=0;i<vos.length;i++){
			vos[i] = new FuncRegisterVO();
			vos[i].setFunCode(code);
			vos[i].setDispCode(code);
			vos[i].setClassName("classs");
			code += "10";
		}
		return vos;
	}
	private QueryTempletVO[] getLeafVOs(){
		QueryTempletVO[] vos = new QueryTempletVO[3];
		String code = "101010";
		// Trace: i=0 gives node code 101010 and model code 10101010; i=1 gives 10101010 and
		// 1010101010; i=2 gives 1010101010 and 101010101010. The first parent code equals the
		// deepest function code, and each later parent code equals the previous template's model
		// code, so the templates form a chain below 101010.
		for(int i=0;i<vos.length;i++){
			vos[i]=new QueryTempletVO();
			vos[i].setModelCode(code+"10");
			vos[i].setNodeCode(code);
			code += "10";
		}
		return vos;
	}
	/**
	 * This method initializes this	
	 * 	
	 */
	private void initialize() {
        // Only the tree's scroll pane is added, so this tab has no controls of its own.
        this.setLayout(new BorderLayout());
        this.setSize(441, 321);
		this.add(getJScrollPane(), BorderLayout.CENTER);
	}

}
