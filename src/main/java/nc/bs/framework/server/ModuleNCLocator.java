/*
 * Locator bound at init to the server context of the module named by the env property
 * nc.targetModule; every lookup goes to that context, so init must run before lookup.
 */
package nc.bs.framework.server;

import java.util.Properties;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.naming.Context;

public class ModuleNCLocator extends NCLocator {
	private Context ctx;
	protected void init(Properties env) {
		ctx = BusinessAppServer.getInstance().getContext(
				getProperty(env, "nc.targetModule"));
	}

	public Object lookup(String name) throws ComponentException {
		return ctx.lookup(name);
	}
}
