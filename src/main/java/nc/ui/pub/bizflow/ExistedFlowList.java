/*
 * A list that acts as a drag source for existing business flows. Each constructor registers the
 * same default gesture recognizer for copy or move, with the list itself as listener. When a drag
 * gesture starts, the selected BusiNavigationVO is wrapped in a NodeItemSelection marked as source
 * type 1 and handed to the drag. The drag-source callbacks do nothing, so the drop target alone
 * decides what happens.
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
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

import nc.ui.pub.bizflow.dnd.NodeItemSelection;
import nc.vo.sm.flowdesktop.BusiNavigationVO;

/**
 * 可拖拽已有业务流程的列表
 */
public class ExistedFlowList extends JList implements DragGestureListener,
        DragSourceListener {

    private DragSource dragSource = null;

    /**
     * Payload of the current drag, replaced on every gesture.
     */
    private NodeItemSelection transferObject = null; // 业务流程项的引用

    /**
     * ExistFlowList 的构造子。
     * 
     * @param dataModel
     */
    public ExistedFlowList(ListModel dataModel) {
        super(dataModel);
        dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    /**
     * ExistFlowList 的构造子。
     * 
     * @param listData
     */
    public ExistedFlowList(Object[] listData) {
        super(listData);
        dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    /**
     * ExistFlowList 的构造子。
     * 
     * @param listData
     */
    public ExistedFlowList(Vector listData) {
        super(listData);
        dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    /**
     * ExistFlowList 的构造子。
     */
    public ExistedFlowList() {
        dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    /**
     * 开始Dragging时将选定的列表项数据初始化
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        System.out.println(">>> dragGestureRecognized");
        Cursor cursor = null;
        cursor = DragSource.DefaultCopyDrop;

        Point jap = dge.getDragOrigin();
        int x = (int) jap.getX();
        int y = (int) jap.getY();
        transferObject = new NodeItemSelection();
        transferObject.setFromType(1); // 1: 表示来源于存在的业务流

        // The payload comes from the list's current selection, not from the item at the drag
        // origin; the cast expects a BusiNavigationVO, and with no selection voNavi is null and
        // the getter call throws.
        BusiNavigationVO voNavi = (BusiNavigationVO) getSelectedValue();
        transferObject.setFlowId(voNavi.getPk_busiworkflow());
        transferObject.setFlowName(voNavi.getName());

        // The list passes itself as the DragSourceListener, so the empty callbacks below receive
        // the drag's events.
        dge.startDrag(cursor, transferObject, this);
    }

    /**
     * Writes the object with Java serialization to DragList.OBJ in the working directory,
     * replacing any earlier file; I/O errors are printed, not thrown.
     */
    private void serializeSelectedFlow(Object object) {
        try {
            FileOutputStream objfile = new FileOutputStream("DragList.OBJ");
            ObjectOutputStream p = new ObjectOutputStream(objfile);
            p.writeObject(object);
            p.flush();
            objfile.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void dragEnter(DragSourceDragEvent dsde) {}

    public void dragOver(DragSourceDragEvent dsde) {}

    public void dropActionChanged(DragSourceDragEvent dsde) {}

    public void dragExit(DragSourceEvent dse) {}

    public void dragDropEnd(DragSourceDropEvent dsde) {}

    /**
     * 构造数据列表,该方法只有测试时候用
     */
    void testLoadData() {
        // Fills the list with three sample entries; the third reuses the second entry's key.
        BusiNavigationVO voTest = new BusiNavigationVO();
        voTest.setName("flow1");
        voTest.setPk_busiworkflow("1111");

        BusiNavigationVO voTest1 = new BusiNavigationVO();
        voTest1.setName("flow2");
        voTest1.setPk_busiworkflow("2222");

        BusiNavigationVO voTest2 = new BusiNavigationVO();
        voTest2.setName("flow3");
        voTest2.setPk_busiworkflow("2222");

        setListData(new Object[] { voTest, voTest1, voTest2 });
    }
}
