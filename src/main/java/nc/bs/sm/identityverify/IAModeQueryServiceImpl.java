/*
 * Resolves users in sm_user and the identity verification settings that apply to them. Every
 * lookup goes through query, which binds the given strings in order. When the instance has a data
 * source name, query switches the invocation's user data source to it for that query only.
 * getIAConfByUser reads the user's mode code, falls back to the default code when it is blank, and
 * loads that mode's row into an IAConfVO.
 */
package nc.bs.sm.identityverify;

import java.util.ArrayList;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.uap.persist.UAPQueryBSImpl;
import nc.itf.uap.sf.IIAModeQueryService;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.BusinessException;
import nc.vo.sm.identityverify.IAConfVO;
import nc.vo.sm.identityverify.IAConfigFileVO;

/**
 * IIAModeQueryService 的实现：用户的身份认证方式是 sm_user.stridentity 所指的 sm_identityverify 行，未设时为系统缺省方式
 * （静态口令）。CA 以用户主键标识用户。
 */
public class IAModeQueryServiceImpl implements IIAModeQueryService {

	/** 查询的数据源，null 时为当前调用的数据源 */
	private final String dsName;

	public IAModeQueryServiceImpl() {
		this(null);
	}

	public IAModeQueryServiceImpl(String dsName) {
		this.dsName = dsName;
	}

	/** 用户编码在帐套中唯一，公司不影响结果；没有该用户时为 null */
	public String getNCCAUserIDByCodeAndPkcorp(String userCode, String pkCorp) throws BusinessException {
		ArrayList rows = query("select cuserid from sm_user where user_code = ?", userCode);
		return rows.isEmpty() ? null : (String) ((Object[]) rows.get(0))[0];
	}

	public String getNCCAUserID(String userID) throws BusinessException {
		ArrayList rows = query("select cuserid from sm_user where cuserid = ?", userID);
		return rows.isEmpty() ? null : (String) ((Object[]) rows.get(0))[0];
	}

	/**
	 * @param userID
	 *            用户主键或用户编码
	 * @return 用户不在用户表中（如帐套管理员）时为 null
	 */
	public IAConfVO getIAConfByUser(String userID) throws BusinessException {
		// One argument fills both placeholders, so the value may match either the key or the user
		// code; if it matches several users, only the first row is used.
		ArrayList rows = query("select stridentity from sm_user where cuserid = ? or user_code = ?", userID, userID);
		if (rows.isEmpty())
			return null;
		String code = (String) ((Object[]) rows.get(0))[0];
		if (code == null || code.trim().length() == 0)
			code = new IAConfigFileVO().getSysDefIACode();
		rows = query("select identityverifyclassname, identityverifyname, enable, usesignauthen,"
				+ " loginpretreatmentclassname, loginresultclassname, loginclientrunnable"
				+ " from sm_identityverify where identityverifycode = ?", code.trim());
		if (rows.isEmpty())
			throw new BusinessException("No identity verify mode " + code + " for user " + userID);
		Object[] r = (Object[]) rows.get(0);
		IAConfVO vo = new IAConfVO();
		vo.setIdentityVerifyCode(code.trim());
		vo.setIdentityVerifyClassName((String) r[0]);
		vo.setIdentityVerifyName((String) r[1]);
		// These flags are true only for exactly Y.
		vo.setEnable("Y".equals(r[2]));
		vo.setUseSignAuthen("Y".equals(r[3]));
		vo.setLoginPretreatmentClassName((String) r[4]);
		vo.setLoginResultClassName((String) r[5]);
		vo.setLoginClientRunnable((String) r[6]);
		return vo;
	}

	private ArrayList query(String sql, String... values) throws BusinessException {
		SQLParameter para = new SQLParameter();
		for (String v : values)
			para.addParam(v);
		// The caller's data source is saved before any switch and restored in finally, so a failed
		// query cannot leave the invocation pointing at dsName.
		String callDs = InvocationInfoProxy.getInstance().getUserDataSource();
		if (dsName != null)
			InvocationInfoProxy.getInstance().setUserDataSource(dsName);
		try {
			return (ArrayList) new UAPQueryBSImpl().executeQuery(sql, para, new ArrayListProcessor());
		} finally {
			InvocationInfoProxy.getInstance().setUserDataSource(callDs);
		}
	}
}
