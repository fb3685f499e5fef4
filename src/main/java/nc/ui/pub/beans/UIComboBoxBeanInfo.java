/*
 * Supplies JavaBeans metadata for UIComboBox: its descriptor, colour palette icons, no event sets
 * or methods, and the single "translate" property. Inherited properties come from
 * getAdditionalBeanInfo, which introspects the bean's superclass. The translate descriptor is
 * resolved by reflection with two fallbacks, and all errors pass to handleException, which ignores
 * them, so failures appear as null results.
 */
package nc.ui.pub.beans;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class UIComboBoxBeanInfo extends SimpleBeanInfo {	
	

/**
 * Picks the first public method with the given name and parameter count; getMethods order is
 * undefined, so same-count overloads may resolve either way, and nothing found or any Throwable
 * yields null.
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
		// A null bean descriptor makes this throw, and the method then returns null.
		superClass = this.getBeanDescriptor ().getBeanClass ().getSuperclass ();
	} catch (java.lang.Throwable exception) {
		return null;
	}
	try {
		// On IntrospectionException superBeanInfo stays null and the method ends by returning
		// null.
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
		return nc.ui.pub.beans.UIComboBox.class;
	}

	public static String getBeanClassName() {
		return "nc.ui.pub.beans.UIComboBox";
	}

	/**
	 * Creates a new descriptor per call; null is returned if its construction throws.
	 */
	public java.beans.BeanDescriptor getBeanDescriptor() {
	BeanDescriptor aDescriptor = null;
	try {
		aDescriptor = new java.beans.BeanDescriptor (nc.ui.pub.beans.UIComboBox.class);
		aDescriptor.setDisplayName ("UIComboBox");
		aDescriptor.setShortDescription ("nc.ui.pub.beans.UIComboBox");
	} catch (java.lang.Throwable exception) {
	}
	return aDescriptor;
}
public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
	try {    	
		// Returning an empty array instead of null stops the Introspector from deriving event sets
		// by reflection.
		java.beans.EventSetDescriptor[] aDescriptorList = {
		};  	
	return aDescriptorList;
	} catch (java.lang.Throwable exception) {
		handleException (exception);
	}
	return null;
}
/**
 * Only the two colour kinds have icons; the mono kinds and any other value return null.
 */
public java.awt.Image getIcon(int iconKind) {
	java.awt.Image image = null;
	if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16) {
		image = loadImage ("/GIF/Jcombo16.gif");		
	}
	if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32) {
		image = loadImage ("/GIF/Jcombo32.gif");		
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
 * Does nothing, so each catch goes straight on to its fallback.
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
				// Used only when the exact lookup threw; finds a zero-argument isTranslate by
				// name.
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
			// If the explicit getter and setter are rejected, the catch below falls back to the
			// name-based constructor, which looks up isTranslate and setTranslate itself.
			aDescriptor = new java.beans.PropertyDescriptor ("translate", aGetMethod, aSetMethod);
		} catch (java.lang.Throwable exception) {
			handleException (exception);
			aDescriptor = new java.beans.PropertyDescriptor ("translate", getBeanClass ());
		}
		// Applied to whichever descriptor was built; the empty enumerationValues array lists no
		// fixed choices.
		aDescriptor.setBound (true);
		aDescriptor.setValue ("enumerationValues", new java.lang.Object[0]);
	} catch (java.lang.Throwable exception) {
		handleException (exception);
	}
	return aDescriptor;
}
}
