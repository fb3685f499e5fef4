/*
 * Supplies the component processors that run before and after registration. getInstance creates
 * one shared factory lazily, by reflection on the class name held in a public static field. That
 * field can be reassigned before the first call.
 */
package nc.bs.framework.core;

import nc.bs.framework.exception.FrameworkRuntimeException;

/**
 * define a pre-process factory interface
 */
public abstract class ComponentProcessorFactory {
    public static String DEFAULT_INSTANTIATE_POST_PROCESSOR_FACTORY = "nc.bs.framework.core.DefaultComponentProcessorFactory";

    public static ComponentProcessorFactory factory = null;

    /**
     * get default post processor factory
     *
     * @return
     */
    public static ComponentProcessorFactory getInstance() {
        // Double-checked creation: the outer check skips locking once the factory exists, and the
        // inner check under the class lock stops two threads from each creating one.
        if (factory == null) {
            synchronized (ComponentProcessorFactory.class) {
                if (factory == null) {
                    try {
                        factory = (ComponentProcessorFactory) Class.forName(DEFAULT_INSTANTIATE_POST_PROCESSOR_FACTORY).newInstance();
                    } catch (Exception e) {
                        throw new FrameworkRuntimeException("can't find the post processor factory");
                    }
                }
            }
        }
        return factory;
    }

    /**
     * get pre component processors
     *
     * @return
     */
    public abstract ComponentProcessor[] getPreComponentProcessors();

    /**
     * get post component processors
     *
     * @return
     */
    public abstract ComponentProcessor[] getPostComponentProcessors();
}
