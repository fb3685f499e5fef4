package nc.ui.pub.beans;

import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for UIScrollPane that exposes only the two scroll bar policy properties, with no events
 * and no methods, and merges in the superclass's introspected info.
 */
public class UIScrollPaneBeanInfo extends SimpleBeanInfo
{
/**
 * Performs a reflection on the target class to find a method with the parameters specified.
 * If the method is found, it is returned, otherwise null is returned.
 */
public static java.lang.reflect.Method findMethod(Class aClass, String methodName, int parameterCount) {
	try {
		java.lang.reflect.Method[] methods;

		methods = aClass.getMethods();
		
		for(int index=0;index<methods.length;index++)
		{
			java.lang.reflect.Method method = methods[index];
			
			// Returns the first public method whose name and parameter count match, so overloads
			// that differ only in parameter types can't be told apart here.
			if((method.getParameterTypes().length == parameterCount) && (method.getName().equals(methodName)))
		 		return method;
		 }

		return null;
	}
	catch (Throwable exception) {
		// Any reflection failure is reported as "not found" rather than thrown.
		return null;
	}
}
/**
 * Returns the bean information of the superclass, or null if it is not available.
 */
public java.beans.BeanInfo[] getAdditionalBeanInfo() 
{
	BeanInfo superBeanInfo = null;
	Class superClass ;
	try{
	    // getBeanDescriptor can return null if its own construction failed, so a
	    // NullPointerException here also ends in null.
	    superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		
	}catch(Throwable exception) {
		return null;
	}

	try{
	// An IntrospectionException leaves superBeanInfo null, and the method then returns null
	// instead of an empty array.
	superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);
	}
	catch(java.beans.IntrospectionException ie)
	{
	}	
	if(superBeanInfo!=null)
	{
        BeanInfo[] ret = new BeanInfo[1];
        ret[0] = superBeanInfo;
	    return ret;
	}
	return null;
}
/**
 * This method returns the class object whose beaninfo we represent.
 */
public static Class getBeanClass() {
	return nc.ui.pub.beans.UIScrollPane.class;
	    }
/**
 * This method returns the name of the bean class.
 */
public static String getBeanClassName() {
	return "nc.ui.pub.beans.UIScrollPane";
	    }
/**
 * Return a bean descriptor for a bean that this bean information describes
 */
public java.beans.BeanDescriptor getBeanDescriptor() {
	java.beans.BeanDescriptor aDescriptor = null;

	try {
 		// Any failure while building the descriptor is swallowed and null is returned.
 		aDescriptor = new java.beans.BeanDescriptor(nc.ui.pub.beans.UIScrollPane.class);
		aDescriptor.setDisplayName("UIScrollPane");
		aDescriptor.setShortDescription("nc.ui.pub.beans.UIScrollPane");

	}
	catch (Throwable exception) {
			}

	return aDescriptor;
	}
/**
 * Returns the event descriptors.
 */
public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
	try {
		// An empty array, unlike null, tells the introspector there are no event sets, so none are
		// inferred by reflection.
		java.beans.EventSetDescriptor[] aDescriptorList = {};
				

		return aDescriptorList;
	}
	catch (Throwable exception) {
		handleException(exception);
			}

	return null;
	}
/**
 * This method returns an image object that can be used to
 * represent the bean in toolboxes, toolbars, etc.
 * <p>
 * Beans aren't required to provide icons and may return null from
 * this method.
 *
 * @param  iconKind  The kind of icon requested.  This should be
 *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32, 
 *    ICON_MONO_16x16, or ICON_MONO_32x32.
 * @return  An image object representing the requested icon.  May
 *    return null if no suitable icon is available.
 */
public java.awt.Image getIcon(int iconKind) {

    java.awt.Image image = null;
	// Only the two colour sizes have images; the mono kinds and any other value return null.
	if (iconKind == BeanInfo.ICON_COLOR_16x16 ) image = loadImage("/GIF/SCRPNE16.GIF");
    if (iconKind == BeanInfo.ICON_COLOR_32x32 ) image = loadImage("/GIF/SCRPNE32.GIF");

	    return image;
    }
/**
 * Gets the method descriptors.
 */
public java.beans.MethodDescriptor[] getMethodDescriptors() {
	try {
		// An empty array, not null, so no methods are exposed through introspection.
		java.beans.MethodDescriptor[] aDescriptorList = {};

		return aDescriptorList;
	}
	catch (Throwable exception) {
		handleException(exception);
	}

	return null;
	}
/**
 * Return a property set for a bean that this bean information describes
 */
public java.beans.PropertyDescriptor[] getPropertyDescriptors() 
{	
	try {
		// Only these two properties are exposed; a null entry appears if a descriptor could not be
		// built.
		java.beans.PropertyDescriptor[] aDescriptorList = {
		horizontalScrollBarPolicyPropertyDescriptor(),
		verticalScrollBarPolicyPropertyDescriptor()
		};

		return aDescriptorList;
	}
	catch (Throwable exception) {
		handleException(exception);
	}

	return null;
	}
/**
 * Every reported exception is dropped here, so all failures in this class are silent.
 */
private void handleException(Throwable exception) {
	}
/**
 * Property descriptor for horizontalScrollBarPolicy
 */
public  java.beans.PropertyDescriptor horizontalScrollBarPolicyPropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor = null;

	try {
		try {
			java.lang.reflect.Method aGetMethod = null;
			java.lang.reflect.Method aSetMethod = null;

			// An exact signature lookup is tried first; on failure it falls back to matching by
			// name and parameter count only.
			try {

				Class[] aGetMethodParameterTypes = {};

				aGetMethod = getBeanClass().getMethod("getHorizontalScrollBarPolicy", aGetMethodParameterTypes);
			
			}
			catch (Throwable exception) {
				handleException(exception);
				aGetMethod = findMethod(getBeanClass(), "getHorizontalScrollBarPolicy", 0);
			
		        }

			try {
	 			Class[] aSetMethodParameterTypes = {int.class};

				aSetMethod = getBeanClass().getMethod("setHorizontalScrollBarPolicy", aSetMethodParameterTypes);
			}

			catch (Throwable exception) {
				handleException(exception);
				aSetMethod = findMethod(getBeanClass(), "setHorizontalScrollBarPolicy", 1);
			        }

			aDescriptor = new java.beans.PropertyDescriptor("horizontalScrollBarPolicy", aGetMethod, aSetMethod);
		}
		catch (Throwable exception) {
			handleException(exception);
			// Falls back to the default getter and setter naming convention on the bean class.
			aDescriptor = new java.beans.PropertyDescriptor("horizontalScrollBarPolicy", getBeanClass());
		}

		// If both descriptor constructions fail, aDescriptor is null here, and the resulting
		// exception is caught below, so null is returned.
		aDescriptor.setShortDescription("Integer specifying how horizontal scroll bar appears");
	}
	catch (Throwable exception) {
		handleException(exception);
	}

	return aDescriptor;
	}
/**
 * Property descriptor for verticalScrollBarPolicy
 */
public  java.beans.PropertyDescriptor verticalScrollBarPolicyPropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor = null;

	try {
		try {
			java.lang.reflect.Method aGetMethod = null;
			java.lang.reflect.Method aSetMethod = null;

			try {

				Class[] aGetMethodParameterTypes = {};

				aGetMethod = getBeanClass().getMethod("getVerticalScrollBarPolicy", aGetMethodParameterTypes);
			
			}
			catch (Throwable exception) {
				handleException(exception);
				aGetMethod = findMethod(getBeanClass(), "getVerticalScrollBarPolicy", 0);
			
		        }

			try {
	 			Class[] aSetMethodParameterTypes = {int.class};

				aSetMethod = getBeanClass().getMethod("setVerticalScrollBarPolicy", aSetMethodParameterTypes);
			}

			catch (Throwable exception) {
				handleException(exception);
				aSetMethod = findMethod(getBeanClass(), "setVerticalScrollBarPolicy", 1);
			        }

			aDescriptor = new java.beans.PropertyDescriptor("verticalScrollBarPolicy", aGetMethod, aSetMethod);
		}
		catch (Throwable exception) {
			handleException(exception);
			// Same fallback as for the horizontal policy.
			aDescriptor = new java.beans.PropertyDescriptor("verticalScrollBarPolicy", getBeanClass());
		}

		aDescriptor.setShortDescription("Integer specifying how vertical scroll bar appears");
	}
	catch (Throwable exception) {
		handleException(exception);
	}

	return aDescriptor;
	}
}
