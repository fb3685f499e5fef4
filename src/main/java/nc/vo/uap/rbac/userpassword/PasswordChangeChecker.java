/*
 * Static checks that compare a user's password against a PasswordSecurityLevelVO policy: minimum
 * length, a pluggable complexity verifier, expiry, default passwords and password history. Each
 * check reads only the policy fields it needs and treats a null policy or an unset field as
 * passing. changeHint runs the boolean checks on the user's decoded stored password and returns
 * the message of the first one that fails, while checkLen and checkCmplx throw instead of
 * returning. Password history lives in UserPasswordVO rows read and written through IUAPQueryBS
 * and IVOPersistence, which are looked up on each call; the rows store the encoded password, so
 * checkRepeatPWD compares by encoding the new password.
 */
package nc.vo.uap.rbac.userpassword;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.IUAPQueryBS;
import nc.itf.uap.IVOPersistence;
import nc.itf.uap.rbac.userpassword.IUserPassordVerifier;
import nc.itf.uap.rbac.userpassword.IUserPasswordLevel;
import nc.vo.framework.rsa.Encode;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.excp.RbacException;

/**
 * 检查密码变更是否符合密码安全策略
 */
public class PasswordChangeChecker
{
    
    /**
     * 检查合法性
     * 抛出错误信息
     * @throws BusinessException
     */
    public static void checkLen(PasswordSecurityLevelVO pwdLevel,String sPassword) throws BusinessException{
	    // A null policy means no length rule, so any password passes.
	    if(pwdLevel == null) return;
	    int iMinLen4Password = 0;
        if(pwdLevel.getMinimumLength() != null)
            iMinLen4Password = pwdLevel.getMinimumLength().intValue();
       
        // Length is counted in bytes of the platform default charset, unlike checkLenth, which
        // counts chars, so a multibyte character counts more than once here; a minimum of zero or
        // less disables the check.
        if(iMinLen4Password > 0 && sPassword.getBytes().length < iMinLen4Password)
        {
            // The minimum length is passed as the message argument so the localized text can show
            // it.
            throw new RbacException(NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000114", null, new String[]{ iMinLen4Password + ""}));//当前密码长度小于密码安全级别规定的最小密码长度
        }
    }
    
    /**
     * Throwing counterpart of checkCplx: a null policy or a null complexity class name passes, a
     * failed verify throws RbacException whose message carries the verifier's own title.
     */
    public static void checkCmplx(PasswordSecurityLevelVO pwdLevel,String sPassword) throws BusinessException{
        if(pwdLevel == null) return;
        if(pwdLevel.getComplexity() == null) return;
        IUserPassordVerifier verifier = null;
        try{
            // The complexity field holds a class name, and a fresh verifier is built by reflection
            // on every call through its no-arg constructor; a missing class, a failing constructor
            // or a class that is not an IUserPassordVerifier all land in the catch below and
            // become RbacException.
            verifier = (IUserPassordVerifier)Class.forName(pwdLevel.getComplexity()).newInstance();
        }catch(Exception e){
            Logger.error(e.getMessage(),e);
            throw new RbacException(NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000164"));   
        }
        if(verifier != null)
            if(!verifier.verify(sPassword))
                throw new RbacException(NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000165", null, new String[]{verifier.getTitle()}));//当前密码不满足复杂性要求
        
    }
    
    /**
     * 检查合法性
     * 返回布尔值
     */
    public static boolean checkLenth(PasswordSecurityLevelVO pwdLevel,String sPassword){
	    
        // Boolean twin of checkLen that counts chars with String.length; a null minimum becomes
        // zero, so every password passes, while for example a minimum of 8 and "abc123" (6 chars)
        // returns false.
        if(pwdLevel == null) return true;
        int len = 0 ;
        len = pwdLevel.getMinimumLength() ==null ? 0:pwdLevel.getMinimumLength().intValue();
        if(sPassword.length()<len) {
            return false;
        }
        return true;
    }
	
    /**
     * Returns the verifier's result as a boolean, but still throws RbacException when the class
     * cannot be loaded, so callers such as changeHint can get an exception instead of false.
     */
    public static boolean checkCplx(PasswordSecurityLevelVO pwdLevel,String sPassword) throws BusinessException{
        if(pwdLevel == null) return true;
        if(pwdLevel.getComplexity()==null ) return true;
        IUserPassordVerifier verifier = null;
        try{
            verifier = (IUserPassordVerifier)Class.forName(pwdLevel.getComplexity()).newInstance();
        }catch(Exception e){
            Logger.error(e.getMessage(),e);
            throw new RbacException(NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000164"));   
        }
        if(verifier != null)
        {
            if(verifier.verify(sPassword))
                return true;
            else
                return false;
        }
        else
            return true;
    }
    
    
    /**
     * 检查密码是否仍在有效期内
     * 已过期返回false
     * @param user
     * @param pwdLevel
     * @return
     */
    public static boolean checkValidate(UserVO user,PasswordSecurityLevelVO pwdLevel) {
        UFDate nowDate = new UFDate(new Date());
        if(pwdLevel == null) return true;
        int day = 0 ;
        // A null or non-positive number of valid days means passwords never expire.
        day = pwdLevel.getValidateDays() ==null ? 0:pwdLevel.getValidateDays().intValue();
        String param = null;
        if(day<=0) {//有效天数为零的时候无需判断
            return true;
        }
        // The validity period starts at the user's pwdparam and falls back to the policy
        // starttime; when both are null or empty no expiry can be computed and the password
        // passes.
        param = user.getPwdparam() ==null ?(pwdLevel.getStarttime()==null?null:pwdLevel.getStarttime()):user.getPwdparam(); 
	    if(param ==null || param.length()==0) {
	        return true;
	    }
	    String startTime = param;
	    // The start day counts as day one: with 30 valid days the limit is start plus 29, so the
	    // password passes through that day and fails from the next day on.
	    UFDate limitDay = new UFDate(startTime).getDateAfter(day-1);
	    if(nowDate.after(limitDay)) {
	        return false;
	    }
        return true;
    }
    
    /**
     * 判断用户密码是不是在默认密码列表
     * 解密后的密码和密码列表中的密码进行比对，如果有相同的密码，返回false。
     * 
     * @param user
     * @return
     */
    public static boolean checkDefaultPwd(UserVO user) {
        Encode encoder = new Encode();
        // The password is decoded before the level code is tested; a user without a level code
        // always passes.
        String password = encoder.decode(user.getUserPassword());
        if (user.getPwdlevelcode() == null) { return true; }
        return checkDefaultPwd(password);
    }
    
    /**
     * 对密码进行检查
     * 如果密码在默认密码列表中，返回false
     * 如果没在默认密码列表中，返回true
     * @param password
     * @return
     */
    public static boolean checkDefaultPwd(String password) {
        // Default passwords of every configured level are checked, not only the user's own level,
        // so a match with any of them returns false.
        IUserPasswordLevel iaQuery = (IUserPasswordLevel) NCLocator.getInstance().lookup(IUserPasswordLevel.class.getName());
        PasswordSecurityConfig pwdConf = null;
        try {
            pwdConf = iaQuery.getPasswordSecurityConfig();
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        } // 获得安全级别配置对象
        for (int i = 0; i < pwdConf.getPasswordlevel().length; i++) {
            String defaultpwd = pwdConf.getPasswordlevel()[i].getDefaultPassword();
            // Exact, case-sensitive comparison; levels without a default password are skipped.
            if (defaultpwd != null && defaultpwd.equals(password)) { return false; }
        }
        return true;
    }
    
    
    /**
     * 检查用户当前密码，密码不安全时返回错误信息，否则返回"ok"
     * @param user
     * @param pwdLevel
     * @return
     * @throws BusinessException
     */
    public static String changeHint(UserVO user,PasswordSecurityLevelVO pwdLevel) throws BusinessException{
	    Encode encoder = new Encode();
	    // The stored password is decoded so every rule works on the plain text.
	    String sPassword = encoder.decode(user.getUserPassword());
	    String errHint = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000170");//密码不符合密码安全级别要求
	    // Order matters: length and complexity first, then expiry, then default password, and the
	    // first failure wins, so an expired password that is also too short reports only the
	    // policy message.
	    if(!checkLenth(pwdLevel, sPassword)||!checkCplx(pwdLevel, sPassword)) {
	        return  errHint ;
	    }
	    if(!checkValidate(user, pwdLevel)) {
	        errHint = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000171");//密码已经过期
	        return  errHint;
	    }
	    if(!checkDefaultPwd(user)) {
	        errHint = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000172");//密码为默认密码
	        return errHint ;
	    }
	    // Returned when every check passes; it is a literal, not a localized string.
	    return "ok" ;
	}
    
    /**
     * 检查新密码是否与历史密码重复
     * @param user
     * @param password
     * @param pwdLevel
     * @return
     * @throws BusinessException
     */
    public static boolean checkRepeatPWD(UserVO user, String password, PasswordSecurityLevelVO pwdLevel) throws BusinessException
    {
        Encode encoder = new Encode();
        IUAPQueryBS iIUAPQueryBS = (IUAPQueryBS) NCLocator.getInstance().lookup(IUAPQueryBS.class.getName());
        // Users without a level code, and policies that remember no passwords, skip the history
        // check.
        if (user.getPwdlevelcode() == null) return true;
        Integer rememberCount = pwdLevel.getRememberCount();
        if (rememberCount == null || rememberCount.intValue() == 0) return true;
        String sCondition = "cuserid='" + user.getPrimaryKey() + "'";
        Collection collection = iIUAPQueryBS.retrieveByClause(UserPasswordVO.class, sCondition);
        int iLen = collection == null ? 0 : collection.size();
        if (iLen == 0) return true;//没有历史密码返回true
        
        Iterator iter = collection.iterator();
        while (iter.hasNext())
        {
            UserPasswordVO element = (UserPasswordVO) iter.next();
            // A match is found by encoding the new plain password and comparing the string with
            // each stored encoded value, so this relies on encoding the same input always giving
            // the same text; any match returns false.
            if (element.getUser_password().equals(encoder.encode(password))) { return false; }
        }
        return true;
    }
    
    
    /*
     * 把新密码记入历史密码，达到记住个数时删除最早的历史密码
     * 
     * @param user
     * @param password
     * @param pwdLevel
     * @throws BusinessException
     */
    public static void updateUPVO(UserVO user, String password, PasswordSecurityLevelVO pwdLevel) throws BusinessException
    {
        Encode encoder = new Encode();
        IVOPersistence iVOPersistence = (IVOPersistence) NCLocator.getInstance().lookup(IVOPersistence.class.getName());
        IUAPQueryBS iIUAPQueryBS = (IUAPQueryBS) NCLocator.getInstance().lookup(IUAPQueryBS.class.getName());
        UserPasswordVO upvo = new UserPasswordVO();
        Integer rememberCount = pwdLevel.getRememberCount();
        // History is written only when the policy remembers a positive number of passwords.
        if (rememberCount == null || rememberCount.intValue() == 0) return;
        if (pwdLevel == null) return;
        String sCondition = "cuserid='" + user.getPrimaryKey() + "'";
        Collection collection = iIUAPQueryBS.retrieveByClause(UserPasswordVO.class, sCondition);
        //达到最大密码数
        int iLen = collection == null ? 0 : collection.size();
        // When the stored rows reach the limit, exactly one row, the oldest, is deleted before the
        // insert: with rememberCount 3 and 3 rows the oldest goes and 3 remain after the insert;
        // if more rows than the limit exist, still only one is removed.
        if (iLen >= rememberCount.intValue())
        {
            Iterator iter = collection.iterator();
            UserPasswordVO element = (UserPasswordVO) iter.next();
            UFDateTime dateFirst = element.getTs();
            String pkFirst = element.getPrimaryKey();
            while (iter.hasNext())
            {
                element = (UserPasswordVO) iter.next();
                // Strict before keeps the first row seen among rows with equal ts; every stored
                // row needs a non-null ts here.
                if (element.getTs().before(dateFirst)) {
                    dateFirst = element.getTs();
                    pkFirst = element.getPrimaryKey();
                }
            }
            //删掉最早的密码
            iVOPersistence.deleteByPK(UserPasswordVO.class, pkFirst);
        }
        // Only the user id and the encoded password are set here; the key and ts are not filled in
        // by this method.
        upvo.setCuserid(user.getPrimaryKey());
        upvo.setUser_password(encoder.encode(password));
        iVOPersistence.insertVO(upvo);
    }
    
    /**
     * 检测密码剩余有效天数，给出警告
     * 
     * @param user
     * @param pwdLevel
     * @return
     * @throws BusinessException
     */
    public static String getValidateTip(UserVO user, PasswordSecurityLevelVO pwdLevel) throws BusinessException
    {
        if (pwdLevel == null) return null;
        Integer alertDays = pwdLevel.getAlertDays();
        // Policies without alert days or valid days, and a null user, give no tip (null).
        if (alertDays == null || alertDays.intValue() == 0) return null;
        Integer validateDays = pwdLevel.getValidateDays();
        if (validateDays == null || validateDays.intValue() == 0) return null;
        if (user == null)  return null;
        String sTip = null;
        // Same start-date fallback as checkValidate: user pwdparam first, then policy starttime.
        String strts = user.getPwdparam()==null?(pwdLevel.getStarttime()==null?null:pwdLevel.getStarttime()):user.getPwdparam();
        if(strts ==null || strts.length()==0) return sTip;
        UFDate ts = new UFDate(strts);
        // The warning window opens validateDays minus alertDays days after the start, for example
        // start plus 25 for 30 valid days and 5 alert days.
        UFDate tipDate = ts.getDateAfter(validateDays.intValue() - alertDays.intValue());
        UFDate currDate = new UFDate(new Date());
        int passdays = UFDate.getDaysBetween(tipDate, currDate);
        // A tip appears only while passdays is from 0 up to alertDays minus 1, and it shows
        // alertDays minus passdays as the remaining days, for example 5 alert days and passdays 2
        // give 3; outside that window the result is null.
        if (passdays >= 0 && passdays < alertDays.intValue())
            sTip = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000166", null, new String[]{ Integer.toString(alertDays.intValue() - passdays)});
        return sTip;
    }
}
