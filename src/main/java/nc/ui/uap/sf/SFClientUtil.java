/*
 * Opens client function nodes by code and finds or closes their open windows. Most entry points
 * first resolve a code to a FuncRegisterVO by searching leaf items of the desktop's function tree
 * with findFRVOFromMenuTree. They then hand it to FuncNodeStarter as a frame, dialog or tabbed
 * pane, and a code not found in the tree produces an error dialog naming it. The linked variants
 * pass a business-operation code and payload through to the started node: 0 add, 1 approve, 2
 * maintain, 3 query, -1 plain open. The default open mode comes from the current client setup.
 */
package nc.ui.uap.sf;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.rbac.function.IFuncPower;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.FuncNodeStarter;
import nc.ui.pub.IFuncWindow;
import nc.ui.pub.LinkListener;
import nc.ui.pub.ToftPanel;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.linkoperate.ILinkAddData;
import nc.ui.pub.linkoperate.ILinkApproveData;
import nc.ui.pub.linkoperate.ILinkMaintainData;
import nc.ui.pub.linkoperate.ILinkQueryData;
import nc.ui.sm.clientsetup.ClientSetup;
import nc.ui.sm.clientsetup.ClientSetupCache;
import nc.ui.sm.cmenu.CMenuItem;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.login.ClientAssistant;
import nc.ui.sm.power.FuncRegister;
import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * All members are static and the class keeps no fields, so each call reads the desktop and client
 * environment afresh.
 */
public class SFClientUtil {

	  
	/**
	 * Reads funcnode.open.mode from the current client setup, with 2 (tabbed pane) as the default
	 * given to getInt; 0 and 1 select frame and dialog in the dispatchers below, and any other
	 * value makes them open nothing.
	 */
	public static int getFuncnodeOpenMode() {
		ClientSetup cs = ClientSetupCache.getCurrentClientSetup();
		int value = cs.getInt("funcnode.open.mode", 2);
		return value;
	}

	
	public static ToftPanel showNode(String nodeCode) {
		return showNode(nodeCode, getFuncnodeOpenMode());
	}
	
	
	/**
	 * Returns null at once for a null code. After starting the node, its panel is looked up among
	 * the environment's open modules by module code. If no open window matches, which includes an
	 * openType other than 0, 1 or 2, null is returned. The starters are called with true here,
	 * while open(Component, FuncRegisterVO, int) passes false.
	 */
	public static ToftPanel showNode(String nodeCode, int openType){
		if(nodeCode == null){
			return null;
		}
		
		FuncRegisterVO frVO = findFRVOFromMenuTree(nodeCode);

		if (frVO != null) {
			if (openType == 0) {
				FuncNodeStarter.openFrame(frVO, -1, null, null, true);
			} else if (openType == 1) {
				FuncNodeStarter.openDialog(frVO, -1, null, null, true, false);
			} else if (openType == 2) {
				FuncNodeStarter.openNodeInTabbedPane(frVO, null, true);
			} 
			ClientEnvironment ce = ClientEnvironment.getInstance();
			List modules = ce.getOpenModules();
			// The first window in list order whose module code equals nodeCode wins.
			for (Iterator it = modules.iterator(); it.hasNext();) {
				IFuncWindow frame = (IFuncWindow) it.next();
				if (nodeCode.equals(frame.getModuleCode())) {
					return frame.getFuncPanel().getToftPanel();
				}
			}
		} else {
			MessageDialog.showErrorDlg(ClientAssistant.getApplet(), NCLangRes.getInstance().getStrByID("sysframev5",
					"UPPsysframev5-000062"), NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000095")
					+ nodeCode);
		}
		return null;
	}
	
	/**
	 * Approve link: operation code 1, synOpen false, modal true, no link listener.
	 */
	public static void openLinkedApproveDialog(String funCode, Component parent, ILinkApproveData data) {
		openDialog1(parent, 1, data, funCode, false, true,null);
	}
	
	public static void openLinkedApproveDialog(String funCode, Component parent, ILinkApproveData data,LinkListener linkListener) {
		openDialog1(parent, 1, data, funCode, false, true,linkListener);
	}
	
	/**
	 * Unlike openLinkedApproveDialog, passes pkCorp. A node missing from the user's menu tree can
	 * then still be opened when the user holds the function right in that corp.
	 */
	public static void openLinkedApproveDialogSpanCorp(String pkCorp,String funCode, Component parent,ILinkApproveData data,LinkListener linkListener){
		openDialog2(parent, 1, data, funCode, false, true,linkListener,pkCorp);
	}

	public static void openLinkedQueryDialog(String funCode, Component parent, ILinkQueryData data) {
		openDialog1(parent, 3, data, funCode, false, true,null);
	}

	public static void openLinkedQueryDialog(String funCode, Component parent, ILinkQueryData data,LinkListener linkListener) {
		openDialog1(parent, 3, data, funCode, false, true,linkListener);
	}
	
	public static void openLinkedQueryDialogSpanCorp(String pkCorp,String funCode, Component parent,ILinkQueryData data,LinkListener linkListener){
		openDialog2(parent, 3, data, funCode, false, true,linkListener,pkCorp);
	}

	/**
	 * Frame path for linked add, reached only through openNodeLinkedADD with mode 0.
	 */
	private static void openLinkedADDFrame(String funCode, ILinkAddData data, LinkListener linkListener) {
		openFrame1(funCode, 0, data, false, linkListener);
	}
	
	public static void openLinkedADDDialog(String funCode, Component parent, ILinkAddData data) {
		openDialog1(parent, 0, data, funCode, false, true,null);
	}
	
	public static void openLinkedADDDialog(String funCode, Component parent, ILinkAddData data,LinkListener linkListener) {
		openDialog1(parent, 0, data, funCode, false, true,linkListener);
	}

	public static void openNodeLinkedADD(String funCode, ILinkAddData data) {
		openNodeLinkedADD(funCode, null, data, null, SFClientUtil.getFuncnodeOpenMode());
	}
	
	public static void openNodeLinkedADD(String funCode, Component parent, ILinkAddData data,LinkListener linkListener) {
		openNodeLinkedADD(funCode, parent, data, linkListener, SFClientUtil.getFuncnodeOpenMode());
	}

	/**
	 * Dispatches by open mode: 0 frame, 1 dialog, 2 tabbed pane, each with operation code 0; any
	 * other mode opens nothing and shows no error. Example: with no funcnode.open.mode configured,
	 * getFuncnodeOpenMode yields 2, so openNodeLinkedADD(code, data) goes to openTabbedPane1 with
	 * a null parent and listener.
	 */
	private static void openNodeLinkedADD(String funCode, Component parent, ILinkAddData data,
			LinkListener linkListener, int openMode) {
		if (openMode == 0) {
			openLinkedADDFrame(funCode, data, linkListener);
		} else if (openMode == 1) {
			openLinkedADDDialog(funCode, parent, data, linkListener);
		}
		else if (openMode == 2) {
			openTabbedPane1(parent, 0, data, funCode,false,linkListener);
		}
	}

	private static void openLinkedMaintainFrame(String funCode, ILinkMaintainData data, LinkListener linkListener) {
		openFrame1(funCode, 2, data, false, linkListener);
	}
	
	public static void openNodeLinkedMaintain(String funCode, ILinkMaintainData data) {
		openNodeLinkedMaintain(funCode, null, data, null, SFClientUtil.getFuncnodeOpenMode());
	}
	
	public static void openNodeLinkedMaintain(String funCode, Component parent, ILinkMaintainData data,LinkListener linkListener) {
		openNodeLinkedMaintain(funCode, parent, data, linkListener, SFClientUtil.getFuncnodeOpenMode());
	}

	/**
	 * Same dispatch as openNodeLinkedADD, but with operation code 2 for maintain.
	 */
	private static void openNodeLinkedMaintain(String funCode, Component parent, ILinkMaintainData data,
			LinkListener linkListener, int openMode) {
		if (openMode == 0) {
			openLinkedMaintainFrame(funCode, data, linkListener);
		} else if (openMode == 1) {
			openLinkedMaintainDialog(funCode, parent, data, linkListener);
		}
		else if (openMode == 2) {
			openTabbedPane1(parent, 2, data, funCode,false,linkListener);
		}
	}

	
	public static void openLinkedMaintainDialog(String funCode, Component parent, ILinkMaintainData data) {
		openDialog1(parent, 2, data, funCode, false, true,null);
	}

	public static void openLinkedMaintainDialog(String funCode, Component parent, ILinkMaintainData data,LinkListener linkListener) {
		openDialog1(parent, 2, data, funCode, false, true,linkListener);
	}

	
	public static void openFrame(String funCode) {
		openFrame1(funCode, -1, null, false, null);
	}
	
	public static void openFrame(String funCode,LinkListener linkListener) {
		openFrame1(funCode, -1, null, false, linkListener);
	}

	/**
	 * A null funCode is ignored silently here, whereas openDialog2 and openTabbedPane1 print a
	 * message.
	 */
	private static void openFrame1(String funCode, int intBusiOperate, Object msgVo, boolean synOpen,
			LinkListener linkListener) {
		if (funCode != null) {
			FuncRegisterVO frVO = findFRVOFromMenuTree(funCode);
			if (frVO != null) {
				FuncNodeStarter.openLinkedFrame(frVO, intBusiOperate, msgVo, null, synOpen,linkListener);
			} else {

				MessageDialog.showErrorDlg(ClientAssistant.getApplet(), NCLangRes.getInstance().getStrByID("sysframev5",
										"UPPsysframev5-000062"), NCLangRes.getInstance().getStrByID("sysframev5",
										"UPPsysframev5-000095")+ funCode);

			}
		}

	}

	public static void openDialog(Component parent, String funCode, boolean synOpen, boolean modal) {
		openDialog1(parent, -1, null, funCode, synOpen, modal,null);
	}
	
	public static void openDialog(Component parent, String funCode, boolean synOpen, boolean modal,LinkListener linkListener) {
		openDialog1(parent, -1, null, funCode, synOpen, modal,linkListener);
	}

	private static void openDialog1(Component parent, int intBusiOperate, Object msgVo, String funCode,
			boolean synOpen, boolean modal, LinkListener linkListener) {
		openDialog2(parent, intBusiOperate, msgVo, funCode, synOpen, modal,linkListener,null);
	}
		
	/**
	 * Shared by every dialog entry point; pkCorp is null except in the two cross-corp variants.
	 */
	private static void openDialog2(Component parent, int intBusiOperate, Object msgVo, String funCode,
			boolean synOpen, boolean modal, LinkListener linkListener,String pkCorp){
		if (funCode != null) {
			FuncRegisterVO frVO = findFRVOFromMenuTree(funCode);
			// node not in the current menu: for another corp, fall back to the registry if the user has the right
			if(frVO == null && pkCorp != null && hasPower(pkCorp,funCode)){
				// The registry lookup runs only when pkCorp is given, so ordinary dialog calls
				// still require the node to be in the menu tree.
				frVO = FuncRegister.getFuncRegisterVOByCode(funCode);
			} 
			if (frVO != null) {
				FuncNodeStarter.openLinkedDialog(frVO, intBusiOperate, msgVo, parent, synOpen, modal,linkListener);
			} else {
				MessageDialog.showErrorDlg(ClientAssistant.getApplet(), NCLangRes.getInstance().getStrByID("sysframev5",
						"UPPsysframev5-000062"), NCLangRes.getInstance().getStrByID("sysframev5",
						"UPPsysframev5-000095")+ funCode);
			}
		} else {
			System.out.println("funcCode is null, can't open funnode");
		}
	}
	
	/**
	 * Asks the IFuncPower service whether the current user holds funCode in pkCorp. A
	 * BusinessException is printed, logged and treated as no right, so the caller falls through to
	 * the error dialog.
	 */
	private static boolean hasPower(String pkCorp,String funCode){
		 boolean power = false;
		 String userId = ClientEnvironment.getInstance().getUser().getPrimaryKey();
			try{
				IFuncPower powerservice = (IFuncPower) NCLocator.getInstance().lookup(IFuncPower.class.getName());
				power = powerservice.isPowerByUserFunc(userId, funCode, pkCorp);
			}catch(BusinessException e){
				e.printStackTrace();
				Logger.error(e.getMessage(),e);
			}
		return power;
	}

	
	/**
	 * Tabbed-pane counterpart of openDialog2 without the cross-corp fallback; parent is passed
	 * through to FuncNodeStarter.
	 */
	private static void openTabbedPane1(Component parent, int intBusiOperate, Object msgVo, String funCode,boolean synOpen,LinkListener linkListener) {
		if (funCode != null) {
			FuncRegisterVO frVO = findFRVOFromMenuTree(funCode);
			if (frVO != null) {
				FuncNodeStarter.openLinkedTabbedPane(frVO, intBusiOperate, msgVo, parent, synOpen,linkListener);
			} else {
				MessageDialog.showErrorDlg(ClientAssistant.getApplet(), NCLangRes.getInstance().getStrByID("sysframev5",
						"UPPsysframev5-000062"), NCLangRes.getInstance().getStrByID("sysframev5",
						"UPPsysframev5-000095")+ funCode);
			}
		} else {
			System.out.println("funcCode is null, can't open funnode");
		}
	}
	

	/**
	 * Walks the desktop's function-power tree breadth first and skips inner nodes. It returns the
	 * registry VO of the first leaf whose function code equals funCode. Any exception, such as one
	 * from a null funCode or an unavailable desktop, is printed and yields null, which callers
	 * treat as an unknown node.
	 */
	public static FuncRegisterVO findFRVOFromMenuTree(String funCode) {
		FuncRegisterVO frVO = null;
		try {

			DefaultMutableTreeNode root = Desktop.getApplet().getDesktopPanel().getFuncCtrlPanel()
					.getFuncPowerTreeRoot();
			Enumeration nodeEnum = root.breadthFirstEnumeration();
			CMenuItem item = null;
			FuncRegisterVO tempFRVO = null;

			while (nodeEnum.hasMoreElements()) {
				item = (CMenuItem) nodeEnum.nextElement();
				if (!item.isLeaf()) {
					continue;
				}
				tempFRVO = (FuncRegisterVO) item.getUserObject();
				if (funCode.equals(tempFRVO.getFunCode())) {
					frVO = tempFRVO;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return frVO;
	}
	
	/**
	 * Scans every open module without stopping, so if several windows share funCode the last one
	 * in list order is returned, and null when none match. The comparison calls equals on each
	 * window's module code, the reverse of showNode.
	 */
	public static IFuncWindow findOpenedFuncWindow(String funCode) {
		List openModules = ClientEnvironment.getInstance().getOpenModules();
		Iterator it = openModules.iterator();
		IFuncWindow window = null;
		 while(it.hasNext()){
			 IFuncWindow tempWindow = (IFuncWindow)it.next();
			 if(tempWindow.getModuleCode().equals(funCode)){
				 window = tempWindow;
			 }
		 }
		return window ;
	}

	/**
	 * Returns true when no window for funcCode is open; otherwise the window's closeWindow result
	 * decides.
	 */
	public static boolean closeFuncWindow(String funcCode) {
		boolean succ = true;
		IFuncWindow window = findOpenedFuncWindow(funcCode);
		if (window != null) {
			succ = window.closeWindow();
		}
		return succ;
	}

	/**
	 * Opens an already resolved VO with the given parent and false for the flag showNode sets to
	 * true; modes other than 0, 1 and 2 do nothing.
	 */
	public static void open(Component parent, FuncRegisterVO frVO, int openMode) {
		if (openMode == 0) {
			FuncNodeStarter.openFrame(frVO, -1, null, parent, false);
		} else if (openMode == 1) {
			FuncNodeStarter.openDialog(frVO, -1, null, parent, false, false);
		} else if (openMode == 2) {
			FuncNodeStarter.openNodeInTabbedPane(frVO, parent, false);
		}
	}
	
	/**
	 * Resolves the code through the menu tree and uses the configured open mode; a null code is
	 * ignored without a message.
	 */
	public static void open(Component parent, String funcode) {
		if (funcode != null) {
			FuncRegisterVO frVO = findFRVOFromMenuTree(funcode);
			if (frVO != null) {
				int openMode = getFuncnodeOpenMode(); 
				open(parent, frVO, openMode);
			} else {
				MessageDialog.showErrorDlg(ClientAssistant.getApplet(), NCLangRes.getInstance().getStrByID("sysframev5",
						"UPPsysframev5-000062"), NCLangRes.getInstance().getStrByID("sysframev5",
						"UPPsysframev5-000095") + funcode);
			}
		}
	}

}
