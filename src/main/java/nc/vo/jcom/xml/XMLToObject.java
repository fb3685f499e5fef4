/*
 * Creates an object of the given class from a DOM element and fills its fields from child elements
 * of the same name, recursing into each child for non-simple types. Parsing goes through XMLUtil;
 * toObject then works top-down, reading simple types from the element's own text through toValue,
 * and building other types with their no-argument constructor before filling them field by field
 * through the class and its superclasses.
 */
package nc.vo.jcom.xml;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Binds an XML document to a Java object by field name: a child element named like a field gives its
 * value; an array field takes all children of its name; other classes are bound in the same way from
 * the child element. Static and transient fields are left alone.
 */
public class XMLToObject {

	private XMLToObject() {
	}

	public static Object getJavaObjectFromFile(File file, Class clazz, boolean accessPrivate) throws Exception {
		return getJavaObjectFromDocument(XMLUtil.getDocument(file), clazz, accessPrivate);
	}

	/**
	 * @param accessPrivate
	 *            true to set non-public fields and use a non-public constructor too
	 */
	public static Object getJavaObjectFromDocument(Document doc, Class clazz, boolean accessPrivate)
			throws Exception {
		return toObject(doc.getDocumentElement(), clazz, accessPrivate);
	}

	/**
	 * The no-argument constructor must exist, or getDeclaredConstructor throws
	 * NoSuchMethodException; fields without a matching child keep what the constructor gave them.
	 */
	private static Object toObject(Element element, Class clazz, boolean accessPrivate) throws Exception {
		if (isSimple(clazz))
			return toValue(XMLUtil.getChildText(element), clazz);
		Constructor ctor = clazz.getDeclaredConstructor();
		if (accessPrivate)
			ctor.setAccessible(true);
		Object obj = ctor.newInstance();
		for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				int mod = fields[i].getModifiers();
				// Final fields are skipped as well, and without accessPrivate so are non-public
				// ones.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod)
						|| (!accessPrivate && !Modifier.isPublic(mod)))
					continue;
				Class type = fields[i].getType();
				// A field typed by an interface or abstract class cannot be built here, so it is
				// never bound.
				if (!type.isArray() && !isSimple(type) && (type.isInterface() || Modifier.isAbstract(type.getModifiers())))
					continue;
				List<Element> children = new ArrayList<Element>();
				// Only direct children count; same-named elements further down belong to nested
				// objects.
				for (Iterator it = XMLUtil.getElementsByTagName(element, fields[i].getName()); it.hasNext();)
					children.add((Element) it.next());
				if (children.isEmpty())
					continue;
				Object value;
				if (type.isArray()) {
					// Example: a String[] field named item with three item children becomes an
					// array of three strings in document order.
					value = Array.newInstance(type.getComponentType(), children.size());
					for (int j = 0; j < children.size(); j++)
						Array.set(value, j, toObject(children.get(j), type.getComponentType(), accessPrivate));
				} else {
					// A single-valued field uses the first matching child and ignores any others.
					value = toObject(children.get(0), type, accessPrivate);
				}
				if (accessPrivate)
					fields[i].setAccessible(true);
				fields[i].set(obj, value);
			}
		}
		return obj;
	}

	/**
	 * Any Number subclass counts as simple, but toValue reads only the standard boxed types and
	 * BigDecimal, so another Number type such as BigInteger gets an IllegalArgumentException.
	 */
	private static boolean isSimple(Class type) {
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
				|| type == Boolean.class || type == Character.class;
	}

	/**
	 * Empty text makes the numeric parsers throw NumberFormatException and the char case throw
	 * StringIndexOutOfBoundsException; Boolean.valueOf gives false for anything but "true" in any
	 * case.
	 */
	private static Object toValue(String text, Class type) {
		if (type == String.class)
			return text;
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(text);
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(text);
		if (type == long.class || type == Long.class)
			return Long.valueOf(text);
		if (type == short.class || type == Short.class)
			return Short.valueOf(text);
		if (type == byte.class || type == Byte.class)
			return Byte.valueOf(text);
		if (type == double.class || type == Double.class)
			return Double.valueOf(text);
		if (type == float.class || type == Float.class)
			return Float.valueOf(text);
		if (type == char.class || type == Character.class)
			return Character.valueOf(text.charAt(0));
		if (type == java.math.BigDecimal.class)
			return new java.math.BigDecimal(text);
		throw new IllegalArgumentException("Can't bind " + type.getName() + " from text");
	}
}
