/*
 * Describes UICheckBox to JavaBeans introspection. It supplies a bean descriptor, 16x16 and 32x32
 * colour icons, no events or methods, and five property descriptors. The JCheckBox superclass
 * BeanInfo is passed as additional info so its properties are merged in as well. Each property
 * descriptor first looks up the accessors by exact signature. If that lookup fails it searches by
 * name and parameter count, and if the descriptor still cannot be built it falls back to the
 * name-only PropertyDescriptor constructor. handleException does nothing, so every failure is
 * swallowed and at worst a null is returned.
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
import java.lang.reflect.Method;

/**
 * nc.ui.pub.beans.UICheckBoxBeanInfo
 */
 
public class UICheckBoxBeanInfo 
  extends java.beans.SimpleBeanInfo
{
/**
 * Searches the public methods, inherited ones included, for a method with this name and parameter
 * count, and returns the first match. Parameter types are not compared, so the match among
 * overloads with equal counts depends on the order getMethods returns.
 */
public static java.lang.reflect.Method findMethod(Class aClass, String methodName, int parmCount)
{
	java.lang.reflect.Method[] sourceMethodList = null;
	try {
			sourceMethodList = aClass.getMethods();
			for(int i=0; i < sourceMethodList.length; i ++) {
				java.lang.reflect.Method targetMethod = sourceMethodList[i];
				Class[] parmList = targetMethod.getParameterTypes();
				if (parmList.length != parmCount)
					continue;
				if (!targetMethod.getName().equals(methodName))
					continue;
				return targetMethod;

			}
			// Null means no method matched. Any throwable during the search also yields null.
			return null;
		}
	catch (java.lang.Throwable e) {
			return null;
		}
}
/**
 * Returning the superclass BeanInfo lets the Introspector add the inherited JCheckBox properties
 * to the few listed here.
 */
public BeanInfo[] getAdditionalBeanInfo() 
{
	BeanInfo superBeanInfo = null;
	Class superClass;
	try {
			// getBeanDescriptor can return null, which throws here, and the method then returns
			// null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass(); 
		}
	catch (Throwable exception) {
			return null;
		}
		
	try {
			// If introspection fails, superBeanInfo stays null and the method returns null rather
			// than a one-element array.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		}
	catch (IntrospectionException exception) {
	}
	if (superBeanInfo != null) {
			BeanInfo result[] = new BeanInfo[1];
			result[0] = superBeanInfo;
			return result;
		} 
	else 
		return null;	
}
/**
 * @return Class
 */
public static Class getBeanClass() 
{
	return nc.ui.pub.beans.UICheckBox.class;
}
/**
 * @return String
 */
public static String getBeanClassName() 
{
	return "nc.ui.pub.beans.UICheckBox";
}
/**
 * @return BeanDescriptor
 */
public BeanDescriptor getBeanDescriptor() 
{
	BeanDescriptor aDescriptor = null;
	try {
		
		// Any failure while building the descriptor is swallowed, leaving the result null.
		aDescriptor = new BeanDescriptor(nc.ui.pub.beans.UICheckBox.class);
		aDescriptor.setDisplayName("UICheckBox");
		// The short description is the fully qualified class name taken from getBeanClassName.
		aDescriptor.setShortDescription(getBeanClassName());
		
	}
	catch (java.lang.Throwable ivjExc) {
	}
	return aDescriptor;
	
}
/**
 * @return EventSetDescriptor[]
 */
public EventSetDescriptor[] getEventSetDescriptors() 
{
	try {
		// An empty array declares that no event sets are exposed by this BeanInfo. A null return
		// would instead tell the Introspector to analyse the class by reflection.
		EventSetDescriptor[] aDescriptorList = {
		};
		return aDescriptorList;
	}
	catch (java.lang.Throwable exception) {
		handleException(exception);
		return null;
	}
}
/**
 * @return Image
 * @param iconKind int
 */
public Image getIcon(int iconKind) 
{
	Image image = null;
	
	// The two checks are independent. Any kind other than the 16x16 or 32x32 colour icon falls
	// through and returns null.
	if( iconKind == BeanInfo.ICON_COLOR_16x16 )
	{
		// The leading slash makes loadImage resolve the path from the classpath root. loadImage
		// returns null when the resource is absent.
		image = loadImage( "/GIF/Cbox16.gif");
	}

	if( iconKind == BeanInfo.ICON_COLOR_32x32 )
	{
		image = loadImage( "/GIF/Cbox32.gif");
	}
	
	return image;
}
/**
 * @return MethodDescriptor[]
 */
public MethodDescriptor[] getMethodDescriptors() 
{
	try {
		// An empty list exposes no methods through this BeanInfo.
		MethodDescriptor[] aDescriptorList = {
		};
		return aDescriptorList;
	}
	catch (java.lang.Throwable exception) {
		handleException(exception);
		return null;
	}
}
/**
 * @return PropertyDescriptor[]
 */
public PropertyDescriptor[] getPropertyDescriptors() 
{
	try {
		// Only these five properties are declared here. Inherited ones arrive through
		// getAdditionalBeanInfo.
		PropertyDescriptor[] aDescriptorList = {
			horizontalAlignmentPropertyDescriptor(),
			horizontalTextPositionPropertyDescriptor(),
			translatePropertyDescriptor(),
			verticalAlignmentPropertyDescriptor(),
			verticalTextPositionPropertyDescriptor(),
		};
		return aDescriptorList;
	}
	catch (java.lang.Throwable exception) {
		handleException(exception);
		return null;
	}
}
/**
 * 忽略异常。
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) 
{
}
/**
 * @return PropertyDescriptor
 */
public PropertyDescriptor horizontalAlignmentPropertyDescriptor()
{
	PropertyDescriptor aDescriptor = null;
	try {

		try {
			
			Method aGetMethod = null;
			try {
					Class[] aGetMethodParameterTypes = { };
					// The exact-signature lookup comes first. Its failure is only routed through
					// handleException, which ignores it.
					aGetMethod = getBeanClass().getMethod("getHorizontalAlignment", aGetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					// This fallback matches by name and parameter count only. It may leave the
					// method null, which the PropertyDescriptor constructor can reject.
					aGetMethod = findMethod(getBeanClass(), "getHorizontalAlignment", 0);
				}

			Method aSetMethod = null;
			try {
					Class[] aSetMethodParameterTypes = { int.class };
					aSetMethod = getBeanClass().getMethod("setHorizontalAlignment", aSetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					aSetMethod = findMethod(getBeanClass(), "setHorizontalAlignment", 1);
				}

			// The constructor throws IntrospectionException when the getter and setter types
			// disagree, which sends control to the catch below.
			aDescriptor = new PropertyDescriptor( "horizontalAlignment", aGetMethod, aSetMethod );
		}
		catch (Throwable exception) {
			handleException( exception );
			// The name-only constructor derives the getHorizontalAlignment and
			// setHorizontalAlignment names itself from the property name and the class.
			aDescriptor = new PropertyDescriptor( "horizontalAlignment", getBeanClass() );
		}
			
		// Marking the property bound tells builder tools that changes fire PropertyChangeEvents.
		aDescriptor.setBound( true );

	aDescriptor.setShortDescription("Horizontal alignment of icon and text in button");
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * @return PropertyDescriptor
 */
public PropertyDescriptor horizontalTextPositionPropertyDescriptor()
{
	PropertyDescriptor aDescriptor = null;
	try {

		try {
			
			Method aGetMethod = null;
			try {
					Class[] aGetMethodParameterTypes = { };
					aGetMethod = getBeanClass().getMethod("getHorizontalTextPosition", aGetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					aGetMethod = findMethod(getBeanClass(), "getHorizontalTextPosition", 0);
				}

			Method aSetMethod = null;
			try {
					Class[] aSetMethodParameterTypes = { int.class };
					aSetMethod = getBeanClass().getMethod("setHorizontalTextPosition", aSetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					aSetMethod = findMethod(getBeanClass(), "setHorizontalTextPosition", 1);
				}

			aDescriptor = new PropertyDescriptor( "horizontalTextPosition", aGetMethod, aSetMethod );
		}
		catch (Throwable exception) {
			handleException( exception );
			aDescriptor = new PropertyDescriptor( "horizontalTextPosition", getBeanClass() );
		}
			
		aDescriptor.setBound( true );

	aDescriptor.setShortDescription("Horizontal position of text relative to the icon");
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * @return PropertyDescriptor
 */
public PropertyDescriptor translatePropertyDescriptor()
{
	PropertyDescriptor aDescriptor = null;
	try {

		try {
			
			Method aGetMethod = null;
			try {
					Class[] aGetMethodParameterTypes = { };
					// The boolean getter uses the is prefix, so the lookup name differs from the
					// get pattern of the other four properties.
					aGetMethod = getBeanClass().getMethod("isTranslate", aGetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					aGetMethod = findMethod(getBeanClass(), "isTranslate", 0);
				}

			Method aSetMethod = null;
			try {
					// The setter parameter is boolean.class here, against int.class for the
					// alignment and position setters.
					Class[] aSetMethodParameterTypes = { boolean.class };
					aSetMethod = getBeanClass().getMethod("setTranslate", aSetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					aSetMethod = findMethod(getBeanClass(), "setTranslate", 1);
				}

			// If this throws, the fallback on the next catch derives isTranslate and setTranslate
			// from the name "translate".
			aDescriptor = new PropertyDescriptor( "translate", aGetMethod, aSetMethod );
		}
		catch (Throwable exception) {
			handleException( exception );
			aDescriptor = new PropertyDescriptor( "translate", getBeanClass() );
		}
			
		aDescriptor.setBound( true );

	// The "enumerationValues" attribute is set to an empty array, so tools get no enumerated
	// choices for this property.
	aDescriptor.setValue("enumerationValues", new Object[] {
	});
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * @return PropertyDescriptor
 */
public PropertyDescriptor verticalAlignmentPropertyDescriptor()
{
	PropertyDescriptor aDescriptor = null;
	try {

		try {
			
			Method aGetMethod = null;
			try {
					Class[] aGetMethodParameterTypes = { };
					aGetMethod = getBeanClass().getMethod("getVerticalAlignment", aGetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					aGetMethod = findMethod(getBeanClass(), "getVerticalAlignment", 0);
				}

			Method aSetMethod = null;
			try {
					Class[] aSetMethodParameterTypes = { int.class };
					aSetMethod = getBeanClass().getMethod("setVerticalAlignment", aSetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					aSetMethod = findMethod(getBeanClass(), "setVerticalAlignment", 1);
				}

			// The same lookup and fallback chain used for horizontalAlignment also builds this
			// descriptor.
			aDescriptor = new PropertyDescriptor( "verticalAlignment", aGetMethod, aSetMethod );
		}
		catch (Throwable exception) {
			handleException( exception );
			aDescriptor = new PropertyDescriptor( "verticalAlignment", getBeanClass() );
		}
			
		aDescriptor.setBound( true );

	aDescriptor.setShortDescription("Vertical alignment of icon and text in button");
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * @return PropertyDescriptor
 */
public PropertyDescriptor verticalTextPositionPropertyDescriptor()
{
	// This follows the same three-step lookup as the other four descriptors.
	PropertyDescriptor aDescriptor = null;
	try {

		try {
			
			Method aGetMethod = null;
			try {
					Class[] aGetMethodParameterTypes = { };
					aGetMethod = getBeanClass().getMethod("getVerticalTextPosition", aGetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					aGetMethod = findMethod(getBeanClass(), "getVerticalTextPosition", 0);
				}

			Method aSetMethod = null;
			try {
					Class[] aSetMethodParameterTypes = { int.class };
					aSetMethod = getBeanClass().getMethod("setVerticalTextPosition", aSetMethodParameterTypes );
				}
			catch (Throwable exception) {
					handleException( exception );
					aSetMethod = findMethod(getBeanClass(), "setVerticalTextPosition", 1);
				}

			aDescriptor = new PropertyDescriptor( "verticalTextPosition", aGetMethod, aSetMethod );
		}
		catch (Throwable exception) {
			handleException( exception );
			aDescriptor = new PropertyDescriptor( "verticalTextPosition", getBeanClass() );
		}
			
	// Unlike the other four descriptors, this one receives only a short description and no
	// setBound call.
	aDescriptor.setShortDescription("Vertical position of text relative to the icon");
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
}
