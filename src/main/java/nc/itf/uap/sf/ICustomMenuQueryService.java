/*
 * Declares read-only lookups for a user's custom menu: shortcuts, personal and default icons, all
 * icon keys, and button icons. findShortCut falls back to a default shortcut when the user has
 * none, and the two query-by-VO methods take a sample VO as the condition plus a Boolean flag
 * named returnNullIfEmpty.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.cmenu.CustomMenuButtonVO;
import nc.vo.sm.cmenu.CustomMenuIconVO;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;

/**
 * Read counterpart of ICustomMenuService, which holds the matching insert, update and delete
 * calls.
 */
public interface ICustomMenuQueryService {
    
    /**
     * 根据快捷方式编码查询用户指定的快捷方式
     * 如果用户没有该快捷项，则检索是否有默认项
     * 返回：nc.vo.sm.cmenu.CustomMenuShortcutVO
     */
    public CustomMenuShortcutVO findShortCut(String user,String code) throws BusinessException;
    /**
     * 获得默认的一组默认图标。
     * 返回：nc.vo.sm.cmenu.CustomMenuIconVO
     */
    public CustomMenuIconVO getDefaultIconVO() throws BusinessException;
    /**
     * 获得用户自己的快捷图标。
     * 返回：nc.vo.sm.cmenu.CustomMenuIconVO[]
     */
    public CustomMenuIconVO[] getIcons(String user) throws BusinessException;
    /**
     * 获得图标的详细信息
     * 返回：nc.vo.sm.cmenu.CustomMenuIconVO
     */
    public CustomMenuIconVO getIconVO(String strIconKey) throws BusinessException;
    /**
     * 获得系统所有可选图标的编码
     * 返回：String[]
     */
    public String[] queryAllIconKeys() throws BusinessException;
    /**
     * 根据传入的参数查询条件查询符合条件的按钮图标
     * 返回：nc.vo.sm.cmenu.CustomMenuButtonVO[]
     */
    public CustomMenuButtonVO[] queryButtonsByVO(CustomMenuButtonVO sourceVO,Boolean returnNullIfEmpty) throws BusinessException;
    
    /**
     * 根据传入的参数查询条件查询符合条件的快捷方式
     * 返回：nc.vo.sm.cmenu.CustomMenuShortcutVO[]
     */
    public CustomMenuShortcutVO[] queryShortcutsByVO(CustomMenuShortcutVO sourceVO,Boolean returnNullIfEmpty) throws BusinessException;
    

}
