package nc.bs.framework.core;

import nc.bs.framework.core.common.FactoryParameter;
import nc.bs.framework.core.common.RudeRef;
import nc.bs.framework.exception.ComponentException;

public class FactoryComponentInstantiator extends AbstractFactoryInstantiator {

    private Object factoryComponent;

    private String factoryMethodName;

    /**
     * Constructs a FactoryComponentInstatiator.
     *
     * @param factoryBean
     *            represents the factory component which create components.
     * @param factoryMethodName
     *            represents the method name for producing components.
     * @param parameters
     *            represents the factory parameter for constructing a component.
     */
    public FactoryComponentInstantiator(Object factoryBean,
                                        String factoryMethodName, FactoryParameter[] parameters) {
        super(parameters);
        factoryComponent = factoryBean;
        if (factoryMethodName != null) {
            this.factoryMethodName = factoryMethodName;
        } else {
            // A null method name falls back to getComponent.
            this.factoryMethodName = "getComponent";
        }
    }

    public Object getFactoryComponent() {
        return factoryComponent;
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
     *
     * @throws ComponentException
     */
    public Object instantiate(Container repository, String name, Object[] args)
            throws ComponentException {

        if (args == null)
            args = resolveFactoryParameters(repository);

        Class factoryClazz = null;
        Object target = null;
        // A RudeRef is resolved to an instance and its methods are called on it, so only instance
        // methods are searched.
        if (getFactoryComponent() instanceof RudeRef) {
            target = repository.resolve(getFactoryComponent());
            // The reference is resolved a second time here; the class comes from that second
            // result.
            factoryClazz = repository.resolve(getFactoryComponent()).getClass();
        } else {
            //we don't use object as the factory, any object instantiate use this a object factory is a singleton
            if (factoryComponent == null) {
                throw new ComponentException(
                        "FactoryComponentInstantiateStrategy - the factory compoent is not specifeid correctly:  "
                                + getFactoryComponent());
            }
            // target stays null for a direct object, so only static methods on its class are
            // searched.
            factoryClazz = factoryComponent.getClass();
        }

        return instantiate(target, factoryClazz, getFactoryMethodName(), args, name);
    }
}
