/*
 * Draws the desktop's 52-pixel top bar: a logo stretched over the leftmost 185 pixels, and a
 * message label placed just left of a quick code panel that sits against the right edge. The label
 * shows company, user and business date unless the applet reports a system administrator.
 * SpringLayout constraints fix these positions from preferred sizes once, in initialize, and
 * paintComponent draws the horizontal gradient and both images.
 */
package nc.ui.sm.desktop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import nc.ui.pub.ClientEnvironment;
import nc.ui.sm.cmenu.Desktop;
import nc.vo.sm.login.IViewConstant;

public class DesktopTopBar extends JPanel implements IViewConstant {
	private static final long serialVersionUID = -3248727093367963575L;
	private Image topImg = null;
	private Image topBackImg = null;
	/**
	 * Gradient colors: c1 at the logo edge, c2 at the right edge.
	 */
	private Color c1 = new Color(0xe2e9f3);
	private Color c2 = new Color(0xb0c0d4);
	private JLabel lblMsg = null;
	private QuickCodePanel quickCodePanel = null;

	public DesktopTopBar() {
		super();
		initialize();
	}

	private void initialize() {
		SpringLayout sl = new SpringLayout();
		this.setLayout(sl);
		this.setPreferredSize(new Dimension(300, 52));

		// Stays empty for a system administrator, or when reading the client environment throws.
		String msg = "";
		try {
			if (!Desktop.getApplet().isSystemAdm()) {
				String userName = ClientEnvironment.getInstance().getUser().getUserName();
				String date = ClientEnvironment.getInstance().getBusinessDate().toString();
				String corpName = ClientEnvironment.getInstance().getCorporation().getUnitname();
				msg = corpName + " " + userName + nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000022") + " " + date;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		lblMsg = new JLabel(msg);
		lblMsg.setOpaque(false);

		// Equals 52, the preferred height set just above, since no layout has run yet.
		int h = this.getPreferredSize().height;

		this.add(getQuickCodePanel());

		this.add(lblMsg);
		// Right edge 27 pixels inside the bar and vertically centered; for a panel 22 high the top
		// offset is (52-22)/2 = 15.
		sl.putConstraint(SpringLayout.EAST, getQuickCodePanel(), -27, SpringLayout.EAST, this);
		sl.putConstraint(SpringLayout.NORTH, getQuickCodePanel(),
				(h - getQuickCodePanel().getPreferredSize().height) / 2, SpringLayout.NORTH, this);

		// Sits 10 pixels left of the quick code panel and is centered against it; with heights 22
		// and 16 its top is (22-16)/2 = 3 below the panel's top.
		sl.putConstraint(SpringLayout.EAST, lblMsg, -10, SpringLayout.WEST, getQuickCodePanel());
		sl.putConstraint(SpringLayout.NORTH, lblMsg,
				(getQuickCodePanel().getPreferredSize().height - lblMsg.getPreferredSize().height) / 2,
				SpringLayout.NORTH, getQuickCodePanel());

		// Toolkit images load asynchronously, so they may not be ready when the first paint runs.
		topBackImg = Toolkit.getDefaultToolkit().getImage(
				getClass().getClassLoader().getResource("images/maindesktop/nc_logo_back.gif"));
		topImg = Toolkit.getDefaultToolkit().getImage(
				getClass().getClassLoader().getResource("images/maindesktop/nc_logo.png"));
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		//绘制背景	
		int w = getSize().width;

		// Gradient from x=185 to the full width; it does not cycle, so the logo area left of x=185
		// is filled with c1.
		GradientPaint gp = new GradientPaint(185, 0, c1, w, 0, c2);

		Graphics2D g2 = (Graphics2D) g;

		g2.setPaint(gp);

		g2.fill(this.getBounds());

		//绘制背景图形

		if (topBackImg != null) {
			// getHeight returns -1 until the height is known; passing this as observer lets the
			// bar repaint as loading proceeds. For an image 40 high, y = (52-40)/2 = 6.
			int imgHeight = topBackImg.getHeight(this);
			int y = (this.getHeight() - imgHeight) / 2;

			// Scaled to 185 pixels wide at its own height, under the logo drawn next.
			g.drawImage(topBackImg, 0, y, 185, imgHeight, this);
		}

		//绘制图形
		if (topImg != null) {
			int imgHeight = topImg.getHeight(this);
			int y = (this.getHeight() - imgHeight) / 2;

			g.drawImage(topImg, 0, y, 185, imgHeight, this);
		}

	}

	/**
	 * initialize calls this several times, and every call after the first returns the cached
	 * instance.
	 */
	private QuickCodePanel getQuickCodePanel() {
		if (quickCodePanel == null) {
			quickCodePanel = new QuickCodePanel();
		}
		return quickCodePanel;
	}
}
