/*
 * Shows an about box with a centered product label above two right-aligned buttons, and the dialog
 * itself listens to both. The version button opens a modal VersionInfoDlg that shares this
 * dialog's owner and is placed over this dialog. Any other event source, which can only be the OK
 * button, closes the dialog through closeOK.
 */
package nc.ui.sm.login;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import nc.ui.pub.beans.UIDialog;

/**
 * “关于”对话框：产品名称，可打开已安装产品的版本信息（VersionInfoDlg）。
 */
public class AboutDialog2 extends UIDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private JButton m_btnVersion = new JButton("版本信息");

	private JButton m_btnOK = new JButton("确定");

	/**
	 * Kept so the version dialog can be given the same owner as this one.
	 */
	private Container m_owner;

	public AboutDialog2(Container owner) {
		super(owner, LoginPanelRes.getAboutDialogTitle());
		m_owner = owner;
		JLabel label = new JLabel(LoginPanelRes.getUFSoft(), SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_btnVersion);
		buttons.add(m_btnOK);
		m_btnVersion.addActionListener(this);
		m_btnOK.addActionListener(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(360, 200);
		// Centers the dialog over its owner after the fixed size is set.
		setLocationRelativeTo(owner);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnVersion) {
			VersionInfoDlg dlg = new VersionInfoDlg(m_owner);
			dlg.setLocationRelativeTo(this);
			dlg.showModal();
		} else {
			closeOK();
		}
	}
}
