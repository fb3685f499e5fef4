/*
 * Builds a fixed-position Swing form for one custom shortcut button: a name, a hint, a
 * local-or-web type choice and a link, with a file chooser button beside the link. Getters create
 * each component on first use and cache it in a field. The no-argument constructor's initialize()
 * places the components by absolute bounds and wires one shared action handler to the chooser and
 * both radio buttons. That handler keeps selectedButton in step with the radio choice and enables
 * the chooser only for local links. Callers fill the form through setType and the text field
 * getters, reset it with clear(), and check it with isInputValid.
 */
package nc.ui.sm.cmenu;

import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.border.TitledBorder;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIFileChooser;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIRadioButton;
import nc.ui.pub.beans.UITextField;

public class ShortcutPropertyPanel extends UIPanel {
	/**
	 * Holds "1" while the local radio button is chosen and "2" for web; the click handlers compare
	 * against it so they only act when the choice actually changes, and setType keeps it in step.
	 */
	private String selectedButton = "1"; // 设定为第1个按钮为默认按钮
	private UILabel ivjUILabel1 = null;
	private UILabel ivjUILabel11 = null;
	private UILabel ivjUILabel111 = null;
	private UIPanel ivjUIPanel1 = null;
	private UIButton ivjFileChooserButton = null;
	private ButtonGroup ivjTypeButtonGroup = null;
	private UITextField ivjHintTextField = null;
	private UITextField ivjLinkTextField = null;
	private UIRadioButton ivjLocalRadioButton = null;
	private UITextField ivjNameTextField = null;
	private UIRadioButton ivjWebRadioButton = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Routes each action event by comparing its source with the cached components; this works
	 * because each getter returns the same instance on every call after its first.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ShortcutPropertyPanel.this.getFileChooserButton())
				connEtoC1(e);
			if (e.getSource() == ShortcutPropertyPanel.this.getLocalRadioButton())
				connEtoC2(e);
			if (e.getSource() == ShortcutPropertyPanel.this.getWebRadioButton())
				connEtoC3(e);
		};
	};

	public ShortcutPropertyPanel() {
		super();
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, these three do not call initialize(), so no components
	 * are added and no listeners are registered.
	 */
	public ShortcutPropertyPanel(LayoutManager layout) {
		super(layout);
	}

	public ShortcutPropertyPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public ShortcutPropertyPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public void clear() {
		getNameTextField().setText("");
		getHintTextField().setText("");
		// setType also re-enables the file chooser button, since local is the default type.
		setType("1"); // 默认状态为第1个按钮
		getLinkTextField().setText("");
	}

	/**
	 * Each connEtoC wrapper runs one click handler and hands any Throwable to handleException, so
	 * nothing thrown there propagates out of actionPerformed.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.onFileChooserButtonClicked( ); // ' ("FileChooserButton.action.actionPerformed(java.awt.event.ActionEvent) --> ShortcutPropertyPanel.onFileChooserButtonClicked()V)'
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.onLocalRadioButtonClicked( ); // ' ("LocalRadioButton.action.actionPerformed(java.awt.event.ActionEvent) --> ShortcutPropertyPanel.onLocalRadioButtonClicked()V)'
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.onWebRadioButtonClicked( ); // ' ("WebRadioButton.action.actionPerformed(java.awt.event.ActionEvent) --> ShortcutPropertyPanel.onWebRadioButtonClicked()V)'
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public nc.ui.pub.beans.UIButton getFileChooserButton() {
		if (ivjFileChooserButton == null) {
			try {
				ivjFileChooserButton = new nc.ui.pub.beans.UIButton( );
				ivjFileChooserButton.setName("FileChooserButton");
				ivjFileChooserButton.setText("UIButton1"); // 文件选择按钮
				// Sits just right of the link field on the same row at y 155: that field starts at
				// x 68 and is 137 wide, ending at 205, so x 210 leaves a 5-pixel gap.
				ivjFileChooserButton.setBounds(210, 155, 19, 16);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFileChooserButton;
	}

	public nc.ui.pub.beans.UITextField getHintTextField() {
		if (ivjHintTextField == null) {
			try {
				ivjHintTextField = new nc.ui.pub.beans.UITextField( );
				ivjHintTextField.setName("HintTextField");
				ivjHintTextField.setBounds(68, 39, 162, 20);
				ivjHintTextField.setMaxLength(40);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHintTextField;
	}

	public nc.ui.pub.beans.UITextField getLinkTextField() {
		if (ivjLinkTextField == null) {
			try {
				ivjLinkTextField = new nc.ui.pub.beans.UITextField( );
				ivjLinkTextField.setName("LinkTextField");
				ivjLinkTextField.setBounds(68, 155, 137, 20);
				ivjLinkTextField.setMaxLength(80);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLinkTextField;
	}

	public nc.ui.pub.beans.UIRadioButton getLocalRadioButton() {
		if (ivjLocalRadioButton == null) {
			try {
				ivjLocalRadioButton = new nc.ui.pub.beans.UIRadioButton( );
				ivjLocalRadioButton.setName("LocalRadioButton");
				// Local is selected from the start, which matches the initial selectedButton value
				// of "1" and the enabled file chooser button.
				ivjLocalRadioButton.setSelected(true);
				ivjLocalRadioButton.setText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000197") /*本地链接*/);
				ivjLocalRadioButton.setBounds(63, 18, 137, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLocalRadioButton;
	}

	public nc.ui.pub.beans.UITextField getNameTextField() {
		if (ivjNameTextField == null) {
			try {
				ivjNameTextField = new nc.ui.pub.beans.UITextField( );
				ivjNameTextField.setName("NameTextField");
				ivjNameTextField.setBounds(68, 5, 162, 20);
				ivjNameTextField.setMaxLength(10);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNameTextField;
	}

	public String getType() {
		// Anything other than the local button being selected reports "2", so the result is always
		// one of the two codes setType accepts.
		if (this.getLocalRadioButton( ).isSelected( )) {
			return "1";
		} else {
			return "2";
		}
	}

	private ButtonGroup getTypeButtonGroup() {
		if (ivjTypeButtonGroup == null) {
			try {
				// Grouping the two radio buttons makes selecting one deselect the other; this
				// first call also creates both buttons through their getters.
				ivjTypeButtonGroup = new ButtonGroup( );
				ivjTypeButtonGroup.add(this.getLocalRadioButton( ));
				ivjTypeButtonGroup.add(this.getWebRadioButton( ));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTypeButtonGroup;
	}

	private UILabel getUILabel1() {
		if (ivjUILabel1 == null) {
			try {
				ivjUILabel1 = new nc.ui.pub.beans.UILabel( );
				ivjUILabel1.setName("UILabel1");
				ivjUILabel1.setText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000198") /*按钮名称*/);
				ivjUILabel1.setBounds(5, 5, 68, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel1;
	}

	private UILabel getUILabel11() {
		if (ivjUILabel11 == null) {
			try {
				ivjUILabel11 = new nc.ui.pub.beans.UILabel( );
				ivjUILabel11.setName("UILabel11");
				ivjUILabel11.setText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000199") /*提示信息*/);
				ivjUILabel11.setBounds(5, 39, 68, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel11;
	}

	private UILabel getUILabel111() {
		if (ivjUILabel111 == null) {
			try {
				ivjUILabel111 = new nc.ui.pub.beans.UILabel( );
				ivjUILabel111.setName("UILabel111");
				ivjUILabel111.setText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000200") /*链接文件*/);
				ivjUILabel111.setBounds(5, 155, 68, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel111;
	}

	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			try {
				ivjUIPanel1 = new nc.ui.pub.beans.UIPanel( );
				ivjUIPanel1.setName("UIPanel1");
				ivjUIPanel1.setBorder(new TitledBorder(NCLangRes.getInstance().getStrByID("smcomm", "UC000-0003135") /*类型*/));
				// With a null layout the radio buttons keep their own bounds, which are relative
				// to this panel, so the local button sits at y 18 and the web button at y 45
				// inside the titled border.
				ivjUIPanel1.setLayout(null);
				ivjUIPanel1.setBounds(5, 71, 224, 72);
				// The field is already assigned above, so these nested getUIPanel1() calls return
				// the same panel instead of recursing.
				getUIPanel1( ).add(getLocalRadioButton( ), getLocalRadioButton( ).getName( ));
				getUIPanel1( ).add(getWebRadioButton( ), getWebRadioButton( ).getName( ));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel1;
	}

	public nc.ui.pub.beans.UIRadioButton getWebRadioButton() {
		if (ivjWebRadioButton == null) {
			try {
				ivjWebRadioButton = new nc.ui.pub.beans.UIRadioButton( );
				ivjWebRadioButton.setName("WebRadioButton");
				ivjWebRadioButton.setText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000201") /*Web链接*/);
				ivjWebRadioButton.setBounds(63, 45, 142, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjWebRadioButton;
	}

	/**
	 * Receives the Throwable caught by each getter, wrapper and initialize(); the body is empty,
	 * so nothing further happens with it.
	 */
	private void handleException(Throwable exception) {}

	private void initConnections() throws Exception {
		this.getFileChooserButton( ).addActionListener(ivjEventHandler);
		this.getLocalRadioButton( ).addActionListener(ivjEventHandler);
		this.getWebRadioButton( ).addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			// Creating the group first builds both radio buttons and joins them before getUIPanel1
			// adds them to the type panel.
			this.getTypeButtonGroup( );
			setName("ShortcutPropertyPanel");
			// With no layout manager every child relies on the bounds set in its getter; the rows
			// fall at y 5, 39, 71 and 155 within the 237 by 185 panel.
			setLayout(null);
			setSize(237, 185);
			add(getUILabel1( ), getUILabel1( ).getName( ));
			add(getUILabel11( ), getUILabel11( ).getName( ));
			add(getUILabel111( ), getUILabel111( ).getName( ));
			add(getUIPanel1( ), getUIPanel1( ).getName( ));
			add(getNameTextField( ), getNameTextField( ).getName( ));
			add(getHintTextField( ), getHintTextField( ).getName( ));
			add(getLinkTextField( ), getLinkTextField( ).getName( ));
			add(getFileChooserButton( ), getFileChooserButton( ).getName( ));
			// Listeners are attached last, after every component exists; if any step above throws,
			// the remaining steps, including this call, are skipped.
			initConnections( );
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Checks run in a fixed order and the first failure shows a warning dialog and returns false:
	 * blank name, duplicate name when checkName is true, blank link, then the type-specific check.
	 * The text fields are only read, so a scheme added to a web address is not written back.
	 */
	public boolean isInputValid(boolean checkName) {
		String name = this.getNameTextField( ).getText( );
		String hint = this.getHintTextField( ).getText( );
		String type = this.getType( );
		String link = this.getLinkTextField( ).getText( );

		// 检查按钮名称
		if (name == null || name.trim( ).equals("")) {
			MessageDialog.showWarningDlg(Desktop.getApplet( ), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000070")/*提示*/, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000202") /*按钮名称不能为空。*/);
			return false;
		}

		// 检查按钮重名
		if (checkName) {
			// The trimmed name is compared against each existing button's item name with exact,
			// case-sensitive String.equals, so "Mail " clashes with an existing "Mail" but "mail"
			// does not.
			ExeAppButton allCButton[] = (ExeAppButton[]) AllCCustomMenuItem.getAllButtons( ).toArray(new ExeAppButton[0]);
			for (int i = 0; i < allCButton.length; i++) {
				if (allCButton[i].getButtonVO( ).getItemname( ).equals(name.trim( ))) {
					MessageDialog.showWarningDlg(Desktop.getApplet( ), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000070")/*提示*/, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000203") /*按钮名称与已有按钮或功能节点重名。*/);
					return false;
				}
			}
		}

		// 检查链接信息
		if (link == null || link.trim( ).equals("")) {
			MessageDialog.showWarningDlg(Desktop.getApplet( ), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000070")/*提示*/, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000204") /*链接信息不能为空。*/);
			return false;
		}

		// 根据不同类型检查数据正确性
		if (type.equals("1")) { // 本地文件
			// The local path is used as typed, without trimming, and only its existence is tested,
			// so a directory path also passes.
			File file = new File(link);
			if (!file.exists( )) {
				MessageDialog.showWarningDlg(Desktop.getApplet( ), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000070")/*提示*/, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000205") /*本地文件不存在。*/);
				return false;
			}
		} else { // Web链接
			if (link.indexOf("//") < 0) {
				link = "http://" + link.trim( );
			}

			// 检查地址的合法性
			URL url = null;
			try {
				url = new URL(link);
			} catch (MalformedURLException e) {
				MessageDialog.showWarningDlg(Desktop.getApplet( ), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000070")/*提示*/, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000206") /*链接地址不合法。*/);
				return false;
			}

			// 验证主机
			try {
				String server = url.getHost( );
				// Only name resolution is tested and no connection is opened; a lookup failure
				// asks the user instead of rejecting outright.
				InetAddress.getByName(server);
			} catch (UnknownHostException e) {
				int result = MessageDialog.showYesNoDlg(Desktop.getApplet( ), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000070")/*提示*/, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000207") /*没有找到指定的Web站点，是否继续保存？*/);
				// Any other answer falls through and accepts the link.
				if (result == MessageDialog.ID_NO) { // 否
					return false;
				}
			}
		} // end of 根据不同类型检查数据正确性

		return true;
	}

	/**
	 * Shows the panel in its own frame and exits the VM when the window closes.
	 */
	public static void main(String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame( );
			nc.ui.sm.cmenu.ShortcutPropertyPanel aShortcutPropertyPanel;
			aShortcutPropertyPanel = new nc.ui.sm.cmenu.ShortcutPropertyPanel( );
			frame.setContentPane(aShortcutPropertyPanel);
			frame.setSize(aShortcutPropertyPanel.getSize( ));
			frame.addWindowListener(new java.awt.event.WindowAdapter( ) {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show( );
			// Insets are only known once the frame is shown, so the frame is then grown by its
			// border sizes to leave the full 237 by 185 content area for the panel.
			java.awt.Insets insets = frame.getInsets( );
			frame.setSize(frame.getWidth( ) + insets.left + insets.right, frame.getHeight( ) + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	// 文件选择按钮
	private void onFileChooserButtonClicked() {
		UIFileChooser fc = new UIFileChooser( );
		// Only files can be picked; cancelling leaves the link text as it was, and an approved
		// file replaces it with the file's path string.
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile( );
			this.getLinkTextField( ).setText(file.toString( ));
		}
	}

	// 限定输入
	private void onLocalRadioButtonClicked() {
		// Only acts on a change from web to local; clicking the already-chosen button does
		// nothing.
		if (selectedButton.equals("2")) {
			selectedButton = "1";
			this.getFileChooserButton( ).setEnabled(true);
		}
	}

	// 限定输入
	private void onWebRadioButtonClicked() {
		// Switching to web disables the file chooser, since a web link is typed rather than
		// picked.
		if (selectedButton.equals("1")) {
			selectedButton = "2";
			this.getFileChooserButton( ).setEnabled(false);
		}
	}

	/**
	 * A programmatic setSelected fires no action event, so the click handlers do not run; this
	 * method updates selectedButton and the chooser button itself. Values other than "1" and "2"
	 * change nothing, and a null type throws NullPointerException.
	 */
	public void setType(String type) {
		if (type.equals("1")) {
			selectedButton = "1";
			this.getLocalRadioButton( ).setSelected(true);
			this.getFileChooserButton( ).setEnabled(true);
		} else if (type.equals("2")) {
			selectedButton = "2";
			this.getWebRadioButton( ).setSelected(true);
			this.getFileChooserButton( ).setEnabled(false);
		}
	}
}
