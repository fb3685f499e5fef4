/*
 * Supplies login-panel texts from the language resources of the "smcomm" module. Each public
 * getter passes a fixed key and a built-in fallback to getString. getString returns the fallback
 * when the lookup throws MissingResourceException or returns the key unchanged. getValue exposes
 * the same lookup for keys the caller chooses, and the private helpers trim text and narrow it to
 * bytes.
 */
package nc.ui.sm.login;

import java.util.MissingResourceException;

import nc.vo.ml.NCLangRes4VoTransl;

public class LoginPanelRes {

	/**
	 * The module name passed as the first argument of every lookup in getString.
	 */
	public static final String m_SmResPath = "smcomm";

	/**
	 * 将每个字符截断为一个字节后按平台默认编码重新构造字符串
	 */
	private static String gb2Unicode(String src) {
		// spaceToNull turns null or "" into null and trims anything else, so "  " becomes "" here
		// rather than null and yields an empty result.
		src = spaceToNull(src);
		if (src == null)
			return null;
		char[] c = src.toCharArray();
		int n = c.length;
		byte[] b = new byte[n];
		// The cast keeps only the low 8 bits of each char: 'A' (0x41) stays 0x41, while U+4E2D
		// keeps only 0x2D, before the bytes are decoded again.
		for (int i = 0; i < n; i++)
			b[i] = (byte) c[i];
		return new String(b);
	}

	/**
	 * 返回资源"aboutDialogTitle"对应的值 <br>
	 * 本方法对应于资源文件中的"aboutDialogTitle=关于NC"
	 */
	public static String getAboutDialogTitle() {
		return getString("aboutDialogTitle", "关于NC");
	}

	/**
	 * 返回资源"account1"对应的值 <br>
	 * 本方法对应于资源文件中的"account1=account"
	 */
	public static String getAccount1() {
		// The getters ending in 1 fall back to the English word, and those ending in 2 fall back
		// to the Chinese label written with an inner space.
		return getString("account1", "account");
	}

	/**
	 * 返回资源"account2"对应的值 <br>
	 * 本方法对应于资源文件中的"account2=账 套"
	 */
	public static String getAccount2() {
		return getString("account2", "账 套");
	}

	/**
	 * 返回资源"aboutBtn"对应的值 <br>
	 * 本方法对应于资源文件中的"aboutBtn=关于(About)"
	 */
	public static String getBtnAbout() {
		return getString("aboutBtn", "关于(About)");
	}

	/**
	 * 返回资源"aboutBtnTip"对应的值 <br>
	 * 本方法对应于资源文件中的"aboutBtnTip=显示关于对话框"
	 */
	public static String getBtnAboutTip() {
		return getString("aboutBtnTip", "显示关于对话框");
	}

	/**
	 * 返回资源"helpBtn"对应的值 <br>
	 * 本方法对应于资源文件中的"helpBtn=帮助(Help)"
	 */
	public static String getBtnHelp() {
		return getString("helpBtn", "帮助(Help)");
	}

	/**
	 * 返回资源"helpBtnTip"对应的值 <br>
	 * 本方法对应于资源文件中的"helpBtnTip=显示登录页面的帮助"
	 */
	public static String getBtnHelpTip() {
		return getString("helpBtnTip", "显示登录页面的帮助");
	}

	/**
	 * 返回资源"loginBtn"对应的值 <br>
	 * 本方法对应于资源文件中的"loginBtn=登录(Login)"
	 */
	public static String getBtnLogin() {
		return getString("loginBtn", "登录(Login)");
	}

	/**
	 * 返回资源"loginBtnTip"对应的值 <br>
	 * 本方法对应于资源文件中的"loginBtnTip=登录到NC系统"
	 */
	public static String getBtnLoginTip() {
		return getString("loginBtnTip", "登录到NC系统");
	}

	/**
	 * 返回资源"corpDisplayName"对应的值 <br>
	 * 本方法对应于资源文件中的"corpDisplayName=公司"
	 */
	public static String getCorpDisplayName() {
		return getString("corpDisplayName", "公司");
	}

	/**
	 * 返回资源"corporation1"对应的值 <br>
	 * 本方法对应于资源文件中的"corporation1=corporation"
	 */
	public static String getCorporation1() {
		return getString("corporation1", "corporation");
	}

	/**
	 * 返回资源"corporation2"对应的值 <br>
	 * 本方法对应于资源文件中的"corporation2=公 司"
	 */
	public static String getCorporation2() {
		return getString("corporation2", "公 司");
	}

	/**
	 * 返回资源"date1"对应的值 <br>
	 * 本方法对应于资源文件中的"date1=date"
	 */
	public static String getDate1() {
		return getString("date1", "date");
	}

	/**
	 * 返回资源"date2"对应的值 <br>
	 * 本方法对应于资源文件中的"date2=日 期"
	 */
	public static String getDate2() {
		return getString("date2", "日 期");
	}

	/**
	 * 返回资源"desktopAboutBtnTip"对应的值 <br>
	 * 本方法对应于资源文件中的"desktopAboutBtnTip=关于NC"
	 */
	public static String getDesktopAboutBtnTip() {
		return getString("desktopAboutBtnTip", "关于NC");
	}

	/**
	 * 返回资源"desktopStateCorpName"对应的值 <br>
	 * 本方法对应于资源文件中的"desktopStateCorpName=公司"
	 */
	public static String getDesktopStateCorpName() {
		return getString("desktopStateCorpName", "公司");
	}

	/**
	 * 返回资源"businessDate"对应的值 <br>
	 * 本方法对应于资源文件中的"businessDate=业务日期"
	 */
	public static String getBusinessDate() {
		return getString("businessDate", "业务日期");
	}

	/**
	 * 返回资源"operator"对应的值 <br>
	 * 本方法对应于资源文件中的"operator=操作员"
	 */
	public static String getOperator() {
		return getString("operator", "操作员");
	}

	/**
	 * 返回资源"ufsoft"对应的值
	 */
	public static String getUFSoft() {
		// Unlike its neighbours, the fallback here has no matching entry noted for the resource
		// file, so only the key "ufsoft" ties it to the resources.
		return getString("ufsoft", "示例软件");
	}

	/**
	 * 返回资源"exitButtonToolTip"对应的值 <br>
	 * 本方法对应于资源文件中的"exitButtonToolTip=退出NC系统"
	 */
	public static String getExitButtonToolTipText() {
		return getString("exitButtonToolTip", "退出NC系统");
	}

	/**
	 * 返回资源"exitDlgText"对应的值 <br>
	 * 本方法对应于资源文件中的"exitDlgText=您确定要退出NC系统吗？"
	 */
	public static String getExitDlgText() {
		return getString("exitDlgText", "您确定要退出NC系统吗？");
	}

	/**
	 * 返回资源"groupDisplayName"对应的值 <br>
	 * 本方法对应于资源文件中的"groupDisplayName=集团"
	 */
	public static String getGroupDisplayName() {
		return getString("groupDisplayName", "集团");
	}

	/**
	 * 返回资源"groupname"对应的值 <br>
	 * 本方法对应于资源文件中的"groupname=集团"
	 */
	public static String getGroupName() {
		return getString("groupname", "集团");
	}

	/**
	 * 返回资源"language1"对应的值 <br>
	 * 本方法对应于资源文件中的"language1=language"
	 */
	public static String getLanguage1() {
		return getString("language1", "language");
	}

	/**
	 * 返回资源"language2"对应的值 <br>
	 * 本方法对应于资源文件中的"language2=语 言"
	 */
	public static String getLanguage2() {
		return getString("language2", "语 言");
	}

	/**
	 * 返回资源"password1"对应的值 <br>
	 * 本方法对应于资源文件中的"password1=password"
	 */
	public static String getPassword1() {
		return getString("password1", "password");
	}

	/**
	 * 返回资源"password2"对应的值 <br>
	 * 本方法对应于资源文件中的"password2=密 码"
	 */
	public static String getPassword2() {
		return getString("password2", "密 码");
	}

	private static String getString(String key, String defaultStr) {
		// The fallback is assigned first, so if the lookup throws, the catch leaves str holding
		// defaultStr and that is returned.
		String str = defaultStr;
		try {
			str = NCLangRes4VoTransl.getNCLangRes().getString(m_SmResPath, null, key);
			// An unknown key comes back as the key itself, so getString("ufsoft", "示例软件") yields
			// "示例软件" when the lookup returns "ufsoft".
			if (str.equals(key))
				// 没有相应的资源
				str = defaultStr;
		} catch (MissingResourceException e) {

		}
		// Returns the resource text, or defaultStr on a missing or echoed key.
		return str;
	}

	/**
	 * 返回资源"user1"对应的值 <br>
	 * 本方法对应于资源文件中的"user1=user"
	 */
	public static String getUser1() {
		// Same pattern as the other label pairs: "user1" falls back to English, "user2" to
		// Chinese.
		return getString("user1", "user");
	}

	/**
	 * 返回资源"user2"对应的值 <br>
	 * 本方法对应于资源文件中的"user2=用 户"
	 */
	public static String getUser2() {
		return getString("user2", "用 户");
	}

	/**
	 * Public entry for computed keys; LoginResult uses it with keys such as "loginresult-3".
	 */
	public static String getValue(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	/**
	 * Only null and zero length map to null; whitespace-only input is trimmed to "" instead.
	 */
	private static String spaceToNull(String str) {
		if (str == null || str.length() == 0)
			return null;
		return str.trim();
	}
}
