/*
 * Converts configuration XML elements into value objects chosen by tag name: list, map, props,
 * value, set and ref. buildValueGroup dispatches on the tag. The list, set and map builders call
 * it back for their children, so nested structures of any depth are built recursively. The
 * text-bearing tags (value, ref, prop) take the element's child text through XMLUtil.
 */
package nc.bs.framework.descriptor;

import java.util.Iterator;

import nc.bs.framework.core.common.RudeList;
import nc.bs.framework.core.common.RudeMap;
import nc.bs.framework.core.common.RudeProperty;
import nc.bs.framework.core.common.RudeRef;
import nc.bs.framework.core.common.RudeSet;
import nc.bs.framework.core.common.RudeValue;
import nc.vo.jcom.xml.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ValueGroupHelper {

	protected static Object buildValueGroup(Element ele){
		// A null element, as from an entry with no nested element, yields null rather than an
		// exception.
		if(ele==null){
			return null;
		}
		String eleName = ele.getTagName();
		if("list".equals(eleName)){
			return buildListDescriptor(ele);
		}else if("map".equals(eleName)){
			return buildRuledMap(ele);
		}else if("props".equals(eleName)){
			return buildRudeProperty(ele);
		}else if("value".equals(eleName)){
			return buildRudeValue(ele);
		}else if("set".equals(eleName)){
			return buildRudeSet(ele);
		}else if("ref".equals(eleName)){
			return buildRudeRef(ele);
		}else{
			// Unrecognized tags produce null, and inside a list or set that null is still added as
			// an element.
			return null;
		}
	}
	
	
	public static RudeValue buildRudeValue(Element element) {
		RudeValue rude = new RudeValue();
		rude.setValue(XMLUtil.getChildText(element));
		return rude;
	}
	public static RudeSet buildRudeSet(Element eleSet) {
		final NodeList nl = eleSet.getChildNodes();
		RudeSet rudeSetDesc = new RudeSet();
		// Every element child is converted whatever its tag, while text and comment nodes are
		// skipped by the instanceof check.
		for(int i =0;i<nl.getLength();i++){
			if(nl.item(i) instanceof Element) {
				Element ele = (Element) nl.item(i);
				rudeSetDesc.add(ValueGroupHelper.buildValueGroup(ele));
			}
		}
		return rudeSetDesc;
	}
	public static RudeProperty buildRudeProperty(Element eleProps) {
		RudeProperty props = new RudeProperty();
		// Only prop elements count, and each gives its key attribute as the key and its text as
		// the value.
		Iterator itr = XMLUtil.getElementsByTagName(eleProps,"prop");
		while(itr.hasNext()){
			Element eleProp = (Element) itr.next();
			String key = XMLUtil.getAtrributeValueOf(eleProp,"key");
			String value = XMLUtil.getChildText(eleProp);
			props.put(key, value);
		}
		return props;
	}
	
	protected static RudeList buildListDescriptor(Element eleList){
		final NodeList nl = eleList.getChildNodes();
		RudeList rudeListDesc = new RudeList();
		for(int i =0;i<nl.getLength();i++){
			if(nl.item(i) instanceof Element) {
				Element ele = (Element) nl.item(i);
				rudeListDesc.add(ValueGroupHelper.buildValueGroup(ele));
			}
		}
		return rudeListDesc;
	}
	protected static RudeMap buildRuledMap(Element eleMap){
		final NodeList nl = eleMap.getChildNodes();
		RudeMap rudeMap = new RudeMap();
		for(int i =0;i<nl.getLength();i++){
			Node node = nl.item(i);
			if(node instanceof Element) {
				Element ele = (Element) node;
				// Child elements other than entry are ignored here, unlike lists and sets, which
				// keep every element child.
				if(!"entry".equals(ele.getTagName())){
					continue;
				}else{
					String key = XMLUtil.getAtrributeValueOf(ele, "key");
					// the first element nested in an <entry> holds its value
					NodeList entryList = ele.getElementsByTagName("*");
					// For <entry key="a"><value>x</value></entry> the key a maps to a RudeValue of
					// x; with no nested element item(0) is null and the key maps to null.
					rudeMap.put(key, buildValueGroup((Element) entryList.item(0)));
				}
			}
		}
		return rudeMap;
	}
	public static RudeRef buildRudeRef(Element eleRef) {
		RudeRef rudeRef = new RudeRef();
		rudeRef.setRef(XMLUtil.getChildText(eleRef));
		return rudeRef;
	}
}
