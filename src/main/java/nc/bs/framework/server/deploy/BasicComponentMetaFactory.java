/*
 * Builds ComponentMeta objects for a container, either from a parsed ComponentDescriptor or from
 * explicit names, classes or an existing object. Class names are resolved through the container's
 * class loader, declared interfaces are checked against the implementation, and the result is a
 * BasicComponentMeta built by one of its constructors. Both String-name overloads resolve classes
 * and then delegate to the Class-based overload with a cluster attribute, which validates before
 * building, so every route that starts from names passes through validateClass.
 */
package nc.bs.framework.server.deploy;

import java.text.MessageFormat;

import nc.bs.framework.core.ComponentMeta;
import nc.bs.framework.core.ComponentMetaFactory;
import nc.bs.framework.core.Container;
import nc.bs.framework.core.common.FactoryParameter;
import nc.bs.framework.core.common.PropertyHolder;
import nc.bs.framework.core.common.RudeRef;
import nc.bs.framework.descriptor.ComponentDescriptor;
import nc.bs.framework.descriptor.ConstructDescriptor;
import nc.bs.framework.descriptor.FactoryDescriptor;
import nc.bs.framework.descriptor.FactoryMethodDescriptor;
import nc.bs.framework.exception.ComponentConfigException;

public class BasicComponentMetaFactory extends ComponentMetaFactory {

	/**
	 * Format arguments are the implementation class name first, then the interface name; the
	 * descriptor path and validateClass both use it.
	 */
	private static final MessageFormat invalidHierarchy = new MessageFormat("{0} dose not implement the interface {1}");
	
	public static final MessageFormat invalidInterface =new MessageFormat("{0} is not an interface");
	
	public static final MessageFormat invalidConcreteClass = new MessageFormat("{0} is not an concrete implementation");
	
	public BasicComponentMetaFactory(){
	}
	
    /* (non-Javadoc)
     * @see nc.bs.framework.core.ComponentMetaFactory#createComponentMeta(nc.bs.framework.core.Container, nc.bs.framework.descriptor.ComponentDescriptor)
     */
    public ComponentMeta createComponentMeta(Container container, ComponentDescriptor desc) throws ComponentConfigException {
        
        // These are filled from the descriptor inside the try. Which BasicComponentMeta
        // constructor runs afterwards depends on which of the factory reference, factory class and
        // implementation class ended up non-null.
        Class implClass = null;
        Class[] ifClass = null;
        FactoryParameter[] factoryParams = null;
        // Default factory method name. It is kept unless the descriptor is a
        // FactoryMethodDescriptor, which replaces it with its own value even when that value is
        // null.
        String factoryMethodName = "getComponent";
        Class factoryClass = null;
        RudeRef factoryComponentRef = null;
        PropertyHolder[] propertyHolders = null;
        try {
            // Get component class and interface
        	if(desc.getImplClassName() != null) {
        		implClass = container.getClassLoader().loadClass(desc.getImplClassName());
        	}
            if(desc.getInterfaceClassNames() != null) {
            	String[] itfNames = desc.getInterfaceClassNames();
            	ifClass = new Class[itfNames.length];
            	for(int i=0;i<itfNames.length;i++) {
            		ifClass[i] = container.getClassLoader().loadClass(itfNames[i]);
            	}
            }
            // Each declared interface must be a supertype of the implementation. Only
            // assignability is checked here; the isInterface test is in validateClass. The check
            // is skipped when either side is absent, e.g. a factory-built component with no
            // implementation class.
            if(implClass != null && ifClass != null) {
            	for(int i=0;i<ifClass.length;i++) {
            		if(!ifClass[i].isAssignableFrom(implClass)) {
            			Object[] tt = {implClass.getName(),ifClass[i].getName()};
            			throw new ComponentConfigException(invalidHierarchy.format(tt));
            		}
            	}
            }
            
            
            FactoryDescriptor factoryDescriptor = desc.getFactoryDescriptor();
            if(factoryDescriptor != null) {
                factoryParams = factoryDescriptor.getFactoryParameters();
                if(factoryDescriptor instanceof FactoryMethodDescriptor) {
                    FactoryMethodDescriptor fmDesc = (FactoryMethodDescriptor)factoryDescriptor;
                    factoryMethodName = fmDesc.getFactoryMethod();
                    
                    // A factory class name takes precedence: when both a class name and a factory
                    // component are given, the component reference is never created.
                    if(fmDesc.getFactoryClassName() != null) {
                    	factoryClass = container.getClassLoader().loadClass(fmDesc.getFactoryClassName());
                    }else if(fmDesc.getFactoryComponent() != null) {
                    	factoryComponentRef = new RudeRef(fmDesc.getFactoryComponent());
                    }
                }else if(factoryDescriptor instanceof ConstructDescriptor) {
                	//do nothing;
                }
            }
            
            propertyHolders = desc.getPropertyHolders();
        }catch(ComponentConfigException ce) {
            // Config errors pass through unchanged so their own message survives; a missing class
            // and any other failure are wrapped with the component name.
            throw ce;
        }catch(ClassNotFoundException cnfe) {
            throw new ComponentConfigException(desc.getName(),"ComponentMeta create error because the class not found",cnfe);
        }catch(Throwable thr) {
            throw new ComponentConfigException(desc.getName(),"Unexcepcted error",thr);
        }
        // A blank or whitespace-only cluster attribute is treated as absent, so "  " becomes null
        // before it reaches the meta.
        String clusterFlag = desc.getCluster();
        if(clusterFlag != null && "".equals(clusterFlag.trim())) {
        	clusterFlag = null;
        }
        // Construction priority is factory component reference, then factory class, then
        // implementation class, and a descriptor with none of them is rejected. With both an
        // implementation class and a factory class, the result is factory-based, and the
        // implementation class serves only the interface check above.
        if(factoryComponentRef != null) {
        	return new BasicComponentMeta(container,desc.getName(),desc.getAlias(),desc.getPriority(), ifClass,factoryComponentRef,factoryMethodName,factoryParams,propertyHolders,desc.getTxAttribute(),desc.isSingleton(),desc.isPublic(),desc.isRemote(),clusterFlag);
        }else if(factoryClass != null){
            return new BasicComponentMeta(container,desc.getName(),desc.getAlias(),desc.getPriority(), ifClass,factoryClass,factoryMethodName,factoryParams,propertyHolders,desc.getTxAttribute(),desc.isSingleton(),desc.isPublic(),desc.isRemote(),clusterFlag);
        }else if(implClass != null) {
        	return new BasicComponentMeta(container,desc.getName(),desc.getAlias(),desc.getPriority(), ifClass,implClass,factoryParams,propertyHolders,desc.getTxAttribute(),desc.isSingleton(),desc.isPublic(),desc.isRemote(),clusterFlag);
        }else{
            throw new ComponentConfigException(desc.getName(),"create componet meta error");
        }
    }

    public ComponentMeta createComponentMeta(
        Container container,
        String name,
        int priority,
        Class[] itfs,
        Class implClass,
        boolean singleton,
        boolean bPublic,
        boolean remote,
    boolean supportAlias)
        throws ComponentConfigException {
        // Validation runs before the registration name is chosen, so a null implementation fails
        // even when a name is supplied.
        validateClass(name,itfs,implClass);
    	String registName = getName(name,itfs,implClass);
        // This overload fixes the cluster attribute to "SP", whereas the String-name overload
        // below passes null.
        return new BasicComponentMeta(container,registName,priority,itfs,implClass,singleton,bPublic,remote,supportAlias, "SP");
    }

    public ComponentMeta createComponentMeta(
        Container container,
        String name,
        int priority,
        String[] itfName,
        String implName,
        boolean singleton,
        boolean bPublic,
        boolean remote,
    boolean supportAlias)
        throws ComponentConfigException {
    	return createComponentMeta(container, name, priority, itfName, implName,
				singleton, bPublic, remote, supportAlias, null);
    }
    
    /**
     * Rejects a null implementation, then requires each interface to be assignable from the
     * implementation and to be an interface. Assignability is tested first, so a superclass listed
     * as an interface fails only on the second test.
     */
    private void validateClass(String name,Class[] ifClass,Class implClass) throws ComponentConfigException {
    	if(implClass == null) throw new ComponentConfigException("the implementation class is null");
    	if(ifClass != null) {
        	for(int i=0;i<ifClass.length;i++) {
        		if(!ifClass[i].isAssignableFrom(implClass)) {
        			throw new ComponentConfigException(name,invalidHierarchy.format(new Object[] {implClass.getName(),ifClass[i].getName()}));
        		}
        		if(!ifClass[i].isInterface()) {
        			throw new ComponentConfigException(name,invalidInterface.format(new Object[] {ifClass[i].getName()}));
        		}
        	}
    	}
    }
    
    /**
     * Registration name fallback is the given name, else the first interface's fully qualified
     * name, else the implementation's; e.g. a null name with interfaces [a.IFoo, a.IBar] gives
     * "a.IFoo".
     */
    private String getName(String name,Class[] ifClass,Class implClass) {
    	if(name != null) return name;
    	if(ifClass != null && ifClass.length > 0) return ifClass[0].getName();
    	return implClass.getName();
    }

    public ComponentMeta createComponentMeta(
        Container container,
        String name,
        int priority,
        Object object,
        boolean bPublic,
        boolean remote,
        boolean supportAlias) throws ComponentConfigException {
        // Wraps an already created object: no class loading or validation happens, and the cluster
        // attribute is null.
        return new BasicComponentMeta(container,name,priority,object,bPublic,remote,supportAlias, null);
    }
	@Override
	public ComponentMeta createComponentMeta(Container container, String name,
			int priority, Class[] itfs, Class implClass, boolean singleton,
			boolean bPublic, boolean remote, boolean supportAlias,
			String clusterAttr) throws ComponentConfigException {
        validateClass(name,itfs,implClass);
    	String registName = getName(name,itfs,implClass);
        return new BasicComponentMeta(container,registName,priority,itfs,implClass,singleton,bPublic,remote,supportAlias,clusterAttr);
	}

	/**
	 * @param clusterAttr 容器启动模式，单例 or 叢集
	 */
	@Override
	public ComponentMeta createComponentMeta(Container container, String name,
			int priority, String[] itfName, String implName,
			boolean singleton, boolean bPublic, boolean remote,
			boolean supportAlias, String clusterAttr)
			throws ComponentConfigException {
		if(name == null) {
    		// The default name uses the interface name string directly, matching what getName
    		// would derive from the loaded class; e.g. itfName [a.IFoo] gives "a.IFoo".
    		name = itfName != null && itfName.length > 0 ? itfName[0] : implName;
    	}
    	// Starts as an empty array so that a null itfName reaches validateClass as zero interfaces
    	// rather than null.
    	Class[] itfs = new Class[0];
    	if(itfName != null) {
        	try {
        		itfs = new Class[itfName.length];
        		for(int i=0;i<itfName.length;i++) {
        			// The first interface that fails to load aborts the whole call.
        			itfs[i] = container.getClassLoader().loadClass(itfName[i]);
        		}
    		}catch(ClassNotFoundException e) {
    			throw new ComponentConfigException(itfName + " is not found",e);
    		}
    	}
    	Class implClass = null;
    	// Interfaces are loaded before this check, so a missing interface is reported ahead of a
    	// null implementation name.
    	if(implName == null) throw new ComponentConfigException(name,"The component's implementation is null");
    	try {
    		implClass = container.getClassLoader().loadClass(implName);
    	}catch(ClassNotFoundException e) {
    		throw new ComponentConfigException(name,implName + " is not found(implemention)",e);
    	}
    	return createComponentMeta(container,name,priority,itfs,implClass,singleton,bPublic,remote,supportAlias,clusterAttr);
    }
}
