/*
 * Reads log settings for the current corporation through SysInitBO_Client, falling back to fixed
 * defaults when a lookup fails or returns nothing. It builds OperatelogVO records from
 * ClientEnvironment and the Desktop applet, and hands them to the operate log service. The two log
 * levels and the auto-delete flag are cached in fields after the first read. The auto-delete type,
 * maximum days and maximum records are looked up again on every call. Button records pass through
 * isNeedButtonLog, which reads the levels held by the applet's OperateLog instance.
 */
package nc.ui.sm.log;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.para.SysInitBO_Client;
import nc.ui.sm.cmenu.Desktop;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.log.IOperateLogConstant;
import nc.vo.sm.log.OperatelogVO;

public class OperateLog implements IOperateLogConstant {
	/**
	 * Stays null until the first getLogLevel call and is never reset, so a later change to the
	 * parameter is not seen by this instance.
	 */
	private String m_logLevel = null;
	private String m_groupLogLevel = null;
	private UFBoolean m_isAutoDelete = null;

/**
 * Not cached: each call queries sm00020003 again, and an exception, null or blank value yields
 * "by_days".
 */
public String getAutoDeleteType() {
	String type = null;

	try {
		type = SysInitBO_Client.getParaString(this.getCorpID(), "sm00020003");
	} catch (Exception ex) {
		System.out.println("==== 没有设置参数：自动删除类别 ====");
	}

	if (type == null || type.trim().length() == 0) {
		type = "by_days";
	}

	return type;
}

private String getCorpID() {
	return ClientEnvironment.getInstance().getCorporation().getPk_corp();
}

/**
 * Looks up sm0001 once; a failure or blank value is stored as "node", so the field is non-null
 * afterwards and later calls skip the lookup.
 */
public String getLogLevel() {
	if (m_logLevel == null) {
		try {
			m_logLevel = SysInitBO_Client.getParaString(ClientEnvironment
					.getInstance().getCorporation().getPk_corp(),
					"sm0001");
		} catch (Exception ex) {
			System.out.println("===== 没有设置参数：日志明细级别 =====");
		}

		if (m_logLevel == null || m_logLevel.trim().length() == 0)
			m_logLevel = "node";
	}
	return m_logLevel;
}

/**
 * 功能描述：获取集团日志记录级别
 *
 * @return String
 */
public String getGroupLogLevel() {
	// Same caching and "node" fallback as getLogLevel, but reads the group-level parameter sm0005.
	if (m_groupLogLevel == null) {
		try {
			m_groupLogLevel = SysInitBO_Client.getParaString(
									ClientEnvironment.getInstance().getCorporation().getPk_corp(),
									"sm0005");
		} catch (Exception ex) {
			System.out.println("===== 没有设置参数：日志明细级别 =====");
		}
		if (m_groupLogLevel == null || m_groupLogLevel.trim().length() == 0)
			m_groupLogLevel = "node";
	}
	return m_groupLogLevel;
}

/**
 * Queried on every call; an exception or null result gives 30.
 */
public int getMaxDays() {
	Integer days = null;

	try {
		days = SysInitBO_Client.getParaInt(this.getCorpID(), "sm00020002");
	} catch (Exception ex) {
		System.out.println("==== 没有设置参数：最大日志天数 ====");
	}

	if (days == null) {
		days = new Integer(30);
	}

	return days.intValue();
}

/**
 * Queried on every call; an exception or null result gives 1000.
 */
public int getMaxRecords() {
	Integer records = null;

	try {
		records = SysInitBO_Client.getParaInt(this.getCorpID(), "sm00020001");
	} catch (Exception ex) {
		System.out.println("==== 没有设置参数：最大日志记录数 ====");
	}

	if(records==null){
		records = new Integer(1000);
	}

	return records.intValue();
}

/**
 * A null operatorId or pkCorp falls back to the current user or corporation, but the company name
 * always comes from the current corporation. The time stored is the server's, not the client
 * clock. Any exception is printed and swallowed, so the caller never sees a logging failure. The
 * type is "business", so the button filter never drops these records.
 */
public void insertBusinessLog(String busiType,String billType,String billId,
  String billcode,String businessLog,String operatorId,String pkCorp) {

	try {
		ClientEnvironment ce = ClientEnvironment.getInstance();
		if (operatorId == null)
			operatorId = ce.getUser().getPrimaryKey();
		if (pkCorp == null) {
			pkCorp = ce.getCorporation().getPk_corp();
		}

		OperatelogVO log = new OperatelogVO();
		log.setCompanyname(ce.getCorporation().getUnitname());
		String enterTime = SFServiceFacility.getServiceProviderService().getServerTime().toString();
		log.setLoginTime(enterTime);
		log.setEnterip(Desktop.getApplet().getParameter("USER_IP"));
		log.setOperatetype("business");
		log.setOpratorname(ce.getUser().getUserName());

		log.setBusiType(busiType);
		log.setBillType(billType);
		log.setBillId(billId);
		log.setBillcode(billcode);
		log.setBusinessLog(businessLog);
		log.setOperatorId(operatorId);
		log.setPKCorp(pkCorp);
		Desktop.getApplet().getLog().insertLog(log);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
/**
 * Same as the seven-argument version, but funcode is stored as the entered function and button as
 * the entered button.
 */
public void insertBusinessLog(String busiType,String billType,String billId,
  String billcode,String businessLog,String operatorId,String pkCorp,
  String funcode,String button) {
	try {
		ClientEnvironment ce = ClientEnvironment.getInstance();
		if (operatorId == null)
			operatorId = ce.getUser().getPrimaryKey();
		if (pkCorp == null) {
			pkCorp = ce.getCorporation().getPk_corp();
		}

		OperatelogVO log = new OperatelogVO();
		log.setCompanyname(ce.getCorporation().getUnitname());
		String enterTime = SFServiceFacility.getServiceProviderService().getServerTime().toString();
		log.setLoginTime(enterTime);
		log.setEnterip(Desktop.getApplet().getParameter("USER_IP"));
		log.setOperatetype("business");
		log.setOpratorname(ce.getUser().getUserName());

		log.setBusiType(busiType);
		log.setBillType(billType);
		log.setBillId(billId);
		log.setBillcode(billcode);
		log.setBusinessLog(businessLog);
		log.setOperatorId(operatorId);
		log.setPKCorp(pkCorp);
		log.setEnterfunction(funcode);
		log.setEnterbutton(button);

		Desktop.getApplet().getLog().insertLog(log);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
/**
 * 记录当前用户的登录(login)、进入系统(system)、进入功能(function，frVO 为该功能)或点击按钮(button，frVO
 * 为按钮所在的功能)；按钮是否记录见 insertLog。
 */
public void insertLog(String operateType, FuncRegisterVO frVO, String button) {
	try {
		ClientEnvironment ce = ClientEnvironment.getInstance();
		OperatelogVO log = new OperatelogVO();
		log.setCompanyname(ce.getCorporation().getUnitname());
		log.setLoginTime(SFServiceFacility.getServiceProviderService().getServerTime().toString());
		log.setEnterip(Desktop.getApplet().getParameter("USER_IP"));
		log.setOperatetype(operateType);
		log.setOpratorname(ce.getUser().getUserName());
		log.setOperatorId(ce.getUser().getPrimaryKey());
		log.setPKCorp(ce.getCorporation().getPk_corp());
		if (ce.getAccount() != null)
			log.setEntersystem(ce.getAccount().getAccountName());
		// For login or system entries frVO can be null, which leaves the function code and name
		// unset.
		if (frVO != null) {
			log.setEnterfunctioncode(frVO.getFunCode());
			log.setEnterfunction(frVO.getFunName());
		}
		log.setEnterbutton(button);
		// Goes through insertLog(OperatelogVO) so that button records are filtered by log level.
		insertLog(log);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}

public void insertLog(OperatelogVO logVO){
	try {
		// If getOperatetype() returns null, the call ends in the catch and nothing is inserted.
		if (logVO.getOperatetype().equals("button") && !isNeedButtonLog()){
			return;
		}
		SFServiceFacility.getOperateLogService().insert(logVO);
	} catch (Exception e) {
		System.out.println("添加操作日志失败！");
		e.printStackTrace();
	}
}

/**
 * Same filtering as insertLog(OperatelogVO), with dsName passed on to the service's insert.
 */
public void insertLog(OperatelogVO logVO, String dsName){
	try {
		if (logVO.getOperatetype().equals("button") && !isNeedButtonLog()){
			return;
		}
		SFServiceFacility.getOperateLogService().insert(logVO, dsName);
	} catch (Exception e) {
		System.out.println("添加操作日志失败！");
		e.printStackTrace();
	}
}

/**
 * Static, so it reads the levels cached by the applet's shared OperateLog rather than the caller's
 * instance. Example: for corporation "0001" with sm0005 set to "button" the result is true
 * whatever sm0001 says; for any other corporation only sm0001 counts.
 */
public static boolean isNeedButtonLog() {
	//集团(0001)按集团日志级别判断，其他公司按公司日志级别判断
	return (("0001".equals(getCorpPrimaryKey())
			&& Desktop.getApplet().getLog().getGroupLogLevel().equalsIgnoreCase("button"))
			|| (!"0001".equals(getCorpPrimaryKey())
				&& Desktop.getApplet().getLog().getLogLevel().equalsIgnoreCase("button"))
			);
}

private static Object getCorpPrimaryKey() {
	return ClientEnvironment.getInstance().getCorporation().getPk_corp();
}

/**
 * Reads sm0002 once and caches it; an exception or null result caches false.
 */
public boolean isAutoDelete(){
	if (m_isAutoDelete==null){
		try{
			m_isAutoDelete = SysInitBO_Client.getParaBoolean(this.getCorpID(), "sm0002");
		} catch (Exception ex){
			System.out.println("==== 没有设置参数：是否自动删除日志 ====");
		}

		if (m_isAutoDelete == null){
			m_isAutoDelete = new UFBoolean(false);
		}
	}
	return m_isAutoDelete.booleanValue();
}

}
