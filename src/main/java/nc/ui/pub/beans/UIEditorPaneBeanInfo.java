/*
 * Describes the UIEditorPane class to JavaBeans introspection and builder tools. It supplies a
 * bean descriptor, icons loaded from GIF resources, and empty event, method and property lists.
 * Because those lists are empty arrays rather than null, no features of this class are gathered by
 * reflection. Instead, getAdditionalBeanInfo returns the superclass's BeanInfo, so inherited
 * features still appear. Exceptions are caught throughout, so callers get null or an empty array
 * rather than an error.
 */
package nc.ui.pub.beans;

import java.awt.Image;
import java.lang.reflect.Method;

public class UIEditorPaneBeanInfo extends java.beans.SimpleBeanInfo {
	/**
	 * Searches the public methods, inherited ones included, for the first with the given name and
	 * parameter count, and returns null when none matches or reflection throws. Parameter types
	 * are not compared, so among overloads of equal arity the first in getMethods order wins.
	 */
	public static Method findMethod(Class aClass, String methodName, int parameterCount) {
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
			// getBeanDescriptor returns null when it fails, so the resulting NullPointerException
			// also lands in this catch and yields null.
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
			java.beans.BeanInfo ret[] = { superBeanInfo };
			return ret;
		}
		return null;
	}
	public static Class getBeanClass() {
		return nc.ui.pub.beans.UIEditorPane.class;
	}
	public static String getBeanClassName() {
		return "nc.ui.pub.beans.UIEditorPane";
	}
	public java.beans.BeanDescriptor getBeanDescriptor() {
		java.beans.BeanDescriptor aDescriptor = null;
		try {
			aDescriptor = new java.beans.BeanDescriptor(getBeanClass());
			aDescriptor.setDisplayName("UIEditorPane");
			aDescriptor.setShortDescription("nc.ui.pub.beans.UIEditorPane");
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
	/**
	 * Mono and colour requests share one file per size. Any other iconKind leaves image null, and
	 * loadImage also gives null when the resource cannot be read.
	 */
	public java.awt.Image getIcon(int iconKind) {
		java.lang.Object image = null;
		if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16)
			image = loadImage("/GIF/Jedtpn16.gif");
		if (iconKind == java.beans.BeanInfo.ICON_MONO_16x16)
			image = loadImage("/GIF/Jedtpn16.gif");
		if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32)
			image = loadImage("/GIF/Jedtpn32.gif");
		if (iconKind == java.beans.BeanInfo.ICON_MONO_32x32)
			image = loadImage("/GIF/Jedtpn32.gif");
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
