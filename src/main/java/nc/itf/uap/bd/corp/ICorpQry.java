package nc.itf.uap.bd.corp;

import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;

/**
 * 公司查询。
 */
public interface ICorpQry {
	/** 没有时返回 null */
	public CorpVO findCorpVOByPK(String pk_corp) throws BusinessException;

	/** 与主键一一对应的公司名称，没有的公司为 null */
	public String[] getCorpNames(String[] pk_corps) throws BusinessException;

	/** 公司本身及其全部下级公司 */
	public CorpVO[] getSelfAndAllChildCorp(String pk_corp) throws BusinessException;

	/** 公司的全部下级公司 */
	public CorpVO[] getAllChildCorp(String pk_corp) throws BusinessException;
}
