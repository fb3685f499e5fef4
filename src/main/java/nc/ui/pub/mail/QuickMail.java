/*
 * A Swing dialog for a per-user mail client: a folder tree on the left, a mail table above a
 * read-only message pane on the right, and a toolbar of six buttons. Clicks go through
 * IvjEventHandler and a connEtoC wrapper into the matching *_ActionEvents method. Components are
 * built lazily by getters, all reached from initialize through getUIDialogContentPane, and each
 * getter caches its component in an ivj field. currentUser, m_MailInfo, tableModel and treeModel
 * are shared by the handlers, which call the mail services, update the table model, refresh it for
 * the selected folder and then call myrepaint.
 */
package nc.ui.pub.mail;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UISplitPane;
import nc.ui.pub.beans.UITablePane;
import nc.ui.pub.beans.UITextArea;
import nc.ui.pub.beans.UIToolBar;
import nc.ui.pub.beans.UITree;
import nc.vo.pub.mail.AccountVO;
import nc.vo.pub.mail.MailInfo;
import nc.vo.pub.mail.MailVO;
import nc.vo.pub.mail.PostInfo;

/**
 * The dialog registers itself as the tree's selection listener, so valueChanged reloads the table
 * whenever a leaf folder is selected.
 */
public class QuickMail extends UIDialog implements
		javax.swing.event.TreeSelectionListener {
	private JButton ivjAddressNoteBtn = null;

	private JButton ivjDeleteMailBtn = null;

	/**
	 * Matches the event source by identity against the cached buttons. Each getter returns the
	 * same instance after its first call, so at most one branch fires per click.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == QuickMail.this.getNewMailBtn())
				connEtoC1();
			if (e.getSource() == QuickMail.this.getReceiveMailBtn())
				connEtoC2();
			if (e.getSource() == QuickMail.this.getDeleteMailBtn())
				connEtoC3();
			if (e.getSource() == QuickMail.this.getWriteBackBtn())
				connEtoC4();
			if (e.getSource() == QuickMail.this.getAddressNoteBtn())
				connEtoC5();
			if (e.getSource() == QuickMail.this.getAccountManageBtn())
			 	connEtoC6();
		};
	}

	/**
	 * One shared instance, added to all six buttons by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private UITextArea ivjMessageTxtPanel = null;

	// 按钮
	private JButton ivjNewMailBtn = null;

	private JButton ivjReceiveMailBtn = null;

	// 内容面板
	private javax.swing.JPanel ivjUIDialogContentPane = null;

	private UIScrollPane ivjUIScrollPane1 = null;

	// 滚动面板
	private UIScrollPane ivjUIScrollPane2 = null;

	private UIScrollPane ivjUIScrollPane3 = null;

	// 分布面板
	private UISplitPane ivjUISplitPane1 = null;

	private UISplitPane ivjUISplitPane2 = null;

	// 列表面板
	private UITablePane ivjUITablePane1 = null;

	private UIToolBar ivjUIToolBar1 = null;

	// 树面板
	private UITree ivjUITree1 = null;

	private JButton ivjWriteBackBtn = null;

	/**
	 * QuickMail 构造子注解。
	 */
	public QuickMail() {
		super();
		// Java runs field initializers once super returns, so the tree nodes and the default
		// currentUser are already set when initialize builds the components that use them.
		initialize();
	}


	/**
	 * QuickMail 构造子注解。
	 * @param parent java.awt.Container
	 */
	public QuickMail(java.awt.Container parent) {
		super(parent);
		initialize();
	}

	/**
	 * QuickMail 构造子注解。
	 * @param parent java.awt.Container
	 * @param title java.lang.String
	 */
	public QuickMail(java.awt.Container parent, java.lang.String title) {
		super(parent, title);
		initialize();
	}


	/**
	 * QuickMail 构造子注解。
	 * @param owner java.awt.Frame
	 */
	public QuickMail(java.awt.Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * QuickMail 构造子注解。
	 * @param owner java.awt.Frame
	 * @param title java.lang.String
	 */
	public QuickMail(java.awt.Frame owner, java.lang.String title) {
		super(owner, title);
		initialize();
	}

	/**
	 * 通讯簿功能的实现
	 */
	public void addressNoteBtn_ActionEvents() {
		AddressNoteDialog addrDlg = new AddressNoteDialog(this, NCLangRes
				.getInstance().getStrByID("smcomm", "UPPsmcomm-000043")/* 通讯簿管理 */,
				currentUser);
		// The reload below runs only once showModal returns, so it picks up any change made in the
		// address book dialog.
		addrDlg.showModal();
		try {
			MailVO[] vos = SFServiceFacility.getMailQueryService()
					.queryAllMailVOs(currentUser);
			// reloadData replaces the model's whole data set with a fresh query. refreshModel then
			// narrows it to the selected node's label. With no selection the method returns here
			// and skips myrepaint, because that call sits outside the try.
			getTableModel().reloadData(vos);
			TreePath path = getUITree1().getSelectionPath();
			if (path == null)
				return;
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path
					.getLastPathComponent();

			String str = (String) selectedNode.getUserObject();
			getTableModel().refreshModel(str, currentUser);
		} catch (Exception e) {
			handleException(e);
		}
		myrepaint();

	}

	/**
	 * connEtoC1: (JButton.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * QuickMail.newMailBtn_ActionEvents()V)
	 */
	private void connEtoC1() {
		// Each connEtoC wrapper catches Throwable, so a failing handler is logged by
		// handleException instead of propagating out of actionPerformed.
		try {
			newMailBtn_ActionEvents();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2: (JButton.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * QuickMail.receiveMailBtn_ActionEvents()V)
	 */
	private void connEtoC2() {
		try {
			receiveMailBtn_ActionEvents();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3: (JButton.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * QuickMail.deleteMailBtn_ActionEvents()V)
	 */
	private void connEtoC3() {
		try {
			deleteMailBtn_ActionEvents();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4: (JButton.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * QuickMail.writeBackBtn_ActionEvents()V)
	 */
	private void connEtoC4() {
		try {
			writeBackBtn_ActionEvents();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC5: (JButton.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * QuickMail.addressNoteBtn_ActionEvents()V)
	 */
	private void connEtoC5() {
		try {
			addressNoteBtn_ActionEvents();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC6: (JButton.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * QuickMail.accountManageBtn_ActionEvents()V)
	 */
	private void connEtoC6() {
		try {
			accountManageBtn_ActionEvents();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 删除邮件按钮的实现
	 */
	public void deleteMailBtn_ActionEvents() {

		// The table is in single-selection mode, so there is at most one row. -1 means nothing is
		// selected, and the method returns before touching the cursor or the message pane.
		int i = getUITablePane1().getTable().getSelectedRow();
		if (i == -1)
			return;
		MailVO mailVO = (MailVO) getTableModel().getVO(i);
		// Deletion takes two steps. A mail whose status is not 2 is only marked 2 on the server. A
		// mail already in status 2 is removed from the server and from the model, and only after
		// the user confirms.
		try {
			// 状态 2：已删除
			if (mailVO.getStatus().intValue() != 2) {
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				mailVO.setStatus(new Integer(2));
				SFServiceFacility.getMailService().updateMailState(mailVO);
		   }
			else {
				if (MessageDialog.showOkCancelDlg(this, NCLangRes.getInstance()
						.getStrByID("smcomm", "UPPsmcomm-000035")/* 删除邮件 */,
						NCLangRes.getInstance().getStrByID("smcomm",
								"UPPsmcomm-000044")/* 确认彻底删除邮件吗？ */) == MessageDialog.ID_OK) {
					SFServiceFacility.getMailService().deleteMail(mailVO);
					getTableModel().deleteData(mailVO);
				}
			}

			// The selected leaf folder is reloaded, so a mail just marked deleted leaves the
			// folder it was listed in. Non-leaf selections are skipped, as in valueChanged.
			TreePath path = getUITree1().getSelectionPath();
			if (path == null)
				return;
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			if (!selectedNode.isLeaf()) {
				return;
			}

			String str = (String) selectedNode.getUserObject();
			getTableModel().refreshModel(str, currentUser);

		} catch (Exception e) {
			handleException(e);
			// This return, like the ones for no selection or a non-leaf node, still runs finally.
			// The message pane is therefore cleared and the cursor reset on each of those paths.
			return;
		} finally {
			getMessageTxtPanel().setText("");
			myrepaint();
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

	}

	private JButton getAddressNoteBtn() {
		// The button is created on the first call only. If a step throws, the exception is only
		// logged and the partly set-up button stays cached.
		if (ivjAddressNoteBtn == null) {
			try {
				ivjAddressNoteBtn = new JButton();
				ivjAddressNoteBtn.setName("AddressNoteBtn");
				ivjAddressNoteBtn.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPsmcomm-000030")/* 地址簿 */);
				// The toolbar has no layout manager, so these bounds place the button. The buttons
				// step 60 px apart: new at 5, receive at 65, delete at 125, reply at 185, address
				// book at 245 and account at 305.
				ivjAddressNoteBtn.setBounds(245, 1, 60, 56);
				ivjAddressNoteBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                ivjAddressNoteBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
				ivjAddressNoteBtn.setIcon(new ImageIcon(this.getClass()
						.getResource("/images/mail/addressnotebtn.gif")));
				ivjAddressNoteBtn.setMargin(new Insets(0, 0, 0, 0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAddressNoteBtn;
	}


	/**
	 * 返回 DeleteMailBtn 特性值。
	 * @return javax.swing.JButton
	 */
	private JButton getDeleteMailBtn() {
		if (ivjDeleteMailBtn == null) {
			try {
				ivjDeleteMailBtn = new JButton();
				ivjDeleteMailBtn.setName("DeleteMailBtn");
				ivjDeleteMailBtn.setText(NCLangRes.getInstance().getStrByID(
						"common", "UC001-0000039")/* 删除 */);
				ivjDeleteMailBtn.setBounds(125, 1, 60, 56);
				ivjDeleteMailBtn.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjDeleteMailBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
				// Under the toolbar's null layout the bounds above set the size; this preferred
				// size does not.
				ivjDeleteMailBtn.setPreferredSize(new Dimension(80, 80));
				ivjDeleteMailBtn.setIcon(new ImageIcon(this.getClass()
						.getResource("/images/mail/deletebtn.gif")));
				ivjDeleteMailBtn.setMargin(new Insets(0, 0, 0, 0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeleteMailBtn;
	}

	/**
	 * 返回 NewMailBtn 特性值。
	 * @return javax.swing.JButton
	 */
	private JButton getNewMailBtn() {
		if (ivjNewMailBtn == null) {
			try {
				ivjNewMailBtn = new JButton();
				ivjNewMailBtn.setName("NewMailBtn");
				ivjNewMailBtn.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPsmcomm-000045")/* 新建 */);
				ivjNewMailBtn.setBounds(5, 1, 60, 56);
				ivjNewMailBtn.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjNewMailBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
				ivjNewMailBtn.setIcon(new ImageIcon(this.getClass()
						.getResource("/images/mail/newmailbtn.gif")));
				ivjNewMailBtn.setMargin(new Insets(0, 0, 0, 0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNewMailBtn;
	}

	/**
	 * 返回 ReceiveMailBtn 特性值。
	 * @return javax.swing.JButton
	 */
	private JButton getReceiveMailBtn() {
		if (ivjReceiveMailBtn == null) {
			try {
				ivjReceiveMailBtn = new JButton();
				ivjReceiveMailBtn.setName("ReceiveMailBtn");
				ivjReceiveMailBtn.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPsmcomm-000046")/* 接收 */);
				ivjReceiveMailBtn.setBounds(65, 1, 60, 56);
				ivjReceiveMailBtn.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjReceiveMailBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
				ivjReceiveMailBtn.setIcon(new ImageIcon(this.getClass()
						.getResource("/images/mail/receivemailbtn.gif")));
				ivjReceiveMailBtn.setMargin(new Insets(0, 0, 0, 0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjReceiveMailBtn;
	}

	/**
	 * 返回 UIDialogContentPane 特性值。
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getUIDialogContentPane() {
		// Building the content pane creates most components in order: split pane 1, then the tree
		// scroll pane and tree, then split pane 2 with the table pane and message area, then the
		// toolbar.
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
				// These self-calls return the field assigned just above instead of building a
				// second panel.
				getUIDialogContentPane().add(getUISplitPane1(), "Center");
				getUIDialogContentPane().add(getUIToolBar1(), "North");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}


	/**
	 * 返回 UIScrollPane1 特性值。
	 * @return UIScrollPane
	 */
	private UIScrollPane getUIScrollPane1() {
		if (ivjUIScrollPane1 == null) {
			try {
				ivjUIScrollPane1 = new UIScrollPane();
				ivjUIScrollPane1.setName("UIScrollPane1");
				getUIScrollPane1().setViewportView(getUITree1());
				getUIScrollPane1().setPreferredSize(new Dimension(200,100));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPane1;
	}


	/**
	 * 返回 UIScrollPane2 特性值。
	 * @return UIScrollPane
	 */
	private UIScrollPane getUIScrollPane2() {
		if (ivjUIScrollPane2 == null) {
			try {
				ivjUIScrollPane2 = new UIScrollPane();
				ivjUIScrollPane2.setName("UIScrollPane2");
				getUIScrollPane2().setViewportView(getUITablePane1());
				ivjUIScrollPane2.setPreferredSize(new Dimension(100,200));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPane2;
	}

	/**
	 * 返回 UIScrollPane3 特性值。
	 * @return UIScrollPane
	 */
	private UIScrollPane getUIScrollPane3() {
		if (ivjUIScrollPane3 == null) {
			try {
				ivjUIScrollPane3 = new UIScrollPane();
				ivjUIScrollPane3.setName("UIScrollPane3");
				getUIScrollPane3().setViewportView(getMessageTxtPanel());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPane3;
	}

	/**
	 * 返回 UISplitPane1 特性值。
	 * @return UISplitPane
	 */
	private UISplitPane getUISplitPane1() {
		if (ivjUISplitPane1 == null) {
			try {
				// A horizontal split: the folder tree sits on the left with the divider at 200 px,
				// and the nested vertical split sits on the right.
				ivjUISplitPane1 = new UISplitPane(JSplitPane.HORIZONTAL_SPLIT);
				ivjUISplitPane1.setName("UISplitPane1");
				ivjUISplitPane1.setPreferredSize(new Dimension(400,300));
				ivjUISplitPane1.setDividerLocation(200);

				getUISplitPane1().add(getUIScrollPane1(), "left");
				getUISplitPane1().add(getUISplitPane2(), "right");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUISplitPane1;
	}

	/**
	 * 返回 UISplitPane2 特性值。
	 * @return UISplitPane
	 */
	private UISplitPane getUISplitPane2() {
		if (ivjUISplitPane2 == null) {
			try {
				ivjUISplitPane2 = new UISplitPane(JSplitPane.VERTICAL_SPLIT);
				ivjUISplitPane2.setName("UISplitPane2");
				// A vertical split: the table pane is on top with the divider at 200 px, and the
				// scrolled message area is below.
				ivjUISplitPane2.setDividerLocation(200);
				getUISplitPane2().add(getUITablePane1(), "top");
				getUISplitPane2().add(getUIScrollPane3(), "bottom");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUISplitPane2;
	}

	/**
	 * 返回 UITablePane1 特性值。
	 * @return UITablePane
	 */
	private UITablePane getUITablePane1() {
		if (ivjUITablePane1 == null) {
			try {
				ivjUITablePane1 = new UITablePane();
				ivjUITablePane1.setName("UITablePane1");
				ivjUITablePane1.setLocation(0, 0);
				getUITablePane1().setPreferredSize(new Dimension(100,160));
				// All code uses the one model from getTableModel, and getVO(row) takes row indexes
				// from this table.
				getUITablePane1().getTable().setModel(getTableModel());
				getUITablePane1().getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				getUITablePane1().getTable().getSelectionModel().addListSelectionListener( new ListSelectionListener(){
					public void valueChanged(ListSelectionEvent e) {
						// Shows the selected mail's text in the message pane. A -1 row or a null
						// VO leaves the pane unchanged.
						int i = getUITablePane1().getTable().getSelectedRow();
						if (i == -1)
							return;
						MailVO vo = (MailVO) getTableModel().getVO(i);
						if(vo!=null){
							getMessageTxtPanel().setText("Message :\n-------\n"+vo.getMessage());
							// Viewing a status-0 mail sets it to 1 on the server. The table is
							// then reloaded with the mails for the receiveMailBoxNode label,
							// whatever folder is selected in the tree.
							if(vo.getStatus().intValue()==0){ //新邮件被读后,必须更新状态，以免重复显示为新邮件
								vo.setStatus(new Integer(1));
								try {
									SFServiceFacility.getMailService().updateMailState(vo);
								} catch (Exception ex) {
									// A failed server update is only logged. The local status is
									// already 1 and the reload below still runs.
									handleException(ex);
								}
								getTableModel().refreshModel(NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000047")/* 收邮箱*/,currentUser);
							}
						}
					}

					});
				getUITablePane1().getTable().addSortListener();
				TableColumnModel colModel = getUITablePane1().getTable().getColumnModel();
				// Requires the model to have at least seven columns. The widths sum to 30 + 6 ×
				// 100 = 630 px. If getColumn throws, the catch logs it, and the resize mode and
				// cell editor below are never set.
				TableColumn[] col = new TableColumn[7];
				int[] colwidth = new int[]{30,100,100,100,100,100,100};//你可以针对每列要显示的长度进行设定
                 for(int i=0;i<7;i++){
                     col[i] = colModel.getColumn(i);
                     col[i].setPreferredWidth(colwidth[i]);
                 }
				// With auto-resize off, the preferred widths are kept rather than stretched or
				// squeezed to fit the pane.
				getUITablePane1().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);//只是改列宽度发生变化时，只是影响某个列
				// Column 0, the 30-px one, gets a QuickMailTableCellEditor built with this dialog
				// and currentUser.
				col[0].setCellEditor(new QuickMailTableCellEditor(this,currentUser));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITablePane1;
	}

	/**
	 * 返回 UIToolBar1 特性值。
	 * @return UIToolBar
	 */
	private UIToolBar getUIToolBar1() {
		if (ivjUIToolBar1 == null) {
			try {
				ivjUIToolBar1 = new UIToolBar();
				ivjUIToolBar1.setName("UIToolBar1");
				// The 58-px height holds the 56-px buttons placed at y = 1.
				ivjUIToolBar1.setPreferredSize(new Dimension(400,58));
				// With a null layout, the name passed as a constraint to add has no effect on
				// placement; only each button's bounds do.
				ivjUIToolBar1.setLayout(null);
				getUIToolBar1().add(getNewMailBtn(), getNewMailBtn().getName());
				getUIToolBar1().add(getReceiveMailBtn(), getReceiveMailBtn().getName());
				getUIToolBar1().add(getDeleteMailBtn(), getDeleteMailBtn().getName());
				getUIToolBar1().add(getWriteBackBtn(), getWriteBackBtn().getName());
				getUIToolBar1().add(getAddressNoteBtn(), getAddressNoteBtn().getName());
				getUIToolBar1().add(getAccountManageBtn(), getAccountManageBtn().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIToolBar1;
	}

	/**
	 * 返回 UITree1 特性值。
	 * @return UITree
	 */
	private UITree getUITree1() {
		if (ivjUITree1 == null) {
			try {
				ivjUITree1 = new UITree();
				ivjUITree1.setName("UITree1");
				ivjUITree1.setBounds(0, 0, 78, 72);
				getUITree1().setModel(getTreeModel());
				getUITree1().putClientProperty("JTree.lineStyle", "Angled");
				getUITree1().setCellRenderer(new QuickMailTreeCellRenderer());
				// The listener is added before setSelectionPath, so selecting receiveMailBoxNode
				// fires valueChanged, which creates the table model and loads that folder.
				// ivjUITree1 is already assigned, so getUITree1 inside valueChanged returns this
				// tree.
				getUITree1().addTreeSelectionListener(this);
				// The path runs root, foldNode, receiveMailBoxNode.
				TreeNode[] nodes = getTreeModel().getPathToRoot(receiveMailBoxNode);
				TreePath path = new TreePath(nodes);
				getUITree1().scrollPathToVisible(path);
				getUITree1().setSelectionPath(path);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITree1;
	}

	/**
	 * 返回 WriteBackBtn 特性值。
	 * @return javax.swing.JButton
	 */
	private JButton getWriteBackBtn() {
		if (ivjWriteBackBtn == null) {
			try {
				ivjWriteBackBtn = new JButton();
				ivjWriteBackBtn.setName("WriteBackBtn");
				ivjWriteBackBtn.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPsmcomm-000048")/* 回复 */);
				ivjWriteBackBtn.setBounds(185, 1, 60, 56);
				ivjWriteBackBtn.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjWriteBackBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
				ivjWriteBackBtn.setIcon(new ImageIcon(this.getClass()
						.getResource("/images/mail/writebackbtn.gif")));
				ivjWriteBackBtn.setMargin(new Insets(0, 0, 0, 0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjWriteBackBtn;
	}

	/**
	 * 每当部件抛出异常时被调用
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {

		// Exceptions are only printed to standard output; the user sees no dialog for them.
		System.out.println("--------- 未捕捉到的异常 ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * 初始化类中的连接。
	 */
	private void initConnections() throws java.lang.Exception {
		// Runs after the content pane is built, so each getter returns the button already placed
		// in the toolbar.
		getNewMailBtn().addActionListener(ivjEventHandler);
		this.getReceiveMailBtn().addActionListener(ivjEventHandler);
		getDeleteMailBtn().addActionListener(ivjEventHandler);
		this.getWriteBackBtn().addActionListener(ivjEventHandler);
		getAddressNoteBtn().addActionListener(ivjEventHandler);
		getAccountManageBtn().addActionListener(ivjEventHandler);
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			// currentUser is set first because getInitMailInfo uses it, and so do the table model
			// query and cell editor reached through getUIDialogContentPane. Any exception skips
			// the remaining steps: if getInitMailInfo throws, no content pane is set and no button
			// is connected.
			currentUser = (ClientEnvironment.getInstance().getUser().getPrimaryKey());
			m_MailInfo = SFServiceFacility.getMailQueryService().getInitMailInfo(currentUser);
			setName("QuickMail");
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setTitle("QuickMail");
			// The initial dialog size is 746 × 454 px.
			setSize(746, 454);
			setContentPane(getUIDialogContentPane());
			initConnections();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 新邮件功能的实现
	 */
	public void newMailBtn_ActionEvents() {
		// m_MailInfo is looked up again when it is null. If it is still null afterwards, the user
		// is shown an error pointing to account management and no dialog opens.
		if(m_MailInfo==null ){
			try {
				m_MailInfo = SFServiceFacility.getMailQueryService().getInitMailInfo(currentUser);
			} catch (Exception e) {
				handleException(e);
				return;
			}

			if (m_MailInfo == null)
			{
				MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000032"), NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000033")/* 设置有错！请选择账户管理设置 */);
				return;
			}
		}
		MailInfo mailInfo = null;
		// The send dialog receives this clone, not m_MailInfo itself.
		mailInfo = (MailInfo)m_MailInfo.clone();
		SendMailDialog dlg = new SendMailDialog(this, NCLangRes.getInstance()
				.getStrByID("smcomm", "UPPsmcomm-000034")/* 新邮件 */);
		try {
			dlg.showDialog(mailInfo);
			MailVO mailVO = dlg.getMailVO();
			// A null mail means the dialog produced nothing to store, and the model is left as it
			// was.
			if (mailVO == null)
				return;
			// The mail is appended to the model. The folder is reloaded only when the selected
			// label matches the mail's status: for example, status 3 with the sendMailBoxNode
			// label selected, or status 4 with the sendedMailNode label.
			getTableModel().appendData(mailVO);
			TreePath path = getUITree1().getSelectionPath();
			if (path == null)
				return;
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			String str = (String) selectedNode.getUserObject();
			// 状态 3：未发送，4：已发送
			if (str.equals(NCLangRes.getInstance().getStrByID("smcomm",
					"UPPsmcomm-000049")/* "发邮箱" */)
					&& mailVO.getStatus().intValue() == 3)
				getTableModel().refreshModel(str, currentUser);
			else if (str.equals(NCLangRes.getInstance().getStrByID("smcomm",
					"UPPsmcomm-000050")/* "已发邮箱" */)
					&& mailVO.getStatus().intValue() == 4)
				getTableModel().refreshModel(str, currentUser);
		} catch (Exception e) {
			handleException(e);
			return;
		} finally {
			// finally repaints on every path inside the try, including the early returns for no
			// mail or no selection.
			myrepaint();
		}
	}

	/**
	 * 接收邮件功能的实现
	 */
	public void receiveMailBtn_ActionEvents() {

		// Created before the try, so the finally block can close it on every path.
		final QuickMailProgressDlg prodlg = new QuickMailProgressDlg(this,
		NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000051")/* 正在接收邮件，请稍候...*/);
		try{
			if(m_MailInfo==null ){
				try {
					m_MailInfo = SFServiceFacility.getMailQueryService().getInitMailInfo(currentUser);
				} catch (Exception e) {
					handleException(e);
					return;
				}

				if (m_MailInfo == null)
				{
					MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000032"), NCLangRes.getInstance().getStrByID( "smcomm", "UPPsmcomm-000033")/* 设置有错！请选择账户管理设置 */);
					return;
				}
			}
			MailInfo mailInfo = null;
			mailInfo = (MailInfo)m_MailInfo.clone();
			// The progress dialog's showModal runs on its own thread, so this method goes on to
			// call receiveMail while the dialog is up; closeCancel in finally closes it.
			new Thread() {
				public void run() {
					prodlg.showModal();
				}
			}.start();
			String status = "";
			PostInfo post = SFServiceFacility.getMailService().receiveMail(mailInfo);
			prodlg.setIncrement(30);
			// The status is compared to "ok" ignoring case. Any other status text is shown to the
			// user as is in a hint dialog.
			if (post.getStatus().equalsIgnoreCase("ok")){
				MailVO[] vos = post.getVOs();
				if (vos != null && vos.length > 0) {
					// insertMailArray returns keys matched by index to vos. For three mails,
					// key[0..2] become the primary keys of vos[0..2] before they are appended. The
					// loop requires key to be no longer than vos.
					String[] key = SFServiceFacility.getMailService().insertMailArray(vos);
					for ( int i= 0; i<key.length ; i++ )
					  	 vos[i].setPrimaryKey( key[i] );
					getTableModel().appendData(vos);
					TreePath path = getUITree1().getSelectionPath();
					if (path == null)
						return;
					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path
							.getLastPathComponent();

					String str = (String) selectedNode.getUserObject();
					// A reload happens only when the receiveMailBoxNode label is selected; in
					// other folders the new rows are appended to the model only.
					if (str.equals(NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000047")))
						getTableModel().refreshModel(str, currentUser);
				}
				else
					MessageDialog.showHintDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000046")/*"接收邮件"*/, NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000052")/* 暂时无新邮件！ */);

			}else{
				MessageDialog.showHintDlg(this, NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000046")/*"接收邮件"*/, post.getStatus());
			}

		}catch(Exception ex)
		{
			handleException(ex);
		}finally
		{
			// This also runs after the early returns for missing settings or no tree selection, so
			// the progress dialog is closed on those paths too.
			prodlg.closeCancel();
			myrepaint();
		}
	}

	/**
	 * 帐户管理功能的实现
	 */
	public void accountManageBtn_ActionEvents() {
		AccountManageDialog dlg = new AccountManageDialog(this, NCLangRes.getInstance()
				.getStrByID("smcomm", "UPPsmcomm-000053")/* 帐户管理 */, currentUser);

		dlg.showModal();
		// The repaint happens before the settings reload; the reload changes no visible component.
		myrepaint();
		// If the query throws, m_MailInfo keeps its previous value. If it returns null, the next
		// new, receive or reply action retries the lookup.
		try {
			m_MailInfo = SFServiceFacility.getMailQueryService().getInitMailInfo(currentUser); //可能用户进行了自己的设置，所以要重新生成一次
		} catch (Exception e) {
			handleException(e);
		}

	}

	/**
	 * 回复邮件功能的实现
	 */
	public void writeBackBtn_ActionEvents() {
		// Same settings retry and error message as newMailBtn_ActionEvents.
		if(m_MailInfo==null ){
			try {
				m_MailInfo = SFServiceFacility.getMailQueryService().getInitMailInfo(currentUser);
			} catch (Exception e) {
				handleException(e);
				return;
			}

			if (m_MailInfo == null)
			{
				MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000032"), NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000033")/* 设置有错！请选择帐户管理设置 */);
				return;
			}
		}
		MailInfo mailInfo = null;
		mailInfo = (MailInfo)m_MailInfo.clone();
		// The settings check and clone come before the row check, so with no row selected the
		// method returns without opening a dialog.
		int i = getUITablePane1().getTable().getSelectedRow();
		if (i == -1)
			return;
		MailVO vo = (MailVO) getTableModel().getVO(i);
		try {

			// The selected row's MailVO is passed to the dialog as the mail being replied to.
			SendMailDialog dlg = new SendMailDialog(this, NCLangRes.getInstance()
					.getStrByID("smcomm", "UPPsmcomm-000054")/* 回复邮件 */ , vo);
			dlg.showDialog(mailInfo);
			MailVO mailVO = dlg.getMailVO();
			if (mailVO == null)
				return;
			// Same append and folder-matched reload rules as newMailBtn_ActionEvents: status 3
			// reloads only the sendMailBoxNode label, and status 4 only the sendedMailNode label.
			getTableModel().appendData(mailVO);
			TreePath path = getUITree1().getSelectionPath();
			if (path == null)
				return;
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			String str = (String) selectedNode.getUserObject();
			if (str.equals(NCLangRes.getInstance().getStrByID("smcomm",
					"UPPsmcomm-000049")/* "发邮箱" */)
					&& mailVO.getStatus().intValue() == 3)
				getTableModel().refreshModel(str, currentUser);
			else if (str.equals(NCLangRes.getInstance().getStrByID("smcomm",
					"UPPsmcomm-000050")/* "已发邮箱" */)
					&& mailVO.getStatus().intValue() == 4)
				getTableModel().refreshModel(str, currentUser);
		} catch (Exception e) {
			handleException(e);
			return;
		} finally {
			myrepaint();
		}

	}

	/**
	 * Each node's user object is its localized label as a String. Handlers cast it and pass it to
	 * refreshModel, and compare it with the same resource strings to tell which folder is
	 * selected.
	 */
	private DefaultMutableTreeNode deletedMailNode = new DefaultMutableTreeNode(NCLangRes
			.getInstance().getStrByID("smcomm", "UPPsmcomm-000055")/* "已删除邮件" */);
	private DefaultMutableTreeNode foldNode = new DefaultMutableTreeNode(NCLangRes.getInstance()
			.getStrByID("smcomm", "UPPsmcomm-000056")/* "文件夹" */);
	private DefaultMutableTreeNode receiveMailBoxNode = new DefaultMutableTreeNode(NCLangRes
			.getInstance().getStrByID("smcomm", "UPPsmcomm-000047")/* "收邮箱" */);
	/**
	 * The root's label is the literal "QuickMail" rather than a resource string.
	 */
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode("QuickMail");
	private DefaultMutableTreeNode sendedMailNode = new DefaultMutableTreeNode(NCLangRes
			.getInstance().getStrByID("smcomm", "UPPsmcomm-000050")/* "已发邮箱" */);
	private DefaultMutableTreeNode sendMailBoxNode = new DefaultMutableTreeNode(NCLangRes
			.getInstance().getStrByID("smcomm", "UPPsmcomm-000049")/* "发邮箱" */);

	private QuickMailTableModel tableModel = null;
	private DefaultTreeModel treeModel = null;

	protected QuickMailTableModel getTableModel() {
		// Built once from every mail of currentUser, so it must first be called after initialize
		// sets currentUser. If the query throws, tableModel stays null and the next call queries
		// again.
		if (tableModel == null) {
			try {
				MailVO[] vos = SFServiceFacility.getMailQueryService()
						.queryAllMailVOs(currentUser);
				tableModel = new QuickMailTableModel(vos);
			} catch (Exception e) {
				handleException(e);
			}
		}
		return tableModel;
	}

	protected DefaultTreeModel getTreeModel() {

		// The tree is built only once: root, then foldNode, then four leaves. Only the leaves
		// reload the table in valueChanged; root and foldNode are ignored there.
		if (treeModel == null) {

			root.add(foldNode);
			foldNode.add(receiveMailBoxNode);
			foldNode.add(sendMailBoxNode);
			foldNode.add(sendedMailNode);
			foldNode.add(deletedMailNode);
			treeModel = new DefaultTreeModel(root);
		}
		return treeModel;
	}


	private JButton ivjAccountManageBtn = null;
	/**
	 * The empty default is replaced in initialize by the primary key of the client environment's
	 * user.
	 */
	private String currentUser = "";
	/**
	 * Set only in showModal, from the login dialog's result.
	 */
	private boolean isLoginCancel = false;//判断是否在登录对话框中按取消
	/**
	 * 返回 AccountManageBtn 特性值。
	 * @return javax.swing.JButton
	 */
	private JButton getAccountManageBtn() {
		if (ivjAccountManageBtn == null) {
			try {
				ivjAccountManageBtn = new javax.swing.JButton();
				ivjAccountManageBtn.setName("AddressNoteBtn");
				ivjAccountManageBtn.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPsmcomm-000018")/* 帐户管理 */);
				// The rightmost toolbar button, spanning x 305 to 365 inside the toolbar's 400-px
				// preferred width.
				ivjAccountManageBtn.setBounds(305, 1, 60, 56);
				ivjAccountManageBtn.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjAccountManageBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
				ivjAccountManageBtn.setIcon(new ImageIcon(this.getClass()
						.getResource("/images/mail/accountmanagebtn.gif")));
				ivjAccountManageBtn.setMargin(new Insets(0, 0, 0, 0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAccountManageBtn;
	}

	/**
	 * 显示对话框(模式)；没有邮件帐户时先弹出新建帐户对话框，取消则返回 2。
	 */
	public int showModal() {
		try {
			// The mail user logs in (or registers) first; cancelling the login closes the mail.
			isLoginCancel = new QuickMailLogInDialog(this, "QuickMail").showModal() != ID_OK;
			// Any result other than ID_OK counts as cancel, and the account query is skipped.
			if (isLoginCancel) {
				return ID_CANCEL;
			}

			AccountVO[] vo = SFServiceFacility.getMailQueryService()
					.queryAllAccountVOs(currentUser);
			// With no mail account, the new-account dialog is shown first. If it returns ID_CANCEL,
			// this dialog is closed and ID_CANCEL is returned without ever being shown. If the
			// account query throws, the main dialog still opens.
			if (vo.length == 0) { //用户新账户为0，出现新建对话框
				NewAccountDialog dlg = new NewAccountDialog(this, NCLangRes.getInstance()
						.getStrByID("smcomm", "UPPsmcomm-000057")/* 新建邮件帐户 */, currentUser);
				if (dlg.showModal() == ID_CANCEL) {
					this.closeCancel();

					return ID_CANCEL;
				}

			}
		} catch (Exception e) {
			handleException(e);
		}
		// Reached once login succeeded and either an account already existed or one was created in
		// NewAccountDialog.
		return super.showModal();
	}
	 public void myrepaint(){
		 // repaint(1) asks for each main component to be repainted within 1 ms, so model changes
		 // made by a handler show at once.
		 super.repaint(1);
		 this.getUITree1().repaint(1);
		 getUIToolBar1().repaint(1);
		 getUITablePane1().repaint(1);
		 getUITablePane1().getTable().repaint(1);
		 getMessageTxtPanel().repaint(1);
	 }
	/**
	 * 当被选定树节点的值发生变化时被调用。
	 */
	public void valueChanged(TreeSelectionEvent event) {
		// The selection is read from the tree, not the event. Only a leaf reloads the table. The
		// message pane is then cleared because no row of the new list is selected yet.
		TreePath path = getUITree1().getSelectionPath();
		if (path == null)
			return;
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		if (!selectedNode.isLeaf()) {
			return;
		}
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String str = (String) selectedNode.getUserObject();
		getTableModel().refreshModel(str, currentUser);
		getMessageTxtPanel().setText("");
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}

	/**
	 * Cached mail settings for currentUser. The value is null when the lookup in initialize failed
	 * or returned nothing. The new, receive and reply handlers retry on null, and account
	 * management always reloads it.
	 */
	MailInfo m_MailInfo = null;

	/**
	 * 返回 MessageTxtPanel 特性值。
	 * @return UITextArea
	 */
	private UITextArea getMessageTxtPanel() {
		if (ivjMessageTxtPanel == null) {
			try {
				// paste is overridden to do nothing and setEditable(false) follows, so the pane
				// only shows what the table's selection listener writes.
				ivjMessageTxtPanel = new UITextArea(){
					public void paste(){}; //屏蔽粘贴功能
				};
				ivjMessageTxtPanel.setName("MessageTxtPanel");
				ivjMessageTxtPanel.setBounds(0, 0, 11, 6);
				getMessageTxtPanel().setEditable(false);
				} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMessageTxtPanel;
	}
}
