/*
 * A Versionable that also reports the URL a module was loaded from, which is used to redeploy it.
 */
package nc.bs.framework.server;

import java.net.URL;

public interface Module extends Versionable{
	
	public URL getModuleURL();
	
}
