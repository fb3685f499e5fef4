/*
 * Write-side access to the flow desktop. Navigation entries are listed per login, inserted,
 * updated and deleted; flows are inserted, updated or removed with their dependants; and entry
 * order is rewritten. Each call creates its own DMO and maps SQLException to BusinessException.
 * The exception is deleteCasade, which reports database failure through a ResponseEvent code
 * instead.
 */
package nc.bs.sm.flowdesktop;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import nc.bs.logging.Logger;
import nc.itf.uap.sf.IBusiFlowDesktopService;
import nc.vo.pub.BusinessException;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;
import nc.vo.sm.flowdesktop.ResponseEvent;

/**
 * 业务流程桌面的维护服务：目录和流程的增删改、次序调整，SQL 在 BusiFlowDesktopDMO 中。
 */
public class BusiFlowDesktopServiceImpl implements IBusiFlowDesktopService {

	/**
	 * Any constructor exception is wrapped, so even deleteCasade can throw here before its own
	 * SQLException handling applies.
	 */
	private BusiFlowDesktopDMO dmo() throws BusinessException {
		try {
			return new BusiFlowDesktopDMO();
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	/** map 中的 userid、corpid 选出该用户定制的导航，预置的都在内 */
	public BusiNavigationVO[] queryNavigationVOsByLogin(HashMap map) throws BusinessException {
		try {
			// The map must carry String values under the keys userid and corpid; a missing key
			// passes null to the DMO, and a non-String value fails the cast.
			return dmo().queryNavigationVOsByLogin((String) map.get("userid"), (String) map.get("corpid"));
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public String insertNavigationVO(BusiNavigationVO navigation) throws BusinessException {
		try {
			return dmo().insertNavigationVO(navigation);
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public void updateNavigationVO(BusiNavigationVO navigation) throws BusinessException {
		try {
			dmo().updateNavigationVO(navigation);
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public void deleteNavigationVO(BusiNavigationVO navigation) throws BusinessException {
		try {
			dmo().deleteNavigationVO(navigation);
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	/** 返回码 "0" 已删除，"1" 失败（没有这个流程或数据库出错） */
	public ResponseEvent deleteCasade(String pk_busiworkflow) throws BusinessException {
		try {
			// A DMO result of 0 means nothing was removed and is reported as code 1, with the key
			// in the message; any other count is success.
			if (dmo().deleteCasade(pk_busiworkflow) == 0)
				return new ResponseEvent("1", "no flow " + pk_busiworkflow);
			return new ResponseEvent("0", null);
		} catch (SQLException e) {
			// Database errors are logged and returned as code 1 with the exception message, so
			// callers must check the code rather than catch an exception.
			Logger.error(e.getMessage(), e);
			return new ResponseEvent("1", e.getMessage());
		}
	}

	public BusiNavigationVO insertFlow(BusiNavigationVO navigation, BusiFlowVO flow, ArrayList funcIDs, ArrayList subflows)
			throws BusinessException {
		try {
			return dmo().insertFlow(navigation, flow, funcIDs, subflows);
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public void updateFlow(BusiFlowVO flow, ArrayList funcIDs, ArrayList subflows) throws BusinessException {
		try {
			dmo().updateFlow(flow, funcIDs, subflows);
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public void adjustOrder(BusiNavigationVO[] navigations) throws BusinessException {
		try {
			dmo().adjustOrder(navigations);
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
