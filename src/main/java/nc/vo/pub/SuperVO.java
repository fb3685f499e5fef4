/*
 * Maps the instance fields of a concrete subclass to named attributes through reflection, so
 * generic code can list, read and write them without knowing the class. Names come from
 * getAttributeFields, lookups by name from findField, and every write passes through convert,
 * which turns text, numbers and dates into the field's type. The primary key is the attribute
 * named by getPKFieldName.
 */
package nc.vo.pub;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.lang.UFTime;

/**
 * 对应一张表一行的值对象. 子类给出表名、主键字段名和父主键字段名; 属性即子类声明的实例字段
 * (有公有字段时只取公有字段, 否则取全部字段), 按字段名(不分大小写)反射读写.
 */
public abstract class SuperVO extends CircularlyAccessibleValueObject {

	private static final long serialVersionUID = 1L;

	public SuperVO() {
		super();
	}

	/** 表名 */
	public abstract String getTableName();

	/** 主键字段名 */
	public abstract String getPKFieldName();

	/** 父主键字段名, 没有时为 null */
	public abstract String getParentPKFieldName();

	public String getPrimaryKey() {
		// A missing or null key field gives null; any other value is returned as its text.
		Object pk = getAttributeValue(getPKFieldName());
		return pk == null ? null : pk.toString();
	}

	public void setPrimaryKey(String key) {
		setAttributeValue(getPKFieldName(), key);
	}

	public String[] getAttributeNames() {
		// Fields of the most derived class come first, then those of its superclasses, each class
		// in reflection's order.
		List<Field> fields = getAttributeFields();
		String[] names = new String[fields.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = fields.get(i).getName();
		return names;
	}

	/** 属性值; 没有该属性时返回 null */
	public Object getAttributeValue(String attributeName) {
		Field f = findField(attributeName);
		// Unknown names give null, the same as a field holding null.
		if (f == null)
			return null;
		try {
			return f.get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 设置属性值, 按字段类型转换(如数据库读出的文本和数值); 没有该属性时忽略 */
	public void setAttributeValue(String name, Object value) {
		Field f = findField(name);
		// Unknown names are ignored silently, so a misspelt column leaves the object unchanged.
		if (f == null)
			return;
		try {
			f.set(this, convert(value, f.getType()));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private List<Field> getAttributeFields() {
		List<Field> all = new ArrayList<Field>();
		List<Field> pub = new ArrayList<Field>();
		// Stops before SuperVO, so only subclass fields count.
		for (Class<?> c = getClass(); c != SuperVO.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Static, transient and synthetic fields are not attributes.
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic())
					continue;
				// Made accessible here so later reads of private fields work.
				f.setAccessible(true);
				all.add(f);
				if (Modifier.isPublic(m))
					pub.add(f);
			}
		}
		// If any field is public, only public fields are attributes; e.g. public a and private b
		// give just "a".
		return pub.isEmpty() ? all : pub;
	}

	private Field findField(String name) {
		if (name == null)
			return null;
		for (Class<?> c = getClass(); c != SuperVO.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Case is ignored, so "PK_CORP" finds a field pk_corp, subclass fields first;
				// transient fields are found here too, although getAttributeNames leaves them out.
				if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(name)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		return null;
	}

	private static Object convert(Object value, Class<?> type) {
		// Null and values already of the field type pass through; a null into a primitive field
		// makes Field.set throw IllegalArgumentException.
		if (value == null || type.isInstance(value))
			return value;
		String s = value.toString().trim();
		// Strings keep the untrimmed text; every other text parse uses the trimmed s.
		if (type == String.class)
			return value.toString();
		if (type == UFBoolean.class)
			return value instanceof Boolean ? UFBoolean.valueOf(((Boolean) value).booleanValue()) : new UFBoolean(s);
		if (type == UFDate.class)
			return value instanceof java.util.Date ? new UFDate((java.util.Date) value) : new UFDate(s);
		if (type == UFDateTime.class)
			return value instanceof java.util.Date ? new UFDateTime((java.util.Date) value) : new UFDateTime(s);
		if (type == UFTime.class)
			return new UFTime(s);
		if (type == UFDouble.class)
			return new UFDouble(s);
		if (type == Integer.class || type == Integer.TYPE)
			return Integer.valueOf(value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(s));
		if (type == Long.class || type == Long.TYPE)
			return Long.valueOf(value instanceof Number ? ((Number) value).longValue() : Long.parseLong(s));
		if (type == Double.class || type == Double.TYPE)
			return Double.valueOf(value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(s));
		if (type == BigDecimal.class)
			return new BigDecimal(s);
		// Text is read through UFBoolean's parsing rather than Boolean.valueOf.
		if (type == Boolean.class || type == Boolean.TYPE)
			return Boolean.valueOf(new UFBoolean(s).booleanValue());
		// Any other type gets the value unchanged, so Field.set throws IllegalArgumentException if
		// it does not fit.
		return value;
	}
}
