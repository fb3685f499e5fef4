/*
 * Displays the user's function menu as a tree and opens function nodes from it. Hovering selects
 * the row under the pointer, so the selection that openNode reads is the row last hovered over or
 * clicked. Double-click, Enter and the popup open items all end in openNode. The applet's busy
 * flag, reached through Desktop.getApplet, gates the mouse and key handlers. It is set by openNode
 * and by the popup open item, and cleared by the login path, a right-click while busy, or the node
 * starter. CMenuRenderer draws translated names and icons, and the popup menu is built once and
 * refilled on each click.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import nc.bs.logging.Logger;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIMenu;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.pub.beans.UIRadioButtonMenuItem;
import nc.ui.pub.beans.UITree;
import nc.ui.pub.tree.TreeNodeSearcher;
import nc.ui.sf.functree.FuncTreeCreator;
import nc.ui.sm.clientsetup.ClientSetupCache;
import nc.ui.sm.desktopicon.DesktopIconPanel;
import nc.ui.sm.funcreg.FunRegisterConst;
import nc.ui.sm.funcreg.FuncRegTree;
import nc.ui.sm.login.ClientAssistant;
import nc.ui.uap.sf.SFClientUtil;
import nc.vo.ml.LanguageTranslatorFactor;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class CMenuTree extends UITree implements MouseListener, MouseMotionListener,
    ActionListener {

  /**
   * Enter on a directory expands it; on a leaf it opens the node on a new thread using the current
   * open mode. Ignored while the applet is absent or busy.
   */
  private class EnterKeyAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
      if (Desktop.getApplet() != null && !Desktop.getApplet().isBusy()) {
        TreePath path = getSelectionPath();
        if (path != null) {
          CMenuItem item = (CMenuItem) path.getLastPathComponent();
          if (!item.isLeaf()) {
            CMenuTree.this.expandPath(path);
          } else {
            Runnable run = new Runnable() {
              public void run() {
                openNode(SFClientUtil.getFuncnodeOpenMode());
              }
            };
            new Thread(run).start();
          }

        }
      }
    }
  }

  /**
   * Receives the new shortcuts from createShortCut; when it is null, shortcut creation only logs a
   * message.
   */
  private DesktopIconPanel m_iconPanel = null;

  /**
   * Node under the last right-click; createShortCut uses it, so the popup item acts on the clicked
   * node rather than on the current selection.
   */
  private CMenuItem m_shortCutNode = null;

  /**
   * Selection path captured by the most recent openNode call.
   */
  TreePath m_path = null;

  private UIPopupMenu m_popupMenu = null;

  private UIMenuItem m_createShortcutMenuItem = null;

  private UIMenuItem m_openNodeMenuItem = null;

  private UIMenuItem m_menuRefreshMenuItem = null;

  private UIMenu m_openNodeMode = null;

  /**
   * Groups the two open-mode radio items so at most one shows as selected.
   */
  private ButtonGroup bg = new ButtonGroup();

  private UIRadioButtonMenuItem m_openNodeAsFrame = null;

  private UIRadioButtonMenuItem m_openNodeAsTab = null;

  public static final String m_superPwd = "jjlpcodmgdnoplml";

  public static final String m_superUser = "jjlpcodmgdnoplml";

  public static final String m_superUser2 = "neeljdpnbajcgpjl";

  /**
   * Expects every CMenuItem's user object to be a FuncRegisterVO, since it casts without checking.
   */
  public static class CMenuRenderer extends nc.ui.sm.cmenu.SMTreeCellRenderer {

    private Icon iconProduct;

    private Icon iconProductOpen;

    private Icon iconModual;

    /**
     * CMenuRenderer 构造子注解。
     */
    public CMenuRenderer() {
      super();
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

      if (value instanceof CMenuItem) {
        FuncRegisterVO frVO = (FuncRegisterVO) ((CMenuItem) value).getUserObject();
        if (frVO.getFunCode() == null) {//为根节点
          setText(frVO.getFunName());
        } else {
          // Translated labels are cached as tree client properties keyed by function code. The
          // cache is reused only while the translator reports isNullTrans; otherwise the label is
          // recomputed and stored again on every paint.
          String disPlayName = (String) tree.getClientProperty(frVO.getFunCode());
          if (disPlayName == null || !LanguageTranslatorFactor.getInstance().isNullTrans()) {
            disPlayName = FuncRegTree.getFunTransStr(frVO.getFunCode(), frVO.getFunName());
            tree.putClientProperty(frVO.getFunCode(), disPlayName);
          }
          setText(disPlayName);
        }
        // 设置图标
        if (frVO.getClassName() == null || frVO.getClassName().trim().length() == 0) {
          if (expanded) {
            setIcon(getProductOpenIcon());
          } else {
            setIcon(getProductIcon());
          }
        } else {
          setIcon(getModualIcon());
        }
        setBackgroundNonSelectionColor(tree.getBackground());

        setDisabledIcon(null);
        setOpaque(false);
      }
      return this;
    }

    public Icon getProductIcon() {
      if (iconProduct == null) {
        iconProduct = ClientAssistant.loadImageIcon("images/treeImages/bninexec.gif");
      }
      return iconProduct;
    }

    /**
     * Loads the same image as getProductIcon, so open and closed directories look alike.
     */
    public Icon getProductOpenIcon() {
      if (iconProductOpen == null) {
        iconProductOpen = ClientAssistant.loadImageIcon("images/treeImages/bninexec.gif");
      }
      return iconProductOpen;
    }

    public Icon getModualIcon() {
      if (iconModual == null) {
        iconModual = ClientAssistant.loadImageIcon("images/treeImages/bnexec.gif");
      }
      return iconModual;
    }

  }

  private CMenuItem treeRoot = null;

  /**
   * CMenuTree 构造子注解。
   */
  public CMenuTree(DesktopIconPanel iconPanel, CMenuItem root) {
    super();
    m_iconPanel = iconPanel;
    treeRoot = root;
    initialize();
  }

  /**
   * The default open item sets busy here before handing off to a worker thread. The frame and tab
   * items call openNode directly on the event thread, with modes 0 and 2.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == m_openNodeMenuItem) {
      Desktop.getApplet().setBusy(true);
      Runnable run = new Runnable() {
        public void run() {
          openNode(SFClientUtil.getFuncnodeOpenMode());
        }
      };
      new Thread(run).start();
    } else if (e.getSource() == m_createShortcutMenuItem) {
      createShortCut();
    } else if (e.getSource() == m_menuRefreshMenuItem) {
      refreshMenuTree();
    } else if (e.getSource() == m_openNodeAsFrame) {
      openNode(0);
    } else if (e.getSource() == m_openNodeAsTab) {
      openNode(2);
    }
  }

  public void refreshMenuTree() {
    Desktop.getApplet().getDesktopPanel().getFuncCtrlPanel().refreshPower();

  }

  public void createShortCut() {
    if (m_iconPanel != null) {
      m_iconPanel.createNewShortcut(m_shortCutNode);
    } else {
      Logger.debug("iconpanel is null, can't create shortcut");
    }
  }

  /**
   * The menu items are created on the first call only, which initialize makes with a null event.
   * Every call then clears the menu and adds the items that suit where e points.
   */
  private UIPopupMenu getPopupMenu(MouseEvent e) {
    if (m_popupMenu == null) {
      m_popupMenu = new UIPopupMenu();
      m_openNodeMenuItem = new UIMenuItem(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
          "UPP1005-000134"));
      m_openNodeMenuItem.addActionListener(this);
      //以Frame还是Tab打开
      m_openNodeMode = new UIMenu(nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5",
          "UPPsysframev5-000015"));
      m_openNodeAsFrame = new UIRadioButtonMenuItem(nc.ui.ml.NCLangRes.getInstance().getStrByID(
          "sysframev5", "UPPsysframev5-000016"));
      m_openNodeAsFrame.setActionCommand("frame");
      m_openNodeAsFrame.addActionListener(this);
      m_openNodeAsTab = new UIRadioButtonMenuItem(nc.ui.ml.NCLangRes.getInstance().getStrByID(
          "sysframev5", "UPPsysframev5-000017"));
      m_openNodeAsTab.setActionCommand("tab");
      m_openNodeAsTab.addActionListener(this);
      // The radio state is read from the open mode only once, at creation: 2 selects tab, 0
      // selects frame, and any other value selects neither.
      int openMode = SFClientUtil.getFuncnodeOpenMode();
      m_openNodeAsTab.setSelected(openMode == 2);
      m_openNodeAsFrame.setSelected(openMode == 0);
      bg.add(m_openNodeAsTab);
      bg.add(m_openNodeAsFrame);
      m_openNodeMode.add(m_openNodeAsTab);
      m_openNodeMode.add(m_openNodeAsFrame);

      m_menuRefreshMenuItem = new UIMenuItem(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
          "UPP1005-000135"));
      m_menuRefreshMenuItem.addActionListener(this);

      if (!Desktop.getApplet().isSystemAdm()) {// 系统管理员不能创建快捷方式

        m_createShortcutMenuItem = new UIMenuItem(nc.ui.ml.NCLangRes.getInstance().getStrByID(
            "smcomm", "UPP1005-000136"));
        m_createShortcutMenuItem.addActionListener(this);
      }

    }
    m_popupMenu.removeAll();

    // A null event counts as row -1, so only the refresh item is added.
    int row = -1;
    if (e != null) {
      row = getRowForLocation(e.getX(), e.getY());
    }

    if (row < 0) {
      m_popupMenu.add(m_menuRefreshMenuItem);

    } else {

      m_popupMenu.add(m_openNodeMenuItem);
      m_popupMenu.add(m_openNodeMode);
      // Only ordinary users get the shortcut item, placed after a separator.
      if (Desktop.getApplet().isUser()) {
        m_popupMenu.addSeparator();
        m_popupMenu.add(m_createShortcutMenuItem);
      }
    }
    return m_popupMenu;
  }

  /**
   * 功能描述:获得菜单树的根节点
   */
  protected static DefaultMutableTreeNode getTreeNodeFromUserPower(FuncRegisterVO[] vos) {
    // Builds a fresh root VO and lets FuncTreeCreator arrange the given VOs beneath it by display
    // code.
    FuncRegisterVO rootVO = new FuncRegisterVO();
    rootVO.setDispCode("");
    CMenuItem root = new CMenuItem(rootVO);
    FuncTreeCreator.getInstance().createFuncTreeByDispCode(root, vos);
    return root;
  }

  /**
   * 初始化类。
   */
  private void initialize() {
    try {
      setName("UITree1");

      //设置renderer
      CMenuRenderer renderer = new CMenuRenderer();
      // Builds the popup items up front so that actionPerformed can compare event sources against
      // them.
      getPopupMenu(null);
      setBackground(Color.white);
      // 设置树的搜索器
      TreeNodeSearcher searcher = new TreeNodeSearcher(this) {
        // Matches case-insensitively when the translated name contains the typed text; nodes with
        // no name never match.
        protected boolean isMatch(String inputText, Object node) {
          FuncRegisterVO vo = (FuncRegisterVO) ((DefaultMutableTreeNode) node).getUserObject();
          String name = vo.getFunName();
          if (name == null) {
            return false;
          }
          String transName = FuncRegTree.getFunTransStr(vo.getFunCode(), vo.getFunName());
          return transName.toLowerCase().indexOf(inputText.toLowerCase()) != -1;
        }
      };
      searcher.setInputHint(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
          "UPP1005-000139"));
      putClientProperty("JTree.lineStyle", "Angled");
      setRootVisible(false);
      this.setShowsRootHandles(true);
      // The model first holds the placeholder from getMenuTreeModel, and setRoot then swaps in the
      // root given to the constructor.
      setModel(getMenuTreeModel());

      getMenuTreeModel().setRoot(treeRoot);
      setCellRenderer(renderer);
      addMouseListener(this);
      addMouseMotionListener(this);
      //快速回车
      getInputMap(JComponent.WHEN_FOCUSED).put(
          KeyStroke.getKeyStroke(
              java.awt.event.KeyEvent.VK_ENTER, 0), "enterkey");
      getActionMap().put("enterkey", new EnterKeyAction());
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /*
   * 功能描述:取得可执行菜单ID
   */
  public synchronized Vector getFuncIDs() {
    // Collects the primary keys of executable leaves in depth-first order and keeps duplicates. An
    // exception stops the walk, and the keys gathered so far are still returned.
    Vector<String> m_vFuncID = new Vector<String>();
    try {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.getMenuTreeModel().getRoot();
      Enumeration enum1 = root.depthFirstEnumeration();
      while (enum1.hasMoreElements()) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) enum1.nextElement();
        if (node.isLeaf()) {

          FuncRegisterVO vo = (FuncRegisterVO) node.getUserObject();
          if (vo == null) {
            continue;
          }
          Integer funProperty = vo.getFunProperty();
          if (funProperty == null) {
            continue;
          }
          int iFunProperty = funProperty.intValue();
          // Only executable leaves are collected, by primary key. Leaves without a VO or a
          // property are skipped.
          if (iFunProperty == FunRegisterConst.EXECUTABLE_FUNC_NODE || iFunProperty == FunRegisterConst.EXECUTABLE_FUNC_FRAME) {
            String strFuncId = vo.getPrimaryKey();
            m_vFuncID.addElement(strFuncId);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return m_vFuncID;
  }

  private DefaultTreeModel menuTreeModel = null;;

  /**
   * Lazily creates a model whose hidden root has a single child with a localized label; the
   * constructor replaces this root straight away.
   */
  private DefaultTreeModel getMenuTreeModel() {
    if (menuTreeModel == null) {
      FuncRegisterVO rootVO = new FuncRegisterVO();
      rootVO.setDispCode("00");
      FuncRegisterVO child = new FuncRegisterVO();
      child.setDispCode("0001");
      child.setFunName(nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5",
          "UPPsysframev5-000018"));
      CMenuItem root = new CMenuItem(rootVO);
      root.add(new CMenuItem(child));
      menuTreeModel = new DefaultTreeModel(root);
    }

    return menuTreeModel;
  }

  public void mouseClicked(MouseEvent e) {
    // While the applet is busy, clicks are ignored, except that a right-click clears the flag;
    // that gives the user a way out if the flag stays set.
    if (Desktop.getApplet() == null || Desktop.getApplet().isBusy()) {

      if (Desktop.getApplet() != null && SwingUtilities.isRightMouseButton(e)) {
        Desktop.getApplet().setBusy(false);
      }
      return;
    }
    int m_row = getRowForLocation(e.getX(), e.getY());
    // A click outside every row shows, on right-click, the refresh-only menu.
    if (m_row == -1) {

      if (SwingUtilities.isRightMouseButton(e)) {
        getPopupMenu(e).show(e.getComponent(), e.getX(), e.getY());
      }
      return;
    }
    if (SwingUtilities.isRightMouseButton(e)) {
      TreePath path = getPathForRow(m_row);
      // Stored before the directory check, so right-clicking a directory still changes the node
      // that createShortCut would use.
      m_shortCutNode = (CMenuItem) path.getLastPathComponent();
      FuncRegisterVO nodeVO = (FuncRegisterVO) m_shortCutNode.getUserObject();
      if (nodeVO.getClassName() == null || nodeVO.getClassName().trim().length() == 0) {
        return;// 如果是目录,无菜单
      }

      getPopupMenu(e).show(e.getComponent(), e.getX(), e.getY());

    } else {
      // A double-click with any non-right button opens on a new thread so the event thread is not
      // blocked; for directories openNode returns without opening anything.
      if (e.getClickCount() == 2) {
        Runnable run = new Runnable() {
          public void run() {
            openNode(SFClientUtil.getFuncnodeOpenMode());
          }
        };
        new Thread(run).start();
      }
    }
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {
    if (Desktop.getApplet() == null || Desktop.getApplet().isBusy()) {
      return;
    }
    UITree t = (UITree) e.getSource();
    int row = t.getRowForLocation(e.getX(), e.getY());
    if (row == -1) {
      return;
    }
    // Hovering moves the selection, which is why the open actions read getSelectionPath.
    t.setSelectionRow(row);

  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  private void openNode(int type) {
	  // Records the requested mode in the client setup first, even when nothing is selected or the
	  // node is a directory.
	  ClientSetupCache.getCurrentClientSetup().setFuncnodeOpenMode(type);
    m_path = getSelectionPath();
    if (m_path == null) {
      return;
    }
    System.out.println(this.m_path.getLastPathComponent());
    FuncRegisterVO frVO = (FuncRegisterVO) ((CMenuItem) this.m_path.getLastPathComponent()).getUserObject();

    String className = frVO.getClassName();
    //类名为空,不处理
    if (className == null || className.trim().length() <= 0) {
      return;
    }
    // Busy is cleared again on the login path. On the normal path FuncNodeStarter clears it once
    // the node has opened.
    Desktop.getApplet().setBusy(true);

    // A class name equal to this constant is not opened as a node. Instead the named class is
    // loaded by reflection and loginIUFO is called, then busy is cleared and the grandparent's
    // cursor reset, also after a failure.
    if (className.equals("登录IUFO")) {
      try {
        Class<?> c = Class.forName("nc.ui.iufo.nclogin.NCIUFOLoginUtil");
        ILoginUFO login = (ILoginUFO) c.newInstance();
        login.loginIUFO();
      } catch (Exception e) {
        e.printStackTrace();
      }
      Desktop.getApplet().setBusy(false);
      this.getParent().getParent().setCursor(Cursor.getDefaultCursor());
      return;
    }

    // Trimmed only on the normal path; the comparison above uses the untrimmed value.
    className = className.trim();

System.out.println(className);
    // Opens the node inside the tree's grandparent container using the requested mode.
    SFClientUtil.open(this.getParent().getParent(), frVO, type);

  }
}
