/*
 * Answers pre-login questions: which accounts accept a user code and password, and which companies
 * the user may enter in one data source. Both use LoginVerifier and treat every result other than
 * wrong name or wrong password as a match.
 */
package nc.bs.sm.login;

import java.util.ArrayList;

import nc.itf.uap.sf.ILoginQueryService;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.config.Account;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.LoginSessBean;

/**
 * ILoginQueryService 的实现。
 */
public class LoginQueryServiceImpl implements ILoginQueryService {

	/** 用户以此口令能通过验证的帐套（锁定、过期等只在登录时提示，不影响列出） */
	public Account[] getValidateAccountVOs(String userCode, String pwd) throws BusinessException {
		LoginVerifier verifier = new LoginVerifier();
		ArrayList<Account> list = new ArrayList<Account>();
		// The system account comes first. With a null date the check uses today, and with a null
		// bean nothing is filled in.
		for (Account a : verifier.getAccounts()) {
			int code = verifier.verify(a, userCode, pwd, null, null);
			// An account where the user is locked or expired, for example, is still listed.
			if (code != ILoginResult.NAME_WRONG && code != ILoginResult.NAME_RIGHT_PWD_WRONG)
				list.add(a);
		}
		return list.toArray(new Account[0]);
	}

	/** 用户以此口令在数据源 ds 中所属的公司；口令不对时没有 */
	public CorpVO[] getValidateCorp(String ds, String userCode, String pwd) throws BusinessException {
		LoginVerifier verifier = new LoginVerifier();
		// A null account code makes findAccount match on data source only.
		Account account = verifier.findAccount(null, ds);
		// The system account's data source is empty, so an empty ds returns no companies even
		// though findAccount would match it.
		if (account == null || ds == null || ds.length() == 0)
			return new CorpVO[0];
		LoginSessBean lsb = new LoginSessBean();
		int code = verifier.verify(account, userCode, pwd, null, lsb);
		if (code == ILoginResult.NAME_WRONG || code == ILoginResult.NAME_RIGHT_PWD_WRONG)
			return new CorpVO[0];
		try {
			return new LoginDMO(ds).queryCorpsOfUser(lsb.getUserId());
		} catch (Exception e) {
			// Errors from LoginDMO's construction or query are wrapped, keeping the cause.
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
