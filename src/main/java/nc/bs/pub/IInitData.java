package nc.bs.pub;

import nc.vo.pub.BusinessException;

/**
 * 建帐时初始化帐套数据的服务。
 */
public interface IInitData {
	/** 在数据源 dsName 的帐套中装入本服务的初始数据 */
	public void initAccountData(String dsName) throws BusinessException;
}
