/*
 * Builds the Swing toolbars, tool panels and menu bar of a business-flow graph editor from
 * resource keys, and wires them to a shared set of actions. The constructor creates the
 * drawing-tool toggle buttons, loads custom cursors and registers each action under its
 * Action.NAME in commands. Tool and menu keys are expanded through ResManager lookups with the
 * suffixes Image, Label, Action, Tooltip, Accel and Mnemonic. Buttons and menu items forward
 * clicks to their action with the graph as event source and follow the action's enabled state. The
 * tool buttons instead change the graph's cursor and record whether a tool was double-clicked.
 */
package nc.ui.pub.bizflow;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIToolBar;
import nc.ui.pub.bizflow.action.Delete;
import nc.ui.pub.bizflow.action.EditProperties;
import nc.ui.pub.bizflow.action.FormatLineColor;
import nc.ui.pub.bizflow.action.FormatLineStyle;
import nc.ui.pub.bizflow.action.FormatLineWidth;
import nc.ui.pub.bizflow.action.Save;
import nc.ui.pub.bizflow.action.SetNoRouting;
import nc.ui.pub.bizflow.action.SetSelfRouting;
import nc.vo.pub.bizflow.Utilities;

public class BizBarFactory {
    /* 字体 */
    private Font menuFont = null;
    /*
     * 需要记录的按钮
     */
    protected Hashtable specialButtons;
    /** The default actions created by the pane. */
    protected Action[] defaultActions;
    /** The host graph */
    protected BizFlowGraph graph;
    /* 一次性点击 loop */
    private boolean persistent = false;

    /**
     * The seven tool buttons share one ButtonGroup built in createSpecialButtons, so choosing one
     * tool deselects the others.
     */
    private transient JToggleButton selectButton = new JToggleButton();
    private transient JToggleButton routeButton = new JToggleButton();
    private transient JToggleButton subflowButton = new JToggleButton();
    private transient JToggleButton blockButton = new JToggleButton();
    private transient JToggleButton textButton = new JToggleButton();
    private transient JToggleButton transitionButton = new JToggleButton();
    private transient JToggleButton selfRoutedTransitionButton = new JToggleButton();
    /**
     * Custom cursors are loaded in createCustomCursors; a cursor whose image fails to load stays
     * null.
     */
    private transient Cursor routeCursor;
    private transient Cursor subflowCursor;
    private transient Cursor blockCursor;
    private transient Cursor textCursor;
    /**
     * One shared instance of each listener is attached to every tool button in
     * createSpecialButtons.
     */
    private transient ML ml = new ML();
    private transient AL al = new AL();

    // (key, action)
    protected Hashtable commands;

    /**
     * Records on each press whether it was a double click; a single press clears the flag again,
     * and the result is read through isPersistent.
     */
    class ML extends MouseAdapter {
        public void mousePressed(MouseEvent ev) {
            if (ev.getClickCount() == 2)
                persistent = true;
            else
                persistent = false;
        }
    }

    /**
     * Picks the graph cursor for the tool button that fired: the four drawing tools get their
     * custom cursors, both transition tools get a crosshair, and the select tool or any other
     * source gets the default cursor.
     */
    class AL implements ActionListener {
        public void actionPerformed(ActionEvent ev) {
            /* 产生特殊符号游标 */
            JToggleButton source = (JToggleButton) ev.getSource();
            // AL is attached only to the seven toggle buttons, so the cast above always sees a
            // JToggleButton.
            if (source.equals(routeButton))
                graph.setCursor(routeCursor);
            else if (source.equals(subflowButton))
                graph.setCursor(subflowCursor);
            else if (source.equals(blockButton))
                graph.setCursor(blockCursor);
            else if (source.equals(textButton))
                graph.setCursor(textCursor);
            else if (source.equals(transitionButton))
                graph.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
            else if (source.equals(selfRoutedTransitionButton))
                graph.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
            else if (source.equals(selectButton))
                graph.setCursor(Cursor.getDefaultCursor());
            else
                // 不能确定应该重置游标
                graph.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Order matters: createSpecialButtons runs while graph is still null, and the cursors and
     * actions are created only after graph is assigned, because both use it.
     */
    public BizBarFactory(BizFlowGraph anOptionPane) {
        menuFont = new Font("Dialog", Font.PLAIN, 12);
        createSpecialButtons();
        graph = anOptionPane;
        // 产生自定义cursor
        createCustomCursors();
        commands = new Hashtable();
        createActions();
        Action[] actions = getActions();
        // Each action is registered under its Action.NAME; a later action with the same name
        // replaces the earlier one, and a null name would make Hashtable.put throw.
        for (int i = 0; i < actions.length; i++) {
            Action a = actions[i];
            commands.put(a.getValue(Action.NAME), a);
        }
    }

    /**
     * Each action is given the graph it works on; a subclass can override this to change the set
     * that the constructor registers.
     */
    protected void createActions() {
        defaultActions = new Action[] {
                new Save(graph),
                new Delete(graph),
                new EditProperties(graph),
                new SetSelfRouting(graph),
                new SetNoRouting(graph),
                new FormatLineStyle(graph),
                new FormatLineWidth(graph),
                new FormatLineColor(graph)
        };
    }

    /**
	 * Fetch the list of actions supported by the graph encapsulated by this
	 * pane.
	 * 
	 * @return an array of <code>Actions</code>
	 */
    public Action[] getActions() {
        return defaultActions;
    }

    /**
	 * Fetch the action identified by <em>name</em>.
	 * 
	 * @param cmd
	 *            the key that identifies this action
	 */
    public Action getAction(String cmd) {
        // Looks up by action name and returns null when no action has that name; callers then show
        // their button or item disabled.
        return (Action) commands.get(cmd);
    }

    /**
	 * 产生自定义cursor
	 */
    private void createCustomCursors() {
        // 连接游标线原理同toolbar image一样
        ImageIcon curIc;
        Point hotSpot;
        Image curIm;
        // Each cursor is built the same way: load the image for the resource key, put the hot spot
        // at the icon's centre, and ask the graph's toolkit for a custom cursor. A failure is only
        // logged, so the remaining cursors still load.
        try {
            curIc = new ImageIcon(ResManager.getResource("routeToolImage"));
            // For example, a 20 by 20 icon gives the hot spot (10, 10).
            hotSpot = new Point(curIc.getIconWidth() / 2, curIc.getIconHeight() / 2); // calculate hotspot programatically
            curIm = curIc.getImage();
            routeCursor = graph.getToolkit().createCustomCursor(
                    curIm, hotSpot, "routeTool20x20");
        } catch (Exception e) {
            System.err.println("Missing route cursor in property file !");
        }

        try {
            curIc = new ImageIcon(ResManager.getResource("subflowToolImage"));
            hotSpot = new Point(curIc.getIconWidth() / 2, curIc.getIconHeight() / 2); // calculate hotspot programatically
            curIm = curIc.getImage();
            subflowCursor = graph.getToolkit().createCustomCursor(
                    curIm, hotSpot, "subflowTool20x20");
        } catch (Exception e) {
            System.err.println("Missing route cursor in property file !");
        }

        try {
            curIc = new ImageIcon(ResManager.getResource("blockToolImage"));
            hotSpot = new Point(curIc.getIconWidth() / 2, curIc.getIconHeight() / 2); // calculate hotspot programatically
            curIm = curIc.getImage();
            blockCursor = graph.getToolkit().createCustomCursor(
                    curIm, hotSpot, "blockTool20x20");
        } catch (Exception e) {
            System.err.println("Missing route cursor in property file !");
        }

        try {
            curIc = new ImageIcon(ResManager.getResource("textToolImage"));
            hotSpot = new Point(curIc.getIconWidth() / 2, curIc.getIconHeight() / 2); // calculate hotspot programatically
            curIm = curIc.getImage();
            textCursor = graph.getToolkit().createCustomCursor(
                    curIm, hotSpot, "textTool20x20");
        } catch (Exception e) {
            System.err.println("Missing textTool cursor in property file !");
        }
    }

    /**
	 * 根据Key生成toolbar
	 */
    public JToolBar createToolbar(String key, String label) {
        // key is a space-separated list of tool keys in which "-" adds a 10-pixel vertical strut;
        // for "selectTool - routeTool" the bar gets a button, a strut and a button, followed by
        // glue.
        JToolBar toolbar = new UIToolBar();
        String[] toolKeys = Utilities.tokenize(key, " ");
        for (int i = 0; i < toolKeys.length; i++) {
            if (toolKeys[i].equals("-"))
                toolbar.add(Box.createVerticalStrut(10));
            else
                toolbar.add(createTool(toolKeys[i]));
        }
        toolbar.add(Box.createVerticalGlue());
        return toolbar;
    }

    /**
	 * 根据Key生成Panel
	 */
    public UIPanel createPanel(String key, String label) {
        // Same expansion as createToolbar, but into a left-aligned flow panel with 5-pixel gaps.
        FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 5, 5);
        UIPanel panTool = new UIPanel(layout);
        String[] toolKeys = Utilities.tokenize(key, " ");
        for (int i = 0; i < toolKeys.length; i++) {
            if (toolKeys[i].equals("-"))
                panTool.add(Box.createVerticalStrut(10));
            else
                panTool.add(createTool(toolKeys[i]));
        }
        panTool.add(Box.createVerticalGlue());
        return panTool;
    }

    /**
	 * Factory method for the components that appear in the toolbar or panel.
	 * 
	 * @param key
	 *            the key in the <b>resources </b> file that serves as the
	 *            identifier for the component.
	 * @return the component created
	 */
    protected Component createTool(String key) {
        // Subclasses can override this to return other components; here every key becomes a
        // button.
        return createToolbarButton(key);
    }

    protected Component createToolbarButton(String key) {

        // Special buttons are the tool toggle buttons registered in createSpecialButtons; any
        // other key returns null here.
        Object specialButton = getSpecialButton(key);

        // special components other than buttons are returned as they are
        if ((specialButton instanceof JComponent)
                && !(specialButton instanceof AbstractButton)) {
            // A registered component that is not a button is returned untouched, with no icon,
            // border or action wiring.
            return (JComponent) specialButton;
        }

        // normal toolbar button ...
        AbstractButton b = null;
        URL url = ResManager.getResource(key + "Image");
        // A special toggle button keeps its identity and only receives the icon; otherwise a plain
        // button is made from the icon, or from the language-dependent label when no image
        // resource exists.
        if (specialButton instanceof AbstractButton) {
            b = (AbstractButton) specialButton;
            b.setIcon(new ImageIcon(url));
            b.setAlignmentX(0.5f);
        }
        else if (url != null) {
            // create button from icon
            b = new JButton(new ImageIcon(url)) {
                // Reports a centred X alignment so that box-style layouts centre the button.
                public float getAlignmentX() {
                    return 0.5f;
                }
            };
        }
        else {
            // create button from name
            b = new JButton(ResManager.getLanguageDependentString(key + "Label")) {
                public float getAlignmentX() {
                    return 0.5f;
                }
            };
        }

        // Flat look: transparent, borderless, a 1-pixel margin, and clicking does not request
        // keyboard focus.
        b.setOpaque(false);
        b.setBorder(null);
        b.setMargin(new Insets(1, 1, 1, 1));
        b.setRequestFocusEnabled(false);
        // Search for action, if the button isn't a special button.
        if (null == specialButton) {
            // The action name comes from the key's Action resource and falls back to the key
            // itself; for example, key "save" with no "saveAction" entry looks up an action named
            // "save".
            String astr = ResManager.getResourceString(key + "Action");
            if (null == astr)
                astr = key;
            Action a = getAction(astr);
            if (null != a) {
                b.setActionCommand(astr);
                // EventRedirector re-fires the click with the graph as source, and
                // ActionChangedListener keeps the button's enabled state in step with the action.
                b.addActionListener(new EventRedirector(a));
                b.setEnabled(a.isEnabled());
                a.addPropertyChangeListener(new ActionChangedListener(b));
            }
            else
                b.setEnabled(false);
        }
        // tooltips
        String tip = ResManager.getLanguageDependentString(key + "Tooltip");
        // Tooltip text is optional; a missing resource leaves the button without one.
        if (null != tip) {
            b.setToolTipText(tip);
        }
        return b;
    }

    private Object getSpecialButton(String key) {
        // Null before createSpecialButtons has run, in which case no key is special.
        if (null != specialButtons) {
            return specialButtons.get(key);
        }
        else {
            return null;
        }
    }

    /**
	 * 创建特殊按钮
	 */
    protected Hashtable createSpecialButtons() {
        // Only five of the seven tool buttons get resource keys, so only those can be placed by
        // createToolbar; the subflow and block buttons still receive the listeners and the group
        // below.
        specialButtons = new Hashtable();
        specialButtons.put("selectTool", selectButton);
        specialButtons.put("routeTool", routeButton);
        specialButtons.put("textTool", textButton);
        // 设置具体ToolButton
        specialButtons.put("transitionTool", transitionButton);
        specialButtons.put("selfTransitionTool", selfRoutedTransitionButton);
        // The click selects the select tool before ML and AL are attached, so no listener fires
        // and no cursor is set while the constructor has not yet assigned graph.
        selectButton.doClick();
        // 双击时保持工具状态
        selectButton.addMouseListener(ml);
        routeButton.addMouseListener(ml);
        subflowButton.addMouseListener(ml);
        blockButton.addMouseListener(ml);
        textButton.addMouseListener(ml);
        transitionButton.addMouseListener(ml);
        selfRoutedTransitionButton.addMouseListener(ml);
        selectButton.addActionListener(al);
        routeButton.addActionListener(al);
        subflowButton.addActionListener(al);
        blockButton.addActionListener(al);
        textButton.addActionListener(al);
        transitionButton.addActionListener(al);
        selfRoutedTransitionButton.addActionListener(al);
        // Create a Button Group
        ButtonGroup group = new ButtonGroup();
        // Grouping makes the tools mutually exclusive; the select button, already selected,
        // becomes the group's initial selection.
        group.add(selectButton);
        group.add(routeButton);
        group.add(subflowButton);
        group.add(blockButton);
        group.add(textButton);
        group.add(transitionButton);
        group.add(selfRoutedTransitionButton);
        return specialButtons;
    }

    public JMenuBar createMenubar() {
        JMenuBar mb = new JMenuBar();
        // The processMenubars resource lists the menu keys, and each menu key's own resource lists
        // that menu's item keys, both space-separated.
        String[] menuKeys = Utilities.tokenize(
                ResManager.getResourceString("processMenubars"), " ");
        for (int i = 0; i < menuKeys.length; i++) {
            String[] itemKeys = Utilities.tokenize(ResManager.getResourceString(menuKeys[i]), " ");
            JMenu m = createMenu(menuKeys[i], itemKeys);
            if (m != null)
                mb.add(m);
        }
        return mb;
    }

    /**
	 * Creates a menu with the given items; "-" denotes a separator.
	 * 
	 * @param key
	 *            the key in the <b>resources </b> file that serves as the
	 *            identifier for the component.
	 * @return the menu created
	 */
    protected JMenu createMenu(String key, String[] itemKeys) {
        // The title comes from the key's Label resource; items are added in order, and "-" gives a
        // separator.
        JMenu menu = new JMenu(ResManager.getLanguageDependentString(key + "Label"));
        menu.setFont(menuFont);

        for (int i = 0; i < itemKeys.length; i++) {
            if (itemKeys[i].equals("-")) {
                menu.addSeparator();
            }
            else {
                JMenuItem mi = createMenuItem(itemKeys[i], true);
                menu.add(mi);
            }
        }

        URL url = ResManager.getResource(key + "Image");
        if (null != url) {
            // create menu item from icon
            menu.setHorizontalTextPosition(SwingConstants.RIGHT);
            menu.setIcon(new ImageIcon(url));
        }

        setMnemonic(menu, ResManager.getLanguageDependentString(key + "Mnemonic"));
        // The menu key itself becomes the action command.
        menu.setActionCommand(key);
        return menu;
    }

    /**
     * If the command has a Menu resource, a nested JMenu built by createMenu is returned instead
     * of a plain item, and the nesting repeats for as many levels as the resources define.
     */
    public JMenuItem createMenuItem(String cmd, boolean putIntoTable) {
        // 查找子Menu
        String subMenu = ResManager.getResourceString(cmd + "Menu");

        // 如果子Menu存在即创建，并且包含子action
        if (subMenu != null) {
            String[] itemKeys = Utilities.tokenize(subMenu, " ");
            JMenu mn = createMenu(cmd, itemKeys);
            return mn;
        }

        JMenuItem mi = new UIMenuItem(ResManager.getLanguageDependentString(cmd + "Label"));
        mi.setFont(menuFont);

        URL url = ResManager.getResource(cmd + "Image");
        if (null != url) {
            // create menu item from icon
            mi.setHorizontalTextPosition(SwingConstants.RIGHT);
            mi.setIcon(new ImageIcon(url));
        }

        // Accelerator and mnemonic strings are optional; see setAccelerator and setMnemonic for
        // their formats.
        setAccelerator(mi, ResManager.getLanguageDependentString(cmd + "Accel"));
        setMnemonic(mi, ResManager.getLanguageDependentString(cmd + "Mnemonic"));
        // As in createToolbarButton, the Action resource names the action and defaults to the
        // command itself; that name also becomes the item's action command.
        String astr = ResManager.getResourceString(cmd + "Action");
        if (null == astr)
            astr = cmd;
        mi.setActionCommand(astr);
        Action a = getAction(astr);
        // Without a matching action, the item is shown disabled.
        if (null != a) {
            mi.addActionListener(new EventRedirector(a));
            a.addPropertyChangeListener(new ActionChangedListener(mi));
            mi.setEnabled(a.isEnabled());
        }
        else {
            mi.setEnabled(false);
        }
        return mi;
    }

    /**
     * Unlike the other items, the action is found by the given name rather than by a resource
     * entry, and it is added directly as a listener, so it receives the item itself as event
     * source instead of the graph.
     */
    public JRadioButtonMenuItem createRadioButtonMenuItem(String cmd, String actionName) {
        JRadioButtonMenuItem rbMI = new JRadioButtonMenuItem(ResManager.getLanguageDependentString(cmd + "Label"));
        rbMI.setFont(menuFont);

        URL url = ResManager.getResource(cmd + "Image");
        if (null != url) {
            // create menu item from icon
            rbMI.setHorizontalTextPosition(SwingConstants.RIGHT);
            rbMI.setIcon(new ImageIcon(url));
        }

        setMnemonic(rbMI, ResManager.getResourceString(cmd + "Mnemonic"));
        rbMI.setActionCommand(cmd);
        Action a = getAction(actionName);
        if (null != a) {
            rbMI.addActionListener(a);
            a.addPropertyChangeListener(new ActionChangedListener(rbMI));
            rbMI.setEnabled(a.isEnabled());
        }
        else {
            rbMI.setEnabled(false);
        }
        return rbMI;
    }

    public void setMnemonic(JMenuItem mi, String mnemonic) {
        // Only the first character is used, so "File" gives F; a null or empty string leaves the
        // mnemonic unset.
        if (mnemonic != null && mnemonic.length() > 0)
            mi.setMnemonic(mnemonic.toCharArray()[0]);
    }

    /**
     * Modifiers must appear in the order CTRL, SHIFT, ALT, each followed by one separator
     * character that the substring also drops; for example "CTRL+SHIFT+S" becomes mask CTRL plus
     * SHIFT and the key name "S".
     */
    public void setAccelerator(JMenuItem mi, String accel) {
        if (accel != null) {
            try {
                int mask = 0;
                if (accel.startsWith("CTRL")) {
                    mask += Event.CTRL_MASK;
                    accel = accel.substring(5);
                }
                if (accel.startsWith("SHIFT")) {
                    mask += Event.SHIFT_MASK;
                    accel = accel.substring(6);
                }
                if (accel.startsWith("ALT")) {
                    mask += Event.ALT_MASK;
                    accel = accel.substring(4);
                }
                // Reflection on KeyEvent's public VK_ fields turns the remaining name into a key
                // code, so "S" resolves to VK_S; an unknown name throws, which is caught and only
                // logged, leaving the item without an accelerator.
                int key = KeyEvent.class.getField("VK_" + accel).getInt(null);
                mi.setAccelerator(KeyStroke.getKeyStroke(key, mask));
            } catch (Exception e) {
                System.err.println("Error while assigning accelerator !!!");
            }
        }
    }

    /**
	 * An ActionListener that simply takes an action and fires it again with the
	 * source changed to be the graph encapsulated by this factory instead of
	 * whomever was firing it before. Redirectors are used in all menu
	 * items/buttons that are generated from the central actions in this class.
	 */
    private class EventRedirector implements ActionListener {
        protected Action action;

        public EventRedirector(Action a) {
            action = a;
        }

        public void actionPerformed(ActionEvent e) {
            // The id, command and modifiers are kept but the source becomes the graph, so actions
            // see the graph whichever button or menu item fired.
            e = new ActionEvent(graph, e.getID(), e.getActionCommand(), e.getModifiers());
            action.actionPerformed(e);
        }
    }

    /**
	 * Keeps a button in sync with the name and enabled state of its action.
	 */
    private class ActionChangedListener implements PropertyChangeListener {
        AbstractButton button;

        ActionChangedListener(AbstractButton b) {
            super();
            button = b;
        }

        /**
         * Name changes are copied only to menu items, while enabled changes go to any button; the
         * enabled value is cast to Boolean.
         */
        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();
            if (e.getPropertyName().equals(Action.NAME) && (button instanceof JMenuItem)) {
                String text = (String) e.getNewValue();
                button.setText(text);
            }
            else if (propertyName.equals("enabled")) {
                Boolean enabledState = (Boolean) e.getNewValue();
                button.setEnabled(enabledState.booleanValue());
            }
        }
    }

    public void initListeners() {
    }

    /**
     * True when the last press on a tool button was a double click, as recorded by ML.
     */
    public boolean isPersistent() {
        return persistent;
    }

    public JToggleButton getRouteButton() {
        return routeButton;
    }

    public JToggleButton getSubflowButton() {
        return subflowButton;
    }

    public JToggleButton getBlockButton() {
        return blockButton;
    }

    public JToggleButton getTextButton() {
        return textButton;
    }

    public JToggleButton getSelectButton() {
        return selectButton;
    }

    public JToggleButton getSelfRoutedTransitionButton() {
        return selfRoutedTransitionButton;
    }

    public JToggleButton getTransitionButton() {
        return transitionButton;
    }
}
