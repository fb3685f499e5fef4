/*
 * Serves server-side configuration from files under the canonical home directory given by
 * RuntimeEnv. It parses config.xml, reads version properties, and loads the account configuration
 * through XMLToJavaObject. Saving writes the account configuration back with a reflective XML
 * writer. The language list, the available and all data source names, and the lookup by account
 * code each reload the account file through getAccountConfigPara on every call.
 */
package nc.bs.sm.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.ds.DataSourceMeta;
import nc.bs.framework.ds.DataSourceMetaMgr;
import nc.itf.uap.sf.IConfigFileService;
import nc.vo.framework.rsa.Encode;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.CP_DSN_LANG_VO;
import nc.vo.sm.config.ConfigParameter;
import nc.vo.sm.login.ConfigParser;

/**
 * IConfigFileService 的实现：读写服务器目录下的 ierp/bin/account.xml 与 ierp/bin/config.xml。
 */
public class ConfigFileServiceImpl implements IConfigFileService {

	private static File homeFile(String path) {
		return new File(RuntimeEnv.getInstance().getCanonicalNCHome(), path);
	}

	private static String accountFileURL() {
		// Passed as a URI string, which is the form handed to
		// XMLToJavaObject.getJavaObjectFromFile here.
		return homeFile(ACCOUNT_FILE).toURI().toString();
	}

	public ConfigParser getConfigParser() throws BusinessException {
		try {
			return new ConfigParser(homeFile(CONFIG_FILE));
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public String getVersion() throws BusinessException {
		return readInstallProp("version");
	}

	public String getVersionCode() throws BusinessException {
		return readInstallProp("versioncode");
	}

	private String readInstallProp(String key) throws BusinessException {
		// The whole install properties file is read on every call. A missing key yields null, and
		// an unreadable file gives a BusinessException naming the path.
		File f = homeFile(INSTALL_FILE);
		java.util.Properties p = new java.util.Properties();
		try (java.io.FileInputStream in = new java.io.FileInputStream(f)) {
			p.load(in);
		} catch (java.io.IOException e) {
			throw new BusinessException("can't read " + f, e);
		}
		return p.getProperty(key);
	}

	/** 有效期限由授权决定，这里没有授权信息，任何日期都不算有效 */
	public boolean isValidDate(UFDate d) throws BusinessException {
		throw new BusinessException("no licence");
	}

	public CP_DSN_LANG_VO getCP_DSN_LANG() throws BusinessException {
		ConfigParameter cp = getAccountConfigPara();
		CP_DSN_LANG_VO vo = new CP_DSN_LANG_VO();
		vo.setCP(cp);
		vo.setDsns(findDatasource());
		ArrayList<String> langs = new ArrayList<String>();
		// Languages are collected in account order, with nulls and duplicates dropped, so accounts
		// with languages zh, en, zh give {zh, en}. A null account array gives an empty list.
		for (Account a : cp.getAryAccounts() == null ? new Account[0] : cp.getAryAccounts())
			if (a.getLang() != null && !langs.contains(a.getLang()))
				langs.add(a.getLang());
		vo.setLangs(langs.toArray(new String[0]));
		return vo;
	}

	/** 帐套配置，口令已解码 */
	public ConfigParameter getAccountConfigPara() throws BusinessException {
		try {
			XMLToJavaObject reader = new XMLToJavaObject();
			ConfigParameter cp = (ConfigParameter) reader.getJavaObjectFromFile(accountFileURL());
			// Passwords are decoded after parsing, so callers see them in plain form;
			// saveAccountConfigPara encodes them again before writing.
			reader.decode(cp);
			return cp;
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	/** 口令编码后按 XMLToJavaObject 读取的格式写回 account.xml */
	public synchronized void saveAccountConfigPara(ConfigParameter newPara) throws BusinessException {
		File f = homeFile(ACCOUNT_FILE);
		// The method is synchronized on this instance, so saves through one service object do not
		// interleave. The file is truncated when opened and rewritten in full as UTF-8.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			writeObject(w, "configParameter", newPara, "");
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	/**
	 * Writes obj as an element named tag, with one child for each non-static field whose name
	 * starts with m_; the prefix is dropped and null fields are omitted. Leaf values become text,
	 * other objects recurse one tab deeper, and children appear in the order getDeclaredFields
	 * returns the fields.
	 */
	private void writeObject(Writer w, String tag, Object obj, String indent) throws Exception {
		w.write(indent + "<" + tag + ">\n");
		for (Field field : obj.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || !field.getName().startsWith("m_"))
				continue;
			field.setAccessible(true);
			Object value = field.get(obj);
			if (value == null)
				continue;
			String name = field.getName().substring(2);
			if (field.getType().isArray()) {
				// Array items are written as repeated elements whose name is derived from the
				// field. For example, m_aryAccounts becomes aryAccounts, substring(3, length - 1)
				// keeps "Account", and decapitalizing gives "account".
				String itemTag = ConfigUtilities.deCaptializeFirstChar(name.substring(3, name.length() - 1));
				for (Object item : (Object[]) value)
					writeObject(w, itemTag, item, indent + "\t");
			} else if (ConfigUtilities.isPrimitiveClass(field.getType())) {
				String text = value.toString();
				// The check uses the full field name before the prefix is stripped. Only
				// m_password is encoded.
				if (field.getName().equals("m_password"))
					text = new Encode().encode(text);
				w.write(indent + "\t<" + name + ">" + escape(text) + "</" + name + ">\n");
			} else {
				writeObject(w, name, value, indent + "\t");
			}
		}
		w.write(indent + "</" + tag + ">\n");
	}

	private static String escape(String s) {
		// & is replaced first, so the ampersands added by the later replacements are not escaped
		// twice. Quotes are left alone, which is enough for element text.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 未锁定帐套的数据源 */
	public String[] getAvailableAccountDsNames() throws BusinessException {
		ArrayList<String> list = new ArrayList<String>();
		Account[] accounts = getAccountConfigPara().getAryAccounts();
		// Locked accounts and accounts with a null or empty data source name are skipped. The
		// result follows account order and keeps duplicates.
		for (int i = 0; accounts != null && i < accounts.length; i++)
			if (!accounts[i].isLocked() && accounts[i].getDataSourceName() != null
					&& accounts[i].getDataSourceName().length() > 0)
				list.add(accounts[i].getDataSourceName());
		return list.toArray(new String[0]);
	}

	/** 帐套用到的数据源与服务器配置的其他数据源；出错时为空数组 */
	public String[] findDatasource() throws BusinessException {
		// LinkedHashSet keeps first-seen order, with account data sources ahead of server ones,
		// and stores each name once even when both lists contain it.
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		try {
			Account[] accounts = getAccountConfigPara().getAryAccounts();
			for (int i = 0; accounts != null && i < accounts.length; i++)
				if (accounts[i].getDataSourceName() != null && accounts[i].getDataSourceName().length() > 0)
					set.add(accounts[i].getDataSourceName());
			for (DataSourceMeta meta : DataSourceMetaMgr.getInstance().getDataSourceMetas())
				set.add(meta.getDataSourceName());
		} catch (Exception e) {
			// Any failure, including a failed account read, discards partial results and returns
			// an empty array instead of throwing.
			return new String[0];
		}
		return set.toArray(new String[0]);
	}

	public Account getAccountByCode(String accountCode) throws BusinessException {
		Account[] accounts = getAccountConfigPara().getAryAccounts();
		// The first account whose code equals accountCode is returned, and null is returned when
		// none match.
		for (int i = 0; accounts != null && i < accounts.length; i++)
			if (accounts[i].getAccountCode().equals(accountCode))
				return accounts[i];
		return null;
	}
}
