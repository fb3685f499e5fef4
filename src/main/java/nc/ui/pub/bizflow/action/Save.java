/*
 * A Swing action that asks for a file, suggesting bizflow.xml, and writes the graph's business
 * flow to it with UfBFDLSerializer. Cancelling the chooser, or getting a null XML string from the
 * graph, stops before anything is written. A serializer failure is printed and shown in an error
 * dialog.
 */
package nc.ui.pub.bizflow.action;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.bizflow.BizFlowGraph;
import nc.vo.pub.bizflow.Utilities;
import nc.vo.pub.bizflow.serializer.UfBFDLSerializer;

/**
 * 把流程图（BFDL）保存到用户选择的文件；图上的位置、折点和连接先写回流程元素。
 */
public class Save extends AbstractAction {

	private BizFlowGraph _graph = null;

	public Save(BizFlowGraph graph) {
		_graph = graph;
		// The action's display name is its own unqualified class name.
		putValue(NAME, Utilities.getUnqualifiedClassName(getClass()));
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File("bizflow.xml"));
		if (chooser.showSaveDialog(_graph) != JFileChooser.APPROVE_OPTION)
			return;
		// 只为把位置、折点和连接写回流程元素
		if (_graph.generateXMLString() == null)
			return;
		try {
			// The serializer is given the flow object, not the XML string generated above; that
			// string only serves as a check to go on or stop.
			new UfBFDLSerializer().serialize(_graph.getBizFlow(), chooser.getSelectedFile().getPath());
		} catch (Exception ex) {
			ex.printStackTrace();
			MessageDialog.showErrorDlg(_graph, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"), ex.getMessage());
		}
	}
}
