/*
 * The isLogin flag is the only input, and the result is a single Supplier.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.uap.security.Supplier;

/**
 * CA 认证配置的查询：登录或业务认证所用的供应商。
 */
public interface ICAConfigQueryService {
	public Supplier getSupplier(boolean isLogin) throws BusinessException;
}
