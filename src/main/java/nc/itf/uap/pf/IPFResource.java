package nc.itf.uap.pf;

import nc.vo.pub.BusinessException;

/**
 * 流程资源：用户外出（不在岗）名单。
 */
public interface IPFResource {
	/** 把用户登记为外出 */
	public void insertPersonByUserId(String userId) throws BusinessException;

	/** 用户回来，从外出名单中去掉 */
	public void deletePersonByUserId(String userId) throws BusinessException;
}
