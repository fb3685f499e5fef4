/*
 * Runs a login applet that shows a background image and, centred over it, a container with a card
 * area (a single SecondPanel card) and a row of Help, Next and About buttons. All sizes come from
 * the USER_WIDTH and USER_HEIGHT applet parameters, which pick both the container size and the
 * background image. When Next is clicked, the selections in SecondPanel are collected into a
 * LoginSessBean and passed to LoginUIControl together with a servlet URL built from the SCHEME,
 * SERVER_IP, SERVER_PORT and CONTEXT_PATH parameters. On success it opens the desktop. Components
 * are created lazily by their getters and cached in fields, and the stub must be set before init
 * so that getParameter has a source.
 */
package nc.ui.sm.login2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.style.Style;
import nc.ui.sm.identityverify.DefaultLoginPretreatment;
import nc.ui.sm.identityverify.ILoginPretreatment;
import nc.ui.sm.login.AboutDialog2;
import nc.ui.sm.login.LoginResult;
import nc.ui.sm.login.LoginUIControl;
import nc.ui.sm.login.NCAppletStub;
import nc.vo.ml.Language;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.config.Account;
import nc.vo.sm.login.IControlConstant;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.IViewConstant;
import nc.vo.sm.login.LoginSessBean;

@SuppressWarnings("serial")
public class LoginUI extends nc.ui.sm.login.AbstractLoginApplet implements java.awt.event.ActionListener, java.awt.event.KeyListener, IControlConstant, IViewConstant {
  private JPanel ivjJAppletContentPane = null;
  private JButton ivjJBtnHelp = null;
  private JButton ivjJBtnPreStep = null;
  private JPanel ivjJPanelBtns = null;
  private JButton ivjJBtnAbout = null;
  private JButton ivjJBtnNextStep = null;
  /**
   * Index into m_Panels of the card currently shown. Next compares it with the last index to
   * decide when to log in.
   */
  private int m_CurrentPanelIndex = 0;

  // 本小程序的包装类。
  private NCAppletStub mySelfAppletStub;

  // 系统的URL地址。
  private java.net.URL m_url = null;

  // 登录结果的返回码，0：正常；-1：未知；非0：没有正常登录。
  private int m_loginResultCode = -1;
  // 登录提示消息
  private String m_loginResultMessage = null;
  // 本小程序的背景图片
  private JLabel m_iconLabel = null;

  // 本窗口的显示卡片布局
  private java.awt.CardLayout m_cardLayout = new java.awt.CardLayout();
  // 第二个界面，选择帐套
  private SecondPanel m_SecondPanel = null;
  /**
   * Runs during construction and creates the SecondPanel at that point. It depends on
   * m_SecondPanel being declared above: if that field's "= null" initializer ran after this line,
   * it would discard the panel held in this array.
   */
  private JPanel m_Panels[] = {
    getSecondPanel()
  };
  //将传往登陆界面后台的参数传进去
  public LoginSessBean m_LoginSessBean = null;
  private JPanel ivjJPanelPages = null;

   
  /**
   * 响应按钮的动作事件。
   * @param e java.awt.event.ActionEvent
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {
    Object o = e.getSource();
    // Each getter returns its cached button, so equals here compares the event source with the
    // same instance that registered this listener.
    if (o.equals(getJBtnAbout()))
      doActionBtnAbout();
    else if (o.equals(getJBtnHelp()))
      doActionBtnHelp();
    else if (o.equals(getJBtnNextStep()))
      doActionBtnNextStep();
    else if (o.equals(getJBtnPreStep()))
      doActionBtnPreStep();
  }

  /**
   * 执行“关于”按钮，显示关于本系统的NC公司信息
   */
  private void doActionBtnAbout() {
    // 初始化关于对话框
    AboutDialog2 dlg = new AboutDialog2(this);
    // AboutDialog2 is built with this applet as its owner.
    dlg.show();
  }

  /**
   * 执行“帮助”按钮，显示在线帮助网页
   */
  private void doActionBtnHelp() {
    String scheme = this.getParameter("SCHEME");
    String ip = this.getParameter("SERVER_IP");
    String port = this.getParameter("SERVER_PORT");
    String context = this.getParameter("CONTEXT_PATH");
    URL url = null;
    try {
      // CONTEXT_PATH is appended directly after the port, so it has to be empty or begin with a
      // slash to give a valid path.
      String prefix = scheme + "://" + ip + ":" + port + context;
      url = new URL(prefix + "/servlet/nc.bs.sm.login.LoginHelp");
    } catch (java.net.MalformedURLException e) {
      e.printStackTrace();
      nc.ui.pub.beans.MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000062")/*错误*/, NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000063")/*无法获取帮助信息的URL*/);
    }
    // "_blank" asks the browser to open the help page in a new window.
    getAppletContext().showDocument(url, "_blank");
  }

  /**
   * 执行“下一步”的操作
   */
  private void doActionBtnNextStep() {
    // Only the last card triggers the login. With the single card in m_Panels, index 0 is also the
    // last, so every Next click logs in. On success objs[0] is LOGIN_SUCCESS and objs[1] is the
    // session bean for the desktop; any other code is turned into a message.
    if (m_CurrentPanelIndex == getPanels().length - 1) {
      LoginSessBean lsb=getLsbInfo();
      try {
        JPanel parent = (JPanel) getParent();
        Object[] objs = LoginUIControl.getInstance().login(lsb, getSysURL());
        int resultCode = ((java.lang.Integer) objs[0]).intValue();
        if (resultCode == ILoginResult.LOGIN_SUCCESS) {
          // 启动桌面
            LoginUIControl.getInstance().showDesktop((LoginSessBean) objs[1]);
        } else 
          MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000215")/*提示*/, LoginResult.getLoginStrResult(resultCode));

      } catch (Exception e) {
          e.printStackTrace();
          MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000215")/*提示*/, e.getMessage());
      }

    }
  }

  /**
   * 执行“上一步”的操作
   */
  private void doActionBtnPreStep() {
    if (m_CurrentPanelIndex > 0) {
      m_CurrentPanelIndex--;
      // CardLayout.previous moves in the order cards were added to JPanelPages, so it stays in
      // step with the decremented index only while m_Panels lists the cards in that same order.
      m_cardLayout.previous(getJPanelPages());
      if (m_CurrentPanelIndex == 0)
        getJBtnPreStep().setEnabled(false);

      // Once the user is on any card other than the last, the button label changes back from the
      // login wording to the Next label.
      if (m_CurrentPanelIndex != getPanels().length - 1) {
        getJBtnNextStep().setText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000064")/*&Next >>*/);
      }

      // The button text and visible card have changed, so layout is recomputed.
      getJAppletContentPane().revalidate();
    }
  }

  /**
   * 获取小程序信息。
   * @return java.lang.String
   */
  @Override
public String getAppletInfo() {
    return "LoginGuide\n\n\u6b64\u5904\u63d2\u5165\u7c7b\u578b\u8bf4\u660e\u3002\n\u521b\u5efa\u65e5\u671f\uff1a(2003-7-24 16:17:33)\n@author\uff1aZhang San\n";
  }

  /**
   * 根据传进来的lsb计算本窗口的高度
   * @param lsb nc.vo.sm.login.LoginSessBean
   * @return int
   */
  private int getDesktopHeight(LoginSessBean lsb)
  {
    // 如果分辨率无效，也要返回登录窗口的默认高度
    if (lsb.isUserResolutionValid() == false)
      return 257 + 117 + 6 + 71;

    // The base is 257 + 117 + 6 = 380. For example, a 1024-high screen gives 850, 864 gives 690,
    // 768 gives 618, and any other height (600 included) gives 451.
    if (lsb.getUserScreenHeight() >= 1024)
      return 257 + 117 + 6 + 470;
    else if (lsb.getUserScreenHeight() == 864)
      return 257 + 117 + 6 + 310;
    else if (lsb.getUserScreenHeight() == 768)
      return 257 + 117 + 6 + 238;
    else if (lsb.getUserScreenHeight() == 600)
      return 257 + 117 + 6 + 71;
    else
      return 257 + 117 + 6 + 71;
  }

  /**
   * 根据传进来的lsb计算本窗口的宽度
   * @param lsb nc.vo.sm.login.LoginSessBean
   * @return int
   */
  private int getDesktopWidth(LoginSessBean lsb)
  {
    // 如果分辨率无效，也要返回登录窗口的默认宽度
    if (lsb.isUserResolutionValid() == false)
      return 780;

    // Only exact widths are matched below 1280. For example, 1280 or more gives 1250, 1152 gives
    // 1122, 1024 gives 1004, and 800 or an unlisted width such as 1100 gives 780.
    if (lsb.getUserScreenWidth() >= 1280)
      return 1250;
    else if (lsb.getUserScreenWidth() == 1152)
      return 1122;
    else if (lsb.getUserScreenWidth() == 1024)
      return 1004;
    else if (lsb.getUserScreenWidth() == 800)
      return 780;
    else
      return 780;
  }

  private JLabel getIconLabel() {
    if (m_iconLabel == null) {
      m_iconLabel = new JLabel();
      // The label takes the background size computed from both the icon and the applet, and keeps
      // the default location (0,0), so it fills the applet from its top-left corner.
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
  private JPanel getJAppletContentPane() {
    if (ivjJAppletContentPane == null) {
      try {
        ivjJAppletContentPane = new JPanel();
        ivjJAppletContentPane.setName("JAppletContentPane");
        // With a null layout, each child is placed by its own bounds: the UI container by
        // setBounds, and the icon label by its size at (0,0).
        ivjJAppletContentPane.setLayout(null);
        ivjJAppletContentPane.setOpaque(true);
        // The UI container is added before the icon label. Swing paints lower child indexes on
        // top, so the login controls are drawn above the background image.
        ivjJAppletContentPane.add(getUIContainer(), getUIContainer().getName());
        getJAppletContentPane().add(getIconLabel(), getIconLabel().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJAppletContentPane;
  }
  /**
   * 返回 JBtnAbout 特性值。
   * @return javax.swing.JButton
   */
  private JButton getJBtnAbout() {
    if (ivjJBtnAbout == null) {
      try {
        ivjJBtnAbout = new JButton();
        ivjJBtnAbout.setName("JBtnAbout");
        ivjJBtnAbout.setToolTipText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000065")/*关于*/);
        ivjJBtnAbout.setPreferredSize(new java.awt.Dimension(79, 22));
        ivjJBtnAbout.setText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000066")/*关于*/);
        ivjJBtnAbout.setMargin(new java.awt.Insets(2, 2, 2, 2));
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
  private JButton getJBtnHelp() {
    if (ivjJBtnHelp == null) {
      try {
        ivjJBtnHelp = new JButton();
        ivjJBtnHelp.setName("JBtnHelp");
        ivjJBtnHelp.setToolTipText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000067")/*在线帮助*/);
        ivjJBtnHelp.setPreferredSize(new java.awt.Dimension(71, 22));
        ivjJBtnHelp.setText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000068")/*帮助*/);
        ivjJBtnHelp.setMargin(new java.awt.Insets(2, 2, 2, 2));
        // The field is already assigned by this point, so this nested getter call returns the same
        // button and does not recurse.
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
  private JButton getJBtnNextStep() {
    if (ivjJBtnNextStep == null) {
      try {
        ivjJBtnNextStep = new JButton();
        ivjJBtnNextStep.setName("JBtnNextStep");
        ivjJBtnNextStep.setToolTipText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000069")/*跳转到下一个界面*/);
        ivjJBtnNextStep.setPreferredSize(new java.awt.Dimension(85, 22));
        ivjJBtnNextStep.setText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000070")/*跳转到下一个界面*/);
        ivjJBtnNextStep.setMargin(new java.awt.Insets(2, 2, 2, 2));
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
  private JButton getJBtnPreStep() {
    if (ivjJBtnPreStep == null) {
      try {
        ivjJBtnPreStep = new JButton();
        ivjJBtnPreStep.setName("JBtnPreStep");
        ivjJBtnPreStep.setToolTipText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000071")/*返回到前一个界面*/);
        ivjJBtnPreStep.setPreferredSize(new java.awt.Dimension(109, 22));
        ivjJBtnPreStep.setText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000072")/*<< &Previous*/);
        ivjJBtnPreStep.setMargin(new java.awt.Insets(2, 2, 2, 2));
        ivjJBtnPreStep.addActionListener(this);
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
  private JPanel getJPanelBtns() {
    if (ivjJPanelBtns == null) {
      try {
        ivjJPanelBtns = new JPanel();
        ivjJPanelBtns.setName("JPanelBtns");
        // The width of 0 has no effect because BorderLayout SOUTH stretches the panel across the
        // container. Only the 66-pixel height is used.
        ivjJPanelBtns.setPreferredSize(new java.awt.Dimension(0, 66));
        ivjJPanelBtns.setOpaque(false);
        ivjJPanelBtns.setLayout(new java.awt.FlowLayout());
        // FlowLayout keeps the order in which buttons are added, giving Help, Next, About from
        // left to right. The Previous button is not placed in this row.
        getJPanelBtns().add(getJBtnHelp(), getJBtnHelp().getName());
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
  private JPanel getJPanelPages() {
    if (ivjJPanelPages == null) {
      try {
        ivjJPanelPages = new JPanel();
        ivjJPanelPages.setName("JPanelPages");
        ivjJPanelPages.setOpaque(false);

        // The CardLayout field is shared, so doActionBtnPreStep can call previous() on this same
        // layout.
        ivjJPanelPages.setLayout(m_cardLayout);
        // 第二个界面，选择帐套
        ivjJPanelPages.add("1", getSecondPanel());

        // This size only applies until layout runs: the panel sits in BorderLayout CENTER of the
        // UI container, which resizes it.
        ivjJPanelPages.setSize(420, 257);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanelPages;
  }

  int getLoginAppletHeight() {
    String height = getParameter("USER_HEIGHT");
    if (height != null) {
      int nHeight = 0;
      try {
        // If the text is not an integer, the catch returns the default 329 (257 + 72).
        nHeight = (new Integer(height)).intValue();
      }
      catch (NumberFormatException e) {
        return 257 + 72;
      }
      // For example, "900" gives 519, "768" gives 388, and "600", "700" or a missing parameter
      // gives 329.
      if (nHeight >= 864)
        return 519;
      else if (nHeight == 768)
        return 388;
      else if (nHeight == 600)
        return 257 + 72;
      else
        return 257 + 72;
    }
    return 257 + 72;
  }

  int getLoginAppletWidth() {
    String width = getParameter("USER_WIDTH");
    if (width != null) {
      int nWidth = 0;
      try {
        nWidth = (new Integer(width)).intValue();
      }
      catch (NumberFormatException e) {
        return 350 + 77;
      }
      // For example, "1280" gives 672 and "1024" gives 503. An unlisted width such as "1100", a
      // non-number or a missing parameter gives the default 427 (350 + 77).
      if (nWidth >= 1152)
        return 672;
      else if (nWidth == 1024)
        return 503;
      else if (nWidth == 800)
        return 350 + 77;
    }
    return 350 + 77;
  }

  private ImageIcon getLoginIcon() {
    ImageIcon icon = null;
    // The image key follows the width from getLoginAppletWidth: 427 selects the base background,
    // 503 the 1024 variant, and 672 the 1152 variant.
    if (getLoginAppletWidth() == (350 + 77))
      icon = Style.getImage("登录.背景");
    else if (getLoginAppletWidth() == 503)
      icon = Style.getImage("登录.背景1024");
    else if (getLoginAppletWidth() >= 672)
      icon = Style.getImage("登录.背景1152");
    else
      icon = Style.getImage("登录.背景");
    return icon;
  }

  /**
   * 返回登录信息
   */
  private LoginSessBean getLoginSessBean() {
    return m_LoginSessBean;

  }

  /**
   * 获取主面板的组成面板
   * @return javax.swing.JPanel[]
   */
  private JPanel[] getPanels() {
    return m_Panels;
  }

  /**
   * 获取第二个页面面板，用来选择帐套等
   * @return nc.ui.sm.login2.SecondPanel
   */
  public SecondPanel getSecondPanel() {
    if (m_SecondPanel == null) {
      // setParenApplet hands the panel a reference back to this applet.
      m_SecondPanel = new SecondPanel();
      m_SecondPanel.setOpaque(false);
      m_SecondPanel.setParenApplet(this);

    }
    return m_SecondPanel;
  }

  /**
   * 得到操作主机URL
   */
  private java.net.URL getSysURL() {
    // The URL is cached after the first successful build. If building fails, null is returned and
    // the next call tries again.
    if (m_url == null) {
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
        m_url = new java.net.URL(sb.toString());
      } catch (java.net.MalformedURLException e) {
        e.printStackTrace();
        nc.ui.pub.beans.MessageDialog.showErrorDlg(this,
          NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000062")/*错误*/, NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000073")/*无法获取主机的URL！*/);
        return null;
      }
    }
    return m_url;
  }

  /**
   * Called whenever the part throws an exception.
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {
  }

  /**
   * 初始化小程序
   */
  @Override
public void init() {
    try {
      setName("LoginGuide");
      // The applet is sized to the background before centring, because adjustLoginUILocation reads
      // getSize.
      setSize(getBGIconSize());
      setContentPane(getJAppletContentPane());
      // The index is reset to 0 so that Next on the first card starts the login, with the Previous
      // button disabled to match.
      m_CurrentPanelIndex = 0;
      // 取背景位置
      getJAppletContentPane().add(getIconLabel(), getIconLabel().getName());

      getJBtnPreStep().setEnabled(false);
      // 单点登录：用户和密钥来自 jstarterservlet 按登记给出的参数
      getSecondPanel().setUserCode(getParameter("USER_CODE"));
      getSecondPanel().setPWD(getParameter("SSO_KEY"));
      // setUIData runs after the user code and key are set, so it can use them.
      getSecondPanel().setUIData();

      adjustLoginUILocation();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

  }

  /**
   * None of the three key callbacks does more than print its event name to standard output.
   */
  public void keyPressed(KeyEvent e) {
    System.out.println("keyPressed");
  }

  public void keyReleased(KeyEvent e) {
    System.out.println("keyReleased");
  }

  public void keyTyped(KeyEvent e) {
    System.out.println("keyTyped");
  }

  /**
   * 获取登录信息
   */
  private LoginSessBean getLsbInfo() {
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

    // 取帐套和数据源信息
    Account selAccount = getSecondPanel().getSelectedAccount();
    if (selAccount != null)
    {
      accountCode = selAccount.getAccountCode();
      dsName = selAccount.getDataSourceName();
    }

    // 取该用户登录公司的信息
    corpCode = getSecondPanel().getCorp().getText().trim();
    // An empty company code gives an empty pk_corp. Otherwise the key comes from the corp
    // reference field.
    if (corpCode.equals(""))
      pk_corp = new String("");
    else
      pk_corp = getSecondPanel().getCorp().getRefPK();
    { // 将pk_corp存入 System Property

      // The company key is stored process-wide as the UserPKCorp system property, where other code
      // in the same JVM can read it.
      java.lang.System.setProperty("UserPKCorp", pk_corp);
    }

    { // 取语言
      Language lang = (Language)getSecondPanel().getCBBLanguage().getSelectedItem();
      // The chosen language is applied to NCLangRes before login, so messages shown after this
      // point, including the error dialogs in doActionBtnNextStep, use that language.
      nc.ui.ml.NCLangRes.getInstance().setCurrLanguage(lang);
      language = lang.getCode();
    }

    // 取登录日期
    workDate = getSecondPanel().getDate().getText();
    UFDate uf = new UFDate(workDate);

    { // 取用户编码和密码
      userCode = getSecondPanel().getUserCode();
      pwd = getSecondPanel().getPWD();
    }

    { // 取用户分辨率
      // The same USER_WIDTH and USER_HEIGHT parameters that size the applet are passed on in the
      // session bean.
      userScreenWidth = getParameter("USER_WIDTH");
      userScreenHeight = getParameter("USER_HEIGHT");

    }

    LoginSessBean lsb = new LoginSessBean();
    lsb.setAccountId(accountCode);
    lsb.setDataSourceName(dsName);
    lsb.setPk_corp(pk_corp);
    lsb.setCorpCode(corpCode);
    lsb.setWorkDate(workDate);
    lsb.setLanguage(language);
    lsb.setUserCode(userCode);
    lsb.setPassword(pwd);

    // 设置返回的客户端分辨率
    // 如果分辨率有效，设置分辨率值
    if (userScreenWidth != null)
    {
      try
      {
        // A parsable width marks the resolution as valid. If USER_WIDTH is absent, the flag keeps
        // whatever value LoginSessBean starts with.
        lsb.setUserScreenWidth((new Integer(userScreenWidth)).intValue());
        lsb.setIsUserResolutionValid(true);
      } catch (NumberFormatException e)
      {
        lsb.setIsUserResolutionValid(false);
      }
    }
    // The height check runs after the width check, so a bad height clears a validity flag that a
    // good width just set. For example, with width "1024" and height "abc", the bean gets width
    // 1024 and is marked invalid.
    if (userScreenHeight != null)
      try
      {
        lsb.setUserScreenHeight((new Integer(userScreenHeight)).intValue());
      } catch (NumberFormatException e)
      {
        lsb.setIsUserResolutionValid(false);
      }

    return lsb;
  }

  /**
   * 启动程序的起点。
   * @param args java.lang.String[]
   */
  public static void main(String[] args) {
    // 本方法已废弃。
  }

  @Override
public void paint(Graphics g)
  {
    // Painting is left entirely to the applet superclass.
    super.paint(g);
  }
  /**
   * 设置登录结果返回码的特性。
   * @param newLoginResultCode int
   */
  private void setLoginResultCode(int newLoginResultCode) {
    m_loginResultCode = newLoginResultCode;
  }

  /**
   * 设置登录结果提示信息
   * @param msg String
   */
  private void setLoginResultMessage(String msg) {
    m_loginResultMessage = msg;
  }

  /**
   * 设置登录信息
   * @param newLoginSessBean nc.vo.sm.login.LoginSessBean
   */
  private void setLoginSessBean(LoginSessBean newLoginSessBean) {
    m_LoginSessBean = newLoginSessBean;
  }

  /**
   * 设置自身的AppletStub对象，并将其设置为自身的Stub对象（本行代码是必须的）。
   * @param stub java.applet.AppletStub
   */
  public final void setStubToMySelf(java.applet.AppletStub stub) {
    // The cast needs an NCAppletStub. Any other AppletStub type throws ClassCastException before
    // super.setStub is reached.
    mySelfAppletStub = (NCAppletStub)stub;

    // 必须为自己设置一个stub，否则无法调用getCodeBase()等方法
    super.setStub(stub);
  }

  private JPanel m_UIContainer = null;
  private ILoginPretreatment pretreatement = null;

  // 将登录界面容器居中放置
  private void adjustLoginUILocation() {
    Dimension appSize = this.getSize();
    Dimension loginUI = getUIContainer().getSize();

    // The cast applies to Math.abs, and integer division follows. For example, a 500x400 applet
    // with a 427x329 container gives (36, 35). Because of abs, a container wider than the applet
    // by 27 is still placed at x 13, not at a negative offset.
    int newX = (int) Math.abs(appSize.getWidth()  - loginUI.getWidth()) / 2;
    int newY = (int) Math.abs(appSize.getHeight() - loginUI.getHeight()) / 2;
    getUIContainer().setLocation(newX, newY);

    System.out.println(appSize.getWidth() + "/" + appSize.getHeight());
    System.out.println(loginUI.getWidth() + "/" + loginUI.getHeight());
    System.out.println("containerlocation is " + newX + "/" + newY);
  }

  private Dimension getBGIconSize() {
    int iconWidth = getLoginIcon().getIconWidth();
    int iconHeight = getLoginIcon().getIconHeight();

    int bgWidth = getLoginAppletWidth();
    int bgHeight = getLoginAppletHeight();

    // Each dimension takes the larger of the icon size and the parameter-based size. For example,
    // a 400x300 icon with a 427x329 target gives 427x329.
    int newHeight = iconHeight < bgHeight ? bgHeight : iconHeight;
    int newWidth = iconWidth < bgWidth ? bgWidth : iconWidth;

    System.out.println("icon " + iconWidth + "/" + iconHeight);
    System.out.println("bg " + bgWidth + "/" + bgHeight);

    return new Dimension(newWidth, newHeight);
  }

  // 按参数pretreatmentClassName加载登录预处理类，失败时使用默认实现
  private ILoginPretreatment getLoginPretreatment(){
    if(pretreatement == null){
      // The class name is read through the shared NCAppletStub instance rather than through this
      // applet's own getParameter.
      String loginPretreatementClassName = NCAppletStub.getInstance().getParameter("pretreatmentClassName");
      if(loginPretreatementClassName != null && loginPretreatementClassName.trim().length()>0){
        try {
          Class pretreatmentClass = Class.forName(loginPretreatementClassName);
          // newInstance needs a no-argument constructor. Any failure to load, construct or cast
          // the class is printed and caught, and the default implementation is then used.
          pretreatement = (ILoginPretreatment)pretreatmentClass.newInstance();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // The result is cached, so the class is loaded at most once. A failed load falls back to the
      // default once and keeps it.
      if(pretreatement == null){
        pretreatement = new DefaultLoginPretreatment();
        System.out.println("使用默认的登录预处理");
      }
    }
    return pretreatement;
  }

  private JPanel getUIContainer() {
    if (m_UIContainer == null) {
      m_UIContainer = new JPanel();
      // The container starts at (0,0) with the parameter-based size. adjustLoginUILocation later
      // moves it to the centre of the applet.
      m_UIContainer.setBounds(0,0,getLoginAppletWidth(),getLoginAppletHeight());
      System.out.println("init uicontainer");
      m_UIContainer.setName("UIContainer");
      m_UIContainer.setLayout(new BorderLayout());

      // In BorderLayout, the button row takes its preferred height at the bottom and the card
      // panel fills the rest.
      m_UIContainer.add(getJPanelBtns(), BorderLayout.SOUTH);
      m_UIContainer.add(getJPanelPages(), BorderLayout.CENTER);

      m_UIContainer.setOpaque(false);
    }

    return m_UIContainer;
  }

  private void loginPretreatment(LoginSessBean lsb) throws Exception{
    try {
      ILoginPretreatment pretreat = getLoginPretreatment();
      if(pretreat != null){
        pretreat.pretreatment(lsb);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The exception is printed here and then rethrown unchanged, so the caller still decides how
      // the login fails.
      throw e;
    }
  }


}
