/*
 * Lists installed product modules by building descriptors from the modules directory under the
 * canonical NC home. It creates one InstalledModule per descriptor, in descriptor order, and looks
 * up each name among the modules the running business server has deployed.
 */
package nc.bs.uap.sfapp;

import java.io.File;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.descriptor.ModuleDescriptor;
import nc.bs.framework.server.BusinessAppServer;
import nc.bs.framework.server.Module;
import nc.itf.uap.sfapp.IAccountManageService;
import nc.newinstall.data.InstalledModule;
import nc.vo.pub.BusinessException;

/**
 * IAccountManageService 的实现：已安装的产品为服务器目录 modules 下部署的模块，版本为部署模块的版本标识。
 */
public class AccountManageServiceImpl implements IAccountManageService {

	public InstalledModule[] getInstalledModules(String dsName) throws BusinessException {
		try {
			ModuleDescriptor[] descs = ModuleDescriptor.buildDescriptors(new File(RuntimeEnv.getInstance()
					.getCanonicalNCHome(), "modules").getPath());
			InstalledModule[] modules = new InstalledModule[descs.length];
			for (int i = 0; i < descs.length; i++) {
				modules[i] = new InstalledModule();
				modules[i].code = descs[i].getName();
				modules[i].name = descs[i].getDescription();
				Module deployed = BusinessAppServer.getInstance().getModule(descs[i].getName());
				// A module found on disk but not deployed in this server gets an empty version
				// string rather than null.
				modules[i].version = deployed == null ? "" : deployed.getVersionInfo().getCurrentVersion();
			}
			return modules;
		} catch (Exception e) {
			// Any failure is rethrown as BusinessException with the original message and cause.
			// This includes building descriptors and a deployed module without version info.
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
