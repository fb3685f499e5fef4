/*
 * Describes the label component to JavaBeans tools: its name, icons, seven editable properties,
 * and the base class's bean info, which is merged in. Each property descriptor first looks up the
 * exact getter and setter by signature and falls back to a name-and-arity search via findMethod.
 * If building the descriptor from those methods fails, it falls back to standard naming on the
 * bean class. Every failure passes through handleException, which discards it, so callers get null
 * or a partly configured descriptor instead of an exception.
 */
package nc.ui.pub.beans;

import java.awt.Font;
import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class UILabelBeanInfo extends SimpleBeanInfo {
  /**
   * Scans the public methods of c, inherited ones included, and returns the first whose name and
   * parameter count match; parameter types are not compared, so with overloads of equal arity the
   * result depends on the order getMethods reports. Returns null when nothing matches or the scan
   * throws.
   */
  public static Method findMethod(Class c, String name, int args) {
    try {
      Method[] mthds = c.getMethods();
      for (int i = 0; i < mthds.length; i++) {
        Method mthd = mthds[i];
        // Arity is checked before the name, so a method like setFont(Font, int) is skipped when
        // args is 1.
        if (mthd.getParameterTypes().length != args) {
          continue;
        }
        if (mthd.getName().equals(name)) {
          return mthd;
        }
      }
    } catch (Throwable exception) {
      return null;
    }
    return null;
  }

  public PropertyDescriptor fontPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method rmethod = null;
        try {
          Class[] args = new Class[0];
          // An exact signature lookup is tried first; findMethod is only the fallback when this
          // throws, for example NoSuchMethodException.
          rmethod = getBeanClass().getMethod("getFont", args);
        } catch (Throwable exception) {
          handleException(exception);
          rmethod = findMethod(getBeanClass(), "getFont", 0);
        }

        Method wmethod = null;
        try {
          Class[] argTypes = { Font.class };
          wmethod = getBeanClass().getMethod("setFont", argTypes);
        } catch (Throwable exception) {
          handleException(exception);
          wmethod = findMethod(getBeanClass(), "setFont", 1);
        }

        // rmethod or wmethod may still be null here if both lookups failed.
        pd = new PropertyDescriptor("font", rmethod, wmethod);
      } catch (Throwable exception) {
        handleException(exception);
        // Fallback that derives getFont/setFont from the property name; if this also throws, pd
        // stays null and the following setBound raises a NullPointerException, which the outer
        // catch swallows, so the method returns null.
        pd = new PropertyDescriptor("font", getBeanClass());
      }

      // Bound tells builders the bean fires a property change event when the font changes.
      pd.setBound(true);
    } catch (Throwable exception) {
      handleException(exception);
    }
    return pd;
  }

  /**
   * Supplies the superclass's BeanInfo so that the Introspector merges inherited properties,
   * events and methods alongside the ones declared here.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
	    BeanInfo[] info;
	    BeanDescriptor desc;
	    Class baseclass;

	    // 获得UILabel的基类
	    try {
	      desc = this.getBeanDescriptor();
	      // getBeanDescriptor returns null if it failed, and the resulting NullPointerException is
	      // caught below, so no additional info is reported.
	      baseclass = desc.getBeanClass().getSuperclass();
	    } catch (Throwable thr) {
	      return null;
	    }

	    // 获得基类的BeanInfo信息
	    BeanInfo bi = null;
	    try {
	      // The introspection result for the superclass is typically cached by Introspector, so
	      // repeated calls are cheap.
	      bi = Introspector.getBeanInfo(baseclass);
	    } catch (IntrospectionException ignored) {
	    }
	    if (bi != null) {
	      info = new BeanInfo[1];
	      info[0] = bi;
	      return info;
	    }
	    return null;
	  }

  /**
   * Static and shared by every descriptor method as the class all reflective lookups run against.
   */
  public static Class getBeanClass() {
    return nc.ui.pub.beans.UILabel.class;
  }

  public static String getBeanClassName() {
    return "nc.ui.pub.beans.UILabel";
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = null;
    try {
      bd = new BeanDescriptor(getBeanClass());
      bd.setDisplayName("UILabel");
      // The short description is simply the fully qualified class name.
      bd.setShortDescription(getBeanClassName());
    } catch (Throwable exception) {}
    return bd;
  }

  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
      // An empty array, unlike null, states that this class declares no event sets of its own
      // rather than asking for automatic discovery; inherited events still arrive through
      // getAdditionalBeanInfo.
      EventSetDescriptor[] esda = new EventSetDescriptor[0];
      return esda;
    } catch (Throwable exception) {
      handleException(exception);
      return null;
    }
  }

  public Image getIcon(int iconKind) {
    Image image = null;
    // Only the two colour kinds have images; monochrome kinds return null, and so does loadImage
    // when the resource is absent.
    if (iconKind == BeanInfo.ICON_COLOR_16x16) {
      // The leading slash makes loadImage resolve the path from the classpath root rather than
      // from this class's package.
      image = loadImage("/GIF/Label16.gif");
    }
    if (iconKind == BeanInfo.ICON_COLOR_32x32) {
      image = loadImage("/GIF/Label32.gif");
    }
    return image;
  }

  public MethodDescriptor[] getMethodDescriptors() {
    try {
      // Empty rather than null, so the Typex method descriptors defined further down are not
      // returned from here.
      MethodDescriptor[] mdes = new MethodDescriptor[0];
      return mdes;
    } catch (Throwable exception) {
      handleException(exception);
      return null;
    }
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Order is fixed and each entry is built fresh on every call; an entry can be null when its
      // own descriptor method failed completely.
      PropertyDescriptor[] pds = { fontPropertyDescriptor(),
          horizontalAlignmentPropertyDescriptor(),
          horizontalTextPositionPropertyDescriptor(), iLabelTypePropertyDescriptor(),
          translatePropertyDescriptor(), verticalAlignmentPropertyDescriptor(),
          verticalTextPositionPropertyDescriptor() };
      return pds;
    } catch (Throwable exception) {
      handleException(exception);
      return null;
    }
  }

  public MethodDescriptor getTypexMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method method = null;
      try {
        Class[] args = new Class[0];
        // Looked up with no parameters, so only a zero-argument getTypex matches exactly.
        method = getBeanClass().getMethod("getTypex", args);
      } catch (Throwable exception) {
        handleException(exception);
        method = findMethod(getBeanClass(), "getTypex", 0);
      }

      try {
        ParameterDescriptor[] pds = new ParameterDescriptor[0];
        // An empty parameter array matches the zero-argument method; if this throws, the plain
        // constructor is used instead.
        md = new MethodDescriptor(method, pds);
      } catch (Throwable exception) {
        handleException(exception);
        md = new MethodDescriptor(method);
      }

    } catch (Throwable exception) {
      handleException(exception);
    }
    return md;
  }

  /**
   * Discards the throwable, so every caller carries on with its fallback or returns what it has
   * built so far.
   */
  private void handleException(Throwable t) {}

  public PropertyDescriptor horizontalAlignmentPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method rmethod = null;
        try {
          Class[] args = new Class[0];
          rmethod = getBeanClass().getMethod("getHorizontalAlignment", args);
        } catch (Throwable exception) {
          handleException(exception);
          rmethod = findMethod(getBeanClass(), "getHorizontalAlignment", 0);
        }

        Method wmethod = null;
        try {
          Class[] argTypes = { int.class };
          wmethod = getBeanClass().getMethod("setHorizontalAlignment", argTypes);
        } catch (Throwable exception) {
          handleException(exception);
          wmethod = findMethod(getBeanClass(), "setHorizontalAlignment", 1);
        }

        pd = new PropertyDescriptor("horizontalAlignment", rmethod, wmethod);
      } catch (Throwable exception) {
        handleException(exception);
        pd = new PropertyDescriptor("horizontalAlignment", getBeanClass());
      }

      // Marked bound, like verticalAlignment, while the two text-position descriptors are not.
      pd.setBound(true);
      pd.setShortDescription("Horizontal alignment of icon and text in button");
    } catch (Throwable exception) {
      handleException(exception);
    }
    return pd;
  }

  public PropertyDescriptor horizontalTextPositionPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method rmethod = null;
        try {
          Class[] args = new Class[0];
          rmethod = getBeanClass().getMethod("getHorizontalTextPosition", args);
        } catch (Throwable exception) {
          handleException(exception);
          rmethod = findMethod(getBeanClass(), "getHorizontalTextPosition", 0);
        }

        Method wmethod = null;
        try {
          Class[] argTypes = { int.class };
          wmethod = getBeanClass().getMethod("setHorizontalTextPosition", argTypes);
        } catch (Throwable exception) {
          handleException(exception);
          wmethod = findMethod(getBeanClass(), "setHorizontalTextPosition", 1);
        }

        pd = new PropertyDescriptor("horizontalTextPosition", rmethod, wmethod);
      } catch (Throwable exception) {
        handleException(exception);
        pd = new PropertyDescriptor("horizontalTextPosition", getBeanClass());
      }

      // No setBound call here, so builders treat this property as unbound.
      pd.setShortDescription("Horizontal position of text relative to the icon");
    } catch (Throwable exception) {
      handleException(exception);
    }
    return pd;
  }

  public PropertyDescriptor iLabelTypePropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method rmethod = null;
        try {
          Class[] args = new Class[0];
          rmethod = getBeanClass().getMethod("getILabelType", args);
        } catch (Throwable exception) {
          handleException(exception);
          rmethod = findMethod(getBeanClass(), "getILabelType", 0);
        }

        Method wmethod = null;
        try {
          Class[] argTypes = { int.class };
          wmethod = getBeanClass().getMethod("setILabelType", argTypes);
        } catch (Throwable exception) {
          handleException(exception);
          wmethod = findMethod(getBeanClass(), "setILabelType", 1);
        }

        pd = new PropertyDescriptor("iLabelType", rmethod, wmethod);
      } catch (Throwable exception) {
        handleException(exception);
        // Falls back to the standard get/set naming for the name iLabelType.
        pd = new PropertyDescriptor("iLabelType", getBeanClass());
      }

      pd.setBound(true);
      // The editor is loaded by name at runtime; if the class cannot be found, the exception is
      // swallowed after setBound has already run, so a bound descriptor without the custom editor
      // is returned.
      pd.setPropertyEditorClass(Class.forName("nc.ui.pub.beans.editors.UILabelTypeEditor"));
    } catch (Throwable exception) {
      handleException(exception);
    }
    return pd;
  }

  public MethodDescriptor setTypex_javalangStringMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method method = null;
      try {
        Class[] args = { String.class };
        // Exact lookup for setTypex(String); the fallback accepts any one-argument setTypex.
        method = getBeanClass().getMethod("setTypex", args);
      } catch (Throwable exception) {
        handleException(exception);
        method = findMethod(getBeanClass(), "setTypex", 1);
      }

      ParameterDescriptor[] pds;
      try {
        ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
        // Names the single parameter for display in tools; it does not need to match the parameter
        // name in the source.
        parameterDescriptor1.setName("arg1");
        parameterDescriptor1.setDisplayName("typex");
        pds = new ParameterDescriptor[] { parameterDescriptor1 };
        md = new MethodDescriptor(method, pds);
      } catch (Throwable exception) {
        handleException(exception);
        // Used when building the parameter descriptors fails, and gives a descriptor without
        // parameter metadata.
        md = new MethodDescriptor(method);
      }

    } catch (Throwable exception) {
      handleException(exception);
    }
    return md;
  }

  public PropertyDescriptor translatePropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method rmethod = null;
        try {
          Class[] args = new Class[0];
          // A boolean property uses an is-prefixed getter, so the fallback below also searches for
          // isTranslate with no arguments.
          rmethod = getBeanClass().getMethod("isTranslate", args);
        } catch (Throwable exception) {
          handleException(exception);
          rmethod = findMethod(getBeanClass(), "isTranslate", 0);
        }

        Method wmethod = null;
        try {
          Class[] argTypes = { boolean.class };
          wmethod = getBeanClass().getMethod("setTranslate", argTypes);
        } catch (Throwable exception) {
          handleException(exception);
          wmethod = findMethod(getBeanClass(), "setTranslate", 1);
        }

        pd = new PropertyDescriptor("translate", rmethod, wmethod);
      } catch (Throwable exception) {
        handleException(exception);
        // With this constructor, standard introspection finds the is-prefixed getter for a boolean
        // translate property.
        pd = new PropertyDescriptor("translate", getBeanClass());
      }

      pd.setBound(true);
      // The key preferred is stored as a named attribute on the descriptor through setValue.
      pd.setValue("preferred", new Boolean(true));
      // The enumerationValues attribute is an empty list, so a builder reading it gets no named
      // choices.
      pd.setValue("enumerationValues", new Object[0]);
    } catch (Throwable exception) {
      handleException(exception);
    }
    return pd;
  }

  public PropertyDescriptor verticalAlignmentPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method rmethod = null;
        try {
          Class[] args = new Class[0];
          rmethod = getBeanClass().getMethod("getVerticalAlignment", args);
        } catch (Throwable exception) {
          handleException(exception);
          rmethod = findMethod(getBeanClass(), "getVerticalAlignment", 0);
        }

        Method wmethod = null;
        try {
          Class[] argTypes = { int.class };
          wmethod = getBeanClass().getMethod("setVerticalAlignment", argTypes);
        } catch (Throwable exception) {
          handleException(exception);
          wmethod = findMethod(getBeanClass(), "setVerticalAlignment", 1);
        }

        pd = new PropertyDescriptor("verticalAlignment", rmethod, wmethod);
      } catch (Throwable exception) {
        handleException(exception);
        pd = new PropertyDescriptor("verticalAlignment", getBeanClass());
      }

      pd.setBound(true);
      // Bound like horizontalAlignment; the short description is the text that builders show as
      // the tooltip.
      pd.setShortDescription("Vertical alignment of icon and text in button");
    } catch (Throwable exception) {
      handleException(exception);
    }
    return pd;
  }

  public PropertyDescriptor verticalTextPositionPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method rmethod = null;
        try {
          Class[] args = new Class[0];
          rmethod = getBeanClass().getMethod("getVerticalTextPosition", args);
        } catch (Throwable exception) {
          handleException(exception);
          rmethod = findMethod(getBeanClass(), "getVerticalTextPosition", 0);
        }

        Method wmethod = null;
        try {
          Class[] argTypes = { int.class };
          wmethod = getBeanClass().getMethod("setVerticalTextPosition", argTypes);
        } catch (Throwable exception) {
          handleException(exception);
          wmethod = findMethod(getBeanClass(), "setVerticalTextPosition", 1);
        }

        pd = new PropertyDescriptor("verticalTextPosition", rmethod, wmethod);
      } catch (Throwable exception) {
        handleException(exception);
        pd = new PropertyDescriptor("verticalTextPosition", getBeanClass());
      }

      // Like horizontalTextPosition, this property is not marked bound and only receives a short
      // description.
      pd.setShortDescription("Vertical position of text relative to the icon");
    } catch (Throwable exception) {
      handleException(exception);
    }
    return pd;
  }
}
