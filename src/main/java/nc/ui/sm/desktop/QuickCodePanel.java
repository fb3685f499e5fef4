/*
 * Puts a code field on the banner. On Enter, the trimmed text is passed to SFClientUtil.showNode
 * on a new thread, so the event thread is not held while the node opens.
 */
package nc.ui.sm.desktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.ui.uap.sf.SFClientUtil;

/**
 * 横幅上的快速编码框：输入功能编码回车，按当前打开方式打开该节点。
 */
public class QuickCodePanel extends JPanel {

	/** 回车打开输入编码的节点 */
	private class QuickCodeAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			final String code = getCodeField().getText().trim();
			// Blank input does nothing.
			if (code.length() == 0)
				return;
			new Thread() {
				public void run() {
					SFClientUtil.showNode(code);
				}
			}.start();
			// Selecting the text lets the next code typed replace it.
			getCodeField().selectAll();
		}
	}

	private JTextField codeField = null;

	public QuickCodePanel() {
		super(new BorderLayout());
		setOpaque(false);
		add(getCodeField(), BorderLayout.CENTER);
		setPreferredSize(new Dimension(120, 22));
	}

	JTextField getCodeField() {
		if (codeField == null) {
			codeField = new JTextField();
			codeField.addActionListener(new QuickCodeAction());
		}
		return codeField;
	}
}
