/*
 * Drives BizFlowDesigner the way the editor does. Cells are inserted through the graph's
 * BizFlowManager, and the flow name is committed by a focus-lost event on the name field. The flow
 * is then written with generateXMLString and read into a second designer with modifyBizFlow. The
 * round trip must keep the name, the step order and the transition's endpoints, and the flow must
 * report its steps' function ids and subflow references. Other tests check the line-style mapping
 * of a transition, that a click without a drag inserts nothing, and that a failed save shows an
 * error box. The shown() helper finds dialogs opened on the event thread by polling the open
 * windows.
 */
package nc.ui.pub.bizflow;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import nc.ui.pub.bizflow.action.FormatLineStyle;
import nc.ui.pub.bizflow.action.Save;
import nc.ui.pub.bizflow.dialog.TransitionPropertyDlg;
import nc.vo.pub.bizflow.BizFlow;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.pub.bizflow.Subflow;
import nc.vo.pub.bizflow.Transition;

import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.PortView;
import org.junit.Test;

/**
 * A flow drawn in the designer as its drop, tools and name field do it, saved as BFDL with its
 * function and subflow ids, and reopened with the same steps and transition (run under Xvfb).
 */
public class BizFlowDesignerTest {

	/**
	 * Each step gets a fresh GUID. The funId and the optional subflow are what the flow later
	 * reports through getFunIds and getSubflowRefIds.
	 */
	private static FuncStep step(BizFlow flow, String name, String funId, String subflow) {
		FuncStep step = new FuncStep(GUID.generate(), name, flow);
		step.setFunId(funId);
		if (subflow != null)
			step.setSubflow(new Subflow(subflow));
		return step;
	}

	@Test
	public void drawnFlowIsSavedAndReopened() throws Exception {
		BizFlowDesigner designer = new BizFlowDesigner();
		designer.newBizFlow();
		BizFlowGraph graph = designer.getBizFlowGraph();
		BizFlowManager manager = graph.getBizFlowManager();
		BizFlow flow = graph.getBizFlow();
		// The four cells are inserted on the event thread in this order. Mail and Ship end up at
		// root indexes 0 and 1, which port() relies on, and the reopened steps keep this order.
		SwingUtilities.invokeAndWait(() -> {
			manager.insertGenericFuncStep(new Rectangle(20, 20, 91, 31), step(flow, "Mail", "0000SM10000000002001", null), false);
			manager.insertSubflow(new Rectangle(220, 20, 91, 31), step(flow, "Ship", null, "F2"), false);
			manager.insertRoute(new Rectangle(20, 120, 91, 31), null);
			manager.insertText(new Rectangle(220, 120, 91, 31), null);
		});
		// The ports are taken from roots 0 and 1, the Mail and Ship cells, so the transition runs
		// from Mail to Ship.
		PortView from = port(graph, 0), to = port(graph, 1);
		TransitionCell edge = manager.insertTransition(new Point(20, 20), new Point(220, 20), from, to, true);
		designer.getFlowNameTextField().setText("Order to cash");
		// Text typed into the name field reaches the flow only on focus lost, so the designer's
		// listener is called directly.
		designer.focusLost(new FocusEvent(designer.getFlowNameTextField(), FocusEvent.FOCUS_LOST));

		String xml = graph.generateXMLString();
		assertEquals(Arrays.asList("0000SM10000000002001"), flow.getFunIds());
		assertEquals(Arrays.asList("F2"), flow.getSubflowRefIds());

		BizFlowDesigner reopened = new BizFlowDesigner();
		reopened.modifyBizFlow(xml);
		BizFlow back = reopened.getBizFlowGraph().getBizFlow();
		assertEquals("Order to cash", reopened.getFlowNameTextField().getText());
		// Steps come back in insertion order, including the route and text cells, each listed by
		// its display name.
		assertEquals("[Mail, Ship, UPPflowdesk-000063, UPPflowdesk-000061]", back.getFuncSteps().toString());
		Transition t = (Transition) back.getTransitions().get(0);
		// The transition is restored by step id: it must run from the first reopened step to the
		// second.
		assertEquals(((FuncStep) back.getFuncSteps().get(0)).getId(), t.getFrom());
		assertEquals(((FuncStep) back.getFuncSteps().get(1)).getId(), t.getTo());
		assertEquals(BizFlowManager.getAllTransitionsInModel(reopened.getBizFlowGraph().getModel()).size(), 1);

		// LineType 1 is drawn with style 13, the BEZIER of JGraph before 5.13; the dialog names it so
		Transition vo = (Transition) edge.getUserObject();
		// LineType is kept as a string among the extended attributes, and initByTransition reads
		// it from there.
		vo.getExtendedAttributes().put("LineType", "1");
		TransitionPropertyDlg dlg = new TransitionPropertyDlg();
		dlg.initByTransition(vo);
		// combLineStyle is a private field of the dialog, so it is read by reflection through
		// field().
		assertEquals(TransitionCell.BEZIER, ((javax.swing.JComboBox) field(dlg, "combLineStyle")).getSelectedItem());
		// and the Bezier item of the format menu gives the selected transition that style
		javax.swing.JRadioButtonMenuItem item = new javax.swing.JRadioButtonMenuItem();
		// new String gives an instance equal to the constant but not the same object. The action
		// must therefore compare commands by content, not by identity.
		item.setActionCommand(new String("FormatLineBezier")); // as read from the menu resources
		graph.setSelectionCell(edge);
		new FormatLineStyle(graph).actionPerformed(new java.awt.event.ActionEvent(item, 0, null));
		// The Bezier command must set JGraph's spline style on the selected edge.
		assertEquals(GraphConstants.STYLE_SPLINE, GraphConstants.getLineStyle(edge.getAttributes()));
	}

	@Test
	public void flowWithoutStepsKeepsItsName() {
		BizFlowDesigner designer = new BizFlowDesigner();
		designer.newBizFlow();
		designer.getFlowNameTextField().setText("Empty");
		designer.focusLost(new FocusEvent(designer.getFlowNameTextField(), FocusEvent.FOCUS_LOST));
		BizFlowDesigner reopened = new BizFlowDesigner();
		reopened.modifyBizFlow(designer.getBizFlowGraph().generateXMLString());
		assertEquals("Empty", reopened.getFlowNameTextField().getText());
	}

	@Test
	public void clickWithTransitionToolWithoutDragInsertsNothing() throws Exception {
		BizFlowDesigner designer = new BizFlowDesigner();
		designer.newBizFlow();
		BizFlowGraph graph = designer.getBizFlowGraph();
		BizFlowMarqueeHandler handler = (BizFlowMarqueeHandler) graph.getMarqueeHandler();
		SwingUtilities.invokeAndWait(() -> {
			// The transition tool is chosen, then the mouse is pressed and released at the same
			// point (50, 50) with no drag in between. The model must still have no roots.
			designer.barFactory.getTransitionButton().doClick();
			handler.mousePressed(new java.awt.event.MouseEvent(graph, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
					java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 50, 50, 1, false, java.awt.event.MouseEvent.BUTTON1));
			handler.mouseReleased(new java.awt.event.MouseEvent(graph, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 50, 50, 1,
					false, java.awt.event.MouseEvent.BUTTON1));
		});
		assertEquals(0, graph.getModel().getRootCount());
	}

	@Test
	public void failedSaveIsReported() throws Exception {
		BizFlowDesigner designer = new BizFlowDesigner();
		designer.newBizFlow();
		// Save opens a modal file chooser, so it is started later on the event thread. Meanwhile
		// the test thread finds the chooser through shown().
		SwingUtilities.invokeLater(() -> new Save(designer.getBizFlowGraph()).actionPerformed(null));
		JFileChooser chooser = (JFileChooser) shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			// The folder does not exist, so writing fails. Save must then show an error message
			// box, which is found the same way and then closed.
			chooser.setSelectedFile(new File("/no such folder/bizflow.xml"));
			chooser.approveSelection();
		});
		JOptionPane box = (JOptionPane) shown(JOptionPane.class);
		assertEquals(JOptionPane.ERROR_MESSAGE, box.getMessageType());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(box).dispose());
	}

	private static Component shown(Class<?> type) throws Exception {
		// Polls every 100 ms, up to 100 times, for a showing JDialog whose first content component
		// has the given type, which is how the file chooser and message box dialogs are found. It
		// throws AssertionError if none appears.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && type.isInstance(((JDialog) w).getContentPane().getComponent(0)))
					return ((JDialog) w).getContentPane().getComponent(0);
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/**
	 * A vertex's first child is its port. The layout cache maps that port to the PortView that
	 * insertTransition needs; false means no new view is created when none exists.
	 */
	private static PortView port(BizFlowGraph graph, int cell) {
		Object c = graph.getModel().getRootAt(cell);
		return (PortView) graph.getGraphLayoutCache().getMapping(graph.getModel().getChild(c, 0), false);
	}

	/**
	 * Reads a private field by reflection. Only fields declared in the object's own class are
	 * found, not inherited ones.
	 */
	private static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
