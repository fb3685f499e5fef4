/*
 * Writes value objects through a PersistenceManager obtained for each call and released in
 * finally. The table and column mapping is derived from a VOMappingMeta built on the object, and
 * failures surface as a BusinessException with only the message.
 */
package nc.bs.uap.persist;

import nc.itf.uap.IVOPersistence;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.mapping.VOMappingMeta;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

/**
 * IVOPersistence 的实现：在当前调用的数据源上按值对象的表名和属性名写入。
 */
public class VOPersistenceImpl implements IVOPersistence {

	public String insertVO(SuperVO vo) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			// Returns the primary key string that the manager reports for the inserted row.
			return pm.insert(vo, new VOMappingMeta(vo));
		} catch (DbException e) {
			throw new BusinessException(e.getMessage());
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	public void deleteByPK(Class voClass, String pk) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			// Deleting by key needs a mapping but only the class is given, so a blank instance is
			// built reflectively; voClass must be a SuperVO with a no-argument constructor.
			pm.deleteByPK(new VOMappingMeta((SuperVO) voClass.getDeclaredConstructor().newInstance()), pk);
		} catch (DbException | ReflectiveOperationException e) {
			throw new BusinessException(e.getMessage());
		} finally {
			if (pm != null)
				pm.release();
		}
	}
}
