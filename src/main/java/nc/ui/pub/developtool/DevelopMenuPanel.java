/*
 * Builds a panel holding a menu bar of development-tool commands read from DevelopToolXMLConfig,
 * with a read-only note below it, and shows it in its own frame. initMenu first builds a fixed
 * environment menu. It then adds one menu per configured menu node and one item per item node,
 * stores each item's class name as its tooltip, and records MAIN_RUN items in runTypeHash keyed by
 * that class name. Every item click goes through the inner adapter to menuActionPerformed. That
 * method loads the tooltip's class through the ILoadModule passed to ShowPanel, and remembers the
 * item so the set-default item can save it back to the configuration.
 */
package nc.ui.pub.developtool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import nc.ui.pub.MainApplet;
import nc.ui.pub.developtool.config.DevelopToolXMLConfig;

import org.w3c.dom.NodeList;

public class DevelopMenuPanel extends JPanel
{
  /**
   * Set only by ShowPanel; while it is null, menu clicks load nothing and the environment item
   * does nothing.
   */
  private ILoadModule mainapplet = null;
  BorderLayout borderLayout1 = new BorderLayout();

  JMenuBar jMenuBar1 = new JMenuBar();
  JMenuItem jSetDefaultMenuItem = new JMenuItem();
  /**
   * Null until an item has been clicked, and in that case set-default saves nothing.
   */
  JMenuItem currentMenuItem = null;
  DevelopMenuPanel_actionAdapter menuActionAdapter= new DevelopMenuPanel_actionAdapter(this);
  /**
   * Keys are item class names taken from tooltips, and only a key's presence matters. Items
   * sharing one class name share one entry, so one MAIN_RUN item makes all of them run as
   * MAIN_RUN.
   */
  HashMap runTypeHash = new HashMap();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextPane jTextPane1 = new JTextPane();

  public DevelopMenuPanel()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Menu clicks load nothing until this has been called. Each call opens a new frame sized to the
   * panel, which jbInit sets to 600 by 85.
   */
  public void ShowPanel(String strTitle,ILoadModule mainapplet)
  {
    this.mainapplet = mainapplet;
    JFrame frame = new JFrame();
    frame.setContentPane(this);
    frame.setSize(this.getSize());
    if (strTitle != null && !"".equals(strTitle))
        frame.setTitle(strTitle);
    else
      frame.setTitle("NC集成辅助开发工具-----");
    frame.setVisible(true);
  }

  /**
   * jbInit
   *
   * @throws Exception
   */
  private void jbInit() throws Exception
  {
    this.setSize(new Dimension(600, 85));
    this.initMenu();
    this.initNote();
  }

  private void initNote()
  {
    this.jTextPane1.setText("说明：\n"  +
						  "1.'设为默认'将把当前运行的界面设为下次启动的默认启动界面 \t "+ "2.如果是运行application，关闭将会关闭辅助工具的所有窗口"+
						  "\t 3.菜单从配置文件读取，可自己修改配置文件DevelopToolConfig.xml \t");
    jTextPane1.setEditable(false);
    jTextPane1.setBackground(SystemColor.activeCaptionBorder);
    jTextPane1.setEnabled(false);
    jTextPane1.setDisabledTextColor(SystemColor.window);
    this.jScrollPane1.setBorder(null);
    this.jScrollPane1.setPreferredSize(new Dimension(500, 120));
    this.jScrollPane1.setRequestFocusEnabled(true);
    this.jScrollPane1.getViewport().add(jTextPane1, null);
    this.add(jScrollPane1, null);

  }

  private void initMenu()
  {
    JMenu jmenu=null;
    JMenuItem jMenuItem=null;
    NodeList menuItemList = null;
    DevelopToolXMLConfig configInstance = DevelopToolXMLConfig.getInstance();
    NodeList list = configInstance.getMenuNodes();//得到菜单
	
	
	// 环境变量切换
	JMenu _jmenu = new JMenu("环境变量");
	JMenuItem _jmi = new JMenuItem("设置...");
	// Acts only when the loader is a MainApplet: it re-initializes the client environment, then
	// clears that applet's panel cache.
	_jmi.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			if (mainapplet != null && mainapplet instanceof MainApplet) {
			    ((MainApplet)mainapplet).initClientEnvironment();
			    ((MainApplet)mainapplet).clearPanelHash();
			}
		}
	});
	_jmenu.add(_jmi);
	this.jSetDefaultMenuItem.setText("设为默认启动");
    this.jSetDefaultMenuItem.setToolTipText("将当前运行的功能节点，设为默认运行界面");
    // Shares the adapter with the configured items; menuActionPerformed tells this item apart by
    // identity.
    this.jSetDefaultMenuItem.addActionListener(menuActionAdapter);
    _jmenu.add(this.jSetDefaultMenuItem);
	jMenuBar1.add(_jmenu);
	
    for(int i=0;i<list.getLength();i++)
    {
      jmenu = new JMenu();
      // Each menu node becomes one top-level menu, in node order, after the environment menu.
      jmenu.setText(configInstance.getMenuName(list.item(i)));
      jMenuBar1.add(jmenu);
      menuItemList = configInstance.getMenuItemNodes(list.item(i));
     // A menu node without item nodes still gets its menu, left empty.
     if(menuItemList!=null)
     {
    	    for(int j=0;j<menuItemList.getLength();j++)
    	    {
    	     jMenuItem = new JMenuItem();
    	     jMenuItem.setText(configInstance.getMenuItemName(menuItemList.item(j)));
    	     // The tooltip carries the class name and serves as both the runTypeHash key and the
    	     // module string passed to loadModule, so changing the tooltip text changes what runs.
    	     jMenuItem.setToolTipText(configInstance.getMenuItemClassName(menuItemList.item(j)));
    	     // Any run type other than MAIN_RUN is not recorded, and such items run through the
    	     // platform path.
    	     if(configInstance.getMenuItemRunType(menuItemList.item(j))==ILoadModule.MAIN_RUN)
    	     {
    	      getRunTypeHash().put(jMenuItem.getToolTipText(),new Integer(ILoadModule.MAIN_RUN));
    	     }
    	     jMenuItem.addActionListener(menuActionAdapter);
    	     jmenu.add(jMenuItem);
    	    }
     }
    }
    // Added to the panel itself before initNote adds the note pane, so the menu bar comes first in
    // the panel's layout.
    this.add(jMenuBar1);
  }

  //加载相应的类
  private void loadmodule(String strModule,int runType)
  {
	  if(mainapplet != null){
		  mainapplet.loadModule(strModule,runType);
	  }
  }
  void menuActionPerformed(ActionEvent e)
  {
    JMenuItem item =(JMenuItem)e.getSource();
    if(item!=this.jSetDefaultMenuItem)
    {
       // For example, an item whose class was configured as MAIN_RUN finds its key here and loads
       // as MAIN_RUN; any other item loads as NC_FUNC_RUN.
       if(this.getRunTypeHash().get(item.getToolTipText())!=null)
       {
         //运行
         this.loadmodule(item.getToolTipText(),ILoadModule.MAIN_RUN);
       }else{  //平台
    	   this.loadmodule(item.getToolTipText(),ILoadModule.NC_FUNC_RUN);
    }
      // Recorded even when no loader is set and nothing was loaded.
      currentMenuItem=item; //当前运行的菜单类
    }else  //设定默认启动
     this.setDefaultRun();
  }

  //设定默认启动
  private void setDefaultRun()
  {
    if(currentMenuItem!=null)
    {
     // Persists the item's text and class name; LoginClass later reads them back through
     // getDefaultMenuItem.
     DevelopToolXMLConfig.getInstance().setDefaultMenuItem(currentMenuItem.getText(),currentMenuItem.getToolTipText());
    }
  }

  public HashMap getRunTypeHash()
  {
    return runTypeHash;
  }

  class DevelopMenuPanel_actionAdapter implements ActionListener
  {
    DevelopMenuPanel adaptee;
    DevelopMenuPanel_actionAdapter(DevelopMenuPanel adaptee)
    {
      this.adaptee=adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.menuActionPerformed(e);
    }

  }

  /**
   * Runs without a loader, so the menus appear but their items load nothing.
   */
  public static void main(String[] args)
  {
    DevelopMenuPanel panel = new DevelopMenuPanel();
    panel.ShowPanel("", null);
  }
}
