/*
 * Runs the SQL of the internal mail feature on the data source taken from DataManageObject. Every
 * public method goes through execute or query into run, which opens and releases its own
 * PersistenceManager on each call. Inserts take the value object's key, or generate one with key()
 * and set it on the object, and return it. Query methods turn each Object[] row into a value
 * object in the column order of the select.
 */
package nc.bs.pub.mail;

import java.util.ArrayList;

import nc.bs.pub.DataManageObject;
import nc.bs.pub.SystemException;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.BusinessException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.mail.AccountVO;
import nc.vo.pub.mail.AddressnoteVO;
import nc.vo.pub.mail.MailUserVO;
import nc.vo.pub.mail.MailVO;

/**
 * 内部邮件的数据（出错时抛出 BusinessException）：邮件 pub_mail，邮件帐户 pub_account，通讯簿 pub_addressnote，邮件用户 pub_mailuser。
 */
public class MailDMO extends DataManageObject {

	/**
	 * This column order is shared by the insert placeholders and by the row indexes read in
	 * queryAllMailVOs, so the three must change together.
	 */
	private static final String MAIL_COLS = "id, sender, receiver, cc, subject, sendtime, receivetime, message, status, pk_user";

	private static final String ACCOUNT_COLS = "id, pophost, smtphost, username, address, password, isdefault, pk_user";

	public MailDMO() throws javax.naming.NamingException, SystemException {
		super();
	}

	/** 插入邮件（没有主键时生成），返回主键 */
	public String insertMail(MailVO vo) throws BusinessException {
		// key(vo) sets the primary key on vo before the statement runs, which is why the key can
		// be returned afterwards.
		execute("insert into pub_mail (" + MAIL_COLS + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", key(vo),
				vo.getSender(), vo.getReceiver(), vo.getCc(), vo.getSubject(), vo.getSendtime(), vo.getReceivetime(),
				vo.getMessage(), vo.getStatus(), vo.getpk_user());
		return vo.getPrimaryKey();
	}

	/** 只改邮件的状态 */
	public void updateMailState(MailVO vo) throws BusinessException {
		execute("update pub_mail set status = ? where id = ?", vo.getStatus(), vo.getPrimaryKey());
	}

	public void deleteMail(MailVO vo) throws BusinessException {
		execute("delete from pub_mail where id = ?", vo.getPrimaryKey());
	}

	/** 用户的全部邮件，按发送时间排序 */
	public MailVO[] queryAllMailVOs(String pkUser) throws BusinessException {
		ArrayList<Object[]> rows = query("select " + MAIL_COLS + " from pub_mail where pk_user = ? order by sendtime, id",
				pkUser);
		MailVO[] vos = new MailVO[rows.size()];
		for (int i = 0; i < vos.length; i++) {
			Object[] r = rows.get(i);
			vos[i] = new MailVO((String) r[0]);
			vos[i].setSender((String) r[1]);
			vos[i].setReceiver((String) r[2]);
			vos[i].setCc((String) r[3]);
			vos[i].setSubject((String) r[4]);
			vos[i].setSendtime((String) r[5]);
			vos[i].setReceivetime((String) r[6]);
			vos[i].m_message = (String) r[7];
			// A null status becomes 0. Other values are read as Number, so any numeric type the
			// driver returns works.
			vos[i].setStatus(r[8] == null ? Integer.valueOf(0) : Integer.valueOf(((Number) r[8]).intValue()));
			vos[i].setpk_user((String) r[9]);
		}
		return vos;
	}

	public String insertAccount(AccountVO vo) throws BusinessException {
		execute("insert into pub_account (" + ACCOUNT_COLS + ") values (?, ?, ?, ?, ?, ?, ?, ?)", key(vo),
				vo.getPophost(), vo.getSmtphost(), vo.getUsername(), vo.getAddress(), vo.getPassword(),
				vo.getIsdefault(), vo.getpk_user());
		return vo.getPrimaryKey();
	}

	/** 按主键改帐户的各项（所属用户不变） */
	public void updateAccount(AccountVO vo) throws BusinessException {
		execute("update pub_account set pophost = ?, smtphost = ?, username = ?, address = ?, password = ?, isdefault = ? where id = ?",
				vo.getPophost(), vo.getSmtphost(), vo.getUsername(), vo.getAddress(), vo.getPassword(), vo.getIsdefault(),
				vo.getPrimaryKey());
	}

	public void deleteAccount(AccountVO vo) throws BusinessException {
		execute("delete from pub_account where id = ?", vo.getPrimaryKey());
	}

	/** 用户的帐户；onlyDefault 时只取缺省帐户 */
	public AccountVO[] queryAccountVOs(String pkUser, boolean onlyDefault) throws BusinessException {
		// With onlyDefault, the rows are limited to isdefault = 'Y'. Rows are ordered by id in
		// both cases.
		ArrayList<Object[]> rows = query("select " + ACCOUNT_COLS + " from pub_account where pk_user = ?"
				+ (onlyDefault ? " and isdefault = 'Y'" : "") + " order by id", pkUser);
		AccountVO[] vos = new AccountVO[rows.size()];
		for (int i = 0; i < vos.length; i++) {
			Object[] r = rows.get(i);
			vos[i] = new AccountVO((String) r[0]);
			// text() turns a null column into "", so these account fields are never null after a
			// query.
			vos[i].setPophost(text(r[1]));
			vos[i].setSmtphost(text(r[2]));
			vos[i].setUsername(text(r[3]));
			vos[i].setAddress(text(r[4]));
			vos[i].setPassword(text(r[5]));
			// Only the exact value "Y" reads as true; null or any other value reads as false.
			vos[i].setIsdefault(new UFBoolean("Y".equals(r[6])));
			vos[i].setpk_user((String) r[7]);
		}
		return vos;
	}

	public String insertAddressNote(AddressnoteVO vo) throws BusinessException {
		execute("insert into pub_addressnote (id, receiver, pk_user) values (?, ?, ?)", key(vo),
				vo.getReceiver(), vo.getpk_user());
		return vo.getPrimaryKey();
	}

	public void deleteAddressNote(AddressnoteVO vo) throws BusinessException {
		execute("delete from pub_addressnote where id = ?", vo.getPrimaryKey());
	}

	public AddressnoteVO[] queryAllAddressNoteVOs(String pkUser) throws BusinessException {
		ArrayList<Object[]> rows = query("select id, receiver, pk_user from pub_addressnote where pk_user = ? order by id",
				pkUser);
		AddressnoteVO[] vos = new AddressnoteVO[rows.size()];
		for (int i = 0; i < vos.length; i++) {
			vos[i] = new AddressnoteVO((String) rows.get(i)[0]);
			vos[i].setReceiver((String) rows.get(i)[1]);
			vos[i].setpk_user((String) rows.get(i)[2]);
		}
		return vos;
	}

	public String insertMailUser(MailUserVO vo) throws BusinessException {
		// The generated or given key is stored in the pk_user column, which is this table's key.
		execute("insert into pub_mailuser (pk_user, useremail, password) values (?, ?, ?)", key(vo),
				vo.getUseremail(), vo.getPassword());
		return vo.getPrimaryKey();
	}

	public void deleteMailUser(MailUserVO vo) throws BusinessException {
		execute("delete from pub_mailuser where pk_user = ?", vo.getPrimaryKey());
	}

	/**
	 * 按样例查询邮件用户：样例中不为空的字段作条件，isAnd 为真时全部满足，否则满足其一。
	 */
	public MailUserVO[] queryByMailUserVO(MailUserVO cond, boolean isAnd) throws BusinessException {
		// Each non-null field adds one condition. The first gets "where", and later ones are
		// joined with "and" or "or". With an address of "a@x", a password of "p" and isAnd false,
		// this builds "where useremail = ? or password = ?". With no non-null fields, every mail
		// user is returned.
		StringBuffer sql = new StringBuffer("select pk_user, useremail, password from pub_mailuser");
		ArrayList<Object> values = new ArrayList<Object>();
		String[] cols = { "pk_user", "useremail", "password" };
		Object[] conds = { cond.getPk_user(), cond.getUseremail(), cond.getPassword() };
		for (int i = 0; i < cols.length; i++) {
			if (conds[i] != null) {
				sql.append(values.isEmpty() ? " where " : isAnd ? " and " : " or ").append(cols[i]).append(" = ?");
				values.add(conds[i]);
			}
		}
		ArrayList<Object[]> rows = query(sql.toString(), values.toArray());
		MailUserVO[] vos = new MailUserVO[rows.size()];
		for (int i = 0; i < vos.length; i++) {
			vos[i] = new MailUserVO((String) rows.get(i)[0]);
			vos[i].setUseremail((String) rows.get(i)[1]);
			vos[i].setPassword(text(rows.get(i)[2]));
		}
		return vos;
	}

	/** 值对象的主键，没有时生成 */
	private String key(ValueObject vo) {
		// An empty or blank key is treated like a missing one and replaced by a new OID.
		if (vo.getPrimaryKey() == null || vo.getPrimaryKey().trim().length() == 0)
			vo.setPrimaryKey(getOID(null));
		return vo.getPrimaryKey();
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	private void execute(String sql, Object... params) throws BusinessException {
		run(sql, params, false);
	}

	@SuppressWarnings("unchecked")
	private ArrayList<Object[]> query(String sql, Object... params) throws BusinessException {
		return (ArrayList<Object[]>) run(sql, params, true);
	}

	/**
	 * Parameters are bound in array order. Queries return the list built by ArrayListProcessor,
	 * and updates return the boxed count, which execute ignores. Only DbException is wrapped in
	 * BusinessException, and the manager is released in finally.
	 */
	private Object run(String sql, Object[] params, boolean isQuery) throws BusinessException {
		SQLParameter param = new SQLParameter();
		for (int i = 0; i < params.length; i++)
			param.addParam(params[i]);
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance(getDataSourceName());
			JdbcSession session = pm.getJdbcSession();
			return isQuery ? session.executeQuery(sql, param, new ArrayListProcessor())
					: Integer.valueOf(session.executeUpdate(sql, param));
		} catch (DbException e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}
}
