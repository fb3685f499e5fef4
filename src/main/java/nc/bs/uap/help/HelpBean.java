/*
 * Serves the help tree for function nodes of one data source and language. reloadData fetches the
 * function register entries once through IFuncRegisterQueryService, after pointing the invocation
 * context at the configured data source. The results are kept in m_funcVOs for later calls.
 * getTopNode triggers that load, while both getTreeStr overloads read m_funcVOs as already loaded.
 * They return entries shaped "code,name,parent,[lang/]help;".
 */
package nc.bs.uap.help;

import java.util.ArrayList;
import java.util.HashMap;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.itf.uap.sf.IFuncRegisterQueryService;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class HelpBean {
	public final static int HELP_NODE = 5;

	/**
	 * Stays null until a successful load, and reloadData uses that null to decide whether to
	 * query.
	 */
	private FuncRegisterVO[] m_funcVOs = null;

	private String m_dataSourceName = null;

	private String m_langcode = null;

	/**
	 * 取显示编码长度为2的功能节点
	 */
	public FuncRegisterVO[] getTopNode() {
		reloadData();

		int iLen = m_funcVOs == null ? 0 : m_funcVOs.length;

		ArrayList<FuncRegisterVO> alFunc = new ArrayList<FuncRegisterVO>();
		for (int i = 0; i < iLen; i++) {
			// Two-character display codes, after trimming, mark the top level. For example "10" is
			// kept, while "1001" is not.
			if (m_funcVOs[i].getDispCode().trim().length() == 2)
				alFunc.add(m_funcVOs[i]);
		}

		FuncRegisterVO[] voFunc = new FuncRegisterVO[alFunc.size()];
		alFunc.toArray(voFunc);
		return voFunc;
	}

	/**
	 * 拼接帮助树串，每个节点为"编码,名称,父编码,帮助路径;"
	 */
	public String getTreeStr() {
		try {

			String nodeIndex = m_langcode == null ? "" : m_langcode.trim();

			String prePath = "";
			if (nodeIndex != null && nodeIndex.length() > 0) {
				prePath = nodeIndex + "/";
			}
			String str = "";
			// If nothing has been loaded, m_funcVOs is null. The resulting exception is caught
			// below, logged, and null is returned.
			for (int i = 0; i < m_funcVOs.length; i++) {
				str += m_funcVOs[i].getFunCode() + ",";
				str += m_funcVOs[i].getFunName() + ",";
				// The parent is the code minus its last two characters. For example funCode
				// "100101", name "X", help "a.htm" and language "zh" give
				// "100101,X,1001,zh/a.htm;".
				if (m_funcVOs[i].getFunCode().length() > 2) {
					str += m_funcVOs[i].getFunCode().substring(0, 
						m_funcVOs[i].getFunCode().length() - 2)  + ",";
				} else {
					str += "null,";
				}
				if (prePath.length() > 0) {
					str += prePath;
				}
				str += m_funcVOs[i].getHelpName() + ";";
			}

			return str;
		} catch (Throwable e) {
			Logger.error("Error", e);
		}
		return null;
	}

	/**
	 * 拼接指定两位编码下的帮助树串，名称按多语资源取
	 */
	public String getTreeStr(String code) {
		try {
			String str = "";

			// Entries stored in the map under this code are used in preference to the loaded
			// function list.
			if (getHashMap().containsKey(code)) {
				HelpNodeInfo[] infos = (HelpNodeInfo[]) getHashMap()
						.get(code);
				for (int i = 0; i < infos.length; i++) {
					str += infos[i].getFunCode() + ",";

					// The displayed name comes from the multilingual resources of group "funcode",
					// using the current language, the registered name and "D" followed by the
					// function code.
					str += NCLangResOnserver.getInstance().getString(
							this.m_langcode, "funcode", infos[i].getFunName(),
							"D" + infos[i].getFunCode()) + ",";
					// Here the cut-off is four characters, so codes directly below the chosen
					// two-digit code get "null" as parent and become roots of this subtree.
					if (infos[i].getFunCode().length() > 4) {
						str += infos[i].getFunCode().substring(0,
								infos[i].getFunCode().length() - 2)
								+ ",";
					} else {
						str += "null,";
					}
					if (m_langcode != null && m_langcode.trim().length() > 0) {
						str += m_langcode.trim() + "/";
					}
					str += infos[i].getHelpName() + ";";
				}
			} else {

				for (int i = 0; i < m_funcVOs.length; i++) {
					String dispCode = m_funcVOs[i].getDispCode();
					// The prefix match ignores case, and the two-character code itself is
					// excluded. Under "10", "1001" gets parent "null" and "100101" gets "1001".
					if (dispCode.length() > 2
							&& dispCode.substring(0, 2).equalsIgnoreCase(code)) {
						str += m_funcVOs[i].getDispCode() + ",";

						str += NCLangResOnserver.getInstance().getString(
								this.m_langcode, "funcode",
								m_funcVOs[i].getFunName(),
								"D" + m_funcVOs[i].getFunCode())
								+ ",";
						if (m_funcVOs[i].getDispCode().length() > 4) {							
							str += m_funcVOs[i].getDispCode().substring(0,
									m_funcVOs[i].getDispCode().length() - 2)
									+ ",";
						} else {
							str += "null,";
						}
						if (m_langcode != null && m_langcode.trim().length() > 0) {
							str += m_langcode.trim() + "/";
						}
						str += m_funcVOs[i].getHelpName() + ";";
					}
				}
			}

			return str;
		} catch (Throwable e) {
			Logger.error("Error", e);
		}
		return null;
	}

	/**
	 * 尚未载入时，按数据源查询功能注册数据
	 */
	public void reloadData() {
		try {

			// Once loaded, changing the data source or language does not trigger another query.
			if (m_funcVOs != null)
				return;

			if (m_dataSourceName == null || m_dataSourceName.length() == 0) {
				return;
			}

			// The user data source must be set before the service is looked up and called, so the
			// query runs against this data source.
			InvocationInfoProxy.getInstance().setUserDataSource(
					m_dataSourceName);
			IFuncRegisterQueryService funcRegisterQuery = (IFuncRegisterQueryService) NCLocator
					.getInstance().lookup(
							IFuncRegisterQueryService.class.getName());

			m_funcVOs = funcRegisterQuery.queryAccountFuncForDesktop();

		} catch (Throwable e) {
			Logger.error("Error", e);

		}
	}

	private HashMap m_otherHelpNodes = null;
	/**
	 * Created empty on first use, and read only by getTreeStr(String).
	 */
	private HashMap getHashMap()
	{
		if(m_otherHelpNodes == null)
		{
			m_otherHelpNodes = new HashMap();
		}
		return m_otherHelpNodes;
	}

	public String getLangcode() {
		return m_langcode;
	}

	public void setLangcode(String newLangcode) {
		m_langcode = newLangcode;
	}

	public String getDataSourceName() {
		return m_dataSourceName;
	}

	public void setDataSourceName(String newDataSourceName) {
		m_dataSourceName = newDataSourceName;
	}

}
