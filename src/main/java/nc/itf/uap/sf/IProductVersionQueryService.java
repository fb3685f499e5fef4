package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.install.ProductVersionVO;

/**
 * 已安装产品版本的查询。
 */
public interface IProductVersionQueryService {
	/** whereSql 为 null 时为全部 */
	public ProductVersionVO[] queryAllProductVersionVOs(String whereSql) throws BusinessException;
}
