package nc.itf.uap.rbac;

import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.power.ResoucePowerChangeVO;
import nc.vo.uap.rbac.power.RolePowerChangeVO;

/**
 * 功能描述: 权限管理接口。
 * 
 */
public interface IPowerManage {

	/**
	 * 功能描述: 分配或收回角色权限。
	 * 
	 * @param  <code>rolePowerChangeVOs</code>需要分配或收回的角色权限。
	 * 
	 * @return 无
	 * 
	 * @throws BusinessException
	 */
	public void saveRolePower(RolePowerChangeVO[] rolePowerChangeVOs) throws BusinessException;
	
	/**
	 * 功能描述: 根据资源权限分配或收回权限。资源权限：角色，用户。
	 * 
	 * @param  <code>resoucePowerChangeVO</code>需要分配或收回的资源权限。
	 * 
	 * @return 无
	 * 
	 * @throws BusinessException
	 */
	public void savePowerByResouce(ResoucePowerChangeVO resoucePowerChangeVO) throws BusinessException;
}
