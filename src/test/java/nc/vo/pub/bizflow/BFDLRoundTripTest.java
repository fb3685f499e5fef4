/*
 * Reads the XML example from README.md, parses it with UfBFDLParser into a BizFlow and serializes
 * it back with UfBFDLSerializer. Both texts are then compared as sorted lists of element items. As
 * a result, the order of sibling elements and of attributes, and any whitespace between elements,
 * do not count. Every tag, attribute value and non-blank text does count.
 */
package nc.vo.pub.bizflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import nc.vo.pub.bizflow.parser.UfBFDLParser;
import nc.vo.pub.bizflow.serializer.UfBFDLSerializer;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The BFDL library keeps every element and attribute of the README's example through a parse and a
 * serialization: header, step sets, each kind of step, descriptions, icons, extended attributes and
 * transitions.
 */
public class BFDLRoundTripTest {

	@Test
	public void readmeExampleSurvivesParseAndSerialize() throws Exception {
		String readme = new String(Files.readAllBytes(Paths.get("README.md")), StandardCharsets.UTF_8);
		// Takes the first xml code fence after the Business flows heading and skips past its
		// marker; the example ends at the next fence.
		int from = readme.indexOf("```xml", readme.indexOf("## Business flows")) + "```xml".length();
		String xml = readme.substring(from, readme.indexOf("```", from)).trim();

		BizFlow flow = new UfBFDLParser().parseXMLString(xml);
		// The fifth step is a block step; a null step set would mean the parser did not link the
		// block to its set.
		FuncStep block = (FuncStep) flow.getFuncSteps().get(4);
		assertNotNull("the block step finds its step set", block.getBlock().getFuncStepSet());
		String again = new UfBFDLSerializer().serialize(flow);

		assertEquals(items(xml), items(again));
	}

	/** Each element as its path, attributes and text, in a sorted list. */
	private static List<String> items(String xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		List<String> items = new ArrayList<String>();
		collect(root, "", items);
		Collections.sort(items);
		return items;
	}

	private static void collect(Element e, String path, List<String> items) {
		String p = path + "/" + e.getTagName();
		StringBuilder sb = new StringBuilder(p);
		NamedNodeMap attrs = e.getAttributes();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < attrs.getLength(); i++)
			names.add(attrs.item(i).getNodeName() + "=" + attrs.item(i).getNodeValue());
		Collections.sort(names);
		sb.append(names);
		// Element children recurse with the longer path; only non-blank text nodes add their
		// trimmed text, so comments and indentation are dropped.
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				collect((Element) n, p, items);
			else if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() > 0)
				sb.append(" ").append(n.getNodeValue().trim());
		}
		// For <a x="1"><b/>t</a> the items are /a/b[] and /a[x=1] t.
		items.add(sb.toString());
	}
}
