/*
 * A function tree that acts as a drag source for registered function nodes. Both constructors
 * register the default copy-or-move gesture recognizer, with the tree itself as listener. On a
 * gesture, the tree path at the drag origin is resolved, and only a leaf that is a FunRegNode
 * produces a payload: a NodeItemSelection marked as source type 0, carrying the function's key,
 * class name, code and display name. Folders, non-FunRegNode leaves and points outside any row
 * start no drag. The drag-source callbacks are empty, and testLoadData builds the model from a
 * function-registration query.
 */
package nc.ui.pub.bizflow;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.bizflow.dnd.NodeItemSelection;
import nc.ui.sm.funcreg.FunRegNode;
import nc.ui.sm.funcreg.FuncRegTree;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * 可拖拽功能节点的功能树
 */
public class FunctionTree extends JTree implements DragGestureListener,
        DragSourceListener {

    private DragSource dragSource = null;

    /**
     * Payload of the current drag; null when the last gesture produced none.
     */
    private NodeItemSelection transferObject = null; // 业务流程项的引用

    /**
     * FunctionTree 的构造子。
     */
    public FunctionTree() {
        dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    /**
     * FunctionTree 的构造子。
     * 
     * @param newModel
     */
    public FunctionTree(TreeModel newModel) {
        super(newModel);
        dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    /**
     * 开始Dragging的时将选定的树节点数据初始化
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        Cursor cursor = null;
        cursor = DragSource.DefaultCopyDrop;
        Point jap = dge.getDragOrigin();
        int x = (int) jap.getX();
        int y = (int) jap.getY();

        //设置选定的树节点的数据信息
        TreePath tp = getPathForLocation(x, y);
        // Reset first so a payload from an earlier drag is never reused for this one.
        transferObject = null;
        if (tp != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp
                    .getLastPathComponent();
            // Pressing on a folder ends the gesture without a drag.
            if (node.isLeaf() == false) {
                return;
            }
            // A leaf that is not a FunRegNode does not start a drag.
            if (node instanceof FunRegNode) {
                FuncRegisterVO voFuncReg = ((FunRegNode) node).getNodeVo();

                transferObject = new NodeItemSelection();
                transferObject.setFromType(0); // 0 表示来源于功能树上的构型节点
                transferObject.setFunId(voFuncReg.getPrimaryKey());
                transferObject.setFunClass(voFuncReg.getClassName());
                transferObject.setFunCode(voFuncReg.getFunCode());
                // The display name comes from FuncRegTree.getFunTransStr rather than directly from
                // the VO.
                transferObject.setFunName(FuncRegTree
                        .getFunTransStr(voFuncReg));
            }
        }

        // startDrag runs only when a FunRegNode leaf was found.
        if (transferObject != null) {
            dge.startDrag(cursor, transferObject, this);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.dnd.DragSourceListener#dragEnter(java.awt.dnd.DragSourceDragEvent)
     */
    public void dragEnter(DragSourceDragEvent dsde) {}

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.dnd.DragSourceListener#dragOver(java.awt.dnd.DragSourceDragEvent)
     */
    public void dragOver(DragSourceDragEvent dsde) {}

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.dnd.DragSourceListener#dropActionChanged(java.awt.dnd.DragSourceDragEvent)
     */
    public void dropActionChanged(DragSourceDragEvent dsde) {}

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.dnd.DragSourceListener#dragExit(java.awt.dnd.DragSourceEvent)
     */
    public void dragExit(DragSourceEvent dse) {}

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.dnd.DragSourceListener#dragDropEnd(java.awt.dnd.DragSourceDropEvent)
     */
    public void dragDropEnd(DragSourceDropEvent dsde) {}

    /**
     * Writes the node with Java serialization to DragNode.OBJ in the working directory, replacing
     * any earlier file; I/O errors are printed, not thrown.
     */
    private void serializableNode(DefaultMutableTreeNode node) {
        try {
            FileOutputStream objfile = new FileOutputStream("DragNode.OBJ");
            ObjectOutputStream p = new ObjectOutputStream(objfile);
            p.writeObject(node);
            p.flush();
            objfile.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载测试用的功能注册数据
     */
    void testLoadData() {
        try {
            // The filter is passed to the query service as raw SQL text; on any exception the
            // trace is printed and the existing model stays in place.
            String sWhere = "forbid_flag = 0 and fun_property in (0, 1, 5)";
            FuncRegisterVO[] voFunc = SFServiceFacility
                    .getFuncRegisterQueryService().queryFuncWhere(sWhere);
            setModel(new FuncRegTree().createTreeModel(voFunc));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
