package nc.bs.framework.core;

import nc.bs.framework.core.common.FactoryParameter;
import nc.bs.framework.exception.ComponentException;

/**
 * ConstructorInstantiator use ac lass and factory parameters to create the
 * component
 */
public class ConstructorInstantiator extends AbstractFactoryInstantiator {

    /**
     * Transient, so it is not kept when this instantiator is serialized.
     */
    private transient Class implClass;

    /**
     * Constructs a ConstructorInstantitor.
     *
     * @param implementation
     *            represents implementation Class of a component.
     * @param parameters
     *            represents the factory parameter for constructing a component.
     */
    public ConstructorInstantiator(Class implementation, FactoryParameter[] parameters) {
        super(parameters);
        implClass = implementation;
    }

    /**
     * Get implClass attribute.
     *
     * @return Returns a Class
     */

    public Class getImplementationClass() {
        return implClass;
    }

    /**
     *
     * @throws ComponentException
     */
    public Object instantiate(Container container, String name, Object[] args)
            throws ComponentException {

        // Explicit args take precedence; only a null array triggers resolving the configured
        // factory parameters.
        if (args == null)
            args = resolveFactoryParameters(container);

        return instantiate(getImplementationClass(), args, name);
    }
}
