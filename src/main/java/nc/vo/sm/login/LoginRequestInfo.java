/*
 * Supplies the values a login applet needs, each returned as a string: server time, screen and
 * applet size, the account list, the login UI type and the install directory. Every method is
 * static and keeps no state. The size methods take a value sent by the client first, then fall
 * back to the login session bean registered under the key, then to a default. The applet size
 * methods pass that result through ViewConstantTool. When a service call fails, the error is
 * logged and the method returns local time, an empty account string or null.
 */
package nc.vo.sm.login;

import java.util.Date;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Logger;
import nc.bs.sm.login2.LoginRegisterCenter;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.ConfigParameter;

/**
 * Service 能为 applet 提供的服务请求
 */
public class LoginRequestInfo {
	/**
	 * 获取系统当前时间
	 */
	public static String getServerTime() {
		String serverTime = new UFDateTime(new Date()).toString();
		
		try {
			// The server's time replaces the local default. On any exception the catch block
			// computes local time again, so a time string is still returned.
			serverTime = SFServiceFacility.getServiceProviderService().getServerTime().toString();
		}
		catch(Exception e) {
			Logger.error("Error", e);
			// 若进入异常，返回服务端当前时间
			serverTime = new UFDateTime(new Date()).toString();
		}
		
		return serverTime;
	}
	/**
	 * 获取分辨率高（默认768）
	 * @param key 客户端登录秘钥
	 * @param strParaHeight 客户端传来的分辨率高的值
	 */
	public static String getScreenHeight(String key, String strParaHeight) {
		int nHeight = 768;
		
		// 若从客户端获取分辨率，则使用客户端的分辨率
		if(strParaHeight != null && strParaHeight.trim().length() > 0) {
			try {
				// "800" gives 800. A value that is not blank but cannot be parsed, such as "abc",
				// keeps 768 and does not consult the session bean.
				nHeight = new Integer(strParaHeight);
			}
			catch(Exception e) { }
		}
		// 否则使用 LSB 获取的分辨率
		else if(key != null && key.trim().length() > 0) {
			// A key with no registered bean keeps 768. A negative bean value such as -1 is reset
			// to 768 below, but 0 is passed through.
			LoginSessBean lsb = LoginRegisterCenter.getInstance().getLSB(key);
			if(lsb != null)
				nHeight = lsb.getUserScreenHeight();
		}
		
		// 若分辨率小于0，则使用默认值
		if(nHeight < 0)
			nHeight = 768;
		
		return String.valueOf(nHeight);
	}
	
	/**
	 * 获取 applet 显示高
	 * @param key 客户端登录秘钥
	 * @param strParaHeight 客户端传来的分辨率高的值
	 */
	public static String getLoginAppletHeight(String key, String strParaHeight) {
		// getScreenHeight always returns a decimal integer string, so parseInt cannot fail here.
		return String.valueOf(ViewConstantTool.getDesktopHeightByUserScreenHeight(
			Integer.parseInt(getScreenHeight(key, strParaHeight))));
	}
	
	/**
	 * 获取分辨率宽（默认1024）
	 * @param key 客户端登录秘钥
	 * @param strParaWidth 客户端传来的分辨率宽的值
	 */
	public static String getScreenWidth(String key, String strParaWidth) {
		int nWidth = 1024;
		
		// 若从客户端获取分辨率，则使用客户端的分辨率
		if(strParaWidth != null && strParaWidth.trim().length() > 0) {
			try {
				// Same rule as for height: a width that is not blank but cannot be parsed keeps
				// 1024 and skips the session bean.
				nWidth = new Integer(strParaWidth);
			}
			catch(Exception e) { }
		}
		// 否则使用 LSB 获取的分辨率
		else if(key != null && key.trim().length() > 0) {
			LoginSessBean lsb = LoginRegisterCenter.getInstance().getLSB(key);
			if(lsb != null)
				nWidth = lsb.getUserScreenWidth();
		}
		
		// 若分辨率小于0，则使用默认值
		if(nWidth < 0)
			nWidth = 1024;
		
		return String.valueOf(nWidth);
	}
	
	/**
	 * 获取 applet 显示宽
	 * @param key 客户端登录秘钥
	 * @param strParaWidth 客户端传来的分辨率宽的值
	 */
	public static String getLoginAppletWidth(String key, String strParaWidth) {
		return String.valueOf(ViewConstantTool.getDesktopWidthByUserScreenWidth(
			Integer.parseInt(getScreenWidth(key, strParaWidth))));
	}
	
	/**
	 * 获取帐套信息
	 * 帐套信息格式：数据源名称:账套编码:账套名称:多语种信息，多个帐套以逗号分隔
	 */
	public static String getAccoutInfo() {
		// Each account is written with a leading comma, which is stripped at the end. For example,
		// two accounts give "ds1:01:A:l1,ds2:02:B:l2".
		StringBuffer accountInfo = new StringBuffer();
		try {
			ConfigParameter configPara = SFServiceFacility.getConfigService().getAccountConfigPara();
			Account[] account = configPara.getAryAccounts();

			for (int i = 0; i < account.length; i++) {
				accountInfo.append(",").append(account[i].getDataSourceName()).append(":");
				accountInfo.append(account[i].getAccountCode()).append(":");
				accountInfo.append(account[i].getAccountName()).append(":");
				accountInfo.append(account[i].getLang());
			}

		}
		catch (Exception ex) {
			// If the loop fails partway, the accounts appended so far are still returned.
			Logger.error("Error occured in getting Account Info.", ex);
		}
		String retInfo = accountInfo.toString();
		// No accounts, or a failure before any were appended, leaves an empty buffer, so "" is
		// returned.
		if (retInfo.length() > 0) {
			retInfo = retInfo.substring(1);
		}
		return retInfo;
	}
	
	/**
	 * 获取UI界面设置
	 */
	public static String getLoginUIType() {
		try{
			// Only BusinessException is caught; in that case null is returned.
			return SFServiceFacility.getConfigService().getConfigParser().getLoginUIType();
		}
		catch(BusinessException e){
			Logger.error("Error occured in getting LoginUIType Info.", e);
		}
		return null;
	}
	
	/**
	 * 获得产品安装根目录
	 */
	public static String getWorkDir() {
		return RuntimeEnv.getInstance().getCanonicalNCHome();
	}
}
