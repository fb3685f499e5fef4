/*
 * Wraps users, roles and companies in one serializable node type carrying kind, key, company key,
 * code and name, so a permission tree can hold them side by side. Each typed constructor copies
 * those values from its source object and sets the kind: 1 for a user, 2 for a role, 4 for a
 * company. A node can also hold child nodes and a flag that starts false; the class changes them
 * only through their setters. Equality and hashing use the key together with the kind.
 */
package nc.vo.uap.pf;

import java.io.Serializable;

import nc.vo.bd.CorpVO;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.RoleVO;

/**
 * 组织单元对象
 * 通过此类可以将用户对象和角色对象转化为同一类型
 * 对权限树创建有一定的意义
 */
public class OrganizeUnit implements Serializable{
    public OrganizeUnit()
    {
    }

    /**
     * Sets only the kind; key, company key, code and name stay null.
     */
    public OrganizeUnit(int orgUnitType) 
    {
        this.orgUnitType = orgUnitType;
    }
    
    
    

    // 组织单元类型：1 用户
    public OrganizeUnit(UserVO userVO) 
    {
        setOrgUnitType(1);
        setPkCorp(userVO.getCorpId());
        setPk(userVO.getPrimaryKey());
        setCode(userVO.getUserCode());
        setName(userVO.getUserName());
    }

    // 组织单元类型：2 角色
    public OrganizeUnit(RoleVO roleVO) 
    {
        setOrgUnitType(2);
        setPkCorp(roleVO.getPk_corp());
        setPk(roleVO.getPrimaryKey());
        setCode(roleVO.getRole_code());
        setName(roleVO.getRole_name());
    }

	// 组织单元类型：4 公司
	public OrganizeUnit(CorpVO corpVO) 
    {
        setOrgUnitType(4);
        setPkCorp(corpVO.getPk_corp());
        setPk(corpVO.getPrimaryKey());
        // For a company both the company key and the node's own key come from the CorpVO, through
        // getPk_corp and getPrimaryKey.
        setName(corpVO.getUnitname());
        setCode(corpVO.getUnitcode());
    }
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrgUnitType() {
        return orgUnitType;
    }

    public void setOrgUnitType(int orgUnitType) {
        this.orgUnitType = orgUnitType;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getPkCorp() {
        return pkCorp;
    }

    public void setPkCorp(String pkCorp) {
        this.pkCorp = pkCorp;
    }

    public boolean isQueryed() {
        return queryed;
    }

    public void setQueryed(boolean queryed) {
        this.queryed = queryed;
    }

    public OrganizeUnit[] getSubUnits() {
        return subUnits;
    }

    public void setSubUnits(OrganizeUnit[] subUnits) {
        this.subUnits = subUnits;
    }
    private int orgUnitType;
    private String pk;
    private String pkCorp;
    private String name;
    private String code;
    private boolean queryed = false;
    private OrganizeUnit[] subUnits = null;
    public static OrganizeUnit[] fromUserVOs(UserVO[] users) 
    {
        // Null or empty input gives null, not an empty array, so callers must check for null.
        if (users == null || users.length == 0)
        {
            return null;
        }
        OrganizeUnit[] orgUnits = new OrganizeUnit[users.length];
        for (int i = 0; i < users.length; i++)
        {
            orgUnits[i] = new OrganizeUnit(users[i]);
        }
        return orgUnits;
    }
    
    public static OrganizeUnit[] fromRoleVOs(RoleVO[] roles) {
        if (roles == null || roles.length == 0)
        {
            return null;
        }
        OrganizeUnit[] orgUnits = new OrganizeUnit[roles.length];
        for (int i = 0; i < roles.length; i++)
        {
            orgUnits[i] = new OrganizeUnit(roles[i]);
        }
        return orgUnits;
    }

    /* （非 Javadoc）
     * @see java.lang.Object#toString()
     */
    public String toString() 
    {
        // Joins code and name with two spaces; an unset field prints as "null".
        return getCode() + "  " + getName();
    }

    /* （非 Javadoc）
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Casts the argument to OrganizeUnit and calls equals on this unit's key, so it expects an
        // OrganizeUnit and a non-null key here. A user and a role sharing one key are not equal
        // because their kinds differ.
        OrganizeUnit ou = (OrganizeUnit) obj;
        return getPk().equals(ou.getPk())
                && getOrgUnitType() == ou.getOrgUnitType();
    }

    /* （非 Javadoc）
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Uses the same two values as equals, so equal units hash alike; for a null key and kind 2
        // the result is 31*0+2 = 2.
        return 31 * (getPk() == null ? 0 : getPk().hashCode()) + getOrgUnitType();
    }

}
