/*
 * Lists installed products from the server's module map rather than from the database, so whereSql
 * is never read. Each DeployedModule becomes a ProductVersionVO whose code is the module name,
 * whose version is the module's current version and whose note is the module description.
 */
package nc.bs.uap.sf;

import java.util.ArrayList;

import nc.bs.framework.server.BusinessAppServer;
import nc.bs.framework.server.DeployedModule;
import nc.bs.framework.server.Module;
import nc.itf.uap.sf.IProductVersionQueryService;
import nc.vo.pub.BusinessException;
import nc.vo.sm.install.ProductVersionVO;

/**
 * IProductVersionQueryService 的实现：已安装的产品为服务器部署的模块，版本为模块的版本标识（VersionInfo）。
 * 产品不在数据库中，whereSql 不起作用。
 */
public class ProductVersionQueryServiceImpl implements IProductVersionQueryService {

	public ProductVersionVO[] queryAllProductVersionVOs(String whereSql) throws BusinessException {
		ArrayList<ProductVersionVO> list = new ArrayList<ProductVersionVO>();
		for (Module module : BusinessAppServer.getInstance().getModulesMap().values()) {
			// Other module kinds are skipped, so the array can be shorter than the map; an empty
			// map gives an empty array.
			if (!(module instanceof DeployedModule))
				continue;
			ProductVersionVO vo = new ProductVersionVO(module.getName());
			vo.setProductcode(module.getName());
			vo.setVersion(module.getVersionInfo().getCurrentVersion());
			vo.setNote(((DeployedModule) module).getDescription());
			list.add(vo);
		}
		return list.toArray(new ProductVersionVO[list.size()]);
	}
}
