/*
 * Static client-side helpers. One sets a reference pane to choose from the user's own group and
 * its sub-groups, one checks for a true account administrator, and one queries the remote power
 * service for bulletin permission.
 */
package nc.ui.pub;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.rbac.IPowerManageQuery;
import nc.ui.pub.beans.UIRefPane;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.nodepower.CorpSelfAndSubModel;
import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.power.UserPowerQueryVO;

public class ClientEnvUtil {
	/**
	 * 设置集团参照的模型,参照是我所在的集团或我所在集团的下级集团
	 * @param refPane
	 */
	public static void setCorpRefBySubCorp(UIRefPane refPane){
		refPane.setRefModel(new CorpSelfAndSubModel());
	}

	public static boolean isRealAccountManager(){
		boolean bAcctAdm = false;
		Desktop desk = Desktop.getApplet();
		// ACCOUNT_ADM with account admin type 0
		bAcctAdm = ( (Desktop.getCE().getUserType() == ClientEnvironment.ACCOUNT_ADM) && (desk.getLoginSessBean().getAccAdmType() == 0) );
		return bAcctAdm;
	}
	/**
	 * Passes pk_corp as both the corp and the org key. A BusinessException is logged and returned
	 * as false, so callers never see it.
	 */
	public static boolean hasBulletinPower(String pk_corp, String userId) {
		IPowerManageQuery pmq = (IPowerManageQuery) NCLocator.getInstance()
				.lookup(IPowerManageQuery.class.getName());
		UserPowerQueryVO queryVo = new UserPowerQueryVO();
		queryVo.setCorpPK(pk_corp);
		queryVo.setOrgPK(pk_corp);
		queryVo.setUserPK(userId);
		queryVo.setResouceId(12);
		boolean havepower;
		try {
			havepower = pmq.isUserHavePower(queryVo,
					"bulletin_data_id");
		} catch (BusinessException e) {
			Logger.error(e.getMessage(), e);
			havepower = false;
		}
		return havepower;
	}
}
