/*
 * Looks up one system-parameter value by company key and parameter code through the query service.
 * The value is returned as text, as an Integer or as a UFBoolean. The typed getters trim the text
 * and return null when no row exists or the value is blank.
 */
package nc.ui.pub.para;

import java.util.Collection;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.jdbc.framework.SQLParameter;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.para.SysInitVO;

/**
 * 客户端读公司的系统参数（pub_sysinit）；没有设置的参数为 null。
 */
public class SysInitBO_Client {

	public static String getParaString(String pk_corp, String initCode) throws BusinessException {
		SQLParameter para = new SQLParameter();
		para.addParam(pk_corp);
		para.addParam(initCode);
		// The two placeholders are bound in order: company first, then parameter code. If several
		// rows match, only the first one the collection yields is used.
		Collection c = SFServiceFacility.getIUAPQueryBS().retrieveByClause(SysInitVO.class,
				"pk_corp = ? and initcode = ?", para);
		if (c == null || c.isEmpty())
			return null;
		return ((SysInitVO) c.iterator().next()).getInitvalue();
	}

	public static Integer getParaInt(String pk_corp, String initCode) throws BusinessException {
		String value = getParaString(pk_corp, initCode);
		// A value that is not a number makes Integer.valueOf throw NumberFormatException; for
		// example, " 12 " gives 12.
		return value == null || value.trim().length() == 0 ? null : Integer.valueOf(value.trim());
	}

	public static UFBoolean getParaBoolean(String pk_corp, String initCode) throws BusinessException {
		String value = getParaString(pk_corp, initCode);
		return value == null || value.trim().length() == 0 ? null : new UFBoolean(value.trim());
	}
}
