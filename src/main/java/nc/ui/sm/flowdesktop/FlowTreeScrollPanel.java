/*
 * Shows business-flow navigation records as a two-level tree: branch records (type 1) sit under a
 * hidden root, and flow records (type 2) sit under their branch. freshTree rebuilds the tree from
 * a remote query, and also fills alFlowVO, which the design dialog and the browse panel receive.
 * In custom mode (bCustom) a right-click menu runs add, update, delete and refresh through
 * actionPerformed. Each of these first calls the remote desktop service and then changes the tree
 * model and alFlowVO. Selecting a flow node draws its chart in a FlowBrowsePanel, and drag and
 * drop sends new order codes to the service before moving tree nodes.
 */
package nc.ui.sm.flowdesktop;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UITree;
import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.login.LoginPanelRes;
import nc.vo.pub.ValueObject;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;
import nc.vo.sm.flowdesktop.ResponseEvent;

/**
 * The panel is its own mouse, menu-action, selection, drag-gesture, drag-source and drop-target
 * listener. getFlowTree and genMenuitem register it in each of those roles.
 */
public class FlowTreeScrollPanel
		extends UIScrollPane
		implements 
			java.awt.event.MouseListener,java.awt.event.ActionListener,
			javax.swing.event.TreeSelectionListener,
			DragGestureListener,DragSourceListener,DropTargetListener{
	private UITree treeFlow;
	private UIPopupMenu popmenu;
	/**
	 * Holds only flow records whose parent is a root-level branch. freshTree rebuilds it, and
	 * insertFlow and deleteNode add to or remove from it so it stays in step with the tree.
	 */
	private ArrayList alFlowVO;
	/**
	 * True selects personal customization: login info is read, the popup menu and desktop tab
	 * handling are active, and records flagged iscustom "1" are editable. False shows the preset
	 * "0" records read-only.
	 */
	private boolean bCustom = true;
	private String sUserid;
	private String sCorpid;
//会计年度
	private String sAccountYear;
	private String sAccountMonth ;
	
	private String sLoginType;//登录类型
	
	private String sAdminType;//管理员类型
	
	private FlowBrowsePanel panFlowBrowse;
	
	private ITreeNodeChangeLisener nodeChangeListener=null;
	
/**
 * The no-argument form builds the panel in custom mode.
 */
public FlowTreeScrollPanel(){
	this(true);
}

public FlowTreeScrollPanel(boolean bCustom){
	this.bCustom = bCustom;
	initilize();
}

/**
 * In preset mode this returns at once, so all login fields stay null. Account year and month are
 * read only for a corp id other than the fixed one tested below; otherwise they stay null and go
 * into the query map as null values.
 */
private void getLoginInfo(){
	if(!bCustom)
		return ;
	
	ClientEnvironment clientEnv = ClientEnvironment.getInstance();
	sUserid = clientEnv.getUser().getPrimaryKey();
	sCorpid = clientEnv.getCorporation().getPk_corp();
	
	sLoginType = Desktop.getApplet().getParameter("LOGIN_TYPE");
	sAdminType = Desktop.getApplet().getParameter("ACC_ADM_TYPE");
	
	//增加会计年度参数
	if(!"0001".equals(sCorpid)){
		sAccountYear = clientEnv.getAccountYear();
		sAccountMonth = clientEnv.getAccountMonth();
	}
}

/**
 * 方法功能描述：初始化登录信息和业务流程树。
 */
private void initilize(){
	// In custom mode, login lookup, tree creation and the viewport update run on a new thread.
	// Until that thread reaches getFlowTree, treeFlow is still null.
	if(bCustom){
		new Thread(new Runnable(){
			public void run(){
				getLoginInfo();
				getViewport().setView(getFlowTree());
			}
			}).start();
	}
	else{
		getLoginInfo();
		getViewport().setView(getFlowTree());		
	}
}
/**
 * 方法功能描述：刷新业务流程树。
 */
void freshTree() {
	// The deselect happens while this panel still listens, so valueChanged sees this selection
	// change.
	if(treeFlow.getSelectionPath() != null){
		treeFlow.setSelectionRow(-1);
	}
	// The listener is detached for the rebuild so that clearing and refilling nodes doesn't reach
	// the browse and tab logic. Both exit paths reattach it.
	treeFlow.removeTreeSelectionListener(this);
	((DefaultMutableTreeNode)treeFlow.getModel().getRoot()).removeAllChildren();
	((DefaultTreeModel)treeFlow.getModel()).reload();

	// A new list is built on each refresh; it is filled only from the child records found below.
	alFlowVO = new ArrayList();
	BusiNavigationVO[] voResult = queryTreeData();
	// A null result means either that the query failed (already logged in queryTreeData) or that
	// nothing was found; the tree is left empty either way.
	if(voResult == null || voResult.length == 0){
		treeFlow.addTreeSelectionListener(this);
		return;
	}
	// Sorting by the records' natural ordering sets the order of branches and of the flows within
	// each branch, because nodes are added in array order.
	Arrays.sort(voResult);
	DefaultTreeModel treemodel = (DefaultTreeModel)treeFlow.getModel();
	DefaultMutableTreeNode root = (DefaultMutableTreeNode)treemodel.getRoot();
	DefaultMutableTreeNode nodeNew = null;
	// Only records with a null parentpk become top-level nodes, and each one scans the whole array
	// for its children. Example: A (no parent), B (parent A), C (parent B) gives A with child B. C
	// is never placed and never reaches alFlowVO.
	for(int i = 0;i < voResult.length;i ++){
		if(voResult[i].getParentpk() != null)
			continue;

		nodeNew = new DefaultMutableTreeNode(voResult[i]);
		//判断节点下有没有流程子节点，如果有将亲节点加入树中
		boolean bHaveChild = false;
		for(int j = 0;j < voResult.length;j ++){
			// The i != j test stops a record from being counted as its own child. The branch key
			// must be non-null, because equals is called on it.
			if(i != j && voResult[i].getPk_businavigation().equals(voResult[j].getParentpk())){
				DefaultMutableTreeNode nodeChild = new DefaultMutableTreeNode(voResult[j]);
				nodeNew.add(nodeChild);

				// Only children are listed, so alFlowVO holds flows and never branches.
				alFlowVO.add(voResult[j]);
				bHaveChild = true;
			}
		}
		// A branch is added if it has children, or in preset mode, or if it is a custom record. In
		// custom mode a preset branch with no children is left out.
		if(bHaveChild || (!bCustom || "1".equals(voResult[i].getIscustom())))//个人定制模式下，无子节点的预置节点不加入树
			root.add(nodeNew);
	}
	//默认选中最后一个节点。
	if(nodeNew != null)
		treeFlow.setSelectionPath(new TreePath(new Object[]{root,nodeNew}));
	//注册选择节点改变时间
	treeFlow.addTreeSelectionListener(this);
}
/**
 * The tree is created once and returned on later calls. Its localized root label is hidden, and
 * mouse, move-only drag gesture and drop target handling are all bound to this panel before the
 * first fill.
 */
private UITree getFlowTree(){
    if (treeFlow != null)
    	return treeFlow;
    treeFlow = new UITree(new DefaultMutableTreeNode(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000091")));// @res "业务流程"
    treeFlow.setShowsRootHandles(true);
    treeFlow.setCellRenderer(new FlowTreeCellRender());
    treeFlow.setRootVisible(false);
    
    treeFlow.addMouseListener(this);
    //设置拖拽操作
    DragSource dragSource = DragSource.getDefaultDragSource();
    dragSource.createDefaultDragGestureRecognizer(treeFlow,
                DnDConstants.ACTION_MOVE, this);
    new DropTarget(treeFlow, DnDConstants.ACTION_MOVE, this);
    
    // freshTree selects the last branch before it attaches the selection listener, so this first
    // selection doesn't open the browse panel.
    freshTree();
    return treeFlow;
}
/**
 * 方法功能描述：根据登录人id ，管理员类型查询业务流程树。
 */
private BusiNavigationVO[] queryTreeData(){
	BusiNavigationVO[] voResult = null;
	try{
    	// The custom query sends every login field, even a null one, through a keyed map to the
    	// service.
    	if(bCustom){// 个人定制树数据
    		Logger.debug("查找个人数据");
    		HashMap map = new HashMap();
    		map.put("userid", sUserid);
    		map.put("corpid", sCorpid);
    		map.put("logintype", sLoginType);
    		map.put("admintype", sAdminType);
    		map.put("accountyear", sAccountYear);
    		map.put("accountmonth", sAccountMonth);
    		
    		// The book key is added only when the client environment holds a value under that
    		// name.
    		ValueObject vo = (ValueObject)ClientEnvironment.getInstance().getValue("pk_glorgbook");
    		if(vo!=null){		
    			map.put("glorgbook", vo.getPrimaryKey());
    		}
    		
    		voResult = SFServiceFacility.getBusiFlowDesktopService().queryNavigationVOsByLogin(map);
    	}else{// 预置树数据
    		Logger.debug("查找所有的公共预制数据");
    		BusiNavigationVO voBizNavi = new BusiNavigationVO();
    		voBizNavi.setIscustom("0");
    		// The preset query uses a sample record with iscustom "0" as its filter.
    		voResult = SFServiceFacility.getBusiFlowDesktopQueryService().queryNavigationVOByVO(voBizNavi,new Boolean(true));
    	}
	}catch(Exception ex){
		// Any failure is logged and null is returned; freshTree treats null as an empty tree.
		Logger.error(ex.getMessage(),ex);
	}
	return voResult;
}
/**
 * The item order matters: mouseClicked enables items by index 0 to 4 in this exact order, and
 * "fresh" at index 5 is always enabled. Each second argument becomes the component name that
 * actionPerformed matches.
 */
private UIPopupMenu getPopupmenu(){
	if(popmenu == null){
		popmenu = new UIPopupMenu();
		genMenuitem(LoginPanelRes.getValue("UPP1005-000250"/*@res "增加流程分支"*/,"UPP1005-000250"),"addDir");
		genMenuitem(LoginPanelRes.getValue("UPP1005-000251"/*@res "增加流程"*/,"UPP1005-000251"),"addFlow");
		genMenuitem(LoginPanelRes.getValue("UPP1005-000252"/*@res "修改流程分支"*/,"UPP1005-000252"),"updateDir");
		genMenuitem(LoginPanelRes.getValue("UPP1005-000253"/*@res "修改流程"*/,"UPP1005-000253"),"updateFlow");
		genMenuitem(NCLangRes.getInstance().getStrByID("COMMON","UC001-0000039")/*@res "删除"*/,"delete");
		genMenuitem(NCLangRes.getInstance().getStrByID("COMMON","UC001-0000009")/*@res "刷新"*/,"fresh");
	}
	return popmenu;
}
public void actionPerformed(java.awt.event.ActionEvent e) {
	
		// Commands are dispatched by the item's component name, set in genMenuitem. Sources that
		// aren't menu items, and unknown names, are ignored.
		Object oSource = e.getSource();
		if(oSource instanceof UIMenuItem){
			UIMenuItem miTemp = (UIMenuItem)oSource;
			String sName = miTemp.getName();
			if("addDir".equals(sName))
				addDir();
			else if("addFlow".equals(sName))
				addFlow();
			else if("updateDir".equals(sName))
				updateDir();
			else if("updateFlow".equals(sName))
				updateFlow();
			else if("delete".equals(sName))
				deleteNode();
			else if("fresh".equals(sName))
				freshTree();
		}
}
/**
 * 方法功能描述：增加流程分支。
 */
void addDir(){
	// A null initial name opens the dialog empty. The new branch is created only when the dialog
	// closes with OK.
	FlowDirDialog dialog = new FlowDirDialog(this,null);
	if(dialog.showModal() != UIDialog.ID_OK )
		return;

	addFlowDir(dialog.getDirname());
}

/**
 * 方法功能描述：addFlow事件。
 */
void addFlow() {
	// The busy cursor covers only building and loading the dialog, and is cleared before the modal
	// wait.
	Util.setBusy(this,true);
	FlowDesignDialog dialogDesign = new FlowDesignDialog(this);
	dialogDesign.initDialog(alFlowVO,null);
	Util.setBusy(this,false);
	dialogDesign.setTitle(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000104"));
	if(dialogDesign.showModal() != UIDialog.ID_OK)
		return;
	// A null existing flow makes save insert the flow under the selected node, which isAddFlow has
	// checked is a matching branch.
	save(dialogDesign, null);
}
/**
 * 方法功能描述：保存流程
 */
private void save(FlowDesignDialog dialogDesign,BusiFlowVO voBizFlow){
	// Builds a new flow record from the edited graph: its XML chart and name. Function ids and
	// subflow references travel separately. A null voBizFlow leads to insertion, otherwise the
	// existing key is copied so the record updates in place.
	BizFlowGraph graphBiz = dialogDesign.getBizFlowGraph();
	String sXML = graphBiz.generateXMLString();
	String sName = graphBiz.getBizFlow().getName();
	ArrayList alFunId = graphBiz.getBizFlow().getFunIds();
	ArrayList alSubflow = graphBiz.getBizFlow().getSubflowRefIds();
	
	BusiFlowVO voBizFlowNew = new BusiFlowVO();
	// getBytes with no charset encodes with the platform default charset.
	voBizFlowNew.setWfchart(sXML == null ? null : sXML.getBytes());
	voBizFlowNew.setName(sName);
	if(voBizFlow == null)
		insertFlow(voBizFlowNew,alFunId,alSubflow);
	else{
		voBizFlowNew.setPk_busiworkflow(voBizFlow.getPk_busiworkflow());
		updateFlow(voBizFlowNew, alFunId,alSubflow);
	}
}
/**
 * 方法功能描述：修改流程分支名称
 */
void updateDir(){
	// Returns early when nothing is selected, and after the dialog when the name is unchanged, so
	// no remote update is sent.
	if(getFirstSelectRow() == -1)
		return;
	
	FlowDirDialog dialog = new FlowDirDialog(this,getTreeNodeSelect().getName());
	if(dialog.showModal() != UIDialog.ID_OK )
		return;
	
	String sNewDirname = dialog.getDirname();
	BusiNavigationVO voNavi = getTreeNodeSelect();
	
	String sOldName = voNavi.getName();
	if(sOldName.equals(sNewDirname))
		return;
	
	// The name is set on the shared record before the remote call and restored if the call throws,
	// so the tree never shows a name that failed to save. valueForPathChanged replaces the node's
	// user object and fires a node change, so the row repaints.
	try{
		voNavi.setName(sNewDirname);
		SFServiceFacility.getBusiFlowDesktopService().updateNavigationVO(voNavi);
		treeFlow.getModel().valueForPathChanged(treeFlow.getSelectionPath(),voNavi);
	}catch(Exception ex){
		Logger.error(ex.getMessage(),ex);
		voNavi.setName(sOldName);
	}
}
/**
 * 方法功能描述：修改流程。
 */
void updateFlow(){
	BusiNavigationVO voBizNav = getTreeNodeSelect();
	try {
		// The full flow is fetched by key, since the navigation record carries only the flow key
		// and name.
		BusiFlowVO voBizFlow = SFServiceFacility.getBusiFlowDesktopQueryService().findFlowVOByPK(voBizNav.getPk_busiworkflow());
		// ArrayList.clone is a shallow copy, so taking the edited flow out of the copy leaves
		// alFlowVO itself intact. The dialog's list therefore excludes the flow being edited.
		ArrayList alFlowVOCopy = (ArrayList)alFlowVO.clone();
		removeFromList(alFlowVOCopy,voBizFlow.getPk_busiworkflow());

		Util.setBusy(this,true);
		FlowDesignDialog dialogDesign = new FlowDesignDialog(this);
		dialogDesign.initDialog(alFlowVOCopy, voBizFlow);
		Util.setBusy(this,false);
		
        dialogDesign.setTitle(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000104"));//业务流程设计
		if(dialogDesign.showModal() != UIDialog.ID_OK)
			return;
		save(dialogDesign, voBizFlow);
	} catch (Exception ex) {
		Logger.error(ex.getMessage(), ex);
	}
}
/**
 * 方法功能描述：alFlowVO里删除一个指定的流程对象。
 */
private void removeFromList(ArrayList alFlowVO,String sBizFlowPK){
	// Removes only the first record whose flow key matches, comparing with equals on the given
	// key, which therefore must be non-null.
	Iterator itFlow = alFlowVO.iterator();
	while(itFlow.hasNext()){
		BusiNavigationVO voTemp = (BusiNavigationVO)itFlow.next();
		if(sBizFlowPK.equals(voTemp.getPk_busiworkflow())){
			itFlow.remove();
			break;
		}
	}
}
/**
 * 方法功能描述：删除节点
 */
void deleteNode() {
	// Two cases: a branch directly under the root, or a flow under a branch. Through the menu,
	// isDelete allows only leaf nodes, so a branch is deleted only when it has no flows.
	int iSelectRow = getFirstSelectRow();
	if(iSelectRow == -1)
		return;
	try{
		DefaultTreeModel treemodel = (DefaultTreeModel)treeFlow.getModel();
		DefaultMutableTreeNode nodeSelect = (DefaultMutableTreeNode)treeFlow.getSelectionPath().getLastPathComponent();
		DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode)nodeSelect.getParent();
		if(nodeParent.isRoot()){
			if(	MessageDialog.showYesNoDlg(this,LoginPanelRes.getUFSoft(),LoginPanelRes.getValue("UPP1005-000261","UPP1005-000261")/*@res "确实要删除【流程分支】吗？"*/) != MessageDialog.ID_YES)
				return;
			BusiNavigationVO voBizNavi = (BusiNavigationVO)nodeSelect.getUserObject();
			SFServiceFacility.getBusiFlowDesktopService().deleteNavigationVO(voBizNavi);
			treemodel.removeNodeFromParent(nodeSelect);
			
			// Picks a new row from the number of remaining branches. Example: collapsed branches
			// at rows 0, 1 and 2, and row 2 deleted. Two branches remain and rowCount is 2, which
			// equals the deleted row, so row 1 is selected. Deleting row 0 instead selects row 0,
			// the former row 1. With no branches left, nothing is selected.
			int iChild = nodeParent.getChildCount();
			if(iChild == 1)
				treeFlow.setSelectionRow(iSelectRow == 0 ? 0 : iSelectRow - 1);
			else if(iChild > 1)
				treeFlow.setSelectionRow(iSelectRow == treeFlow.getRowCount() ? iSelectRow - 1: iSelectRow);
			return;
		}
		if(	MessageDialog.showYesNoDlg(this,LoginPanelRes.getUFSoft(),LoginPanelRes.getValue("UPP1005-000260","UPP1005-000260")/*@res "确实要删除【流程】吗？"*/) != MessageDialog.ID_YES)
			return;
		// Whether the flow was the last child must be read before the node is removed.
		boolean bLastChid = (nodeParent.getLastChild() == nodeSelect);
		
		BusiNavigationVO voBizNavi =(BusiNavigationVO)nodeSelect.getUserObject();
		
		// A null response or repcode "1" is treated as a failed remote delete; the node and list
		// entry then stay.
		ResponseEvent resEvent = SFServiceFacility.getBusiFlowDesktopService().deleteCasade(voBizNavi.getPk_busiworkflow());
			  
		if(resEvent == null || "1".equals(resEvent.getRepcode())){
			MessageDialog.showErrorDlg(this,LoginPanelRes.getUFSoft(),LoginPanelRes.getValue("UPP1005-000262","UPP1005-000262")/*@res "远程删除错误。"*/);
			return ;
		}
		treemodel.removeNodeFromParent(nodeSelect);
		removeFromList(alFlowVO,voBizNavi.getPk_busiworkflow());
		
		// After removal the next row moves up into the old index; for a last child the previous
		// row is chosen. Example: branch at row 0 with flows at rows 1 and 2; deleting row 2
		// selects row 1.
		if(!bLastChid)
			treeFlow.setSelectionRow(iSelectRow);
		else
			treeFlow.setSelectionRow(iSelectRow - 1);
	}catch(Exception ex){
		Logger.error(ex.getMessage(),ex);
	}
}
/**
 * 方法功能描述：取得第一个选中行，无选中行时返回-1。
 */
private int getFirstSelectRow(){
	// Returns the first entry of the selection's row array, or -1 when the tree has no selection.
	int[] iSelRows = treeFlow.getSelectionRows();
	if(iSelRows == null || iSelRows.length == 0)
		return -1;
	return iSelRows[0];
}
/**
 * 方法功能描述：增加流程分支。
 */
void addFlowDir(String sDirName){
	// Type 1 marks a branch, and the custom flag follows the panel's mode. The key returned by the
	// insert is stored on the record before the record goes into the tree.
	BusiNavigationVO voNavigation = new BusiNavigationVO();
	if(bCustom)
		voNavigation.setIscustom("1");
	else
		voNavigation.setIscustom("0");
	voNavigation.setType(new Integer(1));
	voNavigation.setName(sDirName);
	voNavigation.setUserid(sUserid);
	voNavigation.setPk_corp(sCorpid);
	
	try{
		String sKey = SFServiceFacility.getBusiFlowDesktopService().insertNavigationVO(voNavigation);
		voNavigation.setPk_businavigation(sKey);
		DefaultTreeModel treemodel = (DefaultTreeModel)treeFlow.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)treemodel.getRoot();
		int iCount = root.getChildCount();
		DefaultMutableTreeNode nodeNew = new DefaultMutableTreeNode(voNavigation);
		
		// The branch is appended after all existing branches. Selecting it fires valueChanged,
		// which in custom mode removes the browse tab because a branch is now selected.
		treemodel.insertNodeInto(nodeNew, root, iCount);
		//树为空时候需要展开第一个节点
		if(iCount == 0)
			treeFlow.expandRow(0);
		//默认选中最后一个节点。
		treeFlow.setSelectionPath(new TreePath(new Object[]{root,nodeNew}));
	}catch(Exception ex){
		Logger.error(ex.getMessage(),ex);
	}
}
/**
 * 方法功能描述：更新业务流程定义图。
 */
void updateFlow(BusiFlowVO voBizflow,ArrayList alFuncID,ArrayList alSubflow){
	try{
		// The remote update runs first; the node is changed only if it succeeds. This relies on
		// the edited flow still being the selected node.
		SFServiceFacility.getBusiFlowDesktopService().updateFlow(voBizflow,alFuncID,alSubflow);
		
		DefaultMutableTreeNode nodeSelect = (DefaultMutableTreeNode)treeFlow.getSelectionPath().getLastPathComponent();
		BusiNavigationVO voNavi = (BusiNavigationVO)nodeSelect.getUserObject();
		// The chart string is kept on the navigation record so that later selections skip the
		// download in valueChanged.
		voNavi.setWfchart(voBizflow.getWfchartString());
		if(!voNavi.getName().equals(voBizflow.getName())){
			voNavi.setName(voBizflow.getName());
			treeFlow.getModel().valueForPathChanged(treeFlow.getSelectionPath(),voNavi);
		}
		getFlowBrowsePan().setFlowList(alFlowVO);
		getFlowBrowsePan().browseFlow(voNavi);
	}catch(Exception ex){
		Logger.error(ex.getMessage(),ex);
	}
}

/**
 * The browse panel is created on first use with the same mode flag, then reused.
 */
FlowBrowsePanel getFlowBrowsePan(){
	if(panFlowBrowse == null)
		panFlowBrowse = new FlowBrowsePanel(bCustom);
	return panFlowBrowse;
}
/**
 * 方法功能描述：在选中的流程分支下插入业务流程。
 */
void insertFlow(BusiFlowVO voBizflow,ArrayList alFuncID,ArrayList alSubflow){
	try{
		// The selected node must be a branch; its key becomes the new flow's parent key.
		DefaultMutableTreeNode nodeSelect = (DefaultMutableTreeNode)treeFlow.getSelectionPath().getLastPathComponent();
		BusiNavigationVO voBizNaviParent = (BusiNavigationVO)nodeSelect.getUserObject();
		BusiNavigationVO voBizNaviNew = new BusiNavigationVO();
		if(bCustom)
			voBizNaviNew.setIscustom("1");
		else
			voBizNaviNew.setIscustom("0");
		voBizNaviNew.setUserid(sUserid);
		voBizNaviNew.setPk_corp(sCorpid);
		voBizNaviNew.setParentpk(voBizNaviParent.getPk_businavigation());
		voBizNaviNew.setName(voBizflow.getName());
		voBizNaviNew.setType(new Integer(2));
		// The service returns the stored record, which replaces the local one so the tree holds
		// the server's version.
		voBizNaviNew = SFServiceFacility.getBusiFlowDesktopService().insertFlow(voBizNaviNew,voBizflow,alFuncID,alSubflow);
		DefaultMutableTreeNode nodeNew = new DefaultMutableTreeNode(voBizNaviNew);
		DefaultTreeModel treemodel = (DefaultTreeModel)treeFlow.getModel();
		treemodel.insertNodeInto(nodeNew, nodeSelect, nodeSelect.getChildCount());
		// Keeping the chart on the record lets the selection below show it without a remote
		// download.
		voBizNaviNew.setWfchart(voBizflow.getWfchartString());
		alFlowVO.add(voBizNaviNew);
		
		//默认选中新增的节点。
		treeFlow.setSelectionPath(new TreePath(new Object[]{treemodel.getRoot(),nodeSelect,nodeNew}));
	}catch(Exception ex){
		Logger.error(ex.getMessage(),ex);
	}
}
/**
 * 方法功能描述：修改选中流程分支的名称。
 */
void updateFlowDir(String sDirName){
	// Like updateDir without the dialog or the same-name check; a selection is required.
	DefaultMutableTreeNode nodeSelect = (DefaultMutableTreeNode)treeFlow.getSelectionPath().getLastPathComponent();
	BusiNavigationVO voNavi = (BusiNavigationVO)nodeSelect.getUserObject();
	String sOldName = voNavi.getName();
	try{
		voNavi.setName(sDirName);
		SFServiceFacility.getBusiFlowDesktopService().updateNavigationVO(voNavi);
		treeFlow.getModel().valueForPathChanged(treeFlow.getSelectionPath(),voNavi);
	}catch(Exception ex){
		Logger.error(ex.getMessage(),ex);
		voNavi.setName(sOldName);
	}
}
/**
 * 方法功能描述：是否增加流程分支。
 */
public boolean isAddDir(){
	// Adding a branch needs no selection, so it is always allowed.
	return true;
}
/**
 * 方法功能描述：是否增加流程。
 */
public boolean isAddFlow(){
	// Allowed only when the selected record is a branch (type 1, unboxed from Integer) and its
	// custom flag matches the mode. Example: in custom mode, a selected preset branch with flag
	// "0" returns false.
	BusiNavigationVO voBizNavi = getTreeNodeSelect();
	if(voBizNavi == null)
		return false;
	//	没有选中一条记录或选中了流程
	int iSelectType = voBizNavi.getType();
	if(iSelectType != 1)
		return false;
	//标记符合的加入
	boolean bPrivate = "1".equals(voBizNavi.getIscustom());
	return (bPrivate == bCustom);
}
/**
 * 方法功能描述：是否修改流程分支。
 */
public boolean isUpdateDir(){
	// Renaming a branch follows exactly the same rule as adding a flow to it.
	return isAddFlow();
}
/**
 * 方法功能描述：是否修改流程。
 */
public boolean isUpdateFlow(){
	// Same flag rule as isAddFlow, but the selected record must be a flow (type 2).
	BusiNavigationVO voBizNavi = getTreeNodeSelect();
	if(voBizNavi == null)
		return false;
	//	没有选中一条记录或选中了流程分支
	int iSelectType = voBizNavi.getType();
	if(iSelectType != 2)
		return false;
	//标记符合的加入
	boolean bPrivate = "1".equals(voBizNavi.getIscustom());
	return (bPrivate == bCustom);
}
/**
 * 方法功能描述：是否删除。
 */
public boolean isDelete(){
	// Needs a flag match and a leaf node, so a branch that still holds flows cannot be deleted
	// from the menu.
	BusiNavigationVO voBizNavi = getTreeNodeSelect();
	if(voBizNavi == null)
		return false;
	//标记符合的加入
	boolean bPrivate = "1".equals(voBizNavi.getIscustom());
	if(bPrivate != bCustom)
		return false;
	DefaultMutableTreeNode nodeSelect = (DefaultMutableTreeNode)treeFlow.getSelectionPath().getLastPathComponent();
	if(nodeSelect.getChildCount() != 0)
		return false;
	return true;
}
public void mouseClicked(java.awt.event.MouseEvent e) {
	if(!bCustom)
		return;
	// The right button is detected by exact modifier equality, so a right-click with a key held
	// doesn't open the menu.
	if(e.getModifiers() == java.awt.event.MouseEvent.BUTTON3_MASK){
		getPopupmenu().getComponent(0).setEnabled(isAddDir());
		getPopupmenu().getComponent(1).setEnabled(isAddFlow());
		getPopupmenu().getComponent(2).setEnabled(isUpdateDir());
		getPopupmenu().getComponent(3).setEnabled(isUpdateFlow());
		getPopupmenu().getComponent(4).setEnabled(isDelete());
		getPopupmenu().show(getFlowTree(), e.getPoint().x, e.getPoint().y);
	}
}
public void mouseEntered(java.awt.event.MouseEvent e) {}
public void mouseExited(java.awt.event.MouseEvent e) {}
public void mousePressed(java.awt.event.MouseEvent e) {}
public void mouseReleased(java.awt.event.MouseEvent e) {}
/**
 * popmenu must already exist; getPopupmenu creates it before calling here.
 */
private void genMenuitem(String sText,String sName){
	UIMenuItem menuitem = new UIMenuItem(sText);
	menuitem.addActionListener(this);
	menuitem.setName(sName);
	popmenu.add(menuitem);
}
/**
 * Returns null with no selection; otherwise assumes the selected node holds a BusiNavigationVO.
 */
public BusiNavigationVO getTreeNodeSelect(){
	if(treeFlow.getSelectionPath() == null)
		return null;
	DefaultMutableTreeNode treenode = (DefaultMutableTreeNode)treeFlow.getSelectionPath().getLastPathComponent();
	BusiNavigationVO voBizNav = (BusiNavigationVO)treenode.getUserObject();
	return voBizNav;
}
public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
	//如果父接口中设置了树的节点变换监听者，则先调用父接口的方法
	if(nodeChangeListener!=null){
		// The external listener runs before any of this panel's own handling.
		nodeChangeListener.treenodeChange();
	}
	
	TreePath pathSelect = treeFlow.getSelectionPath();
	//	当选择的节点不存在时，隐藏业务流程图面板。
	if(pathSelect == null){
		if(getFlowBrowsePan().isVisible())
			getFlowBrowsePan().setVisible(false);
		return ;
	}
		
	DefaultMutableTreeNode treenode = (DefaultMutableTreeNode)pathSelect.getLastPathComponent();
	BusiNavigationVO voBizNav = (BusiNavigationVO)treenode.getUserObject();
	//	当选择的节点为业务流程分支时，业务流程图隐藏
	if(new Integer(1).equals(voBizNav.getType())){
		if(bCustom)
			Desktop.getApplet().getDesktopTabbedPane().remove(getFlowBrowsePan());
		return ;
	}
	//	查询图的xml字符窜，构造图并显示
	else if(new Integer(2).equals(voBizNav.getType())){
		BusiFlowVO voBizflow = null;
		try {
			// The chart is downloaded only the first time and kept on the record, so later
			// selections of the same flow avoid the remote query.
			if(voBizNav.getWfchart() == null){
				//2.1	下载业务流程图定义业务对象
				voBizflow = SFServiceFacility.getBusiFlowDesktopQueryService().findFlowVOByPK(voBizNav.getPk_busiworkflow());
				voBizNav.setWfchart(voBizflow.getWfchartString());
			}
			long lTime = System.currentTimeMillis();
			
			//2.3	根据业务图定义业务对象显示设计图
			Util.setBusy(this,true);
			// The list is passed before browseFlow, so the panel has the current flow set when it
			// draws.
			getFlowBrowsePan().setFlowList(alFlowVO);
			getFlowBrowsePan().browseFlow(voBizNav);
			Util.setBusy(this, false);
			//画图结束时间
			Logger.debug("业务流程浏览界面显示花ms:"+(System.currentTimeMillis()-lTime));
			if(!getFlowBrowsePan().isVisible())
				getFlowBrowsePan().setVisible(true);
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
		}
	}
	// In custom mode the browse panel is inserted as a desktop tab if it isn't one yet, then
	// brought to the front.
	if(bCustom){
		int index = Desktop.getApplet().getDesktopTabbedPane().indexOfComponent(panFlowBrowse);
		if(index == -1)
			Desktop.getApplet().insertTabToWorkaround(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000056"), null, panFlowBrowse, "",index);//业务流程浏览
		Desktop.getApplet().getDesktopTabbedPane().setSelectedComponent(panFlowBrowse);
	}
}

public void setTreenodeChangeListener(ITreeNodeChangeLisener nodeListener){
	this.nodeChangeListener=nodeListener;
}

//"Drag Source Listener implementations"
public void dragGestureRecognized(DragGestureEvent dge) {
	
	// The move-drop cursor is shown for the whole drag.
	Cursor cursor = null;
	cursor = DragSource.DefaultMoveDrop;

	//Get the selected node
	Point jap = dge.getDragOrigin();
	// The dragged node is the one under the gesture origin, not the current selection. A drag that
	// starts on blank space does nothing.
	TreePath tp = treeFlow.getPathForLocation(jap.x, jap.y);
	TreeNodeTransferable transferObject = null;
	if (tp != null) {
		transferObject = new TreeNodeTransferable(tp.getLastPathComponent());
		//如果处于自定义模式，则预置流程不允许拖动
		if(bCustom){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
			BusiNavigationVO bnVO = (BusiNavigationVO) node.getUserObject();
			
			// In custom mode a preset record returns before startDrag, so it cannot be moved.
			if("0".equals(bnVO.getIscustom())) {
				return;
			}
		}
	}
	
	//Begin dragging
	if (transferObject != null)
		dge.startDrag(cursor, transferObject, this);
}

public void dragDropEnd(DragSourceDropEvent dsde) {

}

public void dragEnter(DragSourceDragEvent dsde) {
}

public void dragExit(DragSourceEvent dse) {

}

public void dragOver(DragSourceDragEvent dsde) {

}

public void dropActionChanged(DragSourceDragEvent dsde) {

}
//"Drag Source Listener implementations"	


//"Drop Target Listener implementations"
public void dragEnter(DropTargetDragEvent dtde) {

}

public void dragExit(DropTargetEvent dte) {

}

public void dragOver(DropTargetDragEvent dtde) {

}

public void drop(DropTargetDropEvent dtde) {

	// Only drags carrying this panel's own node flavor are handled.
	if (!dtde.isDataFlavorSupported(TreeNodeTransferable.nodeItemFlavor)) {
		return;
	}
	Transferable tr = dtde.getTransferable();
	try {
		// The drop is accepted before validation, so the checks below that return early still
		// leave the drop accepted with no change made.
		dtde.acceptDrop(DnDConstants.ACTION_MOVE);
		Object transferObject = tr.getTransferData(TreeNodeTransferable.nodeItemFlavor);
		Point point = dtde.getLocation();
		TreePath tp = treeFlow.getPathForLocation(point.x, point.y);
		//如果拖动到的目标是树的空白位置，则返回
		if(tp == null){
			return;
		}
		
		//Get the dest node
		DefaultMutableTreeNode nodeDest = (DefaultMutableTreeNode) tp.getLastPathComponent();
		BusiNavigationVO voBizNavDest = (BusiNavigationVO) nodeDest.getUserObject();
		
		//Get the source node
		DefaultMutableTreeNode nodeSource = (DefaultMutableTreeNode) transferObject;
		BusiNavigationVO voBizNavSource = (BusiNavigationVO) nodeSource.getUserObject();
		//Check if droping is vaild
		//如果目标节点和源一样，则返回
		if(voBizNavDest.equals(voBizNavSource))
			return;
		//如果处于自定义模式，预制节点不能有任何操作
		//自定义节点不能拖到预制节点下
		if(bCustom && "0".equals(voBizNavDest.getIscustom()))
			return;
		//即可能进行同域移动(即目标和源都在预置或自定义下)，不可能进行异域移动
		
		//如果源节点是目录节点，则目标节点只能是目录节点
		if(new Integer(1).equals(voBizNavSource.getType())){
			if(!new Integer(1).equals(voBizNavDest.getType()))
				return;
		}
		
		DefaultMutableTreeNode nodeAdjustParent = (DefaultMutableTreeNode)nodeSource.getParent();
		DefaultTreeModel treeModel = (DefaultTreeModel)treeFlow.getModel();
		//源和目标都是目录:则仅调整源节点下的兄弟节点的次序和目标兄弟节点的次序，和本身在目标节点下的次序
		if(new Integer(1).equals(voBizNavSource.getType()) && new Integer(1).equals(voBizNavDest.getType())){
			int indexDest = nodeAdjustParent.getIndex(nodeDest);
			int indexSource = nodeAdjustParent.getIndex(nodeSource);
			DefaultMutableTreeNode node = null;
			//得存放需要目录下的流程次序列表
			ArrayList<BusiNavigationVO> alAdjustVO = new ArrayList<BusiNavigationVO>();
			BusiNavigationVO voTmp = null;
			if(indexSource < indexDest){
				node = nodeSource;
				while((node = node.getNextSibling()) != nodeDest){
					voTmp = (BusiNavigationVO)node.getUserObject();
					voTmp.setOrdercode(indexSource++);
					alAdjustVO.add(voTmp);
				}
				//调整dest和source的位置
				voBizNavDest.setOrdercode(indexDest-1);
				alAdjustVO.add(voBizNavDest);
				voBizNavSource.setOrdercode(indexDest);
				alAdjustVO.add(voBizNavSource);
			}else{
				node = nodeSource;
				while((node = node.getPreviousSibling()) != nodeDest){
					voTmp = (BusiNavigationVO)node.getUserObject();
					voTmp.setOrdercode(indexSource--);
					alAdjustVO.add(voTmp);
				}
				//调整source和dest的位置
				voBizNavSource.setOrdercode(indexDest);
				alAdjustVO.add(voBizNavSource);
				voBizNavDest.setOrdercode(indexDest+1);
				alAdjustVO.add(voBizNavDest);
				
			}
			//调整数据库次序
			SFServiceFacility.getBusiFlowDesktopService().adjustOrder(alAdjustVO.toArray(new BusiNavigationVO[0]));
			//调整树节点次序
			nodeSource.removeFromParent();
			nodeAdjustParent.insert(nodeSource, indexDest);//不需要减一，因为拖动后源节点已经不在其兄弟节点里面了，而且treeNode的insert第二个参数，如果是树上已有节点安插，是按照拖动前的次序进行安插的。
			treeModel.reload(nodeAdjustParent);
		}else if(!new Integer(1).equals(voBizNavSource.getType()) && new Integer(1).equals(voBizNavDest.getType())){
			//源是节点，目标是目录
			//源到目录下。而且插在第一个
			//目标是目录：则将目标目录下的节点次序调整
			ArrayList<BusiNavigationVO> alAdjustVO = new ArrayList<BusiNavigationVO>();
			int iDestChildCount = nodeDest.getChildCount();
			DefaultMutableTreeNode nodeChild = null;
			BusiNavigationVO bnVO = null;
			for(int i=0;i<iDestChildCount;i++){
				nodeChild = (DefaultMutableTreeNode) nodeDest.getChildAt(i);
				bnVO = (BusiNavigationVO) nodeChild.getUserObject();
				//次序都统统加一，为了插入的流程在第一位
				bnVO.setOrdercode(bnVO.getOrdercode()+1);
				alAdjustVO.add(bnVO);
			}
			//源节点插入目标节点下，次序设为0
			BusiNavigationVO voBizNavSourceClone = (BusiNavigationVO)voBizNavSource.clone();
			voBizNavSourceClone.setOrdercode(0);
			voBizNavSourceClone.setParentpk(voBizNavDest.getPrimaryKey());
			alAdjustVO.add(voBizNavSourceClone);
			//调整数据库次序
			SFServiceFacility.getBusiFlowDesktopService().adjustOrder(alAdjustVO.toArray(new BusiNavigationVO[0]));
			//调整树中节点，源调整
			nodeSource.setUserObject(voBizNavSourceClone);
			nodeSource.removeFromParent();
			treeModel.reload(nodeAdjustParent);
			nodeDest.insert(nodeSource, 0);
			treeModel.reload(nodeDest);
			//展开目录，默认拖动一个节点到目录，就是为了看到
			treeFlow.expandPath(new TreePath(nodeDest.getPath()));
		}else{
			//源和目的都在某个目录下，包括预置的根节点
			BusiNavigationVO voBizNavSourceClone = (BusiNavigationVO)voBizNavSource.clone();
			int orderDest = voBizNavDest.getOrdercode();
			orderDest++;
			voBizNavSourceClone.setOrdercode(orderDest);
			voBizNavSourceClone.setParentpk(voBizNavDest.getParentpk());
			ArrayList<BusiNavigationVO> alAdjustVO = new ArrayList<BusiNavigationVO>();
			alAdjustVO.add(voBizNavSourceClone);
			BusiNavigationVO voTmp = null;
			DefaultMutableTreeNode node = null;
			node = nodeDest;
			// The source is removed before the later siblings are walked, so a source from the
			// same branch isn't renumbered twice.
			nodeSource.removeFromParent();
			while((node = node.getNextSibling()) != null){
				voTmp = (BusiNavigationVO)node.getUserObject();
				orderDest++;
				voTmp.setOrdercode(orderDest);
				alAdjustVO.add(voTmp);
			}
			//将此目录下的流程次序重新调整和拖动源插入
			//调整数据库次序
			SFServiceFacility.getBusiFlowDesktopService().adjustOrder(alAdjustVO.toArray(new BusiNavigationVO[0]));
			treeModel.reload(nodeAdjustParent);
			DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode)nodeDest.getParent();
			// The target's index is read after the source's removal, so index + 1 places the
			// source directly after the target.
			int index = nodeParent.getIndex(nodeDest);
			nodeSource.setUserObject(voBizNavSourceClone);
			nodeParent.insert(nodeSource,index + 1);
			treeModel.reload(nodeParent);
		}
	} catch (Exception ex) {
		// Any failure during the drop, remote calls included, is logged and the drop is rejected.
		Logger.error(ex.getMessage(), ex);
		dtde.rejectDrop();
	}
}

public void dropActionChanged(DropTargetDragEvent dtde) {

}
//"Drop Target Listener implementations"	
}
