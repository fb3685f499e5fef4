/*
 * A flat 20x20 toolbar button that draws neither a border nor a content fill and, while the
 * pointer is over an enabled button, paints a white rounded rectangle outlined in the toolbar
 * color behind its content. The mouse listener added in initButton sets m_isMouseOver and
 * repaints; paint reads that flag and sizes the rectangle from the button's current size. Every
 * constructor ends by calling initButton.
 */
package nc.ui.pub.beans;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import nc.ui.pub.beans.dialog.Constants;

public class ToolBarButton extends JButton
{
	
	private static final long serialVersionUID = 1L;
	
	protected Color m_bgColor = Color.white;

	protected Color m_lineColor = Constants.TOOLBAR_BACKGROUND_COLOR;

	/**
	 * Changes only while the button is enabled, so it can stay true after disabling; paint checks
	 * isEnabled as well.
	 */
	protected boolean m_isMouseOver = false;

	/**
	 * Recomputed on every paint from the current size.
	 */
	protected double x, y;

	protected double iconWidth, iconHeight;

	/**
	 * 
	 * Default constructor.
	 * 
	 *  
	 */
	public ToolBarButton()
	{
		super();
		initButton();
	}

	/**
	 * 
	 * Creates a button with the given icon.
	 * 
	 *  
	 */
	public ToolBarButton(Icon icon)
	{
		super(icon);
		initButton();
	}

	/**
	 * 
	 * @param arg0
	 * @param arg1
	 * 
	 *  
	 */
	public ToolBarButton(String arg0, Icon arg1)
	{
		super(arg0, arg1);
		initButton();
	}

	/**
	 * 
	 * @param arg0
	 * 
	 *  
	 */
	public ToolBarButton(String arg0)
	{
		super(arg0);
		initButton();
	}

	/**
	 * 
	 * @param a
	 * 
	 *  
	 */
	public ToolBarButton(Action a)
	{ 
		
		
		super(a);
		initButton();
	}

	protected void initButton()
	{
		setBackground(Constants.BACKGROUND_COM_COLOR);
		setBorderPainted(false);
		setRequestFocusEnabled(false);

		addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				if (isEnabled())
				{
					m_isMouseOver = true;
					repaint();
				}
			}

			public void mouseExited(MouseEvent e)
			{
				if (isEnabled())
				{
					m_isMouseOver = false;
					repaint();
				}
			}
		});

		setPreferredSize(new Dimension(20, 20));
		setIgnoreRepaint(true);
		setBorder(null);
		setContentAreaFilled(false);
	}

	public void paint(Graphics g)
	{
		// Without an icon the default painting runs first, so the highlight is drawn over the
		// text; with an icon it runs last so the icon stays on top.
		if(this.getIcon() == null)
			super.paint(g);
		
		Graphics2D g2d = (Graphics2D) g;
		
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		
		// For a 20x20 button x and y are 4 and iconWidth and iconHeight 12, so the rectangle
		// starts at 0.8, spans 18.4 each way and has corner arcs of 6.
		x = 0.2 * this.getSize().getWidth();
		y = 0.2 * this.getSize().getHeight();

		iconWidth = this.getSize().getWidth() - 2 * x;
		iconHeight = this.getSize().getHeight() - 2 * y;

		if (this.isEnabled() && m_isMouseOver)
		{
			g2d.setPaint(m_bgColor);

			g2d.fill(new RoundRectangle2D.Double(0.2 * x, 0.2 * y,
					this.getSize().getWidth() - 0.4 * x,
					this.getSize().getHeight() - 0.4 * y, iconWidth * 0.5,
					iconHeight * 0.5));

			g2d.setPaint(m_lineColor);

			g2d.setStroke(new BasicStroke((float) 1.0));

			g2d.draw(new RoundRectangle2D.Double(0.2 * x, 0.2 * y,
					this.getSize().getWidth() - 0.4 * x,
					this.getSize().getHeight() - 0.4 * y, iconWidth * 0.5,
					iconHeight * 0.5));
		}
		if(this.getIcon() != null)
			super.paint(g);
		
	}
}
