package nc.bs.framework.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import nc.bs.framework.component.FactoryComponent;
import nc.bs.framework.core.common.FactoryParameter;
import nc.bs.framework.exception.ComponentCreateException;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.server.util.BeanConvert;

public abstract class AbstractFactoryInstantiator implements Instantiator {


    /**
     * Never null: the constructor turns a null argument into an empty array.
     */
    private FactoryParameter[] parameters;

    /**
     * Transient caches of the last member that worked, reused on later calls; they are not rebuilt
     * after deserialization until a search runs again.
     */
    private transient Constructor cachedConstruct;

    private transient Method cachedMethod;

    protected AbstractFactoryInstantiator(FactoryParameter[] parameters) {
        if (parameters != null)
            this.parameters = parameters;
        else
            this.parameters = new FactoryParameter[0];
    }

    /**
     * Get parameters attributte.
     *
     * @return Returns an array of FactoryParameter
     */

    public FactoryParameter[] getParameters() {
        return parameters;
    }


    /**
     * the implement for the parameter resolve, it will resolve the specified
     * factory parameters, the resolved value is save in the resolvedValues
     * array, the type will not be changed, if the resovedValues can't contain
     * all the factory parameters, only the parameter can be stored in it will
     * be resolved. The method will return the resoved count, the result can be
     * used to control if fill the value into the original FactoryParameter
     * array
     *
     * @param container
     * @param resolvedValues
     * @return
     * @throws ComponentException
     */
    protected int resolveFactoryParameters(Container container,
                                           FactoryParameter[] resolvedValues) throws ComponentException {
        // Returns how many entries were filled, which is the smaller of the two lengths, or 0 when
        // either array is null.
        int i = 0;
        if (getParameters() != null && resolvedValues != null) {
            for (i = 0; i < getParameters().length; i++) {
                if (i >= resolvedValues.length) {
                    break;
                }

                // Each value goes through the container so references are replaced by real
                // objects; the declared type name is kept unchanged.
                Object resolvedValue = container.resolve(getParameters()[i].getValue());
                resolvedValues[i] = new FactoryParameter(getParameters()[i]
                        .getType(), resolvedValue);
            }
        }

        return i;
    }

    /**
     * the method get the FactoryParameter array which has been resolved, the
     * type maybe changed for the reason of compatible
     *
     * @param container
     * @return
     * @throws ComponentException
     */
    protected FactoryParameter[] resolveFactoryParameters(Container container)
            throws ComponentException {
        if (getParameters() == null)
            return new FactoryParameter[0];
        else {
            FactoryParameter[] resolvedParams = new FactoryParameter[getParameters().length];
            resolveFactoryParameters(container, resolvedParams);
            return resolvedParams;
        }
    }


    /**
     * The method will create the real parameter array and do type conversion. the array will be used for the constructor or method
     * invocation
     *
     * @param resolvedParams
     * @param argTypes
     * @return
     * @throws Exception
     */
    protected Object[] createParameterArray(Object[] resolvedParams, Class[] argTypes) throws Exception {
        // Sized by the target signature; resolvedParams must be at least that long or indexing
        // fails.
        Object[] args = new Object[argTypes.length];
        BeanConvert convert = new BeanConvert();
        for (int j = 0; j < argTypes.length; j++) {
            if (resolvedParams[j] instanceof FactoryParameter) {
                FactoryParameter paramDesc = ((FactoryParameter) resolvedParams[j]);
                //set type convert
                if (paramDesc.getType() != null && argTypes[j] != null &&
                        argTypes[j].getName().equals(paramDesc.getType())) {
                    args[j] = paramDesc.getValue();
                } else {
                    args[j] = convert.convert(paramDesc.getValue(), argTypes[j]);
                }
            } else if (resolvedParams[j] == null) {
                args[j] = null;
            } else {
                args[j] = resolvedParams[j];
            }
        }
        return args;
    }


    /**
     * instiate method
     *
     * @param factoyMethodName  the factory method name
     * @param args              the method arguments, the array must have been resolved
     * @param componentName     the component name, used for printing error message
     * @throws ComponentException
     *
     */
    protected Object instantiate(Object target, Class clazz, String factoyMethodName, Object[] args, String componentName)
            throws ComponentException {
        // A null target means the search only considers static factory methods; a non-null target
        // only considers instance methods.
        boolean isStatic = (target == null) ? true : false;
        if (args == null) {
            args = new Object[0];
        }


        // A failure before the cached method runs is swallowed so the full method search below runs again
        // and may cache a different method.
        if (cachedMethod != null) {
            //no need to get the parameter and its type again,but still need to do the argument conversion, so simply apply the method
            //if failed, still need to re-iterate the class methods, use the new method
            try {
                return instantiate(target, cachedMethod, args);
            } catch (InvocationTargetException exp) {
                throw new ComponentCreateException(componentName,
                        "Create component error: " + componentName, exp);
            } catch (Exception exp) {

            }
        }

        int i = 0;
        for (i = 0; i < clazz.getMethods().length; i++) {

            Method factoryMethod = clazz.getMethods()[i];

            if (Modifier.isStatic(factoryMethod.getModifiers()) != isStatic) {
                continue;
            }

            // Candidates need the same name and argument count and a non-void return; the first
            // whose call succeeds wins and is cached.
            if (!factoryMethod.getName().equals(factoyMethodName) || factoryMethod.getParameterTypes().length != args.length || factoryMethod.getReturnType() == Void.TYPE) {
                continue;
            }

            try {
                Object retValue = instantiate(target, factoryMethod, args);
                //set the cached
                cachedMethod = factoryMethod;

                return retValue;
            } catch (InvocationTargetException exp) {
                throw new ComponentCreateException(componentName,
                        "Create component error: " + componentName, exp);
            } catch (Exception exp) {
                continue;
            }
        }

        // i counts every public method inspected, so i == 0 only when the class exposes no public
        // methods at all.
        if (i == 0) {
            throw new ComponentCreateException(
                    componentName,
                    "create componnt error:  because the class have no public factory method or the class is not public");
        } else {
            throw new ComponentCreateException("Create component error: "
                    + componentName);
        }
    }


    private Object instantiate(Object target, Method factoryMethod, Object[] args) throws Exception {
        Class[] argTypes = factoryMethod.getParameterTypes();
        //convert the type
        args = createParameterArray(args, argTypes);

        Object retValue = factoryMethod.invoke(target, args);

        return retValue;
    }

    /**
     * instiate method
     *
     * @param clazz         the class to be instantiated
     * @param args          resolved parameters array
     * @param componentName the component name
     * @throws ComponentException
     * @throws nc.bs.framework.exception.ComponentCreateException
     *
     */
    protected Object instantiate(Class clazz, Object[] args, String componentName)
            throws ComponentException {

        // Once a constructor has been cached, a failure is reported directly and no other
        // constructor is tried.
        if (cachedConstruct != null) {
            try {
                return instantiate(cachedConstruct, args);
            } catch (Exception e) {
                throw new ComponentCreateException(componentName,
                        "create componnt error", e);
            }
        }

        Constructor[] constructors = clazz.getConstructors();

        if (constructors.length == 0)
            throw new ComponentCreateException(componentName,
                    "create componnt error:  because the class have no public constructor or the class is not public");


        // Collects the stack trace of every failed constructor so the final exception shows why
        // each candidate was rejected.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        int i = 0;
        for (i = 0; i < constructors.length; i++) {
            Constructor constructor = clazz.getConstructors()[i];
            //first check the parameter count
            if (constructor.getParameterTypes().length == args.length) {
                //try to construct, if not match, the due construct exception will be thrown, just to continue next
                try {
                    Object retValue = instantiate(constructor, args);
                    cachedConstruct = constructor;
                    return retValue;
                } catch (Throwable e) {
                    e.printStackTrace(pw);
                }
            }
        }

        throw new ComponentCreateException(componentName,
                "create componnt error: " + sw.getBuffer().toString());


    }

    private Object instantiate(Constructor constructor, Object[] args) throws Exception {
        Class[] argTypes = constructor.getParameterTypes();
        //convert the type
        args = createParameterArray(args, argTypes);
        return constructor.newInstance(args);
    }

    /**
     * when creating a component, the one who controlling the creating process
     * will call this method after creating a component. the ComponentFactory
     * strategy can use the method to do proxy enhance.
     */
    protected Object postInstantiate(Object object, String componentName)
            throws ComponentException {
        // A FactoryComponent is unwrapped only one level here, and the cause of a failure is not
        // attached to the exception.
        if (object instanceof FactoryComponent) {
            try {
                return ((FactoryComponent) object).getComponent();
            } catch (Exception exp) {
                throw new ComponentException(componentName,
                        "Use the FactoryComponent create component error: "
                                + object);
            }
        }
        return object;
    }

}
