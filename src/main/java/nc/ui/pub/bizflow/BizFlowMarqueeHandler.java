/*
 * Mouse handling for the business-flow graph, driven by whichever button of the bar factory is
 * selected. In select mode, a right click opens a context menu and a left drag selects the cells
 * that lie wholly inside the rubber band. With an insert tool selected, a press places a route,
 * block or text cell at the snapped point. The transition tools track a press, drag and release
 * from a source port to a target port. mouseMoved and mouseDragged update _port, start, current
 * and insertRect and redraw the feedback in XOR mode; mouseReleased uses that state to insert the
 * transition and then clears it.
 */
package nc.ui.pub.bizflow;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.pub.bizflow.action.Delete;
import nc.ui.pub.bizflow.action.EditProperties;
import nc.vo.pub.bizflow.Utilities;

import org.jgraph.JGraph;
import org.jgraph.graph.AbstractCellView;
import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.CellView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.PortView;

/**
 * 工作流视图的鼠标处理
 */

public class BizFlowMarqueeHandler extends BasicMarqueeHandler { // 业务流程图处理

    /* 工作流控件 */
    private transient BizFlowGraph _graph = null;

    /* 工作流管理 */
    private transient BizFlowManager _bizFlowManager = null;

    /* 按钮工厂 */
    private transient BizBarFactory _barFactory = null;

    protected Font menuFont = new Font("Dialog", Font.PLAIN, 12);// 菜单的字体

    /**
     * Bounding box of start and current, set only by a tool drag and cleared on release; a
     * transition is inserted only while it is non-null, so a click without a drag creates none.
     */
    protected Rectangle insertRect = null;

    Color transitionColor = Color.black; // 转向线的颜色

    /**
     * Screen-space (scaled) anchor and latest point of a tool gesture; both are null outside a
     * gesture.
     */
    protected Point2D start, current; // 存放起始点, 当前点

    /**
     * _port is the port under the cursor, kept current by mouseMoved and mouseDragged; firstPort
     * holds the port captured on press as the transition's source.
     */
    protected PortView _port, firstPort, lastPort;

    /**
     * Graph-space point of the last select-mode right click, read through getPopupPoint; null
     * until the first popup.
     */
    protected Point popupPoint;

    public BizFlowMarqueeHandler() {}

    public BizFlowMarqueeHandler(BizFlowGraph bizFlow, BizBarFactory _barFactory) {
        _graph = bizFlow;
        this._barFactory = _barFactory;
    }

    /**
     * Fetched from the graph on first use and then cached; this needs the two-argument
     * constructor, because the no-argument one leaves _graph null.
     */
    private BizFlowManager getBizFlowManager() {
        if (_bizFlowManager == null) {
            _bizFlowManager = _graph.getBizFlowManager();
        }
        return _bizFlowManager;
    }

    /**
     * 重写isForceMarqueeEvent方法,允许 鼠标右击选中图形对象; 该方法来源于MarqueeHandler, BasicMarqueeHandler中实现
     */
    public boolean isForceMarqueeEvent(MouseEvent e) {
        // True in every non-select mode, so the handler takes all presses while a tool is active;
        // in select mode it forces only right clicks, plus whatever the base class forces.
        return ((_barFactory.getSelectButton().isSelected() && SwingUtilities.isRightMouseButton(e))
                || !_barFactory.getSelectButton().isSelected() || super.isForceMarqueeEvent(e));
    }

    /**
     * 鼠标按下时 来源于MarqueeHandler, BasicMarqueeHandler中实现
     */
    public void mousePressed(MouseEvent ev) {

        // The menu opens at the screen position, but popupPoint keeps the graph-space point: a
        // click at (300,150) at scale 1.5 is stored as (200,100).
        if (_barFactory.getSelectButton().isSelected() && SwingUtilities.isRightMouseButton(ev)) {
            Object cell = _graph.getFirstCellForLocation(ev.getX(), ev.getY());
            Point2D point2D = _graph.fromScreen((Point2D) ev.getPoint().clone());
            popupPoint = new Point((int) point2D.getX(), (int) point2D.getY());
            JPopupMenu menu = createPopupMenu(cell);
            menu.show(_graph, ev.getX(), ev.getY());
        }
        else if (!ev.isConsumed() && !_barFactory.getSelectButton().isSelected()
                && !SwingUtilities.isRightMouseButton(ev)) {
            start = _graph.snap((Point2D) ev.getPoint().clone());
            // _port was set by the last mouseMoved, so the highlighted port becomes the
            // transition's source.
            firstPort = _port;
            if (((_barFactory.getTransitionButton().isSelected()) || _barFactory.getSelfRoutedTransitionButton()
                    .isSelected())
                    && (firstPort != null)) {
                // Anchors the line on the port itself; its location is in graph units and is
                // scaled back to the screen, so (100,40) at scale 1.5 becomes (150,60).
                double scale = _graph.getScale();
                start = firstPort.getLocation();
                start = new Point((int) (start.getX() * scale), (int) (start.getY() * scale));
                ev.consume();
            }

            // Route and block cells get FuncStepCell's default size and text gets TextCell's, each
            // with its top-left corner at start.
            if (_barFactory.getRouteButton().isSelected()) {
                getBizFlowManager().insertRoute(
                        new Rectangle((int) start.getX(), (int) start.getY(), FuncStepCell.DEFAULT_WIDTH,
                                FuncStepCell.DEFAULT_HEIGHT), null);
            }

            if (_barFactory.getSubflowButton().isSelected()) {
                System.out.println(">>> 不再提供这种插入子流程方式了");
            }
            if (_barFactory.getBlockButton().isSelected()) {
                System.out.println("insert block");
                getBizFlowManager().insertBlock(
                        new Rectangle((int) start.getX(), (int) start.getY(), FuncStepCell.DEFAULT_WIDTH,
                                FuncStepCell.DEFAULT_HEIGHT), null);
            }
            if (_barFactory.getTextButton().isSelected()) {
                getBizFlowManager().insertText(
                        new Rectangle((int) start.getX(), (int) start.getY(), TextCell.DEFAULT_WIDTH,
                                TextCell.DEFAULT_HEIGHT), null);
            }
            ev.consume();
            // Without the persistent flag, a one-shot insert tool drops back to select mode here;
            // transition tools stay selected, because mouseReleased checks them.
            if ((!_barFactory.isPersistent()) && (!_barFactory.getTransitionButton().isSelected())
                    && (!_barFactory.getSelfRoutedTransitionButton().isSelected())) {
                _barFactory.getSelectButton().doClick();
            }
        }
        // Right-button presses never reach the base handler.
        if (!SwingUtilities.isRightMouseButton(ev)) {
            super.mousePressed(ev);
        }
    }

    /**
     * 该方法来源于MarqueeHandler, BasicMarqueeHandler中实现
     */
    public void mouseDragged(MouseEvent ev) {
        if (!ev.isConsumed() && !_barFactory.getSelectButton().isSelected() && !SwingUtilities.isRightMouseButton(ev)) { // 不是选择操作
            // 以异或方式擦除旧的覆盖层
            Graphics g = _graph.getGraphics();
            Color bg = _graph.getBackground();
            Color fg = transitionColor;
            g.setColor(fg);
            // This first XOR pass uses the same colours as the last draw, so it erases the
            // previous feedback; painting a shape twice in XOR restores the pixels.
            g.setXORMode(bg);

            overlay(_graph, g, true);
            current = _graph.snap((Point2D) ev.getPoint().clone());
            double scale = _graph.getScale();

            if (_barFactory.getTransitionButton().isSelected() || _barFactory.getSelfRoutedTransitionButton().isSelected()) { // 是转移操作
                // Holding Shift turns off the jump to a vertex's first port, so only a port
                // directly under the cursor counts.
                _port = getPortViewAt((int) (ev.getX() / scale), (int) (ev.getY() / scale), !ev.isShiftDown());
                if (_port != null) {
                    current = _port.getLocation(null);
                    current = new Point((int) (current.getX() * scale), (int) (current.getY() * scale));
                }
            }

            // Two zero-size rectangles united give the span: start (10,20) and current (50,5) give
            // x 10, y 5, width 40, height 15.
            insertRect = new Rectangle(new Point((int) start.getX(), (int) start.getY())).union(new Rectangle(
                    new Point((int) current.getX(), (int) current.getY())));
            // The second pass, with the XOR colours swapped, draws the new line and port
            // highlight.
            g.setColor(bg);
            g.setXORMode(fg);

            overlay(_graph, g, true);
            ev.consume();
            startPoint = null;
        }

        super.mouseDragged(ev);
    }

    /**
     * 来源于MarqueeHandler, BasicMarqueeHandler中实现
     */
    public void mouseReleased(MouseEvent ev) {

        if (ev != null) {
            // Either end port may be null when that end is not on a port; the last argument tells
            // insertTransition whether the self-routed tool made the transition.
            if (!ev.isConsumed() && insertRect != null
                    && (_barFactory.getTransitionButton().isSelected() || _barFactory.getSelfRoutedTransitionButton()
                            .isSelected()) && !SwingUtilities.isRightMouseButton(ev)) {
                getBizFlowManager().insertTransition(new Point((int) start.getX(), (int) start.getY()),
                        new Point((int) current.getX(), (int) current.getY()), firstPort, _port,
                        _barFactory.getSelfRoutedTransitionButton().isSelected());
                ev.consume();
            }
        }

        // This also runs for a null event or a right click, so a non-persistent tool always ends
        // in select mode.
        if (!_barFactory.isPersistent()) {
            _barFactory.getSelectButton().doClick();
        }
        // 还原相关变量
        firstPort = null;
        _port = null;
        start = null;
        current = null;

        try {
            if (ev != null) {
                // Rubber-band selection: marqueeBounds is in screen units and is converted to
                // graph units, and only views whose bounds lie wholly inside it are kept.
                if (!ev.isConsumed() && marqueeBounds != null && !SwingUtilities.isRightMouseButton(ev)) {
                    Rectangle bounds = _graph.fromScreen(marqueeBounds).getBounds();
                    CellView[] rootViews = _graph.getGraphLayoutCache().getRoots(bounds);
                    // Descendants are expanded so that nested cells are tested one by one.
                    CellView[] views = AbstractCellView.getDescendantViews(rootViews);
                    ArrayList wholeList = new ArrayList();
                    // 收集完全落在选框内的图元
                    for (int i = 0; i < views.length; i++) {
                        if (bounds.contains(views[i].getBounds())) {
                            wholeList.add(views[i].getCell());
                        }
                    }
                    Object cells[] = wholeList.toArray();
                    _graph.getUI().selectCellsForEvent(_graph, cells, ev);
                    _graph.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // The repaint area grows by one pixel in width and height so the marquee's
                    // right and bottom border lines are cleared as well.
                    Rectangle dirty = new Rectangle(marqueeBounds.getBounds());
                    dirty.width++;
                    dirty.height++;
                    _graph.repaint(dirty);
                    ev.consume();
                }
            }
        }
        finally {
            // Resets the inherited marquee fields even if selection throws, so the next press
            // starts clean.
            currentPoint = null;
            startPoint = null;
            marqueeBounds = null;
        }
        insertRect = null;
        super.mouseReleased(ev);
    }

    /**
     * 来源于MarqueeHandler, BasicMarqueeHandler中实现
     */
    public void mouseMoved(MouseEvent ev) {
        if (!ev.isConsumed() && !_barFactory.getSelectButton().isSelected()
                && ((_barFactory.getTransitionButton().isSelected()) || (_barFactory.getSelfRoutedTransitionButton()
                        .isSelected()))) {
            PortView oldPort = _port;
            double scale = _graph.getScale();
            PortView newPort = getPortViewAt((int) (ev.getX() / scale), (int) (ev.getY() / scale), !ev.isShiftDown());
            // Redraws only when the port under the cursor changes: the first pass XOR-erases the
            // old highlight and the second draws the one for newPort.
            if (oldPort != newPort) {

                // 以异或方式擦除旧端口的高亮并绘制新端口
                Graphics g = _graph.getGraphics();
                Color bg = _graph.getBackground();
                Color fg = _graph.getMarqueeColor();
                g.setColor(fg);
                g.setXORMode(bg);

                overlay(_graph, g, false);
                _port = newPort;
                g.setColor(bg);
                g.setXORMode(fg);

                overlay(_graph, g, true);
            }
        }
        super.mouseMoved(ev);
    }

    /**
     * 获取指定位置的端口视图; jump 为真且该处无端口时, 取所在顶点的第一个端口
     * 
     * @param x
     * @param y
     * @param jump
     * @return 端口视图, 找不到时为 null
     */
    private PortView getPortViewAt(int x, int y, boolean jump) {

        Point2D sp = _graph.fromScreen(new Point2D.Double(x, y));
        PortView port = _graph.getPortViewAt(sp.getX(), sp.getY());
        // When no port is hit and jump is on, a vertex under the point yields its first child, if
        // that child's view is a port.
        if ((port == null) && (jump)) {
            Object cell = _graph.getFirstCellForLocation(x, y);
            int childCount = _graph.getModel().getChildCount(cell);
            if (_graph.isVertex(cell) && (childCount > 0)) {
                Object firstChild = _graph.getModel().getChild(cell, 0);
                CellView firstChildView = _graph.getGraphLayoutCache().getMapping(firstChild, false);
                if (firstChildView instanceof PortView) {
                    port = (PortView) firstChildView;
                }
            }
        }
        return port;
    }

    public void overlay(JGraph graph, Graphics g, boolean clear) {
        super.overlay(graph, g, clear);
        // The port highlight is painted through a fresh Graphics of the graph rather than the XOR
        // context g; the rubber line below uses g.
        paintPort(_graph.getGraphics());

        // 绘制转移时画出起点到当前点的连线
        if (start != null
                && (_barFactory.getTransitionButton().isSelected() || _barFactory.getSelfRoutedTransitionButton()
                        .isSelected()) && current != null) {
            // Drawn only during a transition gesture, once both ends are known.
            g.drawLine((int) start.getX(), (int) start.getY(), (int) current.getX(), (int) current.getY());
        }
    }

    protected void paintPort(Graphics g) {
        if (_port != null) {
            // A port with an offset attribute is highlighted by its own bounds; otherwise the
            // parent vertex's bounds are used, so the whole vertex is highlighted.
            boolean offset = (GraphConstants.getOffset(_port.getAllAttributes()) != null);
            Rectangle2D r = offset ? _port.getBounds() : _port.getParentView().getBounds();
            r = _graph.toScreen(r);
            // Grows the screen rectangle by 3 pixels on each side, so 40x20 at (100,50) becomes
            // 46x26 at (97,47).
            int s = 3;
            Rectangle grown = r.getBounds();
            grown.translate(-s, -s);
            grown.setSize((int) r.getWidth() + 2 * s, (int) r.getHeight() + 2 * s);
            r = grown;
            _graph.getUI().paintCell(g, _port, r, true);
        }
    }

    /**
     * 创建弹出菜单项
     * 
     * @param cell
     * @return
     */
    private JPopupMenu createPopupMenu(Object cell) {
        JPopupMenu menu = new UIPopupMenu();
        // Delete appears only when something is selected and the click hit a cell; EditProperties
        // is always added, so the menu is never empty.
        if (!_graph.isSelectionEmpty() && (cell != null)) {
            menu.add(_barFactory.createMenuItem(Utilities.getUnqualifiedClassName(Delete.class), false));
        }
        menu.add(_barFactory.createMenuItem(Utilities.getUnqualifiedClassName(EditProperties.class), false));

        if (cell instanceof TransitionCell && _graph instanceof BizFlowGraph) {
        }
        return menu;
    }

    public Point getPopupPoint() {
        return popupPoint;
    }
}
