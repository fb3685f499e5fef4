package nc.bs.framework.core;

import nc.bs.framework.exception.ComponentException;

/**
 * Instantiator used to instantiate a component by different policies. e.g.
 * Constructor, Factory and so on. The Instantiator is a internal low level
 * interface, usually，user doesn't care of this.
 */
public interface Instantiator {

    /**
     * instantiate a component
     *
     * @param repository
     *            represents the external ComponentMeta repository.
     * @param name
     *            represents componentMeta of an instantate object. It's
     *            important at where the error occured.
     * @throws ComponentException
     *             represents error found in instantiation.
     */
    public abstract Object instantiate(Container repository, String name, Object[] args)
            throws ComponentException;
}
