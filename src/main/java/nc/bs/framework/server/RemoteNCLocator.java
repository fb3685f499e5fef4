/*
 * Locator backed by the server's remote ListableContext, fetched in init. Lookup, both listNames
 * variants and getComponentMetaVO all delegate to it, so none of them works before init has run.
 */
package nc.bs.framework.server;

import java.util.Properties;

import nc.bs.framework.common.ComponentMetaVO;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.naming.ListableContext;

public class RemoteNCLocator extends NCLocator implements ListableContext {
	ListableContext listableContext = null;
	protected void init(Properties env) {
		listableContext = BusinessAppServer.getInstance().getRemoteContext();
	}

	public Object lookup(String name) throws ComponentException {
		return listableContext.lookup(name);
	}

	/**
	 * 返回远程组件名称列表
	 * @return String[]
	 */
	public String[] listNames() {
		return listableContext.listNames();
	}

	/**
	 * 根据传入的类获取相应的组件名称列表
	 * @param intfClazz Class
	 * @return String[]
	 */
	public String[] listNames(Class intfClazz) {
		return listableContext.listNames(intfClazz);
	}

	public ComponentMetaVO getComponentMetaVO(String name)
			throws ComponentException {
		return listableContext.getComponentMetaVO(name);
	}
}
