/*
 * Hosts one business panel (a ToftPanel) inside a FramePanel, running either as an applet or,
 * through main, inside a plain AWT frame. init reads server.properties to set up code sync and the
 * service lookup and dispatch URLs. It then fills the shared ClientEnvironment, either from the
 * LoginClass settings or from fixed sample values. Next it loads the class named by getModule by
 * reflection and adds the panel only when checkPrerequisite returns null. loadModule later swaps
 * in other panels, keeping built FramePanels in panelHash. The applet listens to its own key
 * events and routes them to the current panel, the frame panel, a help page, a calendar or a
 * calculator.
 */
package nc.ui.pub;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.codesync.client.LocalPackageVIDCache;
import nc.bs.framework.common.RuntimeEnv;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIApplet;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.calculator.UICalculator;
import nc.ui.pub.developtool.ILoadModule;
import nc.ui.pub.developtool.LoginClass;
import nc.ui.pub.style.Style;
import nc.ui.uap.sf.SFServiceHelper;
import nc.vo.bd.CorpVO;
import nc.vo.logging.Debug;
import nc.vo.ml.Language;
import nc.vo.pub.lang.UFDate;

public class MainApplet extends UIApplet implements KeyListener, ILoadModule {
    
    /**
     * Maps a module class name to the FramePanel built for it. An entry is stored only after that
     * panel passed checkPrerequisite, so a cache hit in loadModule never rebuilds or re-checks the
     * panel.
     */
    private HashMap panelHash = new HashMap();

    /**
     * After this, the next loadModule for any module builds a new panel instance. The FramePanel
     * now on screen stays in the content pane until another load replaces it.
     */
    public void clearPanelHash(){
    	panelHash.clear();
    }
    
    /**
     * The module class through the code-sync class loader (System property "nc.classLoader", set by
     * initCodeSyncParams), which downloads the classes the client lacks from the server.
     */
    private static Class loadModuleClass(String module) throws ClassNotFoundException {
        ClassLoader loader = (ClassLoader) System.getProperties().get("nc.classLoader");
        return loader == null ? Class.forName(module) : Class.forName(module, true, loader);
    }

    //运行一个独立应用程序
    private void runApplicationModule(String module){
	    // Each of the four reflective failures is printed and swallowed, so the caller gets no
	    // signal. An exception thrown inside main arrives wrapped in InvocationTargetException.
	    try {
	          Class c = loadModuleClass(module);
	          Method m = c.getMethod("main", new Class[] { String[].class });
	          // main is static, so the target is null; main receives an empty String[].
	          m.invoke(null, new Object[] { new String[0] });
	    } catch (IllegalAccessException e) {
	         e.printStackTrace();
	    } catch (ClassNotFoundException e) {
	         e.printStackTrace();
	    } catch (NoSuchMethodException e) {
	         e.printStackTrace();
	    } catch (InvocationTargetException e) {
	         e.printStackTrace();
	    }
    }
    
	/**
	 * Any runType other than 0 loads module as a ToftPanel: the current FramePanel is taken off
	 * screen, then a cached one is reused or a new one is built, checked and added. The applet's
	 * key listener is re-registered at the end.
	 */
	public void loadModule(String module,int runType) {
		if(module==null)
			return;
		Debug.debug("Loading UI ToftPanel: " + module);	
		// runType 0 runs the class's static main and does not load the class as a ToftPanel.
		if(runType==0) {
			this.runApplicationModule(module);
			return;
		}
		// the function chosen at login goes with each new frame panel
		nc.vo.sm.funcreg.FuncRegisterVO frvo = getFramePanel().getFuncRegisterVO();
		if (framePanel != null) {
			getContentPane().remove(getFramePanel());
			getFramePanel().setVisible(false);
		}
		// Clearing the field makes the getFramePanel calls below create a fresh FramePanel on a
		// cache miss. The old panel, if it was cached, still lives in panelHash.
		framePanel = null;
		// A cache hit reuses the whole FramePanel built earlier for this module, and m_toftPanel
		// is pointed back at that module's panel.
		framePanel = (FramePanel) panelHash.get(module);
		if (framePanel != null)
			m_toftPanel = framePanel.getToftPanel();
		if (framePanel == null) {
			getFramePanel().setApplet(this);
			getFramePanel().setModuleCode(getModuleCode());
			getFramePanel().setFuncRegisterVO(frvo);
			Class moduleClass=null;
			try {
				moduleClass=loadModuleClass(module);
				Constructor cs=null;
				//参数化构造
				try{
					// A public constructor taking the FramePanel is preferred. Only
					// NoSuchMethodException falls back to the no-argument constructor; every other
					// failure, including a failed cast to ToftPanel, reaches the outer catch.
					cs=moduleClass.getConstructor(new Class[] {FramePanel.class});
					m_toftPanel=(ToftPanel)cs.newInstance(new Object[]{getFramePanel()});
				}catch(java.lang.NoSuchMethodException e){
					//通过无参构造创建
					m_toftPanel =(ToftPanel) moduleClass.newInstance();
				}
				
			} catch (Exception e) {
				// A failed load prints the trace and stops here; no panel is added.
				e.printStackTrace();
				return;
			}
			// Runs before the prerequisite check, so the panel's status hint shows even when the
			// check fails.
			setFPStatus(m_toftPanel);
			String msg = m_toftPanel.checkPrerequisite();
			if (msg == null) {
				// The order matters: the panel joins the frame first, then hot keys are set, the
				// module name is taken from its title, and menus are built before postInit.
				getFramePanel().addClientPanel(m_toftPanel);
				m_toftPanel.initHotkeys();
				setModuleName(m_toftPanel.getTitle());
				m_toftPanel.setMenuAndTilte();
				m_toftPanel.postInit();
			} else {
				// When checkPrerequisite returns a message the panel is not added and the
				// FramePanel is not cached under this module name.
				nc.ui.pub.beans.MessageDialog.showErrorDlg(this,"条件检验错误", msg);
			}
			if (msg == null)
				panelHash.put(module, getFramePanel());
		}
		// Runs on both success and prerequisite failure. A frame that failed the check is shown
		// but not cached, so the same module is rebuilt on its next load.
		getContentPane().add(getFramePanel(), BorderLayout.CENTER);
		getFramePanel().setVisible(true);
		validate();
		// Removing before adding keeps exactly one registration of this applet as its own key
		// listener, however many modules are loaded.
		this.removeKeyListener(this);
		this.addKeyListener(this);
	
	}
    //UI端环境变量
	private ClientEnvironment m_ceSingleton = null;
	
	/**
	 * These hold applet parameters read lazily by their getters; a setter's value wins over the
	 * parameter. While a parameter is absent the getter returns null and reads it again on each
	 * call.
	 */
	private String m_strUser = null;
	private String m_strDate = null;
	private String m_strModule = null;
	private String m_strUnit = null;
/**
 * @return java.lang.String
 */
public java.lang.String getAppletInfo() {
	return "MainApplet\n\n"
		+ "@author 李明远\n"
		+ "@version (00-5-31 11:21:50)\n"
		+ "@see\n";
}
/**
 * @return nc.ui.pub.ClientEnvironment
 */
public ClientEnvironment getClientEnvironment() {
	// handleException goes through here. initClientEnvironment assigns m_ceSingleton before any
	// step that can fail, so a failure during initialisation does not recurse back into it.
	if (m_ceSingleton == null)
		initClientEnvironment();

	return m_ceSingleton;
}
/**
 * @return java.lang.String
 */
public java.lang.String getDate() {
	if (m_strDate == null)
		m_strDate = getParameter("DATE");
	return m_strDate;
}

/**
 *  Gets the module attribute of the MainApplet object
 *
 * @return The module value
 */
public java.lang.String getModule() {
	if (m_strModule == null)
		m_strModule = getParameter("MODULE");
	return m_strModule;
}
/**
 * @return java.lang.String
 */
public java.lang.String getUser() {
	if (m_strUser == null)
		m_strUser = getParameter("USER");
	return m_strUser;
}
/**
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	getClientEnvironment().handleException(exception);
}
/**
 * 从server.properties初始化代码同步参数
 */
private static void initCodeSyncParams() {
    // Reads server.properties through the class loader of MWFrameworkEmbed. Only IOException is
    // caught here; any other exception propagates to init's catch.
    Debug.debug("Init CodeSynchronizer ...");
    Properties properties = new Properties();
    InputStream serverPropIS = nc.ui.sm.login.MWFrameworkEmbed.class.getClassLoader().getResourceAsStream("server.properties");
    try{
        properties.load(serverPropIS);
        String codesyncServletURL = properties.getProperty("codesyncServletURL");
        
	// The same server id gives both the base URL host and the cache subdirectory name.
	String serverid = "localhost";
        ServiceConfig.setCodeSyncServletURL(codesyncServletURL);
        ServiceConfig.setBaseHttpURL("http://" + serverid + ":" + System.getProperty("client.port", "80"));
        
        //Set the code sync Strategy
        String syncStrategy = properties.getProperty("SyncStrategy");
        // The optimistic strategy 0 is chosen only for "optimistic" in any letter case; any other
        // value, including a missing property, selects 1.
        if ("optimistic".equalsIgnoreCase(syncStrategy)){
            ServiceConfig.setSyncStrategy(0);
        }else{
            ServiceConfig.setSyncStrategy(1);
        }
        
        // init sets client.code.dir before calling this, falling back to user.home.
        String userHome = System.getProperty("client.code.dir");
        File ncCodeCacheDirectory = new File(userHome + ServiceConfig.getFileSeparator() + "NC_CODECACHE");
    
        if (!ncCodeCacheDirectory.exists()) {
            // mkdir creates only the last directory level, and its boolean result is not checked.
            ncCodeCacheDirectory.mkdir();
        }
    
        StringBuffer fileBase = new StringBuffer();
        fileBase.append(userHome);
        fileBase.append(ServiceConfig.getFileSeparator());
        fileBase.append("NC_CODECACHE");
        fileBase.append(ServiceConfig.getFileSeparator());
        fileBase.append(serverid.replace(':', '_').replace('.', '_'));
        
        //Set the FileBase Address.
        ServiceConfig.setFileBase(fileBase.toString());
        Debug.debug("The CodeSync URL is: "+ServiceConfig.getBaseHttpURL() +
			ServiceConfig.getCodeSyncServletURL());
        LocalPackageVIDCache.getInstance().initPackageVIDCache(
				ServiceConfig.getBaseHttpURL()
				+ ServiceConfig.getCodeSyncServletURL());
    }catch(IOException ex){
	System.out.println("The exception is: " + ex.toString());
    }
    Debug.debug("Init CodeSynchronizer Finished");
}

/**
 * 初始化服务查找与调度的URL
 */
public static void loadInvokeProxy() {
    // Builds the lookup and dispatch URLs from ServiceConfig.getBaseHttpURL, so it must run after
    // initCodeSyncParams has set that base. It also marks the runtime as client side.
    Debug.debug("Init InvokeProxy ...");
    RuntimeEnv.getInstance().setRunningInServer(false);
    Properties properties = new Properties();
    InputStream serverPropIS = nc.ui.sm.login.MWFrameworkEmbed.class.getClassLoader().getResourceAsStream("server.properties");
    String serviceLookuperURL;
    String serviceDispatcherURL;

    try{
        properties.load(serverPropIS);
        RuntimeEnv.getInstance().setProperty("CLIENT_COMMUNICATOR", properties.getProperty("CLIENT_COMMUNICATOR"));
        // A missing property is joined as the text "null", so the URL is still stored.
        serviceLookuperURL = ServiceConfig.getBaseHttpURL() + properties.getProperty("SERVICELOOKUP_URL");
        serviceDispatcherURL = ServiceConfig.getBaseHttpURL() + properties.getProperty("SERVICEDISPATCH_URL");
        Debug.debug("The ServiceLookuper URL is " + serviceDispatcherURL);
        RuntimeEnv.getInstance().setProperty("SERVICELOOKUP_URL", serviceLookuperURL);
        RuntimeEnv.getInstance().setProperty("SERVICEDISPATCH_URL", serviceDispatcherURL);
        serverPropIS.close();
    }catch(Exception e){
	e.printStackTrace();
    }
    Debug.debug("Init InvokeProxy Finished");
}


/**
 * The order matters: client.code.dir, then code sync, then the invoke proxy, then the look and
 * feel, then the client environment. The module panel is built last.
 */
public void init() {
	try {
		// Set before code sync; without a client.code.dir setting the client code directory is the user's home.
		System.setProperty("client.code.dir", System.getProperty("client.code.dir", System.getProperty("user.home")));
        initCodeSyncParams();
        loadInvokeProxy();
        UIManager.setLookAndFeel(new javax.swing.plaf.metal.MetalLookAndFeel());
        // The servlet call address is fixed to localhost on port 80, whatever the code sync
        // settings say.
        System.setProperty("SERVLET_CALL_URL", "http://localhost:80/nc/servlet/nc.servlet.call.ServletCall");

		// In debug mode this may call setModule with the LoginClass class name. That value then
		// wins over the MODULE parameter, because getModule reads the parameter only while
		// m_strModule is null.
		initClientEnvironment();
		initUI();
		setName("MainApplet");
		// main sizes its frame from this size.
		setSize(792, 546);

		nc.ui.pub.beans.UIPanel panelContent = new nc.ui.pub.beans.UIPanel(new BorderLayout());
		// Replaces the content pane, so loadModule's getContentPane().add/remove later work on
		// this BorderLayout UIPanel.
		setContentPane(panelContent);
		panelContent.add(getFramePanel(), BorderLayout.CENTER);
		getFramePanel().setApplet(this);
		getFramePanel().setModuleCode(getModuleCode());
                Class moduleClass=null;
                String module=this.getModule();
		// A null module name makes the load throw, which ends in handleException. The key listener
		// and the develop menu below are still installed.
		moduleClass =loadModuleClass(module);
				Constructor cs=null;
 				//参数化构造
				try{
					cs=moduleClass.getConstructor(new Class[] {FramePanel.class});
					m_toftPanel=(ToftPanel)cs.newInstance(new Object[]{getFramePanel()});
				}catch(java.lang.NoSuchMethodException e){
					//通过无参构造创建
					m_toftPanel =(ToftPanel) moduleClass.newInstance();
				}		
                        // SERVER_PORT becomes "3000" when the AT_SERVER_PORT parameter is absent.
                        String serverport=getParameter("AT_SERVER_PORT");
                        if (serverport!=null)
                           System.setProperty("SERVER_PORT", serverport );
                        else
                           System.setProperty("SERVER_PORT", "3000" );
			// The same steps as loadModule, except that this first panel is never put in
			// panelHash; a later loadModule of the same name builds a new instance.
			setFPStatus(m_toftPanel);

                        String msg = m_toftPanel.checkPrerequisite();
			if (msg == null) {
				getFramePanel().addClientPanel(m_toftPanel);
				m_toftPanel.initHotkeys();
				setModuleName(m_toftPanel.getTitle());
				//设置菜单
				m_toftPanel.setMenuAndTilte();
				m_toftPanel.postInit();
			}
			else
			{
				nc.ui.pub.beans.MessageDialog.showErrorDlg(this,"条件检验错误", msg);
			}

	}
	catch (Throwable ivjExc){
		// Any Throwable from the setup above, including reflective and cast failures, goes to the
		// client environment's handler.
		handleException(ivjExc);
	}
	//监听热键
	this.removeKeyListener(this);
	this.addKeyListener(this);
	// Runs after the panel setup, even when that setup failed.
	nc.ui.pub.developtool.DevelopMenuPanel devopPanel=new nc.ui.pub.developtool.DevelopMenuPanel();
	devopPanel.ShowPanel("",this);
}

/**
 * Registers this applet as the desktop applet before the try, so getDesktopApplet and
 * handleException work even if later steps fail. The debug branch takes language, module class,
 * company, user, function code and date from LoginClass. The other branch installs fixed sample
 * values.
 */
public void initClientEnvironment() {
	m_ceSingleton = ClientEnvironment.getInstance();
	m_ceSingleton.setDesktopApplet(this);
	try{

		if(m_ceSingleton.isInDebug()){

			//从客户端环境文件中得到相应的值来设置信器
			LoginClass pc = LoginClass.getEnvirementString(this);

			//设置语言为用户选定的语言
			//获得语言
			Language lang = pc.getLang();
			//设置ClientEnv
			ClientEnvironment.getInstance().setLanguage(lang.getCode());
			NCLangRes.getInstance().setCurrLanguage(lang);
			
			// 依次设置系统用户信息，帐号，法人，用户 
			nc.vo.sm.AccountVO account = new nc.vo.sm.AccountVO();
			account.setAccountCode("001");
			account.setAccountName("MyASP");
			account.setEffectDate(new UFDate("2001-01-01"));
			account.setExpireDate(new UFDate("2010-01-01"));
			account.setLocked(false);
			account.setDbType("SQL Server");
			account.setDbDriver("sun.jdbc.odbc.JdbcOdbcDriver");
			m_ceSingleton.setAccount(account);
			//设置模块类名
			setModule(pc.getClassname() );
			
			String pk_corp =  pc.getPk_corp();			
			CorpVO corp = null;
			// "0001" is treated as the group and is never looked up. Any other key, null included,
			// is queried, and a miss prints a message.
			if(!"0001".equals(pk_corp)){
				corp = SFServiceHelper.getCorpQryService().findCorpVOByPK(pk_corp);
				if(corp == null)
					System.out.println("你指定的数据库中不存在公司:pkcorp=" + pk_corp);
			}
			if(corp == null){
				//未设置公司或者公司不存在
				corp = new CorpVO();
				// A null key falls back to "0001" padded with spaces; any other key is kept as
				// given.
				corp.setPrimaryKey(pk_corp == null ? "0001                " : pk_corp);
				corp.setUnitcode("0001");
				corp.setUnitname("样例企业集团");
			}
			
			m_ceSingleton.setCorporation(corp);
			
			nc.vo.sm.UserVO user = new nc.vo.sm.UserVO();
			user.setUserName(pc.getUserName());			
			// The user's corp id is the raw pk_corp, not the fallback key, so a null stays null.
			user.setCorpId(pk_corp);
			//重新查询用户
			nc.vo.sm.UserVO user2 = pc.queryUserbyVO(user);
			m_ceSingleton.setUser(user2);
			
			//设置是否是集团系统
			m_ceSingleton.setIsGroup("0001".equals(pk_corp));

			//设置功能节点,给FramePanel
			nc.vo.sm.funcreg.FuncRegisterVO frvo = new nc.vo.sm.funcreg.FuncRegisterVO();
			frvo.setFunCode(pc.getFuncCode());
			this.getFramePanel().setFuncRegisterVO(frvo);
			
			//设置日期
			nc.vo.pub.lang.UFDate date =new nc.vo.pub.lang.UFDate(pc.getBusiDate().trim());
			//空时设置为当前日期
			if(date.toString().trim().equals(""))
				date = new nc.vo.pub.lang.UFDate(new Date());
			m_ceSingleton.setDate(date);			
			//设置Server地址
			String strServerURL = "http://127.0.0.1/";
			m_ceSingleton.setServerURL(new URL(strServerURL));
			
			m_ceSingleton.setUserType(ClientEnvironment.USER);
			
	    	// The config account must be set before the getConfigAccount calls below.
	    	nc.vo.sm.config.Account configAccount = new nc.vo.sm.config.Account();
	        m_ceSingleton.setConfigAccount(configAccount);
	    	m_ceSingleton.getConfigAccount().setDataSourceName("design");
	        m_ceSingleton.getConfigAccount().setAccountCode("0001");
			
		}else{
			//设置账户
			nc.vo.sm.AccountVO account = new nc.vo.sm.AccountVO();
			account.setAccountCode("001");
			account.setAccountName("MyASP");
			account.setEffectDate(new UFDate("2001-01-01"));
			account.setExpireDate(new UFDate("2010-01-01"));
			account.setLocked(false);
			account.setDbType("SQL Server");
			account.setDbDriver("sun.jdbc.odbc.JdbcOdbcDriver");
			m_ceSingleton.setAccount(account);
			//设置公司
			nc.vo.bd.CorpVO corp = new nc.vo.bd.CorpVO();
			corp.setPrimaryKey("2011");
			corp.setUnitcode("ABC001");
			corp.setUnitname("样例企业集团");
			m_ceSingleton.setCorporation(corp);
			//设置用户
			nc.vo.sm.UserVO user = new nc.vo.sm.UserVO();
			user.setUserCode("A1793");
			user.setUserName("adm");
			user.setCorpId("2011");
			m_ceSingleton.setUser(user);
			//设置语言
			m_ceSingleton.setLanguage("简体中文");
			m_ceSingleton.setDate(new UFDate(new Date
				()));
		}
	} catch (Exception e) {
		handleException(e);
	}
}

private void initUI() {
    try {
        // Its return value is not used; any Throwable it raises goes to handleException.
        Style.getCurrentStyle();
    } catch (Throwable e) {
        handleException(e);
    }
}

public void paint(Graphics g) 
{
	super.paint(g);
}
/**
 * @param newDate java.lang.String
 */
public void setDate(java.lang.String newDate) {
	m_strDate = newDate;
}
/**
 * @param newModule java.lang.String
 */
public void setModule(java.lang.String newModule) {
	m_strModule = newModule;
}

	/**
	 * @param newUnit java.lang.String
	 */
	public void setUnit(String newUnit) {
		m_strUnit = newUnit;
	}
/**
 * @param newUser java.lang.String
 */
public void setUser(java.lang.String newUser) {
	m_strUser = newUser;
}
	/**
	 * The FramePanel currently on screen; null means the next getFramePanel call creates one.
	 */
	private FramePanel framePanel = null;
	private javax.swing.JPanel ivjJFrameContentPane = null;

	/**
	 * isSingleHotKey treats more than one entry here as a key combination.
	 */
	private HashSet m_allPressedKeys = null;

	
	/**
	 * 热键,只是设置为单个键的.对于多个键组合的直接使用KeyStroke
	 */
	static HashSet m_allSingleHotKeys = null;

	static {
		// Keys forwarded to hotKeyPressed even without modifiers. F1, F7 and F10 are absent, and
		// keyPressed handles them in its own switch.
		m_allSingleHotKeys = new HashSet();
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_ESCAPE));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_PAGE_UP));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_PAGE_DOWN));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_END));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_HOME));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_LEFT));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_UP));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_RIGHT));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_DOWN));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_DELETE));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_F2));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_F3));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_F4));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_F5));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_F6));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_F8));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_F9));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_F11));
		m_allSingleHotKeys.add(new Integer(java.awt.event.KeyEvent.VK_F12));
	}
	/**
	 * Modifier key codes that getHotKey folds into a KeyStroke mask.
	 */
	private HashSet m_pressedFunctionKeysForCombination = null;

	private String m_strAccount = null;

	private String m_strCorporation = null;

	private String m_strModuleClass = null;

	private String m_strModuleCode = null;

	private String m_strModuleName = null;

	/**
	 * The panel now shown. keyPressed and windowClosed call it without a null check, but
	 * keyPressed catches the exceptions from those calls.
	 */
	private ToftPanel m_toftPanel = null;

public void destroy() {
	// Only the current panel is told it is closing; FramePanels cached in panelHash are not.
	if (m_toftPanel != null)
		m_toftPanel.onClosing();
}
/**
 * @return java.lang.String
 */
public java.lang.String getAccount() {
	return m_strAccount;
}
/**
 * @return java.util.HashSet
 */
private HashSet getAllPressedKeys() {
	if (m_allPressedKeys == null) {
		m_allPressedKeys = new HashSet();
	}
	return m_allPressedKeys;
}
/**
 * @return java.lang.String
 */
public String getCorporation() {
	return m_strCorporation;
}
/**
 * @return nc.ui.pub.FramePanel
 */
public FramePanel getFramePanel() {
	if (framePanel == null) {
		framePanel = new FramePanel();
	}
	return framePanel;
}
/**
 * @return java.util.HashSet
 */
private HashSet getFunctionKeysForCombination() {
	if (m_pressedFunctionKeysForCombination == null) {
		m_pressedFunctionKeysForCombination = new HashSet();
	}
	return m_pressedFunctionKeysForCombination;
}
/**
 * @return javax.swing.KeyStroke
 * @param keyCode int
 */
private KeyStroke getHotKey(int keyCode) {
	// Example: with VK_CONTROL and VK_SHIFT in the set and keyCode VK_S, the result is
	// Ctrl+Shift+S. Other key codes in the set add nothing.
	int modifiers = 0;
	Iterator it = getFunctionKeysForCombination().iterator();
	while (it.hasNext()) {
		Integer key = (Integer) it.next();
		switch (key.intValue()) {
			case java.awt.event.KeyEvent.VK_CONTROL :
				modifiers |= InputEvent.CTRL_MASK;
				break;
			case java.awt.event.KeyEvent.VK_ALT :
				modifiers |= InputEvent.ALT_MASK;
				break;
			case java.awt.event.KeyEvent.VK_SHIFT :
				modifiers |= InputEvent.SHIFT_MASK;
				break;
		}
	}
	return KeyStroke.getKeyStroke(keyCode, modifiers);
}
/**
 * @return java.lang.String
 */
public java.lang.String getModuleCode() 
{
	// MODULECODE is cached on first call, but the returned code is the constant below. FramePanel
	// setup and the F1 help URL both receive that constant.
	if (m_strModuleCode == null)
		m_strModuleCode = getParameter("MODULECODE");
	//设置单据、节点编号
	return "100000";
}
/**
 * @return java.lang.String
 */
public String getModuleName()
{
	return m_strModuleName;
}
/**
 * 
 * @param keyCode the keyCode
 * @return boolean
 */
private boolean isLetterKey(int keyCode) {
	// VK_A to VK_Z are the contiguous codes 65 to 90, so one range test covers all letters.
	return java.awt.event.KeyEvent.VK_A <= keyCode && keyCode <= java.awt.event.KeyEvent.VK_Z;
}
/**
 * 
 * @param keyCode the keyCode
 * @return boolean
 */
private boolean isNumberKey(int keyCode) {
	// VK_0 to VK_9 are the contiguous codes 48 to 57.
	return java.awt.event.KeyEvent.VK_0 <= keyCode && keyCode <= java.awt.event.KeyEvent.VK_9;
}
/**
 * 
 * @param keyCode int
 */
private boolean isSingleHotKey(int keyCode) {
	// Once more than one key is recorded as pressed, no key counts as a single hot key.
	if (getAllPressedKeys().size() > 1) {
		return false;
	}
	return m_allSingleHotKeys.contains(new Integer(keyCode));
	
}
/**
 * Invoked when a key has been pressed.
 */
public void keyPressed(KeyEvent e) 
{
	// Handles keys in stages. First, button-bar keys go to the toolbar; then modifier keys alone
	// stop. Next comes Ctrl+Alt paging, then hot keys go to the panel, and finally F1, F7 and F10
	// are handled here.
	int keyCode = e.getKeyCode();
	int modifiers = e.getModifiers();
	String so=
		"===Keypressed, keyCode is "+ keyCode +" / modifiers is " + modifiers;
	Debug.debug(so);
	
	try
	{
		//将快捷键的处理交给工具条来处理。
		if ((modifiers == (InputEvent.SHIFT_MASK))
				&& 	(keyCode
				== java.awt.event.KeyEvent.VK_SHIFT)
				||(modifiers == 0)
				&&
				(keyCode == java.awt.event.KeyEvent.VK_ENTER)||
		(modifiers == 0  ) &&  ( keyCode==java.awt.event.KeyEvent.VK_LEFT || keyCode==java.awt.event.KeyEvent.VK_RIGHT )) { //左右箭头
			m_toftPanel.buttonBarFocus(
				KeyStroke.getKeyStroke(keyCode, modifiers),e);
				return;
		}
	}catch (Exception ex){
		System.out.println(ex.getMessage());
	}
	// A bare Shift, Ctrl or Alt press ends here and is not treated as a hot key.
	if ((keyCode != java.awt.event.KeyEvent.VK_SHIFT)
		&& (keyCode != java.awt.event.KeyEvent.VK_CONTROL)
		&& (keyCode != java.awt.event.KeyEvent.VK_ALT)) {
		// The modifiers must equal exactly Ctrl+Alt, so adding Shift does not match. Comma shows
		// the buttons with 1 and period with -1.
		if (modifiers == (InputEvent.CTRL_MASK|InputEvent.ALT_MASK)
			&& (keyCode == java.awt.event.KeyEvent.VK_PERIOD
			|| keyCode == java.awt.event.KeyEvent.VK_COMMA)) {
			if(keyCode == java.awt.event.KeyEvent.VK_COMMA)
				getFramePanel().showLeftRightButton(1);
			if(keyCode == java.awt.event.KeyEvent.VK_PERIOD)
				getFramePanel().showLeftRightButton(-1);
			return ;
		}
		// SHIFT_MASK is 1, so Shift alone does not count here. For example, Ctrl+S has modifiers 2
		// and is forwarded, while Shift+A (1) is forwarded only if A were a single hot key, which
		// it is not.
		if (modifiers > 1 || isSingleHotKey(keyCode)) {
			try {
				m_toftPanel.hotKeyPressed(KeyStroke.getKeyStroke(keyCode, modifiers), e);
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
		}		
		switch (keyCode) {
			
			case KeyEvent.VK_F1: {
                        JApplet app=ClientEnvironment.getInstance().getDesktopApplet();
                        String scheme =app.getParameter("SCHEME");
                        String ip =app.getParameter("SERVER_IP");
                        String port= app.getParameter("SERVER_PORT");
                        String contextPath=app.getParameter("CONTEXT_PATH");
                        StringBuffer sb=new StringBuffer();
                        sb.append(scheme);
                        sb.append("://");
                        sb.append(ip);
                        sb.append(":");
                        sb.append(port);
                        sb.append(contextPath);
                        sb.append("/helpmain.jsp?flag=");
                        sb.append(this.getModuleCode());
                        try{
                          URL url = new URL(sb.toString());
                          ClientEnvironment.getInstance().getDesktopApplet().getAppletContext().showDocument(url, "_blank");
                        }catch(MalformedURLException ex ){
                            ex.printStackTrace();
                            nc.ui.pub.beans.MessageDialog.showErrorDlg(this,"错误","找不到帮助文件！");
                        }
			}
				break;

			case KeyEvent.VK_F7 : {
				// The calendar is modal, so this blocks until it closes; it is then destroyed
				// whatever the result.
				nc.ui.pub.beans.calendar.UICalendar calendar = new nc.ui.pub.beans.calendar.UICalendar(this);

				if (calendar.showModal() == UIDialog.ID_OK) {
	  			}
				calendar.destroy();
				break;
			}
			case KeyEvent.VK_F10 : {
				// input starts empty, so the calculator opens with the plain constructor and the
				// Double parsing branch is not reached.
				String input = "";
				UICalculator calculator;
				if (input.equals(""))
					calculator = new UICalculator(this);
				else
					calculator = new UICalculator(this, 
						new Double(input).doubleValue());
				calculator.showModal();
				if (calculator.processCheck()) {
					calculator.getResultData();
				}
				calculator.destroy();
				break;
			}
			
			default :
				break;
		}
	}
}
/**
 * Invoked when a key has been released.
 */
public void keyReleased(KeyEvent e) {
}
/**
 * Invoked when a key has been typed.
 */
public void keyTyped(KeyEvent e) {
}

/**
 * @param args java.lang.String[]
 */
public static void main(String[] args) {
	// Runs the applet in a standalone frame with debug logging on. Beans.instantiate calls init on
	// an applet it creates from a class name, so the whole setup runs before the frame is sized.
	try {
        System.setProperty("nclog.debug", "true");

		java.awt.Frame frame = new java.awt.Frame();
		frame.setIconImage(Style.getUFLogoIcon().getImage());
		Class iiCls = Class.forName("nc.ui.pub.MainApplet");
			ClassLoader iiClsLoader = iiCls.getClassLoader();
			MainApplet aMainApplet=(MainApplet)Beans.instantiate(iiClsLoader, "nc.ui.pub.MainApplet");
			frame.add("Center", aMainApplet);

		frame.setSize(aMainApplet.getSize());
		frame.addWindowListener(
			new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
		});
	frame.setLocation(0,85);
		frame.show();
		// Insets are known only after show, so the frame is then enlarged to keep the applet area
		// at its own size. For example, insets of 30/4/4/4 on 792x546 give an 800x580 frame.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
		
	} catch (Throwable exception) {
		System.err.println("com.ibm.uvm.abt.edit.DeletedClassView 的 main() 中发生异常");
		exception.printStackTrace(System.out);
	}
}
/**
 * @param newAccount java.lang.String
 */
public void setAccount(String newAccount) {
	m_strAccount = newAccount;
}
/**
 * @param newCorporation java.lang.String
 */
public void setCorporation(String newCorporation) {
	m_strCorporation = newCorporation;
}
/*
 * @param tf
 */
void setFPStatus(ToftPanel tf) {
	// A null hint leaves the previous status message in place. Cached panels reused by loadModule
	// do not pass through here again.
	if (tf.getStatusHintStr() != null)
		getFramePanel().getStatusBar().setHintMessage(tf.getStatusHintStr());
}
/**
 * @param newModuleClass java.lang.String
 */
public void setModuleClass(String newModuleClass) {
	m_strModuleClass = newModuleClass;
}
/**
 * @param newModuleName java.lang.String
 */
private void setModuleName(String newModuleName) {
	m_strModuleName = newModuleName;
}
/**
 * @param e java.awt.event.WindowEvent
 */
public void windowActivated(java.awt.event.WindowEvent e) {
}
/**
 * Invoked when a window has been closed.
 */
public void windowClosed(java.awt.event.WindowEvent e) {
		// Forwards to the current panel only, with no null check.
		m_toftPanel.windowClosed(e);

}
/**
 * @param e java.awt.event.WindowEvent
 */
public void windowClosing(java.awt.event.WindowEvent e) {
}
/**
 * @param e java.awt.event.WindowEvent
 */
public void windowDeactivated(java.awt.event.WindowEvent e) {
}
/**
 * @param e java.awt.event.WindowEvent
 */
public void windowDeiconified(java.awt.event.WindowEvent e) {
}
/**
 * @param e java.awt.event.WindowEvent
 */
public void windowIconified(java.awt.event.WindowEvent e) {
}
/**
 * @param e java.awt.event.WindowEvent
 */
public void windowOpened(java.awt.event.WindowEvent e) {
}
}
