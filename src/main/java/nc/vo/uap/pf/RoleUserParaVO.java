package nc.vo.uap.pf;

public class RoleUserParaVO {
    
    /**
     * Values for treeType.
     */
    public static final int ALL_USER = 0;
    public static final int MIX_USER = 1;
    public static final int ROLE_USER = 2;
    
    private int treeType = ALL_USER;
    /**
     * Defaults to "0001" until setCorppk is called.
     */
    private String corppk = "0001";
    private OrganizeUnit[] roleuservos = null;
    private OrganizeUnit[] selectedRoleuservos = null;
    /**
     * By default cross-company selection is enabled and online users are not shown.
     */
    private boolean isEnableCrossCorp = true;
    private boolean isShowOnLineUser = false;//是否显示在线用户
    public RoleUserParaVO() {
        
    }
    
    public OrganizeUnit[] getRoleuservos() {
        return roleuservos;
    }
    public void setRoleuservos(OrganizeUnit[] roleuservos) {
        this.roleuservos = roleuservos;
    }

    /**
     * This getter and setSelectedRoleUservos use the same field despite their different names.
     * Arrays are stored and returned by reference.
     */
    public OrganizeUnit[] getSelectedUservos() {
        return selectedRoleuservos;
    }
    public void setSelectedRoleUservos(
            OrganizeUnit[] uservos) {
        this.selectedRoleuservos = uservos;
    }
    
    /**
     * @return Returns the corppk.
     */
    public String getCorppk() {
        return corppk;
    }
    /**
     * @param corppk The corppk to set.
     */
    public void setCorppk(String corppk) {
        this.corppk = corppk;
    }
    /**
     * @return Returns the treeType.
     */
    public int getTreeType() {
        return treeType;
    }
    /**
     * @param treeType The treeType to set.
     */
    public void setTreeType(int treeType) {
        this.treeType = treeType;
    }
    /**
     * @return Returns the isEnableCrossCorp.
     */
    public boolean isEnableCrossCorp() {
        return isEnableCrossCorp;
    }
    /**
     * @param isEnableCrossCorp The isEnableCrossCorp to set.
     */
    public void setEnableCrossCorp(boolean isEnableCrossCorp) {
        this.isEnableCrossCorp = isEnableCrossCorp;
    }
	/**
	 * @return Returns the isShowOnLineUser.
	 */
	public boolean isShowOnLineUser() {
		return isShowOnLineUser;
	}
	/**
	 * @param isShowOnLineUser The isShowOnLineUser to set.
	 */
	public void setShowOnLineUser(boolean isShowOnLineUser) {
		this.isShowOnLineUser = isShowOnLineUser;
	}
}
