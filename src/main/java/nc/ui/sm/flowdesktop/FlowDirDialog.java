/*
 * Small dialog asking for a flow directory name. A non-null starting name selects rename mode,
 * which prefills the field and changes the title and OK text. OK closes only when the field is not
 * empty, so getDirname then returns a non-empty name.
 */
package nc.ui.sm.flowdesktop;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UITextField;
import nc.ui.pub.hotkey.HotkeyUtil;
import nc.ui.sm.login.LoginPanelRes;

public class FlowDirDialog extends UIDialog implements ActionListener {
	private UITextField tfDirname;
	public FlowDirDialog(Container panNavi,String sDirname) {
		super(panNavi);
		initDialog(sDirname);
	}

	private void initDialog(String sDirname) {
		getContentPane().setLayout(new BorderLayout());
		tfDirname = new UITextField(15);
		getContentPane().add(tfDirname,BorderLayout.CENTER);
		UIPanel panSouth = new UIPanel();
		UIButton btnOk = new UIButton();
		btnOk.addActionListener(this);
		if(sDirname != null) {
			setTitle(LoginPanelRes.getValue("UPP1005-000259","UPP1005-000259"));
			tfDirname.setText(sDirname);
			HotkeyUtil.setHotkeyAndText(btnOk, 'O', NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000044"));
		} else {
			setTitle(LoginPanelRes.getValue("UPP1005-000250","UPP1005-000250"));
			HotkeyUtil.setHotkeyAndText(btnOk, 'O', NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000002"));
		}
		btnOk.setName("ok"); //$NON-NLS-1$
		panSouth.add(btnOk);
		UIButton btnClose = new UIButton();
		HotkeyUtil.setHotkeyAndText(btnClose, 'C', NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000008"));
		btnClose.addActionListener(this);
		btnClose.setName("close"); //$NON-NLS-1$
		panSouth.add(btnClose);
		getContentPane().add(panSouth,BorderLayout.SOUTH);
		setSize(220,80);
	}

	public void actionPerformed(ActionEvent e) {
		Object oSource = e.getSource();
		if(oSource instanceof UIButton) {
			String sName = ((UIButton)oSource).getName();
			if("ok".equals(sName)) { //$NON-NLS-1$
				String sText = tfDirname.getText();
				// An empty field leaves the dialog open, so the OK result always comes with a
				// name.
				if(sText != null && sText.length() != 0) {
					closeOK();
				}
			} else if("close".equals(sName)){ //$NON-NLS-1$
				closeCancel();
			}
		}
	}
	
	/**
	 * Reads the field directly, so after cancel it returns whatever text was typed.
	 */
	public String getDirname() {
		return tfDirname.getText();
	}

}
