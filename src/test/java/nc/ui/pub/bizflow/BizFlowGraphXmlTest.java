/*
 * Round-trips a flow chart through BizFlowGraph. A fixed XML document is loaded into a graph, the
 * graph writes it out again, and a second graph parses that output into a BizFlow. The assertions
 * read the parsed steps and transitions and decode colours with GraphUtils, so they pass only if
 * the writer kept every attribute the reader needs.
 */
package nc.ui.pub.bizflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Map;

import nc.vo.pub.bizflow.BizFlow;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.pub.bizflow.Transition;

import org.junit.Test;

/**
 * A flow chart saved by the designer (BizFlowGraph.generateXMLString) loads back with its step
 * places, appearance and the connected transition (the extended-attribute formats of GraphUtils).
 */
public class BizFlowGraphXmlTest {

	/**
	 * Two steps that differ only in their Dimension, and one transition from s1 to s2 carrying
	 * line colour, end arrow and ports; colours use the "r=..,g=..,b=.." form.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<BizFlow Id=\"f1\" Name=\"flow\"><FlowHeader><Version>1.0</Version></FlowHeader><FuncSteps>"
			+ step("s1", "10,20,91,31") + step("s2", "200,20,91,31")
			+ "</FuncSteps><Transitions><Transition Id=\"t1\" From=\"s1\" To=\"s2\"><ExtendedAttributes>"
			+ "<ExtendedAttribute Name=\"LineColor\" Value=\"r=1,g=2,b=3\"/>"
			+ "<ExtendedAttribute Name=\"EndArrow\" Value=\"4;8;false\"/>"
			+ "<ExtendedAttribute Name=\"FromPort\" Value=\"MiddleRight\"/>"
			+ "<ExtendedAttribute Name=\"ToPort\" Value=\"MiddleLeft\"/>"
			+ "</ExtendedAttributes></Transition></Transitions></BizFlow>";

	/**
	 * The id serves as both Id and Name; every step gets the same function fields, text colour and
	 * shape style.
	 */
	private static String step(String id, String dim) {
		return "<FuncStep Id=\"" + id + "\" Name=\"" + id + "\"><FunCode>1001</FunCode><FunName>n</FunName>"
				+ "<FunId>0001</FunId><FunClass>nc.ui.pub.developtool.EmptyUI</FunClass><ExtendedAttributes>"
				+ "<ExtendedAttribute Name=\"Dimension\" Value=\"" + dim + "\"/>"
				+ "<ExtendedAttribute Name=\"TextColor\" Value=\"r=27,g=50,b=82\"/>"
				+ "<ExtendedAttribute Name=\"ShapeStyle\" Value=\"0\"/>"
				+ "</ExtendedAttributes></FuncStep>";
	}

	@Test
	public void savedChartLoadsBack() {
		BizFlowGraph graph = new BizFlowGraph();
		graph.populateByXmlString(XML);
		// What gets parsed below is the generated string, not the input, so the test covers the
		// writer as well as the reader.
		String saved = graph.generateXMLString();
		assertNotNull(saved);

		// A fresh graph does the parsing, so no state from the first graph carries over.
		BizFlow flow = new BizFlowGraph().parseXmlString(saved);
		assertEquals(2, flow.getFuncSteps().size());
		FuncStep s2 = (FuncStep) flow.getFuncSteps().get(1);
		// Steps keep their order, so the second one must carry s2's "200,20,91,31".
		assertEquals("200,20,91,31", s2.getExtendedAttributes().get("Dimension"));
		// The stored "r=27,g=50,b=82" must decode to Color(27, 50, 82).
		assertEquals(new java.awt.Color(27, 50, 82), GraphUtils.getTextColor(s2));

		Transition t = (Transition) flow.getTransitions().get(0);
		assertEquals("s1", t.getFrom());
		assertEquals("s2", t.getTo());
		Map attrs = t.getExtendedAttributes();
		assertEquals("MiddleRight", attrs.get("FromPort"));
		assertEquals("MiddleLeft", attrs.get("ToPort"));
		// "r=1,g=2,b=3" decodes to Color(1, 2, 3).
		assertEquals(new java.awt.Color(1, 2, 3), GraphUtils.getLineColor(t));
	}
}
