/*
 * Reads the developer tool's menus, default menu item and login choices from a fixed XML file, and
 * writes a new default item back to it. Every lookup goes through the inherited getDocument, which
 * parses the file again on each call. Each lookup therefore sees the file as it is on disk, and
 * nodes from separate calls belong to separate documents. Menu nodes from getMenuNodes feed
 * getMenuItemNodes, whose nodes are then handed to the per-field getters.
 */
package nc.ui.pub.developtool.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DevelopToolXMLConfig extends XMLConfig {

	/**
	 * Relative path, read through getDocument and overwritten by setDefaultMenuItem.
	 */
	protected static final String CONFIG_FILE_NAME = "./ierp/DevelopToolConfig.xml";
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static DevelopToolXMLConfig config = null;
	protected static final String MENU_NAME_TAG = "menu";
	protected static final String MENU_NAME_ATT_TAG = "name";
	protected static final String MENU_ITEM_TAG = "menuItem";
	protected static final String MENU_ITEM_NAME_TAG = "menuItemName";
	protected static final String MENU_ITEM_CLASS_NAME_TAG = "className";
	protected static final String MENU_ITEM_RUN_TYPE_TAG = "runType";
	protected static final String LOGIN_TAG = "loginInfo";
	protected static final String DEFAULT_MENU_ITEM_TAG = "defaultMenuItem";
	protected static final String LOGIN_COMPANY_TAG = "company";
	protected static final String LOGIN_USER_NAME_TAG = "userName";
	protected static final String LOGIN_FUNC_CODE_TAG = "funcCode";

	public DevelopToolXMLConfig() {
		this.setConfigfile(DevelopToolXMLConfig.CONFIG_FILE_NAME);
	}

	public static DevelopToolXMLConfig getInstance() {
		if (config == null)
			config = new DevelopToolXMLConfig();
		return config;
	}

	public NodeList getMenuNodes() {
		NodeList list = null;
		try {
			list = getDocument().getElementsByTagName(
					DevelopToolXMLConfig.MENU_NAME_TAG);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return list;
	}

	public NodeList getMenuItemNodes(Node menuNode) {
		return ((Element) menuNode)
				.getElementsByTagName(DevelopToolXMLConfig.MENU_ITEM_TAG);
	}

	public String getMenuName(Node node) {
		return this.getAttrValue(node, DevelopToolXMLConfig.MENU_NAME_ATT_TAG)
				.toString();
	}

	public String getMenuItemName(Node node) {
		Node tempNode = getFirstChildbyTagName(node,
				DevelopToolXMLConfig.MENU_ITEM_NAME_TAG);
		return getNodeValue(tempNode);
	}

	public String getMenuItemClassName(Node node) {
		Node tempNode = getFirstChildbyTagName(node,
				DevelopToolXMLConfig.MENU_ITEM_CLASS_NAME_TAG);

		
		// Gives null for an empty className element, but the element itself must exist.
		return tempNode.getFirstChild() == null ? null : tempNode
				.getFirstChild().getNodeValue().toString();
	}

	/**
	 * A runType of 1 gives 1 and any other number gives 0. A missing attribute or a non-numeric
	 * value throws inside the try and also gives 1: "1" gives 1, "2" gives 0, "x" gives 1.
	 */
	public int getMenuItemRunType(Node node) {
		try {
			String str = getAttrValue(node,
					DevelopToolXMLConfig.MENU_ITEM_RUN_TYPE_TAG).toString();
			int i = (new Integer(str)).intValue();
			if (i == 1)
				return 1;
		} catch (Exception e) {
			return 1;
		}
		
		return 0;
	}

	public Node getDefaultMenuItem() {
		NodeList list = null;
		try {
			list = getDocument().getElementsByTagName(
					DevelopToolXMLConfig.DEFAULT_MENU_ITEM_TAG);
		} catch (Exception e) {

			e.printStackTrace();
		}
		// With no defaultMenuItem element, item(0) returns null too.
		if (list != null)
			return list.item(0);
		return null;
	}

	/**
	 * Replaces the text of the default item's first menuItemName and className descendants, then
	 * writes the whole owning document to the config file. Both elements must already hold text;
	 * otherwise the exception is caught and false is returned.
	 */
	public boolean setDefaultMenuItem(String menuItemName, String className) {
		try {
			Node node = getDefaultMenuItem();
			Node tempNode = getFirstChildbyTagName(node,
					DevelopToolXMLConfig.MENU_ITEM_NAME_TAG);
			tempNode.getFirstChild().setNodeValue(menuItemName);
			tempNode = getFirstChildbyTagName(node,
					DevelopToolXMLConfig.MENU_ITEM_CLASS_NAME_TAG);
			tempNode.getFirstChild().setNodeValue(className);
			saveXml(node, DevelopToolXMLConfig.CONFIG_FILE_NAME);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public String[] getLoginAllCompanyCode() {
		return getLoginInfobyTag(DevelopToolXMLConfig.LOGIN_COMPANY_TAG);
	}

	/**
	 * Collects the text of every tagName element under the first loginInfo element. Returns null
	 * if parsing fails or there is no loginInfo element.
	 */
	private String[] getLoginInfobyTag(String tagName) {
		try {
			NodeList list = getDocument().getElementsByTagName(
					DevelopToolXMLConfig.LOGIN_TAG);
			return getAllChildValuebyTagName(list.item(0), tagName);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String[] getLoginAllUserName() {
		return getLoginInfobyTag(DevelopToolXMLConfig.LOGIN_USER_NAME_TAG);
	}

	public String[] getLoginAllFunCode() {
		return getLoginInfobyTag(DevelopToolXMLConfig.LOGIN_FUNC_CODE_TAG);

	}

}
