/*
 * Bundles a user, a user group and an Integer type in one object with plain getters and setters.
 * getEntityName returns null, and validate accepts any state, including all three fields left
 * null.
 */
package nc.vo.sm.user;

import nc.vo.pub.ValidationException;

public class CorpGroupUserVO extends nc.vo.pub.ValueObject {
  UsergroupVO m_group = null;
  nc.vo.sm.UserVO m_user = null;
  /**
   * Nothing shown limits m_type; it is stored and returned exactly as passed, null included.
   */
  Integer m_type = null;
public CorpGroupUserVO() {
    super();
}
public java.lang.String getEntityName() {
	return null;
}
/**
 * @return nc.vo.sm.user.UsergroupVO
 */
public nc.vo.sm.user.UsergroupVO getGroup() {

  return this.m_group;
}
/**
 * @return java.lang.Integer
 */
public java.lang.Integer getType() {

  return this.m_type;
}
/**
 * @return nc.vo.sm.UserVO
 */
public nc.vo.sm.UserVO getUser() {

  return this.m_user;
}
/**
 * @param newGroup nc.vo.sm.user.UsergroupVO
 */
public void setGroup(nc.vo.sm.user.UsergroupVO newGroup) {

	this.m_group = newGroup;
}
/**
 * @param newType java.lang.Integer
 */
public void setType(java.lang.Integer newType) {

	this.m_type = newType;
}
/**
 * @param newUser nc.vo.sm.UserVO
 */
public void setUser(nc.vo.sm.UserVO newUser) {

  this.m_user = newUser;
}
public void validate() throws ValidationException {
}
}
