/*
 * Second step of a login guide, where the user chooses an account, a company and a business date.
 * setUIData reads the user code and password from the previous panel and asks the login service
 * for the accounts that pair validates. It fills the account combo in the same order as
 * m_accounts, limits the company reference to that user's companies, and defaults the date from
 * the parent applet's SERVERTIME parameter. Selecting an account writes its data source name into
 * two system properties and enables the company reference only when that name is non-empty.
 * setPreStepPanel and setParenApplet must be called before setUIData.
 */
package nc.ui.sm.loginui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.UIManager;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIRefPane;
import nc.ui.pub.beans.calendar.UICalendar;
import nc.ui.sm.login.LoginPanelRes;
import nc.vo.ml.Language;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.sm.config.Account;

public class SecondPanel extends javax.swing.JPanel implements ItemListener,
		ILoginGuidePanel {
	private javax.swing.JComboBox ivjCBBAccount = null;

	private javax.swing.JLabel ivjLblAccount1 = null;

	private javax.swing.JLabel ivjLblCorp1 = null;

	private javax.swing.JLabel ivjLblDate1 = null;

	private nc.ui.pub.beans.UIRefPane ivjDate = null;

	private FirstPanel m_firstPanel = null;

	/**
	 * Parallel to the combo items, so a combo index is also an index into this array; replaced on
	 * each successful setUIData call.
	 */
	private Account[] m_accounts = null;

	private JApplet m_parentApplet = null;

	private UIRefPane ivjCorp = null;

	public SecondPanel() {
		super();
		initialize();
	}

	/**
	 * 账套编码
	 * 
	 * @return javax.swing.JComboBox
	 */
	protected javax.swing.JComboBox getCBBAccount() {
		// Built lazily, so every caller, including the layout code, gets the same instance.
		if (ivjCBBAccount == null) {
			try {
				ivjCBBAccount = new javax.swing.JComboBox();

				/*
				 * JComboBox 的组件，可能是 TextField 或 JButton
				 */
				Component[] compChild = ivjCBBAccount.getComponents();
				// Looks for the arrow button among the combo's children; the break below means
				// only the first JButton gets the Enter binding and focus colouring, and with no
				// JButton neither is installed.
				for (int i = 0; i < compChild.length; i++) {
					if (!(compChild[i] instanceof javax.swing.JButton))
						continue;

					ivjCBBAccount.getInputMap().put(
							KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
							"enter");
					ivjCBBAccount.getActionMap().put("enter",
							new AbstractAction() {
								public void actionPerformed(ActionEvent e) {
									// Enter moves focus to the next component instead of opening
									// or confirming the popup.
									ivjCBBAccount.transferFocus();
								}
							});
					// 解决视图交互效果的 JComboBox 的背景颜色
					/*
					 * 遍历 JComboBox 的 children 若是 JButton 的 instance,
					 * 则对此设置背景颜色
					 * 对于无焦点时,按钮背景颜色为 White
					 * 对于有焦点时,按钮背景颜色为 highlight color（从 UIManager 中获取 ）
					 */
					final Component compBtn = compChild[i];
					ivjCBBAccount.addFocusListener(new java.awt.event.FocusListener() {
						public void focusGained(java.awt.event.FocusEvent e) {
							Object o = UIManager.get("textHighlight");
							if (o instanceof Color) {
								Color oColor = (Color) o;
								compBtn.setBackground(oColor);
							}
						}

						public void focusLost(java.awt.event.FocusEvent e) {
							compBtn.setBackground(Color.white);
						}
					});
					compChild[i].setBackground(Color.white);
					((javax.swing.JButton) compChild[i]).setBorder(BorderFactory
							.createLineBorder(new Color(132, 132, 132)));
					break;
				}

				ivjCBBAccount.setName("CBBAccount");
				ivjCBBAccount.setBounds(229, 85, 132, 22);
				// The panel itself reacts to selection changes; setUIData detaches and reattaches
				// this listener while it refills the items.
				ivjCBBAccount.addItemListener(this);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBBAccount;
	}

	/**
	 * 公司参照
	 * 
	 * @return nc.ui.pub.beans.UIRefPane
	 */
	protected UIRefPane getCorp() {
		if (ivjCorp == null) {
			try {
				ivjCorp = new nc.ui.pub.beans.UIRefPane();
				ivjCorp.setName("Corp");
				ivjCorp.setRefNodeName("公司目录(集团)");
				// ivjCorp is already assigned at this point, so these nested getCorp() calls
				// return the field instead of recursing again.
				getCorp().getUIButton().setEnabled(false);
				// The reference starts disabled and is enabled by itemStateChanged once an account
				// with a data source is selected.
				getCorp().getUITextField().setEnabled(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCorp;
	}

	private javax.swing.JLabel getLblAccount1() {
		if (ivjLblAccount1 == null) {
			try {
				ivjLblAccount1 = new javax.swing.JLabel();
				ivjLblAccount1.setName("LblAccount1");
				ivjLblAccount1.setFont(new java.awt.Font("dialog", 0, 14));
				// Placeholder text, replaced by localized text in setUIData.
				ivjLblAccount1.setText("account");
				ivjLblAccount1.setBounds(37, 85, 83, 22);
				ivjLblAccount1.setForeground(java.awt.Color.black);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLblAccount1;
	}

	private javax.swing.JLabel getLblCorp1() {
		if (ivjLblCorp1 == null) {
			try {
				ivjLblCorp1 = new javax.swing.JLabel();
				ivjLblCorp1.setName("LblCorp1");
				ivjLblCorp1.setFont(new java.awt.Font("dialog", 0, 14));
				ivjLblCorp1.setText("corporation");
				ivjLblCorp1.setBounds(37, 122, 83, 22);
				ivjLblCorp1.setForeground(java.awt.Color.black);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLblCorp1;
	}

	private javax.swing.JLabel getLblDate1() {
		if (ivjLblDate1 == null) {
			try {
				ivjLblDate1 = new javax.swing.JLabel();
				ivjLblDate1.setName("LblDate1");
				ivjLblDate1.setFont(new java.awt.Font("dialog", 0, 14));
				ivjLblDate1.setText("date");
				ivjLblDate1.setBounds(37, 161, 83, 22);
				ivjLblDate1.setForeground(java.awt.Color.black);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLblDate1;
	}

	private JApplet getParentApplet() {
		return m_parentApplet;
	}

	/**
	 * 获取被选择的账套。
	 * 
	 * @return Account
	 */
	protected Account getSelectedAccount() {
		Account account = null;
		// Relies on items having been added in m_accounts order; -1 (nothing selected) yields
		// null.
		int index = this.getCBBAccount().getSelectedIndex();
		if (index != -1)
			account = this.m_accounts[index];

		return account;
	}

	/**
	 * 业务日期
	 * 
	 * @return nc.ui.pub.beans.UIRefPane
	 */
	UIRefPane getDate() {
		if (ivjDate == null) {
			try {
				ivjDate = new UIRefPane() {
					public void onButtonClicked() {
						// 控制日历选取范围
						UICalendar calendar = new UICalendar(this,
								getMinDateStr(), getMaxDateStr());

						// 设置初始日期
						try {
							// If reading the current text throws ClassCastException, the calendar
							// keeps its own starting date.
							UFDate date = new UFDate(getUITextField().getText());
							calendar.setNewdate(date);
						} catch (ClassCastException e) {
						}
						// 如果用户点击确定,则下列语句返回 1,否则返回 0
						m_iReturnButtonCode = calendar.showModal();

						// Only an OK result copies the picked date into the field; the flags mark
						// the value as coming from the button so the focus-lost processing is
						// skipped.
						if (getReturnButtonCode() == UIDialog.ID_OK) {
							isKeyPressed = false;
							isButtonClicked = true;
							setProcessFocusLost(false);
							this.setText(calendar.getCalendarString());
						}
						calendar.destroy();
					}

				};
				ivjDate.getUITextField().getInputMap().put(
						KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
				ivjDate.getUITextField().getActionMap().put("enter",
						new AbstractAction() {
							// Enter in the date field advances the guide, which requires the
							// parent applet to have been set and to be a LoginGuide.
							public void actionPerformed(ActionEvent e) {
								((LoginGuide) m_parentApplet)
										.doActionBtnNextStep();
							}
						});

				ivjDate.setRefNodeName("日历");
				ivjDate.getUITextField().setBorder(BorderFactory
						.createMatteBorder(1, 1, 1, 1,
								new Color(132, 132, 132)));
				ivjDate.getUIButton().setBackground(new Color(216, 214, 214));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDate;
	}

	/**
	 * 服务器端支持到语言
	 */
	Language[] m_languages = null;

	private Language[] getUsedLang() {
		// Cached after the first successful load; if loading throws, the field stays null and the
		// next call tries again.
		if (m_languages == null) {
			try {
				m_languages = NCLangRes.getInstance().getAllLanguages();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return m_languages;
	}

	private void handleException(Throwable exception) {
	}

	private void initialize() {
		try {
			setName("SecondPanel");
			// Preferred starting size; the SpringLayout constraints below are measured against
			// this 420-pixel width.
			setSize(420, 257);
			SpringLayout layoutSpring = new SpringLayout();
			this.setLayout(layoutSpring);

			this.add(getLblAccount1());
			this.add(getCBBAccount());
			this.add(getLblCorp1());
			this.add(getCorp());
			this.add(getLblDate1());
			this.add(getDate());

			// The combo's top sits 110 pixels below the panel top and its right edge 110 pixels in
			// from the panel's right; its west edge is tied to its own east edge, fixing the width
			// at 132. At width 420 it spans x 178 to 310.
			layoutSpring.putConstraint(SpringLayout.NORTH, getCBBAccount(),
					110, SpringLayout.NORTH, this);
			layoutSpring.putConstraint(SpringLayout.EAST, getCBBAccount(),
					-110, SpringLayout.EAST, this);
			layoutSpring.putConstraint(SpringLayout.WEST, getCBBAccount(),
					-132, SpringLayout.EAST, getCBBAccount());

			layoutSpring.putConstraint(SpringLayout.NORTH, getLblAccount1(),
					110, SpringLayout.NORTH, this);
			// The label stretches from x 110 to the combo's west edge, 68 pixels wide at a
			// 420-pixel panel width.
			layoutSpring.putConstraint(SpringLayout.EAST, getLblAccount1(), 0,
					SpringLayout.WEST, getCBBAccount());
			layoutSpring.putConstraint(SpringLayout.WEST, getLblAccount1(),
					110, SpringLayout.WEST, this);

			// Each later row starts 30 pixels below the label above it and reuses the first row's
			// horizontal edges, so labels and fields line up in two columns.
			layoutSpring.putConstraint(SpringLayout.NORTH, getLblCorp1(), 30,
					SpringLayout.SOUTH, getLblAccount1());
			layoutSpring.putConstraint(SpringLayout.EAST, getLblCorp1(), 0,
					SpringLayout.EAST, getLblAccount1());
			layoutSpring.putConstraint(SpringLayout.WEST, getLblCorp1(), 0,
					SpringLayout.WEST, getLblAccount1());

			layoutSpring.putConstraint(SpringLayout.NORTH, getCorp(), 30,
					SpringLayout.SOUTH, getLblAccount1());
			layoutSpring.putConstraint(SpringLayout.EAST, getCorp(), 0,
					SpringLayout.EAST, getCBBAccount());
			layoutSpring.putConstraint(SpringLayout.WEST, getCorp(), 0,
					SpringLayout.WEST, getCBBAccount());

			layoutSpring.putConstraint(SpringLayout.NORTH, getLblDate1(), 30,
					SpringLayout.SOUTH, getLblCorp1());
			layoutSpring.putConstraint(SpringLayout.EAST, getLblDate1(), 0,
					SpringLayout.EAST, getLblAccount1());
			layoutSpring.putConstraint(SpringLayout.WEST, getLblDate1(), 0,
					SpringLayout.WEST, getLblAccount1());

			layoutSpring.putConstraint(SpringLayout.NORTH, getDate(), 30,
					SpringLayout.SOUTH, getLblCorp1());
			layoutSpring.putConstraint(SpringLayout.EAST, getDate(), 0,
					SpringLayout.EAST, getCBBAccount());
			layoutSpring.putConstraint(SpringLayout.WEST, getDate(), 0,
					SpringLayout.WEST, getCBBAccount());

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		} 
	}

	/**
	 * Fires for deselection as well as selection; with nothing selected, the index is -1 and the
	 * company reference is disabled.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object sour = e.getSource();
		if (sour.equals(this.getCBBAccount())) {

			int index = this.getCBBAccount().getSelectedIndex();

			boolean bEnable = false;
			if (index != -1) {
				Account selAccount = m_accounts[index];
				// Both data source properties follow the chosen account so later data access uses
				// that account's source.
				System.setProperty("UserDataSource", selAccount
						.getDataSourceName());
				System.setProperty("DefaultDataSource", selAccount
						.getDataSourceName());

				// 账套有数据源时才允许选择公司
				if (!selAccount.getDataSourceName().equals("")) {
					bEnable = true;
				}
			}

			getCorp().getUIButton().setEnabled(bEnable);
			getCorp().getUITextField().setEnabled(bEnable);
		}
	}

	public static void main(String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			SecondPanel aSecondPanel = new SecondPanel();
			frame.setContentPane(aSecondPanel);
			frame.setSize(aSecondPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.show();
			// Insets are only known once the frame is shown; growing the frame by them keeps the
			// content area at the panel's own size.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame
					.getHeight()
					+ insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("javax.swing.JPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	public void setParenApplet(JApplet parent) {
		m_parentApplet = parent;
	}

	public void setPreStepPanel(JPanel panel) {
		// The argument must be a FirstPanel or the cast throws ClassCastException.
		m_firstPanel = (FirstPanel) panel;
	}

	public void setUIData() {
		// Without a previous panel there are no credentials, so only the date default below is
		// applied.
		if (m_firstPanel != null) {
			getCBBAccount().requestFocus();
			String userCode = m_firstPanel.getTFUser().getText().trim();
			String userPSW = new String(m_firstPanel.getJPFPassword()
					.getPassword()).trim();

			try {
				// If this call throws, the exception is printed and m_accounts keeps whatever it
				// held before.
				m_accounts = SFServiceFacility.getLogin3Service()
						.getValidateAccountVOs(userCode,
								userPSW);
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.getCBBAccount().removeAllItems();
			// The listener is removed so that adding items does not trigger itemStateChanged for
			// each one.
			this.getCBBAccount().removeItemListener(this);
			int n = m_accounts == null ? 0 : m_accounts.length;
			for (int i = 0; i < n; i++)
				this.getCBBAccount().addItem(m_accounts[i]);

			// When no accounts come back, the listener is not reattached and the company reference
			// is left as it was.
			if (this.m_accounts != null && this.m_accounts.length > 0) {
				// Adding the first item auto-selects it, so the selection is cleared first;
				// setSelectedIndex(0) after reattaching the listener is then a real change that
				// fires itemStateChanged and enables the company reference.
				this.getCBBAccount().setSelectedIndex(-1);
				this.getCBBAccount().addItemListener(this);
				this.getCBBAccount().setSelectedIndex(0);

				System.setProperty("UserDataSource", m_accounts[0]
						.getDataSourceName());
				System.setProperty("DefaultDataSource", m_accounts[0]
						.getDataSourceName());

			}

			// Restricts the company reference to companies that are not sealed, have an account,
			// and are linked to this user code and encoded password.
			String whereSql = " (isseal is null or isseal<>'Y') and ishasaccount='Y' ";
			// Single quotes in the user code and in the encoded password are doubled so each value
			// stays inside its quoted SQL literal.
			whereSql += " and pk_corp in (select b.pk_corp from sm_user a  , sm_userandcorp b  where a.cuserid = b.userid and a.user_code = '"
					+ userCode.replace("'", "''")
					+ "' and a.user_password = '"
					+ (new nc.vo.framework.rsa.Encode()).encode(userPSW)
							.replace("'", "''")
					+ "' )";
			getCorp().getRefModel().setWherePart(whereSql);
			// 多语处理
			getLblAccount1().setText(LoginPanelRes.getAccount2());
			getLblCorp1().setText(LoginPanelRes.getCorporation2());
			getLblDate1().setText(LoginPanelRes.getDate2());
			getCorp().getUIButton().setToolTipText(
					NCLangRes.getInstance().getStrByID("smcomm", "res14"));

			getDate().setToolTipText(
					NCLangRes.getInstance().getStrByID("smcomm", "res15"));
		}

		if (this.getParentApplet() != null) {

			// The server time string comes from the applet parameter; only its date part is shown
			// in the date field.
			String serverTime = this.getParentApplet().getParameter(
					"SERVERTIME");

			UFDateTime datetime = new UFDateTime(serverTime);
			this.getDate().setText(datetime.getDate().toString());
		}
	}

	public void validateData() throws Exception {
	}

}
