/*
 * Builds a right-aligned strip of small icon-only buttons for a FramePanel and binds function keys
 * to system tools. The constructor creates the calendar and calculator actions and then runs init,
 * which builds each button lazily through its getter, adds them in a fixed order and registers the
 * key bindings. Every button comes from createButtonFromAction, which hands the shared FramePanel
 * to the button's action, so a click runs that action's own code. The command window and the
 * message sender are cached in ClientEnvironment under fixed keys and shared between panels.
 */
package nc.ui.pub;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.servlet.call.NCPreformanceFrame;
import nc.servlet.call.OutputControlData;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.calculator.UICalculator;
import nc.ui.pub.beans.calendar.UICalendar;
import nc.ui.pub.msg.MessageSendDlg;
import nc.ui.sm.sysfunc.action.CommandLineAction;
import nc.ui.sm.sysfunc.action.HelpAction;
import nc.ui.sm.sysfunc.action.HistoryAction;
import nc.ui.sm.sysfunc.action.MessageAction;
import nc.ui.sm.sysfunc.action.MultiLangSetupAction;
import nc.ui.sm.sysfunc.action.NCConsoleAction;
import nc.ui.sm.sysfunc.action.QuickLoginAction;
import nc.ui.sm.sysfunc.action.SysfuncAction;
import nc.ui.sm.sysfunc.action.UserPWDAction;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class FPSysBtnPanel extends JPanel{
    /**
     * The owning frame panel. It is passed to every button action through setFP and is the owner
     * of the calendar and calculator dialogs.
     */
    private FramePanel fp = null;
    private ShowCalculatorAction showCalculatorAction = null;
    private ShowCalendarAction showCalendarAction = null;
    protected ShowCalculatorAction getShowCalculatorAction(){
        return this.showCalculatorAction;
    }
    protected ShowCalendarAction getShowCalendarAction(){
        return this.showCalendarAction;
    }
    /**
     * These return the Action behind a lazily built button, so invoking it does the same as
     * clicking that button.
     */
    protected Action getShowCommandWindowAction(){
        return this.getBtnCmd().getAction();
    }
    protected Action getShowHelpAction(){
        return this.getBtnHelp().getAction();
    }
    protected Action getShowMessageSenderAction(){
        return this.getBtnMsg().getAction();
    }
    public FPSysBtnPanel(FramePanel fp) {
        super();
        this.fp = fp;
        this.showCalculatorAction = new ShowCalculatorAction();
        this.showCalendarAction = new ShowCalendarAction();
        init();
    }
    private class ShowCalendarAction extends AbstractAction{
        /**
         * showModal blocks until the user closes the calendar, so destroy runs only after it is
         * dismissed. A new calendar is built on every trigger.
         */
        public void actionPerformed(ActionEvent e) {
            UICalendar calendar = new UICalendar(fp);
            calendar.showModal();
            calendar.destroy();
        }
    }
    private class ShowCalculatorAction extends AbstractAction{
        /**
         * Same pattern as the calendar: a fresh modal calculator each time, destroyed once it is
         * closed.
         */
        public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
            UICalculator calculator = new UICalculator(fp);
            calculator.showModal();
            calculator.destroy();
        }
    }
    /**
     * Created on the first call to getErrorHistroy and reused after that.
     */
    private ErrorHistroyDlg m_errorHistroy = null;
    /**
     * Each button field stays null until its getter first runs. If the build throws, the field is
     * left null or partly set up, and the next call retries only if it is still null.
     */
    private JButton m_btnQuickLogin = null;
    private JButton ivjBtnHistory;
    private JButton ivjBtnMsg;
    private JButton ivjBtnCmd;
    private JButton ivjBtnPassword;
    private JButton ivjBtnHelp;
    private  JButton BtnDefineRes = null;
    private JButton ivjBtnConsole = null;
protected void btnHelp_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
   
    ClientEnvironment ce=ClientEnvironment.getInstance();
    JApplet app=ClientEnvironment.getInstance().getDesktopApplet();
    String  scheme=app.getParameter("SCHEME");
    String  ip=app.getParameter("SERVER_IP");
    String  port=app.getParameter("SERVER_PORT");
    String contextPath = app.getParameter("CONTEXT_PATH");
    StringBuffer sb=new StringBuffer();
    sb.append(scheme);
    sb.append("://");    
    sb.append(ip);
    sb.append(":");    
    sb.append(port);    
    sb.append(contextPath);    
    // USER and ACCOUNT_ADM get the per-module help page with the module code, help file name,
    // data source and language. SYSTEM_ADM gets the system help page with language only. Any
    // other type gets the bare help page.
    if(ce.getUserType()==ClientEnvironment.USER||ce.getUserType()==ClientEnvironment.ACCOUNT_ADM){
        // Example: module code M with help file h.htm gives
        // .../helpmain.jsp?flag=M&filename=h.htm&datasource=D&langcode=L. If the registry query
        // fails or finds nothing, filename is left empty. Datasource and langcode are still
        // appended, because the brace after the help-name check closes the funcs test.
        sb.append("/helpmain.jsp?flag=");
    	sb.append(fp.getModuleCode());
        sb.append("&filename=");
    	
    	FuncRegisterVO[] funcs=null;
		// An exception from the query is printed and swallowed, which leaves funcs null.
		try {
			funcs = SFServiceFacility.getFuncRegisterQueryService().queryByFunCode(fp.getModuleCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
    	if(funcs!=null&&funcs.length>0){
	    	// Only the first registered function's help name is used, and it is trimmed.
	    	if(funcs[0].getHelpName()!=null)
	    		sb.append(funcs[0].getHelpName().trim());
	    	}
    	   
    	    sb.append("&datasource=");
    	    // This comes from a JVM system property, not from the applet parameters.
    	    sb.append(System.getProperty("UserDataSource"));
			sb.append("&langcode=");
			sb.append(ClientEnvironment.getInstance().getLanguage());
    }    
    else if(ce.getUserType()==ClientEnvironment.SYSTEM_ADM){
        sb.append("/syshelpmain.jsp?langcode=");
        sb.append(ClientEnvironment.getInstance().getLanguage());
    }
    else{
        sb.append("/helpmain.jsp");
    }
    // Only a malformed URL is caught. It is reported in an error dialog whose texts come from the
    // smcomm resource bundle.
    try {
        URL url=new URL(sb.toString());
        ClientEnvironment.getInstance().getDesktopApplet().getAppletContext().showDocument(url,"_blank");
    }
    catch(MalformedURLException e) {
        e.printStackTrace();
        MessageDialog.showErrorDlg(this,
                                   NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019") ,
                                   NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000062") );
    }
}
/**
 * init does not add this button to the panel. It only supplies the action used by the F12 binding
 * and by getShowCommandWindowAction.
 */
private JButton getBtnCmd() {
    if(ivjBtnCmd == null) {
        try {
            ivjBtnCmd = createButtonFromAction(new CommandLineAction());
            ivjBtnCmd.setName("BtnCmd");
            ivjBtnCmd.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000063") );
        }
        catch(Throwable th) {
            th.printStackTrace();
        }
    }
    return ivjBtnCmd;
}
JButton getBtnQuickLogin() {
    if(m_btnQuickLogin == null) {
        try {
            m_btnQuickLogin = createButtonFromAction(new QuickLoginAction());
            m_btnQuickLogin.setName("BtnQuickLogin");
            m_btnQuickLogin.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000213") );
        }
        catch(Throwable th) {
            th.printStackTrace();
        }
    }
    return m_btnQuickLogin;
}
private JButton getBtnHelp() {
    if(ivjBtnHelp == null) {
        try {
            ivjBtnHelp = createButtonFromAction(new HelpAction());
            ivjBtnHelp.setName("BtnHelp");
            ivjBtnHelp.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000064") );
        }
        catch(Throwable th) {
            th.printStackTrace();
        }
    }
    return ivjBtnHelp;
}
JButton getBtnHistory() {
    if(ivjBtnHistory == null) {
        try {
            ivjBtnHistory = createButtonFromAction(new HistoryAction());
            ivjBtnHistory.setName("BtnHistory");
            ivjBtnHistory.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000065") );
        }
        catch(Throwable th) {
            th.printStackTrace();
        }
    }
    return ivjBtnHistory;
}
private JButton getBtnMsg() {
    if(ivjBtnMsg == null) {
        try {
            ivjBtnMsg = createButtonFromAction(new MessageAction());
            ivjBtnMsg.setName("BtnMsg");
            ivjBtnMsg.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000067") );
        }
        catch(Throwable th) {
            th.printStackTrace();
        }
    }
    return ivjBtnMsg;
}
private JButton getBtnPassword() {
    if(ivjBtnPassword == null) {
        try {
            ivjBtnPassword = createButtonFromAction(new UserPWDAction());
            ivjBtnPassword.setName("BtnPassword");
            ivjBtnPassword.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000068"));
        }
        catch(Throwable th) {
            th.printStackTrace();
        }
    }
    return ivjBtnPassword;
}
public ErrorHistroyDlg getErrorHistroy() {
    if(m_errorHistroy == null)
        m_errorHistroy = new ErrorHistroyDlg(this);
    return m_errorHistroy;
}
/**
 * Order matters. Buttons are added left to right and right-aligned by the FlowLayout, with 6 px
 * horizontal and 4 px vertical gaps. The preferred size is read from the layout only after every
 * add. Any throwable, such as a null button from a getter, is printed and ends init at that step,
 * so the later buttons and bindings are skipped.
 */
private void init() {
    try {
        setOpaque(false);
        FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT, 6, 4);
        setLayout(flowLayout);
        ClientEnvironment ce = ClientEnvironment.getInstance();
        // Each getter is called twice here. The lazy field makes both calls return the same
        // button, and that button's name becomes the layout constraint.
        add(this.getBtnConsole(), this.getBtnConsole().getName());
        add(getBtnHistory(), getBtnHistory().getName());
        // The message and resource-definition buttons appear only for the USER and ACCOUNT_ADM
        // user types. Other types get console, history, help and quick login.
        if(ce.getUserType() == ClientEnvironment.USER||ce.getUserType() == ClientEnvironment.ACCOUNT_ADM)
            add(getBtnMsg(), getBtnMsg().getName());
        if(ce.getUserType() == ClientEnvironment.USER||ce.getUserType() == ClientEnvironment.ACCOUNT_ADM)
            add(getBtnDefineRes(), getBtnDefineRes().getName());
        
        add(getBtnHelp(), getBtnHelp().getName());
        add(getBtnQuickLogin(), getBtnQuickLogin().getName());
        initKeyMap();
        initColorAndStyle();
		// Example: four 21 by 21 buttons give 4*21 + 3*6 + 2*6 = 114 px wide and 21 + 2*4 = 29 px
		// high. Setting it explicitly means the preferred size no longer follows later changes to
		// the children.
		Dimension d = flowLayout.preferredLayoutSize(this);
		setPreferredSize(new Dimension(d.width, d.height));
		
    }
    catch(Throwable th) {
        th.printStackTrace();
    }
}
private void initColorAndStyle() {

}
private void initKeyMap() {
   
    // F1, F8, F9 and F11 are bound on this panel with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they
    // fire only while focus is inside this panel. F1 and F11 reuse the help and message button
    // actions, while F8 and F9 get fresh calendar and calculator actions.
    InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actionMap = getActionMap();
    inputMap.put(KeyStroke.getKeyStroke("F1"), "showhelp");
    actionMap.put("showhelp", getBtnHelp().getAction());
    inputMap.put(KeyStroke.getKeyStroke("F8"), "showcalendar");
    actionMap.put("showcalendar", new ShowCalendarAction());

    inputMap.put(KeyStroke.getKeyStroke("F9"), "showcalculator");
    actionMap.put("showcalculator", new ShowCalculatorAction());
    inputMap.put(KeyStroke.getKeyStroke("F11"), "showMessageSender");
    actionMap.put("showMessageSender", getBtnMsg().getAction());
        
    // F12 goes on the root pane so it fires anywhere in the window. When this runs from the
    // constructor, the panel has no parent yet, getRootPane returns null and this binding is
    // skipped.
    if(getRootPane() != null) {
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F12"), "showCommandWindow");
        getRootPane().getActionMap().put("showCommandWindow", getBtnCmd().getAction());
    }
}
/**
 * Makes keyboard focus traversal cycle among this panel's children instead of moving on to the
 * rest of the window.
 */
public boolean isFocusCycleRoot() {
    return true;
}
/**
 * One CommandWindow is stored in ClientEnvironment and shared, and each call re-parents it to this
 * panel. It is placed 195 px left of and 5 px above the command button's screen position, at 200
 * by 100. A button at x=800 gives x=605, so the window's right edge lands at 805.
 */
protected void showCommandWindow() {
    ClientEnvironment ce = ClientEnvironment.getInstance();
    CommandWindow cw = (CommandWindow)ce.getValue("nc.ui.pub.FramePanel.COMMAND_WINDOW");
    if(cw == null) {
        cw = new CommandWindow();
        ce.putValue("nc.ui.pub.FramePanel.COMMAND_WINDOW", cw);
    }    
    Point btnP = getBtnCmd().getLocationOnScreen();
    cw.setBounds(btnP.x - 195, btnP.y - 5, 200, 100);
    cw.setOpaque(false);
    cw.setParent(this);
    cw.showModel();
}
/**
 * The dialog is cached in ClientEnvironment. The corporation key, the user key and the title are
 * set only when it is first created, and its owner stays the panel that created it.
 */
protected void showMessageSender() {
    ClientEnvironment ce = ClientEnvironment.getInstance();
    MessageSendDlg dlg = (MessageSendDlg)ce.getValue("nc.ui.pub.FramePanel.MESSAGE_SENDER");
    if(dlg == null) {
        dlg = new MessageSendDlg(this);
        dlg.setPkCorp(ce.getCorporation().getPrimaryKey());
        dlg.setUserCode(ce.getUser().getPrimaryKey());
        ce.putValue("nc.ui.pub.FramePanel.MESSAGE_SENDER", dlg);
        dlg.setTitle(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000074"));
    }
    dlg.showDialog();
}
javax.swing.JButton getBtnDefineRes() {
	if (BtnDefineRes==null){
	    try {
	    	BtnDefineRes=createButtonFromAction(new MultiLangSetupAction());
	    	BtnDefineRes.setName("BtnDefineRes");
	    	BtnDefineRes.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000263"));
	    }
	    catch(Throwable th) {
	        th.printStackTrace();
	    }
	}
	return BtnDefineRes;
}
JButton getBtnConsole() {
    if (ivjBtnConsole==null){
	    try {
	    	ivjBtnConsole=createButtonFromAction(new NCConsoleAction());
	    	ivjBtnConsole.setName("BtnConsole");
	    	ivjBtnConsole.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000075"));
	    }
	    catch(Throwable th) {
	        th.printStackTrace();
	    }
	}
    return ivjBtnConsole;
}
/**
 * setFP comes first so the action already holds the frame panel. JButton(Action) copies the
 * action's name as text, which is then cleared to leave an icon-only 21 px square. The pressed
 * icon equals the normal one, and the rollover icon comes from the action's rolloverIcon value.
 * setRequestFocusEnabled(false) stops a mouse click from taking focus away from the focused
 * component.
 */
private JButton createButtonFromAction(SysfuncAction action) {
	action.setFP(fp);
    JButton btn = new JButton(action);
    btn.setOpaque(false);
    btn.setBorder(new EmptyBorder(0, 0, 0, 0));
    btn.setPreferredSize(new Dimension(21, 21));
    btn.setMargin(new Insets(0, 0, 0, 0));
    btn.setRequestFocusEnabled(false);
    btn.setFocusPainted(false);
    btn.setContentAreaFilled(false);
    btn.setRolloverEnabled(true);
    btn.setCursor(new Cursor(Cursor.HAND_CURSOR));
    btn.setText("");
    btn.setIcon((Icon)action.getValue(Action.SMALL_ICON));
    btn.setRolloverIcon((Icon)action.getValue("rolloverIcon"));
    btn.setPressedIcon((Icon)action.getValue(Action.SMALL_ICON));
    return btn;
}
/**
 * Does nothing in debug mode. Otherwise it sets the shared output control's on-server flag to
 * false and then shows the shared performance frame.
 */
public void showConsole() {
	if(!ClientEnvironment.getInstance().isInDebug()){
		OutputControlData.getShareInstance().setOnServer(false);
		NCPreformanceFrame.getShareNCPreformanceFrame().show();
	}
}
}
