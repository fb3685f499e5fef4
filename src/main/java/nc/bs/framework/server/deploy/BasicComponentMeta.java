package nc.bs.framework.server.deploy;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nc.bs.framework.common.ComponentMetaVO;
import nc.bs.framework.component.ActiveComponent;
import nc.bs.framework.component.FactoryComponent;
import nc.bs.framework.component.Singleton;
import nc.bs.framework.core.ComponentMeta;
import nc.bs.framework.core.ComponentProcessor;
import nc.bs.framework.core.ComponentProcessorFactory;
import nc.bs.framework.core.ComponentState;
import nc.bs.framework.core.ConstructorInstantiator;
import nc.bs.framework.core.Container;
import nc.bs.framework.core.FactoryComponentInstantiator;
import nc.bs.framework.core.FactoryMethodInstantiator;
import nc.bs.framework.core.Instantiator;
import nc.bs.framework.core.common.FactoryParameter;
import nc.bs.framework.core.common.PropertyHolder;
import nc.bs.framework.core.common.RudeRef;
import nc.bs.framework.exception.ComponentCreateException;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.exception.FrameworkRuntimeException;
import nc.bs.framework.server.CircularResolveEmitter;
import nc.bs.framework.server.CircularResolveListener;
import nc.bs.framework.server.RemoteInstantiator;
import nc.bs.framework.server.ServerConfiguration;
import nc.bs.framework.server.ThreadLocalCircularResolveEmitterSupport;
import nc.bs.framework.server.util.BeanConvert;
import nc.bs.logging.Log;

/**
 * Basic component meta data, including the component's interface classes and
 * the way its instances are created.
 */
public class BasicComponentMeta extends ThreadLocalCircularResolveEmitterSupport
    implements ComponentMeta {
  private Log logger = Log.getInstance(BasicComponentMeta.class);

  /**
   * Initial priority only; every constructor overwrites it with its own priority argument.
   */
  public static final int DEFAULT_PRIORITY = 100;

  // attributes.
  protected boolean singleton = true;

  /**
   * Raw singleton object, before any processor runs. It is supplied directly by the first
   * constructor or filled in by SingletonInstantiateStrategy on first creation. Property injection
   * and circular-resolve listeners write into this object, and errorInstantiate clears it so
   * creation can start over.
   */
  protected Object cachedSingleton;

  protected String name;

  protected Class implementationClass;

  /**
   * Starts as an empty array, so isExposeInterface reports false until a constructor sets real
   * interfaces.
   */
  protected Class[] interfaceClasses = new Class[0];

  protected String[] alias = new String[0];

  protected int priority = DEFAULT_PRIORITY;//默认的值

  protected boolean remote = false;

  // constructor args or factory method paramters.
  private FactoryParameter[] factoryParams;

  // setter injection.
  protected PropertyHolder[] propertyHolders;

  // factory method support.
  private Class factoryClass;

  /**
   * Reference to another component acting as the factory; it is used only when factoryClass is
   * null.
   */
  private RudeRef factoryComponentRef;

  protected String factoryMethodName;

  protected boolean pub = false;

  /**
   * Holds TX_NONE_FLAG unless the component is remote and its descriptor names CMT or BMT.
   */
  protected int txAttribute;

  protected Container module;

  protected String clusterAttribute;
  
  /**
   * Receives error flags from validate and errorInstantiate. Each flag ORed in has the 0x80000000
   * bit set, and SingletonInstantiateStrategy checks that bit before creating anything.
   */
  protected ComponentState componentState =new ComponentState();
  
  // attributs to support dependency lookup
  protected boolean activable;

  /**
   * Built lazily by getInstantiator and reused. errorInstantiate nulls it, so the next request
   * rebuilds the whole chain.
   */
  private transient Instantiator cachedStrategy;

  /**
   * Stays null when the component was built without a module, except in the factory-class
   * constructor, which always builds it.
   */
  private transient ComponentMetaVO metaVO;

  /**
   * Per-thread stack of non-singleton objects after pre-processing. The top entry belongs to the
   * innermost construction running on the current thread.
   */
  private transient ThreadLocalStack afterProcessNonSingleton =new ThreadLocalStack();
  
  /**
   * Per-thread stack of raw non-singleton objects, pushed before pre-processing; property
   * injection targets its top entry.
   */
  private transient ThreadLocalStack originalNonSingleton =new ThreadLocalStack();
  
  /**
   * True while a singleton is inside the post-processing step. It is read and written only under
   * the meta's monitor.
   */
  private transient boolean inConstructing;
  
  /**
   * Non-singleton counterpart of inConstructing, kept per thread because each call creates its own
   * object.
   */
  private transient ThreadLocalBoolean threadConstructing =new ThreadLocalBoolean();

  /**
   * Singleton after pre-processing. The post-processors then replace it with their result, and
   * later requests are served from it.
   */
  private transient Object afterProcessCache;
  
  /**
   * Placeholder {0} is the property name and {1} is the value; the cause variants add the failure
   * message as {2}.
   */
  private static final MessageFormat populateErrorMsgFormat = new MessageFormat(
      "populate component property: {0} withe value: {1} error");

  private static final MessageFormat populateErrorCause = new MessageFormat(
      "populate component property: {0} withe value: {1} error: {2}");

  private static final MessageFormat resoleRefErrorMsgFormat = new MessageFormat(
      "populate component property: {0} with reference: {1} error");

  private static final MessageFormat resolveRefErrorCause = new MessageFormat(
      "populate component property: {0} with reference: {1} error: {2}");
  
  
  /**
   * for an already created singleton object.
   */
  public BasicComponentMeta(Container module, String name, int iPriority,
      Object object, boolean bPublic, boolean bRemote, boolean supportAlias,String clusterFlag) {
    // This constructor takes a pre-built instance, so the component is always a singleton whose
    // object is already cached.
    this.setComponentName(name);
    this.module = module;
    // Once this is non-null, SingletonInstantiateStrategy returns it without calling any creation
    // strategy.
    this.cachedSingleton = object;
    if (object != null)
      setImplementationClass(object.getClass());

    setPublic(bPublic);
    // A private component cannot be remote, so the remote request is dropped and only logged at
    // debug level.
    if (!bPublic && bRemote) {
      bRemote = false;
      logger.debug("ignore the remote attribute because the component is private: "
          + name);
    }
    this.setRemote(bRemote);
    // Class.getInterfaces returns only the interfaces the class declares directly, not those
    // inherited from superclasses.
    if (bRemote)
      setInterfaces(getImplementationClass().getInterfaces());

    // instanceof is false for a null object, so a missing instance leaves the component
    // non-activable.
    this.setActivable(object instanceof ActiveComponent);
    setSingleton(true);
    Class[] itfs=getInterfaces();
    //如果是支持alias
    if (supportAlias){
      alias = new String[itfs.length];
      for (int i = 0; i < itfs.length; i++) {
        alias[i] = itfs[i].getName();
      }
    }
    this.setPriority(iPriority);
    if (module != null){
      metaVO = new ComponentMetaVO(module.getName(),name,alias,itfs);
    }
    this.txAttribute = TX_NONE_FLAG;
    clusterAttribute = clusterFlag;
    // Runs last, because its checks and the instantiator it builds read every field set above.
    validate();
  }

  /**
   * for configuration style interface class implementation.
   */
  public BasicComponentMeta(Container module, String name, int iPriority,
      Class[] itfs, Class implClass, boolean bSingleton, boolean bPublic,
      boolean bRemote, boolean supportAlias,String clusterFlag) {
    this.module = module;
    this.setComponentName(name);
    this.setImplementationClass(implClass);

    //对于已经继承Singleton接口的对象,强制为单例
    if (!bSingleton) {
      // A component whose class implements Singleton is forced to be a singleton even when the
      // descriptor says otherwise.
      bSingleton = Singleton.class.isAssignableFrom(implClass);
      if (bSingleton)
        logger.warn(
            "ignore the singleton attribute, because the component is inherited from Singleton: "
                + name);
    }
    
    this.setSingleton(bSingleton);
    this.setPublic(bPublic);
    
    if (!bPublic && bRemote) {
      bRemote = false;
      logger.warn("ignore the remote attribute because the component is private: "
          + name);
    }
    this.setRemote(bRemote);
    // With no interfaces given, a remote component exposes its class's directly declared
    // interfaces, and a local one exposes none.
    if (itfs == null) {
      if (bRemote)
        setInterfaces(implClass.getInterfaces());
      else
        setInterfaces(new Class[0]);
    } else {
      setInterfaces(itfs);
    }
    
    // Aliases are taken from the itfs argument, not from the interfaces derived above.
    if (supportAlias) {
      alias = new String[itfs.length];
      for (int i = 0; i < itfs.length; i++) {
        alias[i] = itfs[i].getName();
      }
    }
    this.setPriority(iPriority);
    this.txAttribute = TX_NONE_FLAG;
    clusterAttribute = clusterFlag;
    
    if (module != null)
      metaVO = new ComponentMetaVO(module.getName(),name,alias,itfs);
    validate();
  }

  public BasicComponentMeta(Container module, String name, String[] alias,
      int iPriority, Class[] ifClass, RudeRef factoryComponentRef,
      String factoryMethodName, FactoryParameter[] factoryParams,
      PropertyHolder[] holders, String tx, boolean bSingleton, boolean bPublic,
      boolean bRemote,String clusterFlag) {
    this.module = module;
    setComponentName(name);
    setPriority(iPriority);
    setInterfaces(ifClass);
    // A non-null factory component reference makes getCustomInstantiateStrategy use a
    // FactoryComponentInstantiator, unless a factory class is also set.
    setFactoryComponent(factoryComponentRef);
    setFactoryMethodName(factoryMethodName);
    setFactoryParameters(factoryParams);
    setPropertyHolders(holders);

    setPublic(bPublic);
    if (!bPublic && bRemote) {
      bRemote = false;
      logger.warn("ignore the remote attribute because the component is private: "
          + name);
    }
    setRemote(bRemote);

    setSingleton(bSingleton);
    // The alias array is stored as given, replacing the empty default.
    setAlias(alias);
    // The tx attribute matters only for remote components: NONE, CMT and BMT give their flags,
    // and anything else defaults to TX_NONE_FLAG. Local components always get TX_NONE_FLAG.
    if (isRemote()) {
      if ("NONE".equalsIgnoreCase(tx))
        txAttribute = TX_NONE_FLAG;
      else if ("CMT".equalsIgnoreCase(tx))
        txAttribute = TX_CMT_FLAG;
      else if ("BMT".equalsIgnoreCase(tx))
        txAttribute = TX_BMT_FLAG;
      else
        //default
        txAttribute = TX_NONE_FLAG;
    } else {
      txAttribute = TX_NONE_FLAG;
    }
    
    if (module != null)
      metaVO = new ComponentMetaVO(module.getName(),name,alias,ifClass);
    clusterAttribute = clusterFlag;
    validate();
  }
  
  
  /**
   * Factory-class variant: getCustomInstantiateStrategy gives a factory class precedence over a
   * factory component reference and an implementation class.
   */
  public BasicComponentMeta(Container module,String name,String[] alias,int priority,Class[] ifClass,
    Class factoryClass,String factoryMethodName,FactoryParameter[] factoryParamDescriptors,
      PropertyHolder[] propertyDescriptor,String tx,boolean bSingleton,boolean bPublic,
      boolean bRemote,String clusterFlag) {
    this.module = module;
    setComponentName(name);
    setPriority(priority);
    setInterfaces(ifClass);
    setFactoryClass(factoryClass);
    setFactoryMethodName(factoryMethodName);
    setFactoryParameters(factoryParamDescriptors);
    setPropertyHolders(propertyDescriptor);

    setPublic(bPublic);
    if (!bPublic && bRemote) {
      bRemote = false;
      logger.warn("ignore the remote attribute because the component is private: "
          + name);
    }
    setRemote(bRemote);
    setSingleton(bSingleton);
    setAlias(alias);
    // Uses the same mapping of the tx string as the factory-component constructor.
    if (isRemote()) {
      if ("NONE".equalsIgnoreCase(tx))
        txAttribute = TX_NONE_FLAG;
      else if ("CMT".equalsIgnoreCase(tx))
        txAttribute = TX_CMT_FLAG;
      else if ("BMT".equalsIgnoreCase(tx))
        txAttribute = TX_BMT_FLAG;
      else
        //default
        txAttribute = TX_NONE_FLAG;
    } else {
      txAttribute = TX_NONE_FLAG;
    }
    metaVO = new ComponentMetaVO(module.getName(),name,alias,ifClass);
    clusterAttribute = clusterFlag;
    validate(); 
  }
  
  
  /**
   * Constructor-injection variant: the implementation class is instantiated by
   * ConstructorInstantiator with the given parameters, then populated from the property holders.
   */
  public BasicComponentMeta(Container module, String name, String[] alias,
      int priority, Class[] ifClass, Class implClass,
       FactoryParameter[] factoryParamDescriptors,
      PropertyHolder[] propertyDescriptor, String tx, boolean bSingleton,
      boolean bPublic, boolean bRemote,String clusterFlag) {
    this.module = module;
    setComponentName(name);
    setPriority(priority);
    setInterfaces(ifClass);
    setImplementationClass(implClass);
    setFactoryParameters(factoryParamDescriptors);
    setPropertyHolders(propertyDescriptor);
    // A class implementing Singleton overrides a non-singleton request, as in the
    // configuration-style constructor.
    if (!bSingleton) {
      bSingleton = Singleton.class.isAssignableFrom(implClass);
      if (bSingleton)
        logger.warn("ignore the singleton attribute, because the component is inherited from Singleton: "
            + name);
    }
    setSingleton(bSingleton);

    setPublic(bPublic);
    if (!bPublic && bRemote) {
      bRemote = false;
      logger.warn("ignore the remote attribute because the component is private: "
          + name);
    }
    setRemote(bRemote);

    if (isRemote()) {
      if ("NONE".equalsIgnoreCase(tx))
        txAttribute = TX_NONE_FLAG;
      else if ("CMT".equalsIgnoreCase(tx))
        txAttribute = TX_CMT_FLAG;
      else if ("BMT".equalsIgnoreCase(tx))
        txAttribute = TX_BMT_FLAG;
      else
        //default
        txAttribute = TX_NONE_FLAG;
    } else {
      txAttribute = TX_NONE_FLAG;
    }
    setAlias(alias);
    clusterAttribute=clusterFlag;
    if (module != null)
      metaVO = new ComponentMetaVO(module.getName(),name,alias,ifClass);
    validate();
  }

  private void setAlias(String[] alias) {
    this.alias = alias;
  }

  public void setRemote(boolean remote) {
    this.remote = remote;
  }

  public void setPublic(boolean bPublic) {
    pub = bPublic;
  }

  public void setSingleton(boolean singleton) {
    this.singleton = singleton;
  }

  /**
   * this method is not thread safe.
   */
  public void setImplementationClass(Class implClass) {
    implementationClass = implClass;
  }

  public void setFactoryClass(Class factoryClass) {
    this.factoryClass = factoryClass;
  }

  public Class getFactoryClass() {
    return factoryClass;
  }

  public void setPropertyHolders(PropertyHolder[] propertyDescriptor) {
    propertyHolders = propertyDescriptor;
  }

  public void setFactoryParameters(FactoryParameter[] factoryParams) {
    this.factoryParams = factoryParams;
  }

  /**
   * Returns the same array as getFactoryParameters.
   */
  public FactoryParameter[] getFactoryParamters() {
    return factoryParams;
  }

  public void setFactoryMethodName(String factoryMethodName) {
    this.factoryMethodName = factoryMethodName;
  }

  /**
   * @return java.lang.String
   */
  public String getFactoryMethodName() {
    return factoryMethodName;
  }

  public void setFactoryComponent(RudeRef factoryComponentRef) {
    this.factoryComponentRef = factoryComponentRef;
  }

  public RudeRef getFactoryComponentRef() {
    return factoryComponentRef;
  }

  public void setInterfaces(Class[] ifClasses) {
    interfaceClasses = ifClasses;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setComponentName(String name) {
    this.name = name;
  }

  public Class getImplementationClass() {
    return implementationClass;
  }

  public boolean isSingleton() {
    return singleton;
  }

  public FactoryParameter[] getFactoryParameters() {
    return factoryParams;
  }

  public PropertyHolder[] getPropertyHolders() {
    return propertyHolders;
  }

  public boolean isPublic() {
    return pub;
  }

  public String getComponentName() {
    return name;
  }

  public int getPriority() {
    return priority;
  }

  /**
   * True only for a non-null array with at least one entry.
   */
  private boolean isExposeInterface() {
    return getInterfaces() != null && getInterfaces().length > 0;
  }

  /**
   * A null array counts as valid. Otherwise the first non-interface entry fails the check; for
   * example, {Runnable.class, String.class} fails at String.
   */
  private boolean validInterfaces() {
    if (getInterfaces() == null)
      return true;
    for (int i = 0; i < getInterfaces().length; i++) {
      if (!getInterfaces()[i].isInterface())
        return false;
    }
 
    return true;
  }

  
  /**
   * Never throws: each problem ORs its own flag into the component state and adds a cause message,
   * and the combined state is logged once at the end.
   */
  public void validate(){
    ComponentState state = getComponentState();
    if (isExposeInterface() && !validInterfaces()) {
      state.setState(state.getState() | 0x80000001);
      state.addCause("The interface :"+getInterfaces()+" specified in the component "+
        "descriptor is not a real interface class");                       
    }
    
    if(isRemote()&&!isExposeInterface()){
      state.setState(state.getState()|0x80000002);
      state.addCause("Remote component's interface is null");
    }
    
    if(isRemote()&&!isPublic()){
      state.setState(state.getState()|0x80000008);
      state.addCause("The remote componet must be public");
    }
    // The abstract-class check applies only when the constructor would be used, because a factory
    // supplies the object in the other cases.
    if (getFactoryClass() == null
        && getFactoryComponentRef() == null
        && getImplementationClass() != null) {
      if (Modifier.isAbstract(getImplementationClass().getModifiers())) {
        state.setState(state.getState() | 0x80000004);
        state
            .addCause("The component's implementation class is an abstract class:"
                + getImplementationClass());
      }

      //检查组件是否实现 activecomponet
      if (ActiveComponent.class.isAssignableFrom(getImplementationClass())) {
        setActivable(true);
      } 
    }
    // Builds and caches the instantiator now, so a configuration error surfaces at deployment as a
    // state flag instead of as an exception on first use.
    try {
      getInstantiator();
    } catch (ComponentException e) {
      state.setState(state.getState() | 0x80000016);
      state.addCause("The component can't get the Instantiator correctly");
    }
    if (!state.isOK())
      logger.error("Component: "+getComponentName()+" "+state);
  }
  
  public boolean isRemote() {
    return remote;
  }

  public Class[] getInterfaces() {
    return interfaceClasses;
  }

  public void setComponentState(ComponentState componentState) {
    this.componentState = componentState;
  }

  public ComponentState getComponentState() {
    return componentState;
  }

  public boolean isActiveComponent() {
    return activable;
  }

  public void setActivable(boolean b) {
    activable = b;
  }

  public int getTxAttribute() {
    return txAttribute;
  }

  public void setTxAttribute(int txAttr) {
    this.txAttribute = txAttr;
  }

  /**
   * The first call builds the strategy under the meta's monitor; later calls return the cached one
   * without locking. A hosted component gets Post wrapping an optional Populated, which wraps Pre
   * around the custom strategy. Populated is added only when property holders exist. Execution
   * therefore runs creation, then pre-processors, then injection, then post-processors.
   */
  public Instantiator getInstantiator() throws ComponentException {
    if(cachedStrategy == null){
      ServerConfiguration sc=ServerConfiguration.getServerConfiguration();
      synchronized(this){
        if(sc.isHostService(getComponentName(),getClusterAttribute())){
          if(cachedStrategy==null){
            Instantiator strategy=new PreComponentProcessInstantiateStrategy(
              getCustomInstantiateStrategy());
            if(propertyHolders!=null)
              strategy=new PopulatedObjectInstanstantiateStrategy(strategy);
            cachedStrategy=new PostComponentProcessInstantiateStrategy(strategy);
          }
        }else{
          // A blank cluster attribute, for example "  " (which trims to ""), falls back to the
          // server the configuration reports as running this component.
          String clusterServer=getClusterAttribute();
          if(clusterServer==null||"".equals(clusterServer.trim()))
            clusterServer=sc.getServerRunningService(getComponentName());
          cachedStrategy=new RemoteInstantiator(getContainer().getName(),clusterServer,this);
        }
      }
    }
    return cachedStrategy;
  }

  /**
   * Precedence is factory class, then factory component reference, then implementation class.
   * Singletons get an extra caching wrapper.
   */
  protected Instantiator getCustomInstantiateStrategy()
      throws ComponentException {
    Instantiator strategy = null;
    
    if (getFactoryClass() != null)
      strategy = new FactoryMethodInstantiator(getFactoryClass(),
          getFactoryMethodName(), getFactoryParameters());
    else if (getFactoryComponentRef() != null)
      strategy = new FactoryComponentInstantiator(getFactoryComponentRef(), getFactoryMethodName(), getFactoryParameters());
    else if (getImplementationClass() != null)
      strategy = new ConstructorInstantiator(getImplementationClass(),
          getFactoryParameters());
    
    // A null strategy is allowed only when a pre-built singleton exists. In that case the
    // singleton wrapper always returns the cached object and never calls the null strategy.
    if(strategy == null && cachedSingleton == null){
      throw new ComponentException("Component config error, please check the factory type configuration");
    }

    if (isSingleton())
      strategy = new SingletonInstantiateStrategy(strategy);
    
    return strategy;
  }

  public String[] getAlias() {
    return alias;
  }
  
  /**
   * Creates the raw object at most once per meta and keeps it in cachedSingleton.
   */
  class SingletonInstantiateStrategy implements Instantiator{
    
    Instantiator strategy;

    SingletonInstantiateStrategy(Instantiator strategy){
      this.strategy=strategy;
    }
    
    public Object instantiate(Container container, String name, Object[] args)
      throws ComponentException {
      // Refuses creation while any error flag is recorded, so a component that failed validation
      // or a previous creation cannot be built.
      if(componentState != null && 
          (componentState.getState() & 0x80000000) != 0)
        throw new ComponentCreateException(name, "component state is error, "
            + componentState);

      // A singleton's constructor arguments come from the descriptor, so per-call arguments are
      // rejected.
      if (args != null)
        throw new ComponentCreateException(name,
            "Cannot specify arguments in the getComponent() method when "
                + "referring to a singleton bean definition");

      if (cachedSingleton != null)
        return cachedSingleton;

      // Locks the same monitor that Post and getInstantiator use. The second null check keeps a
      // racing thread from creating a second object.
      synchronized (BasicComponentMeta.this) {
        //double check
        if (cachedSingleton == null)
          cachedSingleton = strategy.instantiate(container, name, args);
      }
      return cachedSingleton;
    }
    
  }
  
  class PostComponentProcessInstantiateStrategy implements Instantiator{
    private Instantiator  strategy;
    
    public PostComponentProcessInstantiateStrategy(Instantiator strategy){
      this.strategy=strategy;
    }
    
    public Object instantiate(Container container, String name, Object[] args)
        throws ComponentException {
      
      // Singleton construction runs entirely under the meta's monitor, so other threads block
      // until the object is finished.
      if(isSingleton()){
        synchronized(BasicComponentMeta.this){
          // Java monitors are reentrant, so only the constructing thread can see this flag as
          // true. A nested request for this component from that thread gets the meta itself
          // instead of recursing without end.
          if(inConstructing)
            return BasicComponentMeta.this;
          // The component is already built. A FactoryComponent is still asked for its product on
          // every call, by processFactoryComponent.
          if(afterProcessCache!=null){
              return processFactoryComponent(name, afterProcessCache);
          }

          inConstructing=true;
          try{
            // The result is discarded, because Pre has already stored the pre-processed object in
            // afterProcessCache, which the post-processors transform below.
            strategy.instantiate(container, name, args);
            ComponentProcessorFactory processorFactory=container.getComponentProcessorFactory();
            ComponentProcessor[] processors=processorFactory.getPostComponentProcessors();
            for(int i=0;i<processors.length;i++){
              // Each accepting processor replaces the cached object with its own result, so
              // processors chain in array order.
              if(processors[i].accept(afterProcessCache)) 
                afterProcessCache=processors[i].process(afterProcessCache,getComponentName(),container);
            }
          }finally{
            // Cleared even on failure, so a later request is not mistaken for a re-entrant one.
            inConstructing=false;
          }

          //通知二义性
          try{
            // Listeners registered while this component was under construction now receive the
            // finished object. On failure the cache is dropped so the next request rebuilds it.
            notifyResoveListeners();
          }catch (ComponentException exp) {
            afterProcessCache = null;
           //inject exception, 不改变故障状态
            throw exp;
          } 
          
          return processFactoryComponent(name, afterProcessCache);
        }     
        
      }
      else{
        // A nested request on the same thread gets the meta itself; other threads build their own
        // instances in parallel.
        if(threadConstructing.isTrue())
          return BasicComponentMeta.this;
        threadConstructing.setBoolean(true);
        Object originalObject=null;
        try{
          // Here the inner result is used: it is the top of afterProcessNonSingleton when
          // Populated is in the chain, or Pre's result otherwise.
          originalObject=strategy.instantiate(container, name, args);
          ComponentProcessorFactory processorFactory=container.getComponentProcessorFactory();
          ComponentProcessor[] processors=processorFactory.getPostComponentProcessors();
          for(int i=0;i<processors.length;i++){
            if(processors[i].accept(originalObject))
              originalObject=processors[i].process(originalObject,getComponentName(),container);
          }
        }
        finally{
          // notifyResoveListeners then passes the thread's top pre-processed object to any
          // listeners and pops this construction's stack entries.
          threadConstructing.setBoolean(false);
        }

        //通知二义性
        notifyResoveListeners();
        
        return processFactoryComponent(name, originalObject);
      }
    }
  }
  
  class PopulatedObjectInstanstantiateStrategy implements Instantiator{
    private Instantiator strategy;
    
    public PopulatedObjectInstanstantiateStrategy(Instantiator strategy){
      this.strategy=strategy;
    }
    
    public Object instantiate(Container container, String name, Object[] args)
        throws ComponentException {
      // Injects into the raw cachedSingleton but returns the pre-processed object, so any wrapper
      // a pre-processor created is what Post receives.
      if(isSingleton()){
        strategy.instantiate(container, name, args);
        populateObject(container,name,cachedSingleton);
        return afterProcessCache;
      }   
      else{
        strategy.instantiate(container, name, args);
        // Both stacks were pushed by Pre for this construction, so their tops belong to it even
        // during nested constructions on the same thread.
        populateObject(container,name,originalNonSingleton.peak());
        return afterProcessNonSingleton.peak();
      }
    }
    
    /**
     * Each holder's value is resolved through the container. Any resolution failure resets the
     * construction state and aborts creation.
     */
    private void populateObject(Container container,String name,Object obj) throws ComponentException{
      if (propertyHolders != null) {
        //针对每个property entry 处理
        for (int i = 0; i < propertyHolders.length; i++) {
          String propertyName = propertyHolders[i].getName();
          Object propValue = null;
          //如果是引用，则使用resolve;
          try {
            propValue = container.resolve(propertyHolders[i].getValue());
          } catch (Throwable thr) {
            errorInstantiate(resolveRefErrorCause.format(new Object[] {
                propertyName, propertyHolders[i].getValue(), thr.getMessage() }));
              throw new ComponentCreateException(name, resoleRefErrorMsgFormat
                  .format(new Object[] { propertyName,
                      propertyHolders[i].getValue() }), thr);
          }
          //如果找到的组件是emitter，则添加一个回调，以便于不可预测的对二义性
          if (propValue instanceof CircularResolveEmitter) {
            ((CircularResolveEmitter) propValue)
                .addCircularResolveListener(new PropertyCircularResolveListener(
                    propertyName));
            } else {
              // A value that is a CircularResolveEmitter is not injected yet; the listener
              // registered above sets the property once that emitter reports the resolved object.
              setProperty(name, obj, propertyName, propValue);
            }
          }
      }        
    }
  }
  
  class PreComponentProcessInstantiateStrategy implements Instantiator{
    private Instantiator strategy;
    
    public PreComponentProcessInstantiateStrategy(Instantiator strategy){
      this.strategy=strategy;
    }
    
    public Object instantiate(Container container, String name, Object[] args)
        throws ComponentException {

      //如果内部实例化了，则不做其他处理，直接返回
      boolean bSingleton=isSingleton();
      // An already pre-processed singleton skips creation and processing entirely.
      if(afterProcessCache!=null&&bSingleton)
        return afterProcessCache;  
      // For singletons the inner strategy returns cachedSingleton, creating it only the first
      // time.
      Object originalObject=strategy.instantiate(container, name, args);
      //非单子情况下做二义性的特别处理，确保那个二义性的组件一直在处理的组件相对应
      if(!bSingleton){
        // The raw object is recorded so that injection and circular-resolve listeners target this
        // construction's object.
        originalNonSingleton.push(originalObject);
      }
      ComponentProcessorFactory processorFactory=container.getComponentProcessorFactory();
      ComponentProcessor[] processors=processorFactory.getPreComponentProcessors();
      // Pre-processors chain like the post-processors: each accepting one replaces the object.
      for(int i=0;i<processors.length;i++){
        if(processors[i].accept(originalObject))
          originalObject=processors[i].process(originalObject,getComponentName(),container);
      }//for   
      
      if(bSingleton&&afterProcessCache==null){
        // Locks the strategy object, not the meta. Calls that come through Post already hold the
        // meta's monitor, and the first stored value wins.
        synchronized(this){
          if(afterProcessCache==null)
            //double check,pre处理的东西肯定是单子的，所以这里double check即可
            afterProcessCache=originalObject;
        }
        return afterProcessCache;
      }
      else{
        // Non-singleton results are pushed for Populated and notifyResoveListeners to read back
        // from the top of the stack.
        afterProcessNonSingleton.push(originalObject);
      }
      return originalObject;
    }
  }

  public ComponentMetaVO getComponentMetaVO() {
    return metaVO;
  }
  
  /**
   * for support dependency lookup
   */
  public Object getTransientComponent(){
    Object retObject=null;
    
    //同步座位就是为了防止，返回初始状态下的afterProcessCache,即第一步已经执行，第二步没有进行
    //此时在多线程下有可能返回afterProcessCache 还在初始状态下的情况
    if(isSingleton()){
      //防止二义性
      synchronized(this){
        // The monitor blocks while another thread is constructing, so this can only be true on the
        // constructing thread.
        if(inConstructing)
          return this;
      
      if(afterProcessCache!=null)
        retObject=afterProcessCache;
      else{
        synchronized(this){
          retObject=afterProcessCache;
        }
      }
      }
    }
    else{
      if(threadConstructing.isTrue())
        return this;
      // The top of this thread's stack, or null when nothing is being constructed on it; null
      // passes through unchanged below.
      retObject=afterProcessNonSingleton.peak();
    }

    try{
      retObject = processFactoryComponent(name, retObject);
    }catch(ComponentException e){
      throw new FrameworkRuntimeException("May be the component is not ready",e);
    }
    return retObject;
  }
  
  /**
   * Per-thread stack backed by an ArrayList. pop and peak return null on an empty stack instead of
   * throwing.
   */
  class ThreadLocalStack{
    ThreadLocal struct=new ThreadLocal(){
      protected Object initialValue(){
        return new ArrayList();
      }
    };
 
    public void push(Object obj){
      getList().add(obj);
    }
    
    public Object pop(){
      if(getList().size()==0)
        return null;
      return getList().remove(getList().size()-1);
    }
    
    public Object peak(){
      if(getList().size()==0)
        return null;
      return getList().get(getList().size()-1);
    }
    
    private List getList(){
      
      return(List)struct.get();
    }
  }
  
  
  /**
   * if the object is factory , Invoking this method generate a new component
   * instance of the object otherwise return the object
   * 
   * @param name
   * @param obj
   */
  protected Object processFactoryComponent(String name, Object obj) throws ComponentException{ 
    // Any failure from getComponent resets the construction state before being wrapped.
    if (obj instanceof FactoryComponent) {
      try {
        return ((FactoryComponent) obj).getComponent();
      } catch (Throwable thr) {
        errorInstantiate("FactoryComponent create a component error");
        throw new ComponentCreateException(name, "FactoryComponent create a component error, maybe the FactoryCompont self have circular reference", thr);
      }
    }
    return obj;
  }

 
  /**
   * Injects the value through the target's one-argument setter of the property.
   */
  private void setProperty(String componentName, Object target,
      String propertyName, Object value) throws ComponentException {
    // The first letter of the property name is capitalised; for example, "dataSource" gives
    // "setDataSource".
    String methodName = "set" + propertyName.substring(0, 1).toUpperCase()
        + propertyName.substring(1);

    try {
      // getMethods returns public methods, inherited ones included, in no guaranteed order.
      Method[] propertyMethods = target.getClass().getMethods();
      Exception cause = null;

      for (int j = 0; j < propertyMethods.length; j++) {
        propertyMethods[j].setAccessible(true);

        // Every one-argument overload with the setter name is tried in turn. The value is first
        // converted to that overload's parameter type by BeanConvert.
        if (propertyMethods[j].getName().equals(methodName)
            && propertyMethods[j].getParameterTypes().length == 1) {
          BeanConvert convert = new BeanConvert();
          try {
            //value maybe wrapper.
            Object propVaue = convert.convert(value, propertyMethods[j]
                .getParameterTypes()[0]);
            propertyMethods[j].invoke(target, new Object[] { propVaue });
            // A successful call clears any failure recorded from an earlier overload.
            cause = null;
            break;
          } catch (Exception exp) {
            // The failure is remembered and the next matching overload is tried.
            cause = exp;
            continue;
          }
        } else {
          // When a non-matching method follows a failed overload, the failure is raised at that
          // point. Whether later overloads get tried therefore depends on getMethods order.
          if (cause != null) {
            errorInstantiate(populateErrorCause.format(new Object[]{propertyName,value,cause.getMessage()}));
            throw new ComponentCreateException(componentName,
                populateErrorMsgFormat
                    .format(new Object[] { propertyName, value }), cause);
          }
        }
      }
      // A failure still pending when the methods run out is raised too; the catch below resets
      // the construction state.
      if (cause != null)
        throw new ComponentCreateException(componentName,
            populateErrorMsgFormat
                .format(new Object[] { propertyName, value }), cause);
    } catch (Throwable thr) {
      // Every exception raised above, including the ComponentCreateExceptions thrown inside, ends
      // here. The state is reset and the exception is rewrapped with a message naming the target's
      // class loader and code location.
      errorInstantiate(populateErrorCause.format(new Object[]{propertyName,value,thr.getMessage()}));
      ComponentCreateException exp = new ComponentCreateException(componentName,traceClass(target.getClass()),thr);
      throw exp;
    }
  }
  
  /**
   * Returns the meta to a state from which a later request starts over. It drops the cached
   * objects and strategy, clears both construction flags and records an error flag. It also pops
   * up to two entries from this thread's afterProcessNonSingleton stack; popping an empty stack
   * returns null.
   */
  private void errorInstantiate(String cause){
    cachedSingleton=null;
    componentState.setState(componentState.getState() | 0x80000016);
    componentState.addCause(cause);
    inConstructing=false;
    threadConstructing.setBoolean(false);
    afterProcessCache=null;
    afterProcessNonSingleton.pop();
    afterProcessNonSingleton.pop();
    cachedStrategy=null;
  }

  /**
   * Builds a message naming the class loader, the class name and the location of the class's code
   * source.
   */
  private static String traceClass(Class clazz) {
    StringBuffer sb=new StringBuffer();
    sb.append("class trace, loader: ").append(clazz.getClassLoader()).append(" class: ").append(clazz.getName());
    sb.append(" location: ").append(clazz.getProtectionDomain().getCodeSource().getLocation());
    return sb.toString();
  }

  
  private class PropertyCircularResolveListener
      implements CircularResolveListener {
    private String propertyName;

    public PropertyCircularResolveListener(String propertyName) {
      this.propertyName = propertyName;
    }

    /**
     * A singleton target is the raw cachedSingleton. A non-singleton target is popped from
     * originalNonSingleton, so each listener consumes one entry.
     */
    public void componentResolved(Object obj) throws ComponentException {
      Object target=null;
      if(isSingleton())
        target = cachedSingleton;
      else
        target=originalNonSingleton.pop();
      setProperty(getComponentName(),target, propertyName, obj);
    }
  }

  public String getClusterAttribute() {
    return clusterAttribute;
  }
  
  
  /**
   * Per-thread flag that starts as false on every thread.
   */
  private class ThreadLocalBoolean{
    ThreadLocal<Boolean> v=new ThreadLocal<Boolean>(){
      
      protected Boolean initialValue() {
        return Boolean.FALSE;
      }
      
    };
    
    void setBoolean(boolean value){
      v.set(new Boolean(value));
    }
    
    public boolean isTrue(){
      return v.get().booleanValue();
    }
  }
  
  /**
   * Passes each registered listener the finished object and then clears the registrations, so each
   * listener is notified once. For a singleton that object is afterProcessCache; for a
   * non-singleton it is popped from afterProcessNonSingleton. With no listeners, a non-singleton
   * call also pops originalNonSingleton and one more afterProcessNonSingleton entry.
   */
  protected void notifyResoveListeners()throws ComponentException {
    CircularResolveListener[] listeners=getCircularResolveListeners();
    Object value=null;
    if(isSingleton())
      value=afterProcessCache;
    else
      value=afterProcessNonSingleton.pop();
    
    if (listeners.length > 0) {
      for (int i = 0; i < listeners.length; i++) {
        listeners[i].componentResolved(value);
      }
      clearCircularResolveListener();
    } else {
      if (!isSingleton()) {      
        originalNonSingleton.pop();
        afterProcessNonSingleton.pop();
      }
    }
  }
  
  public String toString() {    
    return getComponentName();
  }

  /**
   * The module given to the constructor; RemoteInstantiator is created with its name.
   */
  public Container getContainer() {    
    return module;
  }
}
