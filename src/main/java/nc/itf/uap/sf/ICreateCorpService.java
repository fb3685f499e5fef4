/*
 * Declares corporation set-up services: generating and cancelling initial data, tracking progress
 * with a note, setting the enabled period and reading the enable rules.
 */
package nc.itf.uap.sf;

import nc.bs.framework.common.RuntimeEnv;
import nc.vo.pub.BusinessException;
import nc.vo.sm.createcorp.CorpAccountEnvVO;
import nc.vo.sm.createcorp.CreatecorpVO;

/**
 * 功能描述：创建企业服务接口。
 * 
 */
public interface ICreateCorpService {
	/**
	 * Interface fields are static final, so the server location is read once, when the interface
	 * is initialised.
	 */
	static String ncHome = RuntimeEnv.getInstance().getProperty("nc.server.location"); //$NON-NLS-1$
	/**
	 * Ends with a slash so file names can be appended directly.
	 */
	public final static String DIR_INIT = ncHome+"/ierp/bin/InitCorp/";
	/**
	 * Path of the rule file that readEnableRule reads.
	 */
	public final static String URL_RULE = DIR_INIT + "EnableRule.dat" ;
	
	
	// 取消企业初始化。
	public void cancelInit(String corpPk) throws BusinessException ;
	
	// 生成初始化数据。
	public void doInitData(String pk_corp,String pk_user, CreatecorpVO[] initDatas,boolean isTestModel) throws BusinessException ;

	// 取得当前进度和备注。
	public CorpAccountEnvVO getProgressAndNote(String corpPk) throws BusinessException ;

	// 设置当前进度和备注
    public void setProgressAndNote(String corpPk,int iProgress,String sNote) throws BusinessException ;

	// 设置启用期间。
    public void updateSettledPeriod(String corpPk,String settledYear,String settledPeriod,String userPK) throws BusinessException ;
    
    // 读取EnableRule.dat里的启用规则。
    public String[] readEnableRule() throws BusinessException ;
    
}
