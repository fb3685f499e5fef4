/*
 * Builds a dialog for resolving duplicate user names: each map entry becomes one tab holding a
 * UIListToList, with that entry's same-named users on the left for the user to move to the right.
 * The constructor stores the map and builds everything in initialize, which wires both buttons to
 * actionPerformed; either button just closes the dialog. After it closes, the caller reads
 * calculateResults, which gathers the right-hand picks of every tab.
 */
package nc.ui.pub.msg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIListToList;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UITabbedPane;
import nc.vo.pub.msg.UserNameObject;

public class UserConflictDlg extends UIDialog implements ActionListener {

	private UITabbedPane UITabbedPane = null;

	private JPanel mainPane = null;

	private UIPanel btnPane = null;

	private UIButton btnOK = null;

	private UIButton btnCancel = null;

	/**
	 * Each key's toString becomes a tab title, and each value must be an ArrayList of
	 * UserNameObject; the map must not be null, since initialize iterates it at once.
	 */
	private HashMap _confusedMap = null;

	/**
	 * @param parent
	 *            java.awt.Container 父容器
	 * 
	 * @param confusedMap
	 *            HashMap 用户名字冲突的情况 Map<Object, ArrayList<UserNameObject>>
	 */
	public UserConflictDlg(Container parent, HashMap confusedMap) {
		super(parent);
		// Stored before initialize runs, because initialize reads it to build the tabs.
		_confusedMap = confusedMap;
		initialize();
	}

	/**
	 * 方法功能描述：获得UITabbedPane UITabbedPane。
	 * 
	 * @return nc.ui.pub.beans.UITabbedPane
	 */
	private UITabbedPane getUITabbedPane() {
		if (UITabbedPane == null) {
			UITabbedPane = new UITabbedPane();
		}
		return UITabbedPane;
	}

	/**
	 * 方法功能描述：新建一个UIListToList<br>
	 * 根据同名用户的数据创建并设置数据
	 * 
	 * @param sameUsers
	 *            ArrayList
	 * @return nc.ui.pub.beans.UIListToList
	 */
	private UIListToList newUIListToList(ArrayList sameUsers) {
		// The right side starts empty; only what the user moves there is later returned by
		// calculateResults.
		UIListToList ltl = new UIListToList();
		// 左边的显示同名用户的列表
		ltl.setLeftData(sameUsers.toArray(new UserNameObject[sameUsers.size()]));
		// 右边的由点用户自己选择同名用户
		return ltl;
	}

	/**
	 * 方法功能描述：获得JPanel mainPane。
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (mainPane == null) {
			mainPane = new JPanel();
			mainPane.setLayout(new BorderLayout());
			mainPane.setSize(57, 13);
			mainPane.add(getUITabbedPane(), BorderLayout.CENTER);
			mainPane.add(getBtnPane(), BorderLayout.SOUTH);
		}
		return mainPane;
	}

	/**
	 * 方法功能描述：获得UIPanel btnPane。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getBtnPane() {
		if (btnPane == null) {
			btnPane = new UIPanel();
			btnPane.add(getBtnOK(), null);
			btnPane.add(getBtnCancel(), null);
		}
		return btnPane;
	}

	/**
	 * 方法功能描述：获得UIButton btnOK。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new UIButton(NCLangRes.getInstance().getStrByID("common","UC001-0000044"));
			btnOK.setText(NCLangRes.getInstance().getStrByID("common","UC001-0000044"));
		}
		return btnOK;
	}

	/**
	 * 方法功能描述：获得UIButton btnCancel。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new UIButton(NCLangRes.getInstance().getStrByID("common","UC001-0000008"));
			btnCancel.setText(NCLangRes.getInstance().getStrByID("common","UC001-0000008"));
		}
		return btnCancel;
	}

	private void initialize() {
		this.setContentPane(getJPanel());
		this.setTitle(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000014"));
		this.setSize(363, 248);
		// 添加事件处理
		
			getBtnOK().addActionListener(this);
			getBtnCancel().addActionListener(this);
		
		// ----------------------------------------------------
		// 将同名用户添加到 List
		Set set = _confusedMap.entrySet();
		// 注意了，后面的参数 alInfo.toArray(new UserNameObject[alInfo.size()]) 一定要使用，不能直接使用
		// alInfo.toArray()，那样不能安全朔型出来
		for (Iterator iter = set.iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			// A value that is not an ArrayList fails here with ClassCastException; a list holding
			// anything but UserNameObject fails when newUIListToList copies it into the typed
			// array.
			ArrayList al = (ArrayList) entry.getValue();
			// Tabs follow HashMap iteration order, which is unspecified, so the tab order need not
			// match the order in which the entries were put.
			getUITabbedPane().addTab(entry.getKey().toString(),
					newUIListToList(al));
		}
		// ----------------------------------------

	}

	/**
	 * 方法功能描述：实现消息事件处理。
	 * <p>
	 * 按确定、取消按钮，消失窗口
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Buttons are compared by identity, which works because the getters always hand back the
		// same cached instance that initialize wired up.
		if (e.getSource() == getBtnOK()) {
			this.closeOK();
		} else if (e.getSource() == getBtnCancel()) {
			this.closeCancel();
		}
	}

	/**
	 * 方法功能描述：计算结果。<br>
	 * 遍历所有的结果
	 * 
	 * @return java.util.ArrayList
	 */
	public ArrayList calculateResults() {
		// 计算有多少 UIJListToList 得到选择的结果
		Component[] comps = getUITabbedPane().getComponents();
		// Picks are concatenated tab by tab in tab order; for example, tab A with two moved users
		// and tab B with none give a list of two, and duplicates across tabs are kept.
		ArrayList alRet = new ArrayList();
		for (int i = 0; i < comps.length; i++) {
			// The cast relies on initialize having added only UIListToList components as tabs.
			UIListToList ltl = (UIListToList) comps[i];
			Object[] rightData = ltl.getRightData();
			// A null right list counts as zero entries instead of throwing.
			for(int j=0;j<(rightData==null?0:rightData.length);j++){
				alRet.add(rightData[j]);
			}
		}
		return alRet;
	}

}
