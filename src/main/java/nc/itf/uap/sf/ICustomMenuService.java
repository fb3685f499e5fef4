/*
 * Declares the writes for custom menus: insert, update and delete for shortcuts and button icons,
 * and insert plus per-user delete for icons. Inserts return a String, while updates and deletes
 * return nothing.
 */
package nc.itf.uap.sf;

import nc.bs.pub.IInitData;
import nc.vo.pub.BusinessException;
import nc.vo.sm.cmenu.CustomMenuButtonVO;
import nc.vo.sm.cmenu.CustomMenuIconVO;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;

/**
 * Extending IInitData means every implementation must also provide that interface's methods.
 */
public interface ICustomMenuService extends IInitData{
    /**
     * 删除自定义快捷方式
     */
    public void deleteShortcut(CustomMenuShortcutVO shortcutVO) throws BusinessException;
    /**
     * 删除按钮图标
     */
    public void deleteButton(CustomMenuButtonVO vo) throws BusinessException;
    /**
     * 删除用户自己配置的图标
     */
    public void deleteIcons(String user) throws BusinessException;
    
    /**
     * 插入自定义快捷方式
     * 返回：String
     */
    public String insertShortcut(CustomMenuShortcutVO shortcutVO) throws BusinessException;
    
    /**
     * 插入按钮图标
     * 返回：String
     */
    public String insertButton(CustomMenuButtonVO buttonVO) throws BusinessException;
    /**
     * 添加用户自己配置的图标
     * 返回：String
     */
    public String insertIcon(CustomMenuIconVO icon) throws BusinessException;
    /**
     * 更新快捷方式
     */
    public void updateShortcut(CustomMenuShortcutVO vo) throws BusinessException;
    /**
     * 更新菜单按钮
     */
    public void updateButton(CustomMenuButtonVO vo) throws BusinessException;
    

}
