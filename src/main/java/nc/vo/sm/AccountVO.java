/*
 * A mutable holder for one account set's details: code, name, effect and expiry dates, lock flag,
 * group name, and database type and driver. Values pass through accessor pairs with no checks, and
 * validate accepts any state. The lock flag is stored as a UFBoolean but taken in and handed out
 * as a primitive boolean, so callers never see the wrapper.
 */
package nc.vo.sm;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;

public class AccountVO extends ValueObject {
    private String accountCode;//客户代码

    private String accountName;//帐套名字

    private UFDate effectDate;//生效期

    private UFDate expireDate;//到期日

    /**
     * Null until setLocked is called, so getIsLocked on a freshly built object throws a
     * NullPointerException.
     */
    private UFBoolean isLocked;//是否锁定

    private String groupName;//公司集团名称

    private String dbType;//数据库类型

    private String dbDriver;//数据库驱动

    public AccountVO() {
        super();
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * @return Returns the dbDriver.
     */
    public String getDbDriver() {
        return dbDriver;
    }

    /**
     * @return Returns the dbType.
     */
    public String getDbType() {
        return dbType;
    }

    public UFDate getEffectDate() {
        return effectDate;
    }

    /**
     * Unlike the other value objects shown, this returns a fixed display name instead of null.
     */
    public String getEntityName() {
        return "帐套";
    }

    public UFDate getExpireDate() {
        return expireDate;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean getIsLocked() {
        // Unboxes the stored UFBoolean, so setLocked must have run before this is called.
        return isLocked.booleanValue();
    }

    public void setAccountCode(String newAccountCode) {
        this.accountCode = newAccountCode;
    }

    public void setAccountName(String newAccountName) {
        this.accountName = newAccountName;
    }

    /**
     * @param newDbDriver The dbDriver to set.
     */
    public void setDbDriver(String newDbDriver) {
        this.dbDriver = newDbDriver;
    }

    /**
     * @param newDbType The dbType to set.
     */
    public void setDbType(String newDbType) {
        this.dbType = newDbType;
    }

    public void setEffectDate(UFDate newEffectDate) {
        this.effectDate = newEffectDate;
    }

    public void setExpireDate(UFDate newExpireDate) {
        this.expireDate = newExpireDate;
    }

    public void setGroupName(String newGroupName) {
        this.groupName = newGroupName;
    }

    public void setLocked(boolean isLocked) {
        // Wraps the primitive in a new UFBoolean each time, so setLocked(true) followed by
        // getIsLocked() gives true.
        this.isLocked = new UFBoolean(isLocked);
    }

    /**
     * validate 方法。
     */
    public void validate() throws ValidationException {
    }
}
