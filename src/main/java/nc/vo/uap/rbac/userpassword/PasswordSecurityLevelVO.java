/*
 * Value object for one password security level, carrying the policy settings that
 * PasswordChangeChecker reads: minimum length, a complexity verifier class name, validity and
 * alert day counts with an optional start time, how many passwords to remember and a default
 * password. The state is held in plain getters and setters; code is the primary key field, while
 * the table, entity and parent key names are null and validate accepts any state.
 */
package nc.vo.uap.rbac.userpassword;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;

public class PasswordSecurityLevelVO extends SuperVO
{
    private String code;//代码
    private String name;//名称
    /**
     * checkDefaultPwd compares a password with this value on every configured level; null is
     * skipped.
     */
    private String defaultPassword;//默认密码
    /**
     * Null or zero means no minimum length rule.
     */
    private Integer minimumLength;//最小密码长度
    private Integer errorloginThreshold;//错误登陆阈值
    /**
     * Null or non-positive disables expiry in checkValidate; null or zero also disables
     * getValidateTip.
     */
    private Integer validateDays;//密码有效天数
    /**
     * Date text parsed by UFDate, used as the validity start when the user has no pwdparam; null
     * or empty means no expiry can be computed.
     */
    private String starttime; //密码有效期起算时间
    private Boolean invalidateLock;//密码过期后限制登陆
    /**
     * Null or zero disables the expiry tip; otherwise it is subtracted from validateDays to find
     * the day the tip starts.
     */
    private Integer alertDays;//警告剩余密码天数
    /**
     * Null or zero turns off password history; otherwise the maximum number of history rows kept
     * per user.
     */
    private Integer rememberCount;//记住历史密码个数
    /**
     * Fully qualified name of an IUserPassordVerifier class with a no-arg constructor; null means
     * no complexity rule.
     */
    private String complexity;//复杂性校验类
    
    public String getStarttime() {
        return starttime;
    }
    

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public Integer getAlertDays() {
        return alertDays;
    }


    public void setAlertDays(Integer alertDays) {
        this.alertDays = alertDays;
    }


    public String getCode() {
        return code;
    }


    public void setCode(String code) {
        this.code = code;
    }


    public String getComplexity() {
        return complexity;
    }


    public void setComplexity(String complexity) {
        this.complexity = complexity;
    }


    public String getDefaultPassword() {
        return defaultPassword;
    }


    public void setDefaultPassword(String defaultPassword) {
        this.defaultPassword = defaultPassword;
    }


    public Integer getErrorloginThreshold() {
        return errorloginThreshold;
    }


    public void setErrorloginThreshold(Integer errorloginThreshold) {
        this.errorloginThreshold = errorloginThreshold;
    }


    public Boolean getInvalidateLock() {
        return invalidateLock;
    }


    public void setInvalidateLock(Boolean invalidateLock) {
        this.invalidateLock = invalidateLock;
    }


    public Integer getMinimumLength() {
        return minimumLength;
    }


    public void setMinimumLength(Integer minimumLength) {
        this.minimumLength = minimumLength;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public Integer getRememberCount() {
        return rememberCount;
    }


    public void setRememberCount(Integer rememberCount) {
        this.rememberCount = rememberCount;
    }


    public Integer getValidateDays() {
        return validateDays;
    }


    public void setValidateDays(Integer validateDays) {
        this.validateDays = validateDays;
    }


    @Override
    public String getEntityName() {
        return null;
    }


    @Override
    public void validate() throws ValidationException {
    }


    @Override
    public String getPKFieldName() {
        return "code";
    }


    @Override
    public String getParentPKFieldName() {
        return null;
    }


    @Override
    public String getTableName() {
        return null;
    }
    
    @Override
    public String toString(){
        // Returns the name as it is, which may be null.
        return this.getName();
    }
}
