package nc.bs.framework.core;

import nc.bs.framework.common.ComponentMetaVO;
import nc.bs.framework.core.common.FactoryParameter;
import nc.bs.framework.core.common.PropertyHolder;
import nc.bs.framework.exception.ComponentException;

/**
 * The ComponentMeta holds the specified descriptor of a component, it also
 * provides a ability to create the component. <br>
 * The class is a Low Level Component Interface, all basic info of a component
 * are included in::
 * <ul>
 * <li>The attributes of class instantiation</li>
 * <li>The public interface the component is to implement</li>
 * <li>The State of component</li>
 * </ul>
 * <p>
 */
public interface ComponentMeta {
    /**
     * Transaction Atrribute NONE
     */
    public static final String TX_NONE = "NONE";
    /**
     * Transaction Atrribute CMT
     */
    public static final String TX_CMT = "CMT";
    /**
     * Transaction Atrribute BMT
     */
    public static final String TX_BMT = "BMT";
    /**
     * the system define transaction attribute: NONE
     */
    public static final int TX_NONE_FLAG = 0;
    /**
     * the system define transaction attribute: CMT
     */
    public static final int TX_CMT_FLAG = 1;
    /**
     * the system define transaction attribute: BMT
     */
    public static final int TX_BMT_FLAG = 2;
    /**
     * Cluster Atrribute SP
     */
    public static final String CLUSTER_SP = "SP";
    /**
     * Cluster Atrribute NORMAL
     */
    public static final String NORMAL = "NORMAL";

    /**
     * get the component ComponentMeta. notation: component's name is unique,
     * you can see "location" as component's name, but we hope component's
     * internal code doesn't notice it.
     *
     * @return a String meaning the compoent ComponentMeta
     */
    public String getComponentName();

    /**
     * check if the component is singleton implemented, a singleton
     * implementation means the component will be only instantiatied once in one
     * Container in its life
     *
     * @return true if component is singleton implemented, else for false
     */
    public boolean isSingleton();

    /**
     * get an array of FactoryParameter for creating new instance of component
     *
     * @return an array of FactoryParameter, if there are no factory parameter,
     * return an empty array
     */
    public FactoryParameter[] getFactoryParameters();

    /**
     * get properties holder for setting the component properties. the method
     * describe only the properties which are set by the deployer, and doesn't
     * include the System injected properties.
     *
     * @return an array of PropertyHolder, if there are no property holder,
     * return an empty array
     */
    public PropertyHolder[] getPropertyHolders();

    /**
     * get Instantiator for creating component. Each component should have an
     * Instantiator which is to create a valid component instance. In most easy
     * case, ConstructorInstantiator will be used to create a instantiator. In
     * most complex case, for the EBJ or remote object, an instantiator maybe
     * used for create a remote invocation proxy.
     *
     * @return the related Instantiator
     * @throws ComponentException throws it when there request signal can't be created
     */
    public Instantiator getInstantiator() throws ComponentException;

    /**
     * if the component is public to outside module
     *
     * @return return true if the component is visible to all
     */
    public boolean isPublic();

    /**
     * if the component is remote
     *
     * @return return true if the component will be exposed as remote
     * component
     */
    public boolean isRemote();

    /**
     * if the component is active component, an active component will be started
     * when the server start.
     * <p>
     * Notation: Only a compoent which has implemented a ActiveComponent can be
     * acitve.
     * </p>
     *
     * @return return true if it's active component
     */
    public boolean isActiveComponent();

    /**
     * the interfaces can be used for creating proxies. the proxy will represent
     * the real component instance to a client
     * <p>
     * Make sure component's Instantiator can create proxy of the returned
     * class.
     * </p>
     *
     * @return an array of exposed interface, if there doesn't any, return null
     */
    public Class[] getInterfaces();

    /**
     * if the compoent is valid in the container. this is important for
     * control Component Invocation. if a component is disabled, all component
     * should not rely on it. So that the Transitive Dependence can be kept
     * unbroken.
     *
     * @return the current state(enabled/disabled) of the component
     */
    public ComponentState getComponentState();

    /**
     * get the priority of the component, the container will start/stop the
     * component by the priority.
     * <p>
     * Notation: If no specified, the default priority is 0. The hight priority
     * is more important to the system. It will be started firstly, and be
     * stopped at last
     * </p>
     *
     * @return the priority value of the component
     */
    public int getPriority();

    /**
     * return the alias of component, the alias can be used in the naming space.
     */
    public String[] getAlias();

    /**
     * return the transaction attribute of component
     */
    public int getTxAttribute();

    /**
     * Gives the value object form of this meta.
     */
    public ComponentMetaVO getComponentMetaVO();

    /**
     * get the container which the componentMeta belongs to
     *
     * @return
     */
    public Container getContainer();

    /**
     * the cluster attribute of the component
     *
     * @return
     */
    public String getClusterAttribute();
}
