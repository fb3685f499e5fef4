package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.CP_DSN_LANG_VO;
import nc.vo.sm.config.ConfigParameter;
import nc.vo.sm.login.ConfigParser;

/**
 * 功能描述: 配置文件服务类。
 * 
 */
public interface IConfigFileService {
	/**
	 * Paths relative to the server home. Code that builds file locations from these relies on this
	 * exact layout.
	 */
	public final static String CONFIG_FILE = "ierp/bin/config.xml";

	/**
	 * This is the file read by getAccountConfigPara and written by saveAccountConfigPara.
	 */
	public final static String ACCOUNT_FILE = "ierp/bin/account.xml";
	/**
	 * Joined with "/" whatever the host OS, so Java file APIs must accept forward slashes, which
	 * they do on Windows too.
	 */
	public final static String INSTALL_FILE = "webapps" + "/" + "nc_web" + "/" + "install.prop";

	/**
	 * 功能描述: 获取配置文件.
	 * 
	 * @param 无
	 * 
	 * @return 配置文件ConfigParser实例
	 * 
	 * @throws BusinessException
	 */
	public ConfigParser getConfigParser() throws BusinessException;
	
	/**
	 * 功能描述: 获取NC版本.
	 * 
	 * @param 无
	 * 
	 * @return NC版本号
	 * 
	 * @throws BusinessException
	 */
	public String getVersion() throws BusinessException;
	
	/**
	 * 功能描述: 获取NC版本编号.
	 * 
	 * @param 无
	 * 
	 * @return NC版本编号
	 * 
	 * @throws BusinessException
	 */
	public String getVersionCode() throws BusinessException;
	
	/**
	 * 功能描述: 验证某个日期是否超过有效期限
	 * 
	 * @param  <code>UFDate</code>日期
	 * 
	 * @return 是否有效<code>boolean</code>
	 * 
	 * @throws BusinessException
	 */
	public boolean isValidDate(UFDate d) throws BusinessException;
	
	/**
	 * This method returns the localed languages of this site.
	 * 
	 * @return nc.vo.sm.config.CP_DSN_LANG_VO
	 * @exception BusinessException
	 *                异常说明。
	 */
	public CP_DSN_LANG_VO getCP_DSN_LANG() throws BusinessException;
	/**
	 * This method is used to get the config parameters about account.xml.
	 * 
	 * @return nc.vo.sm.config.ConfigParameter
	 * @exception BusinessException
	 *                异常说明。
	 */
	public ConfigParameter getAccountConfigPara() throws BusinessException;
	/**
	 * This method is used to save parameters to account.xml.
	 * 
	 * @param newPara
	 *            nc.vo.sm.config.ConfigParameter
	 * @exception BusinessException
	 *                异常说明。
	 */
	public void saveAccountConfigPara(ConfigParameter newPara)
			throws BusinessException;
	/**
	 * Method getAvailableAccountDsNames.
	 * 
	 * @return String[] 可用账套名字列表。
	 * @throws BusinessException
	 */
	public String[] getAvailableAccountDsNames() throws BusinessException;
	
	    /** 
     * 取得NC中有效的数据源。 
     * 主要是从account.xml中的IERPAccounts的<Account>标签中取数(不管标签闭合)。 
     * 同时取得所有数据源中闭合的也就是无账套的数据源。 
     * 注意这里只取NC服务端的数据源。 
     * 如果account.xml中出错或文件缺失则返回空数组。 
     * @return String[] 
     * @exception nc.vo.pub.BusinessException 
     */ 
    public String[] findDatasource() throws BusinessException; 

		/**
	 * 功能描述: 根据账套代码得到账套记录. 
	 * 输入参数: AccountCode - 账套代码
	 * 返回值 type : nc.vo.sm.config.Account
	 * type 其他: 账套记录
	 * 异常: nc.vo.pub.BusinessException
	 * @throws BusinessException 
	 */  
	public Account getAccountByCode( String AccountCode ) throws BusinessException;	
}
