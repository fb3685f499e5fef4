/*
 * Describes one component as read from a component element in module XML. buildDescriptor reads
 * the element's attributes and children into a new instance, then calls afterInit so that a name
 * is fixed. ModuleDescriptor later files the component under that name. Interface names and
 * aliases keep their insertion order, and the first interface is the main one used for naming.
 */
package nc.bs.framework.descriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import nc.bs.framework.core.common.PropertyHolder;
import nc.vo.jcom.xml.XMLUtil;

import org.w3c.dom.Element;

public class ComponentDescriptor {
	private String name;
	private String description;
	/**
	 * Default 10, kept when the element has no priority attribute.
	 */
	private int priority = 10;
	private boolean singleton = true;
	// true表示本组件为远程组件，否则为内部组件
	private boolean remote = false;

	// 实现类的类名
	private String implClassName;
	// 第一个为组件的主接口
	private ArrayList<String> itfClassNameList = new ArrayList<String>(4);

	/**
	 * NORMAL only until setCluster runs; buildDescriptor always calls setCluster with the raw
	 * attribute value, which replaces this default.
	 */
	private String cluster = "NORMAL";

	/**
	 * addAlia drops duplicates. Order matters because the first alias becomes the default name.
	 */
	private ArrayList<String> aliasList = new ArrayList<String>(4); // 别名

	// 是否支持组件的别名，默认情况下查询名称是组件的接口名。
	// 如果设置为true，则允许定义组件的别名，此时组件的默认查询名称是该组件所定义的第一个别名，而不是接口名。
	private boolean supportAlias;

	// 本组件是否要公布出去给远程访问使用
	private boolean published = false;

	private FactoryDescriptor factoryDescriptor;

	/**
	 * Kept in the order the property elements appear; getPropertyHolders returns a new array each
	 * call.
	 */
	private LinkedList<PropertyHolder> propertyHolders = new LinkedList<PropertyHolder>();

	// 事务的属性
	private String txAttribute = "CMT"; // CMT||BMT||NONE
	
	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setSingleton(boolean singleton) {
		this.singleton = singleton;
	}

	public void setImplClassName(String implClassName) {
		this.implClassName = implClassName;
	}

	public void setInterfaceClassName(String interfaceClassName) {
		// Replaces the main interface in place; the list must already hold at least one name,
		// because ArrayList.set does not append.
		this.itfClassNameList.set(0, interfaceClassName);
	}

	public void setFactoryDescriptor(FactoryDescriptor desc) {
		this.factoryDescriptor = desc;
	}

	public boolean isPublic() {
		return published;
	}

	public void setPublic(boolean bPublic) {
		this.published = bPublic;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * Resolves once and caches the result: an explicit name wins, then the first alias, then the
	 * main interface, then the implementation class. Example: with no name, no aliases and
	 * interfaces [a.IFoo], the name is a.IFoo, and aliases added later no longer change it.
	 */
	public String getName() {
		if (name == null) {
			if (aliasList.size() > 0) {
				name = aliasList.get(0);
			} else
				name = getInterfaceClassName() == null ? implClassName : getInterfaceClassName();
		}
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImplClassName() {
		return this.implClassName;
	}

	public String getInterfaceClassName() {
		// Returns null when no interface has been added.
		if (itfClassNameList.size() > 0)
			return this.itfClassNameList.get(0);
		return null;
	}

	public FactoryDescriptor getFactoryDescriptor() {
		return factoryDescriptor;
	}

	public void addPropertyHolder(PropertyHolder propertyHolder) {
		this.propertyHolders.add(propertyHolder);
	}

	public PropertyHolder[] getPropertyHolders() {
		return this.propertyHolders.toArray(new PropertyHolder[this.propertyHolders.size()]);
	}

	public boolean isSingleton() {
		return this.singleton;
	}

	/**
	 * @return Returns the remote.
	 */
	public boolean isRemote() {
		return remote;
	}

	/**
	 * @param remote
	 *            The remote to set.
	 */
	public void setRemote(boolean remote) {
		this.remote = remote;
	}

	public void setTxAttribute(String tx) {
		txAttribute = tx;
	}

	/**
	 * @return Returns the tx.
	 */
	public String getTxAttribute() {
		return txAttribute;
	}

	/**
	 * Fills in a missing name in the same order as getName, so the first alias becomes the
	 * name when one is defined.
	 */
	public void afterInit() {
		if (name == null)
			getName();
	}

	public void addInterfaceClassName(String name) {
		this.itfClassNameList.add(name);
	}

	public String[] getInterfaceClassNames() {
		String[] itfs = new String[this.itfClassNameList.size()];
		this.itfClassNameList.toArray(itfs);
		return itfs;
	}

	public void addAlia(String name) {
		// Duplicate names, compared with equals, are ignored.
		if (!aliasList.contains(name))
			this.aliasList.add(name);
	}

	public String[] getAlias() {
		String[] alias = new String[this.aliasList.size()];
		this.aliasList.toArray(alias);
		return alias;
	}

	/**
	 * bPublic tells whether the element sits under a public section, and only then can the
	 * supportAlias attribute turn alias support on.
	 */
	protected static ComponentDescriptor buildDescriptor(Element eleComponent, boolean bPublic) {
		ComponentDescriptor compDesc = new ComponentDescriptor();
		compDesc.setName(XMLUtil.getAtrributeValueOf(eleComponent, "name"));

		String strPriority = XMLUtil.getAtrributeValueOf(eleComponent, "priority");
		if (strPriority != null)
			compDesc.setPriority(Integer.parseInt(strPriority));

		String strSingleton = XMLUtil.getAtrributeValueOf(eleComponent, "singleton");
		// Only a missing attribute or exactly "true" makes a singleton; any other value, including
		// "TRUE", turns it off.
		if (strSingleton == null || "true".equals(strSingleton))
			compDesc.setSingleton(true);
		else
			compDesc.setSingleton(false);

		String strCluster = XMLUtil.getAtrributeValueOf(eleComponent, "cluster");
		compDesc.setCluster(strCluster);

		final String remote = XMLUtil.getAtrributeValueOf(eleComponent, "remote");
		// Remote components are also marked public. Their tx attribute is matched
		// case-insensitively and stored upper-cased, and any other value leaves the CMT default.
		// Non-remote components always get NONE.
		if (remote != null && "true".equals(remote)) {
			compDesc.setPublic(true);
			compDesc.setRemote(true);
			final String tx = XMLUtil.getAtrributeValueOf(eleComponent, "tx");
			if ("CMT".equalsIgnoreCase(tx) || "BMT".equalsIgnoreCase(tx) || "NONE".equalsIgnoreCase(tx))
				compDesc.setTxAttribute(tx.toUpperCase());
		} else {
			compDesc.setRemote(false);
			compDesc.setTxAttribute("NONE");
		}
		// Private components never support aliases; public ones do only when supportAlias equals
		// "true", ignoring case.
		if (!bPublic)
			compDesc.setSupportAlias(false);
		else {
			final String supprotAlias = XMLUtil.getAtrributeValueOf(eleComponent, "supportAlias");
			if ("true".equalsIgnoreCase(supprotAlias)) {
				compDesc.setSupportAlias(true);
			}
		}
		compDesc.setDescription(XMLUtil.getChildNodeValueOf(eleComponent, "description"));

		Iterator itrInterfaces = XMLUtil.getElementsByTagName(eleComponent, "interface");

		while (itrInterfaces.hasNext()) {
			String itfName = XMLUtil.getValueOf((Element) itrInterfaces.next());
			// Text from an '@' onward is cut from the interface name, while alias mode keeps the
			// full text as an alias. Example: "a.IFoo@x" gives the interface a.IFoo and the alias
			// "a.IFoo@x". An '@' at index 0 is not treated as a separator, so the whole text is
			// kept.
			int endPos = itfName.indexOf('@');
			endPos = endPos > 0 ? endPos : itfName.length();
			if (compDesc.isSupportAlias()) {
				compDesc.addAlia(itfName);
				compDesc.addInterfaceClassName(itfName.substring(0, endPos));
			} else
				compDesc.addInterfaceClassName(itfName.substring(0, endPos));
		}
		compDesc.setImplClassName(XMLUtil.getChildNodeValueOf(eleComponent, "implementation"));

		Iterator eleConstructs = XMLUtil.getElementsByTagName(eleComponent, "construct");
		// Only the first construct element is used. If a factory-method element is also present,
		// it is built afterwards and replaces the construct factory.
		if (eleConstructs.hasNext()) {
			Element construct = (Element) eleConstructs.next();
			compDesc.setFactoryDescriptor(ConstructDescriptor.buildDescriptor(construct));
		}
		eleConstructs = XMLUtil.getElementsByTagName(eleComponent, "factory-method");
		if (eleConstructs.hasNext()) {
			Element factoryMethod = (Element) eleConstructs.next();
			compDesc.setFactoryDescriptor(FactoryMethodDescriptor.buildDescriptor(factoryMethod));
		}

		Iterator propertyElememts = XMLUtil.getElementsByTagName(eleComponent, "property");
		while (propertyElememts.hasNext()) {
			Element property = (Element) propertyElememts.next();
			compDesc.addPropertyHolder(ComponentDescriptor.buildPropertyHolder(property));
		}
		// Must run after the interfaces and aliases are read, so that the derived name sees them.
		compDesc.afterInit();
		return compDesc;
	}

	public void setCluster(String clusterAttr) {
		this.cluster = clusterAttr;
	}

	public String getCluster() {
		return cluster;
	}

	public void setSupportAlias(boolean b) {
		supportAlias = b;
	}

	/**
	 * @return Returns the supportAlias.
	 */
	public boolean isSupportAlias() {
		return supportAlias;
	}

	/**
	 * Builds one property from its name attribute and from the value built out of its first child
	 * element.
	 */
	protected static PropertyHolder buildPropertyHolder(Element construct) {
		PropertyHolder holder = new PropertyHolder();
		holder.setName(XMLUtil.getAtrributeValueOf(construct, "name"));
		Element ele = XMLUtil.getFirstChildElement(construct);
		holder.setValue(ValueGroupHelper.buildValueGroup(ele));
		return holder;

	}

}
