/*
 * Lays components out in one row and moves those that do not fit into a popup menu opened by an
 * arrow button. addLayoutComponent records components in alComps, and each layoutContainer pass
 * rebuilds the container from that list: it places components until the width runs out, then adds
 * the arrow and sends the rest to the popup. The popup is laid out by MyGridLayout, which fills it
 * column by column and writes the column boundaries to aryX; the popup's paintComponent reads aryX
 * to draw divider lines. Buttons placed in the popup get handler, so a click on one closes the
 * popup.
 */
package nc.ui.pub.beans.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * 功能：单一布局管理器，能够放在一行里面。如果放不下,则剩下的单元将自动显示在弹出菜单中。 可以用于针对到工具菜单的布局。充分利用屏幕的宽度。
 *  
 */
public class SingleLineLayout implements LayoutManager2 {
  /**
   * 向左对齐(缺省)
   */
  public static final int LEFT = 0;

  /**
   * 向右对齐
   */
  public static final int RIGHT = 1;

  // 对齐方式
  private int align = LEFT;

  // 组件列表
  private ArrayList alComps = null;

  // 水平格子间距
  private int hGap = 0;

  // 弹出菜单
  private JPopupMenu popup = null;

  // 记录弹出菜单内,每个单元边界的X坐标
  int[] aryX = null;

  // 弹出菜单的箭头按钮
  private MyArrowButton arrowButn = null;

  // 箭头按钮的大小
  private Dimension butnSize = null;

  /** 构造子。 */
  public SingleLineLayout() {
    this(LEFT);
  }

  /**
   * 带一个参数的构造子。
   * 
   * @param hGap
   *                (int):水平间距
   */
  public SingleLineLayout(int hGap) {
    this(LEFT, hGap);
  }

  /**
   * 含有一个对齐方式和间距的构造函数
   * 
   * @param align
   *                (int):对齐方式
   * @param hGap
   *                (int):间距
   * @see #LEFT
   * @see #RIGHT
   */
  public SingleLineLayout(int align, int hGap) {
    this.hGap = hGap;
    this.align = align;
    // Builds the popup and the arrow button once, before any layout pass uses them.
    init();
  }

  // 初始化
  private void init() {
    // 构造组件列表
    alComps = new ArrayList();
    // 构造弹出菜单
    popup = new JPopupMenu() {
      /**
       * 重载绘制函数,在每个元素之间画一条分隔线。
       * 
       * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
       */
      protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // aryX stays null until MyGridLayout first lays out the popup.
        if (aryX == null) {
          return;
        }
        int height = this.getHeight();
        // 保存原颜色
        Color oldColor = g.getColor();
        Color c = this.getBackground();
        // 画暗线
        g.setColor(c.darker());
        // Each boundary gets a dark line and a light line one pixel to its right, which together
        // give an etched divider.
        for (int i = 0; i < aryX.length; i++) {
          g.drawLine(aryX[i], 0, aryX[i], height);
        }
        // 画亮线
        g.setColor(c.brighter());
        for (int i = 0; i < aryX.length; i++) {
          g.drawLine(aryX[i] + 1, 0, aryX[i] + 1, height);
        }
        // 恢复原来的颜色。
        g.setColor(oldColor);
      }
    };

    // 设置按钮的首选大小。
    butnSize = new Dimension(16, 16);
    // MyArrowButton implements UIResource, so addLayoutComponent skips it when it is added to the
    // parent, and it never enters alComps.
    arrowButn = new MyArrowButton();
    arrowButn.setFocusPainted(false);
    // 去掉边框
    arrowButn.setBorderPainted(false);
    arrowButn.setPreferredSize(butnSize);
    // The size is set as well as the preferred size because layoutContainer only calls setLocation
    // on the arrow and never setBounds.
    arrowButn.setSize(butnSize);
    // 设置弹出菜单的事件处理
    arrowButn.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        Component o = (Component) e.getSource();
        // Opens the popup just below the arrow button, with their left edges aligned.
        popup.show(o, 0, o.getHeight());
      }
    });

  }

  // 箭头按钮
  private class MyArrowButton extends JButton implements UIResource {
    /** 构造子 */
    public MyArrowButton() {
      super();
    }

    /**
     * 自己画图,用前景色画一个小箭头。
     * 
     * @param g
     */
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      int w = this.getWidth();
      int h = this.getHeight();

      Color c = new Color(11979487);
      Graphics2D g2 = (Graphics2D) g;
      // Fills a rounded rectangle with a vertical gradient that runs from a brighter to a darker
      // shade of one fixed colour.
      RoundRectangle2D rect = new RoundRectangle2D.Double(0, 0, w, h, 4, 4);
      // 填充颜色
      GradientPaint gp = new GradientPaint(0, 0, c.brighter(), 0, h, c
          .darker());
      g2.setPaint(gp);
      g2.fill(rect);

      // 画箭头
      int x = (w - 8) / 2;
      // Centres the arrow glyph, which is 8 pixels wide; at the 16x16 size x is 4 and y is 5.
      int y = (h - 5) / 2;
      // The translation is undone at the end so that later painting is not shifted.
      g2.translate(x, y);
      // 取字体颜色
      g2.setColor(this.getForeground());
      // 开始画
      g2.drawLine(0, 0, 7, 0);
      g2.drawLine(0, 2, 7, 2);
      g2.drawLine(1, 3, 6, 3);
      g2.drawLine(2, 4, 5, 4);
      g2.drawLine(3, 5, 4, 5);
      g2.translate(-x, -y);
    }

    /**
     * 设置BasicUI。重载决定父对象中的自己界面。
     * 
     * @see javax.swing.JComponent#updateUI()
     */
    public void updateUI() {
      // Installs BasicButtonUI on every UI refresh, so the custom painting keeps the same base
      // button UI when the look and feel changes.
      setUI(new BasicButtonUI());
    }

  }

  /**
   * 空实现,组件列表在布局时同步。
   * 
   * @param comp
   *                (Component):待删除的组件
   */
  public void removeLayoutComponent(Component comp) {
  }

  /**
   * 布局容器里面的组件。
   * 
   * @param parent
   *                (Container):容器
   */
  public void layoutContainer(Container parent) {
    // 确保只有一个线程来访问容器里的组件。
    synchronized (parent.getTreeLock()) {
      // maxX is the right edge of the usable area; a component is placed on the bar only if it
      // ends at or before it.
      Insets insets = parent.getInsets();
      // 最大的x坐标
      int maxX = parent.getWidth() - insets.right;
      // 同步组件列表和现实的组件。
      // 最主要是有一些按钮,它不可见,但是还存在列表中。
      synchronizeComponents(parent);

      // 准备布局:先将所有组件从容器中删除
      parent.removeAll();
      // 起始点
      int x = insets.left;
      // 如果按钮还没有放到面板上,即没有显示出来。
      boolean isButnShow = false;
      // 最后放到面板上的组件
      Component lastComp = null;

      // 处理每一个组件,确定它放在panel还是弹出上。
      Component comp = null;
      // The loop follows alComps order, so the bar shows the leading visible components and the
      // popup gets the rest in the same order.
      for (int i = 0; i < alComps.size(); i++) {
        comp = (Component) alComps.get(i);
        // Invisible components stay hidden on the bar so they remain in the list, and never go to
        // the popup. For the rest, handler is
        // removed first and re-added only if the component goes to the popup. A button back on the
        // bar therefore never closes the popup, and no button holds handler twice.
        if (!comp.isVisible()) {
          parent.add(comp);
          continue;
        }
        // 去掉监听者
        if (comp instanceof AbstractButton) {
          ((AbstractButton) comp).removeActionListener(handler);
        }
        Dimension dim = comp.getPreferredSize();
        // Once one component overflows, isButnShow stays true and every later visible component
        // goes to the popup, even a narrow one. Example: maxX 300, no insets, hGap 3 and 90-wide
        // buttons give x = 0, 93, 186, 279, and the fourth fails because 279 + 90 > 300.
        if (!isButnShow && x + dim.width <= maxX) {
          // 在面板上显示
          int y = (parent.getHeight() - dim.height) / 2;
          // The component is centred vertically at its preferred size and is not stretched to the
          // row height.
          comp.setBounds(x, y, dim.width, dim.height);
          parent.add(comp);
          // lastComp holds the rightmost item on the bar, which decides where the arrow goes and
          // how far right alignment shifts.
          lastComp = comp;
          // 调整x值。
          x = x + dim.width + hGap;
          continue;
        }
        else {
          if (!isButnShow) {
            // At the first overflow the arrow takes the next free slot if it fits, or if the bar
            // is still empty. Otherwise it takes the last bar component's slot. In the example the
            // arrow goes at 279, since 279 + 16 <= 300; with maxX 290 it would not fit, so the
            // button at 186 would move into the popup and the arrow would sit at 186.
            int y = (parent.getHeight() - butnSize.height) / 2;
            // 决定是否要显示箭头按钮
            if (x + butnSize.width <= maxX || lastComp == null) {
              arrowButn.setLocation(x, y);
            }
            else {
              // 丢弃最后的一个面板,因为为了放箭头,已经没有位置了!
              // 这个组件要加入listener
              if (lastComp instanceof AbstractButton) {
                ((AbstractButton) lastComp).addActionListener(handler);
              }
              arrowButn.setLocation(lastComp.getLocation().x, y);
              // The displaced component becomes the first popup entry, so the popup keeps list
              // order.
              popup.add(lastComp);
            }
            parent.add(arrowButn);
            // Right alignment then measures from the arrow's right edge.
            lastComp = arrowButn;
            isButnShow = true;
          }
          // 放到弹出界面上
          if (comp instanceof AbstractButton) {
            ((AbstractButton) comp).addActionListener(handler);
          }
          // Its bounds from the bar no longer matter, because MyGridLayout sets them again inside
          // the popup.
          popup.add(comp);
        }
      }

      // 如果弹出菜单中有组件,则需要重置布局
      if (popup.getComponentCount() > 0) {
        // 缺省的GridLayout不适合要求,使用继承自GridLayout的MyGridLayout
        if (popup.getComponentCount() < 20) {
          // Fewer than 20 entries give a single column; more entries fill columns of 20 rows, so
          // 45 entries give 3 columns.
          popup.setLayout(new MyGridLayout(popup.getComponentCount(), 0));
        }
        else {
          // 如果组件数量达到20个,则固定为20行
          popup.setLayout(new MyGridLayout(20, 0));
        }
      }

      // 对齐操作
      if (align == RIGHT && lastComp != null) {
        // dw is the free space to the right of the last placed item. In the example the arrow ends
        // at 279 + 16 = 295, so dw = 5 and every child, hidden ones included, moves 5 pixels to
        // the right.
        int dw = maxX - (lastComp.getLocation().x + lastComp.getPreferredSize().width);
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
          Component com = parent.getComponent(i);
          Point p = com.getLocation();
          p.x += dw;
          com.setLocation(p);
        }
      }
    }
  }

  /**
   * 同步组件列表:列表中的组件如果既不在容器中,也不在弹出菜单中,则从列表中删除。
   * 
   * @param parent
   *                (Container):容器
   */
  private void synchronizeComponents(Container parent) {
    // removeLayoutComponent does nothing, so components that other code has removed from both the
    // container and the popup are dropped from alComps here; anything still in either place is
    // kept.
    ArrayList comps = new ArrayList();
    // 1.取组件
    Component[] comp1s = parent.getComponents();
    comps.addAll(Arrays.asList(comp1s));
    Component[] comp2s = popup.getComponents();
    comps.addAll(Arrays.asList(comp2s));

    // 2.处理
    ArrayList delComps = new ArrayList();
    for (int i = 0; i < alComps.size(); i++) {
      if (!comps.contains(alComps.get(i))) {
        // 需要删除这个对象,但不要删除循环的列表,否则引起循环错误。
        delComps.add(alComps.get(i));
      }
    }

    // 3.删除
    for (int i = 0; i < delComps.size(); i++) {
      alComps.remove(delComps.get(i));
    }
  }

  /**
   * 将组件放入布局管理器中。
   * 
   * @param name
   *                (String):名称,忽略
   * @param comp
   *                (Component):组件
   */
  public void addLayoutComponent(String name, Component comp) {
    // 确保只有一个线程访问这个方法的对组件的操作
    synchronized (comp.getTreeLock()) {
      // UIResource components such as the arrow are never listed, and the contains check keeps
      // each component listed once although layoutContainer adds it back on every pass.
      if (!alComps.contains(comp) && !(comp instanceof UIResource)) {
        alComps.add(comp);
      }
    }
  }

  /**
   * 得到布局容器的最小尺寸,可以简单的认为是所有组件尺寸的总和,再加上组件间的空隙。
   * 
   * @param parent
   *                (Container):容器
   * @return Dimension:最小的尺寸。
   */
  public Dimension minimumLayoutSize(Container parent) {
    // 确保只有一个线程访问这个方法的对组件的操作
    synchronized (parent.getTreeLock()) {
      Insets insets = parent.getInsets();
      // 宽度
      int w = insets.left + insets.right;
      // 高度
      int h = 0;
      // Sums over the current visible children, which after a layout pass are only those on the bar
      // plus the arrow. Every child adds hGap, including the last: two 90-wide buttons with hGap 3 and
      // no insets give width 186.
      Component[] comps = parent.getComponents();
      int count = comps == null ? 0 : comps.length;
      Dimension dim = null;
      for (int i = 0; i < count; i++) {
        if (!comps[i].isVisible()) {
          continue;
        }
        dim = comps[i].getMinimumSize();
        w += dim.width + hGap;
        h = Math.max(h, dim.height);
      }
      h += insets.top + insets.bottom;
      return new Dimension(w, h);
    }
  }

  /**
   * 得到布局容器的首选尺寸,可以简单的认为是所有组件尺寸的总和,再加上组件间的空隙。
   * 
   * @param parent
   *                (Container):容器
   * @return Dimension:首选的尺寸。
   */
  public Dimension preferredLayoutSize(Container parent) {
    // 确保只有一个线程访问这个方法的对组件的操作
    synchronized (parent.getTreeLock()) {
      // Same sum as minimumLayoutSize but with preferred sizes. Components already moved into the
      // popup are no longer children, so they do not add to the preferred width.
      Insets insets = parent.getInsets();
      // 宽度
      int w = insets.left + insets.right;
      // 高度
      int h = 0;
      Component[] comps = parent.getComponents();
      int count = comps == null ? 0 : comps.length;
      Dimension dim = null;
      for (int i = 0; i < count; i++) {
        if (!comps[i].isVisible()) {
          continue;
        }
        dim = comps[i].getPreferredSize();
        w += dim.width + hGap;
        h = Math.max(h, dim.height);
      }
      h += insets.top + insets.bottom;
      return new Dimension(w, h);
    }
  }

  /**
   * 返回容器X轴方向的对齐方式,这里固定为0。
   * 
   * @param target
   *                (Container):容器(忽略)
   * @return float:系数
   * @see java.awt.LayoutManager2#getLayoutAlignmentX(java.awt.Container)
   */
  public float getLayoutAlignmentX(Container target) {
    return 0f;
  }

  /**
   * 返回容器Y轴方向的对齐方式,这里固定为0。
   * 
   * @param target
   *                (Container):容器(忽略)
   * @return float:系数
   * @see java.awt.LayoutManager2#getLayoutAlignmentY(java.awt.Container)
   */
  public float getLayoutAlignmentY(Container target) {
    return 0f;
  }

  /**
   * 可选,告诉LayoutManager2:容器已发生改变。这里不需要。
   * 
   * @param target
   *                (Container):容器(忽略)
   * @see java.awt.LayoutManager2#invalidateLayout(java.awt.Container)
   */
  public void invalidateLayout(Container target) {
  }

  /**
   * 确定容器的最大尺寸(LayoutManager2中声明的)
   * 
   * @param target
   *                (Container):容器
   * @return Dimension:最大尺寸
   * @see java.awt.LayoutManager2#maximumLayoutSize(java.awt.Container)
   */
  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   * 不能使用指定的constraints添加组件,调用addLayoutComponent(String name, Component comp).
   * 
   * @param comp
   *                (Component):组件
   * @param constraints
   *                (Object):Constraint对象
   * @see java.awt.LayoutManager2#addLayoutComponent(java.awt.Component,
   *      java.lang.Object)
   */
  public void addLayoutComponent(Component comp, Object constraints) {
    // The constraints are ignored.
    addLayoutComponent("", comp);
  }

  /** 弹出菜单中的组件被点击后关闭弹出菜单 */
  private class ActionLisenerHandler implements ActionListener {
    /**
     * Bound only to buttons currently in the popup; it hides the popup after one of them fires.
     */
    public void actionPerformed(ActionEvent e) {
      if (popup.isShowing())
        popup.setVisible(false);
    }
  }

  /**
   * One shared instance, so the removeActionListener call in layoutContainer removes exactly the
   * listener that was added there.
   */
  private ActionLisenerHandler handler = new ActionLisenerHandler();

  /**
   * 为布局管理器测试用的。
   * 
   * @param args
   *                (String[]):无用
   */
  public static void main(String[] args) {
    // Demo: 55 buttons of 90x20 with the 28 even-numbered ones hidden, right aligned with gap 3 in
    // a 300-wide frame, so the row overflows into the popup.
    JFrame frame = new JFrame();
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    frame.getContentPane().setLayout(new BorderLayout());

    SingleLineLayout layout = new SingleLineLayout(RIGHT, 3);
    JPanel panel = new JPanel(layout);
    panel.setLayout(layout);

    JButton btn = null;
    int count = 55;
    for (int i = 0; i < count; i++) {
      btn = new JButton("button" + i);
      panel.add(btn);
      btn.setPreferredSize(new Dimension(90, 20));
      if (i % 2 == 0)
        btn.setVisible(false);
    }
    // In the NORTH slot only the preferred height of 30 applies; BorderLayout sets the width.
    panel.setPreferredSize(new Dimension(20, 30));
    frame.getContentPane().add(panel, BorderLayout.NORTH);
    frame.setSize(300, 300);
    frame.setVisible(true);
  }

  /** 弹出菜单使用的网格布局,按列从上而下排列 */
  private class MyGridLayout extends GridLayout {
    /**
     * 指明行数和列数的构造子
     * 
     * @param rows
     *                (int):行数
     * @param cols
     *                (int):列数
     */
    public MyGridLayout(int rows, int cols) {
      // Leaves 2 pixels between columns and no space between rows.
      super(rows, cols, 2, 0);
    }

    /**
     * 指明位移值的构造子
     * 
     * @param rows
     *                (int):行数
     * @param cols
     *                (int):列数
     * @param hgap
     *                (int):水平间距
     * @param vgap
     *                (int):垂直间距
     */
    public MyGridLayout(int rows, int cols, int hgap, int vgap) {
      super(rows, cols, hgap, vgap);
    }

    /**
     * 得到推荐的窗体大小
     * 
     * @param parent
     *                (Container):容器
     * @return Dimension:大小
     * @see java.awt.GridLayout#preferredLayoutSize(java.awt.Container)
     */
    public Dimension preferredLayoutSize(Container parent) {
      // Cells are filled column by column at index c * nrows + r, so with 3 rows item 4 sits in
      // column 1, row 1.
      synchronized (parent.getTreeLock()) {
        Insets insets = parent.getInsets();
        int ncomponents = parent.getComponentCount();
        int nrows = this.getRows();
        int ncols = this.getColumns();

        if (nrows > 0) {
          // The column count comes from the row count by rounding up: 7 items in 3 rows give 3
          // columns.
          ncols = (ncomponents + nrows - 1) / nrows;
        }
        else {
          nrows = (ncomponents + ncols - 1) / ncols;
        }
        // Each row is as tall as its tallest cell and each column as wide as its widest cell; the
        // gaps between them are added at the end.
        int h = 0;
        int tempH = 0;
        Component com = null;
        int comH = 0;
        int i = 0;
        for (int r = 0; r < nrows; r++) {
          tempH = 0;
          for (int c = 0; c < ncols; c++) {
            i = c * nrows + r;
            if (i < ncomponents) {
              com = parent.getComponent(i);
              comH = com.getPreferredSize().height;
              if (tempH < comH) {
                tempH = comH;
              }
            }
          }
          h = h + tempH;
        }
        //计算宽度
        int w = 0;
        int tempW = 0;
        int comW = 0;
        for (int c = 0; c < ncols; c++) {
          tempW = 0;
          for (int r = 0; r < nrows; r++) {
            i = c * nrows + r;
            if (i < ncomponents) {
              com = parent.getComponent(i);
              comW = com.getPreferredSize().width;
              if (tempW < comW) {
                tempW = comW;
              }
            }
          }
          w = w + tempW;
        }

        // 拼结果
        return new Dimension(insets.left + insets.right + w + (ncols - 1)
            * getHgap(), insets.top + insets.bottom + h + (nrows - 1)
            * getVgap());
      }
    }

    /**
     * 布局容器里面的组件。
     * 
     * @param parent
     *                (Container):容器
     * @see java.awt.GridLayout#layoutContainer(java.awt.Container)
     */
    public void layoutContainer(Container parent) {
      synchronized (parent.getTreeLock()) {
        Insets insets = parent.getInsets();
        int ncomponents = parent.getComponentCount();
        int nrows = this.getRows();
        int ncols = this.getColumns();

        if (ncomponents == 0) {
          return;
        }
        if (nrows > 0) {
          ncols = (ncomponents + nrows - 1) / nrows;
        }
        else {
          nrows = (ncomponents + ncols - 1) / ncols;
        }
        // 当前组件的宽度和高度
        int w = 0, h = 0;
        // 记录边界的X坐标
        aryX = new int[ncols - 1];
        // After each column w is set to that column's widest cell, so x advances by the full
        // column width plus the gap.
        for (int c = 0, x = insets.left; c < ncols; c++, x += w + getHgap()) {
          // 从上而下排列。
          ArrayList al = new ArrayList();
          int maxw = 0;
          // y advances by the height of the previous cell in the column, so cells of uneven height
          // stack without overlap at their own preferred sizes.
          for (int r = 0, y = insets.top; r < nrows; r++, y += h + getVgap()) {
            int i = c * nrows + r;
            if (i < ncomponents) {
              Component com = parent.getComponent(i);
              // Separators are collected and widened to the column's widest cell after the column
              // is placed, because that width is known only then.
              if (com instanceof JSeparator) {
                al.add(com);
              }
              w = com.getPreferredSize().width;
              h = com.getPreferredSize().height;
              if (w > maxw) {
                maxw = w;
              }
              com.setBounds(x, y, w, h);
            }
          }
          // 处理分隔符
          for (int i = 0; i < al.size(); i++) {
            Component com = (Component) al.get(i);
            com.setSize(maxw, com.getPreferredSize().height);
          }

          // 记录边界
          w = maxw;
          // aryX adds up the column widths from the left: columns 100 and 80 wide with gap 2 give
          // boundaries at 102 and 184. The last column gets no boundary.
          if (c < ncols - 1) {
            aryX[c] = 0;
            if (c > 0) {
              aryX[c] += aryX[c - 1];
            }
            aryX[c] += w + getHgap();
          }
        }
      }
    }

  }


}
