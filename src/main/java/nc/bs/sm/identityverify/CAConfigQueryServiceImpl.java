/*
 * Reads the sm_caconfig row chosen by the login flag and returns it as a Supplier.
 */
package nc.bs.sm.identityverify;

import java.util.ArrayList;

import nc.bs.uap.persist.UAPQueryBSImpl;
import nc.itf.uap.sf.ICAConfigQueryService;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.BusinessException;
import nc.vo.uap.security.Supplier;

/**
 * ICAConfigQueryService 的实现：登录（islogin 'Y'）与业务签名（'N'）所用的 USB Key 与 CA 服务器类在表 sm_caconfig 中。
 */
public class CAConfigQueryServiceImpl implements ICAConfigQueryService {

	/** 没有配置时为 null */
	public Supplier getSupplier(boolean isLogin) throws BusinessException {
		SQLParameter para = new SQLParameter();
		para.addParam(isLogin ? "Y" : "N");
		ArrayList rows = (ArrayList) new UAPQueryBSImpl().executeQuery(
				"select usbkeyimpl, caserverimpl, keepbusipasswd from sm_caconfig where islogin = ?", para,
				new ArrayListProcessor());
		if (rows.isEmpty())
			return null;
		// Only the first row is used if several share the flag. keepbusipasswd gives true only for
		// exactly Y, so null or any other value gives false.
		Object[] r = (Object[]) rows.get(0);
		return new Supplier((String) r[0], (String) r[1], "Y".equals(r[2]));
	}
}
