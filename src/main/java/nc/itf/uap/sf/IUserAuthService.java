/*
 * Declares a read of all user authorizations, and detail completion for users passed in an untyped
 * Vector.
 */
package nc.itf.uap.sf;

import java.util.Vector;

import nc.vo.pub.BusinessException;
import nc.vo.sm.userauth.UserAuthVO;

/**
 * 用户授权情况的查询。
 */
public interface IUserAuthService {
	public UserAuthVO[] getAllUserAuth() throws BusinessException;

	/** 补全用户的明细 */
	public Vector getUserDetail(Vector users) throws BusinessException;
}
