/*
 * Keeps a lazily built client-side registry of all function-registration VOs, indexed by primary
 * key and by function code. It reads first from a file-backed UI cache region, and otherwise from
 * the function-register query service, caching a non-null result. The shared static state is built
 * under the FuncRegister class lock, and the lookups by id and by code call deleteCache inside
 * that lock. A lookup miss clears everything once and retries. The login queries turn rows from
 * UserPowerUI into VOs with data source and display code applied.
 */
package nc.ui.sm.power;

import java.util.HashMap;
import java.util.StringTokenizer;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.cache.UiCacheManager;
import nc.ui.sm.user.UserPowerUI;
import nc.vo.cache.CacheKey;
import nc.vo.cache.exception.CacheException;
import nc.vo.cache.policy.CachePolicyFactory;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * 
 * 主要用于加载ds,以及得到功能注册节点
 * 
 * 
 */
public class FuncRegister {

	/**
	 * Clears the in-memory array and maps and overwrites the cache entry with null, so the next
	 * load falls back to the service. Returns false only when that put throws.
	 */
	public static boolean deleteCache() {
		allFuncRegisterVOs  = null;//刷新以前的全部
		hashFuncRegisterVOs = null;//刷新以前的全部
		hashCodeToFRVOs = null;//刷新以前的全部
		
		UiCacheManager.getInstance().flush(FuncRegister.regionName);
		
		boolean b = true;// 初始化缓存
		try {
			UiCacheManager.getInstance().putCacheObject(CacheKey.createKey(FuncRegister.m_key), null, FuncRegister.regionName);
		} catch (CacheException e) {
			e.printStackTrace();
			b = false;
		}
		// Cleared so that it is true only after a rebuild from the service.
		NEW_BUILD_CACHE = false;
		return b;
	}

	protected static HashMap<String,FuncRegisterVO> hashFuncRegisterVOs = null;
	/**
	 * With duplicate function codes, the later VO in array order wins.
	 */
	protected static HashMap<String,FuncRegisterVO> hashCodeToFRVOs = null;
	
	protected static FuncRegisterVO[] allFuncRegisterVOs = null;
	protected static boolean NEW_BUILD_CACHE = false;
	

	
	/** 功能注册表在系统文件中*/
	private static final String m_key = "#funcregister#";
	/** 系统缓存regionName */
	private static final String regionName = "FuncRegister";
	/**
	 * Set once a region initialisation succeeds; a failed attempt leaves it false so the next read
	 * or write tries again.
	 */
	private static boolean isInitCache = false;
	
	
	/**
	 * 查询出全部的FuncRegisterVO
	 * 
	 * @return
	 */

	private static FuncRegisterVO[] getAllFuncRegisterVOs() {
		synchronized (FuncRegister.class) {

			// The array and both maps are rebuilt together; a null array triggers a reload.
			if (allFuncRegisterVOs==null) {//获取所有的的

				Object obj = readCache();
				if (obj != null) {
					allFuncRegisterVOs = (FuncRegisterVO[])obj;
				} else {
					try {
						System.out.println("=====reinit funcnode cache========");
						allFuncRegisterVOs = SFServiceFacility.getFuncRegisterQueryService().queryAllFuncNode(null);
						// A null query result leaves the array null, so the next call queries
						// again; an empty array is kept and not retried.
						if (allFuncRegisterVOs != null && allFuncRegisterVOs.length > 0) {
							writeCache(allFuncRegisterVOs);
							NEW_BUILD_CACHE = true;
						}
					}
					catch (Exception e) {
						e.printStackTrace(System.out);
					}
				}
				//装入缓存
				hashFuncRegisterVOs = new HashMap<String,FuncRegisterVO>();
				hashCodeToFRVOs = new HashMap<String,FuncRegisterVO>();
				if(allFuncRegisterVOs!=null && allFuncRegisterVOs.length>0){
					for (int i = 0; i < allFuncRegisterVOs.length; i++) {
						hashFuncRegisterVOs.put(allFuncRegisterVOs[i].getPrimaryKey(), allFuncRegisterVOs[i]);
						hashCodeToFRVOs.put(allFuncRegisterVOs[i].getFunCode(), allFuncRegisterVOs[i]);
					}
				}
			}
		}

		return allFuncRegisterVOs;
	}
	
	/**
	 * 得到主键到数据库注册功能VO的缓存表
	 * 
	 * @return
	 */
	private static HashMap getHashFuncRegister() {
		synchronized (FuncRegister.class) {
			if (hashFuncRegisterVOs==null) {
				getAllFuncRegisterVOs();
			}
		}
		return hashFuncRegisterVOs;
	}
	/**
	 * 得到所有的功能注册表，以功能码为key：功能注册VO值。
	 * @return 以功能码为key：功能注册VO值
	 */
	private static HashMap<String,FuncRegisterVO> getHashCodeToFRVOs() {
		synchronized (FuncRegister.class) {
			if (hashCodeToFRVOs==null) {
				getAllFuncRegisterVOs();
			}
		}
		return hashCodeToFRVOs;
	}
	/**
	 * 查询帐套级以上登陆已指定节点
	 * 
	 * @return
	 */
	public static FuncRegisterVO[] queryAccountFunc() {
		String[] sData = null;
		try {
			// Query errors are swallowed, leaving sData null and the result null.
			sData = UserPowerUI.queryLoginFunc_Account();
		}
		catch (Exception e) {
		}
		return queryFuncNodes(sData);
	}

	
	/**
	 * 查询单位级以上登陆已指定节点
	 * 
	 * @param userid
	 * @return
	 */
	public static FuncRegisterVO[] queryFuncNode(String userid) {
		String[] sData = null;
		try {
			sData = UserPowerUI.queryLoginFunc_Group(userid);
		}
		catch (Exception e) {
		}
		return queryFuncNodes(sData);
	}

	/**
	 * One slot per id, null where a lookup fails; null input gives an empty array.
	 */
	public static FuncRegisterVO[] getFuncRegisterVOsByIDs(String[] cFunids) {
		int count = cFunids==null?0:cFunids.length;
		FuncRegisterVO[] vos = new FuncRegisterVO[count];
		for (int i = 0; i < count; i++) {
			vos[i] = getFuncRegisterVOByID(cFunids[i]);
		}
		return vos;
	}

	public static FuncRegisterVO getFuncRegisterVOByID(String cFunid) {
		FuncRegisterVO funcRegisterVO = null;
		
		synchronized (FuncRegister.class) {
			funcRegisterVO = (FuncRegisterVO) getHashFuncRegister().get(cFunid);
			// A miss is treated as a stale list. The cache is reset and the lookup retried once;
			// the retry runs even when the reset reports failure, since the fields were already
			// cleared.
			if (funcRegisterVO==null) {
				System.out.println("删除缓存文件...");
				if (deleteCache()) {
					System.out.println("重新建立缓存文件...");
					funcRegisterVO = (FuncRegisterVO) getHashFuncRegister().get(cFunid);
					System.out.println("重新建立缓存文件完成！");
				}
				else {
					System.out.println("无法删除缓存文件！！！");
					funcRegisterVO = (FuncRegisterVO) getHashFuncRegister().get(cFunid);
				}
			}
		}
		// Still missing after the retry: logged, and null is returned.
		if (funcRegisterVO==null) {
			System.out.println("功能注册表数据有误！！！id ="+cFunid);
		}
		return funcRegisterVO;
	}
	
	/**
	 * 获得功能注册节点
	 * @param funCode
	 */
	public static FuncRegisterVO getFuncRegisterVOByCode(String funCode) {
		FuncRegisterVO funcRegisterVO = null;
		
		synchronized (FuncRegister.class) {
			funcRegisterVO = getHashCodeToFRVOs().get(funCode);
			if (funcRegisterVO==null) {
				System.out.println("删除缓存文件...");
				if (deleteCache()) {
					System.out.println("重新建立缓存文件...");
					funcRegisterVO = getHashCodeToFRVOs().get(funCode);
					System.out.println("重新建立缓存文件完成！");
				}
				else {
					System.out.println("无法删除缓存文件！！！");
					funcRegisterVO = getHashCodeToFRVOs().get(funCode);
				}
			}
		}
		if (funcRegisterVO==null) {
			System.out.println("功能注册表数据有误！！！funCode="+funCode);
		}
		return funcRegisterVO;
	}

	

	/**
	 * 
	 * @param sData
	 *            每行格式：功能id,显示编码,数据源名
	 * @return
	 */
	private static FuncRegisterVO[] queryFuncNodes(String[] sData) {
		FuncRegisterVO[] funcRegisterVOs = null;
		if (sData != null) {
			funcRegisterVOs = new FuncRegisterVO[sData.length];
			String sDs_name = null;
			String sDispCode = null;
			for (int i = 0; i < sData.length; i++) {
				// A blank row leaves a null slot at its index.
				if(sData[i] == null || sData[i].trim().length() == 0){
					System.out.println("错误！参数数组某数据行为空！");
					continue;
				}
				// Empty fields are kept, so "id,,ds" gives an empty disp code and data source "ds".
				String[] str = sData[i].split(",", -1);
				sDs_name = null;
				if (str.length > 2)
					sDs_name = str[2];
				sDispCode = null;
				if (str.length > 1)
					sDispCode = str[1];
				if (str.length > 0) {
					String sFunId = (str[0]);
					// The VO comes from the shared map and is changed in place, so the data source
					// and display code set below are seen by every other holder of it.
					FuncRegisterVO funcRegisterVO = getFuncRegisterVOByID(sFunId);
					if (funcRegisterVO != null) {
						// An empty, blank or literal "null" data source becomes null.
						if ((sDs_name == null) || (sDs_name.trim().length() == 0) || (sDs_name.equalsIgnoreCase("null")))
							funcRegisterVO.setDsName(null);
						else
							funcRegisterVO.setDsName(sDs_name);
						
						// Unlike the data source this check does not trim, so a blank-but-spaced
						// code is kept. Row "id1,null" uses the VO's function code as the display
						// code.
						if((sDispCode == null) || (sDispCode.length() <= 0) || (sDispCode.equalsIgnoreCase("null")))
							funcRegisterVO.setDispCode(funcRegisterVO.getFunCode());
						else	
							funcRegisterVO.setDispCode(sDispCode);
						
						funcRegisterVOs[i] = funcRegisterVO;
					}
				}
			}
		}
		return funcRegisterVOs;
	}


	/**
	 * 查询单位级以上登陆已指定节点(按期间)
	 * 
	 * @param loginYear
	 * @param loginMonth
	 * @param userid
	 * @return
	 */
	public static FuncRegisterVO[] queryFuncNodeWithDate(String loginYear, String loginMonth, String userid) {
		String[] sData = null;
		try {
			sData = UserPowerUI.queryLoginFunc_Corp(loginYear, loginMonth, userid);
		}
		catch (Exception e) {
		}
		return queryFuncNodes(sData);
	}
	/**
	 * 读取系统cache文件缓存
	 * 
	 * @return
	 */
	private static Object readCache() {

		try {
			if (!isInitCache) {
				try {
					UiCacheManager.getInstance().initCacheRegion(regionName, CachePolicyFactory.createDynamicFileCachePolicy());
					isInitCache = true;
				}
				catch (CacheException e) {
					e.printStackTrace();
				}
			}
			return UiCacheManager.getInstance().getCacheObject(CacheKey.createKey(m_key), regionName);
		}
		catch (CacheException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 把obj写入到缓存
	 * @param obj
	 * @return
	 */
	private static boolean writeCache(Object obj) {
		try {
			if (!isInitCache) {
				try {
					UiCacheManager.getInstance().initCacheRegion(regionName, CachePolicyFactory.createDynamicFileCachePolicy());
					isInitCache = true;
				}
				catch (CacheException e) {
					e.printStackTrace();
				}
			}
			UiCacheManager.getInstance().putCacheObject(CacheKey.createKey(m_key), obj, regionName);

		}
		catch (CacheException e) {
			e.printStackTrace();
		}
		// Returns true whether or not the put succeeded.
		return true;
	}
}
