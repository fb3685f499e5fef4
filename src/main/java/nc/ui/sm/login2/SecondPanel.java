/*
 * Builds a login panel with fixed positions for account, corporation, date and language. A caller
 * sets the user code and password through the setters, and then calls setUIData. That method asks
 * the login service for the user's valid accounts and fills the account combo with their names in
 * the order of m_accounts. It also sets the corporation reference's SQL filter and, when a parent
 * applet is set, the server date. Selecting an account sets the data source system properties and
 * rebuilds the language combo. Selecting a language updates NCLangRes and ClientEnvironment.
 * getSelectedAccount maps the combo index back into m_accounts.
 */
package nc.ui.sm.login2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIRefPane;
import nc.ui.pub.beans.calendar.UICalendar;
import nc.vo.framework.rsa.Encode;
import nc.vo.ml.Language;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.config.Account;

public class SecondPanel extends JPanel implements ItemListener{
private JComboBox cbbAccount = null;
private JComboBox cbbLanguage = null;
private JLabel lblAccount1 = null;
private JLabel lblAccount2 = null;
private JLabel lblCorp1 = null;
private JLabel lblCorp2 = null;
private JLabel lblDate1 = null;
private JLabel lblDate2 = null;
private JLabel lblLanguage1 = null;
private JLabel lblLanguage2 = null;
private UIRefPane dateField = null;
/**
 * Parallel to the account combo: entry i of the combo is the name of m_accounts[i]. Both
 * getSelectedAccount and itemStateChanged rely on this.
 */
private Account[] m_accounts = null;
private JApplet m_parentApplet = null;
private UIRefPane corp = null;
/**
 * The user code and password are supplied through the setters and read by setUIData, which needs
 * both to be set first.
 */
private String m_strUserCode = null;
private String m_strPWD = null;
//可选语种
Language[] m_languages = null;
/**
 * SecondPanel 构造子注解。
 */
public SecondPanel() {
	super();
	initialize();
}
/**
 * 返回 CBBAccount 特性值。
 * @return javax.swing.JComboBox
 */
protected JComboBox getCBBAccount() {
	// Each getter builds its component on the first call and gives it absolute bounds for the null
	// layout. If construction throws, handleException discards the error and the field stays null.
	if (cbbAccount == null) {
		try {
			cbbAccount = new JComboBox<>();
			cbbAccount.setName("CBBAccount");
			cbbAccount.setBounds(229, 85, 132, 22);
			// Registering this panel as the listener sends account selection changes to
			// itemStateChanged.
			cbbAccount.addItemListener(this);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return cbbAccount;
}
/**
 * 返回 CBBLanguage 特性值。
 * @return javax.swing.JComboBox
 */
protected JComboBox getCBBLanguage() {
	if (cbbLanguage == null) {
		try {
			cbbLanguage = new JComboBox();
			cbbLanguage.setName("CBBLanguage");
			cbbLanguage.setBounds(229, 198, 132, 22);
			cbbLanguage.addItemListener(this);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return cbbLanguage;
}
/**
 * 返回 Corp 特性值。
 * @return UIRefPane
 */
protected UIRefPane getCorp() {
	if (corp == null) {
		try {
			corp = new UIRefPane();
			corp.setName("Corp");
			corp.setRefNodeName("公司目录(集团)");
			corp.setToolTipText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000074"));
			corp.setBounds(230, 122, 132, 22);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return corp;
}
/**
 * 返回 LblAccount1 特性值。
 * @return javax.swing.JLabel
 */
private JLabel getLblAccount1() {
	if (lblAccount1 == null) {
		try {
			lblAccount1 = new JLabel();
			lblAccount1.setName("LblAccount1");
			lblAccount1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			lblAccount1.setText("account");
			// Labels ending in 1 sit at x 37 with fixed English text. Labels ending in 2 sit at x
			// 130 with resource text. Each pair shares the y of its control row: 85, 122, 161 or
			// 198.
			lblAccount1.setBounds(37, 85, 83, 22);
			lblAccount1.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return lblAccount1;
}
/**
 * 返回 LblAccount2 特性值。
 * @return javax.swing.JLabel
 */
private JLabel getLblAccount2() {
	if (lblAccount2 == null) {
		try {
			lblAccount2 = new JLabel();
			lblAccount2.setName("LblAccount2");
			lblAccount2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			lblAccount2.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000075"));
			lblAccount2.setBounds(130, 85, 83, 22);
			lblAccount2.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return lblAccount2;
}
/**
 * 返回 LblCorp1 特性值。
 * @return javax.swing.JLabel
 */
private JLabel getLblCorp1() {
	if (lblCorp1 == null) {
		try {
			lblCorp1 = new JLabel();
			lblCorp1.setName("LblCorp1");
			lblCorp1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			lblCorp1.setText("corporation");
			lblCorp1.setBounds(37, 122, 83, 22);
			lblCorp1.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return lblCorp1;
}
/**
 * 返回 LblCorp2 特性值。
 * @return javax.swing.JLabel
 */
private JLabel getLblCorp2() {
	if (lblCorp2 == null) {
		try {
			lblCorp2 = new JLabel();
			lblCorp2.setName("LblCorp2");
			lblCorp2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			lblCorp2.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000076"));
			lblCorp2.setBounds(130, 122, 83, 22);
			lblCorp2.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return lblCorp2;
}
/**
 * 返回 LblDate1 特性值。
 * @return javax.swing.JLabel
 */
private JLabel getLblDate1() {
	if (lblDate1 == null) {
		try {
			lblDate1 = new JLabel();
			lblDate1.setName("LblDate1");
			lblDate1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			lblDate1.setText("date");
			lblDate1.setBounds(37, 161, 83, 22);
			lblDate1.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return lblDate1;
}
/**
 * 返回 LblDate2 特性值。
 * @return javax.swing.JLabel
 */
private JLabel getLblDate2() {
	if (lblDate2 == null) {
		try {
			lblDate2 = new JLabel();
			lblDate2.setName("LblDate2");
			lblDate2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			lblDate2.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000077"));
			lblDate2.setBounds(130, 161, 83, 22);
			lblDate2.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return lblDate2;
}
/**
 * 返回 LblLanguage1 特性值。
 * @return javax.swing.JLabel
 */
private JLabel getLblLanguage1() {
	if (lblLanguage1 == null) {
		try {
			lblLanguage1 = new JLabel();
			lblLanguage1.setName("LblLanguage1");
			lblLanguage1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			lblLanguage1.setText("language");
			lblLanguage1.setBounds(37, 198, 83, 22);
			lblLanguage1.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return lblLanguage1;
}
/**
 * 返回 LblLanguage2 特性值。
 * @return javax.swing.JLabel
 */
private JLabel getLblLanguage2() {
	if (lblLanguage2 == null) {
		try {
			lblLanguage2 = new JLabel();
			lblLanguage2.setName("LblLanguage2");
			lblLanguage2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			lblLanguage2.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000078"));
			lblLanguage2.setBounds(130, 198, 83, 22);
			lblLanguage2.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return lblLanguage2;
}
private JApplet getParentApplet() {
	return m_parentApplet;
}
public String getPWD() {
	return m_strPWD;
}
/**
 * 返回 Account 特性值。
 * @return nc.vo.sm.config.Account
 */
protected Account getSelectedAccount() {
	Account account = null;
	int index = getCBBAccount().getSelectedIndex();
	if (index != -1) {
		// The index matches m_accounts because setUIData adds the names in array order. -1 means
		// nothing is selected and gives null.
		account = m_accounts[index];
	}
	return account;
}
/**
 * 返回 Date 特性值。
 * @return UIRefPane
 */
UIRefPane getDate() {
	if (dateField == null) {
		try {
			dateField = new UIRefPane() {
				public void onButtonClicked() {
					// The calendar dialog is limited to the pane's minimum and maximum date
					// strings.
					UICalendar calendar = new UICalendar(this, getMinDateStr(), getMaxDateStr());
					  try {
                      	// The current text, if it parses, becomes the calendar's starting date. A
                      	// ClassCastException is swallowed, so the calendar keeps its own default.
                      	UFDate date = new UFDate(getUITextField().getText());
							calendar.setNewdate(date);
                      }
                      catch(ClassCastException e) {}

					m_iReturnButtonCode = calendar.showModal();
					// 1：用户确认选择了日期
					if (getReturnButtonCode() == UIDialog.ID_OK) {
						// The flags and text change only when the dialog returns OK. Any other
						// result leaves the field as it was, and the calendar is destroyed in both
						// cases.
						isKeyPressed = false;
						isButtonClicked = true;
						setProcessFocusLost(false);
						setText(calendar.getCalendarString());
					}
					calendar.destroy();
				}
			};
			dateField.setRefNodeName("日历");
			dateField.setBounds(230, 161, 132, 22);

			//改变参照输入框的渲染（为了制造一个边框的效果），并且改变参照按钮的颜色
			dateField.getUITextField().setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1,new java.awt.Color(132, 132, 132)));
			dateField.getUIButton().setBackground(new java.awt.Color(216, 214, 214));
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	return dateField;
}
/**
 * 返回可选语种，首次调用时加载。
 * @return nc.vo.ml.Language[]
 */
private Language[] getUsedLang(){
	// Languages are loaded once and cached. If loading fails, the error is printed, m_languages
	// stays null and the load is tried again on the next call. Callers treat null as zero
	// languages.
	if(m_languages == null){
		try {
			m_languages = NCLangRes.getInstance().getAllLanguages();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return m_languages;
}
public String getUserCode() {
	return m_strUserCode;
}
/**
 * 异常被忽略。
 * @param exception Throwable
 */
private void handleException(Throwable exception) {
}
private void initialize() {
	try {
		// With a null layout, children are placed only by the bounds set in their getters. Without
		// a layout manager, the name given as the constraint is not used.
		add(getCorp(), getCorp().getName());
		setName("SecondPanel");
		setLayout(null);
		// main also uses this 420 by 257 size to size its frame.
		setSize(420, 257);
		add(getLblAccount1(), getLblAccount1().getName());
		add(getLblCorp1(), getLblCorp1().getName());
		add(getLblDate1(), getLblDate1().getName());
		add(getLblDate2(), getLblDate2().getName());
		add(getLblLanguage1(), getLblLanguage1().getName());
		add(getLblAccount2(), getLblAccount2().getName());
		add(getLblCorp2(), getLblCorp2().getName());
		add(getLblLanguage2(), getLblLanguage2().getName());
		add(getCBBAccount(), getCBBAccount().getName());
		add(getDate(), getDate().getName());
		add(getCBBLanguage(), getCBBLanguage().getName());

	} catch (java.lang.Throwable exc) {
		handleException(exc);
	}
}
/**
 * 切换账套时设置数据源并刷新语种列表；切换语种时更新当前语言。
 */
public void itemStateChanged(ItemEvent e) {
	Object sour=e.getSource();
	if(sour.equals(getCBBAccount())){
		int index = getCBBAccount().getSelectedIndex();
		if (index != -1) {
			Account selAccount = m_accounts[index];
			// Both data source properties take the selected account's data source name, the same
			// way setUIData does for the first account.
			System.setProperty("UserDataSource", selAccount.getDataSourceName());
			System.setProperty("DefaultDataSource", selAccount.getDataSourceName());
			
			Language[] langTypes = getUsedLang();
			Language langTypeVO = null;
			
			// Adding the first item to the emptied combo selects it, so the language branch below
			// runs for that item before any matched language is selected.
			getCBBLanguage().removeAllItems();
			int n = (langTypes == null ? 0 : langTypes.length);
			for (int i = 0; i < n; i++) {
				getCBBLanguage().addItem(langTypes[i]);
				// Display names are compared with the account's trimmed language. If several
				// match, the last one wins. With no match, the automatic first selection stays.
				if (langTypes[i].getDisplayName().equals(selAccount.getLang().trim()))
					langTypeVO = langTypes[i];
			}
			if (langTypeVO != null) {
				getCBBLanguage().setSelectedItem(langTypeVO);
			}
			
		}
	}else if(sour == getCBBLanguage()){
		// Each selection change fires a DESELECTED and a SELECTED event; only SELECTED updates the
		// current language.
		if(e.getStateChange() == ItemEvent.SELECTED){
			Language lang = (Language)getCBBLanguage().getSelectedItem();
			NCLangRes.getInstance().setCurrLanguage(lang);
			ClientEnvironment.getInstance().setLanguage(lang.getCode());
		}
	}
}
/**
 * 启动该应用程序。
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		SecondPanel aSecondPanel;
		aSecondPanel = new SecondPanel();
		frame.setContentPane(aSecondPanel);
		frame.setSize(aSecondPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		// The frame is shown first because its insets are known only once it is displayable.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		// The frame grows by its insets so the content area matches the panel. For example, insets
		// of 30 on top and 8 on the other sides turn 420 by 257 into 436 by 295.
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("javax.swing.JPanel 的 main() 中发生异常");
		exception.printStackTrace(System.out);
	}
}
/**
 * @param parent javax.swing.JApplet
 */
public void setParenApplet(JApplet parent) {
	m_parentApplet = parent;
}
/**
 * @param newPWD java.lang.String
 */
public void setPWD(String newPWD) {
	m_strPWD = newPWD;
}
/**
 * 根据当前用户加载可登录的账套、公司过滤条件和服务器日期。
 */
public void setUIData() {
	//设置当前用户。
		String userCode = getUserCode();
		String userPSW = getPWD();
	//设置当前用户对应的有效账套。
	try {
	    	// On failure the error is printed and m_accounts keeps its previous value, which may
	    	// be null.
	    	m_accounts =SFServiceFacility.getLogin3Service().getValidateAccountVOs(userCode,userPSW) ;			
        	
	} catch (Exception e) {
		e.printStackTrace();
	}
	getCBBAccount().removeAllItems();
	int n = (m_accounts == null ? 0 : m_accounts.length);
	for (int i = 0; i < n; i++) {
		// Only account names go into the combo; getSelectedAccount maps a selected index back to
		// the Account.
		getCBBAccount().addItem(m_accounts[i].getAccountName());
	}
	if (m_accounts != null && m_accounts.length > 0) {
		getCBBAccount().setSelectedIndex(0);
		System.setProperty("UserDataSource", m_accounts[0].getDataSourceName());
		System.setProperty("DefaultDataSource", m_accounts[0].getDataSourceName());
	}else{
		// With no accounts, the language list is cleared so no language from an earlier account
		// stays selectable.
		getCBBLanguage().removeAllItems();
	}
	
	// The filter keeps corporations that are not sealed ('Y') and do have an account. It then
	// narrows them to those linked in sm_userandcorp to the user whose code and encoded password
	// match.
	String whereSql = " (isseal is null or isseal<>'Y') and ishasaccount='Y' ";
	whereSql += " and pk_corp in (select b.pk_corp from sm_user a  , sm_userandcorp b  where a.cuserid = b.userid and a.user_code = '"+escapeSql(userCode)+"' and a.user_password = '"+escapeSql(new Encode().encode(userPSW))+"' )";		
	getCorp().getRefModel().setWherePart(whereSql);
	
	if(getParentApplet() != null){
		// The server time comes from the applet parameter SERVERTIME, and only its date part is
		// shown in the date field. Without a parent applet, the date field is left as it is.
		String serverTime = getParentApplet().getParameter("SERVERTIME");
		nc.vo.pub.lang.UFDateTime datetime = new nc.vo.pub.lang.UFDateTime(serverTime);
	    getDate().setText(datetime.getDate().toString());
	}
}
/**
 * 转义 SQL 字符串常量中的单引号。
 */
private static String escapeSql(String value) {
	// Each single quote is doubled, so a'b becomes a''b. Null stays null.
	return value == null ? null : value.replace("'", "''");
}
/**
 * @param newUserCode java.lang.String
 */
public void setUserCode(String newUserCode) {
	m_strUserCode = newUserCode;
}
public void validateData() throws Exception {

}
}
