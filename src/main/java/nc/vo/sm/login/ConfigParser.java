/*
 * Reads an XML configuration file once, in the constructor, into fields: the login UI class name
 * and four string arrays taken from attributes of systemAdmFuncNode and accountAdmFuncNode
 * elements. The getters only return what the constructor stored, so a missing file, an absent
 * element or a blank loginUIType each show up as null.
 */
package nc.vo.sm.login;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 服务端配置文件 ierp/bin/config.xml 的解析结果：登录界面类型、系统管理员与帐套管理员的功能节点。
 * <pre>
 * &lt;config&gt;
 *   &lt;loginUIType&gt;nc.ui.sm.loginui.LoginGuide&lt;/loginUIType&gt;
 *   &lt;systemAdmFuncNode funcCode="" className="" funcName=""/&gt;
 *   &lt;accountAdmFuncNode funcCode=""/&gt;
 * &lt;/config&gt;
 * </pre>
 */
public class ConfigParser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String loginUIType;
	private String[] systemAdmFuncNodes;
	private String[] systemAdmFuncClasses;
	private String[] systemAdmFuncNames;
	private String[] accountAdmFuncNodes;

	/**
	 * 解析配置文件；文件不存在时各项为空。
	 */
	public ConfigParser(File configFile) throws Exception {
		// A null, missing or non-regular file returns before any parsing, leaving every field null
		// rather than throwing.
		if (configFile == null || !configFile.isFile())
			return;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Turns off loading of an external DTD that the file's DOCTYPE may name, so parsing does
		// not read that file.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = factory.newDocumentBuilder().parse(configFile);
		Element root = doc.getDocumentElement();
		NodeList types = root.getElementsByTagName("loginUIType");
		if (types.getLength() > 0) {
			String text = types.item(0).getTextContent().trim();
			// Only the first loginUIType element counts, and whitespace-only text becomes null.
			loginUIType = text.length() == 0 ? null : text;
		}
		// The three systemAdmFuncNode arrays are parallel: index i of each comes from the same
		// element, in document order. A missing attribute gives "" from getAttribute, so an
		// element without className puts "" at its index in the classes array.
		systemAdmFuncNodes = attributes(root, "systemAdmFuncNode", "funcCode");
		systemAdmFuncClasses = attributes(root, "systemAdmFuncNode", "className");
		systemAdmFuncNames = attributes(root, "systemAdmFuncNode", "funcName");
		accountAdmFuncNodes = attributes(root, "accountAdmFuncNode", "funcCode");
	}

	private static String[] attributes(Element root, String tag, String attr) {
		NodeList nodes = root.getElementsByTagName(tag);
		if (nodes.getLength() == 0)
			return null;
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < nodes.getLength(); i++)
			list.add(((Element) nodes.item(i)).getAttribute(attr));
		return list.toArray(new String[0]);
	}

	public String getLoginUIType() {
		return loginUIType;
	}

	public String[] getSystemAdmFuncNodes() {
		return systemAdmFuncNodes;
	}

	public String[] getSystemAdmFuncClasses() {
		return systemAdmFuncClasses;
	}

	public String[] getSystemAdmFuncNames() {
		return systemAdmFuncNames;
	}

	public String[] getAccountAdmFuncNodes() {
		return accountAdmFuncNodes;
	}
}
