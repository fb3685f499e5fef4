/*
 * Describes UITable to JavaBeans introspection with a bean descriptor, two color icons, empty
 * event and method lists, and four properties: autoResizeMode, selectionMode, sortEnabled and
 * translate. Each property comes from its own factory, which tries the exact accessor signature,
 * falls back to findMethod's name-and-arity search, and, if the PropertyDescriptor constructor
 * still fails, to standard naming on UITable. getAdditionalBeanInfo returns the superclass's
 * BeanInfo so inherited features are merged. Exceptions reach handleException and are discarded,
 * so failures appear as null values.
 */
package nc.ui.pub.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class UITableBeanInfo extends SimpleBeanInfo {
/**
 * Pairs getAutoResizeMode() with setAutoResizeMode(int); unlike the other properties here,
 * autoResizeMode is not marked bound and gets only a short description.
 */
public PropertyDescriptor autoResizeModePropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor=null;
	try {
		try {
			Method aGetMethod = null;
			try{
				Class[] aGetMethodParameterTypes = new Class[0];
				aGetMethod = getBeanClass().getMethod("getAutoResizeMode", aGetMethodParameterTypes);
			}catch(java.lang.Throwable exception){handleException(exception); aGetMethod = findMethod(getBeanClass(),"getAutoResizeMode",0);}
			Method aSetMethod = null;
			try{
				Class[] aSetMethodParameterTypes = { int.class };
				aSetMethod = getBeanClass().getMethod("setAutoResizeMode", aSetMethodParameterTypes);
			}catch(java.lang.Throwable exception){handleException(exception);aSetMethod = findMethod(getBeanClass(),"setAutoResizeMode",1);}
			aDescriptor = new java.beans.PropertyDescriptor("autoResizeMode",aGetMethod, aSetMethod);
		}catch (java.lang.Throwable exception) {
			handleException(exception);
			aDescriptor = new java.beans.PropertyDescriptor("autoResizeMode", getBeanClass());
		}
		//Sets the short description
		aDescriptor.setShortDescription("Mode determines how columns resize for table changes");
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}

/**
 * Matching by name and parameter count only means that a setter search with count 1 can return a
 * one-argument overload of any type, whichever getMethods lists first; null is returned on no
 * match or any Throwable.
 */
public static Method findMethod(Class aClass, String methodName, int parameterCount){
	try {
		Method [] methods  = aClass.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			if((method.getParameterTypes().length == parameterCount) && (method.getName().equals(methodName)))
				return method;
		} 
		return null;
	} catch (Throwable exception) {
		return null;
	}
}
/**
 * Introspects the superclass of the bean class taken from getBeanDescriptor; a null descriptor and
 * an IntrospectionException both end in a null return, meaning no additional BeanInfo.
 */
public BeanInfo[] getAdditionalBeanInfo() {
	BeanInfo superBeanInfo = null;		
	java.lang.Class superClass;
	try{superClass = (getBeanDescriptor().getBeanClass()).getSuperclass();}
	catch (java.lang.Throwable exception) {return null;}
    try {superBeanInfo = Introspector.getBeanInfo(superClass);}
    catch (IntrospectionException ie) {}
	if ( superBeanInfo != null ){
		BeanInfo[] ret = new BeanInfo[1];
		ret[0] = superBeanInfo;
		return ret;
	}
	else
		return null;
}
	public static Class getBeanClass() {
		return UITable.class;
	}
public static String getBeanClassName() {
	return UITable.class.getName();
}
/**
 * Failures while building the descriptor are swallowed, so null may be returned, and
 * getAdditionalBeanInfo then returns null as well.
 */
public BeanDescriptor getBeanDescriptor() {
	java.beans.BeanDescriptor aDescriptor = null;
	try {
		aDescriptor = new java.beans.BeanDescriptor(getBeanClass());
		aDescriptor.setDisplayName("UITable");
		//Sets the short description
		aDescriptor.setShortDescription(getBeanClassName());
	} catch (Throwable exception) {}
	return aDescriptor;
}
/**
 * Empty arrays here and in getMethodDescriptors declare no events or methods, whereas null would
 * let the Introspector fall back to reflection.
 */
public EventSetDescriptor[] getEventSetDescriptors() {
	try {
		
		java.beans.EventSetDescriptor[] aDescriptorList={};
		return aDescriptorList;
	} catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}
/**
 * Only the 16x16 and 32x32 color kinds return an image; other kinds, or a missing resource, return
 * null.
 */
public Image getIcon(int iconKind) {
	Image image=null;
	if (iconKind == BeanInfo.ICON_COLOR_16x16)
		image = loadImage("/GIF/Jtable16.gif");
	if (iconKind == BeanInfo.ICON_COLOR_32x32)
		image = loadImage("/GIF/Jtable32.gif");
	return image;

}
public MethodDescriptor[] getMethodDescriptors() {
	try {
		MethodDescriptor[] aDescriptorList={
				};
		return aDescriptorList;
	} catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}
/**
 * Four entries in fixed order; a factory that returned null leaves a null slot.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		PropertyDescriptor aDescriptorList[] = {
				autoResizeModePropertyDescriptor(),
				selectionModePropertyDescriptor(),
				sortEnabledPropertyDescriptor(),
				translatePropertyDescriptor()
		};
		return aDescriptorList;
	} catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}
/**
 * Empty body: every exception passed here is dropped, and the caller carries on with whatever
 * value it holds.
 */
private void handleException(java.lang.Throwable exception) {
}
public PropertyDescriptor selectionModePropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor=null;
	try {
		try {
			// write-only property: no getter is looked up
			Method aGetMethod = null; 
			Method aSetMethod = null;
			try{
				Class[] aSetMethodParameterTypes = { int.class };
				aSetMethod = getBeanClass().getMethod("setSelectionMode", aSetMethodParameterTypes);}
			catch(java.lang.Throwable exception){handleException(exception);aSetMethod = findMethod(getBeanClass(),"setSelectionMode",1);}
			aDescriptor = new java.beans.PropertyDescriptor("selectionMode",aGetMethod, aSetMethod);}
		catch (java.lang.Throwable exception) {
			handleException(exception);
			// If the constructor above throws, this retry relies on standard naming for
			// selectionMode on UITable; a second failure drops to the outer catch and the method
			// returns null.
			aDescriptor = new java.beans.PropertyDescriptor("selectionMode", getBeanClass());
		}
		aDescriptor.setShortDescription("Whether single, single interval or multiple interval selection");
		// Stores ivjDesignTimeProperty = FALSE as a named attribute for tools that read this
		// descriptor; selectionMode is also not marked bound.
		aDescriptor.setValue("ivjDesignTimeProperty",Boolean.FALSE);
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Resolves isSortEnabled() and setSortEnabled(boolean), then marks the property bound and attaches
 * an empty enumerationValues attribute.
 */
public PropertyDescriptor sortEnabledPropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor=null;
	try {
        try {
		Method aGetMethod = null; 
		try{
		Class[] aGetMethodParameterTypes = new Class[0];
		aGetMethod = getBeanClass().getMethod("isSortEnabled", aGetMethodParameterTypes);}
		catch(java.lang.Throwable exception){handleException(exception); aGetMethod = findMethod(getBeanClass(),"isSortEnabled",0);}
	    Method aSetMethod = null;
		try{
		Class[] aSetMethodParameterTypes = { boolean.class };
		aSetMethod = getBeanClass().getMethod("setSortEnabled", aSetMethodParameterTypes);}
		catch(java.lang.Throwable exception){handleException(exception);aSetMethod = findMethod(getBeanClass(),"setSortEnabled",1);}
		aDescriptor = new java.beans.PropertyDescriptor("sortEnabled",aGetMethod, aSetMethod);}
		catch (java.lang.Throwable exception) {
			handleException(exception);
			aDescriptor = new java.beans.PropertyDescriptor("sortEnabled", getBeanClass());
		}
		// Set the bound property
		aDescriptor.setBound(true);
		aDescriptor.setValue("enumerationValues",new Object[] {});
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Same lookup as sortEnabled, using isTranslate and setTranslate(boolean); the descriptor is bound
 * but has no short description or extra attributes.
 */
public PropertyDescriptor translatePropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor=null;
	try {
		try {
			Method aGetMethod = null; 
			try{
				Class[] aGetMethodParameterTypes = new Class[0];
				aGetMethod = getBeanClass().getMethod("isTranslate", aGetMethodParameterTypes);}
			catch(java.lang.Throwable exception){handleException(exception); aGetMethod = findMethod(getBeanClass(),"isTranslate",0);}
			Method aSetMethod = null;
			try{
				Class[] aSetMethodParameterTypes = { boolean.class };
				aSetMethod = getBeanClass().getMethod("setTranslate", aSetMethodParameterTypes);}
			catch(java.lang.Throwable exception){handleException(exception);aSetMethod = findMethod(getBeanClass(),"setTranslate",1);}
			aDescriptor = new java.beans.PropertyDescriptor("translate",aGetMethod, aSetMethod);}
		catch (java.lang.Throwable exception) {
			handleException(exception);
			aDescriptor = new java.beans.PropertyDescriptor("translate", getBeanClass());
		}
		// Set the bound property
		aDescriptor.setBound(true);
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
}
