/*
 * Declares write calls for internal mail. They cover inserting, deleting and updating the state of
 * mails; sending and receiving through a MailInfo; and maintaining address notes, mail accounts
 * and mail users. Insert calls return String keys.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.pub.mail.AccountVO;
import nc.vo.pub.mail.AddressnoteVO;
import nc.vo.pub.mail.MailInfo;
import nc.vo.pub.mail.MailUserVO;
import nc.vo.pub.mail.MailVO;
import nc.vo.pub.mail.PostInfo;

/**
 * 内部邮件的维护、发送与接收。
 */
public interface IMailService {
	public String insertMail(MailVO mail) throws BusinessException;

	public String[] insertMailArray(MailVO[] mails) throws BusinessException;

	public void deleteMail(MailVO mail) throws BusinessException;

	public void updateMailState(MailVO mail) throws BusinessException;

	public String sendMail(MailInfo mailInfo) throws BusinessException;

	/**
	 * Returns a PostInfo, while sendMail above returns a String.
	 */
	public PostInfo receiveMail(MailInfo mailInfo) throws BusinessException;

	public String insertAddressNote(AddressnoteVO note) throws BusinessException;

	public void deleteAddressNote(AddressnoteVO note) throws BusinessException;

	public String insertAccount(AccountVO account) throws BusinessException;

	public void updateAccount(AccountVO account) throws BusinessException;

	public void updateAccountArray(AccountVO[] accounts) throws BusinessException;

	public void deleteAccount(AccountVO account) throws BusinessException;

	public String insertMailUserVO(MailUserVO user) throws BusinessException;

	/**
	 * Unlike the other delete calls here, this one returns a String.
	 */
	public String deleteByMailUserVO(MailUserVO user) throws BusinessException;
}
