/*
 * The default processor set lists context injection before interception proxying as
 * pre-processors, and post-processors are an empty array, not null.
 */
package nc.bs.framework.core;

public class DefaultComponentProcessorFactory extends
        ComponentProcessorFactory {

    ComponentProcessor[] pres = {new ContextAwareComponentProcessor(),new InterceptableComponentProcessor()};

    ComponentProcessor[] posts = new ComponentProcessor[0];

    public ComponentProcessor[] getPreComponentProcessors() {
        return pres;
    }

    public ComponentProcessor[] getPostComponentProcessors() {
        return posts;    
    }

  
}
