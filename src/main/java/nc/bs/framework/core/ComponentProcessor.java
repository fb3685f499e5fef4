package nc.bs.framework.core;

import nc.bs.framework.exception.ComponentException;

/**
 * define a component processor interface which used for processing the component before it registry to the container
 */
public interface ComponentProcessor {

    /**
     * Only objects accepted here are passed to process.
     */
    public boolean accept(Object object);

    /**
     * do the component process
     *
     * @param object
     * @param name
     * @param container
     * @return
     * @throws ComponentException
     */
    public Object process(Object object, String name, Container container) throws ComponentException;
}
