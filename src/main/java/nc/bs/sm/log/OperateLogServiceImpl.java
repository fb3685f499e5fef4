/*
 * Stores operation log entries in sm_operatelog. The main insert gives the VO a fresh OID as
 * primary key, binds eighteen of its fields by position and runs one insert statement. The other
 * insert methods set the operator or loop over an array and delegate to it. Delete, update and
 * bulk-SQL methods only throw BusinessException.
 */
package nc.bs.sm.log;

import nc.itf.uap.sf.IOperateLogService;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.log.OperatelogVO;

/**
 * IOperateLogService 的实现：操作日志存入 sm_operatelog。
 */
public class OperateLogServiceImpl implements IOperateLogService {

	/** 新日志的主键 */
	public String insert(OperatelogVO logVO) throws BusinessException {
		// Any key the VO already had is overwritten. The caller's VO is changed in place, so it
		// carries the new key afterwards.
		logVO.setPrimaryKey(PersistenceManager.getOID());
		SQLParameter param = new SQLParameter();
		// The order here must match the column list in the insert statement one for one: eighteen
		// values, eighteen columns, eighteen placeholders. Adding a column means editing all
		// three.
		Object[] values = { logVO.getPrimaryKey(), logVO.getCompanyname(), logVO.getOpratorname(), logVO.getOperatetype(),
				logVO.getEntersystem(), logVO.getEnterfunction(), logVO.getEnterfunctioncode(), logVO.getEnterbutton(),
				logVO.getEnterip(), logVO.getLoginTime(), logVO.getLogoutTime(), logVO.getBillcode(), logVO.getBillId(),
				logVO.getBillType(), logVO.getBusinessLog(), logVO.getBusiType(), logVO.getOperatorId(), logVO.getPKCorp() };
		for (int i = 0; i < values.length; i++)
			param.addParam(values[i]);
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			pm.getJdbcSession().executeUpdate("insert into sm_operatelog (clogcodeid, companyname, opratorname, operatetype, "
					+ "entersystem, enterfunction, enterfunctioncode, enterbutton, enterip, logintime, logouttime, billcode, "
					+ "billid, billtype, businesslog, busitype, operatorid, pk_corp) "
					+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", param);
		} catch (DbException e) {
			// The DbException stays attached as the cause. No key is returned when the insert
			// fails.
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
		return logVO.getPrimaryKey();
	}

	/** 操作员为 user_id 的日志 */
	public String insert(OperatelogVO vo, String user_id) throws BusinessException {
		// The caller's VO is modified, and any operator id it held is replaced before the insert.
		vo.setOperatorId(user_id);
		return insert(vo);
	}

	/**
	 * keys[i] is the key of vo[i]. Each element is inserted separately with its own session, so a
	 * failure part way leaves the earlier rows stored and throws without returning their keys. An
	 * empty array returns an empty array.
	 */
	public String[] insertArray(OperatelogVO[] vo) throws BusinessException {
		String[] keys = new String[vo.length];
		for (int i = 0; i < vo.length; i++)
			keys[i] = insert(vo[i]);
		return keys;
	}

	public void delete(OperatelogVO logVO) throws BusinessException {
		throw new BusinessException("not used: delete");
	}

	public void update(OperatelogVO logVO) throws BusinessException {
		throw new BusinessException("not used: update");
	}

	public void delete(String psupload_id, boolean recursive) throws BusinessException {
		throw new BusinessException("not used: delete");
	}

	public void deleteLogsByCount(int count, String user_id) throws BusinessException {
		throw new BusinessException("not used: deleteLogsByCount");
	}

	public void deleteLogsByDate(UFDate userFlag, String user_id) throws BusinessException {
		throw new BusinessException("not used: deleteLogsByDate");
	}

	public void insertSqls(String[] sqls) throws BusinessException {
		throw new BusinessException("not used: insertSqls");
	}
}
