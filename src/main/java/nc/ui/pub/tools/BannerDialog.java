/*
 * An undecorated dialog that shows one centered label with a moving band and is placed relative to
 * its parent. start and end post their work to the event thread. The volatile stopped flag lets a
 * pending show be skipped when end was called before it ran.
 */
package nc.ui.pub.tools;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIDialog;

/**
 * 等待提示窗：一件耗时的工作进行时显示(start)，工作结束后关闭(end)。不是模式窗口，
 * 可在任何线程中调用；end() 先于显示时窗口不再显示。
 */
public class BannerDialog extends UIDialog {

	private BannerLabel label = new BannerLabel();

	private volatile boolean stopped = false;

	public BannerDialog(Container parent) {
		super(parent);
		setUndecorated(true);
		label.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000091"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setPreferredSize(new Dimension(260, 40));
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0x7a8aa0)));
		content.add(label, BorderLayout.CENTER);
		setContentPane(content);
		pack();
		setLocationRelativeTo(parent);
	}

	public void start() {
		stopped = false;
		// Posted tasks run in order. If end follows start before this task runs, stopped is
		// already true here and the dialog never appears.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (!stopped)
					setVisible(true);
			}
		});
	}

	public void end() {
		stopped = true;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(false);
				// Disposing releases the window's native resources, which also triggers the
				// label's removeNotify and stops its timer.
				dispose();
			}
		});
	}
}
