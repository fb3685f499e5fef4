package nc.bs.framework.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashSet;

import nc.bs.framework.component.InterceptableComponent;

/**
 * Component invocation handler, Component Invocation means the invocation on
 * the proxy component. When accessing the proxy component(create by framework),
 * the ComponentInvocation will be executed, the
 * InterceptableComponent.preInvoke() and postInvoke() will be called
 * <p>
 */
public class InterceptInvocationHandler implements InvocationHandler {
    //the real component
    private Object comp = null;
    //filter of method
    LinkedHashSet methodFilters;
    //the field decide if the component in the stack intercep able
    private boolean isInterceptable = false;

    /**
     * Creates a new <code>InterceptInvocationHandler</code> instance.
     */
    public InterceptInvocationHandler(Object comp) {
        this.comp = comp;
        if (comp instanceof InterceptableComponent) {
            isInterceptable = true;
        }

        // By default the callback methods are filtered so calling them through the proxy does not
        // recurse into interception.
        methodFilters = new LinkedHashSet();
        //add the default filters
        methodFilters.add("preInvoke");
        methodFilters.add("postInvoke");
    }

    /**
     * filter as a filter
     *
     * @param comp
     * @param filters
     */
    public InterceptInvocationHandler(Object comp, Collection filters) {
        this.comp = comp;
        if (comp instanceof InterceptableComponent) {
            isInterceptable = true;
        }
        // With this constructor nothing is filtered unless given, so even preInvoke and postInvoke
        // calls get intercepted.
        methodFilters = new LinkedHashSet();
        if (filters != null)
            methodFilters.addAll(filters);
    }

    /**
     * <code>invoke</code>: calls the method on the real component, wrapped by
     * the interception callbacks unless the method is filtered.
     *
     * @param proxy
     *            an <code>Object</code> value Not used.
     * @param method
     *            a <code>Method</code> value: actual method that was invoked
     * @param args
     *            an <code>Object[]</code> value: method call arguments
     * @return an <code>Object</code> value: result of the call
     * @exception Throwable
     *                when any exception occurs
     */
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        boolean isMethodInterceptable = true;
        // Filtering is by method name only, so every overload with a filtered name is skipped.
        if (methodFilters.contains(method.getName())) {
            isMethodInterceptable = false;
        }

        if (isInterceptable && isMethodInterceptable) {
            ((InterceptableComponent) comp).preInvoke(method, args);
        }

        Object result = null;
        try {
            // The target's exception arrives wrapped in InvocationTargetException and is unwrapped
            // for afterThrowing.
            result = method.invoke(comp, args);
        } catch (InvocationTargetException exp) {
            // This cast assumes comp is an InterceptableComponent; afterThrowing returns the
            // exception to be thrown.
            throw ((InterceptableComponent) comp).afterThrowing(method, exp
                    .getTargetException());
        }

        // postInvoke may replace the return value, and it is skipped when the call throws.
        if (isInterceptable && isMethodInterceptable) {
            result = ((InterceptableComponent) comp).postInvoke(method, result);
        }
        return result;
    }

}
