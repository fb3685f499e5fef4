/*
 * Hosts a FramePanel as a tab of an ExtTabbedPane instead of as a separate window. Construction
 * removes the panel's title panel from its container and registers the key maps on this panel
 * itself. showWindow selects the existing tab or appends a new one. closeWindowImpl acts when the
 * panel agrees or the close is forced: it notifies the ToftPanel, drops the entry from
 * ClientEnvironment's open modules and removes the tab.
 */
package nc.ui.pub;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.sm.funcreg.FuncRegTree;
import nc.vo.sm.funcreg.FuncRegisterVO;


public class FuncNodePanel extends JPanel implements IFuncWindow {
	private ExtTabbedPane parent = null;
	private FramePanel fp = null;

	public FuncNodePanel(ExtTabbedPane parent, FramePanel fp) {
		super();
		this.parent = parent;
		this.fp = fp;
		initialize();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		// fp must not be null, since its title panel is removed before any null check.
		fp.getContainerPanel().remove(fp.getTitlePanel());
		this.add(fp, java.awt.BorderLayout.CENTER);
		if (getFuncPanel() != null) {
			getFuncPanel().initKeyMap(this);
		}
		if (getFuncPanel() != null && getFuncPanel().getButtonBar() != null) {
			getFuncPanel().getButtonBar().regAllKeyMap(this);
		}
		if (getFuncPanel() != null && getFuncPanel().getToftPanel() != null) {
			getFuncPanel().regButtonBarKeyMap(this);
		}
	}

	public void showWindow() {
		this.setVisible(true);
		if (parent != null) {
			int index = parent.indexOfComponent(this);
			if (index != -1) {
				// Clearing the selection first means that re-selecting a tab that is already
				// selected still fires a selection change.
				parent.setSelectedIndex(-1);
				parent.setSelectedIndex(index);
			} else {
				// A new tab goes at the end. The translated code-and-name string serves as both
				// its title and its tooltip.
				int count = parent.getTabCount();
				FuncRegisterVO frVO = this.getFuncRegisterVO();
				String displayName = FuncRegTree.getFunTransStr(frVO
						.getFunCode(),frVO.getFunName());
				parent.insertTab(displayName, null, this, displayName, count,true);
				parent.setSelectedIndex(count);
			}
		}
		MyFocusManager.focusNextCompAsNeed(this);
	}

	public boolean closeWindow() {
		return closeWindowImpl(false);
	}

	private boolean closeWindowImpl(boolean force) {
		boolean isClose = true;
		if (getFuncPanel() != null) {
			if (force) {
				getFuncPanel().forceCloseFrame();
			} else {
				isClose = getFuncPanel().closeFrame();
			}
		}
		if (force || isClose) {
			if (getFuncPanel() != null && getFuncPanel().getToftPanel() != null) {
				// A tab receives no window events, so windowClosed is called directly with a null
				// event.
				getFuncPanel().getToftPanel().windowClosed(null);
			}
			ClientEnvironment.getInstance().getOpenModules().remove(this);
			if (parent != null) {
				parent.remove(this);
			}
			this.setVisible(false);
		}
		return (force || isClose) ? true : false;
	}

	public void forceCloseWindow() {
		closeWindowImpl(true);
	}

	public FramePanel getFuncPanel() {
		return fp;
	}

	public String getModuleCode() {
		if (getFuncPanel() != null) {
			return getFuncPanel().getModuleCode();
		}
		return null;
	}

	public FuncRegisterVO getFuncRegisterVO() {
		if (getFuncPanel() != null) {
			return getFuncPanel().getFuncRegisterVO();
		}
		return null;
	}
}
