/*
 * Builds Java objects from an XML configuration file by reflection, matching element names to
 * classes in nc.vo.sm.config and child elements to fields. getJavaObjectFromFile parses the file
 * and hands the root element to convertNodeToObject, which recurses through nested elements and
 * uses setFieldValue for simple values and convertyNodesToObjectArray for repeated elements. For
 * the account.xml file under ierp/bin, the built object is read from and written to a saved file
 * through CodeFileInOut. The decode overloads replace passwords inside an already built
 * ConfigParameter in place, and findDataSource and getDsnByCodeOrName look up data source names.
 */
package nc.bs.sm.config;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Logger;
import nc.vo.framework.rsa.Encode;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.AccountAdm;
import nc.vo.sm.config.ConfigParameter;
import nc.vo.sm.config.SysAdm;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 根据一个XML config文件创建Java对象
 */

public class XMLToJavaObject {
	/**
	 * 创建不加载外部实体与外部DTD的DocumentBuilder
	 */
	private static DocumentBuilder newDocumentBuilder()
			throws ParserConfigurationException {
		// Both external entity kinds and external DTD loading are switched off, so parsing reads
		// only the given file itself.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities",
				false);
		factory.setFeature(
				"http://apache.org/xml/features/nonvalidating/load-external-dtd",
				false);
		return factory.newDocumentBuilder();
	}

	/**
	 * 根据节点node生成其相应的Java对象，并设置对象的属性
	 * 
	 * @param node
	 *            节点，节点名对应nc.vo.sm.config包下的类名,如"account"
	 */
	private Object convertNodeToObject(Node node) throws Exception {
		// The element name picks the class: an element "account" becomes nc.vo.sm.config.Account,
		// which must have a public no-argument constructor.
		String className = ConfigUtilities.captializeFirstChar(node
				.getNodeName());
		className = "nc.vo.sm.config." + className;
		Object obj = Class.forName(className).newInstance();
		// 获得当前节点的直接子节点
		NodeList nodes = node.getChildNodes();
		Field[] aryFields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < aryFields.length; i++) {
			// 获得类的属性(Filed)类型以及相应的属性名
			Class fieldClass = aryFields[i].getType();
			Node childNode = null;
			// 整个系统的变量都是以这样的形式定义:m_strVariableName
			// 这里取出带有类型的变量名
			String fieldName = aryFields[i].getName().substring(2);
			// Array fields are named in the plural: m_aryAccounts gives "aryAccounts", then
			// "Account", then "account", so it matches each <account> child.
			if (fieldName.startsWith("ary") && fieldName.endsWith("s")) {
				fieldName = fieldName.substring(3, fieldName.length() - 1);
				fieldName = ConfigUtilities.deCaptializeFirstChar(fieldName);
			}
			// 根据相应的变量名找到其相应的节点
			for (int j = 0; j < nodes.getLength(); j++) {
				// For a non-array field only the first child with a matching name is used. Fields
				// with no matching child keep their default value.
				if (fieldName.equals(nodes.item(j).getNodeName())) {
					childNode = nodes.item(j);
					break;
				}
			}
			if (childNode != null) {
				if (!fieldClass.isArray()) {
					childNode.getNodeName();
					Node nodeTemp = childNode.getChildNodes().item(0);
					// The value is the first child node of the element. An empty element gives "",
					// which setFieldValue turns into "" for String fields but fails to parse for
					// numeric ones.
					String strNodeValue = nodeTemp == null ? "" : nodeTemp
							.getNodeValue();
					if (ConfigUtilities.isPrimitiveClass(aryFields[i].getType())) {
						setFieldValue(obj, aryFields[i], strNodeValue);
					} else {
						Object childObj = convertNodeToObject(childNode);
						aryFields[i].set(obj, childObj);
					}
				} else {
					// The parent node is passed, not childNode, because the array is built from
					// all same-named children of the parent.
					Object aryObj = convertyNodesToObjectArray(node,
							aryFields[i], fieldName);
					aryFields[i].set(obj, aryObj);
				}
			}
		}
		return obj;

	}

	/**
	 * 解析XML文件，返回根节点对应的Java对象
	 * 
	 * @param fileURL
	 *            XML文件的URL地址
	 */
	public Object getJavaObjectFromFile(String fileURL) throws Exception {
		// Slashes are normalised and case is ignored, so "C:\NC\ierp\bin\Account.XML" becomes
		// "c:/nc/ierp/bin/account.xml" and takes this branch.
		if (fileURL.replace('\\', '/').toLowerCase()
				.endsWith("/ierp/bin/account.xml")) {
			// 已有有效的保存文件时直接读上次保存的对象
			if (CodeFileInOut.isValidateFile(fileURL)) {
				return CodeFileInOut.readObjFromFile(fileURL);
			}
			DocumentBuilder docBuilder = newDocumentBuilder();
			Document document = docBuilder.parse(fileURL);
			Node root = document.getDocumentElement();
			Object o = convertNodeToObject(root);
			// 在部署状态下，写结果对象到文件，方便下次读取
			if (!RuntimeEnv.getInstance().isDevelopMode()) {
				// The result is saved only outside develop mode, so a developer's edits to the XML
				// are always parsed afresh.
				CodeFileInOut.wirteToFile(fileURL, o);
			}
			return o;
		} else {
			DocumentBuilder docBuilder = newDocumentBuilder();
			Document document = docBuilder.parse(fileURL);
			Node root = document.getDocumentElement();
			return convertNodeToObject(root);
		}
	}

	/**
	 * 设置属性field的值为value
	 * 
	 * @param field
	 *            属性
	 * @param value
	 *            值
	 */
	private static void setFieldValue(Object obj, Field field, String value)
			throws IllegalAccessException {
		// Final fields are skipped and keep the value set by the constructor.
		if (Modifier.isFinal(field.getModifiers())) {
			return;
		}
		field.setAccessible(true);
		Class itemClass = field.getType();
		// 密码保留原样，不做trim
		if (!field.getName().equals("m_password")) {
			value = value.trim();
		}
		Object itemValue = null;
		boolean isPrimitiveObject = ConfigUtilities
				.isPrimitiveObjectClass(itemClass);
		// The literal text "null" leaves itemValue as null, so a wrapper-typed field is set to
		// null rather than parsed.
		if (!value.equals("null") && isPrimitiveObject) {
			if (itemClass == String.class) {
				itemValue = value;
			} else if (itemClass == Integer.class) {
				itemValue = Integer.valueOf(value);
			} else if (itemClass == Boolean.class) {
				itemValue = Boolean.valueOf(value);
			} else if (itemClass == Character.class) {
				// Only the first character is kept, and an empty value throws
				// StringIndexOutOfBoundsException.
				itemValue = new Character(value.charAt(0));
			} else if (itemClass == Long.class) {
				itemValue = Long.valueOf(value);
			} else if (itemClass == Double.class) {
				itemValue = Double.valueOf(value);
			} else if (itemClass == Float.class) {
				itemValue = Float.valueOf(value);
			} else if (itemClass == BigDecimal.class) {
				itemValue = new BigDecimal(value);
			} else if (itemClass == UFDate.class) {
				itemValue = new UFDate(value);
			} else if (itemClass == UFDateTime.class) {
				itemValue = new UFDateTime(value);
			} else if (itemClass == UFBoolean.class) {
				itemValue = new UFBoolean(value);
			} else if (itemClass == UFDouble.class) {
				itemValue = new UFDouble(
						(Double.valueOf(value)).doubleValue());
			}
		}

		if (isPrimitiveObject) {
			field.set(obj, itemValue);
		} else {
			// Primitive fields are parsed directly, so malformed text throws
			// NumberFormatException. The literal "null" is not treated as a special case here.
			if (itemClass == Integer.TYPE) {
				field.setInt(obj, Integer.parseInt(value));
			} else if (itemClass == Boolean.TYPE) {
				field.setBoolean(obj, (Boolean.valueOf(value)).booleanValue());
			} else if (itemClass == Character.TYPE) {
				field.setChar(obj, value.charAt(0));
			} else if (itemClass == Long.TYPE) {
				field.setLong(obj, Long.parseLong(value));
			} else if (itemClass == Double.TYPE) {
				field.setDouble(obj, (Double.valueOf(value)).doubleValue());
			} else if (itemClass == Float.TYPE) {
				field.setFloat(obj, (Float.valueOf(value)).floatValue());
			}
		}
	}

	/**
	 * 在父标记下查找所有同名的子标记，然后将子标记转换为具体的类的对象，并以这些对象组成数组
	 * 
	 * @param parentNode
	 *            父节点
	 * @param field
	 *            数组对应的Field
	 * @param fieldName
	 *            子标记的名字
	 * @return 对象数组，没有子标记时返回null
	 */
	private Object convertyNodesToObjectArray(Node parentNode, Field field,
			String fieldName) throws Exception {
		// Matching children are collected in document order, which becomes the order of the array
		// elements.
		Vector vecNode = new Vector();
		NodeList nodes = parentNode.getChildNodes();
		for (int j = 0; j < nodes.getLength(); j++) {
			if (fieldName.equals(nodes.item(j).getNodeName())) {
				vecNode.addElement(nodes.item(j));
			}
		}
		if (vecNode.size() <= 0) {
			return null;
		}
		String className = ConfigUtilities.captializeFirstChar(fieldName);
		className = "nc.vo.sm.config." + className;
		// The element type comes from the singular name, so "account" gives an Account[] with one
		// entry per <account> child.
		Class fieldClass = Class.forName(className);
		Object obj = Array.newInstance(fieldClass, vecNode.size());
		for (int i = 0; i < vecNode.size(); i++) {
			Node item = (Node) vecNode.elementAt(i);
			Array.set(obj, i, convertNodeToObject(item));
		}
		return obj;
	}

	/**
	 * 对象 AccountAdm[]中的所有密码进行解码
	 * 
	 * @param accountAdms
	 *            AccountAdm[]
	 */
	public void decode(AccountAdm[] accountAdms) {
		// A null array is ignored, but a null element would throw when its password is read.
		if (accountAdms == null) {
			return;
		}
		String strPassword = null;
		// Each password is overwritten in place with Encode's decoded form, so calling this twice
		// on the same objects decodes twice.
		Encode en = new Encode();
		int i = 0;
		for (i = 0; i < accountAdms.length; i++) {
			strPassword = accountAdms[i].getPassword();
			accountAdms[i].setPassword(en.decode(strPassword));
		}
	}

	/**
	 * 对象 SysAdm[]中的所有密码进行解码
	 * 
	 * @param sysAdms
	 *            SysAdm[]
	 */
	public void decode(SysAdm[] sysAdms) {
		if (sysAdms == null) {
			return;
		}
		String strPassword = null;
		Encode en = new Encode();
		int i = 0;
		for (i = 0; i < sysAdms.length; i++) {
			strPassword = sysAdms[i].getPassword();
			sysAdms[i].setPassword(en.decode(strPassword));
		}
	}

	/**
	 * 对象 ConfigParameter中的所有密码进行解码
	 * 
	 * @param cp
	 *            ConfigParameter
	 */
	public void decode(ConfigParameter cp) {
		SysAdm[] sysAdms = cp.getArySysAdms();
		// System administrator passwords are decoded first, then the administrator passwords of
		// every account. Accounts with no administrator array are passed on as null and ignored.
		decode(sysAdms);
		Account[] accounts = cp.getAryAccounts();
		AccountAdm[] accountAdms = null;
		int i = 0;
		for (i = 0; accounts != null && i < accounts.length; i++) {
			accountAdms = accounts[i].getAryAccountAdms();
			decode(accountAdms);
		}
	}

	/**
	 * 找到XML文件中所有的dataSource节点的dataSourceName内容
	 * 
	 * @param fileURL
	 *            XML文件的URL地址
	 */
	public String[] findDataSource(String fileURL) throws Exception {

		String[] strDSN = null;
		Vector vecDSN = new Vector();
		NodeList childNodes = null;
		Node childNode = null;

		DocumentBuilder docBuilder = newDocumentBuilder();
		Document document = docBuilder.parse(fileURL);
		NodeList nodes = document.getDocumentElement().getChildNodes();
		// Only direct children of the root named dataSource are examined. Within each one, only
		// the first dataSourceName is taken, because of the break below.
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeName().equals("dataSource")) {
				childNodes = nodes.item(i).getChildNodes();
				for (int j = 0; j < childNodes.getLength(); j++) {
					childNode = childNodes.item(j);
					if (childNode == null) {
						Logger.warn("在配置文件中缺少对dataSource的描述");
						return null;
					}

					String strNodeName = childNode.getNodeName();
					if (strNodeName.equals("dataSourceName")) {
						Node nodeTemp = childNode.getChildNodes().item(
								0);
						// The name is taken as it stands, without trimming. An empty
						// dataSourceName element adds "".
						String strNodeValue = nodeTemp == null ? "" : nodeTemp
								.getNodeValue();
						vecDSN.addElement(strNodeValue);
						break;
					}
				}
			}
		}
		// null rather than an empty array signals that no names were found, and a warning is
		// logged.
		if (vecDSN.size() == 0) {
			Logger.warn("在配置文件中缺少对dataSourceName的描述");
			return null;
		}
		strDSN = new String[vecDSN.size()];
		vecDSN.copyInto(strDSN);

		return strDSN;

	}

	/**
	 * 按帐套编码或名称查找对应的数据源名
	 * 
	 * @param isByCode
	 *            true按编码查找，false按名称查找
	 * @return 数据源名，未找到时返回null
	 */
	public String getDsnByCodeOrName(String fileURL, String accountCodeOrName,
			boolean isByCode) throws Exception {
		// Goes through getJavaObjectFromFile, so account.xml may come from the saved object file.
		// The root element must produce a ConfigParameter, or the cast throws.
		ConfigParameter cp = (ConfigParameter) getJavaObjectFromFile(fileURL);
		Account[] accounts = cp.getAryAccounts();
		int num = (accounts == null ? 0 : accounts.length);
		for (int i = 0; i < num; i++) {
			String name = (isByCode ? accounts[i].getAccountCode() : accounts[i]
					.getAccountName());
			// The search is linear, and the first account whose code or name matches exactly,
			// including case, wins.
			if (name.equals(accountCodeOrName)) {
				return accounts[i].getDataSourceName();
			}
		}
		return null;
	}

}
