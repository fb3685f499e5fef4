package nc.itf.uap.sf;

import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.config.Account;

/**
 * 登录前的查询：用户可进入的帐套和公司。
 */
public interface ILoginQueryService {
	/**
	 * 用户以此口令可进入的帐套；系统管理员可进入的系统帐套的数据源为空串。
	 */
	public Account[] getValidateAccountVOs(String userCode, String pwd) throws BusinessException;

	/**
	 * 用户以此口令在数据源 ds 中可进入的公司。
	 */
	public CorpVO[] getValidateCorp(String ds, String userCode, String pwd) throws BusinessException;
}
