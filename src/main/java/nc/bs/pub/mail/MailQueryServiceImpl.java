/*
 * Answers a user's mail queries by handing each one to a new MailDMO. A failure to create the DMO
 * is wrapped in a BusinessException. getInitMailInfo builds on queryDefaultAccount and copies the
 * default account's address, hosts and credentials into a MailInfo. queryByMailUserVO clears the
 * password of every row before returning it.
 */
package nc.bs.pub.mail;

import nc.itf.uap.sf.IMailQueryService;
import nc.vo.pub.BusinessException;
import nc.vo.pub.mail.AccountVO;
import nc.vo.pub.mail.AddressnoteVO;
import nc.vo.pub.mail.MailInfo;
import nc.vo.pub.mail.MailUserVO;
import nc.vo.pub.mail.MailVO;

/**
 * 内部邮件的查询，SQL 在 MailDMO 中。
 */
public class MailQueryServiceImpl implements IMailQueryService {

	/**
	 * Each call gets its own MailDMO, so queries share no state. A constructor failure keeps its
	 * message and cause inside the BusinessException.
	 */
	static MailDMO dmo() throws BusinessException {
		try {
			return new MailDMO();
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	/** 用户缺省帐户的设置；没有缺省帐户时为空 */
	public MailInfo getInitMailInfo(String userPk) throws BusinessException {
		AccountVO account = queryDefaultAccount(userPk);
		if (account == null)
			return null;
		MailInfo info = new MailInfo();
		info.setCurrnetUser(userPk);
		info.setSender(account.getAddress());
		info.setSmtphost(account.getSmtphost());
		info.setPophost(account.getPophost());
		info.setUsername(account.getUsername());
		info.setPassword(account.getPassword());
		return info;
	}

	public MailVO[] queryAllMailVOs(String userPk) throws BusinessException {
		return dmo().queryAllMailVOs(userPk);
	}

	public AccountVO[] queryAllAccountVOs(String userPk) throws BusinessException {
		return dmo().queryAccountVOs(userPk, false);
	}

	public AccountVO queryDefaultAccount(String userPk) throws BusinessException {
		AccountVO[] vos = dmo().queryAccountVOs(userPk, true);
		// Only the first row of the default-only query is used. An empty array, meaning a user
		// with no default account, becomes null, which getInitMailInfo passes on.
		return vos.length == 0 ? null : vos[0];
	}

	public AddressnoteVO[] queryAllAddressNoteVOs(String userPk) throws BusinessException {
		return dmo().queryAllAddressNoteVOs(userPk);
	}

	/** 口令只作条件，不返回给客户端 */
	public MailUserVO[] queryByMailUserVO(MailUserVO condition, Boolean isAnd) throws BusinessException {
		// A null isAnd is passed to the DMO as true, so only an explicit FALSE changes how the
		// conditions are combined.
		MailUserVO[] vos = dmo().queryByMailUserVO(condition, isAnd == null || isAnd.booleanValue());
		// Passwords are cleared after the query has run, so a password in the condition still
		// filters the rows but never travels back in the result.
		for (int i = 0; i < vos.length; i++)
			vos[i].setPassword(null);
		return vos;
	}

	public String getCurrentTime() throws BusinessException {
		return MailTool.getCurrentTime();
	}
}
