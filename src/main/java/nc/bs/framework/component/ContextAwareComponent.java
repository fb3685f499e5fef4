package nc.bs.framework.component;

import nc.bs.framework.core.ComponentContext;

/**
 * the interface for context aware component, the component will get the
 * componentContext when it  setup
 */
public interface ContextAwareComponent {

    /**
     * Called once by ContextAwareComponentProcessor, which passes a new context holding the
     * registration name and container.
     */
    public void setComponentContext(ComponentContext context);

}
