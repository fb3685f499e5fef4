/*
 * Callout panel that floats up from the bottom of the applet area to a point on a parent's layered
 * pane, and stays there until closeWindow removes it. initialize measures the text to size a
 * yellow bubble polygon and its shadow, and shifts the target point; showPanel then adds the panel
 * and starts a thread that moves it upward step by step.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import nc.ui.pub.beans.UIPanel;

/**
 * 浮动显示提示信息的面板。
 * 
 * 属性说明：
 * 1. m_text:  显示文本
 * 2. m_parent： 父容器
 * 
 * 方法逻辑：
 * 1. showPanel
 * 2. floating()  动画显示浮动面板
 * 
 * 基本假设：
 * 1. 调用方直接给出父容器对象
 */
public class FloatPanel extends UIPanel
{
	/** 显示文本 */
	private String m_text = "";
	
	/** 父容器 */
	private JComponent m_parent = null;
	
	/** 文本长度 */
	private int textlen = 0;
	
	/** 面板高度 */
	private int m_height = 80;
	
	/** 面板宽度 */
	private int m_width = 50;
	
	/** 浮动面板y坐标集 */
	private int[] ys = {0,40,40,70,70,40,40};
	
	/** 浮动面板x坐标集 */
	private int[] xs = new int[7];
	
	/** 背景阴影x坐标集 */
	private int[] xsb = new int[7];
	
	/** 背景阴影y坐标集 */
	private int[] ysb = {0,45,45,75,75,45,45};
	
	/**
	 * 构造函数
	 * 
	 * @param parent  父容器
	 * @param text  显示文本
	 */
	public FloatPanel(JComponent parent,String text){
		m_parent = parent;
		m_text = text;
		initialize();
	}
	
	/**
	 * 初始化GUI。
	 */
	private void initialize()
	{
		this.setOpaque(false);
		
		//根据文本宽度计算面板宽度。
		JLabel l = new JLabel(m_text);
		textlen = SwingUtilities.computeStringWidth(l.getFontMetrics(l
				.getFont()), m_text);
		// Width is the text width plus 20. Example: text 80 pixels wide gives a width of 100, a
		// panel of 107 by 87, and bubble x points 100, 45, 0, 0, 100, 100, 55.
		m_width = textlen+20;
		this.setSize(m_width+7,m_height+7);
		
		// The bubble is a box from y 40 to 70 whose top edge rises to a spike at the top-right
		// corner; the shadow repeats it 5 pixels right and down.
		xs[0] = m_width;
		xs[1] = m_width / 2 - 5;
		xs[2] = 0;
		xs[3] = 0;
		xs[4] = m_width;
		xs[5] = m_width;
		xs[6] = m_width / 2 + 5;
		
		xsb[0] = m_width + 5;
		xsb[1] = m_width / 2 ;
		xsb[2] = 5;
		xsb[3] = 5;
		xsb[4] = m_width + 5;
		xsb[5] = m_width + 5;
		xsb[6] = m_width / 2 +10;
		
		//定位相对于父容器的出现位置。
		p.x = p.x - m_width+10;
		// Together with the x shift the spike's tip, at the panel's top-right corner, lands 10
		// pixels right of and below the given point.
		p.y = p.y +10;
	}
  
	/**
	 * 绘制带阴影的提示框及其文本。 <br>
	 * @param g the target graphics object
	 */
	protected void paintComponent(Graphics g) {
		g.setColor(Color.lightGray);
		g.fillPolygon(xsb, ysb, 7);
		g.setColor(Color.yellow);
		g.fillPolygon(xs, ys, 7);
		
		g.setColor(Color.red);	
		g.drawPolygon(xs, ys, 7);
		g.setColor(Color.black);
		g.drawString(m_text, 5, 60);
	}	
	
	/**
	 * 在父容器上显示浮动面板。
	 */
	public void showPanel()
	{
		try
		{
			rp = null;
			if (m_parent != null)
			{
				// Blocks the calling thread, polling once a second until the parent is attached to
				// a root pane.
				while (rp == null)
				{
					//等待父容器有根面板
					Thread.currentThread();
					Thread.sleep(1000);
					rp = m_parent.getRootPane();
				}
				Dimension d = Desktop.getApplet().getSize();
				// Starts at the applet's bottom edge and is placed on layer 998 of the layered
				// pane, above the default layer.
				setLocation(p.x,d.height);
				rp.getLayeredPane().add(this, new Integer(998));
				setVisible(true);
				floating();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	

	JRootPane rp = null;
	/**
	 * Uses the given point as the target instead of the origin; it is set before initialize
	 * because initialize shifts it.
	 */
	public FloatPanel(JComponent parent,String text,Point location){
		m_parent = parent;
		m_text = text;
		p = location;
		initialize();
	}
	
	/**
	 * 关闭本窗口。
	 */
	protected void closeWindow()
	{
		// Does nothing without a parent; otherwise hides the panel and removes it from the
		// parent's layered pane.
		if (m_parent != null)
		{
			JRootPane rp = m_parent.getRootPane();
			this.setVisible(false);
			rp.getLayeredPane().remove(this);
			rp.getLayeredPane().validate();
		}
	}
	
	/**
	 * 浮动位置
	 */
	private Point p = new Point(0,0);
	
	/**
	 * 浮动显示面板 
	 */
	private void floating(){
		final Thread thread = new Thread()
		{
			public void run(){
				Point pp = getLocation();
				int dy = 10;
				do{
					setLocation(pp);
					// Each step repaints the region at once, moves up 10 pixels and waits 50 ms.
					// Example: from y 500 to a target of 110 takes 39 steps, about two seconds,
					// and the final setLocation puts it exactly on the target.
					rp.getLayeredPane().paintImmediately(pp.x, pp.y+10, m_width+10, m_height+20);
					pp.y = pp.y - dy;
					try{
						sleep(50);
					}catch(Exception e){}
				}while(pp.y>p.y);
				setLocation(p.x,p.y);
				rp.getLayeredPane().repaint(); 
			}
		};
		
		thread.start();
	}
}
