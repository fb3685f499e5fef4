/*
 * Pairs one parent FuncRegisterVO with an array of child FuncRegisterVO objects, both null until
 * set. The setters store the given references as passed, and validate accepts any state, including
 * a null parent or empty children.
 */
package nc.vo.sm.funcreg;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 默认菜单－功能映射VO
 * 
 * 
 */
public class DefMenuFuncVO extends ValueObject{
  /** 定义父功能VO */
  private FuncRegisterVO m_parent = null;
  /** 定义子功能VO */
  private FuncRegisterVO[] m_children = null;
/**
 * 获得子功能VO
 * 
 */
public FuncRegisterVO[] getChildren() {
	return m_children;
}

public java.lang.String getEntityName() {
	return "DefMenuFuncVO";
}
/**
 * 获得父功能VO
 * 
 */
public FuncRegisterVO getParent() {
	return m_parent;
}
/**
 * 设置子功能VO 
 * 
 */
public void setChildren(FuncRegisterVO[] children) {
	m_children = children;
}
/**
 * 设置父功能VO
 * 
 */
public void setParent(FuncRegisterVO parent) {
	m_parent = parent;
}
/**
 * 校验对象各属性之间的数据逻辑正确性。
 * @exception nc.vo.pub.ValidationException 如果校验失败，抛出ValidationException，对错误进行解释。
 * 
 */
public void validate() throws ValidationException {
}
}
