package nc.bs.framework.descriptor;

import nc.vo.jcom.xml.XMLUtil;

import org.w3c.dom.Element;

/**
 * A component made by a factory method: &lt;factory-method method="..." class="..."|component="..."&gt;
 * with &lt;parameter&gt; children as in &lt;construct&gt;. The method is static on the class, or
 * an instance method of the component referred to.
 */
public class FactoryMethodDescriptor extends FactoryDescriptor {
	private String factoryMethod;

	private String factoryClassName;

	private String factoryComponent;

	/**
	 * Method, class and component are read as given; nothing here checks that exactly one of class
	 * or component is set.
	 */
	public static FactoryMethodDescriptor buildDescriptor(Element eleFactoryMethod) {
		FactoryMethodDescriptor desc = new FactoryMethodDescriptor();
		desc.factoryMethod = XMLUtil.getAtrributeValueOf(eleFactoryMethod, "method");
		desc.factoryClassName = XMLUtil.getAtrributeValueOf(eleFactoryMethod, "class");
		desc.factoryComponent = XMLUtil.getAtrributeValueOf(eleFactoryMethod, "component");
		// Parameters are parsed the same way as for a constructor.
		ConstructDescriptor.addParameters(desc, eleFactoryMethod);
		return desc;
	}

	public String getFactoryMethod() {
		return factoryMethod;
	}

	public String getFactoryClassName() {
		return factoryClassName;
	}

	public String getFactoryComponent() {
		return factoryComponent;
	}
}
