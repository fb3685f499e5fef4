/*
 * Turns a configured value into an instance of a parameter type. Values already of that type, with
 * primitives compared through their wrappers, pass through unchanged. Strings go through a
 * property editor chosen by type, and collections become arrays by converting each element
 * recursively. Anything else raises ObjectConvertException.
 */
package nc.bs.framework.server.util;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import nc.bs.framework.propertyeditors.ByteArrayPropertyEditor;
import nc.bs.framework.propertyeditors.ClassEditor;
import nc.bs.framework.propertyeditors.CustomNumberEditor;
import nc.bs.framework.propertyeditors.StringArrayPropertyEditor;
import nc.bs.framework.propertyeditors.URLEditor;

/**
 * Converts a configured value to the type of a setter or constructor parameter: texts through
 * the property editors, collections to arrays element by element.
 */
public class BeanConvert {
	/**
	 * Pairs each primitive with its wrapper so isInstance can accept boxed values:
	 * int.class.isInstance(Integer.valueOf(1)) is false, while Integer.class gives true.
	 */
	private static final Class[][] WRAPPERS = { { boolean.class, Boolean.class },
			{ byte.class, Byte.class }, { char.class, Character.class }, { short.class, Short.class },
			{ int.class, Integer.class }, { long.class, Long.class }, { float.class, Float.class },
			{ double.class, Double.class } };

	public Object convert(Object value, Class type) throws ObjectConvertException {
		if (value == null) {
			// null can only fill a reference type.
			if (type.isPrimitive())
				throw new ObjectConvertException("null can't be converted to " + type.getName());
			return null;
		}
		Class target = wrap(type);
		if (target.isInstance(value))
			return value;
		if (value instanceof String) {
			// For example, "42" to int wraps to Integer, fails isInstance, and gets a
			// CustomNumberEditor for Integer, which yields 42. A string with no editor ends in the
			// final ObjectConvertException.
			PropertyEditor editor = findEditor(type, target);
			if (editor != null) {
				try {
					editor.setAsText((String) value);
					return editor.getValue();
				} catch (IllegalArgumentException e) {
					throw new ObjectConvertException("can't convert " + value + " to " + type.getName(), e);
				}
			}
		}
		// Each element goes through convert with the component type, so a List of "1" and "2" to
		// int[] yields {1, 2}. A null element bound for a primitive array throws
		// ObjectConvertException.
		if (type.isArray() && value instanceof Collection) {
			Collection c = (Collection) value;
			Object array = Array.newInstance(type.getComponentType(), c.size());
			int i = 0;
			for (Iterator itr = c.iterator(); itr.hasNext(); i++)
				Array.set(array, i, convert(itr.next(), type.getComponentType()));
			return array;
		}
		throw new ObjectConvertException("can't convert " + value.getClass().getName() + " to "
				+ type.getName());
	}

	private PropertyEditor findEditor(Class type, Class target) {
		if (type == byte[].class)
			return new ByteArrayPropertyEditor();
		if (type == Class.class)
			return new ClassEditor();
		if (type == String[].class)
			return new StringArrayPropertyEditor();
		if (type == URL.class)
			return new URLEditor();
		// Covers primitive numeric types too, since target is the wrapper; the flag passed is true
		// only for wrapper types.
		if (Number.class.isAssignableFrom(target))
			return new CustomNumberEditor(target, !type.isPrimitive());
		// Returns null when no editor is registered for type.
		return PropertyEditorManager.findEditor(type);
	}

	private static Class wrap(Class type) {
		for (int i = 0; i < WRAPPERS.length; i++) {
			if (WRAPPERS[i][0] == type)
				return WRAPPERS[i][1];
		}
		return type;
	}
}
