/*
 * Turns an object graph into DefaultMutableTreeNode trees for display. chooseAndvisit checks the
 * runtime type and routes each value to a visit overload. The array, collection, ValueObject and
 * aggregate overloads create a node and then visit each element or property, so the tree is built
 * by mutual recursion. Child labels carry the context: an Integer index becomes "[i]=...", and a
 * property name becomes "name=...". A null result means "no node", and the loops that add children
 * skip it.
 */
package nc.ui.pub.beans.votree;

import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import nc.bs.logging.Logger;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValueObject;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * <b>VO树型结构的构造器</b>
 * <p>
 * 解析VO对象，把VO对象变成树型结构
 * </p>
 */


public class VOTreeConstructVistor implements INCVOVisitor {

	/**
	 * VOTreeConstructVistor 默认对象数组<对象结构>
	 */
	public Object visit(Object[] objarray, Object context) throws BusinessException {
		DefaultMutableTreeNode topnode = null;
		// Returns null for an empty array or a null context, and callers drop null children. The
		// label uses the first element's class, e.g. "items(java.lang.String[3])", or the array's
		// component type when element 0 is null.
		if (objarray == null && context != null) {
			topnode = new DefaultMutableTreeNode(context.toString() + "=null");
		} else if (objarray != null && objarray.length > 0 && context != null) {
			topnode = new DefaultMutableTreeNode(context.toString() + "(" + (objarray[0] != null ? objarray[0].getClass() : objarray.getClass().getComponentType()).getName() + "[" + objarray.length + "]" + ")");
			Object[] objs = objarray;
			for (int i = 0; i < objs.length; i++) {
				MutableTreeNode newchild = this.chooseAndvisit(objs[i], new Integer(i));
				if (newchild != null)
					topnode.add(newchild);
			}
		}
		return topnode;
	}

	/**
	 * VOTreeConstructVistor 默认对象集合<对象结构>
	 */
	public Object visit(Collection objcol, Object context) throws BusinessException {
		// As with arrays, an empty collection or a null context gives null. Indices follow
		// iteration order, e.g. "rows(java.util.ArrayList[2])" with children "[0]=..." and
		// "[1]=...".
		DefaultMutableTreeNode topnode = null;
		if (objcol == null && context != null) {
			topnode = new DefaultMutableTreeNode(context.toString() + "=null");
		} else if (objcol != null && objcol.size() > 0 && context != null) {
			topnode = new DefaultMutableTreeNode(context.toString() + "(" + objcol.getClass().getName() + "[" + objcol.size() + "]" + ")");
			Collection col = objcol;
			int i = 0;
			Iterator iter = col.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				MutableTreeNode newchild = this.chooseAndvisit(obj, new Integer(i++));
				if (newchild != null)
					topnode.add(newchild);
			}
		}
		return topnode;
	}

	/**
	 * VOTreeConstructVistor 默认对象<对象结构>
	 */
	public Object visit(Object obj, Object context) throws BusinessException {
		DefaultMutableTreeNode topnode = null;
		// Leaf case: a null obj with a null context returns null. An Integer context 3 with "abc"
		// gives "[3]=abc", a field name "code" gives "code=abc", and no context gives just "abc".
		if (obj == null && context != null) {
			topnode = new DefaultMutableTreeNode(context.toString() + "=null");
		} else if (obj != null && context != null) {
			if (context instanceof Integer)
				topnode = new DefaultMutableTreeNode("[" + context.toString() + "]=" + obj.toString());
			else
				topnode = new DefaultMutableTreeNode(context.toString() + "=" + obj.toString());
		} else if (obj != null) {
			topnode = new DefaultMutableTreeNode(obj.toString());
		}

		return topnode;
	}

	/**
	 * VOTreeConstructVistor ValueObject<对象结构>
	 */
	public Object visit(ValueObject obj, Object context) throws BusinessException {
		DefaultMutableTreeNode topnode = null;
		// Only an Integer context reaches the label; a property-name context is dropped, so a
		// nested VO under field "head" shows just its class name.
		if (context != null && context instanceof Integer)
			topnode = new DefaultMutableTreeNode("[" + context.toString() + "]=" + obj.getClass().getName());
		else
			topnode = new DefaultMutableTreeNode(obj.getClass().getName());

		ValueObject vo = obj;
		// Children come from the bean property descriptors. Names that DataTypeRule marks as not
		// to be dealt with are skipped, and each remaining value is routed through chooseAndvisit.
		PropertyDescriptor[] discris = PropertyUtils.getPropertyDescriptors(vo);
		for (int i = 0; i < discris.length; i++) {
			if (discris[i] == null)
				continue;
			String fieldname = discris[i].getName();

			if (DataTypeRule.getInstance().isNeedDeal(fieldname)) {
				Object propertyvalue = this.getComplexProperty(vo, fieldname);
				MutableTreeNode newchild = this.chooseAndvisit(propertyvalue, fieldname);
				if (newchild != null)
					topnode.add(newchild);
			}
		}
		return topnode;
	}

	private Object getComplexProperty(ValueObject curvo,String fieldname){
		Object fieldvalue = null;
		try{
			// The prefix is stripped before any lookup. For a SuperVO, only its primary-key field
			// is read, through getPrimaryKey. Other CircularlyAccessibleValueObjects use
			// getAttributeValue, and any null result falls back to PropertyUtils. Any exception is
			// logged and yields null, which later shows as "field=null".
			fieldname = this.filterFieldName(fieldname);
			//SuperVO的主键字段通过getPrimaryKey取值
			if(curvo instanceof SuperVO){
				SuperVO svo = (SuperVO)curvo;
				if(fieldname.equals(svo.getPKFieldName())){
					fieldvalue = svo.getPrimaryKey();
				}
			}else if(curvo instanceof CircularlyAccessibleValueObject){
				CircularlyAccessibleValueObject cirvo = (CircularlyAccessibleValueObject)curvo;
				fieldvalue = cirvo .getAttributeValue(fieldname);
			}
			if(fieldvalue == null)
				fieldvalue = PropertyUtils.getProperty(curvo, fieldname);
		}catch(Exception e){
			Logger.warn("VO中没有字段:"+fieldname+"，可能是衍生字段."+e.getMessage());
			fieldvalue = null;
		}
		return fieldvalue;
	}

	private String filterFieldName(String fieldName){
		if(fieldName.startsWith("@"))
			fieldName = fieldName.substring(1);
		else if(fieldName.startsWith("$"))
			fieldName = fieldName.substring(1);
		return fieldName;
	}

	/**
	 * VOTreeConstructVistor AggregatedValueObject<聚合结构>
	 */
	public Object visit(AggregatedValueObject obj, Object context) throws BusinessException {
		AggregatedValueObject aggvo = obj;
		// The context is not used, and the root is labelled with the aggregate's class name. The
		// header's subtree sits under an extra node named after the header's class.
		DefaultMutableTreeNode topnode = new DefaultMutableTreeNode(aggvo.getClass().getName());
		//处理父VO
		CircularlyAccessibleValueObject headvo = aggvo.getParentVO();
		DefaultMutableTreeNode headnode = new DefaultMutableTreeNode(headvo.getClass().getName());
		topnode.add(headnode);
		headnode.add((MutableTreeNode) this.visit(headvo, null));

		//处理子VO
		CircularlyAccessibleValueObject[] bodyvos = aggvo.getChildrenVO();
		if (bodyvos == null || bodyvos.length == 0)
			return topnode;
		// The body group label uses the first child's class and the count, e.g. "OrderItemVO[3]",
		// and its children are labelled "[0]", "[1]" and so on. With no children, only the header
		// group appears.
		DefaultMutableTreeNode bodynode = new DefaultMutableTreeNode(bodyvos[0].getClass().getName() + "[" + bodyvos.length + "]");
		topnode.add(bodynode);
		for (int i = 0; i < bodyvos.length; i++) {
			CircularlyAccessibleValueObject bodyvo = bodyvos[i];
			MutableTreeNode newchild = (MutableTreeNode) this.visit(bodyvo, new Integer(i));
			if (newchild != null)
				bodynode.add(newchild);
		}
		return topnode;
	}


	/**
	 * VOTreeConstructVistor 选择和访问
	 */
	public MutableTreeNode chooseAndvisit(Object propertyvalue, Object context) throws BusinessException {
		MutableTreeNode newchild = null;
		// Order matters: any reference array, including a ValueObject[], takes the array path
		// before the ValueObject test. Primitive arrays such as int[] are not Object[], so they
		// fall through to visit(Object), which prints their toString.
		if (propertyvalue instanceof Object[])
			newchild = (MutableTreeNode) this.visit((Object[]) propertyvalue, context);
		else if (propertyvalue instanceof ValueObject)
			newchild = (MutableTreeNode) this.visit((ValueObject) propertyvalue, context);
		else if (propertyvalue instanceof Collection)
			newchild = (MutableTreeNode) this.visit((Collection) propertyvalue, context);
		else if (propertyvalue instanceof AggregatedValueObject)
			newchild = (MutableTreeNode) this.visit((AggregatedValueObject) propertyvalue, context);
		else
			newchild = (MutableTreeNode) this.visit(propertyvalue, context);
		return newchild;
	}

}
