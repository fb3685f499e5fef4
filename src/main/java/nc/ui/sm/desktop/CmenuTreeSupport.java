/*
 * Builds the function menu tree, a CMenuItem root, for the logged-in user. getTreeNode picks a
 * builder from the ClientEnvironment user type. System administrators get functions listed in the
 * config parser. Account administrators get either the account function query, which falls back to
 * config-listed codes, or the per-user database query, depending on ACC_ADM_TYPE. Other users get
 * functions queried for the current accounting year and month. Each builder starts from a root
 * with an empty display code and passes FuncRegisterVO arrays to FuncTreeCreator;
 * getAllProductTreeRoot returns that root's direct children.
 */
package nc.ui.sm.desktop;

import java.util.ArrayList;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.ClientEnvironment;
import nc.ui.sf.functree.FuncTreeCreator;
import nc.ui.sm.cmenu.CMenuItem;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.login.NCAppletStub;
import nc.ui.sm.power.FuncRegister;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.login.ConfigParser;

public class CmenuTreeSupport {
	 /**
	  * Fallback tree for a user with no permitted functions: a root with an empty code and one
	  * child with display code "00" and a localized name.
	  */
	 private static CMenuItem getNullPowerTree() {
			FuncRegisterVO frVO = new FuncRegisterVO();
			frVO.setDispCode(""); //功能导航描述码
			CMenuItem root = new CMenuItem(frVO);
			frVO = new FuncRegisterVO();
			frVO.setDispCode("00"); //功能导航描述码
			frVO.setFunName(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000137"));
			CMenuItem node = new CMenuItem(frVO);
			root.add(node);
			return root;
		}

		/**
		 * 功能描述：根据当前会计期间生成操作员权限下的功能树。
		 */
		public static CMenuItem getTreeNodeForUser(String userId) {
			//如果用户无权限没有菜单,则返回一个无权限的功能树；
			ClientEnvironment ce = ClientEnvironment.getInstance();
			// Functions are filtered by the accounting period currently held in ClientEnvironment.
			String accountYear = ce.getAccountYear();
			String accountMonth = ce.getAccountMonth();
			FuncRegisterVO[] vos = FuncRegister.queryFuncNodeWithDate(
					accountYear, accountMonth, userId);
			// Only null triggers the fallback; a non-null array, even an empty one, goes to
			// getTreeNodeFromUserPower.
			if (vos == null)
				return getNullPowerTree();
			return getTreeNodeFromUserPower(vos);
		}

	/**
	 * 功能描述：为账套管理员从数据库生成安全管理器所需要的功能树。
	 */
	public static CMenuItem getTreeNodeForAccAdmFromDB(String userId) {
		FuncRegisterVO[] vos = FuncRegister.queryFuncNode(userId);
		// Builds inline the same fallback tree that getNullPowerTree returns.
		if (vos == null)
		{

			FuncRegisterVO frVO = new FuncRegisterVO();
			frVO.setDispCode("");
			CMenuItem root = new CMenuItem(frVO);
			frVO = new FuncRegisterVO();

			frVO.setDispCode("00");
			frVO.setFunName(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000137"));
			CMenuItem node = new CMenuItem(frVO);
			root.add(node);

			return root;
		}
		return getTreeNodeFromUserPower(vos);
	}

	/**
	 * 功能描述：为账套管理员生成安全管理器所需要的功能树，查询失败时改从配置文件生成。
	 */
	public static CMenuItem getTreeNodeForAccAdm() throws Exception {
		try {
			// Any exception from the query or the tree building is printed, and the method then
			// falls through to the configuration path below.
			FuncRegisterVO[] funcs = FuncRegister.queryAccountFunc();
			return getTreeNodeFromUserPower(funcs);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("\u6811\u8282\u70b9\u521b\u5efa\u9519\u8bef\uff0c\u6539\u4ece\u914d\u7f6e\u6587\u4ef6\u4e2d\u751f\u6210\u3002");
		}
		ConfigParser parser = SFServiceFacility.getConfigService()
				.getConfigParser();
		String[] funcCodes = parser.getAccountAdmFuncNodes();
		FuncRegisterVO rootVO = new FuncRegisterVO();
		rootVO.setDispCode("");
		CMenuItem rootNode = new CMenuItem(rootVO);
		// A configuration with no listed codes yields a root without children.
		if (funcCodes == null) {

			return rootNode;
		}

		// One slot for each configured code; a code whose lookup throws or does not return exactly
		// one function leaves its slot null.
		FuncRegisterVO[] vos = new FuncRegisterVO[funcCodes.length];

		for (int i = 0; i < funcCodes.length; i++) {
			FuncRegisterVO[] funcs = null;
			try {
				funcs = SFServiceFacility.getFuncRegisterQueryService()
						.queryByFunCode(funcCodes[i]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if ((funcs == null) || (funcs.length != 1)) {
				System.out.println("\u5e10\u5957\u7ba1\u7406\u5458\u7684\u529f\u80fd\u8282\u70b9\u914d\u7f6e\u9519\u8bef:"
						+ funcCodes[i]);
				continue;
			}
			vos[i] = funcs[0];
		}
		// Attaches the collected functions directly under rootNode.
		FuncTreeCreator.getInstance()
				.createFuncTreeAllToRoot(rootNode, vos);
		return rootNode;
	}

	public static CMenuItem[] getAllProductTreeRoot() {

		CMenuItem root = null;
		try {
			// Errors are printed and not rethrown, so a failed build yields an empty array;
			// otherwise each direct child of the root becomes one element, in child order.
			root = CmenuTreeSupport.getTreeNode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList alRoot = new ArrayList();
		if (root != null) {
			int count = root.getChildCount();
			for (int i = 0; i < count; i++) {
				alRoot.add(i, root.getChildAt(i));
			}
		}
		return (CMenuItem[]) alRoot.toArray(new CMenuItem[0]);
	}

	public static CMenuItem getTreeNode() throws Exception {

		int userType = ClientEnvironment.getInstance().getUserType();
		CMenuItem root = null; //所有的cmi都是root的子节点。
		if (userType == ClientEnvironment.SYSTEM_ADM) { //系统管理员
			root = getTreeNodeForSysAdm();
		} else if (userType == ClientEnvironment.ACCOUNT_ADM) { //账套管理员
			String type = NCAppletStub.getInstance().getParameter(
					"ACC_ADM_TYPE"); //账套管理员类型
			// Integer.parseInt throws on a missing or non-numeric ACC_ADM_TYPE, and that exception
			// leaves getTreeNode; 0 selects the account function list, and any other number
			// selects the per-user database query.
			if (Integer.parseInt(type) == 0)
			{
				root = getTreeNodeForAccAdm();
			} else {
				root = getTreeNodeForAccAdmFromDB(NCAppletStub.getInstance()
						.getParameter("USER_ID"));
			}
		} else {
			String userId = NCAppletStub.getInstance().getParameter("USER_ID");
			root = getTreeNodeForUser(userId);
		}
		return root;
	}

	



	/**
	 * 功能描述：为系统管理员生成安全管理器所需要的功能树。
	 */
	private static CMenuItem getTreeNodeForSysAdm() throws Exception {
		//登录会话中没有ConfigParser对象时，从配置服务获取。
		ConfigParser parser = (ConfigParser) Desktop.getApplet()
				.getLoginSessBean().get("CONFIGPARSER");
		if (parser == null) {
			parser = SFServiceFacility.getConfigService().getConfigParser();
		}
		//从配置文件取出系统管理员的功能点代码，以及对应的类名和功能名，封装到pub.funcregistervo对象数组中去
		//向FuncTreeCreator传送参数设置FuncTreeCreator功能树根节点。
		String[] funcCodes = parser.getSystemAdmFuncNodes();
		String[] funcClasses = parser.getSystemAdmFuncClasses();
		String[] funcNames = parser.getSystemAdmFuncNames();
		FuncRegisterVO rootVO = new FuncRegisterVO();
		//设置NavigationTree根节点。
		rootVO.setDispCode("");
		CMenuItem rootNode = new CMenuItem(rootVO);
		if (funcCodes == null)
		//如果读取的功能语句为空则返回一个空的功能树。
		{
			return rootNode;
		}

		//这一部分语句是生成系统管理员功能树的。
		FuncRegisterVO[] vos = new FuncRegisterVO[funcCodes.length];
		// The class, code and name arrays are read as parallel lists, so index i of funcClasses
		// and funcNames must describe funcCodes[i]; the function code also serves as the display
		// code.
		for (int i = 0; i < funcCodes.length; i++) {
			vos[i] = new FuncRegisterVO();
			vos[i].setClassName(funcClasses[i]);
			vos[i].setFunCode(funcCodes[i]);
			vos[i].setDispCode(funcCodes[i]);
			vos[i].setFunName(funcNames[i]);
		}
		FuncTreeCreator.getInstance().createFuncTreeAllToRoot(rootNode, vos);
		return rootNode;
	}

	/**
	 * 功能描述：根据注册功能结构生成一个功能树。
	 */
	protected static CMenuItem getTreeNodeFromUserPower(FuncRegisterVO[] vos) {

		// The database-driven builders go through createFuncTreeByDispCode, while the
		// configuration-driven ones call createFuncTreeAllToRoot directly.
		FuncRegisterVO rootVO = new FuncRegisterVO();
		rootVO.setDispCode("");
		CMenuItem root = new CMenuItem(rootVO);
		FuncTreeCreator.getInstance().createFuncTreeByDispCode(root, vos);
		return root;
	}

}
