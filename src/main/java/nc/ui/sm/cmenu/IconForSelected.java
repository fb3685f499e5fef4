/*
 * Shows one icon-library entry as a 48x48 white label and tracks whether it is selected. The image
 * is loaded by the entry's id, first as image bytes stored on the server and otherwise as an image
 * path. The owning IconLibManageDialog is used on each selection: setSelected(true) first asks it
 * to deselect every icon, then gives this label a pale yellow background and a raised bevel
 * border. When the dialog's type_2 is CHANGE_ICON, a double click also closes the dialog.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.beans.UILabel;
import nc.ui.sm.login.ClientAssistant;
import nc.vo.sm.cmenu.CustomMenuIconVO;

public class IconForSelected extends UILabel implements java.awt.event.MouseListener {

	/**
	 * Entry whose CIconID chooses the image; getIconVO hands back this same reference.
	 */
	CustomMenuIconVO m_icon = null;

	private IconLibManageDialog m_iconDialog = null;

	private boolean m_isSelected = false;

	/**
	 * The dialog must not be null, because mouseClicked and setSelected call it on every click.
	 */
	public IconForSelected(CustomMenuIconVO icon, IconLibManageDialog dlg) {
		super();
		m_icon = icon;
		m_iconDialog = dlg;
		init();
	}

	private IconLibManageDialog getIconDialog() {
		return m_iconDialog;
	}

	public CustomMenuIconVO getIconVO() {
		return m_icon;
	}

	/**
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * 初始化图标标签的外观并注册鼠标监听
	 */
	public void init() {
		try {
			setILabelType(0);
			this.setPreferredSize(new Dimension(48, 48));
			this.setText(null);
			this.setSize(48, 48);
			this.setHorizontalAlignment(SwingConstants.CENTER);
			this.setBackground(Color.white);
			ImageIcon icon = null;
			try {

				// If the call throws, the exception is only printed and the label is left with no
				// icon.
				icon = loadIcon(m_icon.getCIconID());

			} catch (Exception e) {
				e.printStackTrace();
			}
			this.setIcon(icon);
			// A JLabel is not opaque by default, so without this the white and pale yellow
			// backgrounds would not be painted.
			this.setOpaque(true);
			// The label listens to its own mouse events, so clicks reach mouseClicked.
			addMouseListener(this);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 图标库中的图标：按主键取服务器上存的图片，没有时按主键当作图片路径加载。
	 */
	static ImageIcon loadIcon(String iconId) {
		try {
			CustomMenuIconVO vo = SFServiceFacility.getCustomMenuQueryService().getIconVO(iconId);
			if (vo != null && vo.getIcon() != null)
				return new ImageIcon(vo.getIcon());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the VO is null, when its image bytes are null, or when the server query
		// threw; the id is then passed on as an image path.
		return ClientAssistant.loadImageIcon(iconId);
	}

	/**
	 * Return the Selected property value.
	 * 
	 * @return boolean
	 */
	public boolean isSelected() {
		return m_isSelected;
	}

	public void mouseClicked(java.awt.event.MouseEvent e) {
		// When the dialog's type_2 is CHANGE_ICON, a double click closes the dialog. The label
		// is still marked selected below, so the dialog can read the choice.
		if (getIconDialog().getType_2() == IconLibManageDialog.CHANGE_ICON) {
			if (e.getClickCount() == 2) {
				getIconDialog().closeButton_ActionPerformed();
			}
		}
		// Runs on every click, single or double, and in every dialog mode.
		setSelected(true);
	}

	public void mouseEntered(java.awt.event.MouseEvent e) {
	}

	public void mouseExited(java.awt.event.MouseEvent e) {
	}

	public void mousePressed(java.awt.event.MouseEvent e) {
	}

	public void mouseReleased(java.awt.event.MouseEvent e) {
	}

	public void setSelected(boolean s) {
		if (s == true) {
			// The dialog deselects all icons before this label takes the selected look, so the
			// lines after this call decide how this label ends up.
			getIconDialog().deSelectAllIcons();
			this.setBackground(new Color(255, 255, 230));
			this.setBorder(BorderFactory.createRaisedBevelBorder());
		} else if (s == false) {
			// Restores the same look that init sets up.
			this.setBackground(Color.white);
			this.setBorder(BorderFactory.createEmptyBorder());
		}
		// The flag is stored after the look changes, and isSelected returns it.
		m_isSelected = s;
	}

}
