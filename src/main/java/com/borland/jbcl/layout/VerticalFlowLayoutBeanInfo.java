/*
 * Supplies bean metadata for VerticalFlowLayout by filling fields inherited from BasicBeanInfo in
 * the constructor: the bean class, one attribute table with enumeration values, and a row for each
 * of five exposed properties.
 */
package com.borland.jbcl.layout;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

/**
 * A BeanInfo class for the <b> VerticalFlowLayout </b> bean.
 *
 * @see VerticalFlowLayout
 * @see BasicBeanInfo
**/
public class VerticalFlowLayoutBeanInfo extends BasicBeanInfo implements Serializable
{
  public VerticalFlowLayoutBeanInfo()
  {
    beanClass = VerticalFlowLayout.class;

    // Entries come in triples of a label, an Integer value and a source expression, so TOP pairs
    // with 0 and VerticalFlowLayout.TOP, MIDDLE with 1 and BOTTOM with 2.
    propertyDescriptorAttributes = new Object[][] {
      {
        "enumerationValues",
        new Object[] {"TOP", new Integer(0), "VerticalFlowLayout.TOP",
                      "MIDDLE", new Integer(1), "VerticalFlowLayout.MIDDLE",
                      "BOTTOM", new Integer(2), "VerticalFlowLayout.BOTTOM",
        },
      },
    };

    // Each row is a property name followed by three empty strings.
    propertyDescriptors = new String[][]
    {
      {
        "alignment",
        "",
        "",
        "",
      },
      {
        "hgap",
        "",
        "",
        "",
      },
      {
        "vgap",
        "",
        "",
        "",
      },
      {
        "horizontalFill",
        "",
        "",
        "",
      },
      {
        "verticalFill",
        "",
        "",
        "",
      },
    };
  }

}
