/*
 * Declares a check of whether a function is enabled for a company, plus the enabled and settled
 * periods per product as string arrays.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;

/**
 * 公司建帐（产品启用）情况的查询。
 */
public interface ICreateCorpQueryService {
	public boolean isEnabled(String pkCorp, String funcCode) throws BusinessException;

	public String[] queryEnabledPeriod(String pkCorp, String prodID) throws BusinessException;

	public String[] querySettledPeriod(String pkCorp, String prodID) throws BusinessException;
}
