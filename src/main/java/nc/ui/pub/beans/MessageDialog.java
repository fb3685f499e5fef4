/*
 * Static message dialogs built on JOptionPane that map its results onto the NC constants. Error,
 * hint and warning dialogs first record the message in the nearest enclosing IMessageHistory; the
 * confirm and input dialogs record nothing.
 */
package nc.ui.pub.beans;

import java.awt.Component;

import javax.swing.JOptionPane;

import nc.ui.pub.beans.event.IMessageHistory;
import nc.ui.pub.beans.event.MessageHistoryEvent;

/**
 * NC 消息对话框。返回值：ID_OK(1)、ID_CANCEL(2)、ID_YES(4)、ID_NO(8)。
 */
public class MessageDialog {

	public static final int ID_OK = 1;

	public static final int ID_CANCEL = 2;

	public static final int ID_YES = 4;

	public static final int ID_NO = 8;

	private MessageDialog() {
	}

	/**
	 * Always returns ID_OK, whichever way the dialog is closed.
	 */
	public static int showErrorDlg(Component parent, String title, String msg) {
		addHistory(parent, 2, msg);
		JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);
		return ID_OK;
	}

	public static int showHintDlg(Component parent, String title, String msg) {
		addHistory(parent, 0, msg);
		JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
		return ID_OK;
	}

	public static int showWarningDlg(Component parent, String title, String msg) {
		addHistory(parent, 1, msg);
		JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.WARNING_MESSAGE);
		return ID_OK;
	}

	/**
	 * 父组件所在的节点框架（IMessageHistory）记下这条消息，类型 2 错误、1 警告、0 提示，供“历史信息”查看。
	 */
	private static void addHistory(Component parent, int type, String msg) {
		// The search walks up from parent and stops at the first IMessageHistory, so only the
		// nearest frame records the message. A null parent, or no such ancestor, records nothing.
		for (Component c = parent; c != null; c = c.getParent()) {
			if (c instanceof IMessageHistory) {
				((IMessageHistory) c).dispatchMessage(new MessageHistoryEvent(c, type, msg));
				return;
			}
		}
	}

	/**
	 * 是/否对话框：是返回 ID_YES(4)，否或关闭返回 ID_NO(8)。
	 */
	public static int showYesNoDlg(Component parent, String title, String msg) {
		// Any result other than YES_OPTION, including closing the window, maps to ID_NO.
		int ret = JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		return ret == JOptionPane.YES_OPTION ? ID_YES : ID_NO;
	}

	/**
	 * 确定/取消对话框：确定返回 ID_OK(1)，取消或关闭返回 ID_CANCEL(2)。
	 */
	public static int showOkCancelDlg(Component parent, String title, String msg) {
		int ret = JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		return ret == JOptionPane.OK_OPTION ? ID_OK : ID_CANCEL;
	}

	/**
	 * 输入对话框：返回输入的字符串(最多 maxLen 个字节)，取消返回 null。
	 */
	public static Object showInputDlg(Component parent, String title, String msg, Object initValue,
			int maxLen) {
		// The text field is placed in the dialog's message array under msg, so the user edits it
		// in place. A null initValue starts it empty.
		UITextField tf = new UITextField();
		tf.setMaxLength(maxLen);
		tf.setText(initValue == null ? "" : initValue.toString());
		int ret = JOptionPane.showConfirmDialog(parent, new Object[] { msg, tf }, title,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		// On OK the result is the field's String; on cancel or close it is null.
		return ret == JOptionPane.OK_OPTION ? tf.getText() : null;
	}
}
