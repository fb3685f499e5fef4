/*
 * Holds the rules the VO tree builder consults. It decides which classes count as expandable:
 * arrays and subtypes of ValueObject or AggregatedValueObject, with a separate Collection test. It
 * also lists which bean property names are skipped when a ValueObject's properties are listed. One
 * shared instance is created lazily by getInstance and reused.
 */
package nc.ui.pub.beans.votree;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import nc.vo.jcom.lang.StringUtil;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.ValueObject;

/**
 * <b> 数据类型判别器 </b>
 * 
 * <p>
 * 数据类型判别器，判断类型是否需要展开（数组、ValueObject、AggregatedValueObject），以及VO字段是否需要处理
 * </p>
 */

public class DataTypeRule {
	// 需要展开的类型集合
	Set needExtendSet = new HashSet();

	// 不需要处理的字段集合
	Set noNeedDealField = null;

	// 单例模式
	private static DataTypeRule _instance = null;

	protected DataTypeRule() {
		this.needExtendSet.add(ValueObject.class);
		this.needExtendSet.add(AggregatedValueObject.class);

		// These property names describe the VO itself rather than its data, and isNeedDeal rejects
		// them, so getClass, for example, never becomes a "class" child node.
		this.noNeedDealField = new HashSet();
		this.noNeedDealField.add("class");
		this.noNeedDealField.add("entityName");
		this.noNeedDealField.add("fields");
		this.noNeedDealField.add("primaryKey");
		this.noNeedDealField.add("dirty");
		this.noNeedDealField.add("defFields");
		this.noNeedDealField.add("attributeNames");
		this.noNeedDealField.add("PKFieldName");
		this.noNeedDealField.add("parentPKFieldName");
		this.noNeedDealField.add("tableName");

	}

	/**
	 * Creates the instance on the first call, and later calls return that same object.
	 */
	public static DataTypeRule getInstance() {
		if (_instance == null)
			_instance = new DataTypeRule();
		return _instance;
	}

	public boolean isNeedExtend(Class classvalue) {
		if (isClassNameBeArray(classvalue.getName()))
			return true;
		Iterator iter = this.needExtendSet.iterator();
		while (iter.hasNext()) {
			Class curclass = (Class) iter.next();
			if (curclass != null && curclass.isAssignableFrom(classvalue))
				return true;
		}
		return false;
	}

	private boolean isClassNameBeArray(String curclassname) {
		if (curclassname == null || curclassname.trim().length() == 0)
			return false;
		// Java array class names contain '[', e.g. "[Ljava.lang.String;" or "[I", so this test
		// also catches primitive arrays.
		int kpos = curclassname.indexOf("[");
		if (kpos >= 0)
			return true;
		return false;
	}

	public boolean isArray(Class classvalue) {
		if (isClassNameBeArray(classvalue.getName()))
			return true;
		return false;
	}

	public boolean isList(Class classvalue) {
		if (Collection.class.isAssignableFrom(classvalue))
			return true;
		return false;
	}

	/**
	 * Returns false for a name StringUtil.isEmpty rejects and for any excluded name such as
	 * "primaryKey"; a name like "code" returns true.
	 */
	public boolean isNeedDeal(String fieldname) {
		if (StringUtil.isEmpty(fieldname))
			return false;
		return !this.noNeedDealField.contains(fieldname);
	}

}
