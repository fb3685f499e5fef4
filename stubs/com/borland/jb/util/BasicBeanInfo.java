/*
 * Stand-in for the JBuilder design-time class com.borland.jb.util.BasicBeanInfo (JBuilder's jbcl
 * library, not served by any Maven registry). Written from its one caller, VerticalFlowLayoutBeanInfo:
 * a BeanInfo built from the tables a subclass fills in.
 */
package com.borland.jb.util;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo built from tables: each row of {@link #propertyDescriptors} is {name, short description,
 * read method, write method} (empty strings take the defaults), and row i of
 * {@link #propertyDescriptorAttributes} holds name/value pairs set on property i.
 */
public class BasicBeanInfo extends SimpleBeanInfo {

	protected Class beanClass;

	protected Object[][] propertyDescriptorAttributes;

	protected String[][] propertyDescriptors;

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (beanClass == null || propertyDescriptors == null)
			return null;
		try {
			PropertyDescriptor[] pds = new PropertyDescriptor[propertyDescriptors.length];
			for (int i = 0; i < propertyDescriptors.length; i++) {
				String[] row = propertyDescriptors[i];
				String name = row[0];
				String read = row.length > 2 && row[2].length() > 0 ? row[2] : null;
				String write = row.length > 3 && row[3].length() > 0 ? row[3] : null;
				PropertyDescriptor pd = read == null && write == null ? new PropertyDescriptor(name,
						beanClass) : new PropertyDescriptor(name, beanClass, read, write);
				if (row.length > 1 && row[1].length() > 0)
					pd.setShortDescription(row[1]);
				if (propertyDescriptorAttributes != null && i < propertyDescriptorAttributes.length) {
					Object[] attrs = propertyDescriptorAttributes[i];
					for (int j = 0; j + 1 < attrs.length; j += 2)
						pd.setValue((String) attrs[j], attrs[j + 1]);
				}
				pds[i] = pd;
			}
			return pds;
		} catch (IntrospectionException e) {
			return null;
		}
	}
}
