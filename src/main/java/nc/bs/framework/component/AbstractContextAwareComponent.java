package nc.bs.framework.component;

import nc.bs.framework.core.ComponentContext;

/**
 * the abstract class to provide the basic implement for the context aware component
 */
public abstract class AbstractContextAwareComponent implements
        ContextAwareComponent {
    /**
     * Package-private, so subclasses in this package read it directly; it stays null until
     * setComponentContext is called.
     */
    ComponentContext context;

    public AbstractContextAwareComponent() {
    }

    /**
     * ContextAwareComponentProcessor calls this with a fresh context before the component is
     * registered.
     */
    public void setComponentContext(ComponentContext context){
        this.context=context;
    }

    public ComponentContext getComponentContext(){
        return context;
    }
}
