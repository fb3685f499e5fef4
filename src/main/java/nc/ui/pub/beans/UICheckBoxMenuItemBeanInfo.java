/*
 * Describes the UICheckBoxMenuItem class to JavaBeans introspection: a bean descriptor, palette
 * icons, empty event and method lists, and one "translate" property. getAdditionalBeanInfo chains
 * in the introspected info of the bean's superclass, so inherited properties are still reported.
 * The translate descriptor comes from reflection on the bean class: exact getMethod lookups first,
 * then findMethod by name and parameter count, and finally the name-based PropertyDescriptor
 * constructor. handleException discards everything, so each catch simply continues to its fallback
 * or returns null.
 */
package nc.ui.pub.beans;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class UICheckBoxMenuItemBeanInfo extends SimpleBeanInfo {	
	

/**
 * Returns the first public method, inherited ones included, whose name matches and whose parameter
 * count equals parameterCount. getMethods has no fixed order, so which of two same-count overloads
 * is picked is not defined; null when none matches or anything is thrown.
 */
public static java.lang.reflect.Method findMethod (java.lang.Class aClass, java.lang.String methodName, int parameterCount) {
	try {
		java.lang.reflect.Method[] methods = aClass.getMethods ();
		for (int index = 0; index < methods.length; index++) {
			java.lang.reflect.Method method = methods[index];
			if (method.getParameterTypes ().length == parameterCount) {
				if (method.getName ().equals (methodName) == true) {
					return method;
				}
			}
		}
		return null;
	} catch (java.lang.Throwable exception) {
		/* Skip any exceptions.*/
		return null;
	}
}
public java.beans.BeanInfo[] getAdditionalBeanInfo() {
	java.beans.BeanInfo superBeanInfo = null;
	Class superClass = null;
	try {
		// If getBeanDescriptor returned null, this call throws, and the catch returns null so no
		// additional info is reported.
		superClass = this.getBeanDescriptor ().getBeanClass ().getSuperclass ();
	} catch (java.lang.Throwable exception) {
		return null;
	}
	try {
		// An IntrospectionException leaves superBeanInfo null, which makes the method return null
		// rather than an array.
		superBeanInfo = java.beans.Introspector.getBeanInfo (superClass);
	} catch (java.beans.IntrospectionException exception) {
		// ignored
	}
	if (superBeanInfo != null) {
		java.beans.BeanInfo[] ret = new java.beans.BeanInfo[1];
		ret[0] = superBeanInfo;
		return ret;
	}
	return null;
}
	public static Class getBeanClass() {
		return nc.ui.pub.beans.UICheckBoxMenuItem.class;
	}

	public static String getBeanClassName() {
		return "nc.ui.pub.beans.UICheckBoxMenuItem";
	}

	/**
	 * Builds a fresh descriptor on every call; if construction throws, null is returned.
	 */
	public java.beans.BeanDescriptor getBeanDescriptor() {
	BeanDescriptor aDescriptor = null;
	try {
		aDescriptor = new java.beans.BeanDescriptor (nc.ui.pub.beans.UICheckBoxMenuItem.class);
		aDescriptor.setDisplayName ("UICheckBoxMenuItem");
		aDescriptor.setShortDescription ("nc.ui.pub.beans.UICheckBoxMenuItem");
	} catch (java.lang.Throwable exception) {
	}
	return aDescriptor;
}
public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
	try {    	
		// An empty array, unlike null, tells the Introspector that there are no event sets, so
		// none are found by reflection on the class.
		java.beans.EventSetDescriptor[] aDescriptorList = {
		};  	
	return aDescriptorList;
	} catch (java.lang.Throwable exception) {
		handleException (exception);
	}
	return null;
}
/**
 * The mono kinds reuse the colour GIFs; any other kind returns null, as does loadImage when the
 * resource is missing.
 */
public java.awt.Image getIcon(int iconKind) {
	java.awt.Image image = null;
	if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16) {
		image = loadImage ("/GIF/Cboxmi16.gif");	
	}
	if (iconKind == java.beans.BeanInfo.ICON_MONO_16x16) {
		image = loadImage ("/GIF/Cboxmi16.gif");		
	}
	if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32) {
		image = loadImage ("/GIF/Cboxmi32.gif");		
	}
	if (iconKind == java.beans.BeanInfo.ICON_MONO_32x32) {
		image = loadImage ("/GIF/Cboxmi32.gif");		
	}
	return image;
}
public java.beans.MethodDescriptor[] getMethodDescriptors() {
	try {    	
		java.beans.MethodDescriptor[] aDescriptorList = {
		};  	
	return aDescriptorList;
	} catch (java.lang.Throwable exception) {
		handleException (exception);
	}
	return null;
}
public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	try {    	
		java.beans.PropertyDescriptor[] aDescriptorList = {
			translatePropertyDescriptor (),
		};  	
	return aDescriptorList;
	} catch (java.lang.Throwable exception) {
		handleException (exception);
	}
	return null;
}
/**
 * Swallows every exception, which lets the nested catch blocks carry on with their fallbacks.
 */
private void handleException(Throwable exception) {
}
public java.beans.PropertyDescriptor translatePropertyDescriptor () {
	java.beans.PropertyDescriptor aDescriptor = null;
	try {
		try {
			java.lang.reflect.Method aGetMethod = null;
			try {
				Class[] aGetMethodParameterTypes = {  };
				aGetMethod = getBeanClass ().getMethod ("isTranslate", aGetMethodParameterTypes);
			} catch (java.lang.Throwable exception) {
				handleException (exception);
				// Reached only if the exact lookup threw; scans public methods by name for a
				// zero-argument isTranslate.
				aGetMethod = this.findMethod (getBeanClass (), "isTranslate", 0);
			}
			java.lang.reflect.Method aSetMethod = null;
			try {
				Class aSetMethodParameterType_a_boolean = java.lang.Boolean.TYPE;
				Class[] aSetMethodParameterTypes = { aSetMethodParameterType_a_boolean };
				aSetMethod = getBeanClass ().getMethod ("setTranslate", aSetMethodParameterTypes);
			} catch (java.lang.Throwable exception) {
				handleException (exception);
				aSetMethod = this.findMethod (getBeanClass (), "setTranslate", 1);
			}
			// The explicit-method constructor throws IntrospectionException if the getter and
			// setter types do not fit; that case drops to the name-based constructor below.
			aDescriptor = new java.beans.PropertyDescriptor ("translate", aGetMethod, aSetMethod);
		} catch (java.lang.Throwable exception) {
			handleException (exception);
			aDescriptor = new java.beans.PropertyDescriptor ("translate", getBeanClass ());
		}
		// Runs on whichever descriptor was built; an empty enumerationValues array offers no fixed
		// choices.
		aDescriptor.setBound (true);
		aDescriptor.setValue ("enumerationValues", new java.lang.Object[0]);
	} catch (java.lang.Throwable exception) {
		handleException (exception);
	}
	return aDescriptor;
}
}
