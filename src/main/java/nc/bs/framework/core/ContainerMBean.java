package nc.bs.framework.core;

import java.net.URL;

/**
 * Management view of a container: name, base location and a text status.
 */
public interface ContainerMBean  {
	/**
	 * return the container name of the component
	 * @return
	 */
	public String getName();
	
	/**
	 * return the container base of the component
	 * @return
	 */
	public URL getContainerBase();
	
	/**
	 * return the status of the container, a string description
	 */
	public String getStatus();
}
