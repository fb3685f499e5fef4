/*
 * Declares read calls for internal mail, mostly keyed by user primary key. They cover the initial
 * MailInfo, all mails, mail accounts and the default account, address-book notes, and mail users
 * matching a sample VO with a Boolean isAnd flag.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.pub.mail.AccountVO;
import nc.vo.pub.mail.AddressnoteVO;
import nc.vo.pub.mail.MailInfo;
import nc.vo.pub.mail.MailUserVO;
import nc.vo.pub.mail.MailVO;

/**
 * 内部邮件的查询。
 */
public interface IMailQueryService {
	public MailInfo getInitMailInfo(String userPk) throws BusinessException;

	public MailVO[] queryAllMailVOs(String userPk) throws BusinessException;

	public AccountVO[] queryAllAccountVOs(String userPk) throws BusinessException;

	public AccountVO queryDefaultAccount(String userPk) throws BusinessException;

	public AddressnoteVO[] queryAllAddressNoteVOs(String userPk) throws BusinessException;

	public MailUserVO[] queryByMailUserVO(MailUserVO condition, Boolean isAnd) throws BusinessException;

	/** 服务器当前时间的文本 */
	public String getCurrentTime() throws BusinessException;
}
