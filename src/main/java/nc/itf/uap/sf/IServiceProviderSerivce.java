/*
 * Declares server-side bookkeeping: recording logged-in and locked users and failed logins,
 * linking users to products and modules, and reading server environments, server time and OIDs for
 * a table.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.sm.login.LoginFailureInfo;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.sm.user.UserPowerVO;

public interface IServiceProviderSerivce {
    
    public void addLockedUser(LoginSessBean sessBean) throws BusinessException;
    
    /**
     * Takes the whole session bean, while removeLoginUser takes only the user key and an
     * invalidEvent string.
     */
    public void addLoginUser(LoginSessBean sessBean) throws BusinessException;
    
    public void addLoginFailureInfo(LoginFailureInfo failureBean) throws BusinessException;
    
    public void addProductUser(String user,String product,String corpPk)throws BusinessException;
    
    public void addUserModule(UserPowerVO co) throws BusinessException;
    
    public ServerEnvironment[] getAllServerEnvs() throws BusinessException;
    
    public String getOID(String TableName) throws BusinessException;
    
    /**
     * One of three server environment lookups: with no argument, by corporation key, or by server
     * name.
     */
    public ServerEnvironment getServerEnv()throws BusinessException;
    
    public ServerEnvironment getServerEnvByCorp(String corpPk)throws BusinessException;
    
    public ServerEnvironment getServerEnv(String serverName)throws BusinessException;
    
    public UFDateTime getServerTime() throws BusinessException;
    
    public void removeLoginUser(String strUserPK, String invalidEvent)throws BusinessException;
    
    public void removeUserModule(String user,String product)throws BusinessException;
    
    /**
     * Adds a corporation key, giving the same three arguments that addProductUser takes.
     */
    public void removeUserModule(String user ,String product,String corpPk)throws BusinessException;
    
    public boolean checkUserOnline(String userPk, String dsName)throws BusinessException;
}
