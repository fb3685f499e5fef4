package nc.bs.framework.descriptor;

import java.util.ArrayList;

import nc.bs.framework.core.common.FactoryParameter;
import nc.vo.jcom.xml.XMLUtil;

import org.w3c.dom.Element;

/**
 * Holds the ordered factory parameters for building a component. buildFactoryParameter turns a
 * parameter element into a type plus a value built from the element's first child.
 * getFactoryParameters returns them as a new array.
 */
public class FactoryDescriptor
{
	private ArrayList list = new ArrayList();

public FactoryDescriptor() {
	super();
}

public FactoryParameter[] getFactoryParameters() {
	FactoryParameter[] paraArray = new FactoryParameter[list.size()];
	list.toArray(paraArray);
	return paraArray;
}

public void addFactoryParameter(FactoryParameter factoryParameter) {
	list.add(factoryParameter);
}

protected static FactoryParameter buildFactoryParameter(Element eleParameter)
{
	FactoryParameter factory=new FactoryParameter();
	factory.setType(XMLUtil.getAtrributeValueOf(eleParameter,"type"));
	factory.setValue(ValueGroupHelper.buildValueGroup(XMLUtil.getFirstChildElement(eleParameter)));
	return factory;

}
}
