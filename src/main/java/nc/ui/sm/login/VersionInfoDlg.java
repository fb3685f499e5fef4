/*
 * Shows a dialog with a tree of installed product modules and lets the user save that tree as an
 * XML file. The tree is built once, on first access through getProductTree, from modules returned
 * by a remote service for the data source named in the UserDataSource system property, and is then
 * fully expanded. The export button opens a save dialog and walks the same tree model, writing one
 * product element per module node, nested as in the tree, with patch elements for string nodes.
 */
package nc.ui.sm.login;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.sfapp.IAccountManageService;
import nc.newinstall.data.InstalledModule;
import nc.newinstall.data.InstalledModuleTreeNodeProvider;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UITree;
import nc.vo.jcom.tree.TreeCreator;

public class VersionInfoDlg extends UIDialog {
	/** 4产品树 */
	private UITree productTree = null;
	/** 4树滚动条 */
	private UIScrollPane treePane = null;
	private UIPanel btnPanel = null;
	private UIButton closeBtn = null;
	private UIButton exportToXmlBtn = null;

	/**
	 * Both constructors run initialize, which builds every component through the lazy getters, so
	 * the module query happens during construction.
	 */
	public VersionInfoDlg(Container owner) {
		super(owner);
		initialize();
	}

	public VersionInfoDlg(Frame owner, String test) {
		super(owner, test);
		initialize();
	}

	/**
	 * Adding the scroll pane through getSPProductTree is what first triggers getProductTree and
	 * its service call; the button panel sits below the tree.
	 */
	private void initialize() {
		setSize(new Dimension(425, 438));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getSPProductTree(), BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
	}

	private UIButton getCloseBtn() {
		if (closeBtn == null) {
			closeBtn = new UIButton(
					NCLangRes
							.getInstance()
							.getStrByID("uifactory","UPPuifactory-000043"));
			closeBtn.setPreferredSize(new Dimension(100, 23));
			closeBtn
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(ActionEvent e) {
							closeOK();
						}
					});
		}
		return closeBtn;
	}
	
	
	private UIButton getExportToXmlBtn() {
		if (exportToXmlBtn == null) {
			String text=NCLangRes.getInstance().getStrByID("COMMON","UC001-0000087");
			exportToXmlBtn = new UIButton(text);
			exportToXmlBtn.setPreferredSize(new Dimension(200, 23));
			exportToXmlBtn
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(ActionEvent e) {
							exportToXML();
						}
					});
		}
		return exportToXmlBtn;
	}
	
	
    private void exportToXML(){
    	// The chooser opens in the process working directory; the filter below only limits which
    	// files are listed, so any name can still be typed.
    	JFileChooser chooser = new JFileChooser(".");
		chooser.setFileFilter(new FileFilter() {
            public boolean accept(File f){
                return f.isDirectory() || f.getName().trim().toLowerCase().endsWith(".xml");
            }

            public String getDescription(){
                return ".xml";
            }
        });
		int returnValue = chooser.showSaveDialog(this);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			   File file = chooser.getSelectedFile();
			   String filePath = file.getAbsolutePath();
			   // The suffix test ignores case, so a typed name report becomes report.xml while
			   // Report.XML is kept as is.
			   if(!filePath.toLowerCase().endsWith(".xml"))
				   filePath += ".xml";
			   try {
				PrintWriter pw = new PrintWriter(filePath);
				pw.write("<?xml version=\"1.0\" encoding=\"gb2312\"?>\r\n");
				pw.write("<root>\r\n");
				// The root is hidden and carries no module, so export starts at its children at
				// depth 0, giving each top-level product no indentation.
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) getProductTree().getModel().getRoot();
				int count = root.getChildCount();
				for(int i=0;i<count;i++){
					DefaultMutableTreeNode child = (DefaultMutableTreeNode)root.getChildAt(i);
					nodeToXml(child,pw,0);
				}
				pw.write("</root>\r\n");
				pw.flush();
				pw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			  
		 }
    }
    
    /**
     * Writes one node and, recursively, its subtree at an indentation of dep tabs, so depth 2 gets
     * two tabs. A module node opens a product element before its children and closes it after
     * them; a string node becomes a self-closing patch element; any other user object writes
     * nothing itself, but its children are still written one level deeper.
     */
    private void nodeToXml(DefaultMutableTreeNode node,PrintWriter pw,int dep){
    	Object o = node.getUserObject();
    	String pre = "";
    	for(int i=0;i<dep;i++){
    		pre = pre + "\t";
    	}
    	if(o instanceof InstalledModule){
    		InstalledModule im = (InstalledModule) o;
    		String code = escapeXml(im.code);
    		String name = escapeXml(im.name);
    		String version = escapeXml(im.version);
    		pw.write(pre+"<product code=\""+code+"\" name=\""+name+"\" version=\""+version+"\">\r\n");
    	}else if(o instanceof String){
    		String patchVersion = escapeXml((String)o);
    		pw.write(pre+"<patch version =\""+patchVersion+"\"/>");
    	}
    	
    	int count = node.getChildCount();
		for(int i=0;i<count;i++){
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
			nodeToXml(child,pw,dep+1);
		}
		if(o instanceof InstalledModule){
    		
    		pw.write(pre+"</product>\r\n");
    	}
    }

    /** Escapes characters that are not allowed literally in an XML attribute value. */
    private static String escapeXml(String value){
    	// A null value passes through as null, which the string concatenation in nodeToXml writes
    	// as the text null.
    	if(value == null)
    		return null;
    	StringBuilder sb = new StringBuilder(value.length());
    	for(int i=0;i<value.length();i++){
    		char c = value.charAt(i);
    		switch(c){
    		case '&': sb.append("&amp;"); break;
    		case '<': sb.append("&lt;"); break;
    		case '>': sb.append("&gt;"); break;
    		case '"': sb.append("&quot;"); break;
    		case '\'': sb.append("&apos;"); break;
    		default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
    
    private UIPanel getBtnPanel(){
    	if(btnPanel==null){
    		btnPanel = new UIPanel();
    		btnPanel.setPreferredSize(new Dimension(40,40));
    		// Centered flow layout with 30 pixel gaps between buttons and 10 pixel vertical gaps;
    		// the 40 pixel preferred height leaves room for one row of 23 pixel buttons.
    		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER,30,10));
    		btnPanel.add(getExportToXmlBtn());
    		btnPanel.add(getCloseBtn());
    	}
    	return btnPanel;
    }

	private JScrollPane getSPProductTree() {
		if (treePane == null) {
			treePane = new UIScrollPane();
			treePane.setViewportView(getProductTree());
			treePane.setBorder(BorderFactory.createTitledBorder(
					NCLangRes.getInstance().getStrByID("accountmanager","UPPaccountmanager-000058")
			));
		}
		return treePane;
	}

	private JTree getProductTree() {
		if (productTree == null) {
			productTree = new UITree();
			// With the empty root hidden and root handles shown, each top-level module appears as
			// its own expandable entry.
			productTree.setRootVisible(false);
			productTree.putClientProperty("JTree.lineStyle", "Angled");
			productTree.setShowsRootHandles(true);

			//源数据查询
			String dsName = System.getProperty("UserDataSource");
			InstalledModule[] installedModules = null;
			// The service is queried only when the property is set and not blank; if it is
			// missing, or the lookup or call throws, installedModules stays null and
			// createCodeTree still receives that null.
			if (dsName != null && dsName.trim().length() > 0) {
				try {
					IAccountManageService service = (IAccountManageService) NCLocator
							.getInstance().lookup(
									IAccountManageService.class.getName());
					installedModules = service.getInstalledModules(dsName);
				} catch (Exception e) {
					e.printStackTrace();
					installedModules = null;
				}
			}
			DefaultMutableTreeNode root = new DefaultMutableTreeNode();
			//创建树
			TreeCreator.createCodeTree(root, installedModules,
					new InstalledModuleTreeNodeProvider(), 1,
					null);
			//生成产品树
			((DefaultTreeModel) productTree.getModel()).setRoot(root);
			// Every node is expanded once after the root is set, so the whole module and patch
			// hierarchy is visible when the dialog opens.
			expandTree(productTree,root);
		}
		return productTree;
	}
	/**
	 * Expands the node's own path first and then recurses into each child, a pre-order walk that
	 * reaches every node in the subtree.
	 */
	private static void expandTree(JTree tree,DefaultMutableTreeNode node){
		TreePath path = new TreePath(node.getPath());
		tree.expandPath(path);
		int childCount = node.getChildCount();
		for(int i=0;i<childCount;i++){
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
			expandTree(tree, childNode);
		}
	}
}
