/*
 * Shows a library of custom-menu icons 14 to a page, with first/previous/next/last and go-to-page
 * paging. It can also upload icons and delete the selected icon, the current page or all icons.
 * The icon keys are fetched once by initData into m_iconKeys, and m_currentPage (1-based, 0 when
 * empty) picks which slice displayIcons turns into IconForSelected views. After each server-side
 * delete, the key array is rebuilt in memory and displayIcons runs again, without a new query. The
 * mode passed to the three-argument constructor decides two things: in MANAGE_ICON mode the
 * maintenance menu is installed, and in CHANGE_ICON mode Close requires a selected icon and sets
 * the flag read by isOK.
 */
package nc.ui.sm.cmenu;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIMenu;
import nc.ui.pub.beans.UIMenuBar;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UITextField;
import nc.vo.format.FormatGenerator;
import nc.vo.sm.cmenu.CustomMenuIconVO;

/**
 * Components are created lazily by their getters and cached in the ivj fields, so every getter
 * call returns the same instance. The event handler relies on this when it compares event sources
 * by identity.
 */
public class IconLibManageDialog extends nc.ui.pub.beans.UIDialog {
	/**
	 * Page size. It sets the key offset of every page, the paging arithmetic in getPageCount and
	 * the fixed length of the icon slot array.
	 */
	public static final int m_IconsPerPage = 14;
	/**
	 * 当前页显示的图标数量
	 */
	private int m_displayedIconCount = 0;
	/**
	 * 当前页
	 */
	private int m_currentPage = 0;
	/**
	 * 图标文件主键
	 */
	private String[] m_iconKeys = null;
	/**
	 * 图标显示对象数组
	 */
	private IconForSelected[] m_icons = null;
	/**
	 * Lazily built widgets; each one is null until its getter first runs.
	 */
	private UIButton ivjCloseButton = null;
	private UIButton ivjFirstPageButton = null;
	private UIMenuBar ivjIconLibMangeDialogUIMenuBar = null;
	private UIButton ivjLastPageButton = null;
	private UIButton ivjNextPageButton = null;
	private UIButton ivjPreviousPageButton = null;
	private JPanel ivjUIDialogContentPane = null;
	private UIMenu ivjUIMenu1 = null;
	private UIMenu ivjUIMenu2 = null;
	private UIMenu ivjUIMenu3 = null;
	private UIPanel ivjUIPanel1 = null;
	private UIPanel ivjUIPanel2 = null;
	private UIPanel ivjUIPanel3 = null;
	private UIPanel ivjUIPanel4 = null;
	private UIPanel ivjUIPanel5 = null;
	private UIPanel ivjUIPanel6 = null;
	private UIPanel ivjUIPanel7 = null;
	private UIMenuItem ivjUploadIcon = null;
	private UIMenuItem ivjDeleteAllIcon = null;
	private UIMenuItem ivjDeletePageIcon = null;
	private UIMenuItem ivjDeleteSelectedIcon = null;
	private UIMenuItem ivjRefresh = null;
	/**
	 * One shared listener for every menu item and button. actionPerformed tests each source in
	 * turn and routes it to the matching connEtoC method.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private UIButton ivjGoButton = null;
	private UITextField ivjGoPageTextField = null;
	private UIPanel ivjUIPanel10 = null;
	private UIPanel ivjUIPanel11 = null;
	private UIPanel ivjUIPanel8 = null;
	private UIPanel ivjUIPanel9 = null;

	// 本类的事件处理器
	class IvjEventHandler implements ActionListener, MouseListener {
		// 事件触发的方法调用转由另一个方法完成
		public void actionPerformed(ActionEvent e) {
			// 上载图标
			if (e.getSource() == IconLibManageDialog.this.getUploadIcon())
				connEtoC1(e);

			// 删除选定图标
			if (e.getSource() == IconLibManageDialog.this.getDeleteSelectedIcon())
				connEtoC2(e);

			// 删除当前页
			if (e.getSource() == IconLibManageDialog.this.getDeletePageIcon())
				connEtoC3(e);

			// 删除全部图标
			if (e.getSource() == IconLibManageDialog.this.getDeleteAllIcon())
				connEtoC4(e);

			// 首页
			if (e.getSource() == IconLibManageDialog.this.getFirstPageButton())
				connEtoC5(e);

			// 上一页
			if (e.getSource() == IconLibManageDialog.this.getPreviousPageButton())
				connEtoC6(e);

			// 下一页
			if (e.getSource() == IconLibManageDialog.this.getNextPageButton())
				connEtoC7(e);

			// 尾页
			if (e.getSource() == IconLibManageDialog.this.getLastPageButton())
				connEtoC8(e);

			// 关闭
			if (e.getSource() == IconLibManageDialog.this.getCloseButton())
				connEtoC9(e);

			// 转到页
			if (e.getSource() == IconLibManageDialog.this.getGoButton())
				connEtoC10(e);

			// 刷新
			if (e.getSource() == IconLibManageDialog.this.getRefresh())
				connEtoC11(e);
		}

		/**
		 * The handler is registered as a mouse listener on the dialog itself, but every mouse
		 * callback is empty, so mouse events on the dialog have no effect.
		 */
		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}
	}

	/**
	 * The only constructor that doesn't take a mode always builds in MANAGE_ICON mode, because
	 * m_type keeps its field default.
	 */
	public IconLibManageDialog() {
		super();

		// 该初始化方法不要忽略，因它同时也初始化了其他GUI组件
		this.initialize();
	}

	/**
	 * Builds the full dialog in MANAGE_ICON mode, including the components, the listeners and the
	 * first data load.
	 */
	public IconLibManageDialog(Container parent) {
		super(parent);
		initialize();
	}

	/**
	 * Unlike the no-argument and Container-only constructors, this one doesn't call initialize, so
	 * no content pane, listeners or icon keys are set up by it.
	 */
	public IconLibManageDialog(Container parent, String title) {
		super(parent, title);
	}

	/**
	 * Doesn't call initialize; the dialog is left without components or data.
	 */
	public IconLibManageDialog(Frame owner) {
		super(owner);
	}

	/**
	 * Doesn't call initialize; the dialog is left without components or data.
	 */
	public IconLibManageDialog(Frame owner, String title) {
		super(owner, title);
	}

	/**
	 * 触发关闭按钮对应的动作
	 */

	public void closeButton_ActionPerformed() {
		// 选择图标的对话框中关闭动作代表选择的含义
		if (m_type == IconLibManageDialog.CHANGE_ICON) {
			// In selection mode, closing counts as confirming a choice, so it is refused with an
			// error while no icon slot is selected.
			if (getSelectedIcon() == null) {
				MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"),
						NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000163"));
				return;
			}
			// m_ok is set before close so that a caller reading isOK after the dialog returns sees
			// true. In MANAGE_ICON mode it stays false.
			m_ok = true;
		}
		// In MANAGE_ICON mode, Close skips the selection check and simply closes.
		this.close();
	}

	/**
	 * 触发上载图标对应的动作
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Each connEtoC method wraps one action in the same way.
		try {
			this.uploadIcon_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			// handleException has an empty body, so any Throwable from the action is dropped
			// without a message or a stack trace.
			handleException(ivjExc);
		}
	}

	/**
	 * 触发转到页标签对应的动作
	 */
	private void connEtoC10(ActionEvent arg1) {
		try {
			this.goButton_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 触发刷新按钮对应的动作
	 */
	private void connEtoC11(ActionEvent arg1) {
		try {
			refresh_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 触发删除选定图标对应的动作
	 */
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.deleteSelectedIcon_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 触发删除当前页图标对应的动作
	 */
	private void connEtoC3(ActionEvent arg1) {
		try {
			this.deletePageIcon_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 触发删除全部图标对应的动作
	 */
	private void connEtoC4(ActionEvent arg1) {
		try {
			this.deleteAllIcon_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 触发跳到首页对应的动作
	 */
	private void connEtoC5(ActionEvent arg1) {
		try {
			this.firstPageButton_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 触发跳到上一页对应的动作
	 */
	private void connEtoC6(ActionEvent arg1) {
		try {
			this.previousPageButton_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 触发跳到下一页对应的动作
	 */
	private void connEtoC7(ActionEvent arg1) {
		try {
			this.nextPageButton_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 触发跳到尾页对应的动作
	 */
	private void connEtoC8(ActionEvent arg1) {
		try {
			this.lastPageButton_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 触发关闭对应的动作
	 */
	private void connEtoC9(ActionEvent arg1) {
		try {
			this.closeButton_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 删除全部图标
	 */
	public void deleteAllIcon_ActionPerformed() {
		// 发出确认提问
		int selected = MessageDialog.showYesNoDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000070"),
				NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000164"));
		// 确认不删除
		if (selected == MessageDialog.ID_NO) {
			// Only an explicit No answer stops here; any other return value from the confirmation
			// goes on to delete.
			return;
		}
		// 删除全部图标；
		try {
			// 删除全部图标仅需传空字串参数
			SFServiceFacility.getCustomMenuService().deleteIcons("");
		} catch (Exception e) {
			// On a service failure nothing local changes: the keys, the page and the view stay as
			// they were.
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"),
					NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000165"));
			e.printStackTrace();
			return;
		}

		// Only the view is cleared. m_iconKeys, m_currentPage and m_displayedIconCount keep their
		// old values until displayIcons or a refresh resets them.
		showEmptyLibrary();
	}

	/**
	 * Shows an empty library: no icons, the paging buttons off and page 0 of 0.
	 */
	private void showEmptyLibrary() {
		// 将图标浏览区全部清除
		getUIPanel9().removeAll();
		// removeAll alone does not redraw the panel, so repaint is needed for the old icons to
		// vanish at once.
		getUIPanel9().repaint();

		// 将转到及翻页按钮设置为不可用
		getGoButton().setEnabled(false);
		// All four paging buttons are disabled because an empty library has no page to move to.
		getFirstPageButton().setEnabled(false);
		getPreviousPageButton().setEnabled(false);
		getNextPageButton().setEnabled(false);
		getLastPageButton().setEnabled(false);

		// 修改页次标签显示
		getCurrentPageLabel().setText(FormatGenerator.getIndexFormat().format(0)+NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000174"));
		// The page count goes in as the single parameter of the resource string, here "0", giving
		// the "page 0 of 0" state.
		getAllPageLabel().setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000244",null,new String[]{"0"}));
	}

	/**
	 * 删除当前页图标
	 */
	public void deletePageIcon_ActionPerformed() {
		// 当前页为惟一页时按删除全部图标处理
		if (this.getPageCount() == 1) {
			// A single page holds every icon, so deleting it is the same as deleting all. That
			// path also asks for confirmation, which a multi-page delete does not.
			deleteAllIcon_ActionPerformed();
			return;
		}
		// 根据当前页拼删除条件字串
		int beginIndex = (this.getCurrentPage() - 1) * m_IconsPerPage;
		// The displayed count comes from the last displayIcons call, which must have run for the
		// current page. The last page may hold fewer than 14 icons.
		int endIndex = beginIndex + (this.getDisplayedIconCount() - 1);
		// The filter joins the page's keys, each followed by ";", for example "k14;k15;...;k27;".
		String filter = "";
		for (int i = beginIndex; i <= endIndex; i++) {
			filter += getIconKeys()[i] + ";";
		}
		// 执行删除
		try {
			SFServiceFacility.getCustomMenuService().deleteIcons(filter);
		} catch (Exception e) {
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"),
					NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000165"));
			e.printStackTrace();
			return;
		}

		// 同步更新内存中的主键数组
		// 删除末页时，将原当前页向前推一
		if (this.getCurrentPage() == this.getPageCount()) {
			// After the last page is removed, the old page number would be past the end, so the
			// view steps back one page. Example: 30 icons, deleting page 3 (2 icons) leaves 28
			// keys and page 2.
			m_currentPage--;
		}
		// 刷新内存中的主键数组时应将删除项除外；
		// 将新数组的大小设置为：原数组的大小减去当前页显示的数量
		String[] keys = new String[getIconCount() - this.getDisplayedIconCount()];
		// 填充新数组的前一段(有可能)
		for (int i = 0; i < beginIndex; i++) {
			// Keys before the deleted page keep their positions.
			keys[i] = getIconKeys()[i];
		}
		// 填充新数组的后一段(有可能)
		for (int i = beginIndex; i < getIconCount() - this.getDisplayedIconCount(); i++) {
			// Keys after the deleted page shift left by the page's icon count. Example: 30 icons,
			// deleting page 2 puts old keys 28 and 29 at new positions 14 and 15, and page 2 then
			// shows those 2 icons.
			keys[i] = getIconKeys()[i + this.getDisplayedIconCount()];
		}
		// 完成刷新
		setIconKeys(keys);

		// 按新的主键数组刷新图标显示
		displayIcons();
	}

	/**
	 * 删除选定图标
	 */
	public void deleteSelectedIcon_ActionPerformed() {
		// 遍历图标显示对象数组，找到被选中的对象时进行相应处理
		int iconIndex = -1;
		// Only the displayed slots are scanned, and the first selected one wins.
		for (int i = 0; i < this.getDisplayedIconCount(); i++) {
			if (getIcons()[i].isSelected()) {
				iconIndex = i;
				break;
			}
		}
		// 用户没有选定任何图标时给出提示
		if (iconIndex == -1) {
			// Deletion needs a selection; without one, nothing is sent to the service.
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"),
					NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000166"));
			return;
		}

		// 将选中的图标的主键属性赋予删除条件字串，并执行删除
		int index = (getCurrentPage() - 1) * m_IconsPerPage + iconIndex;
		String key = getIconKeys()[index];
		// A single key is sent on its own, without the trailing ";" that the page delete adds.
		String filter = key;
		try {
			SFServiceFacility.getCustomMenuService().deleteIcons(filter);
		} catch (Exception e) {
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"),
					NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000165"));
			e.printStackTrace();
			return;
		}

		// 同步更新内存中的主键数组
		// 删除当前页惟一图标时，将原当前页显示减一
		if (this.getDisplayedIconCount() == 1) {
			// When the deleted icon was alone on its page, that page disappears, so the view steps
			// back. Example: 29 icons, page 3 shows 1, and deleting it leaves 28 keys on page 2.
			// Deleting the last remaining icon gives page 0, and displayIcons then shows the empty
			// library.
			m_currentPage--;
		}
		// 刷新内存中的主键数组时应将删除项除外；
		// 将新数组的大小设置为：原数组的大小减一
		String[] keys = new String[getIconCount() - 1];
		// 填充新数组的前一段(有可能)
		for (int i = 0; i < index; i++) {
			// Keys before the deleted one are copied unchanged.
			keys[i] = getIconKeys()[i];
		}
		// 填充新数组的后一段(有可能)
		for (int i = index; i < getIconCount() - 1; i++) {
			// Keys after the deleted one shift left by one position.
			keys[i] = getIconKeys()[i + 1];
		}
		// 完成刷新
		setIconKeys(keys);

		// 按新的主键数组刷新图标显示
		displayIcons();
	}

	/**
	 * 刷新图标显示
	 */
	private void displayIcons() {
		// Pages are 1-based, so page p starts at key index (p - 1) * 14; page 3 starts at index
		// 28. An empty key array shows an empty page 0 of 0; otherwise callers must reach it
		// with a page in 1..getPageCount().
		if (getIconCount() == 0) {
			// With no keys, the page and displayed count are reset to 0 here, because
			// showEmptyLibrary does not touch them.
			m_currentPage = 0;
			m_displayedIconCount = 0;
			showEmptyLibrary();
			getUIPanel9().revalidate();
			return;
		}
		// For a non-empty library, the current page must lie within 1..getPageCount(); page 0
		// would index -14.
		String firstKey = getIconKeys()[(getCurrentPage() - 1) * m_IconsPerPage];
		String lastKey = null;
		// The last page holds the remainder. Example: 30 icons give 3 pages, and page 3 shows 30 -
		// 2 * 14 = 2 icons. Every other page shows a full 14.
		if (this.getCurrentPage() == this.getPageCount()) {
			lastKey = getIconKeys()[getIconCount() - 1];
			m_displayedIconCount = getIconCount() - (this.getPageCount() - 1) * m_IconsPerPage;
		} else {
			lastKey = getIconKeys()[this.getCurrentPage() * m_IconsPerPage - 1];
			m_displayedIconCount = m_IconsPerPage;
		}

		// 按当前页的主键构造图标对象，每次一页
		CustomMenuIconVO[] vos = new CustomMenuIconVO[m_displayedIconCount];
		// A value object is built from each key on the page, at keys (page - 1) * 14 + i.
		for(int i = 0 ; i < vos.length ; i++){
			vos[i] = new CustomMenuIconVO(getIconKeys()[(getCurrentPage() - 1) * m_IconsPerPage + i]);
		}

		// 为每个图标创建新的显示对象
		for (int i = 0; i < vos.length; i++) {
			// Slots are overwritten only up to the displayed count, so slots beyond it keep
			// IconForSelected objects from an earlier, fuller page.
			getIcons()[i] = new IconForSelected(vos[i], this);
		}

		// 刷新显示
		// 从图标浏览面板移除现有的图标对象
		getUIPanel9().removeAll();
		// 重新加入
		for (int i = 0; i < this.getDisplayedIconCount(); i++) {
			// Only the first m_displayedIconCount slots are placed on the panel, so older objects
			// in later slots stay off screen.
			getUIPanel9().add(getIcons()[i]);
		}

		// 修改页次标签显示
		String str = FormatGenerator.getIndexFormat().format(m_currentPage) + NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000174");
		// m_currentPage is formatted as an index and joined with the suffix string from the
		// language resource.
		getCurrentPageLabel().setText(str);
		getAllPageLabel().setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000244",null,new String[]{this.getPageCount()+""}));

		// 按情况激活翻页按钮（全部删除时禁用的转到按钮在刷新后恢复）
		getGoButton().setEnabled(true);
		// 若到达末页，则将下一页和尾页按钮设为不可用
		if (this.getCurrentPage() == this.getPageCount()) {
			// The enable rules can overlap. On page 1 of 1, both this block and the page-1 block
			// run, so all four paging buttons end up disabled.
			this.getLastPageButton().setEnabled(false);
			this.getNextPageButton().setEnabled(false);
		}
		// 若到达首页，则将上一页和首页按钮设为不可用
		if (this.getCurrentPage() == 1) {
			// On page 1, moving back is disabled. The next two checks re-enable whichever
			// directions the current page still allows.
			this.getPreviousPageButton().setEnabled(false);
			this.getFirstPageButton().setEnabled(false);
		}
		// 若未到达首页，则将上一页和首页按钮设为可用
		if (this.getCurrentPage() > 1) {
			this.getPreviousPageButton().setEnabled(true);
			this.getFirstPageButton().setEnabled(true);
		}
		// 若未到达末页，则将下一页和尾页按钮设为可用
		if (this.getCurrentPage() < this.getPageCount()) {
			this.getLastPageButton().setEnabled(true);
			this.getNextPageButton().setEnabled(true);
		}

		// revalidate is needed after removing and adding children so that the FlowLayout lays out
		// the new icons.
		getUIPanel9().revalidate();
		repaint();
	}

	/**
	 * 跳到首页
	 */
	public void firstPageButton_ActionPerformed() {
		// With an empty library, displayIcons resets this page back to 0.
		m_currentPage = 1;
		displayIcons();
	}

	/**
	 * 返回 AllPageLabel 特性值。
	 * 
	 * @return nc.ui.pub.beans.UILabel
	 */
	private UILabel getAllPageLabel() {
		// The placeholder text is replaced by displayIcons or showEmptyLibrary before the dialog
		// is first shown, because initialize loads data.
		if (ivjAllPageLabel == null) {
			try {
				ivjAllPageLabel = new nc.ui.pub.beans.UILabel();
				ivjAllPageLabel.setName("AllPageLabel");
				ivjAllPageLabel.setText("UILabel1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAllPageLabel;
	}

	private UILabel ivjAllPageLabel = null;

	/**
	 * 返回 CloseButton 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	public nc.ui.pub.beans.UIButton getCloseButton() {
		// This is the button whose action either closes the dialog or confirms the selection,
		// depending on the mode.
		if (ivjCloseButton == null) {
			try {
				ivjCloseButton = new nc.ui.pub.beans.UIButton();
				ivjCloseButton.setName("CloseButton");
				ivjCloseButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000087"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCloseButton;
	}

	/**
	 * 返回 CurrentPage 特性值。
	 * 
	 * @return int
	 */
	private int getCurrentPage() {
		return m_currentPage;
	}

	/**
	 * 返回 CurrentPageLabel 特性值。
	 * 
	 * @return nc.ui.pub.beans.UILabel
	 */
	private UILabel getCurrentPageLabel() {
		if (ivjCurrentPageLabel == null) {
			try {
				ivjCurrentPageLabel = new nc.ui.pub.beans.UILabel();
				ivjCurrentPageLabel.setName("CurrentPageLabel");
				ivjCurrentPageLabel.setText("UILabel2");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCurrentPageLabel;
	}

	private UILabel ivjCurrentPageLabel = null;

	/**
	 * 返回 DeleteAllIcon 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIMenuItem
	 */
	private UIMenuItem getDeleteAllIcon() {
		if (ivjDeleteAllIcon == null) {
			try {
				ivjDeleteAllIcon = new nc.ui.pub.beans.UIMenuItem();
				ivjDeleteAllIcon.setName("DeleteAllIcon");
				ivjDeleteAllIcon.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000167"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeleteAllIcon;
	}

	/**
	 * 返回 DeletePageIcon 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIMenuItem
	 */
	private UIMenuItem getDeletePageIcon() {
		if (ivjDeletePageIcon == null) {
			try {
				ivjDeletePageIcon = new nc.ui.pub.beans.UIMenuItem();
				ivjDeletePageIcon.setName("DeletePageIcon");
				ivjDeletePageIcon.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000168"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeletePageIcon;
	}

	/**
	 * 返回 DeleteSelectedIcon 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIMenuItem
	 */
	private UIMenuItem getDeleteSelectedIcon() {
		if (ivjDeleteSelectedIcon == null) {
			try {
				ivjDeleteSelectedIcon = new nc.ui.pub.beans.UIMenuItem();
				ivjDeleteSelectedIcon.setName("DeleteSelectedIcon");
				ivjDeleteSelectedIcon.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000169"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeleteSelectedIcon;
	}

	/**
	 * 返回 DisplayedIconCount 特性值。
	 * 
	 * @return int
	 */
	private int getDisplayedIconCount() {
		return m_displayedIconCount;
	}

	/**
	 * 返回 FirstPageButton 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getFirstPageButton() {
		if (ivjFirstPageButton == null) {
			try {
				ivjFirstPageButton = new nc.ui.pub.beans.UIButton();
				ivjFirstPageButton.setName("FirstPageButton");
				ivjFirstPageButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UC001-0000022"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFirstPageButton;
	}

	/**
	 * Return the GoButton property value.
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private nc.ui.pub.beans.UIButton getGoButton() {
		if (ivjGoButton == null) {
			try {
				ivjGoButton = new nc.ui.pub.beans.UIButton();
				ivjGoButton.setName("GoButton");
				ivjGoButton.setPreferredSize(new java.awt.Dimension(80, 22));
				ivjGoButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000170"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGoButton;
	}

	/**
	 * Return the GoPageTextField property value.
	 * 
	 * @return nc.ui.pub.beans.UITextField
	 */
	private nc.ui.pub.beans.UITextField getGoPageTextField() {
		if (ivjGoPageTextField == null) {
			try {
				ivjGoPageTextField = new nc.ui.pub.beans.UITextField();
				ivjGoPageTextField.setName("GoPageTextField");
				ivjGoPageTextField.setPreferredSize(new java.awt.Dimension(30, 20));
				ivjGoPageTextField.setTextType("TextInt");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGoPageTextField;
	}

	/**
	 * 返回图标的数量
	 */
	private int getIconCount() {
		return this.getIconKeys().length;
	}

	/**
	 * 返回属性 IconKeys 的当前值。
	 * 
	 * @return java.lang.String[]
	 */
	private String[] getIconKeys() {
		return m_iconKeys;
	}

	/**
	 * 返回 IconLibMangeDialogUIMenuBar 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIMenuBar
	 */
	private UIMenuBar getIconLibMangeDialogUIMenuBar() {
		if (ivjIconLibMangeDialogUIMenuBar == null) {
			try {
				ivjIconLibMangeDialogUIMenuBar = new nc.ui.pub.beans.UIMenuBar();
				ivjIconLibMangeDialogUIMenuBar.setName("IconLibMangeDialogUIMenuBar");
				ivjIconLibMangeDialogUIMenuBar.add(getUIMenu1());
				ivjIconLibMangeDialogUIMenuBar.add(getUIMenu2());
				ivjIconLibMangeDialogUIMenuBar.add(getUIMenu3());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjIconLibMangeDialogUIMenuBar;
	}

	/**
	 * 返回 IconForSelected[] 特性值。
	 * 
	 * @return nc.ui.sm.cmenu.IconForSelected[]
	 */
	private IconForSelected[] getIcons() {
		// Created once with 14 slots and reused for every page. Slots stay null until a page first
		// fills them.
		if (m_icons == null) {
			m_icons = new IconForSelected[m_IconsPerPage];
		}
		return m_icons;
	}

	/**
	 * 返回 LastPageButton 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getLastPageButton() {
		if (ivjLastPageButton == null) {
			try {
				ivjLastPageButton = new nc.ui.pub.beans.UIButton();
				ivjLastPageButton.setName("LastPageButton");
				ivjLastPageButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000171"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLastPageButton;
	}

	/**
	 * 返回 NextPageButton 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getNextPageButton() {
		if (ivjNextPageButton == null) {
			try {
				ivjNextPageButton = new nc.ui.pub.beans.UIButton();
				ivjNextPageButton.setName("NextPageButton");
				ivjNextPageButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UC001-0000023"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNextPageButton;
	}

	/**
	 * 返回当前配置拥有的页数
	 */
	private int getPageCount() {
		// An empty key array means 0 pages, which is the state that displayIcons and
		// goButton_ActionPerformed check for.
		if(getIconCount() == 0){
			return 0 ; 
		}
		// Ceiling division by 14. Example: 28 icons give 28 / 14 + 0 = 2 pages, and 29 icons give
		// 2 + 1 = 3 pages.
		return this.getIconCount() / m_IconsPerPage + (this.getIconCount() % m_IconsPerPage == 0 ? 0 : 1);
	}

	/**
	 * 返回 PreviousPageButton 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getPreviousPageButton() {
		if (ivjPreviousPageButton == null) {
			try {
				ivjPreviousPageButton = new nc.ui.pub.beans.UIButton();
				ivjPreviousPageButton.setName("PreviousPageButton");
				ivjPreviousPageButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000172"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPreviousPageButton;
	}

	/**
	 * 返回 Refresh 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIMenuItem
	 */
	private UIMenuItem getRefresh() {
		if (ivjRefresh == null) {
			try {
				ivjRefresh = new nc.ui.pub.beans.UIMenuItem();
				ivjRefresh.setName("Refresh");
				ivjRefresh.setText(NCLangRes.getInstance().getStrByID("smcomm","UC001-0000009"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRefresh;
	}

	/**
	 * 返回 UIDialogContentPane 特性值。
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getUIDialogContentPane() {
		// BorderLayout places the paging bar and Close at the bottom, the icon area with its go-to
		// and page-label strip in the center, and empty panels on the other three sides.
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
				// Each getter returns the cached panel, so calling getUIDialogContentPane inside
				// its own construction reuses the new instance instead of recursing.
				getUIDialogContentPane().add(getUIPanel1(), "South");
				getUIDialogContentPane().add(getUIPanel2(), "West");
				getUIDialogContentPane().add(getUIPanel3(), "North");
				getUIDialogContentPane().add(getUIPanel4(), "East");
				getUIDialogContentPane().add(getUIPanel5(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	/**
	 * Return the UILabel3 property value.
	 * 
	 * @return nc.ui.pub.beans.UILabel
	 */
	private nc.ui.pub.beans.UILabel getUILabel3() {
		if (ivjUILabel3 == null) {
			try {
				ivjUILabel3 = new nc.ui.pub.beans.UILabel();
				ivjUILabel3.setName("UILabel3");
				ivjUILabel3.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000173"));
				// The value 4 is SwingConstants.RIGHT, here and for the alignment below.
				ivjUILabel3.setHorizontalTextPosition(4);
				ivjUILabel3.setILabelType(1);
				ivjUILabel3.setPreferredSize(new java.awt.Dimension(22, 22));
				ivjUILabel3.setAlignmentX(1.0F);
				ivjUILabel3.setMinimumSize(new java.awt.Dimension(22, 22));
				ivjUILabel3.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel3;
	}

	private nc.ui.pub.beans.UILabel ivjUILabel3 = null;

	/**
	 * Return the UILabel4 property value.
	 * 
	 * @return nc.ui.pub.beans.UILabel
	 */
	private nc.ui.pub.beans.UILabel getUILabel4() {
		if (ivjUILabel4 == null) {
			try {
				ivjUILabel4 = new nc.ui.pub.beans.UILabel();
				ivjUILabel4.setName("UILabel4");
				ivjUILabel4.setPreferredSize(new java.awt.Dimension(22, 22));
				ivjUILabel4.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000174"));
				ivjUILabel4.setMinimumSize(new java.awt.Dimension(22, 22));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel4;
	}

	private nc.ui.pub.beans.UILabel ivjUILabel4 = null;

	/**
	 * 返回 UIMenu1 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIMenu
	 */
	private UIMenu getUIMenu1() {
		if (ivjUIMenu1 == null) {
			try {
				ivjUIMenu1 = new nc.ui.pub.beans.UIMenu();
				ivjUIMenu1.setName("UIMenu1");
				ivjUIMenu1.setText(NCLangRes.getInstance().getStrByID("smcomm","UC001-0000002"));
				ivjUIMenu1.add(getUploadIcon());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIMenu1;
	}

	/**
	 * 返回 UIMenu2 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIMenu
	 */
	private UIMenu getUIMenu2() {
		if (ivjUIMenu2 == null) {
			try {
				ivjUIMenu2 = new nc.ui.pub.beans.UIMenu();
				ivjUIMenu2.setName("UIMenu2");
				ivjUIMenu2.setText(NCLangRes.getInstance().getStrByID("smcomm","UC001-0000039"));
				ivjUIMenu2.add(getDeleteSelectedIcon());
				ivjUIMenu2.add(getDeletePageIcon());
				ivjUIMenu2.add(getDeleteAllIcon());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIMenu2;
	}

	/**
	 * 返回 UIMenu3 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIMenu
	 */
	private UIMenu getUIMenu3() {
		if (ivjUIMenu3 == null) {
			try {
				ivjUIMenu3 = new nc.ui.pub.beans.UIMenu();
				ivjUIMenu3.setName("UIMenu3");
				ivjUIMenu3.setText(NCLangRes.getInstance().getStrByID("smcomm","UC001-0000009"));
				ivjUIMenu3.add(getRefresh());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIMenu3;
	}

	/**
	 * 返回 UIPanel1 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			try {
				ivjUIPanel1 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel1.setName("UIPanel1");
				ivjUIPanel1.setLayout(new java.awt.BorderLayout());
				// Close sits at the east edge, and the four paging buttons fill the center.
				getUIPanel1().add(getUIPanel6(), "East");
				getUIPanel1().add(getUIPanel7(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel1;
	}

	/**
	 * 返回 UIPanel10 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel10() {
		if (ivjUIPanel10 == null) {
			try {
				ivjUIPanel10 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel10.setName("UIPanel10");
				// The go-to strip holds the Go button, a label, the page-number field and a suffix
				// label, in that order.
				getUIPanel10().add(getGoButton(), getGoButton().getName());
				getUIPanel10().add(getUILabel3(), getUILabel3().getName());
				getUIPanel10().add(getGoPageTextField(), getGoPageTextField().getName());
				getUIPanel10().add(getUILabel4(), getUILabel4().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel10;
	}

	/**
	 * 返回 UIPanel11 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel11() {
		if (ivjUIPanel11 == null) {
			try {
				ivjUIPanel11 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel11.setName("UIPanel11");
				getUIPanel11().add(getCurrentPageLabel(), getCurrentPageLabel().getName());
				getUIPanel11().add(getAllPageLabel(), getAllPageLabel().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel11;
	}

	/**
	 * 返回 UIPanel2 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel2() {
		if (ivjUIPanel2 == null) {
			try {
				ivjUIPanel2 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel2.setName("UIPanel2");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel2;
	}

	/**
	 * 返回 UIPanel3 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel3() {
		if (ivjUIPanel3 == null) {
			try {
				ivjUIPanel3 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel3.setName("UIPanel3");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel3;
	}

	/**
	 * 返回 UIPanel4 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel4() {
		if (ivjUIPanel4 == null) {
			try {
				ivjUIPanel4 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel4.setName("UIPanel4");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel4;
	}

	/**
	 * 返回 UIPanel5 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel5() {
		if (ivjUIPanel5 == null) {
			try {
				ivjUIPanel5 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel5.setName("UIPanel5");
				// The icon area takes the center, and the go-to strip with the page labels sits
				// below it.
				ivjUIPanel5.setLayout(new java.awt.BorderLayout());
				ivjUIPanel5.setBackground(java.awt.Color.white);
				getUIPanel5().add(getUIPanel8(), "South");
				getUIPanel5().add(getUIPanel9(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel5;
	}

	/**
	 * 返回 UIPanel6 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel6() {
		if (ivjUIPanel6 == null) {
			try {
				ivjUIPanel6 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel6.setName("UIPanel6");
				getUIPanel6().add(getCloseButton(), getCloseButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel6;
	}

	/**
	 * 返回 UIPanel7 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel7() {
		if (ivjUIPanel7 == null) {
			try {
				ivjUIPanel7 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel7.setName("UIPanel7");
				getUIPanel7().add(getFirstPageButton(), getFirstPageButton().getName());
				getUIPanel7().add(getPreviousPageButton(), getPreviousPageButton().getName());
				getUIPanel7().add(getNextPageButton(), getNextPageButton().getName());
				getUIPanel7().add(getLastPageButton(), getLastPageButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel7;
	}

	/**
	 * 返回 UIPanel8 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel8() {
		if (ivjUIPanel8 == null) {
			try {
				ivjUIPanel8 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel8.setName("UIPanel8");
				ivjUIPanel8.setLayout(new java.awt.BorderLayout());
				// The go-to controls sit on the west side and the page labels on the east.
				getUIPanel8().add(getUIPanel10(), "West");
				getUIPanel8().add(getUIPanel11(), "East");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel8;
	}

	/**
	 * 返回 UIPanel9 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel9() {
		if (ivjUIPanel9 == null) {
			try {
				ivjUIPanel9 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel9.setName("UIPanel9");
				ivjUIPanel9.setBackground(java.awt.Color.white);
				// A left-aligned FlowLayout wraps the icon views into rows as they are added.
				ivjUIPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel9;
	}

	/**
	 * 返回 UploadIcon 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIMenuItem
	 */
	private UIMenuItem getUploadIcon() {
		if (ivjUploadIcon == null) {
			try {
				ivjUploadIcon = new nc.ui.pub.beans.UIMenuItem();
				ivjUploadIcon.setName("UploadIcon");
				ivjUploadIcon.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000115"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUploadIcon;
	}

	/**
	 * 触发转到页签名对应的动作
	 */
	public void goButton_ActionPerformed() {
		// 用户未在转到页面文本框录入页序号时给出提示
		String page = getGoPageTextField().getText();
		// Blank or whitespace-only input is refused before parsing.
		if (page == null || page.trim().equals("")) {
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000175"));
			return;
		}

		// 用户所录入的内容无法转换成数字时给出提示
		int currentPage = 0;
		try {
			// new Integer does not trim, so input with surrounding spaces, such as " 3", fails
			// here and gets the not-a-number message.
			currentPage = new Integer(page).intValue();
		} catch (NumberFormatException e) {
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000176"));
			return;
		}

		// 所录入的数字超出页数范围时给出提示
		if (currentPage >= 1 && currentPage <= this.getPageCount()) {
			// 录入的即为当前页时不做任何动作
			if (currentPage == this.getCurrentPage()) {
				// Choosing the page already shown skips the rebuild.
				return;
			}

			// The range test above keeps the page within 1..getPageCount(), so displayIcons can
			// index the keys safely.
			m_currentPage = currentPage;
			displayIcons();
		} else {
			// Zero or negative values and values past the end get an error that quotes the page
			// count. With an empty library, the count is 0, so every number is refused.
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000177",null,new String[]{this.getPageCount() + ""}));
		}
	}

	/**
	 * 每当部件抛出异常时被调用
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * 初始化类连接
	 */
	private void initConnections() throws java.lang.Exception {
		// The dialog itself gets the mouse listener; every other component gets the action
		// listener.
		this.addMouseListener(ivjEventHandler);
		getUploadIcon().addActionListener(ivjEventHandler);
		getDeleteSelectedIcon().addActionListener(ivjEventHandler);
		getDeletePageIcon().addActionListener(ivjEventHandler);
		getRefresh().addActionListener(ivjEventHandler);
		getDeleteAllIcon().addActionListener(ivjEventHandler);
		getFirstPageButton().addActionListener(ivjEventHandler);
		getPreviousPageButton().addActionListener(ivjEventHandler);
		getNextPageButton().addActionListener(ivjEventHandler);
		getLastPageButton().addActionListener(ivjEventHandler);
		getCloseButton().addActionListener(ivjEventHandler);
		getGoButton().addActionListener(ivjEventHandler);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 获取全部图标
		try {
			// On success, the whole key array is replaced, and a refresh always returns to page 1.
			setIconKeys(SFServiceFacility.getCustomMenuQueryService().queryAllIconKeys());
		} catch (Exception e) {
			// On failure, the previous keys and page are left as they were, and nothing is
			// redisplayed.
			e.printStackTrace();
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000178"));
			return;
		}

		// 缺省显示第一页
		m_currentPage = 1;

		// With an empty key array this call shows an empty page.
		displayIcons();
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		// initialize reads m_type, so the mode must already be set when it runs; the
		// three-argument constructor assigns it first.
		try {
			setName("IconLibMangeDialog");
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setTitle(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000179"));
			setSize(400, 240);
			// 管理模式下添加维护菜单
			if (m_type == IconLibManageDialog.MANAGE_ICON) {
				// In CHANGE_ICON mode there is no menu bar, so icons cannot be uploaded or
				// deleted.
				setJMenuBar(getIconLibMangeDialogUIMenuBar());
			}
			setContentPane(getUIDialogContentPane());
			// Any Throwable from the setup steps is swallowed by handleException. The data load
			// below sits outside the try, so it still runs.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// 初始化数据
		initData();
	}

	/**
	 * 测试当前页是否为第一页
	 */
	private boolean isFirstPage() {
		return this.getCurrentPage() == 1;
	}

	/**
	 * 测试当前页是否为最后一页
	 */
	private boolean isLastPage() {
		return this.getCurrentPage() == getPageCount();
	}

	/**
	 * 跳到尾页
	 */
	public void lastPageButton_ActionPerformed() {
		// With an empty library, this sets page 0, which displayIcons handles as the empty view.
		m_currentPage = this.getPageCount();
		displayIcons();
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// A standalone launcher that opens the dialog in MANAGE_ICON mode.
		try {
			IconLibManageDialog aIconLibManageDialog;
			aIconLibManageDialog = new IconLibManageDialog();
			// Because the dialog is modal, show() blocks until it is hidden.
			aIconLibManageDialog.setModal(true);
			aIconLibManageDialog.addWindowListener(new java.awt.event.WindowAdapter() {
				// Closing through the window frame ends the whole JVM.
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aIconLibManageDialog.show();
			java.awt.Insets insets = aIconLibManageDialog.getInsets();
			aIconLibManageDialog.setSize(aIconLibManageDialog.getWidth() + insets.left + insets.right, aIconLibManageDialog.getHeight() + insets.top
					+ insets.bottom);
			aIconLibManageDialog.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * 跳到下一页
	 */
	public void nextPageButton_ActionPerformed() {
		// There is no bound check here; displayIcons disables Next on the last page, which keeps
		// the page within range.
		m_currentPage++;
		displayIcons();
	}

	/**
	 * 跳到上一页
	 */
	public void previousPageButton_ActionPerformed() {
		// There is no bound check here; displayIcons disables Previous on page 1.
		m_currentPage--;
		displayIcons();
	}

	/**
	 * 触发刷新动作
	 */
	public void refresh_ActionPerformed() {
		// Re-queries every key from the service and shows page 1, which also brings in icons added
		// by the upload dialog.
		initData();
	}

	/**
	 * 设置属性 IconKeys 的值。
	 * 
	 * @param keys
	 *            String[] 新的属性值
	 */
	private void setIconKeys(String[] keys) {
		m_iconKeys = keys;
	}

	/**
	 * 触发上载图标对应的动作
	 */
	public void uploadIcon_ActionPerformed() {
		// 弹出对话框
		AddIconDialog dlg = new AddIconDialog(this);
		// After the modal dialog returns, the key list here is not reloaded; the new icon shows
		// only after Refresh.
		dlg.showModal();
	}

	/**
	 * Set only by Close in CHANGE_ICON mode, once an icon is selected.
	 */
	private boolean m_ok = false;
	/**
	 * The field default applies to every constructor except the three-argument one, which
	 * overwrites it before initialize runs.
	 */
	private int m_type = MANAGE_ICON;
	/**
	 * 管理图标
	 */
	public static final int MANAGE_ICON = 1;
	/**
	 * Selection mode: there is no maintenance menu, and Close confirms the selected icon.
	 */
	public static final int CHANGE_ICON = 0;
	public IconLibManageDialog(Container parent, String title, int type) {
		super(parent, title);
		// m_type is assigned before initialize so that the menu bar choice and the Close behaviour
		// follow the requested mode.
		m_type = type;
		initialize();
	}
	/**
	 * Clears the selection in all 14 slots, including slots that are filled but not currently
	 * displayed.
	 */
	public void deSelectAllIcons() {
		for (int i = 0; i < getIcons().length; i++) {
			if (getIcons()[i] != null && getIcons()[i].isSelected()) {
				getIcons()[i].setSelected(false);
			}
		}
	}
	/**
	 * Returns the value object of the first selected slot in slot order, or null. All 14 slots are
	 * scanned, not only the displayed ones.
	 */
	public CustomMenuIconVO getSelectedIcon() {
		for (int i = 0; i < getIcons().length; i++) {
			if (getIcons()[i] != null && getIcons()[i].isSelected()) {
				return getIcons()[i].getIconVO();
			}
		}
		return null;
	}
	/**
	 * Returns the mode: MANAGE_ICON or CHANGE_ICON.
	 */
	public int getType_2() {
		return m_type;
	}
	/**
	 * True only after Close succeeded in CHANGE_ICON mode with an icon selected; getSelectedIcon
	 * then gives the choice.
	 */
	public boolean isOK() {
		return m_ok;
	}
}
