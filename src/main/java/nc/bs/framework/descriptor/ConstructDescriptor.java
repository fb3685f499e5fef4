package nc.bs.framework.descriptor;

import java.util.Iterator;

import nc.vo.jcom.xml.XMLUtil;

import org.w3c.dom.Element;

/**
 * The constructor arguments of a component:
 * &lt;construct&gt;&lt;parameter type="..."&gt;&lt;value&gt;..&lt;/value&gt;&lt;/parameter&gt;..&lt;/construct&gt;.
 */
public class ConstructDescriptor extends FactoryDescriptor {

	public static ConstructDescriptor buildDescriptor(Element eleConstruct) {
		ConstructDescriptor desc = new ConstructDescriptor();
		addParameters(desc, eleConstruct);
		return desc;
	}

	/**
	 * Also fills FactoryMethodDescriptor; each parameter child is added in the order XMLUtil
	 * yields them, and none leaves the list empty.
	 */
	static void addParameters(FactoryDescriptor desc, Element parent) {
		Iterator itr = XMLUtil.getElementsByTagName(parent, "parameter");
		while (itr.hasNext()) {
			desc.addFactoryParameter(buildFactoryParameter((Element) itr.next()));
		}
	}
}
