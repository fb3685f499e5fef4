package nc.itf.uap.sfapp;

import nc.newinstall.data.InstalledModule;
import nc.vo.pub.BusinessException;

/**
 * 帐套管理服务。
 */
public interface IAccountManageService {
	/** 数据源所在服务器上安装的产品模块 */
	public InstalledModule[] getInstalledModules(String dsName) throws BusinessException;
}
