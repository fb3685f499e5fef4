/*
 * Declares resolution of a user's CA user ID from code plus company key or from user ID, and
 * retrieval of the user's IAConfVO.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.identityverify.IAConfVO;

/**
 * 身份认证方式的查询：用户的 CA 用户标识与认证配置。
 */
public interface IIAModeQueryService {
	public String getNCCAUserIDByCodeAndPkcorp(String userCode, String pkCorp) throws BusinessException;

	public String getNCCAUserID(String userID) throws BusinessException;

	public IAConfVO getIAConfByUser(String userID) throws BusinessException;
}
