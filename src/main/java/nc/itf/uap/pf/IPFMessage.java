package nc.itf.uap.pf;

import nc.vo.pub.BusinessException;
import nc.vo.pub.msg.CommonMessageVO;

/**
 * 系统消息：点对点消息与公告。
 */
public interface IPFMessage {
	/** 以 pkCorp 公司的身份发送一条消息 */
	public void insertCommonMsg(CommonMessageVO msg, String pkCorp) throws BusinessException;
}
