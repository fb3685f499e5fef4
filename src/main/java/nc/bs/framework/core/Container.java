package nc.bs.framework.core;

import java.net.URL;

import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.naming.Context;

/**
 * The container is a component holder and manager. It manage the relationships
 * of the Component it hold.
 * <p>
 * <p>
 * The main operations for a Container is
 * <ul>
 * <li>Registry: register a component as its componentMeta in the container.
 * If an overdue component has been registered before, it will be replace by the
 * new one, unless an Error thrown for the reason of DuplicateComponent</li>
 * <li>Unregistry: unregister a component from the container, if after
 * unregistrying, there has other components rely on the unregistried
 * component, the method will throw an Error which indicated that the
 * component is still in using.</li>
 * <li>Instantiate: Instantiate a component from the container via the
 * componentMeta. For a Singleton Component, the same instance will be returned.
 * As for a temporary component, a new instance will be return for this
 * invocation.</li>
 * <li>Get Component: Get a component from a container, the component must be
 * registried before you get it, otherwise component not found exception will be
 * thrown. </li>
 * </ul>
 * <p>
 * The Container interface use Template Pattern, that means the basic functions
 * of a Container is implemented like accepting or removing Component. But when
 * we accept a component, we never care about how to create a Component
 * instance, that means we don't constraint them to create a real instance which
 * will be proxy to componentMeta and other what ever use.
 * </p>
 */
public interface Container {
    /**
     * get the name of the container, the name can be used by other containers
     * of the same level
     *
     * @return
     */
    public String getName();

    /**
     * Register a new component. the component implementation will depend on
     * other component, so if a NoSuchComponent, throw ComponentException if an
     * component's implementation depend on others.
     *
     * @param componentMeta
     * @throws ComponentException
     *             throws it when meet exception.
     */
    public void registerComponent(ComponentMeta componentMeta)
            throws ComponentException;

    /**
     * unregister a Component from the repository which qualified by the
     * component name. If the component has other component which are base on it,
     * then unregistry not allowed.
     *
     * @param componentName
     *            the name of the component
     * @throws ComponentException
     *             throws it when meet exception.
     */
    public ComponentMeta unregisterComponent(String componentName)
            throws ComponentException;

    /**
     * Instantiate a new component instance for the Component . For a Singleton
     * Component, the same instance will be returned. As for a temporary
     * component, a new instance will be return for this invocation.
     *
     * @param meta
     * @return the instance
     * @throws ComponentException
     *             throws it when meet exception.
     */
    public Object instantiateComponent(ComponentMeta meta)
            throws ComponentException;

    /**
     * Get a component from the repository. And return an instance of it.
     *
     * @param componentName
     * @return the instance.
     * @throws ComponentException
     *             throws it when meet exception.
     */
    public Object getComponent(String componentName) throws ComponentException;

    /**
     * Returns the meta registered under the name, without creating an instance.
     */
    public ComponentMeta getComponentMeta(String componentName)
            throws ComponentException;

    /**
     * judge a container contains a component
     *
     * @param componentName
     * @return true is the component is registed
     */
    public boolean containsComponent(String componentName);

    /**
     * return the meta of the components
     *
     * @return
     */
    public ComponentMeta[] getComponentMetas();

    /**
     * Get parent container of the current one
     *
     * @return
     */
    public Container getParent();

    /**
     * resolve the objects injected to other objects in the container. the
     * resolve only deal with two cases: <br>
     * 1) RudeRef object, resolve from the ComponentMeta<br>
     * 2) Refed Object, resolve from the ComponentMeta<br>
     * The container can be nested, we suggest the resolve method start from
     * child nested container instead of root container. So we can find the
     * dependency easyer.
     *
     * @return
     */
    public Object resolve(Object objectToResolve) throws ComponentException;

    /**
     * get the classloader which can load the component class to this container
     *
     * @return
     */
    public ClassLoader getClassLoader();

    /**
     * return the context of the container, the context can be used as an access
     * point to the world
     */
    public Context getContext();

    /**
     * return the processor factory of the container
     *
     * @return
     */
    public ComponentProcessorFactory getComponentProcessorFactory();

    /**
     * set the processor factory of the container
     *
     * @param processorFactory
     */
    public void setComponentProcessorFactory(
            ComponentProcessorFactory processorFactory);

    /**
     * return the container state, please notice the set method of the
     * ContainerState is a protected method, which is only leak for the system
     * kernel
     *
     * @return
     */
    public ContainerState getContainerState();

    /**
     * return the container base of the container instance
     */
    public URL getContainerBase();

    /**
     * get the associated server instance of the container
     */
    public Server getServer();

}
