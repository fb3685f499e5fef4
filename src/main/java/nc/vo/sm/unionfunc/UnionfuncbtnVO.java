/*
 * Value object for a union function button, holding its own key, a pk_unionfunc value, a button
 * id, name and code, a sequence number and a node id. The primary key accessors share one field
 * with the pk_unionfuncbtn accessors. validate requires only that key, and toString returns the
 * button name.
 */
package nc.vo.sm.unionfunc;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 联合功能按钮VO。
 */
public class UnionfuncbtnVO extends ValueObject {
	/** 主键id */
	private String m_pk_unionfuncbtn;
	
	/** 联合功能主键 */
	private String m_pk_unionfunc;
	
	/** 联合功能按钮id */
	private String m_funcbtnid;
	/** 联合功能按钮名 */
	private String m_funcbtnname;
	/** 联合功能按钮编码 */
	private String m_funcbtncode;
	/** 联合功能按钮序号 */
	private int m_seqnum;
	/** 功能节点id */
	private String m_funcid;

/**
 * UnionfuncbtnVO 构造子注解。
 */
public UnionfuncbtnVO() {
	super();
}

/**
 * UnionfuncbtnVO 构造子注解。
 */
public UnionfuncbtnVO(String newPk_unionfuncbtn) {
	super();
	// Only the button key is set; every other string stays null and seqnum stays 0.
	m_pk_unionfuncbtn = newPk_unionfuncbtn;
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
	UnionfuncbtnVO unionfuncbtn = (UnionfuncbtnVO)o;
	return unionfuncbtn;
}

/**
 * 返回实体名。
 */
@Override
public String getEntityName() {
	return "Unionfuncbtn";
}

/**
 * 属性pk_unionfuncbtn的Getter方法.属性名：pk_unionfuncbtn描述：
 */
@Override
public String getPrimaryKey() {
	// Returns m_pk_unionfuncbtn, not m_pk_unionfunc; the two keys are separate fields.
	return m_pk_unionfuncbtn;
}

/**
 * 属性pk_unionfuncbtn的Setter方法.属性名：pk_unionfuncbtn
 * 
 * @param newPk_unionfuncbtn
 *            java.lang.String
 */
@Override
public void setPrimaryKey(String newPk_unionfuncbtn) {
	// Writes the same field as setPk_unionfuncbtn.
	m_pk_unionfuncbtn = newPk_unionfuncbtn;
}
  
/**
 * 属性pk_unionfuncbtn的Getter方法.属性名：pk_unionfuncbtn
 * @return String
 */
public String getPk_unionfuncbtn() {
	return m_pk_unionfuncbtn;
}
/**
 * 属性pk_unionfunc的Getter方法.属性名：pk_unionfunc
 * @return String
 */
public String getPk_unionfunc() {
	return m_pk_unionfunc;
}
/**
 * 属性funcbtnid的Getter方法.属性名：funcbtnid
 * @return String
 */
public String getFuncbtnid() {
	return m_funcbtnid;
}
/**
 * 属性funcbtnname的Getter方法.属性名：funcbtnname
 * @return String
 */
public String getFuncbtnname() {
	return m_funcbtnname;
}
/**
 * 属性funcbtncode的Getter方法.属性名：funcbtncode
 * @return String
 */
public String getFuncbtncode() {
	return m_funcbtncode;
}
/**
 * 属性seqnum的Getter方法.属性名：seqnum
 * @return int
 */
public int getSeqnum() {
	// seqnum is a primitive int, so a button whose number was never set reads as 0 rather than
	// null.
	return m_seqnum;
}
/**
 * 属性pk_unionfuncbtn的Setter方法.属性名：pk_unionfuncbtn
 */
public void setPk_unionfuncbtn(String newPk_unionfuncbtn) {
	m_pk_unionfuncbtn = newPk_unionfuncbtn;
}
/**
 * 属性pk_unionfunc的Setter方法.属性名：pk_unionfunc
 */
public void setPk_unionfunc(String newPk_unionfunc) {
	// Writes m_pk_unionfunc only; the button's own primary key is not changed.
	m_pk_unionfunc = newPk_unionfunc;
}
/**
 * 属性funcbtnid的Setter方法.属性名：funcbtnid
 */
public void setFuncbtnid(String newFuncbtnid) {
	m_funcbtnid = newFuncbtnid;
}
/**
 * 属性funcbtnname的Setter方法.属性名：funcbtnname
 */
public void setFuncbtnname(String newFuncbtnname) {
	m_funcbtnname = newFuncbtnname;
}
/**
 * 属性funcbtncode的Setter方法.属性名：funcbtncode
 */
public void setFuncbtncode(String newFuncbtncode) {
	m_funcbtncode = newFuncbtncode;
}
/**
 * 属性seqnum的Setter方法.属性名：seqnum
 */
public void setSeqnum(int newSeqnum) {
	m_seqnum = newSeqnum;
}
 
@Override
public void validate() throws ValidationException {

    // Only m_pk_unionfuncbtn is checked; m_pk_unionfunc and the other fields may be null and still
    // pass.
    ArrayList errFields = new ArrayList();

    // Unionfuncbtn的非空字段列表如下：
    if (m_pk_unionfuncbtn == null)
        errFields.add(new String("m_pk_unionfuncbtn"));

    StringBuffer message = new StringBuffer();
    message.append("下列字段不能为空：");
    if (errFields.size() > 0) {
        // With one missing field, the message becomes "下列字段不能为空：m_pk_unionfuncbtn".
        String[] temp = (String[]) errFields.toArray(new String[0]);
        message.append(temp[0]);
        for (int i = 1; i < temp.length; i++) {
            message.append("、");
            message.append(temp[i]);
        }

        // The exception is thrown only when at least one field is missing.
        throw new NullFieldException(message.toString());
    }
}
/**
 * 属性funcid的Getter方法.属性名：funcid
 * @return String
 */
public String getFuncid() {
	// m_funcid is kept apart from m_funcbtnid; its accessors sit after validate.
	return m_funcid;
}
/**
 * 属性funcid的Setter方法.属性名：funcid
 */
public void setFuncid(String newFuncid) {
	m_funcid = newFuncid;
}

@Override
public String toString(){
	// Returns the button name, which is null until setFuncbtnname is called.
	return this.m_funcbtnname;
}
}
