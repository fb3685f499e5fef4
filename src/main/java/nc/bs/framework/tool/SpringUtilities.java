/*
 * Positions a parent's children, taken row by row, into a grid through their SpringLayout
 * constraints, then sets the parent's edges so it fits the grid.
 */
package nc.bs.framework.tool;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Lays the children of a container with a SpringLayout out in a grid whose columns are as wide
 * as their widest cell and whose rows are as high as their highest cell.
 */
public class SpringUtilities {

	/**
	 * The parent must use SpringLayout, else ClassCastException, and hold at least rows*cols
	 * children, with the child at row r and column c at index r*cols+c. The final x and y include
	 * a trailing pad and become EAST and SOUTH: widths 50 and 80, initialX 6 and xPad 6 give EAST
	 * = 6+50+6+80+6 = 148.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX,
			int initialY, int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();
		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++)
				width = Spring.max(width, constraints(layout, parent, r, c, cols).getWidth());
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints cons = constraints(layout, parent, r, c, cols);
				cons.setX(x);
				cons.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}
		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++)
				height = Spring.max(height, constraints(layout, parent, r, c, cols).getHeight());
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints cons = constraints(layout, parent, r, c, cols);
				cons.setY(y);
				cons.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}
		SpringLayout.Constraints pCons = layout.getConstraints(parent);
		pCons.setConstraint(SpringLayout.SOUTH, y);
		pCons.setConstraint(SpringLayout.EAST, x);
	}

	private static SpringLayout.Constraints constraints(SpringLayout layout, Container parent,
			int row, int col, int cols) {
		Component c = parent.getComponent(row * cols + col);
		return layout.getConstraints(c);
	}
}
