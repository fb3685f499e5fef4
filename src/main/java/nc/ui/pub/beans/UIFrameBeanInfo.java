/*
 * Supplies JavaBeans metadata for UIFrame: a bean descriptor, GIF icons, empty event and method
 * lists, and one property, defaultCloseOperation, marked preferred. getPropertyDescriptors builds
 * that property through defaultCloseOperationPropertyDescriptor. That method resolves the
 * accessors by exact signature first, and by name and arity through findMethod second. Because
 * these lists are non-null, the rest of UIFrame's features come from the superclass BeanInfo
 * returned by getAdditionalBeanInfo.
 */
package nc.ui.pub.beans;

import java.awt.Image;

public class UIFrameBeanInfo extends java.beans.SimpleBeanInfo {
	/**
	 * Falls back in three steps. It tries an exact getMethod lookup, then findMethod by name and
	 * parameter count. If building the descriptor from those methods throws, it uses the
	 * constructor that finds accessors by naming convention on UIFrame. If that also fails,
	 * aDescriptor stays null, the outer catch absorbs the NullPointerException from
	 * setShortDescription, and null is returned.
	 */
	public java.beans.PropertyDescriptor defaultCloseOperationPropertyDescriptor() {
		java.beans.PropertyDescriptor aDescriptor = null;
		try {
			try {
				java.lang.reflect.Method aGetMethod = null;
				try {
					Class aGetMethodParameterTypes[] = { };
					aGetMethod = getBeanClass().getMethod("getDefaultCloseOperation", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getDefaultCloseOperation", 0);
				}
				java.lang.reflect.Method aSetMethod = null;
				try {
					Class aSetMethodParameterTypes[] = { int.class };
					aSetMethod = getBeanClass().getMethod("setDefaultCloseOperation", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setDefaultCloseOperation", 1);
				}
				aDescriptor = new java.beans.PropertyDescriptor("defaultCloseOperation", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new java.beans.PropertyDescriptor("defaultCloseOperation", getBeanClass());
			}
			aDescriptor.setShortDescription("Do nothing, hide or dispose on close");
			// Stores a named attribute that design tools can read to list this property among the
			// preferred ones.
			aDescriptor.setValue("preferred", new Boolean(true));
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	/**
	 * First public method whose name and parameter count match, with parameter types not compared;
	 * null if none matches or reflection throws.
	 */
	public static java.lang.reflect.Method  findMethod(Class aClass, String methodName, int parameterCount) {
		try {
			java.lang.reflect.Method[] methods = aClass.getMethods();
			for (int index = 0; index < methods.length; index++) {
				java.lang.reflect.Method method = methods[index];
				if (method.getParameterTypes().length == parameterCount)
					if (method.getName().equals(methodName))
						return method;
			}
		} catch (Throwable exception) {
		}
		return null;
	}
	public java.beans.BeanInfo[] getAdditionalBeanInfo() {
		java.beans.BeanInfo superBeanInfo = null;
		Class superClass;
		try {
			// A null descriptor from getBeanDescriptor throws here and makes the method return
			// null, so no superclass info is merged.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable exception) {
			// Unable to evaluate bean class, return null.
			return null;
		}
		try {
			superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);
		} catch (java.beans.IntrospectionException ie) {
		}
		if (superBeanInfo != null) {
			// The one-element array makes the Introspector merge in JFrame's features, which this
			// class's own non-null lists would otherwise leave out.
			java.beans.BeanInfo ret[] = { superBeanInfo };
			return ret;
		}
		return null;
	}
	public static Class getBeanClass() {
		return nc.ui.pub.beans.UIFrame.class;
	}
	public static String getBeanClassName() {
		return "nc.ui.pub.beans.UIFrame";
	}
	public java.beans.BeanDescriptor getBeanDescriptor() {
		java.beans.BeanDescriptor aDescriptor = null;
		try {
			aDescriptor = new java.beans.BeanDescriptor(getBeanClass());
			aDescriptor.setDisplayName("UIFrame");
			aDescriptor.setShortDescription("nc.ui.pub.beans.UIFrame");
		} catch (Throwable exception) {
		}
		return aDescriptor;
	}
	public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
		try {
			java.beans.EventSetDescriptor aDescriptorList[] = {
			};
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}
	public java.awt.Image getIcon(int iconKind) {
		java.lang.Object image = null;
		if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16)
			image = loadImage("/GIF/Frame16.gif");
		if (iconKind == java.beans.BeanInfo.ICON_MONO_16x16)
			image = loadImage("/GIF/Frame16.gif");
		if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32)
			image = loadImage("/GIF/Frame32.gif");
		if (iconKind == java.beans.BeanInfo.ICON_MONO_32x32)
			image = loadImage("/GIF/Frame32.gif");
		return (Image)image;
	}
	public java.beans.MethodDescriptor[] getMethodDescriptors() {
		try {
			java.beans.MethodDescriptor aDescriptorList[] = {
			};
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		try {
			java.beans.PropertyDescriptor aDescriptorList[] = {
				defaultCloseOperationPropertyDescriptor()
			};
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}
	private void handleException(java.lang.Throwable exception) {
	}
}
