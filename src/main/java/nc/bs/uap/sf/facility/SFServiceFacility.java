/*
 * Gives callers typed handles to the system-framework services. Each public getter passes its
 * interface to lookup, which asks the NCLocator singleton for the component registered under that
 * interface's name and casts the result. The class has no fields, so every call goes back to
 * NCLocator and no call order is required. A lookup failure reaches the caller as
 * ComponentException. A registered component that does not implement the requested interface fails
 * the cast with ClassCastException.
 */
package nc.bs.uap.sf.facility;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.itf.uap.IUAPQueryBS;
import nc.itf.uap.rbac.IUserManage;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.itf.uap.sf.IBusiFlowDesktopQueryService;
import nc.itf.uap.sf.IBusiFlowDesktopService;
import nc.itf.uap.sf.IConfigFileService;
import nc.itf.uap.sf.ICreateCorpQueryService;
import nc.itf.uap.sf.ICreateCorpService;
import nc.itf.uap.sf.ICustomMenuQueryService;
import nc.itf.uap.sf.ICustomMenuService;
import nc.itf.uap.sf.IFlowChartIconQueryService;
import nc.itf.uap.sf.IFlowChartIconService;
import nc.itf.uap.sf.IFuncRegisterQueryService;
import nc.itf.uap.sf.IFuncRegisterService;
import nc.itf.uap.sf.ILoginQueryService;
import nc.itf.uap.sf.IMailQueryService;
import nc.itf.uap.sf.IMailService;
import nc.itf.uap.sf.IMultiLanguageService;
import nc.itf.uap.sf.IOperateLogQueryService;
import nc.itf.uap.sf.IOperateLogService;
import nc.itf.uap.sf.IProductVersionQueryService;
import nc.itf.uap.sf.ISMVerifyService;
import nc.itf.uap.sf.IServiceProviderSerivce;
import nc.itf.uap.sf.ITaskProgressMonitor;
import nc.itf.uap.sf.IUserAuthService;

/**
 * 系统框架服务的取得：每个方法按接口名从 NCLocator 查找服务。
 */
public class SFServiceFacility {

	/**
	 * Uses the binary name from Class.getName, so a nested interface would be looked up as
	 * Outer$Inner. The raw Class parameter does not tie the requested interface to the cast each
	 * getter applies, so each getter must pass the same interface it casts to.
	 */
	private static Object lookup(Class itf) throws ComponentException {
		return NCLocator.getInstance().lookup(itf.getName());
	}

	public static ISMVerifyService getSMVerifyService() throws ComponentException {
		return (ISMVerifyService) lookup(ISMVerifyService.class);
	}

	/**
	 * The getter name and the returned interface differ; this is the method that yields
	 * ILoginQueryService.
	 */
	public static ILoginQueryService getLogin3Service() throws ComponentException {
		return (ILoginQueryService) lookup(ILoginQueryService.class);
	}

	public static IConfigFileService getConfigService() throws ComponentException {
		return (IConfigFileService) lookup(IConfigFileService.class);
	}

	/**
	 * The lookup key comes from the interface's declared name, spelled IServiceProviderSerivce, so
	 * the component must be registered under exactly that spelling.
	 */
	public static IServiceProviderSerivce getServiceProviderService() throws ComponentException {
		return (IServiceProviderSerivce) lookup(IServiceProviderSerivce.class);
	}

	/**
	 * getUserQueryService returns IUserManageQuery, while getIUserManage below returns
	 * IUserManage; the two are looked up under different names and are not interchangeable.
	 */
	public static IUserManageQuery getUserQueryService() throws ComponentException {
		return (IUserManageQuery) lookup(IUserManageQuery.class);
	}

	public static IUserManage getIUserManage() throws ComponentException {
		return (IUserManage) lookup(IUserManage.class);
	}

	public static IUAPQueryBS getIUAPQueryBS() throws ComponentException {
		return (IUAPQueryBS) lookup(IUAPQueryBS.class);
	}

	public static IFuncRegisterQueryService getFuncRegisterQueryService() throws ComponentException {
		return (IFuncRegisterQueryService) lookup(IFuncRegisterQueryService.class);
	}

	/**
	 * Maintenance and query services come in pairs with separate getters, such as
	 * ICustomMenuService here and ICustomMenuQueryService next, and each member of a pair is
	 * looked up on its own.
	 */
	public static ICustomMenuService getCustomMenuService() throws ComponentException {
		return (ICustomMenuService) lookup(ICustomMenuService.class);
	}

	public static ICustomMenuQueryService getCustomMenuQueryService() throws ComponentException {
		return (ICustomMenuQueryService) lookup(ICustomMenuQueryService.class);
	}

	public static ICreateCorpService getCreateCorpService() throws ComponentException {
		return (ICreateCorpService) lookup(ICreateCorpService.class);
	}

	public static IOperateLogService getOperateLogService() throws ComponentException {
		return (IOperateLogService) lookup(IOperateLogService.class);
	}
	public static IMailQueryService getMailQueryService() throws ComponentException {
		return (IMailQueryService) lookup(IMailQueryService.class);
	}

	public static IMailService getMailService() throws ComponentException {
		return (IMailService) lookup(IMailService.class);
	}

	public static IBusiFlowDesktopService getBusiFlowDesktopService() throws ComponentException {
		return (IBusiFlowDesktopService) lookup(IBusiFlowDesktopService.class);
	}

	public static IBusiFlowDesktopQueryService getBusiFlowDesktopQueryService() throws ComponentException {
		return (IBusiFlowDesktopQueryService) lookup(IBusiFlowDesktopQueryService.class);
	}

	public static IFlowChartIconService getFlowChartIconService() throws ComponentException {
		return (IFlowChartIconService) lookup(IFlowChartIconService.class);
	}

	public static IFlowChartIconQueryService getFlowChartIconQueryService() throws ComponentException {
		return (IFlowChartIconQueryService) lookup(IFlowChartIconQueryService.class);
	}

	public static ICreateCorpQueryService getCreateCorpQueryService() throws ComponentException {
		return (ICreateCorpQueryService) lookup(ICreateCorpQueryService.class);
	}

	public static IOperateLogQueryService getOperateLogQueryService() throws ComponentException {
		return (IOperateLogQueryService) lookup(IOperateLogQueryService.class);
	}

	public static IFuncRegisterService getFuncRegisterService() throws ComponentException {
		return (IFuncRegisterService) lookup(IFuncRegisterService.class);
	}

	public static IMultiLanguageService getMultiLanguageService() throws ComponentException {
		return (IMultiLanguageService) lookup(IMultiLanguageService.class);
	}

	public static IProductVersionQueryService getProductVersionQueryService() throws ComponentException {
		return (IProductVersionQueryService) lookup(IProductVersionQueryService.class);
	}

	/**
	 * If the registered component is TaskProgressMonitorImpl, its progress map is static, so a key
	 * registered through one returned handle can be read through any later handle in the same
	 * server JVM.
	 */
	public static ITaskProgressMonitor getTaskProgressMonitor() throws ComponentException {
		return (ITaskProgressMonitor) lookup(ITaskProgressMonitor.class);
	}

	public static IUserAuthService getUserAuthService() throws ComponentException {
		return (IUserAuthService) lookup(IUserAuthService.class);
	}
}
