/*
 * Paints a popup-menu separator 2 pixels high: a light fill, a darker 22-pixel band at the left,
 * and a line from x 30 to the right edge.
 */
package nc.ui.plaf.basic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuSeparatorUI;

public class UIPopupMenuSeparatorUI extends BasicPopupMenuSeparatorUI {

    Color c1 = new Color(0xE6E6E6);

    Color c2 = new Color(0xFAFAFA);

    Color c3 = new Color(0x8F9FB6);

    public static ComponentUI createUI(JComponent c) {
        return new UIPopupMenuSeparatorUI();
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        c.setBorder(null);
    }

    public void paint(Graphics g, JComponent c) {
        Dimension s = c.getSize();
        g.setColor(c2);
        g.fillRect(0, 0, s.width, s.height);

        g.setColor(c1);
        g.fillRect(0, 0, 22, s.height);
        g.setColor(c3);
        // y 1 is the lower of the two rows that getPreferredSize gives.
        g.drawLine(30, 1, s.width, 1);
    }

    public Dimension getPreferredSize(JComponent c) {
        return new Dimension(0, 2);
    }
}
