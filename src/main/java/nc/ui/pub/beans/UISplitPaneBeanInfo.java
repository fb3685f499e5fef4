/*
 * Supplies JavaBeans introspection metadata for UISplitPane: a bean descriptor, two color icons,
 * empty event and method lists, and a single orientation property, with the superclass's BeanInfo
 * returned for merging. Accessors are resolved first by exact signature, then by name and
 * parameter count through findMethod, and finally by the PropertyDescriptor naming convention.
 * Exceptions go to handleException, which discards them, so a failed step shows up as a null
 * result rather than an error.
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

public class UISplitPaneBeanInfo extends SimpleBeanInfo {
	/**
	 * Scans every public method, inherited ones included, and returns the first whose name and
	 * parameter count match; parameter types are ignored, so with two matching overloads the
	 * result depends on getMethods order. Returns null when nothing matches or when any Throwable
	 * occurs, such as a null class.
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
	 * Wraps the superclass's BeanInfo in a one-element array so introspection also covers
	 * inherited features; returns null if the descriptor or superclass lookup throws or if
	 * introspecting the superclass fails.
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
		return UISplitPane.class;
	}
public static String getBeanClassName() {
	return UISplitPane.class.getName();
}
public BeanDescriptor getBeanDescriptor() {
	java.beans.BeanDescriptor aDescriptor = null;
	try {
		aDescriptor = new java.beans.BeanDescriptor(getBeanClass());
		aDescriptor.setDisplayName("UISplitPane");
		//Sets the short description
		aDescriptor.setShortDescription(getBeanClassName());
	} catch (Throwable exception) {}
	return aDescriptor;
}
/**
 * An empty array, unlike null, tells the Introspector there are no event sets rather than asking
 * it to discover them by reflection.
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
 * Only the two color sizes map to images; monochrome kinds, and a resource loadImage cannot find,
 * give null.
 */
public Image getIcon(int iconKind) {
	Image image=null;
	if (iconKind == BeanInfo.ICON_COLOR_16x16)
		image = loadImage("/GIF/Jsplpn16.gif");
	if (iconKind == BeanInfo.ICON_COLOR_32x32)
		image = loadImage("/GIF/Jsplpn32.gif");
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
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		PropertyDescriptor aDescriptorList[] = {
				orientationPropertyDescriptor()
		};
		return aDescriptorList;
	} catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}
private void handleException(java.lang.Throwable exception) {
}
public PropertyDescriptor orientationPropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor=null;
	try {
    try {
		Method aGetMethod = null;
		try{
		Class[] aGetMethodParameterTypes = new Class[0];
		aGetMethod = getBeanClass().getMethod("getOrientation", aGetMethodParameterTypes);}
		catch(java.lang.Throwable exception){handleException(exception); aGetMethod = findMethod(getBeanClass(),"getOrientation",0);}
	    Method aSetMethod = null;
		try{
		Class[] aSetMethodParameterTypes = { int.class };
		aSetMethod = getBeanClass().getMethod("setOrientation", aSetMethodParameterTypes);}
		catch(java.lang.Throwable exception){handleException(exception);aSetMethod = findMethod(getBeanClass(),"setOrientation",1);}
		aDescriptor = new java.beans.PropertyDescriptor("orientation",aGetMethod, aSetMethod);}
		catch (java.lang.Throwable exception) {
			handleException(exception);
			// Last resort: accessors are derived from standard names on UISplitPane; if this also
			// throws, the outer catch leaves the result null.
			aDescriptor = new java.beans.PropertyDescriptor("orientation", getBeanClass());
		}
		// Set the bound property
		aDescriptor.setBound(true);
		//Sets the short description
		aDescriptor.setShortDescription("VERTICAL_SPLIT or HORIZONTAL_SPLIT");
		aDescriptor.setValue("preferred",new Boolean(true));
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
}
