/*
 * Small helpers that read attributes and element text out of DOM nodes and write a document back
 * to a file.
 */
package nc.ui.pub.developtool.config;

import java.io.FileOutputStream;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DomUtil {

	public String getAttrValue(Node node, String attr) {
		NamedNodeMap nodes = node.getAttributes();
		String n=null, v=null;
		for (int i = 0; i < nodes.getLength(); i++) {
			n = nodes.item(i).getNodeName();
			v = nodes.item(i).getNodeValue();
			if (n.equals(attr)) {
				return v;
			}
		}
		return null;
	}

	/**
	 * getElementsByTagName searches all descendants in document order, so this finds the first
	 * match at any depth, not only among direct children.
	 */
	public Node getFirstChildbyTagName(Node node, String tagName) {
		NodeList list = ((Element) node).getElementsByTagName(tagName);
		if (list != null && list.getLength() > 0) {
			return list.item(0);
		}
		return null;
	}

	public NodeList getAllChildbyTagName(Node node, String tagName) {
		return ((Element) node).getElementsByTagName(tagName);
	}

	public String[] getAllChildValuebyTagName(Node node, String tagName) {
		NodeList list = getAllChildbyTagName(node, tagName);
		if (list == null)
			return null;
		String[] values = new String[list.getLength()];
		for (int i = 0; i < list.getLength(); i++) {
			// Elements without children leave a null entry, so the array length always equals the
			// number of matches.
			values[i] = getNodeValue(list.item(i));
		}
		return values;
	}

	public String getNodeValue(Node node) {
		return node.getFirstChild() == null ? null : node.getFirstChild()
				.getNodeValue().toString();

	}

	/**
	 * Writes the entire document that owns node, in gb2312 encoding, replacing the file's earlier
	 * content.
	 */
	public void saveXml(Node node, String fileName) throws IOException {
		FileOutputStream out = new FileOutputStream(fileName);
		XmlWriter xmlWrite = new XmlWriter();
		xmlWrite.setOutput(out,"gb2312");
		xmlWrite.write(node.getOwnerDocument());
		out.close();
	}

}
