/*
 * Holds the client session state in one shared instance: account, corporation, user, business
 * date, language, applet, open frames and modules, plus a general key/value table that also
 * carries a nested template table. The accounting year and month records are loaded lazily from an
 * accounting calendar seeded with the business date. That calendar uses the corporation's main
 * ledger book only when initAccPeriodByMainGlBookofCurrentPkCorp has run after setCorporation and
 * before the first period lookup. Server time comes from a clock offset cached in JVM system
 * properties and refreshed at most hourly. Once the year or month record is cached, changing the
 * date or corporation does not reset it; only setYearVo and setMonthVO replace it.
 */
package nc.ui.pub;

import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JFrame;

import nc.bd.accperiod.AccountCalendar;
import nc.bd.accperiod.InvalidAccperiodExcetion;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.bd.BDGLOrgBookAccessor;
import nc.vo.bd.CorpVO;
import nc.vo.bd.period.AccperiodVO;
import nc.vo.bd.period2.AccperiodmonthVO;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.sm.AccountVO;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;

/** 
 * 唯一的客户端环境密集式封装类。
 */

public class  ClientEnvironment {
/*
 * 系统管理员
 */		

	public final static int SYSTEM_ADM = 1;

/*
 *  财务帐套管理员
 */ 	
  
	public final static int ACCOUNT_ADM = 2;
 
/*
 *  公司管理员
 */


    public final static int CORP_ADM = 3;
 
/*
 *  一般基础用户
 */   

    public final static int USER = 4;
    
    /**
     * 超级用户
     */
    public final static int SUPER_USER = 5;
	
	/**
	 * Key under which the template table is stored inside m_hashValue, so clearValues and
	 * removeValue can also drop the template table.
	 */
	public final static String CETEMPLATEKEY = "KHHTemplateHash";
	
	//来自于KHH的自有模板的存储空间
 
	private Hashtable m_hashTemplateValue = null;
	
	public static final String GLORGBOOKPK = "pk_glorgbook";
 
    /**
     * 是否扫描未注册的按钮
     */
    public final static boolean SCAN_UNREG_BUTTONS = false;
    
	/**
	 * Created eagerly at class load; newInstance swaps in a fresh object, and callers that kept
	 * the old reference keep seeing the old state.
	 */
	private static ClientEnvironment instance = new ClientEnvironment();
	private AccountVO m_account = null;
	private Account m_configAccount = null;
	private CorpVO m_corp = null;
	private UserVO m_user = null;
	private UFDate m_date = null;
	private String m_currLanguage = null;
	private JApplet m_desktopApplet = null;
	/**
	 * After clearValues, getTemplateHashtable stores a new empty table under CETEMPLATEKEY, while
	 * m_hashTemplateValue still refers to the discarded one.
	 */
	private Hashtable m_hashValue = new Hashtable(101);
	private boolean m_isMultiCorp = true;
	private List m_openModules = null;
	private LinkedList m_openFrames = null;
	private ValueObject m_factoryVO = null;
	private boolean m_isGroup = false;
	private URL m_serverURL = null;


	// 是否是IE主机
	private static boolean m_isIE = false;
	
	// 是否启用帐簿
	private static Boolean isEnalbeGlBook = null;

	/**
	 * Defaults to 0, which matches none of the role constants above, until setUserType is called.
	 */
	private int m_userType;
	
	private boolean isStaticUser = true;
	
	//用来对客户端的会计期间进行赋初值。

	private String pk_MainglorgbookOfCurrentCorp = null ;
 
	/**
	 * Cached year period; it is filled on first use by getYearVo and backs every accounting-year
	 * and period-date getter.
	 */
	private  AccperiodVO yearVo =null;
 
	/**
	 * Cached month period, filled on first use by getMonthVO; it is independent of yearVo, so the
	 * two can come from different dates if the date changes in between.
	 */
	private  AccperiodmonthVO monthVO =null;

private ClientEnvironment() {
	// Registers the template table in the general store at construction, so getTemplateHashtable
	// finds it without creating one.
	m_hashValue.put(CETEMPLATEKEY,(m_hashTemplateValue = new Hashtable(101)));
	}
public void addOpenFrame(JFrame frame) {
	getOpenFrames().add(frame);
}
public void clearValues() {
	m_hashValue.clear();
}
/**
 * 返回当前账套。
 * @return nc.vo.sm.AccountVO
 */
public synchronized  AccountVO getAccount() {
	return m_account;
}
public String getAccountMonth() {
	// Triggers a calendar lookup on first call and throws a RuntimeException if no period covers
	// the business date.
	return getMonthVO().getMonth();
}
private AccountCalendar getCalendarInstance(){
	// Before initAccPeriodByMainGlBookofCurrentPkCorp runs, the field is null and the default
	// calendar is used.
	if(pk_MainglorgbookOfCurrentCorp == null)
		return AccountCalendar.getInstance();
	else
		return AccountCalendar.getInstanceByGlorgbook(pk_MainglorgbookOfCurrentCorp);
}
public  UFDate getAccountPeriod() {
	return getYearVo().getBegindate();
}
public AccperiodVO getAccountPeriodVO() {
	return getYearVo();

}
public String getAccountYear() {
	return getYearVo().getPeriodyear();
}
/**
 * 返回当前的业务日期。
 * @return nc.vo.pub.lang.UFDate
 */
public  synchronized UFDate getBusinessDate() {
	
	// Without setBusinessDate, a fixed default date is created once and kept, so later calls
	// return that same object.
	if (m_date == null) {
		m_date  = new UFDate("2001-02-09");
	}
	return m_date;
}
/**
 * 返回当前账套的配置信息 (账套中默认会计期间)
 * @return nc.vo.sm.config.Account
 */
public Account getConfigAccount() {
	return m_configAccount;
}
/**
 * 返回当前公司/法人。
 * @return nc.vo.bd.CorpVO
 */
public  CorpVO getCorporation() {
	return m_corp;
}
/**
 * 返回当前的业务日期。
 * @return nc.vo.pub.lang.UFDate
 */
public UFDate getDate() {
	return getBusinessDate();
}	
public synchronized JApplet getDesktopApplet() {
	return m_desktopApplet;
}
/*
 * 获得当前会计期间的结束日期。
 * 
 */

public UFDate getEndDateOfAccountPeriod() {
	return getYearVo().getEnddate();
}
/**
 * 返回当前的用户输出VO。
 * @return nc.vo.pub.ValueObject
 */
public ValueObject getFactoryVO() {
    return m_factoryVO;
}
	
/**
 * 返回当前集团代码
 */
public String getGroupId() {
	// Returns a new string holding the same constant code on every call, whatever corporation is
	// set.
	return new String("0001");	
}
public static ClientEnvironment getInstance() { return instance; }
public  String getLanguage() {
	return m_currLanguage;
}
public  synchronized LinkedList getOpenFrames() {
	// Unlike the open-modules list, this list is not wrapped for synchronization, so callers that
	// iterate it while frames are added or removed must guard it themselves.
	if (m_openFrames == null) {
		m_openFrames = new LinkedList();
	}
	return m_openFrames;
}
public  synchronized List getOpenModules() {
	if (m_openModules == null) {
		m_openModules = Collections.synchronizedList(new LinkedList());
	}
	return m_openModules;
}
/**
 * 获得目前的服务器时间。
 * 提供一个同步时间的机制，每小时向服务端同步一次。
 */
public static UFDateTime getServerTime(){
		// The offset is server millis minus local millis at sync time. Example: server 10,000,500
		// and local 10,000,000 give 500; a later call at local 10,600,000 within the hour returns
		// 10,600,500 without contacting the server.
		try{
		   final String strCSTimeDiff  = "CLIENT_SERVER_TIME_DIFF";
		   final String strSynchronizeTime  = "CLIENT_SERVER_TIME_SYNCHRONIZED_POINT";
		   final long lSynChronizeInterval = 3600 * 1000;
		   
       	    Properties  propSystem =System.getProperties();
       	    // The offset lives in JVM-wide system properties, so it is shared by every instance
       	    // and survives newInstance; either key missing forces a first sync.
       	    if(!propSystem.containsKey(strCSTimeDiff) || !propSystem.containsKey(strSynchronizeTime)){
       		
    		   UFDateTime dtServer = SFServiceFacility.getServiceProviderService().getServerTime();
       	       long lCurrtime = System.currentTimeMillis();
       	       long lDiff  = dtServer.getMillis() - lCurrtime;
       	    
       	       propSystem.put(strSynchronizeTime,new Long(lCurrtime));
       	       propSystem.put(strCSTimeDiff,new Long(lDiff));
       	        
       	       return dtServer;
       	    }
       	    else{
       		  long lLastSynTime = ((Long)propSystem.get(strSynchronizeTime)).longValue();
       	      long lCurrTime = System.currentTimeMillis();
       	    
       	      // Once 3,600,000 ms have passed since the last sync, the server is queried again and
       	      // both properties are overwritten.
       	      if((lCurrTime - lLastSynTime) < lSynChronizeInterval){
       		      long lCSDiff  = ((Long)propSystem.get(strCSTimeDiff)).longValue();
       		      return new UFDateTime(lCSDiff + lCurrTime);
       	      }
       	      else{
        		 UFDateTime dtServer = SFServiceFacility.getServiceProviderService().getServerTime();
        		 lCurrTime = System.currentTimeMillis(); 
           	     long lDiff  = dtServer.getMillis() - lCurrTime;
      	           
            	     propSystem.put(strSynchronizeTime,new Long(lCurrTime));
            	     propSystem.put(strCSTimeDiff,new Long(lDiff));
            	
       		     return dtServer;
       	      }
       	    }
		}catch(Exception e){
			// Any failure, including a server call error, is logged and answered with the
			// unadjusted local clock.
			Logger.error("Error",e);
			return new UFDateTime(new Date());
		}

	
}
public URL getServerURL() {
	return m_serverURL;
}
/*
 * 获得当前会计期间的开始日期。
 * 
 */
public  UFDate getStartDateOfAccountPeriod() {
	return getYearVo().getBegindate();
}
public Hashtable getTemplateHashtable() {
	Hashtable ht = (Hashtable)m_hashValue.get(CETEMPLATEKEY);
	if(ht == null) {
		ht = new Hashtable();
		m_hashValue.put(CETEMPLATEKEY, ht);
	}
	return ht;
}
public Object getTemplateValue(Object key) {
	return getTemplateHashtable().get(key);
}
public synchronized UserVO getUser() {
	return m_user;
}
public int getUserType() {
	return m_userType;
}
public Object getValue(Object key) {
	return m_hashValue.get(key);
}
public void handleException(Throwable e) {
	Logger.error("Error",e);
}
public  boolean isGroup() {
	return m_isGroup;
}
public boolean isIE() {
	return m_isIE;
}
public synchronized boolean isInDebug() {
  return RuntimeEnv.getInstance().isDevelopMode();
}
public  boolean isModuleEffective(String moduleCode) {
  // Accepts any module code, null included.
  return true;
}
public  boolean isMultiCorpApp() {
	return m_isMultiCorp;
}
public static ClientEnvironment newInstance() {
    instance = new ClientEnvironment();
	return instance;
}

//需要在设置客户端的corp后调用
public void initAccPeriodByMainGlBookofCurrentPkCorp(){
	// Precondition: the corporation must be set first, otherwise an IllegalArgumentException is
	// thrown.
	if(getCorporation() == null)
		
		throw new java.lang.IllegalArgumentException("请先调用setCorporation.");
		  
	// Only changes lookups made after this call; already cached year or month records keep coming
	// from the previous calendar.
	this.pk_MainglorgbookOfCurrentCorp =
	BDGLOrgBookAccessor.getDefaultPk_GLOrgBook(getCorporation().getPk_corp());
}
public void putTemplateValue(Object key, Object value) {
	getTemplateHashtable().put(key,value);
}
public void putValue(Object key, Object value) {
	m_hashValue.put(key, value);
}
public synchronized void removeLangModule(String moduleName) {
}
public void removeOpenFrame(JFrame frame) {
	getOpenFrames().remove(frame);
}
public Object removeValue(Object key) {
	return m_hashValue.remove(key);
}
/**
 * 输入当前账套。
 * @param account nc.vo.sm.AccountVO
 */
public synchronized  void setAccount(AccountVO account) {
	m_account = account;
}
public synchronized  void setBusinessDate(UFDate date) {
	m_date = date;
}
/**
 * 输入当前账套的设置信息。
 * @param newConfigAccount nc.vo.sm.config.Account
 */
public void setConfigAccount(Account newConfigAccount) {
	m_configAccount = newConfigAccount;
}
/**
 * 输入当前公司/法人。
 * 不会设置主账簿；需要时另行调用initAccPeriodByMainGlBookofCurrentPkCorp。
 * @param corp nc.vo.bd.CorpVO
 */
public void setCorporation(CorpVO corp) {
	m_corp = corp;
}
/**
 * 输入当前业务日期。
 * @param newDate nc.vo.pub.lang.UFDate
 */
public void setDate(UFDate newDate) {
    setBusinessDate(newDate);
}
/**
 * 输入Applet程序入口。
 * @param desktopApplet javax.swing.JApplet
 */
public synchronized void setDesktopApplet(JApplet desktopApplet) {
	m_desktopApplet = desktopApplet;
}
/**
 * 输入新的用户输出VO。
 * @param newFactoryVO nc.vo.pub.ValueObject
 */
public void setFactoryVO(ValueObject newFactoryVO) {
	m_factoryVO = newFactoryVO;
}
public void setIsGroup(boolean newIsGroup) {
	m_isGroup = newIsGroup;
}
/**
 * 输入是否是IE主机标记。
 * @param newIsIE boolean
 */
public void setIsIE(boolean newIsIE) {
	// m_isIE is static, so this setting is shared by every instance, including one made later by
	// newInstance.
	m_isIE = newIsIE;
}
/**
 * 输入运行使用的语言。
 * @param language java.lang.String
 */
public void setLanguage(String language) {
	m_currLanguage = language;
}
/**
 * 设置单一和多公司应用。
 * @param multi boolean
 */
public void setMultiCorpApp(boolean multi) {
	m_isMultiCorp = multi;
}
/**
 * 设置服务端主机地址。
 * @param newServerURL java.net.URL
 */
public void setServerURL(URL newServerURL) {
	m_serverURL = newServerURL;
}
/**
 * 输入当前用户。
 * @param user nc.vo.sm.UserVO
 */
public synchronized void setUser(UserVO user) {
	m_user = user;
}
/**
 * Sets the userType.
 * @param newUserType The userType to set
 */
public void setUserType(int newUserType) {
	m_userType = newUserType;
}
public boolean isEnableGLBook() {
	// The result is cached in a static field for all instances; when the service call fails, false
	// is returned without caching, so the next call tries again.
	if(isEnalbeGlBook==null)
	try {
		boolean isUsedGLBook = SFServiceFacility.getSMVerifyService().isUsedGLBook();
		isEnalbeGlBook=new Boolean(isUsedGLBook);
	} catch (Exception e) {
		Logger.error("Error",e);
		return false;
	}
	return isEnalbeGlBook.booleanValue();
}
/**
 * @return Returns the isStaticUser.
 */
public boolean isStaticUser() {
	return isStaticUser;
}
/**
 * @param isStaticUser The isStaticUser to set.
 */
public void setStaticUser(boolean isStaticUser) {
	this.isStaticUser = isStaticUser;
}
public AccperiodmonthVO getMonthVO() {
	// Sets the calendar to the current business date and caches the month found; an invalid period
	// becomes a RuntimeException that does not carry the original exception as its cause.
	if(monthVO==null){
		AccountCalendar c=getCalendarInstance();
		try {
			
			c.setDate(getDate());
			monthVO=c.getMonthVO();
		} catch (InvalidAccperiodExcetion e) {
			throw new RuntimeException("未能取到会计期间");
		}
		
		
	}
	return monthVO;
}
public void setMonthVO(AccperiodmonthVO monthVO) {
	this.monthVO = monthVO;
}
public AccperiodVO getYearVo() {
	// Same lazy lookup as getMonthVO, but it keeps the year record that the start date, end date
	// and year getters read.
	if(this.yearVo == null){
		AccountCalendar calendar = getCalendarInstance();
		try {
			calendar.setDate(getDate());
			this.yearVo = calendar.getYearVO();
		} catch (InvalidAccperiodExcetion e) {
			throw new RuntimeException("未能取到会计期间");
		}	
	}
	return yearVo;
}
public void setYearVo(AccperiodVO yearVo) {
	this.yearVo = yearVo;
}
}
