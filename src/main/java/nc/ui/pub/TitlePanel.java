/*
 * Draws a bill title strip: a background fill, two gray edge lines with a white highlight line, an
 * optional status picture on the right, and then the child components. The constructor calls
 * initialize(), which sets a flow layout, the size, the font and the background colour.
 * setImageType stores one of the IMAGE_* codes in m_imageType and asks for a repaint. Every paint
 * then calls getImage to map that code to a classpath picture under /images/bill/, so the picture
 * follows the latest code set.
 */
package nc.ui.pub;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;

import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.style.Style;

/**
 * 标题Panel
 */
class TitlePanel extends UIPanel {
	private java.awt.FlowLayout ivjTitlePanelFlowLayout = null;
	/**
	 * Holds the current picture code; any negative value, and any value with no matching case in
	 * getImage, means no picture is drawn.
	 */
	private int m_imageType = -1;//图片类型


	/*
	 * 设置背景图片的常量值。
	 */
	protected final int IMAGE_NULL = -1;			//不显示图片
	protected final int IMAGE_CANCEL = 0;			//作废
	protected final int IMAGE_FREEZE = 1;			//封存
	protected final int IMAGE_APPROVE = 2;		//审批成功
	protected final int IMAGE_APPROVEANDFAIL = 3;	//审批不通过	
	protected final int IMAGE_APPROVING = 4;		//正在审批
	protected final int IMAGE_AUDIT = 5;			//审核成功
	protected final int IMAGE_CLOSE = 6;			//关闭
	protected final int IMAGE_FINISH = 7;			//完工
	protected final int IMAGE_RECORD = 8;
	protected final int IMAGE_QUOTE = 9;
	protected final int IMAGE_SEND = 10;			//发送
	protected final int IMAGE_CONFIRM = 11;			//确认成功
	protected final int IMAGE_EXPORT = 12;			//导出
	
public TitlePanel() {
	super();
	initialize();
}

/**
 * Returns null early for negative codes; a non-negative code with no case also leaves image null,
 * so codes above 12 draw nothing.
 */
private Image getImage()
{
	if(m_imageType <0 )
		return null;
	
	Image image = null;
	switch(m_imageType)
	{
		case IMAGE_CANCEL:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/cancellation.jpg"));
			break;
		case IMAGE_FREEZE:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/freeze.jpg"));
			break;
		case IMAGE_APPROVE:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/approve.jpg"));
			break;
		case IMAGE_APPROVEANDFAIL:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/approveandfail.jpg"));
			break;
		case IMAGE_APPROVING:						//正在审批
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/approving.jpg"));
			break;
		case IMAGE_AUDIT:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/audit.jpg"));
			break;
		case IMAGE_CLOSE:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/close.jpg"));
			break;
		case IMAGE_FINISH:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/finish.jpg"));
			break;
		case IMAGE_RECORD:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/record.jpg"));
			break;
		case IMAGE_QUOTE:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/quote.jpg"));
			break;
		case IMAGE_SEND:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/send.jpg"));
			break;
		case IMAGE_CONFIRM:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/confirm.jpg"));
			break;
		case IMAGE_EXPORT:
			image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/bill/export.jpg"));
			break;
	}

	return  image;
}

/**
 * 得到标题Panel的流式布局
 */
private  FlowLayout getTitlePanelFlowLayout() {
	// The local variable shadows the field, so the field is never assigned by this method.
	FlowLayout ivjTitlePanelFlowLayout = null;
	try {
		ivjTitlePanelFlowLayout = new java.awt.FlowLayout();
		// A 35-pixel vertical gap pushes each row of child components 35 pixels down inside the
		// 81-pixel-high panel.
		ivjTitlePanelFlowLayout.setVgap(35);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjTitlePanelFlowLayout;
}

private void handleException(Throwable exception) {
	ClientEnvironment.getInstance().handleException(exception);
}

/**
 * Errors while setting the name, font, layout or size go to handleException, and the background is
 * still set because that call is outside the try.
 */
private void initialize() {
	try {
		setName("TitlePanel");
		setFont(new java.awt.Font("dialog", 0, 18));
		setLayout(getTitlePanelFlowLayout());
		setSize(859, 81);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	setBackground(Style.getColor("标题.背景"));
}

/**
 * 这里覆盖此方法，完成重绘：背景、边框、图片。
 */
public void paint(Graphics g) {

	// The old colour is saved, but it is not restored before the method returns.
	Color oldClr = g.getColor();
	Rectangle rect = getBounds();
	int nHeight = rect.height;
	int nWidth = rect.width;	
	g.setColor(getBackground());
	g.fillRect(0, 0, nWidth, nHeight);

	
/************************描绘边框******************************/	

	g.setColor(Color.white);
	// The white line at height-2 sits just above the gray bottom line at height-1, which gives a
	// two-tone bottom edge.
	g.drawLine(0, getHeight() - 2, getWidth(), getHeight()-2);
	g.setColor(new Color(0x727272));
	g.drawLine(0, 0, nWidth, 0);
	g.drawLine(0, nHeight-1, nWidth, nHeight-1);

/**************************描绘图片**************************/	
	Image image = getImage();
	if(image != null){
		// A Toolkit image may still be loading, and the AWT Image API returns -1 for sizes that
		// are not yet known.
		int  imageHeight = image.getHeight(null);
		int  imageWidth = image.getWidth(null);
		// Right-aligns the picture 10 pixels from the right edge and centres it vertically; for
		// example, a width of 859, a height of 81 and a 100x40 picture give x=749 and y=20.
		g.drawImage(image,nWidth - imageWidth - 10,(nHeight - imageHeight)/2,imageWidth, imageHeight,null);
	}
	
	// Children are painted last, so they appear over the background and the picture.
	paintChildren(g);
	
}

/**
 * 设置背景图片
 */
public void setImageType(int type) {
	m_imageType = type;
	repaint();
}

}
