package nc.bs.framework.core;

import nc.bs.framework.core.common.FactoryParameter;
import nc.bs.framework.exception.ComponentException;

/**
 * FactoryMethodInstantiator use factory parameter and factory method to
 * create component.
 */
public class FactoryMethodInstantiator extends AbstractFactoryInstantiator {

    private String factoryMethodName;

    private Class factoryClass;

    /**
     * Constructs a FactoryMethodInstantiator.
     *
     * @param fclazz
     *            represents the Factory Class in which creating component
     *            method is defined.
     * @param methodName
     *            represents the method name for creating componment.
     * @param params
     *            represents the factory parameter for constructing a component.
     */
    public FactoryMethodInstantiator(Class fclazz, String methodName, FactoryParameter[] params) {
        super(params);
        factoryClass = fclazz;
        if (methodName != null) {
            factoryMethodName = methodName;
        } else {
            // A null method name falls back to getComponent.
            factoryMethodName = "getComponent";
        }
    }

    /**
     * Get method attribute.
     *
     * @return Returns a String
     */
    public String getFactoryMethodName() {
        return factoryMethodName;
    }

    /**
     * @return Returns the factoryClass.
     */
    public Class getFactoryClass() {
        return factoryClass;
    }

    /**
     *
     * @throws ComponentException
     */
    public Object instantiate(Container repository, String name, Object[] args)
            throws ComponentException {
        if (args == null)
            args = this.resolveFactoryParameters(repository);

        // Null target: only static methods of factoryClass are candidates.
        return instantiate(null, getFactoryClass(), getFactoryMethodName(),
                args, name);
    }
}
