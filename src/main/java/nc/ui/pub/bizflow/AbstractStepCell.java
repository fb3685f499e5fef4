/*
 * A base graph cell for business-flow steps that remembers a shape style and restyles itself from
 * a FuncStep value object. updateCell reads the step's font, color, text position, border, fill
 * and icon settings through GraphUtils and turns them into one attribute map. It applies that map
 * with a single edit on the graph's layout cache. When the view must change, changeShape runs
 * first: it stores the new style, rebuilds the cell's view so the view factory sees that style,
 * and swaps the cell's ports. Subclasses supply the tooltip and the property dialog.
 */
package nc.ui.pub.bizflow;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import nc.vo.pub.bizflow.FuncStep;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.Port;

/**
 * 区块单元(步骤)和文字说明等预留.
 */
public abstract class AbstractStepCell extends DefaultGraphCell implements IBizFlowCell {
    /**
	 * 区块图形.
	 */
    public static int SHAPE_RECTANGLE = 0;

    /**
	 * 圆形图形.
	 */
    public static int SHAPE_CIRCLE = 1;

    /**
	 * 文本在左，图标在右，对齐.
	 */
    public static final int LEFT_TEXT_RIGHT_ICON = 2;

    /**
	 * 图标在左，文本在右，对齐.
	 */
    public static final int LEFT_ICON_RIGHT_TEXT = 1;

    /**
	 * 文本在上，图标在下，对齐.
	 */
    public static final int TOP_TEXT_BOTTOM_ICON = 4;

    /**
	 * 图标在上，文本在下，对齐.
	 */
    public static final int TOP_ICON_BOTTOM_TEXT = 3;

    /**
	 * 图形样式.
	 */
    private int shapeStyle = AbstractStepCell.SHAPE_RECTANGLE;

    /**
	 * AbstractStepCell 构造子.
	 */
    public AbstractStepCell() {
        // Delegates with a null user object; the cell starts with the rectangle shape style from
        // the field initializer.
        this(null);
    }

    /**
	 * AbstractStepCell 构造子.
	 * 
	 * @param userObject
	 */
    public AbstractStepCell(Object userObject) {
        super(userObject);
    }

    /**
	 * 设置新的图形样式.
	 * 
	 * @param shape int
	 */
    public void setShapeStyle(int shape) {
        // Only stores the value; the view is not rebuilt here, which is why changeShape follows
        // this call with removeMapping and getMapping.
        this.shapeStyle = shape;
    }

    /**
	 * 返回当前图形样式.
	 * 
	 * @return int
	 */
    public int getShapeStyle() {
        // Read by BizFlowCellViewFactory.createVertexView: 0 keeps the default vertex view, and
        // any other value yields an EllipseView.
        return this.shapeStyle;
    }

    /**
	 * 更新单元.
	 * 
	 * @param shouldChangeView 需要变更到新的view
	 */
    public void updateCell(BizFlowGraph graph, FuncStep stepVO, boolean shouldChangeView) {
        System.out.println("updateCell() called");

        // Attribute keys gathered here are removed from the cell in the same edit, so settings
        // turned off in the step (border, icon) disappear instead of lingering from an earlier
        // update.
        List removedAttributes = new LinkedList();
        Map propertyMap = new HashMap();
        // New attributes for this cell; propertyMap below maps the cell to this map, which is the
        // form the layout cache's edit call takes.
        Map map = new Hashtable();
        // The shape change runs before the attributes are built, so the edit below lands on the
        // rebuilt view and the new ports.
        if (shouldChangeView)
            changeShape(graph, this, stepVO);
        // 字体样式：字体,flag(正常,黑体,斜体,黑体+斜体),大小
        GraphConstants.setFont(map, GraphUtils.getTextFont(stepVO));
        // 文字颜色
        GraphConstants.setForeground(map, GraphUtils.getTextColor(stepVO));
        // 水平对齐位置
        int allignment = GraphUtils.getTextPosition(stepVO);
        // Codes 1 to 4 match the alignment constants above; for example 3 (icon above text)
        // centres the text horizontally and puts it below the icon, while any unknown code gets
        // the same result as 1, text to the right.
        switch (allignment) {
            case LEFT_ICON_RIGHT_TEXT:
                GraphConstants.setHorizontalTextPosition(map, SwingConstants.RIGHT);
                break;
            case LEFT_TEXT_RIGHT_ICON:
                GraphConstants.setHorizontalTextPosition(map, SwingConstants.LEFT);
                break;
            case TOP_ICON_BOTTOM_TEXT:
                GraphConstants.setHorizontalTextPosition(map, SwingConstants.CENTER);
                GraphConstants.setVerticalTextPosition(map, SwingConstants.BOTTOM);
                break;
            case TOP_TEXT_BOTTOM_ICON:
                GraphConstants.setHorizontalTextPosition(map, SwingConstants.CENTER);
                GraphConstants.setVerticalTextPosition(map, SwingConstants.TOP);
                break;
            default:
                GraphConstants.setHorizontalTextPosition(map, SwingConstants.RIGHT);
                break;
        }

        // 背景颜色
        GraphConstants.setBackground(map, GraphUtils.getBackground(stepVO));
        // Without a border, both the border and its color are dropped; the line width attribute is
        // left as it was.
        if (GraphUtils.hasBorder(stepVO)) {
            // 设置边界色
            GraphConstants.setBorderColor(map, GraphUtils.getBorderColor(stepVO));
            // 线宽
            GraphConstants.setLineWidth(map, GraphUtils.getBorderWidth(stepVO));
        }
        else {
            removedAttributes.add(GraphConstants.BORDER);
            removedAttributes.add(GraphConstants.BORDERCOLOR);
        }
        // 是否填充背景
        GraphConstants.setOpaque(map, GraphUtils.isOpaque(stepVO));

        // 图标设置
        if (GraphUtils.isUseIcon(stepVO)) {
            // 逻辑上可以不做双重检查
            byte[] bIconContent = stepVO.getIconContent();
            // An empty or missing icon byte array sets nothing and adds no removal either, so a
            // previously set icon stays on the cell.
            if (bIconContent != null && bIconContent.length > 0)
                GraphConstants.setIcon(map, new ImageIcon(bIconContent));
        }
        else
            removedAttributes.add(GraphConstants.ICON);

        GraphConstants.setRemoveAttributes(map, removedAttributes.toArray());

        propertyMap.put(this, map);
        // One edit call applies the new values and the removals together; the repaint then redraws
        // the graph.
        graph.getGraphLayoutCache().edit(propertyMap, null, null, null);
        graph.repaint();
    }

    /**
	 * 变更风格后，变更相对的部分策略.
	 * cell 需要变更的cell (包括端口)
	 * stepVO 变更的参数来源
	 */
    public void changeShape(BizFlowGraph graph, AbstractStepCell cell, FuncStep stepVO) {
        System.out.println(">>> shouldChangeView");
        // Stored before the mapping is rebuilt, because the view factory reads getShapeStyle when
        // it creates the new view.
        int shapeStyle = GraphUtils.getShapeStyle(stepVO);
        // 设定新的shape style
        setShapeStyle(shapeStyle);
        // 移除添加的图形table
        graph.getGraphLayoutCache().removeMapping(this);
        // 将根据shapestyle创建的cache table重新加回
        graph.getGraphLayoutCache().getMapping(this, true);

        /* 移除老端口 */
        List removedPorts = new ArrayList();
        // Ports are collected first and removed in one call, so removing them does not shift child
        // indexes while the loop is still walking them.
        int portCount = graph.getModel().getChildCount(this /* 表示父节点，因为有可能不只一个 */);
        for (int j = 0; j < portCount; j++){
            Object child = graph.getModel().getChild(this, j);
            if (child instanceof Port)
                removedPorts.add(child);
        }
        graph.getModel().remove(removedPorts.toArray()); // remove 老端口

        /* 添加新端口 */
        Map viewMap = new Hashtable();
        // viewMap is handed to createOtherPorts together with the new style and the cell, then
        // passed as the attribute map to the model's insert.
        graph.getBizFlowManager().createOtherPorts(shapeStyle, cell, viewMap);
        // 参数说明：parent: null 不设定父节点，因为有可能不只一个
        graph.getModel().insert(null /* parent, 父节点 */, viewMap, null /* connection */, null /* anchors */, null /* attributes */);
    }

    /**
     * Subclasses supply the text shown as this cell's tooltip.
     */
    public abstract String getTooltip();

    /**
     * Subclasses open their own editor for this cell, owned by the given window and working on the
     * given graph.
     */
    public abstract void showPropertyDialog(Window owner, BizFlowGraph graph);
}
