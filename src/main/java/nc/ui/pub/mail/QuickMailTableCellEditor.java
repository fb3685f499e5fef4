/*
 * A table cell editor for a mail table that, on cell selection, reopens a mail whose status is 3
 * in a send-mail dialog and cancels the edit for any other status. getTableCellEditorComponent
 * records the table's QuickMailTableModel and the row's MailVO; shouldSelectCell then uses both,
 * deleting the stored mail, showing the dialog, inserting the mail again if the dialog returns
 * false, and reloading the model from the mail query service. Listeners registered through
 * addCellEditorListener receive the resulting stop or cancel event. The editor component is simply
 * the renderer's label for the cell.
 */
package nc.ui.pub.mail;

import java.awt.Container;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.vo.pub.mail.MailInfo;
import nc.vo.pub.mail.MailVO;

public class QuickMailTableCellEditor extends DefaultTableCellRenderer implements
		javax.swing.table.TableCellEditor {
	private MailVO mailVO = null;

	private EventListenerList listenerList = new EventListenerList();

	/**
	 * One ChangeEvent with this editor as source is reused for every notification.
	 */
	private ChangeEvent event = new ChangeEvent(this);

	private QuickMailTableModel model = null;

	private SendMailDialog dlg = null;

	private String currentUser = null;

	private Container m_parent = null;

	// 此对象用于进行线程同步
	private static Object synObject = new Object();

	/**
	 * QuickMailTableCellEditor 构造子注解。
	 */
	public QuickMailTableCellEditor() {
		super();
	}

	/**
	 * QuickMailTableCellEditor 构造子注解。
	 */
	public QuickMailTableCellEditor(Container parent, String currUser) {
		super();
		m_parent = parent;
		currentUser = currUser;
	}

	/**
	 * addCellEditorListener 方法注解。
	 */
	public void addCellEditorListener(javax.swing.event.CellEditorListener l) {
		listenerList.add(javax.swing.event.CellEditorListener.class, l);
	}

	/**
	 * cancelCellEditing 方法注解。
	 */
	public void cancelCellEditing() {
	}

	/**
	 * fireEditingCanceled 方法注解。
	 */
	protected void fireEditingCanceled() {
		Object[] listeners = listenerList.getListenerList();

		// EventListenerList stores class and listener pairs, so stepping back by two from the end
		// visits each listener, last registered first, with the listener at i+1.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			((javax.swing.event.CellEditorListener) listeners[i + 1])
					.editingCanceled(event);
		}
	}

	/**
	 * fireEditingStopped 方法注解。
	 */
	protected void fireEditingStopped() {
		Object[] listeners = listenerList.getListenerList();

		// Same reverse pair walk as fireEditingCanceled, sending editingStopped instead.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			((javax.swing.event.CellEditorListener) listeners[i + 1])
					.editingStopped(event);
		}
	}

	/**
	 * getCellEditorValue 方法注解。
	 */
	public Object getCellEditorValue() {
		// The MailVO captured for the row last passed to getTableCellEditorComponent; null before
		// any edit has started.
		return mailVO;
	}

	/**
	 * getTableCellEditorComponent 方法注解。
	 */
	public java.awt.Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column) {
		model = (QuickMailTableModel) table.getModel();
		// Kept for shouldSelectCell, which needs this method to have run for the same row first.
		mailVO = (MailVO) model.getVO(row); // 返回当前邮件
		// hasFocus is passed as true, so the cell is drawn as a focused renderer cell.
		return super.getTableCellRendererComponent(table, value, isSelected,
				true, row, column);
	}

	/**
	 * isCellEditable 方法注解。
	 */
	public boolean isCellEditable(java.util.EventObject anEvent) {
		return true;
	}

	/**
	 * removeCellEditorListener 方法注解。
	 */
	public void removeCellEditorListener(javax.swing.event.CellEditorListener l) {
		listenerList.remove(javax.swing.event.CellEditorListener.class, l);
	}

	/*
	 * 选中单元格时打开草稿邮件进行编辑
	 */
	public boolean shouldSelectCell(java.util.EventObject anEvent) {
		if (dlg == null)
			dlg = new SendMailDialog(m_parent, NCLangRes.getInstance()
					.getStrByID("smcomm", "UPPsmcomm-000077"), mailVO); // 发送邮件
		// Any status other than 3 cancels editing, drops the dialog just built and returns true,
		// so normal selection proceeds.
		if (mailVO.getStatus().intValue() != 3) {
			fireEditingCanceled();
			dlg = null;
			return true; // 当前邮件不是草稿，不能编修
		}
		try {
			MailInfo mailInfo = SFServiceFacility.getMailQueryService()
					.getInitMailInfo(currentUser);
			if (mailInfo == null) { // 如果返回的是空，则表示没有配置邮件服务器或邮件服务器配置错误
				MessageDialog.showErrorDlg(
						this,
						NCLangRes.getInstance().getStrByID("smcomm",
								"UPPsmcomm-000032"),
						NCLangRes.getInstance().getStrByID("smcomm",
								"UPPsmcomm-000033")); // 邮件服务器没有配置
				fireEditingCanceled();
				return true;
			}
			// The lock is static, so only one editor instance in the whole client can run the
			// delete, dialog and reinsert sequence at a time.
			synchronized (synObject) { // 线程同步
				SFServiceFacility.getMailService().deleteMail(mailVO); // 删除原草稿
				if (!dlg.showDialog(mailInfo)) { // 打开对话框，进行邮件编辑, 发送失败，如果发送成功的话，会自动将邮件保存到新邮件中
					SFServiceFacility.getMailService().insertMail(mailVO); // 重新保存到草稿中
					fireEditingCanceled();
				} else
					fireEditingStopped();
				// Reloading from the service replaces every row, so a row index held by the table
				// may now point at a different mail.
				MailVO[] vos = SFServiceFacility.getMailQueryService()
						.queryAllMailVOs(currentUser); // 重新同步
				model.reloadData(vos);
				model.refreshModel(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPsmcomm-000049"), currentUser);
			}
		} catch (Exception e) {
			// A failure is only printed; the finally block still clears dlg and the method returns
			// false.
			e.printStackTrace(System.out); // 错误信息打印
		} finally {
			dlg = null;
		}
		dlg = null;
		// The table was reloaded while the draft was edited: the pressed row is not selected, or
		// the selection would point past the rows now shown.
		return false;
	}

	/**
	 * stopCellEditing 方法注解。
	 */
	public boolean stopCellEditing() {
		// Stopping is always accepted; the committed value is the MailVO from getCellEditorValue.
		return true;
	}
}
