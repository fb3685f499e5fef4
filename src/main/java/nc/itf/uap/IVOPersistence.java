package nc.itf.uap;

import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

/**
 * 通用持久化服务。
 */
public interface IVOPersistence {
	/** 插入值对象，返回主键 */
	public String insertVO(SuperVO vo) throws BusinessException;

	/** 按主键删除 voClass 表中的记录 */
	public void deleteByPK(Class voClass, String pk) throws BusinessException;
}
