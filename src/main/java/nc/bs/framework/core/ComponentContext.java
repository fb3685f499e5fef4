package nc.bs.framework.core;

import nc.bs.framework.naming.Context;

/**
 * The interface is ued as an openapi for the component, the component can get
 * resources from the interface if needed
 */

public interface ComponentContext extends Context {
    /**
     * get the Component belonged to the ComponentContext
     *
     * @return Container
     *
     */
    public Container getContainer();

    /**
     * get the name of the Component belonged to the ComponentContext
     *
     * @return String
     *
     */
    public String getComponentName();
}
