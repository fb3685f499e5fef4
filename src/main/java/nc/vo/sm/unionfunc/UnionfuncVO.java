/*
 * Value object for a union function node, holding its key, name, node id and node code as plain
 * strings. The primary key accessors and the pk_unionfunc accessors read and write the same field.
 * validate requires only the key, and toString returns the name, which is null until it is set.
 */
package nc.vo.sm.unionfunc;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 联合功能节点VO。
 */
public class UnionfuncVO extends ValueObject {
	/** 主键id */
	private String m_pk_unionfunc;
	
	/** 联合节点名 */
	private String m_unionfuncname;
	
	/** 节点id */
	private String m_funcid;
	
	/** 节点编码 */
	private String m_funcode;

/**
 * UnionfuncVO 构造子注解。
 */
public UnionfuncVO() {
	super();
}

/**
 * UnionfuncVO 构造子注解。
 */
public UnionfuncVO(String newPk_unionfunc) {
	super();
	// Only the key is set; name, node id and code stay null.
	m_pk_unionfunc = newPk_unionfunc;
}
/**
 * 复制本对象。
 * @return Object
 */
@Override
public Object clone() {
	
	Object o = null;
	try{
		o = super.clone();
	}catch(Exception e){
	}
	UnionfuncVO unionfunc = (UnionfuncVO)o;
	return unionfunc;
}

/**
 * 返回实体名。
 */
@Override
public String getEntityName() {
	return "Unionfunc";
}

/**
 * 属性pk_unionfunc的Getter方法.属性名：pk_unionfunc描述：
 */
@Override
public String getPrimaryKey() {
	// Same field as getPk_unionfunc, so either accessor sees changes made through the other.
	return m_pk_unionfunc;
}

/**
 * 属性pk_unionfunc的Setter方法.属性名：pk_unionfunc
 * 
 * @param newPk_unionfunc
 *            java.lang.String
 */
@Override
public void setPrimaryKey(String newPk_unionfunc) {
	m_pk_unionfunc = newPk_unionfunc;
}
/**
 * 属性pk_unionfunc的Getter方法.属性名：pk_unionfunc
 * @return String
 */
public String getPk_unionfunc() {
	return m_pk_unionfunc;
}
/**
 * 属性unionfuncname的Getter方法.属性名：unionfuncname
 * @return String
 */
public String getUnionfuncname() {
	return m_unionfuncname;
}
/**
 * 属性funcid的Getter方法.属性名：funcid
 * @return String
 */
public String getFuncid() {
	return m_funcid;
}
/**
 * <br>属性funcode的Getter方法<br>
 * @return String
 */
public String getFuncode() {
	return m_funcode;
}
/**
 * 属性pk_unionfunc的Setter方法.属性名：pk_unionfunc
 */
public void setPk_unionfunc(String newPk_unionfunc) {
	m_pk_unionfunc = newPk_unionfunc;
}
/**
 * 属性unionfuncname的Setter方法.属性名：unionfuncname
 */
public void setUnionfuncname(String newUnionfuncname) {
	m_unionfuncname = newUnionfuncname;
}
/**
 * 属性funcid的Setter方法.属性名：funcid
 */
public void setFuncid(String newFuncid) {
	m_funcid = newFuncid;
}
/**
 * <br>属性funcode的Setter方法<br>
 */
public void setFuncode(String newFuncode) {
	m_funcode = newFuncode;
}
   
@Override
public void validate() throws ValidationException {

    // Only the key is checked. If it is null, the message is "下列字段不能为空：m_pk_unionfunc" and
    // NullFieldException is thrown; otherwise the method returns without throwing.
    ArrayList errFields = new ArrayList();

    // Unionfunc的非空字段列表如下：
    if (m_pk_unionfunc == null)
        errFields.add(new String("m_pk_unionfunc"));

    StringBuffer message = new StringBuffer();
	message.append("下列字段不能为空：");
    if (errFields.size() > 0) {
        String[] temp = (String[]) errFields.toArray(new String[0]);
        message.append(temp[0]);
        // Joins any further field names with "、"; with a single checked field the loop never runs.
        for (int i = 1; i < temp.length; i++) {
            message.append("、");
            message.append(temp[i]);
        }

        throw new NullFieldException(message.toString());
    }
}
/**
 * 返回联合节点名。
 * @return String
 */
@Override
public String toString() {
	// Returns the node name, not the key, so an unnamed object prints as null.
	return m_unionfuncname;
}
}
