/*
 * Desktop strip of user shortcut buttons that scrolls sideways with two arrow buttons and is
 * edited through a right-click menu. For a user desktop, initialize puts a ScrollButton at each
 * edge and a null-layout container in the centre. That container holds a FlowLayout strip of
 * ExeAppButtons, and scrolling moves the strip's x position by displacement pixels. showButtons
 * rebuilds the strip from AllCCustomMenuItem.getAllButtons(), sizing each button to its text. The
 * popup menu opens AddShortcutDialog or ManageShortcutDialog and calls showButtons when the dialog
 * returns. When Desktop.getApplet().isUser() is false, initialize adds nothing.
 */
package nc.ui.sm.cmenu;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIFileChooser;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIPopupMenu;

public class CustomFuncBtnPanel extends UIPanel implements ActionListener, MouseListener {
	private ScrollButton ivjLeftButton = null;
	private ScrollButton ivjRightButton = null;
	private UIPopupMenu m_btnPanelMenu = null;
	private UIMenuItem m_addButtonMenuItem = null;
	private UIMenuItem m_managerMenuItem = null;

	private UIFileChooser m_chooser = null;
	/**
	 * Number of buttons read by the last showButtons call.
	 */
	private int m_btnNum = 0;
	private int m_firstShownButton = 0;

	private static int m_shownButtonNum = 8;

	private UIPanel m_btnPanel = null;

	public CustomFuncBtnPanel() {
		super();
		initialize();
	}

	public CustomFuncBtnPanel(java.awt.LayoutManager layout) {
		super(layout);
		initialize();
	}

	public CustomFuncBtnPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	public CustomFuncBtnPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(m_addButtonMenuItem)) {
			addShortcutButton();
		} else if (e.getSource().equals(m_managerMenuItem)) {
			manageButtonPanel();
		}
	}

	private ScrollButton getBtnLeft() {
		if (ivjLeftButton == null) {
			try {
				ivjLeftButton = new ScrollButton(2);
				ivjLeftButton.setName("LeftButton");
				ivjLeftButton.setPreferredSize(new Dimension(16, 16));
				ivjLeftButton.setFocusPainted(false);
				ivjLeftButton.setColor(ScrollButton.littleDarkBlue);
				ivjLeftButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				ivjLeftButton.setOpaque(false);
				// The listener gives hover feedback: entering turns the arrow lightYellow and
				// leaving restores littleDarkBlue. A click scrolls the strip.
				ivjLeftButton.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseEntered(MouseEvent e) {
						if (ivjLeftButton.getColor() != ScrollButton.lightYellow) {
							ivjLeftButton.setColor(ScrollButton.lightYellow);
						}
					}

					@Override
					public void mouseExited(MouseEvent e) {
						if (ivjLeftButton.getColor() != ScrollButton.littleDarkBlue) {
							ivjLeftButton.setColor(ScrollButton.littleDarkBlue);
						}
					}

					@Override
					public void mouseClicked(MouseEvent e) {
						scrollToLeft();
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLeftButton;
	}

	/**
	 * This strip holds the shortcut buttons. Its container has a null layout, so the strip keeps
	 * the explicit size that showButtons gives it.
	 */
	private UIPanel getBtnPanel() {
		if (m_btnPanel == null) {
			m_btnPanel = new UIPanel();
			m_btnPanel.setOpaque(false);
			FlowLayout layout = new FlowLayout();
			layout.setAlignment(FlowLayout.LEFT);
			layout.setHgap(0);
			layout.setVgap(0);
			if (Desktop.getApplet().isUser())
				m_btnPanel.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000127"));
			m_btnPanel.addMouseListener(this);
			m_btnPanel.setLayout(layout);
			// showButtons calls getBtnPanel repeatedly. Those calls return this panel because
			// m_btnPanel is already assigned.
			if (Desktop.getApplet().isUser())
				showButtons();
		}
		return m_btnPanel;
	}

	private ScrollButton getBtnRight() {
		if (ivjRightButton == null) {
			try {
				ivjRightButton = new ScrollButton(3);
				ivjRightButton.setName("RightButton");
				ivjRightButton.setPreferredSize(new Dimension(16, 16));
				ivjRightButton.setFocusPainted(false);
				ivjRightButton.setColor(ScrollButton.littleDarkBlue);
				ivjRightButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				ivjRightButton.setOpaque(false);
				// Same hover scheme as the left arrow, written with equality checks instead. A
				// click scrolls the strip the other way.
				ivjRightButton.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseEntered(MouseEvent e) {
						if (ivjRightButton.getColor() == ScrollButton.littleDarkBlue) {
							ivjRightButton.setColor(ScrollButton.lightYellow);
						}
					}

					@Override
					public void mouseExited(MouseEvent e) {
						if (ivjRightButton.getColor() == ScrollButton.lightYellow) {
							ivjRightButton.setColor(ScrollButton.littleDarkBlue);
						}
					}

					@Override
					public void mouseClicked(MouseEvent e) {
						scrollToRight();
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRightButton;
	}

	/**
	 * Estimates how many buttons fit: the desktop width minus 310 pixels, divided by 60 per
	 * button. For example, a width of 1024 gives (1024-310)/60 = 11 by integer division.
	 */
	public int getShownButtonNum() {
		return (Desktop.getApplet().getDesktopWidth() - 310) / 60;
	}

	private void handleException(java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	private void initialize() {
		try {
			this.setLayout(new BorderLayout());
			if (Desktop.getApplet().isUser()) {
				this.add(getBtnLeft(), BorderLayout.WEST);
				this.add(getBtnRight(), BorderLayout.EAST);
				this.add(getBtnPanelContainer(), BorderLayout.CENTER);
			}
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shifts the strip right by displacement only while its left edge is hidden (x < 0). For
	 * example, x = -60 becomes -30, then 0, and after that clicks have no effect.
	 */
	private void scrollToLeft() {
		int x = getBtnPanel().getX();
		if (x < 0) {
			x += displacement;
			getBtnPanel().setLocation(x, getBtnPanel().getY());
		}
		repaint();
	}

	/**
	 * Shifts the strip left while its right edge (x + width) is beyond the container. For example,
	 * a 500-wide strip in a 400-wide container steps x through -30, -60, -90 and -120, where 380
	 * no longer exceeds 400.
	 */
	private void scrollToRight() {
		int x = getBtnPanel().getX();
		if (x + getBtnPanel().getWidth() > getBtnPanelContainer().getWidth()) {
			x -= displacement;
			getBtnPanel().setLocation(x, getBtnPanel().getY());
		}
		repaint();
	}

	public void showButtons() {
		m_btnNum = AllCCustomMenuItem.getAllButtons().size();
		getBtnPanel().removeAll();
		int panelWidth = 0;

		// With no buttons the strip is only emptied and keeps its previous size.
		if (m_btnNum != 0) {
			String text;
			int textLen;
			ExeAppButton button, buttons[] = (ExeAppButton[]) AllCCustomMenuItem.getAllButtons().toArray(new ExeAppButton[0]);

			for (int i = 0; i < m_btnNum; i++) {
				button = buttons[i];
				text = button.getText();
				// Each button becomes its text width + 5 by 23. setSize is called first so that
				// getWidth already returns the new width when it is summed.
				textLen = SwingUtilities.computeStringWidth(button.getFontMetrics(button.getFont()), text);
				button.setSize(textLen + 5, 23);
				button.setPreferredSize(new Dimension(textLen + 5, 23));
				// The strip width is the sum of each button width plus 1 pixel, plus 50 more. For
				// example, texts 40 and 60 pixels wide give 46 + 66 = 112, and the strip becomes
				// 162x25.
				panelWidth += button.getWidth() + 1;
				getBtnPanel().add(buttons[i]);
			}
			// Both sizes are set: the null-layout container never resizes the strip, while the
			// FlowLayout inside reads the preferred size.
			getBtnPanel().setSize(panelWidth + 50, 25);
			getBtnPanel().setPreferredSize(new Dimension(panelWidth + 50, 25));

		}
		// revalidate is needed after removeAll and add so that FlowLayout lays out the new
		// buttons.
		getBtnPanel().revalidate();
		getBtnPanel().repaint();
		repaint();
	}

	/**
	 * Pixels the strip moves per arrow click.
	 */
	private int displacement = 30;

	private UIPanel m_btnPanelContainer = null;

	public void addShortcutButton() {
		AddShortcutDialog dlg = new AddShortcutDialog(
				Desktop.getApplet());
		// The strip is rebuilt after the dialog returns, so any new shortcut shows up.
		dlg.showModal();
		showButtons();
	}

	private UIPanel getBtnPanelContainer() {
		if (m_btnPanelContainer == null) {
			m_btnPanelContainer = new UIPanel();
			m_btnPanelContainer.setOpaque(false);
			m_btnPanelContainer.setLayout(null);
			// 空布局没有首选大小：按钮条高 25
			m_btnPanelContainer.setPreferredSize(new Dimension(0, 25));
			// The strip starts at the container's origin, and the scroll methods change only its
			// x.
			getBtnPanel().setLocation(0, 0);

			m_btnPanelContainer.add(getBtnPanel());
			// Both the container and the strip listen for right-clicks, so the menu opens whether
			// the click lands on the buttons' strip or on the empty space beside it.
			m_btnPanelContainer.addMouseListener(this);
			if (Desktop.getApplet().isUser())
				m_btnPanelContainer.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000127"));
		}
		return m_btnPanelContainer;
	}

	private UIPopupMenu getBtnPanelMenu() {
		if (m_btnPanelMenu == null) {
			m_btnPanelMenu = new UIPopupMenu();
			m_addButtonMenuItem = new UIMenuItem(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000126"));
			m_addButtonMenuItem.addActionListener(this);
			m_managerMenuItem = new UIMenuItem(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000141"));
			m_managerMenuItem.addActionListener(this);

			m_btnPanelMenu.add(m_addButtonMenuItem);
			m_btnPanelMenu.add(m_managerMenuItem);
		}
		return m_btnPanelMenu;
	}

	public void manageButtonPanel() {
		ManageShortcutDialog dlg = new ManageShortcutDialog(
				Desktop.getApplet());
		dlg.showModal();
		// After the modal dialog closes it is destroyed, the first-shown index is reset to 0 and
		// the strip is rebuilt to reflect removed or reordered shortcuts.
		dlg.destroy();
		m_firstShownButton = 0;
		showButtons();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (Desktop.getApplet().isUser()) {
			if (SwingUtilities.isRightMouseButton(e)) {
				if (e.getSource().equals(getBtnPanel()) || e.getSource().equals(getBtnPanelContainer()))
					getBtnPanelMenu().show(this, e.getX(), e.getY());
			}
		}
	}

	/**
	 * The remaining MouseListener methods are required by the interface and do nothing.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

}
