/*
 * Visitor that turns arrays, collections, value objects, aggregated value objects and plain
 * objects into tree nodes, each overload receiving a caller-supplied context.
 */
package nc.ui.pub.beans.votree;

import java.util.Collection;

import javax.swing.tree.MutableTreeNode;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.ValueObject;

/**
 * VO 访问者：把数组、集合、VO、聚合 VO 与普通对象分别构造成树节点。
 */
public interface INCVOVisitor {

	/**
	 * Java picks among these overloads by the argument's static type, so a value held as Object
	 * reaches visit(Object) unless it is dispatched through chooseAndvisit.
	 */
	Object visit(Object[] objarray, Object context) throws BusinessException;

	Object visit(Collection objcol, Object context) throws BusinessException;

	Object visit(Object obj, Object context) throws BusinessException;

	Object visit(ValueObject obj, Object context) throws BusinessException;

	Object visit(AggregatedValueObject obj, Object context) throws BusinessException;

	/**
	 * 按对象的类型选择对应的 visit 方法。
	 */
	MutableTreeNode chooseAndvisit(Object obj, Object context) throws BusinessException;
}
