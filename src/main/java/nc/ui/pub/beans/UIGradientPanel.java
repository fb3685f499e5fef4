/*
 * Panel that, when opaque, covers whatever the superclass painted with a vertical gradient filling
 * its whole area.
 */
package nc.ui.pub.beans;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class UIGradientPanel extends UIPanel {
	
	private static final long serialVersionUID = -7819138212752321383L;

	@Override
	public void paintComponent(Graphics g) {
    	super.paintComponent(g);
        if(!isOpaque()){
          return;
        }
        // Colours come from the look-and-feel keys Panel.fromColor and Panel.toColor, with fixed
        // fallbacks when a key is unset.
        Color fromColor=javax.swing.UIManager.getColor("Panel.fromColor");
        Color toColor=javax.swing.UIManager.getColor("Panel.toColor");
        if(fromColor==null){
        	fromColor=new Color(0xffffff);
        }
        if(toColor==null){
        	toColor=new Color(0xf3f2f2);
        }
        Graphics2D g2d = (Graphics2D)g;
        // Both points share x = 0, so the colour varies only with y; for example, at y =
        // getHeight()/2 it lies midway between the two colours.
        GradientPaint gp =
            new GradientPaint(0,0,fromColor, 0, getHeight(), toColor);
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, getWidth(), getHeight());
	}
}
