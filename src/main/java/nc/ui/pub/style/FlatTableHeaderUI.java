/*
 * Paints a flat table header: it clears the repaint area with the parent's background, then walks
 * the columns left to right, painting each visible header through its renderer with thin grey
 * separator lines. A column being dragged is left as a blank slot during the walk and painted
 * afterwards at its dragged offset, so it sits above the others.
 */
package nc.ui.pub.style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FlatTableHeaderUI extends BasicTableHeaderUI {

	public void paint(Graphics g, JComponent c) {

		Rectangle clipBounds = g.getClipBounds();
		JTableHeader header = (JTableHeader) c;
		TableColumnModel columnModel = header.getColumnModel();

		// With no column model nothing is painted, not even the background.
		if (columnModel == null)
			return;

		Dimension size = header.getSize();
		Component component = null;
		
		// Assumes the header has a parent, as when it sits in a scroll pane's column header.
		Color bColor = header.getParent().getBackground();
		if(bColor!=null){
			g.setColor(bColor);
			g.fillRect(clipBounds.x,clipBounds.y ,clipBounds.width,clipBounds.height);
		}
		Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);

        int column = 0;
        boolean drawn = false;
        Rectangle draggedCellRect = null;
        TableColumn draggedColumnObject = null;

        // Note : Rectangle.intersection is not used here because we
        // are interested in the following:
        // clipBounds.intersects(cellRect)
        // and not
        // clipBounds.intersection(cellRect)
		int columnMargin = columnModel.getColumnMargin();
        Enumeration enumeration = columnModel.getColumns();
		while( enumeration.hasMoreElements() ) {
			TableColumn aColumn = (TableColumn)enumeration.nextElement();            
            // The margin is added to each width so the cells tile with no gaps; widths 75 and 100
            // with margin 1 give cells at x 0 (width 76) and x 76 (width 101).
            cellRect.width = aColumn.getWidth() + columnMargin;

			if( cellRect.intersects(clipBounds) ) {
                drawn = true;
				if(aColumn!=header.getDraggedColumn()) {
					TableCellRenderer renderer = aColumn.getHeaderRenderer();                    
					// Columns without their own header renderer use the header's default renderer.
					if (renderer == null)
						renderer = header.getDefaultRenderer();
					component = renderer.getTableCellRendererComponent( header.getTable(), aColumn.getHeaderValue(),false,false,-1,column);
                    rendererPane.add(component);
                    // The renderer gets a cell shrunk by one pixel on every side, leaving room for
                    // the grey left and bottom lines drawn next.
                    rendererPane.paintComponent(
                         g, component, header,
                         cellRect.x+1, cellRect.y+1, cellRect.width-2, cellRect.height-2,true);
                    g.setColor(new Color(128,128,128));
                    g.drawLine(cellRect.x-1,cellRect.y,cellRect.x-1,cellRect.y+cellRect.height);
                    g.drawLine(cellRect.x,cellRect.y+cellRect.height-1,cellRect.x+cellRect.width,cellRect.y+cellRect.height-1);
				} else {
                    g.setColor(header.getParent().getBackground());                    
                    g.fillRect(cellRect.x,cellRect.y,cellRect.width,cellRect.height);
                    draggedCellRect = new Rectangle(cellRect);
				}
			} else {
                // Columns are contiguous, so once a drawn column is followed by one outside the
                // clip, all later ones are outside too; columns left of the clip are skipped
                // without ending the walk.
                if( drawn ) 
                    break;
            }            	
            cellRect.x += cellRect.width;
            column++;
		}

        // Painted after the loop so the dragged header overlays its neighbours; getDraggedDistance
        // shifts it from its slot.
        draggedColumnObject = header.getDraggedColumn();
        if((draggedColumnObject != null) && (draggedCellRect != null)) {
            TableCellRenderer renderer = draggedColumnObject.getHeaderRenderer();
            if (renderer == null)
                renderer = header.getDefaultRenderer();
            component = renderer.getTableCellRendererComponent( header.getTable(), draggedColumnObject.getHeaderValue(),false,false,-1, column);
            draggedCellRect.x += header.getDraggedDistance();
            SwingUtilities.paintComponent(g, component, header, draggedCellRect);
        }

    }

}
