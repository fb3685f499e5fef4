/*
 * Builds a horizontal bar of menu buttons from a tree of ButtonObject nodes, filtered by the
 * current user's button permissions, and turns clicks and hotkeys into ButtonEvent notifications
 * for registered IButtonListener instances. setButtons is the entry point: it may first register
 * unknown button codes with the function registry, then filters the tree, creates one MenuButton
 * per top-level node with nested popup menus for children, and binds hotkeys on the enclosing
 * window component. Two Hashtables map each node's internal tag to its Swing component and back,
 * and the event handlers use them to find the node behind a component. Keyboard focus is
 * simulated: m_currenFoucsBtn and m_bFocus track the highlighted button, and synthetic MouseEvents
 * marked with click count 50 drive the same hover code the mouse uses.
 */
package nc.ui.pub;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.pub.ccp.ClientCtrlParas;
import nc.ui.pub.style.Style;
import nc.ui.sm.funcreg.FunRegisterConst;
import nc.ui.sm.user.UserPowerUI;
import nc.vo.logging.Debug;
import nc.vo.pub.hotkey.HotkeyRegisterVO;
import nc.vo.pub.hotkey.NCKey;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.uap.rbac.power.PowerResultVO;

public class ButtonBar extends UIPanel implements MouseListener, ActionListener, FocusListener {
    /** 按钮条 热键功能定义 **/
    private final int BUTTONBAR_FOCUS = 0;// 获/失点焦点

    private final int BUTTONBAR_FOCUS_ENTER = 1; // 按钮条选中一个有popupbar的菜单项或者有过滤条件时候的情况

    private final int BUTTONBAR_MOVE_RIGHT = 2;// 右移焦点

    private final int BUTTONBAR_MOVE_LEFT = 3;// 左移焦点

    private final int BUTTONBAR_SHOW_POPMENU = 4;// 显示popupmenu 事件

    /**
     * Dispatches a bar-level keyboard action by id: toggle bar focus, activate the focused button,
     * move the highlight left or right, or open the focused button's popup. Unknown ids do
     * nothing.
     */
    private class ButnBarAction extends AbstractAction {
        private int actionId = -1;

        public ButnBarAction(int id) {
            actionId = id;
        }

        public void actionPerformed(ActionEvent e) {
            switch (actionId) {
                case BUTTONBAR_FOCUS:
                    receivFocus();
                    break;
                case BUTTONBAR_FOCUS_ENTER:
                    focusEnter();
                    break;
                case BUTTONBAR_MOVE_RIGHT:
                    moveFocusRight();
                    break;
                case BUTTONBAR_MOVE_LEFT:
                    moveFocusLeft();
                    break;
                case BUTTONBAR_SHOW_POPMENU:
                    actionDownkey();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Action bound to a node's keystrokes by regiKeyMap and regDefaultKeyMap. A leaf fires its
     * event directly, bypassing the mouse path; a node with children opens the popup of the
     * component mapped to it.
     */
    private class ButnObjAction extends AbstractAction {

        private ButtonObject bo = null;

        /**
         *
         * 功能：该功能菜单项是否能够执行 参数：bo-该功能结点 返回：boolean－跟该功能相关的所有父功能项，还有过滤功能
         */
        private boolean canExe(ButtonObject bo) {
            // Walks from the node up through getParent and stops at the root or at the first node
            // that fails. A node passes only if it is still found by code in the filtered array
            // and is enabled, visible and powered. Example: a child whose parent is disabled
            // passes the first iteration and fails the second, so the result is false.
            ButtonObject parentBO = bo;
            boolean b = true;
            do {
                b = isExist(parentBO, m_aryObjs); // 该功能是否存在
                if (b) { // 该功能不为空
                    b = parentBO.isEnabled() && parentBO.isVisible() && parentBO.isPower(); // 所有都没有问题
                }
                parentBO = parentBO.getParent(); // 获取父功能
            } while (parentBO != null && b); // 直到跟结点或者某个父节点不合法
            return b;
        }

        public ButnObjAction(ButtonObject bo) {
            this.bo = bo;
        }

        public void actionPerformed(ActionEvent e) {
            // With no filtered buttons there is nothing to search, so the keystroke is ignored.
            if (m_aryObjs == null || m_aryObjs.length == 0) {
                return;
            }
            if (this.canExe(bo)) {
                if (bo.getChildren().size() == 0) {
                    firePostEvent(new ButtonEvent(bo));
                } else {
                    hidePopupMenu();
                    // Any open popup is hidden first, so only one popup is on screen at a time.
                    showPopupMenu(m_hashButtonToLabelReflect.get(bo.getInternalTag()));
                }
            }
        }

        /**
         * Depth-first search of the tree by code, descending into a node's children only when that
         * node's own code does not match. Two distinct nodes with equal codes count as the same
         * node.
         */
        private boolean isExist(ButtonObject bo, ButtonObject[] aryBO) {
            boolean isFind = false;
            int count = aryBO == null ? 0 : aryBO.length;
            for (int i = 0; i < count; i++) {
                isFind = bo.getCode().equals(aryBO[i].getCode()); // 按编码比较
                if (!isFind && aryBO[i].getChildren().size() > 0) // 如果没找到，到下一层找
                    isFind = isExist(bo, aryBO[i].getChildButtonGroup());
                if (isFind) // 如果找到，停止查找
                    break;
            }
            return isFind;
        }
    }

    // 统合按钮执行
    ArrayList alUnion = null; // 所有统合按钮执行

    /**
     * Set when a leaf's event is queued and cleared after it has run on the event thread. Further
     * activations arriving before that run are dropped, so one click cannot fire twice.
     */
    private boolean isDoing = false; // 控制菜单执行

    protected void setAllUnionfunc(ArrayList allUnion) {
        this.alUnion = allUnion;
    }

    // 重载AWT提供的actionPerformed方法
    public void actionPerformed(ActionEvent e) {
        // The click time is kept so the single-button event carries the moment of the click rather
        // than the moment it is delivered.
        final long t1 = e.getWhen();
        final Object o = e.getSource();
        // Sources that are not IMenuButtonTag components are ignored.
        if (o instanceof IMenuButtonTag) {
            IMenuButtonTag tag = (IMenuButtonTag) o;
            // A source with a popup only opens it here. Without one, the lowered bevel set in
            // mousePressed is replaced by the flat 1-pixel border and the bar background.
            if (tag.getPopupMenu() != null)
                showPopupMenu(o);
            else {
                AbstractButton ab = (AbstractButton) o;
                ab.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                ab.setBackground(getBackground());
            }
            // The component's tag is looked up in the map filled by addButton and
            // generateNewPopupMenu. A miss means the component has no node, and only a stack trace
            // is printed.
            final ButtonObject bo = (ButtonObject) m_hashLabelToButtonReflect.get(tag.getInternalTag());
            // 如果有处理事件，只触发一次，包括相应父按钮不能执行也不能触发
            if (bo != null) {
                // Disabled or hidden nodes fire nothing, even when their component still receives
                // events.
                if (!bo.isEnabled() || !bo.isVisible()) {
                    return;
                }
                if (o instanceof MenuCheckboxItem) {
                    bo.setSelected(((MenuCheckboxItem) o).isSelected());
                    // In exclusive mode, checking one item clears every other sibling. This mirrors
                    // the ButtonGroup built in generateNewPopupMenu.
                    if (bo.getParent() != null && bo.getParent().isExclusiveMode()) {
                        for (int i = 0; i < bo.getParent().getChildCount(); i++)
                            if (bo.getParent().getChildButtonGroup()[i] != bo)
                                bo.getParent().getChildButtonGroup()[i].setSelected(false);
                    }
                }
                // Only leaves fire. A node with children has already had its popup opened above.
                if (bo.getChildCount() <= 0) {
                    if (isDoing)
                        return;
                    isDoing = true;
                    // The event is posted later on the event dispatch thread, so the current click
                    // handling finishes before listeners run.
                    Runnable run = new Runnable() {
                        public void run() {
                            try {
                                // A union button fires one event per entry of getUnionFuncBtns, in
                                // list order. Those events are stamped when they are made, while
                                // the single-button case passes the click time t1.
                                if (bo.isUnionFunc()) {
                                    // 统合按钮执行
                                    ArrayList alUnionfunc = bo.getUnionFuncBtns();
                                    for (Iterator it = alUnionfunc.iterator(); it.hasNext();) {
                                        firePostEvent(new ButtonEvent((ButtonObject) it.next()));
                                    }
                                } else
                                    firePostEvent(new ButtonEvent(bo, t1));
                            } catch (Exception ee) {
                                // A listener exception is logged, and the finally block still
                                // resets isDoing so one failure does not block later clicks.
                                Logger.error("Error", ee);
                            } finally {
                                isDoing = false;
                            }
                        }
                    };
                    SwingUtilities.invokeLater(run);
                }
            } else
                new Exception(
                        NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000000")
                                + tag.getInternalTag()).printStackTrace(System.err);// 生成按钮有问题
        }
    }

    /**
     * Binds the node's own hotkey and modifiers in the WHEN_IN_FOCUSED_WINDOW input map, keyed by
     * the node's code. A later node with the same code replaces the earlier action.
     */
    private void regiKeyMap(ButtonObject bo, JComponent com) {
        String ch = bo.getHotKey();
        int modi = bo.getModifiers();
        KeyStroke ks = HotkeyRegisterVO.getKeyStroke(ch, modi);
        com.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, bo.getCode());
        com.getActionMap().put(bo.getCode(), new ButnObjAction(bo));
    }

    /**
     * Adds the standard keystrokes NCKey links to this code, then recurses through every
     * descendant. Nodes with no such keystrokes get no action entry here.
     */
    private void regDefaultKeyMap(ButtonObject bo, JComponent com) {
        String code = bo.getCode();
        KeyStroke[] kss = NCKey.getKeyStrokeByName(code);
        int count = kss == null ? 0 : kss.length;
        if (count > 0) {
            InputMap im = com.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
            ActionMap am = com.getActionMap();
            for (int i = 0; i < count; i++) {
                im.put(kss[i], code);
            }
            am.put(code, new ButnObjAction(bo));
        }

        if (bo.getChildCount() > 0) {
            ButtonObject[] bos = bo.getChildButtonGroup();
            for (int i = 0; i < bos.length; i++) {
                regDefaultKeyMap(bos[i], com);
            }
        }
    }

    /**
     * Each top-level node gets its own hotkey and its default keystrokes, and its direct children
     * get their own hotkeys. Deeper descendants get only default keystrokes, through the recursion
     * in regDefaultKeyMap.
     */
    public void regAllKeyMap(JComponent com) {
        int count = m_aryObjs == null ? 0 : m_aryObjs.length;
        for (int i = 0; i < count; i++) {
            ButtonObject bo = m_aryObjs[i];
            regiKeyMap(bo, com);
            regDefaultKeyMap(bo, com);
            if (bo.getChildCount() > 0) {
                ButtonObject[] bos = bo.getChildButtonGroup();
                for (int j = 0; j < bos.length; j++) {
                    regiKeyMap(bos[j], com);
                }
            }
        }
    }

    /**
     * A leaf gets a plain MenuButton; a node with children gets a popup-capable MenuButton whose
     * menu is built recursively.
     */
    private void addButton(ButtonObject bo) {
        MenuButton button = null;
        if (bo.getChildren().size() == 0)
            button = new MenuButton(bo.getName());
        else {
            button = new MenuButton(bo.getName(), true);
            button.setPopupMenu(generateNewPopupMenu(bo));
        }

        button.setBackground(getBackground());
        button.setForeground(getForeground());
        button.setBorder(new EmptyBorder(1, 1, 1, 1));
        button.setFont(new Font(Style.getFontname(), Font.PLAIN, 12));
        button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Both maps must be filled before updateButton, because it finds the component by the
        // node's tag.
        m_hashButtonToLabelReflect.put(bo.getInternalTag(), button);
        m_hashLabelToButtonReflect.put(button.getInternalTag(), bo);
        add(button, button.getName()); // 加入背景面板
        updateButton(bo);
        button.addMouseListener(this);
        button.addActionListener(this);
        button.addFocusListener(this);
        // The bar's total width is the sum of each button's preferred width, or its current width
        // when no preferred width is known yet.
        int btnwidth = (button.getPreferredSize()).width;
        if (btnwidth == 0)
            btnwidth = (button.getSize()).width;
        m_BtnBarWidth += btnwidth;
    }

    /**
     * 功能：addButtonListener 参数：[IButtonListener btnListener] IButtonListener 类型 返回：null
     * 例外：无
     */
    protected void addButtonListener(IButtonListener btnListener) {
        listenerList.add(IButtonListener.class, btnListener);
    }

    /**
     * 功能：不做任何处理，只传递消息 参数： io 是ButtonEvent 被传递的buttonEvent 返回：无 例外：无
     */
    protected void firePostEvent(ButtonEvent e) {
        // The listener list stores class and listener in pairs, so the loop steps by two and tests
        // the class slot. A null event is replaced by ButtonEvent(null), so listeners always get
        // an event object.
        Object[] listeners = listenerList.getListenerList();
        if (e == null)
            e = new ButtonEvent(null);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IButtonListener.class) {
                ((IButtonListener) listeners[i + 1]).buttonClicked(e);
            }
        }
    }

    /**
     * Builds a popup for a node's children, recursing for children that have their own children.
     * It registers each item in both maps and adds the listeners, so nested items are handled like
     * bar buttons.
     */
    private UIPopupMenu generateNewPopupMenu(ButtonObject bo) {
        UIPopupMenu menu = new UIPopupMenu();
        menu.setBackground(getBackground());
        menu.setForeground(getForeground());
        menu.setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(
                13423579), menu.getBackground(), new Color(6316128), menu.getBackground()));

        // Only exclusive groups get a ButtonGroup, and only checkbox items are added to it.
        ButtonGroup btnGroup = null;
        if (bo.isExclusiveMode()) {
            btnGroup = new ButtonGroup();
        }
        ButtonObject[] bos = bo.getChildButtonGroup();
        for (int i = 0; i < bos.length; i++) {
            if (bos[i].isSeperator()) {
                menu.addSeparator();
            } else {
                JMenuItem mi = null;
                String button_name = null;
                button_name = bos[i].getName();
                // The display hotkey is appended to the item text, so a menu item shows its
                // shortcut.
                if (bos[i].getDisplayHotkey() != null) {
                    button_name += bos[i].getDisplayHotkey();
                }
                if (bo.isCheckboxGroup()) {
                    mi = new MenuCheckboxItem(button_name);
                    if (bo.isExclusiveMode()) {
                        btnGroup.add(mi);
                        // Setting the parent here is what lets actionPerformed reach the siblings
                        // of a checked item in exclusive mode.
                        bos[i].setParent(bo);
                        ((MenuCheckboxItem) mi).setSelected(bos[i].isSelected());
                    }
                } else {
                    if (bos[i].getChildren().size() == 0)
                        mi = new MenuItemButton(button_name);
                    else
                        mi = new MenuItemButton(button_name);
                }
                // Items copy the node's enabled and visible state when the menu is built. Later
                // changes reach them through updateButton.
                mi.setEnabled(bos[i].isEnabled()); // 此枝代码用来控制button的可用性
                mi.setVisible(bos[i].isVisible());
                menu.add(mi, mi.getName());
                mi.setBackground(getBackground());
                mi.setForeground(getForeground());
                mi.setBorder(new EmptyBorder(0, 0, 0, 0));
                mi.setFont(new Font(Style.getFontname(), Font.PLAIN, 12));
                mi.setCursor(new Cursor(Cursor.HAND_CURSOR));
                m_hashButtonToLabelReflect.put(bos[i].getInternalTag(), mi);
                m_hashLabelToButtonReflect.put(((IMenuButtonTag) mi).getInternalTag(), bos[i]);
                mi.addMouseListener(this);
                mi.addActionListener(this);
                if (bos[i].getChildren().size() > 0)
                    mi.add(generateNewPopupMenu(bos[i]));
            }
        }
        return menu;
    }

    /**
     * 功能：mouseClicked 被触发时不作任何处理 参数： me 是MouseEvent 被传递的 MouseEvent 返回：无 例外：无
     */
    public void mouseClicked(MouseEvent me) {
    }

    /**
     * Events with modifiers, such as entering while a mouse button is held, are ignored. Synthetic
     * events have modifiers 0, so they pass this check.
     */
    public void mouseEntered(MouseEvent me) {
        if (me.getModifiers() != 0) {
            return;
        }
        Object obj = me.getSource();

        // Enabled MenuButtons get the raised bevel highlight on hover or on simulated keyboard
        // focus.
        if (obj instanceof MenuButton) {
            if (((MenuButton) obj).isEnabled()) {
                ((MenuButton) obj).setBackground(new Color(13228781));
                ((MenuButton) obj).setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.RAISED,
                        new Color(16777215), new Color(13228781), new Color(3490899), new Color(13228781)));

            }
        }
        // 不根据按钮具体，只去处理菜单按钮
        if (obj instanceof AbstractButton) {
            // Hovering an enabled button makes it the focused button, so arrow keys continue from
            // where the mouse is.
            if (((AbstractButton) obj).isEnabled()) {
                m_currenFoucsBtn = (IMenuButtonTag) obj;
                setFocus(true);
            }
            if (obj instanceof MenuButton) {
                // Only real mouse moves open a dropdown or close an open menu. Keyboard moves send
                // click count 50 and only highlight, so moving with arrows does not open every
                // popup on the way.
                if (!isMyMouseEvent(me) && ((MenuButton) obj).isEnabled()) { // 不是热键模拟的MouseEvent并且按钮可用
                    if (((MenuButton) obj).getPopupMenu() != null) { // 如果是下拉菜单
                        hidePopupMenu();
                        showPopupMenu(obj);
                    } else { // 不是下菜单
                        if (m_currDisplayedMenu != null && m_currDisplayedMenu.isVisible()) {
                            m_currDisplayedMenu.setVisible(false);
                            m_currDisplayedMenu = null;
                        }
                    }
                }
            }
            // The whole bar's UI is refreshed so the new border and background show at once.
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

    /**
     * Leaving an enabled MenuButton restores the flat look and clears the bar's focus state.
     * focusEnter and the move methods call this with synthetic events to unhighlight the old
     * button.
     */
    public void mouseExited(MouseEvent me) {
        Object obj = me.getSource();
        if (obj instanceof MenuButton) {
            if (((MenuButton) obj).isEnabled()) {
                ButtonObject bo = (ButtonObject) m_hashLabelToButtonReflect
                        .get(((MenuButton) obj).getInternalTag());
                ((MenuButton) obj).setBackground(getBackground());
                ((MenuButton) obj).setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                m_currenFoucsBtn = null;
                setFocus(false);
            }
        }
    }

    /**
     * The lowered bevel shows the pressed state; actionPerformed resets it for buttons without a
     * popup.
     */
    public void mousePressed(MouseEvent me) {
        Object obj = me.getSource();

        if (obj instanceof MenuButton) {
            if (((MenuButton) obj).isEnabled()) {
                ((MenuButton) obj).setBackground(new Color(13228781));
                ((MenuButton) obj).setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                        new Color(16777215), new Color(13228781), new Color(3490899), new Color(13228781)));
            }
        }
    }

    public void mouseReleased(MouseEvent me) {
    }

    /**
     * Clears the components, both tag maps and the width total. m_aryObjs and the hotkey bindings
     * on the window component are not touched here.
     */
    protected void removeAllButtons() {
        removeAll();
        m_hashButtonToLabelReflect.clear();
        m_hashLabelToButtonReflect.clear();
        m_BtnBarWidth = 0;
    }

    protected void removeButton(ButtonObject button) {
    }

    /**
     * 功能：removeButtonListener 参数：[IButtonListener btnListener] IButtonListener 类型 返回：null
     * 例外：无
     */
    public void removeButtonListener(IButtonListener l) {
        listenerList.remove(IButtonListener.class, l);
    }

    /**
     * Replaces the bar's content in order: clear old buttons, optionally register unknown codes,
     * filter by permission, add buttons, bind keys, size the bar and let the frame relayout.
     */
    protected void setButtons(ButtonObject[] aryBtnObj) {
        removeAllButtons();
        // 在数据库中插入未定义的按钮数据
        if (ClientCtrlParas.getInstance().isAutoRegisterMenubutton() && aryBtnObj != null && getModuleCode() != null) {
            // 没有注册到数据库的按钮数据
            HashMap hm = new HashMap();
            ArrayList al = new ArrayList();
            String parentId = null;
            String subsystemId = null;
            try {
                // 查询已经注册的按钮
                FuncRegisterVO[] vos = SFServiceFacility.getFuncRegisterQueryService().queryFuncWhere(
                        " fun_code like '" + getModuleCode().replace("'", "''") + "%'");
                int iButtonCount = 0; // 按钮的数量
                if (vos != null && vos.length > 0) {
                    // The next number is read from the code suffix of the last row returned.
                    // Example: module code 101010 and last code 10101005 give suffix 05, so new
                    // buttons get 06, 07 and so on. The "0" prefix makes an empty suffix parse as
                    // 0, and with a single row the count stays 0.
                    if (vos.length > 1)
                        iButtonCount = Integer.parseInt("0"
                                + vos[vos.length - 1].getFunCode().substring(getModuleCode().length(),
                                        vos[vos.length - 1].getFunCode().length()));
                    // The first row's key and subsystem become parent and subsystem of every
                    // inserted row.
                    parentId = vos[0].getPrimaryKey();
                    subsystemId = vos[0].getSubsystemId();
                    for (int i = 0; i < vos.length; i++) {
                        // Only button rows count as already registered buttons. They are keyed by
                        // trimmed class name, which is compared against button codes.
                        if ((vos[i].getFunProperty().intValue() == FunRegisterConst.POWERFUL_BUTTON || vos[i].getFunProperty().intValue() == FunRegisterConst.POWERLESS_BUTTON)
                                && vos[i].getClassName() != null) {
                            hm.put(vos[i].getClassName().trim(), vos[i].getClassName().trim());
                        }
                    }
                }
                // Collects, in tree order, the codes of nodes that have no registered row.
                for (int i = 0; i < aryBtnObj.length; i++) {
                    // 查找未注册的按钮对象
                    findNoRegisterButn(aryBtnObj[i], al, hm);
                }
                // 插入未注册按钮对象
                if (al.size() > 0) {
                    vos = new FuncRegisterVO[al.size()];
                    System.out.println("----插入未注册的按钮数据");
                    System.out.println("----节点：" + getModuleCode());
                    for (int i = 0; i < al.size(); i++) {
                        FuncRegisterVO vo = new FuncRegisterVO();
                        iButtonCount++;
                        String sTemp = String.valueOf(iButtonCount).trim();
                        // Numbers below 10 are padded to two digits, so 3 becomes 03 while 12
                        // stays 12.
                        if (iButtonCount < 10)
                            sTemp = "0" + sTemp;
                        String sFunCode = getModuleCode() + sTemp;
                        vo.setFunCode(sFunCode);
                        vo.setPkCorp(null);
                        vo.setFunName((String) al.get(i));
                        vo.setGroupFlag(new Integer(6));
                        // The level is half the code length; an 8-character code gets level 4.
                        vo.setFunLevel(new Integer((sFunCode.length()) / 2));
                        vo.setParentId(parentId);
                        vo.setFunProperty(new Integer(FunRegisterConst.POWERFUL_BUTTON));
                        vo.setClassName((String) al.get(i));
                        vo.setForbidFlag(new Integer(0));
                        vo.setSystemFlag(new Integer(1));
                        vo.setSubsystemId(subsystemId);
                        vo.setHasPara(new UFBoolean(false));
                        vo.setModuleType('0');
                        vo.setDispCode(sFunCode);
                        vos[i] = vo;
                        System.out.print(vo.getFunName() + " ");
                    }
                    System.out.println("\n");
                    SFServiceFacility.getFuncRegisterService().insertButtonArray(vos);
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        // 在工具条上添加按钮
        synchronized (this) {
            allBOs = aryBtnObj;
            m_aryObjs = filterButtons(aryBtnObj);
            if (m_aryObjs != null) {
                for (int i = 0; i < m_aryObjs.length; i++) {
                    addButton(m_aryObjs[i]);
                }
                // Keys are bound on the enclosing function window or root pane, so they work
                // anywhere in that window. No component means no bindings.
                JComponent com = getKeyMapComponent();
                if (com != null) {
                    regAllKeyMap(com);
                }
            }
            // The bar is given a fixed height of 23 and placed at the container origin before the
            // frame adjusts the containers.
            setSize(m_BtnBarWidth, 23); // 设置按钮条的长度
            setLocation(0, 0); // 设置按钮条的位置
            // 主窗口来调整按钮条和分组条及container的大小和位置
            m_frame.checkButtonBar();
        }
        SwingUtilities.updateComponentTreeUI(this);
    }

    /**
     * Starts from the grandparent and climbs until it finds an IFuncWindow. When none is found,
     * the bar's root pane is used.
     */
    private JComponent getKeyMapComponent() {
        Component com = this.getParent();
        do {
            com = com.getParent();
        } while (com != null && (!(com instanceof IFuncWindow)));
        if (com != null && com instanceof JComponent && com instanceof IFuncWindow)
            return (JComponent) com;
        else
            return this.getRootPane();
    }

    /**
     * Refreshes a node's component and then its children. A node rejected by filtering, or one
     * with no component, is skipped along with its whole subtree.
     */
    protected void updateButton(ButtonObject bo) {
        if (bo == null)
            return;
        if (isToFilterButton() && !isButtonValid(bo))
            return;
        Object obj = m_hashButtonToLabelReflect.get(bo.getInternalTag());
        if (obj != null) {
            AbstractButton btn = (AbstractButton) obj;
            updateButton(btn, bo);
            SwingUtilities.updateComponentTreeUI(btn);
            if (bo.getChildCount() > 0) {
                ButtonObject[] children = bo.getChildButtonGroup();
                int count = children == null ? 0 : children.length;
                for (int i = 0; i < count; i++) {
                    updateButton(children[i]);
                }
            }
        }
    }

    protected void updateButtons() {
        if (m_aryObjs != null) {
            // An open popup is hidden first, so it is not left showing while its items change.
            hidePopupMenu();
            int count = m_aryObjs == null ? 0 : m_aryObjs.length;
            for (int i = 0; i < count; i++) {
                updateButton(m_aryObjs[i]);
            }
        }
    }

    private String FILTER_BUTTON_PARA_CODE = "sys001";
    private boolean fullDisplayed = true;

    /**
     * Filtered top-level nodes, one per bar button; most handlers return early while it is null or
     * empty.
     */
    private ButtonObject[] m_aryObjs = null;

    /**
     * The unfiltered array last passed to setButtons.
     */
    private ButtonObject[] allBOs = null;

    private boolean m_bFocus = false;

    /**
     * Sum of the button widths, used to size the bar; reset by removeAllButtons.
     */
    private int m_BtnBarWidth = 0;

    /**
     * Popup currently shown, if any; hidePopupMenu and mouseEntered close it.
     */
    private UIPopupMenu m_currDisplayedMenu = null;

    /**
     * Button highlighted by hover or keyboard navigation; null when none is.
     */
    private IMenuButtonTag m_currenFoucsBtn = null;

    private FramePanel m_frame = null;

    /**
     * Node internal tag to Swing component, for bar buttons and popup items alike.
     */
    private Hashtable m_hashButtonToLabelReflect = new Hashtable(101);

    /**
     * Component internal tag to node, the reverse of the map above.
     */
    private Hashtable m_hashLabelToButtonReflect = new Hashtable(101);

    private UFBoolean m_isToFilterButton = null;

    private Component m_oriFocusCom = null;

    /**
     * Permitted button codes for the current user, built once by getValidButtonList.
     */
    private ArrayList m_validButtonList = null;

    /**
     * Screen size is read once, when the bar is created, and used to keep popups on screen.
     */
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    public ButtonBar(FramePanel frame) {
        super();
        m_frame = frame;
        init();
    }

    /**
     * 初始化按钮条布局。
     */
    private void init() {
        UIButtonBarLayout layout = new UIButtonBarLayout();
        layout.setLeft(1);
        layout.setRight(-1);
        layout.setGap(0);
        setLayout(layout);
    }

    /**
     * 功能：filterButtons 参数： buttons 是ButtonObject[] 需要过滤的按钮队列。 返回：过滤之后的按钮队列。 例外：无
     *
     */
    private ButtonObject[] filterButtons(ButtonObject[] buttons) {
        // Only direct children are filtered here, and they are removed from the node's own
        // children list in place. Example: children A valid and B invalid leave only A, with A
        // powered and B unpowered. Deeper descendants keep their existing power flag.
        if (buttons == null) {
            return null;
        } else {
            ArrayList buttonList = new ArrayList();
            for (int i = 0; i < (buttons.length); i++) {
                buttons[i].setPower(true);
                if (isButtonValid(buttons[i])) {
                    buttonList.add(buttons[i]);
                    Vector v_childs = buttons[i].getChildren();
                    int j = 0;
                    while (v_childs != null && j < v_childs.size()) {
                        ButtonObject childBo = (ButtonObject) v_childs.get(j);
                        if (!isButtonValid(childBo)) {
                            childBo.setPower(false);
                            // j is not advanced after a removal, because the next child shifts
                            // into index j.
                            v_childs.remove(j);
                        } else {
                            childBo.setPower(true);
                            j++;
                        }
                    }
                } else {
                    buttons[i].setPower(false);
                }
            }
            return (ButtonObject[]) buttonList.toArray(new ButtonObject[0]);
        }
    }

    /**
     * Activates the focused button as if clicked, but only for a top-level button without a popup.
     * The synthetic exit afterwards removes the highlight and clears the bar's focus.
     */
    protected void focusEnter() {
        if (m_aryObjs == null || m_aryObjs.length <= 0)
            return;
        if (isFocus() && m_currenFoucsBtn != null && m_currenFoucsBtn.getPopupMenu() == null) {
            ButtonObject bo = (ButtonObject) m_hashLabelToButtonReflect.get(m_currenFoucsBtn.getInternalTag());
            if (bo != null && (bo).getParent() == null) { // 执行一个button，要求没有popupmenu并且是button的第一级
                ActionEvent e = new ActionEvent(m_currenFoucsBtn, 0, null,
                        System.currentTimeMillis(), 0); // 模拟一个ActionEvent
                actionPerformed(e);
                MouseEvent me1 = generateMyMouseEvent((AbstractButton) m_currenFoucsBtn);
                mouseExited(me1);
            }
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Only a permanent loss of focus by the highlighted button resets it; temporary losses, such
     * as a popup opening, keep the highlight.
     */
    public void focusLost(FocusEvent e) {
        Object obj = e.getSource();
        if (obj instanceof AbstractButton && !e.isTemporary() && obj.equals(m_currenFoucsBtn)) {
            ((AbstractButton) obj).setBackground(getBackground());
            ((AbstractButton) obj).setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            m_currenFoucsBtn = null;
            setFocus(false);
        }
    }

    public int getBtnBarWidth() {
        return m_BtnBarWidth;
    }

    private ClientEnvironment getCE() {
        return ClientEnvironment.getInstance();
    }

    private String getModuleCode() {
        return m_frame.getModuleCode();
    }

    /**
     * Built on first use and not rebuilt afterwards. It stays empty when the frame has no function
     * record or the power result has no ids.
     */
    private ArrayList getValidButtonList() {
        if (m_validButtonList == null) {
            m_validButtonList = new ArrayList();
            if (m_frame.getFuncRegisterVO() != null) {
                PowerResultVO voButton = getPowerButton();

                if (voButton != null && voButton.getPowerId() != null)
                    m_validButtonList.addAll(Arrays.asList(voButton.getPowerId()));

            }
        }
        return m_validButtonList;
    }

    /**
     * Closes the open popup and gives focus back to the component that held it when the popup or
     * bar focus was opened.
     */
    public void hidePopupMenu() {
        if (m_currDisplayedMenu != null && m_currDisplayedMenu.isVisible())
            m_currDisplayedMenu.setVisible(false);
        if (m_focusComp != null) {
            m_focusComp.requestFocus();
            m_focusComp = null;
        }
        m_currDisplayedMenu = null;
    }

    /**
     * Checks run in order: the forbid list for ordinary and account-admin users applies even when
     * filtering is off; then, with filtering on, an invalid parent rejects the node, temporary
     * nodes (negative power) and nodes outside power control pass, and the rest must match a
     * permitted code after trimming.
     */
    private boolean isButtonValid(ButtonObject bo) {
        // For USER and ACCOUNT_ADM, an explicit forbid list takes precedence. A forbidden code is
        // hidden even when filtering is otherwise off.
        if (getCE().getUserType() == ClientEnvironment.USER || getCE().getUserType() == ClientEnvironment.ACCOUNT_ADM) { // 控制权限
            PowerResultVO prVO = getPowerButton();
            if (prVO != null && prVO.getAlForbidId().contains(bo.getCode()))
                return false;
        }
        boolean filter = isToFilterButton();
        if (!filter)
            return true;
        if (bo.getParent() != null && !isButtonValid(bo.getParent())) {
            return false;
        }
        if (bo == null)
            return false;
        if (bo.getPower() < 0) // 临时节点
            return true;
        if (!bo.isPowerContrl())
            return true; // 不需要控制
        for (int i = 0; i < getValidButtonList().size(); i++) {
            // A node without a code cannot be matched, so it is logged and ends up rejected.
            if (bo.getCode() == null) {
                Debug.error(bo.getName() + "的code为空，程序中需要修改才能根据权限是否显示");
                continue;
            }
            String sButtonFunName = (String) getValidButtonList().get(i);
            if (sButtonFunName != null && bo.getCode() != null
                    && sButtonFunName.trim().equals(bo.getCode().trim()))
                return true;
        }
        return false;
    }

    public boolean isFocus() {
        return m_bFocus;
    }

    public boolean isFullDisplayed() {
        return fullDisplayed;
    }

    PowerResultVO voPowerButton = null;

    /**
     * The power result is queried once for the frame's function record and then reused.
     * setVoPowerButton can preset it, which skips the query.
     */
    private PowerResultVO getPowerButton() {
        if (voPowerButton == null && m_frame.getFuncRegisterVO() != null) { // 避免重复读取权限
            String userId = getCE().getUser().getPrimaryKey();
            String parentId = (m_frame.getFuncRegisterVO()).getPrimaryKey();
            voPowerButton = UserPowerUI.queryButtonCodeOfFunc(userId, parentId);
        }
        return voPowerButton;
    }

    private Boolean isFilter = null;

    /**
     * Decided once and cached. Filtering is off for modules whose code starts with the literal
     * prefix, for user types other than ordinary users and account admins, and for real account
     * managers. Otherwise it follows the power result's own control flag, or is off when there is
     * none.
     */
    private boolean isToFilterButton() {

        if (isFilter == null) {
            if ((m_frame.getModuleCode() != null && m_frame.getModuleCode().startsWith("1022")))
                isFilter = Boolean.FALSE;
            else if (getCE().getUserType() != ClientEnvironment.USER && getCE().getUserType() != ClientEnvironment.ACCOUNT_ADM) {
                isFilter = Boolean.FALSE;
            } else if (ClientEnvUtil.isRealAccountManager()) {
                isFilter = Boolean.FALSE;
            } else if (getPowerButton() != null)
                isFilter = new Boolean(getPowerButton().isPowerControl());
            else
                isFilter = Boolean.FALSE;
        }
        return isFilter;
    }

    /**
     * Walks the buttons twice from the end so the search wraps around. Example: three buttons with
     * the focus on index 0: i=5,4 map to 2,1, i=3 finds index 0, and i=2 picks index 2 if it is
     * enabled. Disabled buttons are skipped. If the current button is not found, nothing changes.
     */
    public void moveFocusLeft() {
        if (!isFocus() || m_currenFoucsBtn == null || m_aryObjs.length <= 0)
            return;
        IMenuButtonTag nextBtn = null;
        boolean isfind = false;
        int len = m_aryObjs.length;
        for (int i = len * 2 - 1; i >= 0; i--) {
            int n = i < len ? i : i - len;
            AbstractButton ab = (AbstractButton) m_hashButtonToLabelReflect.get(m_aryObjs[n].getInternalTag());
            if (!isfind && ab.equals((AbstractButton) m_currenFoucsBtn))
                isfind = true;
            else if (isfind && ab.isEnabled()) {
                nextBtn = (IMenuButtonTag) ab;
                break;
            }
        }
        if (!isfind)
            return;
        MouseEvent me = generateMyMouseEvent((AbstractButton) m_currenFoucsBtn);
        mouseExited(me);
        m_currenFoucsBtn = nextBtn;
        MouseEvent me1 = generateMyMouseEvent((AbstractButton) m_currenFoucsBtn);
        mouseEntered(me1);
        if (m_currenFoucsBtn != null)
            ((AbstractButton) m_currenFoucsBtn).requestFocusInWindow();

        // The bar is shifted when needed so the newly focused button is inside the visible
        // container.
        modifyButtonLocation((AbstractButton) m_currenFoucsBtn);
    }

    /**
     * Same wrap-around search forward. Example: three buttons with the focus on index 2: i=2 finds
     * it and i=3 maps to index 0, which is chosen if enabled.
     */
    public void moveFocusRight() {
        if (!isFocus() || m_currenFoucsBtn == null || m_aryObjs.length <= 0)
            return;
        int len = m_aryObjs.length;
        IMenuButtonTag nextBtn = null;
        boolean isfind = false;
        int n = m_aryObjs.length * 2;
        for (int i = 0; i < n; i++) {
            int index = i < len ? i : i - len;
            AbstractButton ab = (AbstractButton) m_hashButtonToLabelReflect.get(m_aryObjs[index].getInternalTag());
            if (!isfind && ab.equals((AbstractButton) m_currenFoucsBtn))
                isfind = true;
            else if (isfind && ab.isEnabled()) {
                nextBtn = (IMenuButtonTag) ab;
                break;
            }
        }
        if (!isfind)
            return;
        MouseEvent me = generateMyMouseEvent((AbstractButton) m_currenFoucsBtn);
        mouseExited(me);
        m_currenFoucsBtn = nextBtn;
        MouseEvent me1 = generateMyMouseEvent((AbstractButton) m_currenFoucsBtn);
        mouseEntered(me1);
        if (m_currenFoucsBtn != null)
            ((AbstractButton) m_currenFoucsBtn).requestFocusInWindow();
        modifyButtonLocation((AbstractButton) m_currenFoucsBtn);
    }

    /**
     * Toggles keyboard focus of the bar. Gaining focus highlights the remembered button, or the
     * first enabled one, after saving the component that had focus. Losing it closes any popup,
     * removes the highlight and gives focus back.
     */
    public void receivFocus() {
        if (m_aryObjs == null || m_aryObjs.length <= 0)
            return;
        setFocus(!isFocus());
        if (isFocus()) {
            // While a popup is open, gaining focus changes nothing more.
            if (m_currDisplayedMenu != null && m_currDisplayedMenu.isVisible())
                return;
            if (m_currenFoucsBtn == null) {
                int n = m_aryObjs.length;
                for (int i = 0; i < n; i++) {
                    AbstractButton ab = (AbstractButton) m_hashButtonToLabelReflect.get(m_aryObjs[i]
                            .getInternalTag());
                    if (ab.isEnabled()) {
                        m_currenFoucsBtn = (IMenuButtonTag) ab;
                        break;
                    }
                }
            }

            if (m_currenFoucsBtn != null) {
                MouseEvent me = generateMyMouseEvent((AbstractButton) m_currenFoucsBtn);
                MyFocusManager mfm = new MyFocusManager();
                m_focusComp = mfm.getFocusComponent(m_frame);
                mouseEntered(me);
                ((AbstractButton) m_currenFoucsBtn).requestFocus();
            } else
                setFocus(false);
            modifyButtonLocation((AbstractButton) m_currenFoucsBtn);
        } else {
            if (m_currDisplayedMenu != null && m_currDisplayedMenu.isVisible()) {
                hidePopupMenu();
            }
            if (m_currenFoucsBtn != null) {
                MouseEvent me1 = generateMyMouseEvent((AbstractButton) m_currenFoucsBtn);
                mouseExited(me1);
                if (m_focusComp != null) {
                    m_focusComp.requestFocus();
                    m_focusComp = null;
                }
                m_currenFoucsBtn = null;
            }
        }
        revalidate();
    }

    protected void setFocus(boolean newFocus) {
        m_bFocus = newFocus;
    }

    public void setFullDisplayed(boolean newFullDisplayed) {
        fullDisplayed = newFullDisplayed;
    }

    /**
     * Opens a node's dropdown from outside the bar, but only for an enabled top-level button that
     * has a popup.
     */
    public void showPopupChildMenu(ButtonObject bo) {
        Object obj = m_hashButtonToLabelReflect.get(bo.getInternalTag());
        if (obj == null)
            return;
        if (obj instanceof MenuButton && ((MenuButton) obj).getPopupMenu() != null
                && ((MenuButton) obj).isEnabled()) {
            hidePopupMenu();
            showPopupMenu(obj);
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

    /**
     * Scrolls the button into view, saves the focused component for hidePopupMenu, and positions
     * the popup. Bar buttons drop the menu below themselves; nested items open it to their right.
     */
    private void showPopupMenu(Object o) {
        modifyButtonLocation((AbstractButton) o);
        MyFocusManager mfm = new MyFocusManager();
        m_focusComp = mfm.getFocusComponent(m_frame);
        Rectangle rec = ((AbstractButton) o).getBounds();
        m_currDisplayedMenu = ((IMenuButtonTag) o).getPopupMenu();
        Rectangle menuRec = m_currDisplayedMenu.getBounds();
        // getLocationOnScreen needs the bar to be showing, so an off-screen bar returns before the
        // call.
        if (!isShowing())
            return;
        Point originPoint = getLocationOnScreen();
        if (m_currDisplayedMenu != null) {
            if (o instanceof MenuButton) {
                // The menu is right-aligned with the button when left alignment would pass the
                // screen edge. Example: bar at screen x 100, button at 900, menu width 200 on a
                // 1024 screen gives 1200, so the menu starts at 900 plus button width minus 200.
                if ((originPoint.x + rec.x + menuRec.width) < screenSize.width)
                    m_currDisplayedMenu.show(this, rec.x, rec.y + rec.height + 1);
                else
                    m_currDisplayedMenu.show(this, rec.x + rec.width - menuRec.width, rec.y + rec.height + 1);
            } else {
                m_currDisplayedMenu.show(this, rec.x + rec.width, rec.y + rec.height + 1);
            }
        }
    }

    /**
     * Popup items show the name plus display hotkey and no tooltip. Bar buttons show the name,
     * with hint plus hotkey as the tooltip.
     */
    private void updateButton(AbstractButton button, ButtonObject bo) {
        int oriWidth = button.getPreferredSize().width;
        if (bo.getParent() != null) {
            button.setToolTipText("");
            String sName = bo.getName();
            if (bo.getDisplayHotkey() != null && bo.getDisplayHotkey().length() > 0) {
                sName = sName + bo.getDisplayHotkey();
            }
            button.setText(sName);
        } else {
            String toolTip = bo.getHint();
            if (bo.getDisplayHotkey() != null) {
                toolTip += (bo.getDisplayHotkey()).trim();
            }
            button.setToolTipText(toolTip);
            button.setText(bo.getName());
        }
        button.setEnabled(bo.isEnabled()); // control the enabled of button
        button.setSelected(bo.isSelected());
        button.setVisible(bo.isVisible());
        String textValue = null;
        if (button instanceof UIButton)
            textValue = ((UIButton) button).getUntranslatedText();
        else
            textValue = button.getText();
        // Top-level buttons are sized from their text: the text width plus 13, so text 40 pixels
        // wide gives a 53-pixel button. The untranslated text is measured for UIButton.
        if (bo.getParent() == null) {
            int width = 13;
            width += SwingUtilities.computeStringWidth(button.getFontMetrics(button.getFont()), textValue);
            int h = (button.getPreferredSize()).height;
            button.setPreferredSize(new Dimension(width, h));
        }
        // The bar is resized with the stored total, which this method does not recompute, and then
        // the frame relayouts.
        setSize(m_BtnBarWidth, 23); // 设置按钮条的长度
        // 主窗口来调整按钮条和分组条及container的大小和位置
        m_frame.checkButtonBar();
    }

    private Component m_focusComp = null;

    /**
     * Opens the popup of the focused button, when the bar has focus and that button has one.
     */
    public void actionDownkey() {
        if (m_aryObjs == null || m_aryObjs.length <= 0)
            return;
        if (isFocus() && m_currenFoucsBtn != null && m_currenFoucsBtn.getPopupMenu() != null) {
            showPopupMenu((AbstractButton) m_currenFoucsBtn);
        }
    }

    /**
     * Collects the trimmed codes of nodes not in the registered map, recursing through children. A
     * node with negative power or no name is skipped together with its whole subtree.
     */
    private void findNoRegisterButn(ButtonObject bo, ArrayList al, HashMap hm) {
        if (bo.getPower() >= 0 && bo.getName() != null) {
            String name = bo.getCode().trim();
            if (!hm.containsKey(name)) {
                al.add(name);
            }

            ButtonObject[] childs = bo.getChildButtonGroup();
            if (childs != null) {
                for (int i = 0; i < childs.length; i++) {
                    findNoRegisterButn(childs[i], al, hm);
                }
            }
        }
    }

    // 生成热键模拟的MouseEvent，以点击次数50作为标记
    private MouseEvent generateMyMouseEvent(Component source) {
        // Builds an event with id 0, time 0, modifiers 0 and position 0,0. Click count 50 marks it
        // as a keyboard simulation for isMyMouseEvent.
        MouseEvent me = new MouseEvent(source, 0, 0, 0, 0, 0, 50, false);
        return me;
    }

    private int getButtonBarWidth() {
        int width = 0;
        width = m_frame.getBtnBarContainer().getWidth();
        return width;
    }

    private boolean isMyMouseEvent(MouseEvent me) {
        return me.getClickCount() == 50;
    }

    /**
     * Keeps a button inside the container's width by shifting the whole bar. Example: container
     * width 500, bar at 0 and a button from 480 with width 60 ending at 540, so the bar moves to
     * 0+500-540=-40. A button whose left edge is at -20 moves the bar right by 20.
     */
    private void modifyButtonLocation(AbstractButton button) {
        if (button == null)
            return;
        int frameX = 0;
        int frameY = getButtonBarWidth();
        int btnX = button.getLocation().x + getLocation().x;
        int btnY = btnX + button.getBounds().width;
        if (btnX > frameX && btnY < frameY)
            return;
        if (btnX < frameX)
            setLocation(getLocation().x - btnX, getLocation().y);
        else if (btnY > frameY)
            setLocation(getLocation().x + frameY - btnY, getLocation().y);
        m_frame.checkButtonBar();
    }

    /**
     * 返回过滤后的工具条按钮
     *
     */
    protected ButtonObject[] getValidateBtnArray() {
        // Returns the filtered array itself, not a copy.
        return m_aryObjs;
    }

    void setVoPowerButton(PowerResultVO voPowerButton) {
        this.voPowerButton = voPowerButton;
    }

}
