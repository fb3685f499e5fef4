/*
 * Runs read queries through a PersistenceManager taken from PersistenceManager.getInstance() on
 * each call and released in a finally block, so the manager is released even when a query fails.
 * The shorter retrieveByClause overloads pass null for the missing field list or parameters and
 * fall through to the full ones. DbException, and reflection failures in the class-only overload,
 * become a BusinessException that carries only the message.
 */
package nc.bs.uap.persist;

import java.util.Collection;

import nc.itf.uap.IUAPQueryBS;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.mapping.IMappingMeta;
import nc.jdbc.framework.mapping.VOMappingMeta;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

/**
 * IUAPQueryBS 的实现：在当前调用的数据源上查询。
 */
public class UAPQueryBSImpl implements IUAPQueryBS {

	public Collection retrieveByClause(Class voClass, String condition) throws BusinessException {
		return retrieveByClause(voClass, condition, null);
	}

	public Collection retrieveByClause(Class voClass, String condition, SQLParameter parameter) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			// No mapping is passed in, so one is derived from a throwaway instance made through
			// the no-argument constructor. voClass must therefore be a SuperVO subclass with an
			// accessible no-argument constructor, or the cast or reflection fails.
			return pm.retrieveByClause(voClass, new VOMappingMeta((SuperVO) voClass.getDeclaredConstructor().newInstance()),
					condition, null, parameter);
		} catch (DbException | ReflectiveOperationException e) {
			throw new BusinessException(e.getMessage());
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	public Collection retrieveByClause(Class voClass, IMappingMeta meta, String condition) throws BusinessException {
		return retrieveByClause(voClass, meta, condition, null);
	}

	public Collection retrieveByClause(Class voClass, IMappingMeta meta, String condition, String[] fields)
			throws BusinessException {
		return retrieveByClause(voClass, meta, condition, fields, null);
	}

	public Collection retrieveByClause(Class voClass, IMappingMeta meta, String condition, String[] fields,
			SQLParameter parameter) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			return pm.retrieveByClause(voClass, meta, condition, fields, parameter);
		} catch (DbException e) {
			throw new BusinessException(e.getMessage());
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	public Object executeQuery(String sql, SQLParameter parameter, ResultSetProcessor processor) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			// Raw SQL goes to the manager's JdbcSession, and the processor decides what the
			// returned Object is; PowerManageQueryImpl, for instance, reads an ArrayListProcessor
			// result as a list of row arrays.
			return pm.getJdbcSession().executeQuery(sql, parameter, processor);
		} catch (DbException e) {
			throw new BusinessException(e.getMessage());
		} finally {
			if (pm != null)
				pm.release();
		}
	}
}
