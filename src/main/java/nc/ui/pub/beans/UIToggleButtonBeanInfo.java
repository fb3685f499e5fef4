/*
 * Describes UIToggleButton to JavaBeans introspection. It supplies a bean descriptor, 16- and
 * 32-pixel colour icons, and one bound translate property, and it returns empty event and method
 * lists. The superclass's BeanInfo is returned as additional info. Method lookups try an exact
 * signature first and fall back to findMethod's name-and-count search. handleException is empty,
 * so failures yield null results instead of exceptions.
 */
package nc.ui.pub.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class UIToggleButtonBeanInfo extends SimpleBeanInfo {
	/**
	 * 按名称和参数个数查找公共方法，找不到时返回null。
	 */
	public static java.lang.reflect.Method findMethod(Class aClass, String methodName, int parameterCount) {
		try {
			java.lang.reflect.Method[] methods = aClass.getMethods();
			for (int index = 0; index < methods.length; ++index) {
				java.lang.reflect.Method method = methods[index];
				if (method.getParameterTypes().length == parameterCount) {
					if (method.getName().equals(methodName)) {
						return method;
					}
				}
			}
		} catch (Throwable exception) {
		}

		return null;

	}

	public java.beans.BeanInfo[] getAdditionalBeanInfo() {
		Class superClass;

		try {
			// Resolves to JToggleButton, whose BeanInfo is returned as the single additional
			// entry.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();

		} catch (Throwable exception) {
			return null;

		}

		java.beans.BeanInfo superBeanInfo = null;
		try {
			// An IntrospectionException leaves superBeanInfo null, and the method returns null.
			superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);

		} catch (java.beans.IntrospectionException ie) {
			;

		}

		if (superBeanInfo != null) {
			BeanInfo ret[] = new BeanInfo[1];
			ret[0] = superBeanInfo;    //（super BeanInfo returned as additional BeanInfo）

			return ret;

		}

		return null;
	}

	public static java.lang.Class getBeanClass() {
		return nc.ui.pub.beans.UIToggleButton.class;
	}

	public static java.lang.String getBeanClassName() {
		return "nc.ui.pub.beans.UIToggleButton";
	}

	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor aDescriptor = null;

		try {

			aDescriptor = new java.beans.BeanDescriptor(getBeanClass());

			aDescriptor.setDisplayName("UIToggleButton");

			aDescriptor.setShortDescription("nc.ui.pub.beans.UIToggleButton");

		} catch (Throwable exception) {
		}

		return aDescriptor;
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// An empty array, not null, means the class declares no events of its own; inherited
			// ones come through the additional superclass BeanInfo.
			EventSetDescriptor aDescriptorList[] = {
			};

			return aDescriptorList;

		} catch (Throwable exception) {
			handleException(exception);

		}

		return null;
	}

	public java.awt.Image getIcon(int iconKind) {
		java.awt.Image image = null;

		// Any other icon kind, such as the monochrome ones, returns null.
		if (iconKind == BeanInfo.ICON_COLOR_16x16) {
			image = loadImage("/GIF/JTBUTN16.gif");
		}
		if (iconKind == BeanInfo.ICON_COLOR_32x32) {
			image = loadImage("/GIF/JTBUTN32.gif");
		}

		return image;
	}

	public MethodDescriptor[] getMethodDescriptors() {
		try {
			MethodDescriptor aDescriptorList[] = {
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
				translatePropertyDescriptor(),
			};

			return aDescriptorList;

		} catch (Throwable exception) {
			handleException(exception);

		}

		return null;
	}

	private void handleException(Throwable exception) {
	}

	/**
	 * 构造translate属性的描述符。
	 */
	public PropertyDescriptor translatePropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;

		try {
			try {
				java.lang.reflect.Method aGetMethod = null;

				try {
					Class aGetMethodParameterTypes[] = {
					};
					// An exact-signature lookup; if it throws, findMethod searches by name and a
					// count of zero instead.
					aGetMethod = getBeanClass().getMethod("isTranslate", aGetMethodParameterTypes);

				} catch (Throwable exception) {
					handleException(exception);

					aGetMethod = findMethod(getBeanClass(), "isTranslate", 0);

				}

				java.lang.reflect.Method aSetMethod = null;

				try {
					Class aSetMethodParameterTypes[] = {
						boolean.class
					};
					aSetMethod = getBeanClass().getMethod("setTranslate", aSetMethodParameterTypes);

				} catch (Throwable exception) {
					handleException(exception);

					aSetMethod = findMethod(getBeanClass(), "setTranslate", 1);

				}

				aDescriptor = new java.beans.PropertyDescriptor("translate", aGetMethod, aSetMethod);

			} catch (Throwable exception) {
				handleException(exception);

				// The fallback derives isTranslate and setTranslate from the property name and the
				// class.
				aDescriptor = new java.beans.PropertyDescriptor("translate", getBeanClass());

			}

			// If both constructions failed, aDescriptor is null here; the NullPointerException is
			// caught, and the method returns null.
			aDescriptor.setBound(true);
			aDescriptor.setValue("enumerationValues", new Object[] {});

		} catch (Throwable exception) {
			handleException(exception);

		}

		return aDescriptor;

	}
}
