/*
 * Name and type helpers for mapping configuration XML to Java object fields. Case changes on the
 * first letter turn element names into class or property names and back. The type test decides
 * which fields are written as text leaves instead of nested elements.
 */
package nc.bs.sm.config;

import java.math.BigDecimal;

import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * 配置文件与 Java 对象互转用到的名称和类型工具。
 */
public class ConfigUtilities {
	/**
	 * Matched by exact class identity, so subclasses of these types are not treated as leaves.
	 */
	private static final Class[] PRIMITIVE_OBJECT_CLASSES = { String.class, Integer.class, Boolean.class, Character.class,
			Long.class, Double.class, Float.class, Short.class, Byte.class, BigDecimal.class, UFDate.class,
			UFDateTime.class, UFBoolean.class, UFDouble.class };

	/** "account" -> "Account" */
	public static String captializeFirstChar(String s) {
		// null and "" are returned unchanged.
		if (s == null || s.length() == 0)
			return s;
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/** "AccountAdm" -> "accountAdm" */
	public static String deCaptializeFirstChar(String s) {
		// null and "" are returned unchanged.
		if (s == null || s.length() == 0)
			return s;
		return Character.toLowerCase(s.charAt(0)) + s.substring(1);
	}

	/** 基本类型或可由一段文本构成的类（包装类、String、BigDecimal、UF 类型）：配置文件中的叶子值 */
	public static boolean isPrimitiveClass(Class c) {
		return c.isPrimitive() || isPrimitiveObjectClass(c);
	}

	/** 可由一段文本构成的非基本类型 */
	public static boolean isPrimitiveObjectClass(Class c) {
		for (Class p : PRIMITIVE_OBJECT_CLASSES)
			if (p == c)
				return true;
		return false;
	}
}
