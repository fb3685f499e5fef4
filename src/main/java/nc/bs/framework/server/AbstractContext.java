/*
 * Resolves component names to objects by combining an IoC registry supplied by subclasses with
 * JNDI. lookup normalizes the name, handles UserTransaction separately, and checks a static cache
 * shared by every instance. It then asks findComponentMeta for metadata and goes to JNDI when
 * there is none or the component is remote and transactional. EJB homes found in JNDI are wrapped
 * in dynamic proxies. Names JNDI could not resolve go into a static blacklist until release clears
 * all shared sets.
 */
package nc.bs.framework.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nc.bs.framework.common.ComponentMetaVO;
import nc.bs.framework.core.ComponentMeta;
import nc.bs.framework.exception.ComponentCreateException;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.exception.ComponentNotFoundException;
import nc.bs.framework.naming.ListableContext;
import nc.bs.framework.server.util.JNDIHelper;
import nc.bs.framework.server.util.ServerConstants;
import nc.bs.logging.Log;
import nc.vo.jcom.env.EnvironmentUtil;
import nc.vo.jcom.util.ClassUtil;

public abstract class AbstractContext implements ListableContext {
	
	/**
	 * Shared by all contexts and keyed by the normalized or canonical name; entries are only
	 * added, never removed, until release.
	 */
	private static final Map<String, Object> bserivceMap = new ConcurrentHashMap<String, Object>(256);
	
	
	/**
	 * Names ending in BO that stay resolvable when supportBO returns false.
	 */
	private static final HashSet includeBOSet = new HashSet();
	
	private final static MessageFormat notFoudMsgFormat = new MessageFormat("The component: {0} is not found in {1} {2}");
	
	private final static MessageFormat txNotFoudMsgFormat = new MessageFormat("The tx component: {0} is not found in {1} {2}");
	
	private final static MessageFormat boNotSupportedMsgFormat = new MessageFormat("The BO(3.x) is not supported, please redistribute the component {0}");

	/**
	 * A name in this set skips JNDI on every later lookup until release, even if the component is
	 * deployed there afterward.
	 */
	private final static Set<String> blackJNDISet = Collections.synchronizedSet(new HashSet<String>());
	
	
	protected Log getLogger() {
		return Log.getInstance(this.getClass());
	}
	
	
	public Object lookup(String name) throws ComponentException {
        if (name == null)
            throw new ComponentNotFoundException("component name is null when lookup");

        Object retObject = null;
        // Trimmed first so prefix stripping and cache keys are not thrown off by surrounding
        // whitespace.
        name = name.trim();
        
        // Keeps the caller's prefixed form, so a JNDI search for a name without metadata still
        // starts from it.
        String originalName = name;
        // Each prefix is stripped at most once, in this order. java:comp/env/jdbc/x becomes x,
        // while jdbc/java:comp/env/x becomes java:comp/env/x.
        name = trimHeader(name, "java:comp/env/");
        name = trimHeader(name, "jdbc/");
        name = trimHeader(name, "ejb/");
        if (name.equals("javax.transaction.UserTransaction")) {
            // A transaction from the holder wins. JNDI is tried only on WebSphere; on other
            // servers a missing holder value fails at once.
            retObject = UserTransactionHolder.getUserTransaction();
            if (retObject == null) {
                if (!EnvironmentUtil.isRunningInWebSphere())
                    throw new ComponentNotFoundException("Can't find UserTransaction");
                try {
                    retObject = getJNDIHelper().getInitialContext().lookup("java:comp/UserTransaction");
                }catch (Exception exp){
                	throw new ComponentNotFoundException("Can't find UserTransaction in jndi, is websphere6?");
                }
            }
            return retObject;
        }
        // When nc.supportBO is set to anything other than true, names ending in BO are refused
        // unless they are in includeBOSet.
        if(!supportBO() && name.endsWith("BO") && !includeBOSet.contains(name)){
        	throw new ComponentNotFoundException(boNotSupportedMsgFormat.format(new Object[]{name}));
        }
        
        retObject = bserivceMap.get(name);
        if (retObject != null)
            return retObject;
        ComponentMeta meta = null;
		try {
			meta = findComponentMeta(name);
		} catch (ComponentNotFoundException exp) {
			getLogger().warn(notFoudMsgFormat.format(new Object[] { name, "ioc", " now searching it from jndi." }));
		}
		// The metadata may have been found under another name. Switching to its componentName
		// makes the cache lookup and the later store use one key for all such names.
		if (meta != null && !name.equals(meta.getComponentName())) {
			name = meta.getComponentName();
			retObject = bserivceMap.get(name);
			if (retObject != null)
				return retObject;
		}
        
        // JNDI is consulted when there is no metadata, or when the component is remote with a
        // transaction attribute other than TX_NONE_FLAG. Other components go straight to
        // findComponent.
        if (meta == null || (meta.isRemote() && ComponentMeta.TX_NONE_FLAG != meta.getTxAttribute())) {
	        if (!blackJNDISet.contains(name)){
	        	if(meta != null){
	        		// With metadata the canonical name is searched; without it, the original
	        		// prefixed name. Both are cached under the normalized name.
	        		retObject = lookupFromJNDI(name,name);
	        	}else{
	        		retObject = lookupFromJNDI(originalName,name);
	        	}
	            if (isHomeObject(retObject)) {
	            	try{
	            		// An EJB home is replaced by a proxy. If proxy creation fails the
	            		// exception propagates, and the name is neither cached nor blacklisted.
	            		retObject = getBServiceFromEJBHome(name, retObject, meta);
	            	}catch(ComponentException exp){
	            		retObject = null;
	            		throw exp;
	            	}
	            }
	            if(retObject != null){
	            	bserivceMap.put(name, retObject);
	            }else{
	            	blackJNDISet.add(name);
	            }
	        }
        }
        
        if(retObject == null && meta != null){
        	// A remote transactional component is not built from IoC when JNDI has nothing.
        	// Results of findComponent are not stored in bserivceMap.
        	if(meta.isRemote() && ComponentMeta.TX_NONE_FLAG != meta.getTxAttribute()){
        		throw new ComponentNotFoundException(name,txNotFoudMsgFormat.format(new Object[]{name,"jndi"," please deploy the componet's ejb"}));
        	}else{
        		retObject = findComponent(meta);
        	}
        }
        
        if (retObject == null)
            throw new ComponentNotFoundException(name, "Can not find component(both in jndi and ioc)");
        return retObject;
    }
	
	/**
	 * Returns a raw EJB object by invoking the no-argument create on the JNDI home. It bypasses
	 * the cache, blacklist and proxy used by lookup. A reflection failure becomes
	 * ComponentCreateException, and a missing home becomes ComponentNotFoundException.
	 */
	public Object getBServiceEJB(String name) throws ComponentException{
		Object ejbObject = null;
        Object homeObject = lookupFromJNDI(name,name);
        if (homeObject != null) {
			try {
				// getDeclaredMethod finds create only when the home's own class declares it, not
				// when it is inherited.
				Method m = homeObject.getClass().getDeclaredMethod("create");
				ejbObject = m.invoke(homeObject);
				return ejbObject;
			}catch(SecurityException e){
				throw new ComponentCreateException("Can't get the ejb directlly(Security)", e);
			}catch(NoSuchMethodException e){
				throw new ComponentCreateException("Can't get the ejb directlly", e);
			}catch (IllegalArgumentException e) {
				throw new ComponentCreateException("Can't get the ejb directlly", e);
			} catch (IllegalAccessException e) {
				throw new ComponentCreateException(
						"Can't get the ejb directlly", e);
			} catch (InvocationTargetException e) {
				ejbObject = null;
				throw new ComponentCreateException(
				"Can't get the ejb directlly", e);
			}
		}else{
			throw new ComponentNotFoundException(name, "EJB is not found in the jndi");
		}
	}
	
	public String[] listNames() {
        return listNames(null);
    }
	
	/**
	 * Collects the component name of every metadata entry the subclass lists for the interface;
	 * listNames() passes null here.
	 */
	public String[] listNames(Class intfClazz) {
        ArrayList<String> list = new ArrayList<String>();
        ComponentMeta metas[] = listComponentMetas(intfClazz);
        for (int i = 0; i < metas.length; i++)
            list.add(metas[i].getComponentName());

        String names[] = new String[list.size()];
        list.toArray(names);
        return names;
    }
	
	/**
	 * The EJB classes are loaded by name. Without them on the classpath, every object counts as
	 * not a home and lookup returns it unwrapped.
	 */
	private boolean isHomeObject(Object homeObject){
		boolean bRet = false;
		try{
        	bRet = homeObject != null &&
        	(Class.forName("javax.ejb.EJBHome").isInstance(homeObject) || Class.forName("javax.ejb.EJBLocalHome").isInstance(homeObject));
			}catch(ClassNotFoundException e){
        		getLogger().warn("Can't find EJB Home class, normal object may replace the ejb", e);
			}
		return bRet;
	}
	
	
	private String trimHeader(String value, String head) {
        if (value.startsWith(head))
            value = value.substring(head.length());
        return value;
    }
	
	/**
	 * Creates one bean instance only to obtain its class and remove method, then removes it in
	 * finally. Without metadata the proxy implements the bean class's interfaces minus
	 * ServerConstants.excludes; with metadata, the declared interfaces. HomedEJBToBServiceHandler
	 * handles calls, given the home, the create and remove methods and this context.
	 */
	private Object getBServiceFromEJBHome(String name,Object homeObject,ComponentMeta meta) throws ComponentCreateException{
		Object ejbObject = null;
        Method createMethod = null;
        Method removeMethod = null;
        try {
            
        	
            createMethod = homeObject.getClass().getDeclaredMethod("create");
            ejbObject = createMethod.invoke(homeObject);
            // Unlike getDeclaredMethod above, getMethod also finds an inherited public remove.
            removeMethod = ejbObject.getClass().getMethod("remove");
            if(meta == null){
            	return Proxy.newProxyInstance(ejbObject.getClass().getClassLoader(),
                        ClassUtil.getInterfaces(ejbObject.getClass(),ServerConstants.excludes), new HomedEJBToBServiceHandler(name, homeObject,
                                createMethod, removeMethod, this));
            }else{
            	return Proxy.newProxyInstance(ejbObject.getClass().getClassLoader(), meta.getInterfaces(),
            			new HomedEJBToBServiceHandler(name, homeObject,
            					createMethod, removeMethod, this));
            }
        }catch(SecurityException e){
			throw new ComponentCreateException(name,"Can't create  ejb Object(Security)", e);
		}catch(NoSuchMethodException e){
			throw new ComponentCreateException(name,"Can't create  ejb Object", e);
		}catch (IllegalArgumentException e) {
			throw new ComponentCreateException(name,"Can't create  ejb Object", e);
		} catch (IllegalAccessException e) {
			throw new ComponentCreateException(name,
					"Can't create  ejb Object", e);
		} catch (InvocationTargetException e) {
			// Unwraps the target exception so the reported cause is the bean's own failure, not
			// the reflection wrapper.
			throw new ComponentCreateException(name,
			"Can't create  ejb Object", e.getTargetException());
		}  finally {
			// the temporary ejb object is only needed to build the proxy
            if (ejbObject != null && removeMethod != null) {
                    // A failure while removing the temporary bean surfaces as
                    // ComponentCreateException even after the proxy was built, and takes the place
                    // of any exception from the try block.
                    try {
						removeMethod.invoke(ejbObject);
                    }catch (IllegalArgumentException e) {
    					throw new ComponentCreateException(name,
    							"remove temp ejb Object error ", e);
    				} catch (IllegalAccessException e) {
    					throw new ComponentCreateException(name,
    							"remove temp ejb Object error", e);
    				} catch (InvocationTargetException e) {
    					throw new ComponentCreateException(name,
    					"remove temp ejb Object error", e.getTargetException());
    				}
            }
        }
	}
	
	
	/**
	 * Tries JNDI names in a fixed order and returns the first non-null hit, swallowing each
	 * ComponentNotFoundException; null means every attempt failed. java:comp/env/ names are tried
	 * as given. jdbc/ and ejb/ names are tried as given, then under java:comp/env/. cacheName is
	 * forwarded unchanged to every JNDIHelper call.
	 */
	private Object lookupFromJNDI(String name,String cacheName) {
        Object retObject = null;
        JNDIHelper helper = getJNDIHelper();
        if(name.startsWith("java:comp/env/")){
        	try{
        		retObject = helper.lookupFromJNDI(name,cacheName);
        	}catch (ComponentNotFoundException e) {
                
            	
            }
        }else if(name.startsWith("jdbc/") || name.startsWith("ejb/")) {
			try{
				retObject = helper.lookupFromJNDI(name,cacheName);
			}catch (ComponentNotFoundException e) {
	            
	        	
	        }
			if (retObject == null) {
				try {
					
					retObject = helper.lookupFromJNDI("java:comp/env/" + name,cacheName);
				} catch (ComponentNotFoundException e) {
		            
		        	
		        }
			}
        }else{
        	// The first jdbc attempt is made only for names without a dot. myds tries
        	// java:comp/env/jdbc/myds first, while a.b.IFoo starts with the ejb form.
        	if(name.indexOf(".") == -1){
	        	try{
	                
	            	
	                
	            	retObject = helper.lookupFromJNDI("java:comp/env/jdbc/" + name,cacheName);
	            }catch (ComponentNotFoundException e) {
	                
	            	
	            }
        	}
            if (retObject == null) {
                try{
	                retObject = helper.lookupFromJNDI("java:comp/env/ejb/" + name,cacheName);
	            }catch (ComponentNotFoundException e) {
	                
	            	
	            }
            }
            // For dotted names this is the first jdbc attempt; for dot-free names it repeats the
            // earlier one.
            if (retObject == null) {
                try{
	                retObject = helper.lookupFromJNDI("java:comp/env/jdbc/" + name,cacheName);
	            }catch (ComponentNotFoundException e) {
	                
	            	
	            }
            }
            if (retObject == null) {
                try{
	                retObject = helper.lookupFromJNDI("java:comp/env/" + name,cacheName);
	            }catch (ComponentNotFoundException e) {
	                
	            	
	            }
            }
            // The bare name is the last resort, after the jdbc, ejb and env-root forms.
            if (retObject == null) {
                try{
	                retObject = helper.lookupFromJNDI(name,cacheName);
	            }catch (ComponentNotFoundException e) {
	                
	            	
	            }
            }
        }
        return retObject;
    }
	
	/**
	 * Prefers IoC metadata. Otherwise it resolves the object through lookup, which throws when
	 * nothing is found, and describes it with the name in a one-element array and the runtime
	 * class's interfaces minus ServerConstants.excludes.
	 */
	public ComponentMetaVO getComponentMetaVO(String name) throws ComponentException {
		ComponentMeta meta = null;
		try{
			meta =  findComponentMeta(name);
		}catch(ComponentNotFoundException exp){
		}
		if(meta != null){
			return meta.getComponentMetaVO();
		}else{
			Object obj = lookup(name);
			Class[] itfs = ClassUtil.getInterfaces(obj.getClass(), ServerConstants.excludes);
			return new ComponentMetaVO(name,new String[] {name},itfs);
		}
	}
	
	/**
	 * Clears the static sets shared by all contexts, so later lookups repeat IoC and JNDI
	 * resolution, including for formerly blacklisted names.
	 */
	public static void release(){
		bserivceMap.clear();
		includeBOSet.clear();
		blackJNDISet.clear();
	}
	
	/**
	 * True unless the system property nc.supportBO is set to something other than the exact string
	 * true; the property is read on every call.
	 */
	public boolean supportBO(){
		return "true".equals(System.getProperty("nc.supportBO", "true"));
	}
	
	/**
	 * Callers treat ComponentNotFoundException as absence and let other ComponentExceptions
	 * propagate. The returned metadata's componentName may differ from the requested name.
	 */
	protected abstract ComponentMeta findComponentMeta(String name) throws ComponentException;
	
	
	/**
	 * Called only for components that are not remote-transactional, after JNDI was skipped or
	 * found nothing.
	 */
	protected abstract Object findComponent(ComponentMeta meta) throws ComponentException;
	
	
	/**
	 * A null interface is passed when all names are listed.
	 */
	protected abstract ComponentMeta[] listComponentMetas(Class intfClazz);
	
	
	/**
	 * Supplies the helper used for every JNDI access in this class.
	 */
	protected abstract JNDIHelper getJNDIHelper();

}
