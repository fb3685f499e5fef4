/*
 * Draws a month grid on a null-layout panel and turns mouse clicks into a chosen date. setDate
 * must run first: it stores the year, a 1-based month, the day, the column of the 1st (firstDay,
 * Sunday as 0) and the month length, which paint and mousePressed both read. paint fills a header
 * band one seventh of the height tall with seven labels, then paintCanlendarPnl lays out up to six
 * rows of seven cells, greying the days of neighbouring months. A click reaches mousePressed
 * through the inner listener and connEtoC1, which maps the point to a cell and, for a neighbouring
 * month, hands the new date to the owning UICalendar.
 */
package nc.ui.pub.beans.calendar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JPanel;

import nc.vo.pub.lang.UFDate;

public class CalendarPanel extends JPanel
{   
	/**
	 * Seven localized header labels, one per grid column; paint draws them in order and colors
	 * indexes 0 and 6 with the weekend color.
	 */
	private String[] heads = new String[] { 
											nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans","UPP_Beans-000103"),
											nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans","UPP_Beans-000024"),
											nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans","UPP_Beans-000025"),
											nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans","UPP_Beans-000026"),
											nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans","UPP_Beans-000027"),
											nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans","UPP_Beans-000028"),
											nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans","UPP_Beans-000029")
										  } ;
    private int year;
    /**
     * Held 1-based (1 to 12), unlike the 0-based month that setDate receives.
     */
    private int month;
    /**
     * Selected day; mousePressed can leave it at 0 or below, or above days, after a click on a
     * neighbouring-month cell.
     */
    private int day;
    /**
     * Grid column of the month's 1st, 0 to 6 with Sunday as 0, set by setDate through getWeekDay.
     */
    private int firstDay;
    private int days;
    
    
    protected boolean validDay = true;
    
	/**
	 * 周六周日
     */
	private static final Color colorWeekendDay = new Color(0x89ABBE);
	
	/**
	 * 上月日期 灰
     */
	private static final Color colorLastMonthDay = new Color(0xC3C3C3);
	
	/**
	 * 其他日期 黑
     */
	private static final Color colorCommonDay =  Color.BLACK;
	
	/**
	 * 选中日期周围边框
     */
	private static final Color colorSelectedDayBorder  = new Color( 0xFF9955);
	
	/**
	 * 上下月灰色
     */
	private static final Color colorLastNextMonthDay   = new Color( 0xC3C3C3);
	
    /**
     * Set only by the UICalendar constructor; the double-click path and the date-changing paths of
     * mousePressed call methods on it.
     */
    UICalendar uicalendar = null;

	/**
	 * 单击事件，使uicanlendar 收到事件
	 */
	class IvjEventHandler implements java.awt.event.MouseListener
	{
		/**
		 * Only clicks whose source is this panel are forwarded; the other mouse callbacks do
		 * nothing.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e)
		{
			if (e.getSource() == CalendarPanel.this)
				connEtoC1(e);
		}
		
		public void mouseEntered(java.awt.event.MouseEvent e){}
		
		public void mouseExited(java.awt.event.MouseEvent e){}
		
		public void mousePressed(java.awt.event.MouseEvent e){}
		
		public void mouseReleased(java.awt.event.MouseEvent e){}			
	}
	
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

        
	public CalendarPanel()
	{
		super();
		initialize();
	}
	
	public CalendarPanel(UICalendar uicalendar)
	{
		super();
		this.uicalendar = uicalendar;
		initialize();
	}

	/**
	 * The layout-taking constructors skip initialize, so they set up no mouse listener, null
	 * layout or default size.
	 */
	public CalendarPanel(java.awt.LayoutManager layout)
	{
		super(layout);
	}
	
    public CalendarPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}
   
    public CalendarPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}
 
	private void mousePressed(MouseEvent mouseEvent)
	{
		// A double click calls the calendar's jButton2_ActionPerformed1 and leaves day unchanged.
		if(mouseEvent.getClickCount() > 1)
		{
		    /* 双击 */
		    uicalendar.jButton2_ActionPerformed1();
			return;
		}		 	
	
		// Maps the click to a day number: column is x divided by one seventh of the width, row is
		// y over one seventh of the height minus the header row. Example: firstDay 3, click in
		// column 1 of the first grid row gives 1 + 0 - 3 + 1 = -1, a day of the previous month.
		// A click in the weekday header band selects no day.
		if (mouseEvent.getY() / (this.getHeight() / 7) < 1)
			return;
		day = (mouseEvent.getX() / (this.getWidth() / 7)) + 
				      ((mouseEvent.getY() / (this.getHeight() / 7) - 1) * 7) - firstDay + 1;
			
        uicalendar.getUIButton2().requestFocus();

		int newMonth = month;
		int newYear = year;
		int newDay = day;
		
		// A day inside the current month only repaints, which moves the border; no new date is
		// sent to uicalendar.
		if(day > 0 && day < days + 1)
		{
			repaint();
			return;
		}
		else if(day <= 0)
		{
			//上个月
			newMonth = getMonth(month - 1);
			newYear = getYearByMonth(month - 1);
			// Counts back from the previous month's length: with day -1 and a 30-day previous
			// month, newDay is 29. Month 0 wraps to December of the year before.
			newDay = getMonthDays(newMonth) + day; 
		}
		else if(day >= days + 1)
		{
			//下个月
			if(day < days + 1)
			    return;
			// weekDay is the column of the month's last day, so only 6 - weekDay following days
			// are drawn; with the last day in column 4, day - days may be 1 or 2, and other clicks
			// are ignored.
			int weekDay = getWeekDay(year,month,days);
			if(day-days > 6 - weekDay )
				return;
			newMonth = getMonth(month + 1);
			newYear = getYearByMonth(month + 1);
			// The next-month day is the overflow, day minus this month's length.
			newDay = day - getMonthDays(month);
		}

		// GregorianCalendar takes a 0-based month, hence newMonth - 1.
		java.util.Date date = new java.util.GregorianCalendar(newYear,newMonth - 1,newDay).getTime();
		uicalendar.setNewdate(new UFDate(date));
 
	}	
	/**
	 * 取得当前日期的星期数 星期日为一周的第一天	
	 * @return int
	 */
	private int getWeekDay(int year,int month,int day)
	{
		GregorianCalendar cal = new GregorianCalendar(year,month - 1,day);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the 0-to-6 column index
		// the grid uses.
		int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDay;
	}
	/**
	 * connEtoC1:  (CalendarPanel.mouseClicked(java.awt.event.MouseEvent)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC1(java.awt.event.MouseEvent arg1) 
	{
		try 
		{
			mousePressed(arg1);
		} 
		catch (Throwable ivjExc) 
		{
			// handleException has an empty body, so any Throwable from click handling is dropped.
			handleException(ivjExc);
		}
	}
	public int getDay()
	{
	    return day;
	}
	
	private void handleException(Throwable exception){}
	
	private void initConnections() throws Exception
	{
	    addMouseListener(ivjEventHandler);
	}
	
	private void initialize()
	{
		try 
		{
			setName("CalendarPanel");
			setLayout(null);
			// paint scales every position from the current width and height, so a resized panel
			// keeps the grid proportional.
			setSize(231, 150);
			initConnections();
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	/**
	 * main  entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	
	public static void main(String[] args) 
	{
		try 
		{
			JFrame frame = new javax.swing.JFrame();
			CalendarPanel aCalendarPanel;
			aCalendarPanel = new CalendarPanel();
			GregorianCalendar today = new GregorianCalendar();
			// Calendar.MONTH is 0-based, which matches what setDate expects.
			aCalendarPanel.setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
			frame.setContentPane(aCalendarPanel);
			frame.setSize(aCalendarPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() 
			{
				public void windowClosing(java.awt.event.WindowEvent e) 
				{
					System.exit(0);
				}
			});
			frame.setVisible(true);
		}
		catch (Throwable exception) 
		{
			System.err.println("javax.swing.JPanel \u7684 main() \u4e2d\u53d1\u751f\u5f02\u5e38");
			exception.printStackTrace(System.out);
		}
	}   
	   
    /** 
     * 绘出本面板内容
     * @see java.awt.Container#paint(java.awt.Graphics)    	
     */
	public void paint(Graphics g)
	{
		g.setColor(Color.white);
		// The header band is one seventh of the height, with a gray line along its bottom edge;
		// the grid uses the remaining six sevenths.
		g.fillRect(0,0,this.getWidth(),this.getHeight()/7);
		g.setColor(Color.GRAY);
		g.drawLine(0,this.getHeight()/7 - 1,this.getWidth(),this.getHeight()/7 - 1);				
 
    	g.setColor(Color.white);
		g.fillRect(0,this.getHeight()/7,this.getWidth(),this.getHeight() * 6 / 7 + 20);
			    				  			  
		// Header baseline: about half the band plus half a font height, lifted 5 pixels.
		int headerYPonit = ( this.getHeight()/7 + getFontMetrics(this.getFont()).getHeight() ) / 2 - 5;
	
		for(int i = 0 ; i < heads.length; i++)
		{
		  	g.setColor(getColor(i));
			g.drawString(heads[i],xPoint(i,g,heads[i]), headerYPonit);
		}
		
		//日历面板
		paintCanlendarPnl(g);    	
	}
	
	private void paintCanlendarPnl(Graphics g)
	{
		boolean isBreak = false;
		
		// At most six rows; isBreak ends the outer loop once trailing next-month cells reach the
		// end of a week.
		for(int y = 0; y < 6 && !isBreak; y++)
		{
			for(int x = 0 ; x < 7; x++)
			{
				
				// Cell index from the top-left cell, so the current month's day in this cell is
				// tempInt - firstDay + 1.
				int tempInt = x + y * 7;
				
				String tempString;
				//颜色	
				g.setColor(colorLastNextMonthDay);
				if(tempInt < firstDay)
				{
					// 绘制当月之前的一些日子
					int days_lastMonth = getMonthDays(month - 1);
					// Leading cells show the previous month's last days: with firstDay 3 and a
					// 30-day previous month, cells 0 to 2 show 28, 29 and 30.
					tempString = String.valueOf(days_lastMonth + tempInt - firstDay + 1);					
				}
				else if(tempInt > firstDay + days - 1)
				{
					// 接着绘制当月之后的日子					
					int tempDay = tempInt - firstDay - days + 1;					
					// A row that would start with a next-month day is not drawn at all; a column-6
					// cell is drawn and then ends the grid.
					if(x == 0)
					{
						isBreak = true;
						break;
					}
					//如果是周六，跳出循环
					else if(x == 6)
					{
						isBreak = true;
					}
					tempString = String.valueOf(tempDay);
				}
				else
				{
					// 当月日期设置颜色
					g.setColor(getColor(x));
					tempString = String.valueOf(tempInt - firstDay + 1);
				}
				
				// 选中日期绘制边框
				if ((tempInt - firstDay + 1) == day)
				{
					g.setColor(colorSelectedDayBorder);
					// The border is a square about 1.5 font heights wide around the cell center,
					// drawn before the number, which is then drawn in the common color.
					int px = this.getWidth() * ( 2 * x + 1) / 14 - getFontHeight(g) * 3 / 4 + 5;
					// Row y is centered at (2y+3)/14 of the height, one and a half row heights
					// from the top, since the header takes the first seventh; with height 150, row
					// 0 centers at 32.
					int py = this.getHeight() * (2 * y + 3) / 14 - getFontHeight(g) * 3 / 4 + 8;
					int width = getFontHeight(g) * 3 / 2 -11 ;
					g.drawRect(px, py,width, width);

					//恢复颜色
					g.setColor(colorCommonDay);
					g.drawString(tempString, xPoint(x, g, tempString), this.getHeight() * (2 * y + 3) / 14 + getFontHeight(g) / 2  - 1 );				
				}
				else
				{
					//正常显示位置
					g.drawString(tempString, xPoint(x, g, tempString), this.getHeight() * (2 * y + 3) / 14 + getFontHeight(g) / 2 - 1);				
				}
			}
		}

	}

			
	private int xPoint(int x, Graphics g, String str)
	{
		// Centers str on column x, whose center is (2x+1)/14 of the width; with width 231, column
		// 0 centers at 16.
		return this.getWidth() * (2 * x + 1) / 14 - getFontWidth(g, str) / 2;
	}
	
	private int getFontWidth(Graphics g, String str)
	{
		return (getFontMetrics(g.getFont())).stringWidth(str);
	}
	
	private int getFontHeight(Graphics g)
	{
		return (getFontMetrics(g.getFont())).getHeight();
	}

	
	private Color getColor(int position)
	{
		// Columns 0 and 6 get the weekend color, every other column black.
		if(position == 0 || position ==6)
			return colorWeekendDay;
		else
			return colorCommonDay;
	}

	//设置当前日期
	public void setDate(int pYear, int pMonth, int pDay)
	{
		this.year = pYear;
		this.month = pMonth + 1;
		this.day = pDay;
		// getWeekDay gives 0 for Sunday, so firstDay is directly the grid column of the 1st.
		this.firstDay = getWeekDay(year, month, 1);
		this.days = getMonthDays(month);
		// A day past the month's end, kept from a longer month, becomes the month's last day.
		if (this.day > days)
			this.day = days;
		repaint();
	}
	
	/**
	 * 取得某月对应得年
	 * @param month月份 int
	 * @return 对应的年 int
	 */
	private int getYearByMonth(int month)
	{
		// Only the wrapped values 0 and 13 change the year; any other month keeps the current
		// year.
		int tempYear = year;

		if(month == 0)
			tempYear = year - 1;
		else if(month == 13)
			tempYear = year + 1;
		return tempYear;
	}
	
	/**
	 * 取得一个月中月对应的值
	 * @param month 如传入13，则是1月
	 * @return int
	 */
	private int getMonth(int month)
	{
		int tempMonth = month;
		// Wraps one step either way: 0 becomes 12 and 13 becomes 1; other values pass through
		// unchanged.
		if(tempMonth == 0)
			tempMonth = 12;
		else if(tempMonth == 13)
			tempMonth = 1;
		return tempMonth;
	}
	   
	/**
	 * 取得一个月中的天数
	 * @param month 传入月份 1月 ……12月
	 * @return 天数 int
	 */
	private int getMonthDays(int month)
	{
		int days = 0;
		
		// The month is wrapped and its year adjusted first, so getMonthDays(0) counts December of
		// the year before.
		int m = getMonth(month);
		int y = getYearByMonth(month);

		switch(m)
		{
			case 1 :
			case 3 :
			case 5 :
			case 7 :
			case 8 :
			case 10 :
			case 12 :
				days = 31;
				break;
			case 4 :
			case 6 :
			case 9 :
			case 11 :
				days = 30;
				break;
			default:
				// Leap rule: February has 29 days in years divisible by 4, except century years
				// not divisible by 400; year 100 gives 28 and year 400 gives 29.
				if(y % 4 != 0)
					days = 28;
				else
				{
					if(y % 100 != 0)
						days = 29;
					else
					{
						if(y % 400 != 0)
							days = 28;
						else
							days = 29;
					}
				}									
		}
		
		return days;
    }
}
