/*
 * Builds the first step of a login wizard: a language combo box above a user-name field and a
 * password field, each with a label. Every component is created lazily by its getter and cached in
 * a field, and initialize adds them and pins them in place with SpringLayout. Filling the combo
 * selects the first language, and that selection event sets the current language and rewrites this
 * panel's labels and the parent LoginGuide's button texts, hotkeys and icon. Pressing Enter in the
 * password field asks the parent to move to the next step, so the parent applet must be a
 * LoginGuide.
 */
package nc.ui.sm.loginui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.UIManager;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.hotkey.HotkeyUtil;
import nc.ui.sm.login.LoginPanelRes;
import nc.vo.ml.Language;

public class FirstPanel extends JPanel implements
		ILoginGuidePanel, ItemListener {
	private JPasswordField ivjJPFPassword = null;

	private JLabel ivjLblPSW1 = null;

	private JLabel ivjLblUser1 = null;

	private JTextField ivjTFUser = null;

	/**
	 * Host wizard; itemStateChanged checks it for null before using it, while the password field's
	 * Enter handler casts it to LoginGuide without a check.
	 */
	private JApplet m_parentApplet = null;

	private JComboBox ivjLanguage = null;

	private javax.swing.JLabel ivjLangLabel = null;

	// 把主界面传进来，以便得到与主界面相关信息。
	public FirstPanel(JApplet parentApplet) {
		super();
		// Set before initialize, because initialize fills the language combo, whose first
		// selection fires itemStateChanged and updates the parent's buttons at once.
		m_parentApplet = parentApplet;
		initialize();
	}

	/**
	 * Return the JPFPassword property value.
	 * 
	 * @return javax.swing.JPasswordField
	 */

	protected JPasswordField getJPFPassword() {
		if (ivjJPFPassword == null) {
			try {
				ivjJPFPassword = new JPasswordField(){
					protected void processKeyEvent(KeyEvent e){
						// Default handling runs first, so the field's own key behaviour happens
						// before the checks below; only KEY_TYPED events in an enabled, editable
						// field are acted on.
						super.processKeyEvent(e);
						if(isEnabled() && isEditable()){
							if(e.getID()==KeyEvent.KEY_TYPED){
								if(e.getKeyChar()==KeyEvent.VK_ENTER){
									transferFocus();
									// Consuming the Enter stops further handling of it; the wizard
									// then advances through the parent, which must be a
									// LoginGuide.
									e.consume();
									((LoginGuide)m_parentApplet).doActionBtnNextStep();
								}else if(e.getKeyChar()==KeyEvent.VK_ESCAPE){
									// Escape clears the whole password rather than one character.
									this.setText("");
									e.consume();
								}
							}
						}
					}
				};
				ivjJPFPassword.setName("JPFPassword");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPFPassword;
	}

	private JLabel getLblPSW1() {
		if (ivjLblPSW1 == null) {
			try {
				ivjLblPSW1 = new JLabel();
				ivjLblPSW1.setName("LblPSW1");
				ivjLblPSW1.setFont(new Font("宋体",0,14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLblPSW1;
	}

	private JLabel getLblUser1() {
		if (ivjLblUser1 == null) {
			try {
				ivjLblUser1 = new JLabel();
				ivjLblUser1.setName("LblUser1");
				ivjLblUser1.setFont(new Font("宋体",0,14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLblUser1;
	}

	/**
	 * Return the TFUser property value.
	 * 
	 * @return javax.swing.JTextField
	 */

	protected JTextField getTFUser() {
		if (ivjTFUser == null) {
			try {
				ivjTFUser = new JTextField(){
					protected void processKeyEvent(KeyEvent e){
						super.processKeyEvent(e);
						if(isEnabled() && isEditable()){
							if(e.getID()==KeyEvent.KEY_TYPED){
								if(e.getKeyChar()==KeyEvent.VK_ENTER){
									// Enter in the user field only moves focus on and does not
									// advance the wizard.
									transferFocus();
									e.consume();
								}else if(e.getKeyChar()==KeyEvent.VK_ESCAPE){
									this.setText("");
									e.consume();
								}
							}
						}
					}
				};
				ivjTFUser.setName("TFUser");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFUser;
	}

	// Exceptions during component setup are deliberately ignored.
	private void handleException(Throwable exception) {
	}

	/**
	 * Builds the panel and lays out its components.
	 */

	private void initialize() {
		try {
			setName("UserAndPasswordPanel");
			// With this 420-pixel width the combo ends 110 pixels from the right edge, at x=310,
			// and is 132 wide, so it starts at x=178; the language label fills x=110 to 178.
			setSize(420, 257);
			SpringLayout layoutSpring = new SpringLayout();
			setLayout(layoutSpring);
			// Adding the combo first creates it, and its first selection fires itemStateChanged,
			// which lazily creates the three labels and sets their text before they are added
			// below.
			add(getLanguage());
			add(getLangLabel());
			add(getLblUser1());
			add(getTFUser());
			add(getLblPSW1());
			add(getJPFPassword());
			layoutSpring.putConstraint(SpringLayout.NORTH, getLanguage(), 110, SpringLayout.NORTH, this);
			layoutSpring.putConstraint(SpringLayout.EAST, getLanguage(), -110, SpringLayout.EAST, this);
			layoutSpring.putConstraint(SpringLayout.WEST, getLanguage(), -132, SpringLayout.EAST, getLanguage());
			layoutSpring.putConstraint(SpringLayout.NORTH, getLangLabel(), 110, SpringLayout.NORTH, this);
			layoutSpring.putConstraint(SpringLayout.EAST, getLangLabel(), 0, SpringLayout.WEST, getLanguage());
			layoutSpring.putConstraint(SpringLayout.WEST, getLangLabel(), 110, SpringLayout.WEST, this);
			// Each row sits 30 pixels below the one above; labels reuse the language label's left
			// and right edges and fields reuse the combo's, so both columns line up.
			layoutSpring.putConstraint(SpringLayout.NORTH, getLblUser1(), 30, SpringLayout.SOUTH, getLangLabel());
			layoutSpring.putConstraint(SpringLayout.EAST, getLblUser1(), 0, SpringLayout.EAST, getLangLabel());
			layoutSpring.putConstraint(SpringLayout.WEST, getLblUser1(), 0, SpringLayout.WEST, getLangLabel());
			layoutSpring.putConstraint(SpringLayout.NORTH, getTFUser(), 30, SpringLayout.SOUTH, getLangLabel());
			layoutSpring.putConstraint(SpringLayout.EAST, getTFUser(), 0, SpringLayout.EAST, getLanguage());
			layoutSpring.putConstraint(SpringLayout.WEST, getTFUser(), 0, SpringLayout.WEST, getLanguage());
			// The password row is measured from the user field's bottom, not from the user
			// label's.
			layoutSpring.putConstraint(SpringLayout.NORTH, getLblPSW1(), 30, SpringLayout.SOUTH, getTFUser());
			layoutSpring.putConstraint(SpringLayout.EAST, getLblPSW1(), 0, SpringLayout.EAST, getLangLabel());
			layoutSpring.putConstraint(SpringLayout.WEST, getLblPSW1(), 0, SpringLayout.WEST, getLangLabel());
			layoutSpring.putConstraint(SpringLayout.NORTH, getJPFPassword(), 30, SpringLayout.SOUTH, getTFUser());
			layoutSpring.putConstraint(SpringLayout.EAST, getJPFPassword(), 0, SpringLayout.EAST, getTFUser());
			layoutSpring.putConstraint(SpringLayout.WEST, getJPFPassword(), 0, SpringLayout.WEST, getTFUser());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame
					.getHeight()
					+ insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("javax.swing.JPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Replaces the host used by later Enter presses and language changes; texts already set on the
	 * previous host are not redone.
	 */
	public void setParenApplet(JApplet parentApplet) {
		m_parentApplet = parentApplet;

	}

	// no use
	public void setPreStepPanel(JPanel preStepPanel) {

		return;
	}

	/**
	 * Focuses the user field when it is blank or only whitespace, otherwise the password field, so
	 * a filled-in user name sends focus straight to the password.
	 */
	public void setUIData() {
		if (getTFUser().getText().trim().equals(""))
			getTFUser().requestFocus();
		else
			getJPFPassword().requestFocus();
	}

	// no use
	public void validateData() throws Exception {

	}	
	private JLabel getLangLabel() {
		if (ivjLangLabel == null) {
			ivjLangLabel = new JLabel();
			ivjLangLabel.setFont(new Font("宋体",0,14));
		}
		return ivjLangLabel;
	}
	/**
	 * Package-private getter that builds the combo once: it styles the first button child, loads
	 * every language from NCLangRes and selects the first, which fires this panel's own
	 * itemStateChanged.
	 */
	JComboBox getLanguage() {
		if (ivjLanguage == null) {
			try {
				ivjLanguage = new JComboBox();
				// Searches the combo's children for the first JButton; the Enter binding and focus
				// highlight below are installed only if one exists, and break stops after the
				// first.
				Component[] compChild = ivjLanguage.getComponents();
				for (int i = 0; i < compChild.length; i++) {
					if (compChild[i] instanceof JButton) {
						// Binding Enter on the combo's own input map makes Enter move focus on,
						// like the two text fields.
						ivjLanguage.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
						ivjLanguage.getActionMap().put("enter", new AbstractAction() {
							public void actionPerformed(ActionEvent e) {
								ivjLanguage.transferFocus();
							}
						});
						final Component compBtn = compChild[i];
						ivjLanguage.addFocusListener(new java.awt.event.FocusListener() {
							public void focusGained(java.awt.event.FocusEvent e) {
								// The button takes the look and feel's textHighlight color while
								// the combo has focus and returns to white on focus loss; a value
								// that is not a Color leaves it unchanged.
								Object highlight = UIManager.get("textHighlight");
								if(highlight instanceof Color){
									Color highlightColor = (Color)highlight;
									compBtn.setBackground(highlightColor);
								}
							}
							public void focusLost(java.awt.event.FocusEvent e) {
								compBtn.setBackground(Color.white);
							}
						});
						compChild[i].setBackground(Color.white);
						((JButton)compChild[i]).setBorder(BorderFactory.createLineBorder(new Color(132,132,132)));
						break;
					}
				}
				ivjLanguage.setBackground(new Color(255,255,255));
				Language[] langTypes = NCLangRes.getInstance().getAllLanguages();
				// A null language list is treated as empty: nothing is added, nothing gets
				// selected, and the labels keep no text.
				int langCount = (langTypes == null) ? 0 : langTypes.length;
				for (int langIndex = 0; langIndex < langCount; langIndex++) {
					getLanguage().addItem(langTypes[langIndex]);
				}
				// Adding the first item to an empty combo selects it automatically; clearing the
				// selection before the listener is attached makes the setSelectedIndex(0) below
				// fire a SELECTED event that this listener receives.
				getLanguage().setSelectedIndex(-1);
				getLanguage().addItemListener(this);
				if (langCount > 0)
					getLanguage().setSelectedIndex(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLanguage;
	}
	/**
	 * Invoked when an item has been selected or deselected by the user. The
	 * code written for this method performs the operations that need to occur
	 * when an item is selected (or deselected).
	 */
	public void itemStateChanged(java.awt.event.ItemEvent itemEvent) {
		// DESELECTED events from switching languages are ignored, so each switch is handled once,
		// for the newly chosen item.
		if (itemEvent.getSource() == getLanguage() && itemEvent.getStateChange() == itemEvent.SELECTED) {
			Language language = (Language) getLanguage().getSelectedItem();
			NCLangRes.getInstance().setCurrLanguage(language);
			ClientEnvironment.getInstance().setLanguage(language.getCode());
			System.setProperty("Login_Lang_Code", language.getCode());
			// 暂时直接在此重新设置主面板的显示内容.
			if (m_parentApplet != null) {
				((LoginGuide) m_parentApplet).getJBtnHelp().setToolTipText(LoginPanelRes.getBtnHelpTip());
				((LoginGuide) m_parentApplet).getJBtnAbout().setToolTipText(LoginPanelRes.getBtnAboutTip());
				// Each host button gets its text in the new language plus a mnemonic letter: H for
				// help, A for about, P for the previous-step button, N for the next-step button.
				HotkeyUtil.setHotkeyAndText(((LoginGuide) m_parentApplet).getJBtnHelp(), 'H', LoginPanelRes.getBtnHelp());
				HotkeyUtil.setHotkeyAndText(((LoginGuide) m_parentApplet).getJBtnAbout(), 'A', LoginPanelRes.getBtnAbout());
				HotkeyUtil.setHotkeyAndText(((LoginGuide) m_parentApplet).getJBtnPreStep(), 'P', LoginPanelRes.getValue("UPPsmcomm-000005", "上一步"));
				HotkeyUtil.setHotkeyAndText(((LoginGuide) m_parentApplet).getJBtnNextStep(), 'N', LoginPanelRes.getValue("UPPsmcomm-000004", "下一步"));
				((LoginGuide) m_parentApplet).getIconLabel().setIcon(((LoginGuide) m_parentApplet).getLoginIcon());
			}
			// The labels are refreshed even when no host is set, since they belong to this panel.
			getLangLabel().setText(LoginPanelRes.getLanguage2());
			getLblUser1().setText(LoginPanelRes.getUser2());
			getLblPSW1().setText(LoginPanelRes.getPassword2());
		}
	}
}
