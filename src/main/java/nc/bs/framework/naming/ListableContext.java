package nc.bs.framework.naming;

import nc.bs.framework.common.ComponentMetaVO;
import nc.bs.framework.exception.ComponentException;

/**
 * A context that can also list the names it holds and describe each component.
 */
public interface ListableContext extends Context {
	public String[] listNames();

	/**
	 * Components that can be assigned to the interface; ServerContext reads null as no filter.
	 */
	public String[] listNames(Class intfClazz);

	public ComponentMetaVO getComponentMetaVO(String name) throws ComponentException;
}
