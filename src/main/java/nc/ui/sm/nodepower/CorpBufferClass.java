/*
 * Caches company records in memory, one map per data source, keyed by company primary key.
 * getCurrentDs takes the data source name from the server invocation context when running on the
 * server, and from the client's configured account otherwise. getCacheMap creates that data
 * source's map on first use. getCorpVOByPK reads the map and, on a miss, reloads every company
 * under "0001" through freshAllCorps before looking again. getChildCorps bypasses the cache and
 * reads through a base-data accessor.
 */
package nc.ui.sm.nodepower;

import java.util.HashMap;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RuntimeEnv;
import nc.itf.uap.bd.corp.ICorpQry;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.vo.bd.CorpVO;
import nc.vo.bd.access.AccessorManager;
import nc.vo.bd.access.BddataVO;
import nc.vo.bd.access.IBDAccessor;
import nc.vo.sm.config.Account;

public class CorpBufferClass {

	private static CorpBufferClass corpsClass = new CorpBufferClass();
	/**
	 * Maps a data source name to its own primary-key-to-CorpVO map, so companies from different
	 * data sources never mix in the shared singleton.
	 */
	private static HashMap dsName_instance_map = new HashMap();
	
	private static String getCurrentDs() {
		String dsName = null;
		if (RuntimeEnv.getInstance().isRunningInServer()) {
			dsName = InvocationInfoProxy.getInstance().getUserDataSource();
		} else {
			Account account = ClientEnvironment.getInstance().getConfigAccount();
			dsName = account.getDataSourceName();
		}
		return dsName;
	}
	
	private synchronized HashMap<String, CorpVO> getCacheMap() {
		String currDS = getCurrentDs();
		if (dsName_instance_map.get(currDS) == null) {
			HashMap<String, CorpVO> versionMap = new HashMap<String, CorpVO>();
			dsName_instance_map.put(currDS, versionMap);
		}
		
		return (HashMap)dsName_instance_map.get(currDS);
	}


	private CorpBufferClass() {
		super();
	}
	public static CorpBufferClass getInstance() {
		return corpsClass;
	}
	/**
	 * A key still missing after the reload returns null, and each later call for that key triggers
	 * another full reload.
	 */
	public synchronized CorpVO getCorpVOByPK(String pkcorp) throws Exception {
		CorpVO voCorp = getCacheMap().get(pkcorp);
		if (voCorp == null) {
			freshAllCorps();
		}
		return getCacheMap().get(pkcorp);
	}
	
	public BddataVO[]   getChildCorps(String pkcorp) throws Exception {
		BddataVO voChild[] = null;		
		IBDAccessor bdAccess = AccessorManager.getAccessor("00010000000000000031");			
		// "0001" is treated as the top of the tree, so it returns every document instead of only
		// the direct children.
		if ("0001".equals(pkcorp))
			voChild = bdAccess.getAllDocs();
		else 
			voChild = bdAccess.getChildDocs(pkcorp);
		return voChild;
	}		
	
	public synchronized void freshAllCorps() throws Exception {		
		ICorpQry cq = (ICorpQry)NCLocator.getInstance().lookup(ICorpQry.class.getName());
		CorpVO[] corpvos = cq.getSelfAndAllChildCorp("0001");
		if (corpvos != null && corpvos.length > 0) {
			for (int i = 0; i < corpvos.length ; i ++) {
				getCacheMap().put(corpvos[i].getPrimaryKey(), corpvos[i]);
			}
		}
		// Put after the loop, so the synthesized group record replaces any loaded record with the
		// same key.
		getCacheMap().put("0001", getGroup());
	}
	
	/**
	 * Built locally rather than queried, with only the primary key, code and a localized name
	 * filled in.
	 */
	private CorpVO getGroup(){
		CorpVO voGroup = new CorpVO();
		voGroup.setPk_corp("0001");
		voGroup.setUnitcode("0001");
		voGroup.setUnitname(NCLangRes.getInstance().getStrByID("101612","UPP101612-000034"));
		return voGroup;
	}
}
