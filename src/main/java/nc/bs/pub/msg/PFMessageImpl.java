/*
 * Stores a common message as one row per receiving user in pub_message. It first expands the
 * receivers: plain users are kept, and role receivers are replaced by the role's users in the
 * given company. Duplicates are dropped in first-seen order. All rows are then inserted on one
 * PersistenceManager, each with a fresh key.
 */
package nc.bs.pub.msg;

import java.util.LinkedHashSet;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.pf.IPFMessage;
import nc.itf.uap.rbac.IRoleManageQuery;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.vo.pub.BusinessException;
import nc.vo.pub.msg.CommonMessageVO;
import nc.vo.pub.msg.UserNameObject;
import nc.vo.sm.UserVO;

/**
 * IPFMessage 的实现：消息存入 pub_message，每个接收用户一行；接收者是角色时换成它在该公司的用户，
 * 公告只有一个接收者 public_message。
 */
public class PFMessageImpl implements IPFMessage {

	public void insertCommonMsg(CommonMessageVO msg, String pkCorp) throws BusinessException {
		// A user named directly and also reached through a role gets only one row. With no
		// receivers, nothing is inserted.
		LinkedHashSet<String> receivers = new LinkedHashSet<String>();
		UserNameObject[] units = msg.getReceiver();
		for (int i = 0; units != null && i < units.length; i++) {
			if (!units[i].isUserGroup()) {
				receivers.add(units[i].getUserPK());
				continue;
			}
			// The role query service is looked up again for each role entry.
			UserVO[] users = ((IRoleManageQuery) NCLocator.getInstance().lookup(IRoleManageQuery.class.getName()))
					.getUsers(units[i].getUserPK(), pkCorp);
			for (int j = 0; j < users.length; j++)
				receivers.add(users[j].getPrimaryKey());
		}
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			for (String receiver : receivers) {
				SQLParameter param = new SQLParameter();
				// Every row gets its own generated key, while the other columns repeat the same
				// message fields.
				param.addParam(PersistenceManager.getOID());
				param.addParam(pkCorp);
				param.addParam(msg.getType());
				param.addParam(msg.getPriority());
				param.addParam(msg.getSender());
				param.addParam(receiver);
				param.addParam(msg.getTitle());
				param.addParam(msg.getMessageContent());
				param.addParam(msg.getAttachName());
				param.addParam(msg.getAttachment());
				pm.getJdbcSession().executeUpdate("insert into pub_message (pk_message, pk_corp, type, priority, sender, receiver, "
						+ "title, messagecontent, attachname, attachment) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", param);
			}
		} catch (DbException e) {
			// Rows inserted before a failure are not removed here.
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}
}
