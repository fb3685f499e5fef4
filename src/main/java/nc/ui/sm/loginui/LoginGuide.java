/*
 * A two-page login wizard applet: a card layout switches between a user and password page and an
 * account, corp and date page, with Help, Previous, Next/Login and About buttons below. Its size
 * comes from the USER_WIDTH and USER_HEIGHT parameters and the background image, and the page
 * container is centred on that area. init builds the panel list and content pane, and start sets
 * the focus. The buttons move a page index in step with the card layout. On the last page, Next
 * gathers the form into a session bean and logs in on a worker thread, then shows the desktop or
 * an error dialog.
 */
package nc.ui.sm.loginui;

import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.hotkey.HotkeyUtil;
import nc.ui.pub.style.Style;
import nc.ui.pub.tools.BannerDialog;
import nc.ui.sm.identityverify.DefaultLoginPretreatment;
import nc.ui.sm.identityverify.ILoginPretreatment;
import nc.ui.sm.login.AboutDialog2;
import nc.ui.sm.login.LoginPanelRes;
import nc.ui.sm.login.LoginResult;
import nc.ui.sm.login.LoginUIControl;
import nc.ui.sm.login.NCAppletStub;
import nc.ui.sm.login.ShowDialog;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.config.Account;
import nc.vo.sm.login.IControlConstant;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.IViewConstant;
import nc.vo.sm.login.LoginSessBean;

public class LoginGuide extends nc.ui.sm.login.AbstractLoginApplet implements java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.MouseListener, IControlConstant, IViewConstant{
	private javax.swing.JPanel ivjJAppletContentPane = null;
	private javax.swing.JButton ivjJBtnHelp = null;
	private javax.swing.JButton ivjJBtnPreStep = null;
	private javax.swing.JPanel ivjJPanelBtns = null;
	private javax.swing.JButton ivjJBtnAbout = null;
	private javax.swing.JButton ivjJBtnNextStep = null;
	/**
	 * Index into m_Panels of the card being shown. It must change only together with
	 * m_cardLayout.next/previous, or the two drift apart.
	 */
	private int m_CurrentPanelIndex = 0;
	private NCAppletStub mySelfAppletStub;
	private URL m_url = null;
	private int m_loginResultCode = -1;
	private String m_loginResultMessage = null;
	private JLabel m_iconLabel = null;
	private CardLayout m_cardLayout = new CardLayout();
	private FirstPanel m_FirstPanel = null;
	private SecondPanel m_SecondPanel = null;
	/**
	 * Filled in init. Its order must match the order cards are added in getJPanelPages, because
	 * navigation walks cards with next/previous and reads this array by the same index.
	 */
	private JPanel[] m_Panels = null;
	public LoginSessBean m_LoginSessBean = null;
	private javax.swing.JPanel ivjJPanelPages = null;
	/**
	 * Used as minimum, preferred and maximum size of every button, so the FlowLayout strip gives
	 * all four the same 94x29 size.
	 */
	private Dimension dsButton = new Dimension(94,29);
public LoginGuide() {
	super();
}
/**
 * Invoked when an action occurs.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	// JButton does not override equals, so this compares identity. The lazy getters return the
	// same instance once built.
	Object o = e.getSource();
	if (o.equals(getJBtnAbout())) {
		doActionBtnAbout();
	} else if (o.equals(getJBtnHelp())) {
		doActionBtnHelp();
	} else if (o.equals(getJBtnNextStep())) {
		doActionBtnNextStep();
	} else if (o.equals(getJBtnPreStep())) {
		doActionBtnPreStep();
	}
}
/**
 * The About Button's event handler.
 */
private void doActionBtnAbout() {  
	AboutDialog2 dlg = new AboutDialog2(this);
	dlg.show();
	return;
}
/**
 * The Help Button's event handler.
 */
private void doActionBtnHelp() {
	String scheme = getParameter("SCHEME");
	String ip = getParameter("SERVER_IP");
	String port = getParameter("SERVER_PORT");
	String context = getParameter("CONTEXT_PATH");
	URL url = null;
	try {
		String prefix = scheme + "://" + ip + ":" + port + context;
		url = new URL(prefix+"/help/"+ClientEnvironment.getInstance().getLanguage()+"/about.html");
	}catch(MalformedURLException e) {
		e.printStackTrace();
		MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000062"), nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000063"));
	}
	// Opens the help page in a new browser window through the applet context.
	getAppletContext().showDocument(url,"_blank");
	return;
}
/**
 * The next step Button's event handler.
 */
protected void doActionBtnNextStep() {
	// Not yet on the last page: advance index and card together, then call setUIData on the page
	// now shown.
	if(m_CurrentPanelIndex < getPanels().length-1){
		m_CurrentPanelIndex++;
		m_cardLayout.next(getJPanelPages());
		((ILoginGuidePanel)getPanels()[m_CurrentPanelIndex]).setUIData();
		// With two panels, moving from index 0 to 1 reaches length-1. Previous becomes visible and
		// Next is relabelled as the login button with hotkey L.
		if(m_CurrentPanelIndex == getPanels().length - 1){
			getJBtnPreStep().setVisible(true);
			HotkeyUtil.setHotkeyAndText(getJBtnNextStep(),'L',LoginPanelRes.getBtnLogin());
		}
		// Revalidate so the FlowLayout places the Previous button that has just become visible.
		getJPanelBtns().revalidate();
	}else if(m_CurrentPanelIndex == getPanels().length - 1){
		// The login call runs on its own thread, not the event thread, while the banner dialog is
		// shown. The banner is ended on every path: success, failure code or exception.
		Runnable run = new Runnable(){
			public void run(){
				BannerDialog dialog = new BannerDialog(getJAppletContentPane());
				dialog.start();
				// getLSB reads the field values of both pages from this worker thread.
				LoginSessBean lsb = getLSB();
				try{
					Object [] objs = LoginUIControl.getInstance().login(lsb,getSysURL());
					// objs[0] holds the result code as an Integer.
					int resultCode = ((Integer)objs[0]).intValue();
					// On LOGIN_SUCCESS, objs[1] is the session bean passed on to the desktop. Any
					// other code is turned into a message by LoginResult.
					if(resultCode == ILoginResult.LOGIN_SUCCESS){
						LoginUIControl.getInstance().showDesktop((LoginSessBean)objs[1]);
						// On success the desktop is shown before the banner ends. On failure the
						// banner ends before the error dialog opens.
						dialog.end();
					}else{
						dialog.end();
						ShowDialog.showErrorDlg(LoginGuide.this,NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000215"),LoginResult.getLoginStrResult(resultCode));
					}
				}catch(Exception e){
					dialog.end();
					e.printStackTrace();
					ShowDialog.showErrorDlg(LoginGuide.this,NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000215"),e.getMessage());
				}
			}
		};
		new Thread(run).start();
	}
	
}
/**
 * The previous step Button's event handler.
 */
private void doActionBtnPreStep() {  
	// Only when not on the first page: step the index and the card back together.
	if(m_CurrentPanelIndex > 0){
		m_CurrentPanelIndex--;
		m_cardLayout.previous(getJPanelPages());
		// Back on page 0, Previous is hidden again and the first page reloads its data through
		// setUIData.
		if(m_CurrentPanelIndex == 0){
			getJBtnPreStep().setVisible(false);
			((ILoginGuidePanel)getPanels()[m_CurrentPanelIndex]).setUIData();
		}
		// With two panels the index here is always 0 after stepping back, so Next gets its normal
		// label and hotkey N again.
		if(m_CurrentPanelIndex != getPanels().length - 1)
			HotkeyUtil.setHotkeyAndText(getJBtnNextStep(),'N',LoginPanelRes.getValue("UPPsmcomm-000004","下一步"));
		getJAppletContentPane().revalidate();
	}
}
/**
 * 返回小程序相关介绍的字符串。
 * @return java.lang.String
 */
public java.lang.String getAppletInfo() {
	return "LoginGuide\n\n此处插入类型说明。\n创建日期：(2003-7-24 16:17:33)\n@author：王小明\n";
}
/**
 * Maps the user's screen height to a desktop height, only when the bean marks the resolution
 * valid. Heights of 1024 or more give 850, exactly 864 gives 690, 768 gives 618 and 600 gives 451.
 * Any other value, such as 900 or 720, falls through to 451.
 */
private int getDesktopHeight(LoginSessBean lsb) {
	if(lsb.isUserResolutionValid()){
		if(lsb.getUserScreenHeight()>=1024){
			return 850;
		}else if(lsb.getUserScreenHeight()==864){
			return 690;
		}else if(lsb.getUserScreenHeight()==768){
			return 618;
		}else if(lsb.getUserScreenHeight()==600){
			return 451;
		}
	}
	return 451;
}
/**
 * Same scheme for width: 1280 or more gives 1250, 1152 gives 1122, 1024 gives 1004 and 800 gives
 * 780. Other widths, or an invalid resolution, give 780. For example 1366 gives 1250.
 */
private int getDesktopWidth(LoginSessBean lsb) {
	if(lsb.isUserResolutionValid()){
		if(lsb.getUserScreenWidth()>=1280){
			return 1250;
		}else if(lsb.getUserScreenWidth()==1152){
			return 1122;
		}else if(lsb.getUserScreenWidth()==1024){
			return 1004;
		}else if(lsb.getUserScreenWidth()==800){
			return 780;
		}
	}
	return 780;
}
/**
 * 返回 FirstPanel 特性值。
 * @return FirstPanel
 */
private FirstPanel getFirstPanel() {
	// Built once and reused. The applet is passed both to the constructor and through
	// setParenApplet.
	if(m_FirstPanel == null){
		m_FirstPanel = new FirstPanel(this);
		m_FirstPanel.setOpaque(false);
		m_FirstPanel.setParenApplet(this);
	}
	return m_FirstPanel;
}
/**
 * 返回 IconLabel 特性值。
 * @return javax.swing.JLabel
 */
JLabel getIconLabel() {
	// Sized to getBGIconSize, the larger of image and computed area in each dimension, and placed
	// at the origin of the content pane.
	if(m_iconLabel == null){
		m_iconLabel = new JLabel();
		m_iconLabel.setSize(getBGIconSize());
		m_iconLabel.setIcon(getLoginIcon());
		m_iconLabel.setName("myicon");
		m_iconLabel.setText("");
	}
	return m_iconLabel;
}
/**
 * 返回 JAppletContentPane 特性值。
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJAppletContentPane() {
	// Null layout: children keep the bounds set on them directly. UIContainer is placed by
	// setBounds and adjustLoginUILocation, and the icon label by setSize.
	if (ivjJAppletContentPane == null) {
		try {
			ivjJAppletContentPane = new javax.swing.JPanel();
			ivjJAppletContentPane.setName("JAppletContentPane");
			ivjJAppletContentPane.setLayout(null);
			ivjJAppletContentPane.setOpaque(true);
			// UIContainer is added before the icon label. In Swing the component with the lower
			// index paints on top, so the login controls draw over the background image.
			ivjJAppletContentPane.add(getUIContainer(),getUIContainer().getName());
			// This nested getter call returns the field assigned above, so there is no recursion.
			getJAppletContentPane().add(getIconLabel(), getIconLabel().getName());
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJAppletContentPane;
}
/**
 * 返回 JBtnAbout 特性值。
 * @return javax.swing.JButton
 */
javax.swing.JButton getJBtnAbout() {
	if (ivjJBtnAbout == null) {
		try {
			ivjJBtnAbout = new javax.swing.JButton();
			ivjJBtnAbout.setName("JBtnAbout");
			ivjJBtnAbout.setMargin(new Insets(2, 2, 2, 2));
			ivjJBtnAbout.setForeground(new Color(0, 0, 0));
			ivjJBtnAbout.setBackground(new Color(165,165,165));
			ivjJBtnAbout.setBorder(getInitalBorder(ivjJBtnHelp));
			ivjJBtnAbout.setMaximumSize(this.dsButton);
			ivjJBtnAbout.setPreferredSize(this.dsButton);
			ivjJBtnAbout.setMinimumSize(this.dsButton);
			ivjJBtnAbout.addActionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJBtnAbout;
}
/**
 * 返回 JBtnHelp 特性值。
 * @return javax.swing.JButton
 */
javax.swing.JButton getJBtnHelp() {
	if (ivjJBtnHelp == null) {
		try {
			ivjJBtnHelp = new javax.swing.JButton();
			ivjJBtnHelp.setName("JBtnHelp");
			ivjJBtnHelp.setForeground(new Color(0, 0, 0));
			ivjJBtnHelp.setBackground(new Color(165,165,165));
			ivjJBtnHelp.setBorder(getInitalBorder(ivjJBtnHelp));
			ivjJBtnHelp.setMaximumSize(this.dsButton);
			ivjJBtnHelp.setPreferredSize(this.dsButton);
			ivjJBtnHelp.setMinimumSize(this.dsButton);
			ivjJBtnHelp.setMargin(new Insets(2, 2, 2, 2));
			// Inside its own getter this call returns the just-assigned field.
			getJBtnHelp().addActionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJBtnHelp;
}
/**
 * 返回 JBtnNextStep 特性值。
 * @return javax.swing.JButton
 */
javax.swing.JButton getJBtnNextStep() {
	if (ivjJBtnNextStep == null) {
		try {
			ivjJBtnNextStep = new javax.swing.JButton();
			ivjJBtnNextStep.setName("JBtnNextStep");
			ivjJBtnNextStep.setMargin(new Insets(2, 2, 2, 2));
			ivjJBtnNextStep.setForeground(new Color(0, 0, 0));
			ivjJBtnNextStep.setBackground(new Color(165,165,165));
			ivjJBtnNextStep.setBorder(getInitalBorder(ivjJBtnHelp));
			ivjJBtnNextStep.setMaximumSize(this.dsButton);
			ivjJBtnNextStep.setPreferredSize(this.dsButton);
			ivjJBtnNextStep.setMinimumSize(this.dsButton);
			ivjJBtnNextStep.addActionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJBtnNextStep;
}
/**
 * 返回 JBtnPreStep 特性值。
 * @return javax.swing.JButton
 */
javax.swing.JButton getJBtnPreStep() {
	if (ivjJBtnPreStep == null) {
		try {
			ivjJBtnPreStep = new javax.swing.JButton();
			ivjJBtnPreStep.setName("JBtnPreStep");
			ivjJBtnPreStep.setMargin(new Insets(2, 2, 2, 2));
			ivjJBtnPreStep.setForeground(new Color(0, 0, 0));
			ivjJBtnPreStep.setBackground(new Color(165,165,165));
			ivjJBtnPreStep.setBorder(getInitalBorder(ivjJBtnHelp));
			ivjJBtnPreStep.setMaximumSize(this.dsButton);
			ivjJBtnPreStep.setPreferredSize(this.dsButton);
			ivjJBtnPreStep.setMinimumSize(this.dsButton);
			ivjJBtnPreStep.addActionListener(this);
			// Hidden at first because the wizard starts on page 0. doActionBtnNextStep shows it on
			// the last page.
			ivjJBtnPreStep.setVisible(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJBtnPreStep;
}
/**
 * 返回 JPanelBtns 特性值。
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelBtns() {
	if (ivjJPanelBtns == null) {
		try {
			ivjJPanelBtns = new javax.swing.JPanel();
			ivjJPanelBtns.setName("JPanelBtns");
			// Height 66 reserves the button strip in UIContainer's SOUTH slot. BorderLayout
			// stretches the width, so 0 there has no effect.
			ivjJPanelBtns.setPreferredSize(new java.awt.Dimension(0, 66));
			ivjJPanelBtns.setOpaque(false);
			ivjJPanelBtns.setLayout(new java.awt.FlowLayout());
			// Order of adding sets the left-to-right order: Help, Previous, Next, About.
			getJPanelBtns().add(getJBtnHelp(), getJBtnHelp().getName());
			getJPanelBtns().add(getJBtnPreStep(), getJBtnPreStep().getName());
			getJPanelBtns().add(getJBtnNextStep(), getJBtnNextStep().getName());
			getJPanelBtns().add(getJBtnAbout(), getJBtnAbout().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelBtns;
}
/**
 * 返回 JPanelPages 特性值。
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelPages() {
	if (ivjJPanelPages == null) {
		try {
			ivjJPanelPages = new javax.swing.JPanel();
			ivjJPanelPages.setName("JPanelPages");
			ivjJPanelPages.setOpaque(false);
			// Cards "1" and "2". The first card added is shown first, and next/previous step
			// through them in this order.
			ivjJPanelPages.setLayout(m_cardLayout);
			ivjJPanelPages.add("1",getFirstPanel());
			ivjJPanelPages.add("2",getSecondPanel());
			// This size holds until the BorderLayout of UIContainer lays out its CENTER child.
			ivjJPanelPages.setSize(420, 257);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelPages;
}
	/**
	 * Reads USER_HEIGHT on each call. A missing or non-numeric value gives 329. 864 or more gives
	 * 519, exactly 768 gives 388, and 600 or any other value, such as 720, gives 329.
	 */
	int getLoginAppletHeight() {
		String height = getParameter("USER_HEIGHT");
		if(height != null ){
			int nHeight=0;
			try{
				nHeight = new Integer(height).intValue();
			}catch(NumberFormatException e){
				return 329;
			}
			if(nHeight>=864){
				return 519;
			}else if(nHeight==768){
				return 388;
			}else if(nHeight==600){
				return 329;
			}
		}
		return 329;
	}
	/**
	 * Reads USER_WIDTH on each call. A missing or non-numeric value gives 427. 1152 or more gives
	 * 672, exactly 1024 gives 503, and any other value gives 427.
	 */
	int getLoginAppletWidth() {
		String width = getParameter("USER_WIDTH");
		if(width != null){
			int nWidth=0;
			try{
				nWidth = new Integer(width).intValue();
			}catch(NumberFormatException e){
				return 427;
			}
			if(nWidth>=1152){
				return 672;
			}else if(nWidth==1024){
				return 503;
			}else if(nWidth==800){
				return 427;
			}
		}
		return 427;
	}
	
	/**
	 * Picks the background image key from the computed width: 427 gives the default image, 503 the
	 * 1024 variant and 672 or more the 1152 variant. getLoginAppletWidth only returns these three
	 * values, so the final else branch repeats the default.
	 */
	ImageIcon getLoginIcon(){
		ImageIcon image = null;
		if(getLoginAppletWidth() == 427) {
			image = Style.getImage("登录.背景");
		} else if(getLoginAppletWidth() == 503) {
			image = Style.getImage("登录.背景1024");
		} else if(getLoginAppletWidth() >= 672){
			image = Style.getImage("登录.背景1152");
		} else {
			image = Style.getImage("登录.背景");
		}
		return image;
	}
/**
 * 返回 LoginSessBean 特性值。
 * @return LoginSessBean
 */
private LoginSessBean getLoginSessBean() {
	return m_LoginSessBean;
}
/**
 * 返回 Panels 特性值。
 * @return JPanel[]
 */
private JPanel[] getPanels() {
	return m_Panels;
}
/**
 * 返回 SecondPanel 特性值。
 * @return SecondPanel
 */
private SecondPanel getSecondPanel() {
	if(m_SecondPanel == null){
		m_SecondPanel = new SecondPanel();
		m_SecondPanel.setOpaque(false);
		m_SecondPanel.setPreStepPanel(getFirstPanel());
		m_SecondPanel.setParenApplet(this);
	}
	return m_SecondPanel;
}
/**
 * 返回 SysURL 特性值。
 * @return java.net.URL
 */
private URL getSysURL() {
	// The servlet URL is built once and cached. If it is malformed, an error dialog is shown and
	// null is returned with m_url left null, so the next call tries again.
	if(m_url == null){
		StringBuffer sb = new StringBuffer();
		sb.append(getParameter("SCHEME"));
		sb.append("://");
		sb.append(getParameter("SERVER_IP"));
		sb.append(":");
		sb.append(getParameter("SERVER_PORT"));
		sb.append(getParameter("CONTEXT_PATH"));
		sb.append("/");
		sb.append("servlet/nc.bs.sm.login.LoginServlet");
		try {
			m_url = new URL(sb.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
			MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000062"), nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000073"));
			return null;
		}
	}
	return m_url;
}
/**
 * 每当部件抛出异常时被调用
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * 小程序初始化：构建界面并为按钮注册鼠标监听。
 */
public void init() {
	// Style is refreshed first because image lookups in the builders depend on it. setSize must
	// come before adjustLoginUILocation, which centres UIContainer using the applet size. Mouse
	// listeners are added as well as the action listeners for the hover and press look.
	try{
		Style.refreshStyle();
		m_Panels = new JPanel[]{getFirstPanel(),getSecondPanel()};
		setName("LoginGuide");
		setSize(getBGIconSize());
		setContentPane(getJAppletContentPane());
		m_CurrentPanelIndex = 0;
		adjustLoginUILocation();
		getJBtnHelp().addMouseListener(this);
		getJBtnNextStep().addMouseListener(this);
		getJBtnPreStep().addMouseListener(this);
		getJBtnAbout().addMouseListener(this);
	}catch(Throwable ivjExc){
		handleException(ivjExc);
	}
}
private LoginSessBean getLSB(){
	String accountCode = null;
	String dsName = null;
	String pk_corp = null;
	String corpCode = null;
	String workDate = null;
	String language = null;
	String userCode = null;
	String pwd = null;
	String userScreenWidth = null;
	String userScreenHeight = null;
	// With no account selected, the account code and data source name stay null in the bean.
	Account selAccount = getSecondPanel().getSelectedAccount();
	if(selAccount != null){
		accountCode = selAccount.getAccountCode();
		dsName = selAccount.getDataSourceName();
	}
	corpCode = getSecondPanel().getCorp().getUITextField().getText().trim();
	// Empty corp text, including whitespace only after trim, gives an empty pk_corp. Otherwise the
	// reference field's primary key is used.
	if(corpCode.equals("")){
		pk_corp = new String("");
	}else{
		pk_corp = getSecondPanel().getCorp().getRefPK();
	}
	// The chosen corp key is also published as the system property UserPKCorp.
	System.setProperty("UserPKCorp",pk_corp);
	language = nc.ui.ml.NCLangRes.getInstance().getCurrLanguage().getCode();
	workDate = getSecondPanel().getDate().getText();
	new UFDate(workDate);
	userCode = getFirstPanel().getTFUser().getText();
	// The password is turned from the field's char array into a String for the bean.
	pwd = new String(getFirstPanel().getJPFPassword().getPassword());
	userScreenWidth = getParameter("USER_WIDTH");
	userScreenHeight = getParameter("USER_HEIGHT");
	
	LoginSessBean lsb = new LoginSessBean();
	lsb.setAccountId(accountCode);
	lsb.setDataSourceName(dsName);
	lsb.setPk_corp(pk_corp);
	lsb.setCorpCode(corpCode);
	lsb.setWorkDate(workDate);		
	lsb.setLanguage(language);
	lsb.setUserCode(userCode);
	lsb.setPassword(pwd);
	// A width that parses sets the resolution flag to true, and a bad one sets it to false.
	if(userScreenWidth!=null){
		try{
			lsb.setUserScreenWidth(new Integer(userScreenWidth).intValue());
			lsb.setIsUserResolutionValid(true);
		}catch(NumberFormatException e){
			lsb.setIsUserResolutionValid(false);
		}		
	}
	// A height that parses does not set the flag, but a bad one clears it. So width "1024" with
	// height "abc" ends invalid, while a missing width leaves the flag at the bean's default.
	if(userScreenHeight!=null){
		try{
			lsb.setUserScreenHeight(new Integer(userScreenHeight).intValue());
		}catch(NumberFormatException e){
			lsb.setIsUserResolutionValid(false);
		}
	}
	return lsb;
}
/**
 * 从窗体外部启动应用程序。单独创建窗体以容纳此应用程序。
 * @param args 包含已命名的命令行参数。
 */
public static void main(java.lang.String[] args) {
	// Runs the applet outside a browser inside a JFrame. Beans.instantiate creates it by class
	// name, which also calls the applet's init.
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		Class iiCls = Class.forName("nc.ui.sm.loginui.LoginGuide");
		ClassLoader iiClsLoader = iiCls.getClassLoader();
		LoginGuide aLoginGuide;
		aLoginGuide = (LoginGuide) java.beans.Beans.instantiate(iiClsLoader, "nc.ui.sm.loginui.LoginGuide");
		frame.getContentPane().add("Center", aLoginGuide);
		frame.setSize(aLoginGuide.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// The frame is shown first so its insets are known, then enlarged by them so the content
		// area matches the applet's size.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("javax.swing.JApplet 的 main() 中发生异常");
		exception.printStackTrace(System.out);
	}
}
public void paint(Graphics g) {
	super.paint(g);
}
/**
 * 设置 LoginResultCode 特性值。
 * @param newLoginResultCode int
 */
private void setLoginResultCode(int newLoginResultCode) {
	m_loginResultCode = newLoginResultCode;
}
/**
 * 设置 LoginResultMessage 特性值。
 * @param msg java.lang.String
 */
private void setLoginResultMessage(String msg) {
	m_loginResultMessage = msg;
}
/**
 * 设置 LoginSessBean 特性值。
 * @param newLoginSessBean LoginSessBean
 */
private void setLoginSessBean(LoginSessBean newLoginSessBean) {
	m_LoginSessBean = newLoginSessBean;
}
public final void setStubToMySelf(AppletStub stub){
    // The stub must be an NCAppletStub; any other stub type throws ClassCastException before
    // super.setStub runs.
    this.mySelfAppletStub=(NCAppletStub)stub;
    super.setStub(stub);
}
private javax.swing.JPanel m_UIContainer = null;
private ILoginPretreatment pretreatement = null;
/**
 * 将登录界面容器居中放置于小程序中。
 */
private void adjustLoginUILocation() {
	// Centres UIContainer in the applet. The cast is applied to the absolute difference before the
	// integer halving. For an 800x600 applet and a 503x388 container: (800-503)=297, 297/2=148,
	// and (600-388)/2=106.
	Dimension appSize = getSize();
	Dimension loginUI = getUIContainer().getSize();
	int newX = (int)Math.abs(appSize.getWidth()-loginUI.getWidth())/2;
	int newY = (int)Math.abs(appSize.getHeight()-loginUI.getHeight())/2;
	getUIContainer().setLocation(newX,newY);
	System.out.println(appSize.getWidth()+"/"+appSize.getHeight());
	System.out.println(loginUI.getWidth()+"/"+loginUI.getHeight());
	System.out.println("containerlocation is "+newX+"/"+newY);
}
/**
 * Takes the larger of image size and computed size in each dimension. A 600x400 image with a
 * computed 503x388 gives 600x400, and a 400x300 image gives 503x388.
 */
private Dimension getBGIconSize() {
	int iconWidth = getLoginIcon().getIconWidth();
	int iconHeight = getLoginIcon().getIconHeight();
	int bgWidth = getLoginAppletWidth();
	int bgHeight = getLoginAppletHeight();
	int newHeight=0;
	int newWidth=0;
	newHeight = iconHeight<bgHeight?bgHeight:iconHeight;
	newWidth = iconWidth<bgWidth?bgWidth:iconWidth;
	System.out.println("icon "+iconWidth+"/"+iconHeight);
	System.out.println("bg "+bgWidth+"/"+bgHeight);
	return new Dimension(newWidth,newHeight);
}
/**
 * 按参数 pretreatmentClassName 加载登录预处理类，未配置或加载失败时使用默认实现。
 */
private ILoginPretreatment getLoginPretreatment() {
	// Resolved once. The class name comes from the NCAppletStub singleton's pretreatmentClassName
	// parameter. If it is blank, or loading or instantiating fails (printed),
	// DefaultLoginPretreatment is used.
	if(pretreatement == null){
		String loginPretreatementClassName = NCAppletStub.getInstance().getParameter("pretreatmentClassName");
		if(loginPretreatementClassName != null && loginPretreatementClassName.trim().length()>0){
			try{
				Class pretreatmentClass = Class.forName(loginPretreatementClassName);
				pretreatement = (ILoginPretreatment)pretreatmentClass.newInstance();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(pretreatement == null){
			pretreatement = new DefaultLoginPretreatment();
			System.out.println("使用默认的登录预处理");
		}
	}
	return pretreatement;
}
private javax.swing.JPanel getUIContainer() {
	if(m_UIContainer == null){
		m_UIContainer = new JPanel();
		m_UIContainer.setBounds(0,0,getLoginAppletWidth(),getLoginAppletHeight());
		System.out.println("init uicontainer");
		m_UIContainer.setName("UIContainer");
		m_UIContainer.setLayout(new BorderLayout());
		m_UIContainer.add(getJPanelBtns(),BorderLayout.SOUTH);
		m_UIContainer.add(getJPanelPages(),BorderLayout.CENTER);
		m_UIContainer.setOpaque(false);
	}
	return m_UIContainer;
	
}
/**
 * Runs the pretreatment on the bean. Any exception is printed and thrown again to the caller.
 */
private void loginPretreatment(LoginSessBean lsb) throws Exception{
	try{
		ILoginPretreatment pretreat = getLoginPretreatment();
		if(pretreat != null){
			pretreat.pretreatment(lsb);
		}
	}catch(Exception e){
		e.printStackTrace();
		throw e;
	}
}
/**
 * Hover border: white outer highlight and dark outer shadow, with the button's own background as
 * the inner tones. The background is read at call time, so callers set the background first.
 */
private Border getOverBorder(JButton btn){    
	return BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED,Color.white,btn.getBackground(),new Color(0x6d6d6d),btn.getBackground());
}
/**
 * Pressed border: the outer highlight and shadow colours are swapped compared with the hover
 * border, so the button looks pushed in.
 */
private Border getInBorder(JButton btn) {
	return BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED,new Color(0x6d6d6d),btn.getBackground(),Color.white,btn.getBackground());
}
/**
 * Resting border: the highlights use the background colour, so only the dark outer shadow edge
 * shows.
 */
private Border getInitalBorder(JButton btn) {
	return BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED,btn.getBackground(),btn.getBackground(),new Color(0x6d6d6d),btn.getBackground());
}
/**
 * 用户名为空时焦点置于用户名输入框，否则置于密码框。
 */
public void start() {
	// The name is trimmed, so a name of only spaces still puts the focus in the user field.
	if (getFirstPanel().getTFUser().getText().trim().equals("")){
		getFirstPanel().getTFUser().requestFocus();
	}else{
		getFirstPanel().getJPFPassword().requestFocus();
	}
}
public void keyPressed(KeyEvent e) {
}
public void keyReleased(KeyEvent e) {
}
public void keyTyped(KeyEvent e) {
}
/**
 * Hover: lighter grey background, then the raised border built from that new background.
 */
public void mouseEntered(MouseEvent e) {
	if(e.getSource() instanceof JButton){
		JButton btn = (JButton) e.getSource();
		btn.setBackground(new Color(0xc8c8c8));
		btn.setBorder(getOverBorder(btn));
	}
}
/**
 * 0xa5a5a5 equals the Color(165,165,165) the buttons are built with, so leaving restores the
 * resting look.
 */
public void mouseExited(MouseEvent e) {
	if(e.getSource() instanceof JButton){
		JButton btn = (JButton) e.getSource();
		btn.setBackground(new Color(0xa5a5a5));
		btn.setBorder(getInitalBorder(btn));
	}
}
/**
 * While pressed the base colour stays and the bevel is inverted.
 */
public void mousePressed(MouseEvent e) {
	if(e.getSource() instanceof JButton){
		JButton btn = (JButton) e.getSource();
		btn.setBackground(new Color(0xa5a5a5));
		btn.setBorder(getInBorder(btn));
	}
}
public void mouseClicked(MouseEvent e) {
}
/**
 * Release returns to the resting border even if the cursor is still over the button. The hover
 * look comes back only on the next mouseEntered.
 */
public void mouseReleased(MouseEvent e) {
	if(e.getSource() instanceof JButton){
		JButton btn = (JButton) e.getSource();
		btn.setBackground(new Color(0xa5a5a5));
		btn.setBorder(getInitalBorder(btn));
	}
}
}
