/*
 * Management interface that adds start and stop operations to the container MBean.
 */
package nc.bs.framework.server;

import nc.bs.framework.core.ContainerMBean;

public interface BusinessAppServerMBean extends ContainerMBean {
    public void start();

    public void stop();
}
