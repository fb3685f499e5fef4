/*
 * Describes UITabbedPane to JavaBeans introspection: a bean descriptor named after the class, two
 * color icons, no event sets or method descriptors, and the tabPlacement and translate properties,
 * with the superclass's BeanInfo returned for merging. getPropertyDescriptors builds each property
 * through its own factory method, and both factories resolve accessors in the same three stages:
 * exact signature, then findMethod by name and parameter count, then standard naming. Every
 * exception is passed to handleException, which drops it.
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

public class UITabbedPaneBeanInfo extends SimpleBeanInfo {
	/**
	 * Parameter types are not compared, so this fallback accepts any public method with the right
	 * name and arity, returning the first in getMethods order, or null when none matches or the
	 * lookup throws.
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
	 * getBeanDescriptor is called again here only to read the bean class; if it returned null the
	 * dereference throws and null is returned, as it is when introspection of the superclass
	 * fails.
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
		return UITabbedPane.class;
	}
public static String getBeanClassName() {
	return UITabbedPane.class.getName();
}
public BeanDescriptor getBeanDescriptor() {
	java.beans.BeanDescriptor aDescriptor = null;
	try {
		aDescriptor = new java.beans.BeanDescriptor(getBeanClass());
		aDescriptor.setDisplayName("UITabbedPane");
		//Sets the short description
		aDescriptor.setShortDescription(getBeanClassName());
	} catch (Throwable exception) {}
	return aDescriptor;
}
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
 * Monochrome icon kinds fall through both checks and return null.
 */
public Image getIcon(int iconKind) {
	Image image=null;
	if (iconKind == BeanInfo.ICON_COLOR_16x16)
		image = loadImage("/GIF/Jtabpn16.gif");
	if (iconKind == BeanInfo.ICON_COLOR_32x32)
		image = loadImage("/GIF/Jtabpn32.gif");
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
 * Array order follows the factory calls; a factory that failed outright contributes a null element
 * instead of aborting the list.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		PropertyDescriptor aDescriptorList[] = {
				tabPlacementPropertyDescriptor(),
				translatePropertyDescriptor()
		};
		return aDescriptorList;
	} catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}
private void handleException(java.lang.Throwable exception) {
}
/**
 * Looks up getTabPlacement() and setTabPlacement(int); if the PropertyDescriptor constructor
 * rejects that pair, it retries with the name alone, then marks the property bound and adds a
 * short description and the "preferred" attribute. Null is returned only if the retry also throws.
 */
public PropertyDescriptor tabPlacementPropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor=null;
	try {
        try {
		Method aGetMethod = null; 
		try{
		Class[] aGetMethodParameterTypes = new Class[0];
		aGetMethod = getBeanClass().getMethod("getTabPlacement", aGetMethodParameterTypes);}
		catch(java.lang.Throwable exception){handleException(exception); aGetMethod = findMethod(getBeanClass(),"getTabPlacement",0);}
	    Method aSetMethod = null;
		try{
		Class[] aSetMethodParameterTypes = { int.class };
		aSetMethod = getBeanClass().getMethod("setTabPlacement", aSetMethodParameterTypes);}
		catch(java.lang.Throwable exception){handleException(exception);aSetMethod = findMethod(getBeanClass(),"setTabPlacement",1);}
		aDescriptor = new java.beans.PropertyDescriptor("tabPlacement",aGetMethod, aSetMethod);}
		catch (java.lang.Throwable exception) {
			handleException(exception);
			aDescriptor = new java.beans.PropertyDescriptor("tabPlacement", getBeanClass());
		}
		// Set the bound property
		aDescriptor.setBound(true);
		//Sets the short description
		aDescriptor.setShortDescription("Placement of the tabs (LEFT,TOP...)");
		aDescriptor.setValue("preferred",new Boolean(true));
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Boolean property: the getter is looked up in the is-prefix form as isTranslate, and the setter
 * takes a boolean.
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
		// Attaches an empty enumerationValues attribute; unlike tabPlacement, translate gets no
		// short description or preferred flag.
		aDescriptor.setValue("enumerationValues",new Object[] {});
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
}
