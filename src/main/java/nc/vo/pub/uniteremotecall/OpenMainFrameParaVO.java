/*
 * A mutable parameter holder that extends ValueObject, with no logic of its own. Each value sits
 * in a private field that starts as null or false and is read and written only through its own
 * getter and setter pair. Setters store the given reference without checks or copying. Callers may
 * set values in any order, and any value whose setter was never called reads back as null or
 * false. validate does nothing, so every combination of values passes.
 */
package nc.vo.pub.uniteremotecall;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.log.OperatelogVO;

public class OpenMainFrameParaVO extends ValueObject {
	private String m_strUserId = null;
	private String m_strDsName = null;
	private String m_strModuleCode = null;
	private FuncRegisterVO frVO = null;
	/**
	 * isNewFrame reports false until setIsNewFrame(true) is called.
	 */
	private boolean m_bIsNewFrame = false;
	private OperatelogVO m_Log = null;
	private String m_strPKCorp = null;
	private nc.vo.pub.lang.UFDate m_BusinessDate = null;
  /**
   * 功能：返回 业务日期 属性
   */
  public UFDate getBusinessDate() {
  	return m_BusinessDate;
  }
   /**
   * 功能：返回 Ds 名称属性
   */
  public String getDsName(){
  	return m_strDsName;
  }
/**
 * Returns null rather than a name, so any caller that uses the entity name for messages gets
 * nothing from this object.
 */
public String getEntityName() {
	return null;
}
public OperatelogVO getLog() {
	return m_Log;
}
public String getModuleCode() {
	return m_strModuleCode;
}
  /**
   * 功能：返回 corp属性
   */
  public String getPKCorp(){
  	return m_strPKCorp;
  }
public String getUserId() {
	return m_strUserId;
}
public FuncRegisterVO getFuncRegisterVO() {
	return frVO;
}
public boolean isNewFrame() {
	return m_bIsNewFrame;
}
  /**
   * 功能：设置 业务日期 属性
   */
  public void setBusinessDate(UFDate newBusinessDate) {
  	m_BusinessDate = newBusinessDate;
  }
/**
 * 功能：设置 DS 名称 属性
 */
public void setDsName(String newDsName) {
	m_strDsName = newDsName;
}
public void setIsNewFrame(boolean newIsNewFrame) {
	m_bIsNewFrame = newIsNewFrame;
}
public void setLog(OperatelogVO newLog) {
	m_Log = newLog;
}
public void setModuleCode(String newModuleCode) {
	m_strModuleCode = newModuleCode;
}
  /**
   * 功能：设置 corp属性
   */
  public void setPKCorp(String newCorp) {
  	m_strPKCorp = newCorp;
  }
public void setUserId(String newUserId) {
	m_strUserId = newUserId;
}
public void setFuncRegisterVO(FuncRegisterVO frVO) {
	this.frVO = frVO;
}
/**
 * validate 方法。
 */
public void validate() throws ValidationException {
}
/**
 * Declared apart from the other fields but handled the same way: it stays null until
 * setPkglorgbook is called.
 */
private String pkglorgbook=null;
public String getPkglorgbook() {
	return pkglorgbook;
}
public void setPkglorgbook(String pkglorgbook) {
	this.pkglorgbook = pkglorgbook;
}

}
