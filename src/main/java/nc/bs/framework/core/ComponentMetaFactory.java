package nc.bs.framework.core;

import nc.bs.framework.descriptor.ComponentDescriptor;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.exception.FrameworkRuntimeException;

/**
 * define a Component meta factory
 */
public abstract class ComponentMetaFactory {
    /**
     * Public and non-final, so it can be reassigned before the first getInstance call to choose
     * another implementation class.
     */
    public static String DEFAULT_COMPONENT_META_FACTORY = "nc.bs.framework.server.deploy.BasicComponentMetaFactory";

    /**
     * Public and non-final, so code can install a factory directly; getInstance only creates one
     * while this is null.
     */
    public static ComponentMetaFactory factory = null;

    /**
     * get default implementation of the factory
     *
     * @return
     */
    public static ComponentMetaFactory getInstance() {
        // Double-checked creation, but the field is not volatile, so other threads are not
        // guaranteed to see a fully built instance.
        if (factory == null) {
            synchronized (ComponentMetaFactory.class) {
                if (factory == null) {
                    try {
                        // Loaded through Class.forName from this class's loader; the class needs a
                        // public no-argument constructor.
                        factory = (ComponentMetaFactory) Class.forName(DEFAULT_COMPONENT_META_FACTORY).newInstance();
                    } catch (Exception e) {
                        throw new FrameworkRuntimeException(
                                "Can't create the component meta factory");
                    }
                }
            }
        }

        return factory;
    }


    /**
     * create a component meta from the component descriptor
     * <p>
     * Notation: procedure of methods maybe opened as interface
     * </p>
     *
     * @param container
     * @param componentDescriptor
     * @return
     */
    public abstract ComponentMeta createComponentMeta(Container container, ComponentDescriptor componentDescriptor) throws ComponentException;

    /**
     * create a compent meta from the component class, it's classname (fully
     * quilified name) , and other atttributes. THe transaction is set by
     * default to TX_NONE, in case of the transaction doesn't work.
     *
     * @param container
     * @param componentName
     * @param txAttribute
     * @param interfaces
     * @param implementation
     * @return
     * @throws ComponentException
     */
    public abstract ComponentMeta createComponentMeta(Container container, String componentName, int txAttribute, Class[] interfaces, Class implementation, boolean isSingleton, boolean isPublic,
                                                      boolean isRemote, boolean isActiveComponent) throws ComponentException;

    /**
     * crate the componentMeta from the component class and interface class,
     * notice: the method only support ConstructorInstantiator, if not
     * satisfied, user should set it in the component descriptor.
     *
     * @param container
     * @param componentName
     * @param txAttribute
     * @param interfaces
     * @param implementation
     * @param isSingleton
     * @param isPublic
     * @param isRemote
     * @param isActiveComponent
     * @param clusterAttribute
     * @return
     * @throws ComponentException
     */
    public abstract ComponentMeta createComponentMeta(Container container, String componentName, int txAttribute, Class[] interfaces, Class implementation, boolean isSingleton, boolean isPublic,
                                                      boolean isRemote, boolean isActiveComponent, String clusterAttribute) throws ComponentException;

    /**
     * create a component meta from the Object
     * <p>
     * Notation: the method is simple, only a singleton will be registered, the
     * all business info will be ignored because of a instance existing. it's
     * using the InstanceInstantiator
     * </p>
     *
     * @param container
     * @param componentName
     * @param txAttribute
     * @param component
     * @param isSingleton
     * @param isPublic
     * @param isRemote
     * @return
     */
    public abstract ComponentMeta createComponentMeta(Container container, String componentName, int txAttribute, Object component, boolean isSingleton, boolean isPublic, boolean isRemote);

    /**
     * create the component meta from the component implementation class, it's
     * interface names, the transaction is set by default to TX_NONE, in case of
     * the transaction doesn't work.
     *
     * @param container
     * @param componentName
     * @param txAttribute
     * @param interfaceNames
     * @param implementationName
     * @param isSingleton
     * @param isPublic
     * @param isRemote
     * @return
     * @throws ComponentException
     */
    public abstract ComponentMeta createComponentMeta(Container container, String componentName, int txAttribute, String[] interfaceNames, String implementationName, boolean isSingleton, boolean isPublic,
                                                      boolean isRemote, boolean isActiveComponent) throws ComponentException;


    /**
     * create the componentMeta from the component implementation name, also it's interface names
     *
     * @param container
     * @param componentName
     * @param txAttribute
     * @param interfaceNames
     * @param implementationName
     * @param isSingleton
     * @param isPublic
     * @param isRemote
     * @param isActiveComponent
     * @param clusterAttribute
     * @return
     * @throws ComponentException
     */
    public abstract ComponentMeta createComponentMeta(Container container, String componentName, int txAttribute, String[] interfaceNames, String implementationName, boolean isSingleton, boolean isPublic,
                                                      boolean isRemote, boolean isActiveComponent, String clusterAttribute) throws ComponentException;
}
