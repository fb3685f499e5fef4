/*
 * A mutable holder for a module's id, code and name. The code defaults to "0001", the same string
 * as SM_USER, so a module whose code was never set compares equal to the user module code. The
 * constants give module codes as four-digit strings, and validate accepts any state.
 */
package nc.vo.sm;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class ModuleVO extends ValueObject {
    private String moduleId;// 模块Id

    private String moduleCode = "0001";// 模块编码

    private String moduleName;// 模块名字

    private boolean isEffective = true;// 是否生效

    public static final String SM_USER = "0001";// 用户模块

    public static final String SM_LOG = "0002";// 日志模块

    public static final String SM_CORP = "0003";// 公司模块

    public static final String FI_LEDGER = "0004";

    public static final String FI_ACCOUNT_RECEIVABLE = "0005";

    public ModuleVO() {
        super();
    }

    public String getEntityName() {
        return null;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleCode(String newModuleCode) {
        this.moduleCode = newModuleCode;
    }

    public void setModuleId(String newModuleId) {
        this.moduleId = newModuleId;
    }

    public void setModuleName(String newModuleName) {
        this.moduleName = newModuleName;
    }

    /**
     * validate 方法。
     */
    public void validate() throws ValidationException {
    }
}
