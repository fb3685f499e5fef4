/*
 * Builds the login screen's options popup with two entries: a checkbox that switches compression
 * and encryption of remote streams, and an item that sets the home page. Each item is created
 * lazily by its getter, which registers this menu as its listener. actionPerformed tells the two
 * apart by comparing the event source with the cached getter results.
 */
package nc.ui.sm.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import nc.bs.framework.comn.NetStreamConstants;
import nc.ui.ml.NCLangRes;

public class LoginOptionPopupMenu extends JPopupMenu implements ActionListener {
	private JCheckBoxMenuItem zipRemoteStreamMI = null;
	private JMenuItem mi_setHomePage = null;

	public LoginOptionPopupMenu() {
		initUI();
	}

	private void initUI() {
		this.add(getZipRemoteStreamMI());
		this.add(getMi_setHomePage());
	}

	public JCheckBoxMenuItem getZipRemoteStreamMI() {
		if (zipRemoteStreamMI == null) {
			String name = NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000246");
			zipRemoteStreamMI = new JCheckBoxMenuItem(name);
			zipRemoteStreamMI.addActionListener(this);
			// The checkbox starts from the value saved in LoginInfoCookie, so it shows the choice
			// made in the previous session.
			boolean isSel = LoginInfoCookie.getInstance().isZipRemoteStream();
			zipRemoteStreamMI.setSelected(isSel);
		}
		return zipRemoteStreamMI;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object sour = e.getSource();
		if (sour.equals(getZipRemoteStreamMI())) {
			boolean isSel = getZipRemoteStreamMI().isSelected();
			// One checkbox drives both flags, so compression and encryption are always on or off
			// together, and the choice is written back to the cookie.
			NetStreamConstants.STREAM_NEED_COMPRESS = isSel;
			NetStreamConstants.STREAM_NEED_ENCRYPTED = isSel;
			//记忆在cookie中
			LoginInfoCookie.getInstance().setZipRemoteStream(isSel);
		} else if (sour.equals(getMi_setHomePage())) {
			setHomePage();
		}
	}

	private JMenuItem getMi_setHomePage() {
		if (mi_setHomePage == null) {
			mi_setHomePage = new JMenuItem(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000057"));
			mi_setHomePage.addActionListener(this);
		}
		return mi_setHomePage;
	}

	private void setHomePage() {
		ClientAssistant.setHomePage();
	}
}
