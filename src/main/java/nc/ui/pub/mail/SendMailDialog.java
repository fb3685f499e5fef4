/*
 * Shows a modal dialog for writing a mail, sends it through the platform mail service and stores a
 * record of the outcome. The constructors build the absolutely positioned widgets through lazy
 * getters, and some prefill the fields from a receiver string, a MailInfo or a stored MailVO.
 * showDialog, or directSendMail (which loads a starting MailInfo for the current user), must then
 * supply the MailInfo that the send handler and the receiver picker read. On Send, actionPerformed
 * copies the fields into that MailInfo, calls sendMail, stores a MailVO with status 4 for an "ok"
 * reply or 3 otherwise, and closes. showDialog returns the isSend flag, and getMailVO returns the
 * stored record.
 */
package nc.ui.pub.mail;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UITextArea;
import nc.ui.pub.beans.UITextField;
import nc.ui.pub.hotkey.HotkeyUtil;
import nc.vo.pub.mail.AttachmentVO;
import nc.vo.pub.mail.MailInfo;
import nc.vo.pub.mail.MailVO;

/**
 * 邮件发送对话框
 */
public class SendMailDialog extends UIDialog implements ActionListener {
	/**
	 * Each widget field starts null and is created once by its matching getter. Outside its own
	 * getter, code always reaches a widget through that getter.
	 */
	private UIButton ivjbtnCancel = null;
	private UIButton ivjbtnSend = null;
	private UITextArea ivjtaMesseage = null;
	private UITextField ivjtfCc = null;
	private UITextField ivjtfReceiver = null;
	private UITextField ivjtfSubject = null;
	private JPanel ivjUIDialogContentPane = null;
	private UILabel ivjUILabel1 = null;
	private UILabel ivjUILabel2 = null;
	private UILabel ivjUILabel3 = null;
	private UIScrollPane ivjUIScrollPane1 = null;

	/**
	 * SendMailDialog 构造子注解。
	 */
	public SendMailDialog() {
		// Every constructor runs initialize, so the content pane and all widgets exist before any
		// constructor prefills a field.
		super();
		initialize();
	}

	/**
	 * SendMailDialog 构造子注解。
	 * 
	 * @param parent 容器
	 */
	public SendMailDialog(Container parent) {
		super(parent);
		initialize();
	}

	/**
	 * SendMailDialog 构造子注解。
	 * 
	 * @param parent 容器
	 * @param title 标题
	 */
	public SendMailDialog(Container parent, String title) {
		super(parent, title);
		initialize();
	}

	/**
	 * SendMailDialog 构造子注解。
	 * 
	 * @param owner 窗口
	 */
	public SendMailDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * SendMailDialog 构造子注解。
	 * 
	 * @param owner 窗口
	 * @param title 标题
	 */
	public SendMailDialog(Frame owner, String title) {
		super(owner, title);
		initialize();
	}

	/**
	 * 返回 btnCancel 特性值。
	 * 
	 * @return 按钮
	 */
	private UIButton getbtnCancel() {
		// Lazy creation: the first call builds and configures the button, and later calls return
		// the same instance, so the action listener is registered only once.
		if (ivjbtnCancel == null) {
			try {
				ivjbtnCancel = new UIButton();
				ivjbtnCancel.setName("btnCancel");
				// Gives Cancel the 'C' hotkey and its localized caption.
				HotkeyUtil.setHotkeyAndText(ivjbtnCancel, 'C',
						nc.ui.ml.NCLangRes.getInstance().getStrByID("COMMON","UC001-0000008"));
				ivjbtnCancel.setLocation(260, 333);

				// This getter call returns the field just assigned instead of building the button
				// again.
				getbtnCancel().addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnCancel;
	}

	/**
	 * 返回 btnSend 特性值。
	 * 
	 * @return 按钮
	 */
	private UIButton getbtnSend() {
		if (ivjbtnSend == null) {
			try {
				ivjbtnSend = new UIButton();
				ivjbtnSend.setName("btnSend");
				HotkeyUtil.setHotkeyAndText(ivjbtnSend, 'S',
						nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000086")
						);
				// Send sits at x 95 and Cancel at x 260, both at y 333, below the message area.
				ivjbtnSend.setLocation(95, 333);

				getbtnSend().addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnSend;
	}

	/**
	 * 返回 tfCc 特性值。
	 * 
	 * @return 文本框
	 */
	private UITextField gettfCc() {
		if (ivjtfCc == null) {
			try {
				ivjtfCc = new UITextField();
				ivjtfCc.setName("tfCc");
				ivjtfCc.setBounds(104, 50, 290, 20);
				// Receiver, cc and subject input are each capped at 200 characters.
				gettfCc().setMaxLength(200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtfCc;
	}

	/**
	 * 返回 tfReceiver 特性值。
	 * 
	 * @return 文本框
	 */
	private UITextField gettfReceiver() {
		if (ivjtfReceiver == null) {
			try {
				ivjtfReceiver = new UITextField();
				ivjtfReceiver.setName("tfReceiver");
				ivjtfReceiver.setBounds(104, 18, 290, 20);
				gettfReceiver().setMaxLength(200);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtfReceiver;
	}

	/**
	 * 返回 tfSubject 特性值。
	 * 
	 * @return 文本框
	 */
	private UITextField gettfSubject() {
		if (ivjtfSubject == null) {
			try {
				ivjtfSubject = new UITextField();
				ivjtfSubject.setName("tfSubject");
				ivjtfSubject.setBounds(104, 80, 290, 20);
				gettfSubject().setMaxLength(200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtfSubject;
	}

	/**
	 * 返回 UIDialogContentPane 特性值。
	 * 
	 * @return 内容面板
	 */
	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				// With a null layout each child is placed only by the coordinates its getter sets.
				// Label rows are at y 18, 50, 80 and 110, with labels at x 13 and fields at x 104.
				ivjUIDialogContentPane.setLayout(null);
				// Calling the content pane getter creates every widget through the getters below.
				getUIDialogContentPane().add(getUILabel1(), getUILabel1()
						.getName());
				getUIDialogContentPane().add(getUILabel2(), getUILabel2()
						.getName());
				getUIDialogContentPane().add(getUILabel3(), getUILabel3()
						.getName());
				getUIDialogContentPane().add(getUILabelAttach(),
						getUILabelAttach().getName());
				getUIDialogContentPane().add(gettfReceiver(), gettfReceiver()
						.getName());
				getUIDialogContentPane().add(gettfCc(), gettfCc().getName());
				getUIDialogContentPane().add(gettfSubject(), gettfSubject()
						.getName());
				getUIDialogContentPane().add(gettfAttach(), gettfAttach()
						.getName());
				getUIDialogContentPane().add(getUIScrollPane1(),
						getUIScrollPane1().getName());
				getUIDialogContentPane().add(getbtnSend(), getbtnSend().getName());
				getUIDialogContentPane().add(getbtnCancel(), getbtnCancel().getName());
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	/**
	 * 返回 UILabel1 特性值。
	 * 
	 * @return 标签
	 */
	private UILabel getUILabel1() {
		if (ivjUILabel1 == null) {
			try {
				ivjUILabel1 = new UILabel();
				ivjUILabel1.setName("UILabel1");
				ivjUILabel1.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000087"));
				
				ivjUILabel1.setBounds(13, 18, 80, 20);
				// The label acts like a button: a click opens the receiver picker, entering or
				// releasing shows a raised border, pressing shows a lowered one, and leaving
				// removes the border.
				getUILabel1().addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						// actionLabel12 does nothing until showDialog has set m_mailInfo.
						actionLabel12(e);
					}

					public void mouseEntered(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(BorderFactory
								.createRaisedBevelBorder());
					}

					public void mouseExited(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(null);
					}

					public void mousePressed(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(BorderFactory
								.createLoweredBevelBorder());
					}

					public void mouseReleased(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(BorderFactory
								.createRaisedBevelBorder());
					}
				});

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel1;
	}

	/**
	 * 返回 UILabel2 特性值。
	 * 
	 * @return 标签
	 */
	private UILabel getUILabel2() {
		if (ivjUILabel2 == null) {
			try {
				ivjUILabel2 = new UILabel();
				ivjUILabel2.setName("UILabel2");
				ivjUILabel2.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000088"));
				
				ivjUILabel2.setBounds(13, 50, 80, 20);

				getUILabel2().addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						// The cc label opens the same picker, and that picker refills both the
						// receiver and cc fields.
						actionLabel12(e);
					}

					public void mouseEntered(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(BorderFactory
								.createRaisedBevelBorder());
					}

					public void mouseExited(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(null);
					}

					public void mousePressed(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(BorderFactory
								.createLoweredBevelBorder());
					}

					public void mouseReleased(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(BorderFactory
								.createRaisedBevelBorder());
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel2;
	}

	/**
	 * 返回 UILabel3 特性值。
	 * 
	 * @return 标签
	 */
	private UILabel getUILabel3() {
		if (ivjUILabel3 == null) {
			try {
				ivjUILabel3 = new UILabel();
				ivjUILabel3.setName("UILabel3");
				ivjUILabel3.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000089"));
				
				// Unlike the first two labels, this one gets no mouse listener and only shows
				// text.
				ivjUILabel3.setBounds(13, 80, 80, 20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel3;
	}

	/**
	 * 返回 UIScrollPane1 特性值。
	 * 
	 * @return 滚动面板
	 */
	private UIScrollPane getUIScrollPane1() {
		if (ivjUIScrollPane1 == null) {
			try {
				ivjUIScrollPane1 = new UIScrollPane();
				ivjUIScrollPane1.setName("UIScrollPane1");
				// The message text area is the view of this scroll pane.
				ivjUIScrollPane1.setBounds(22, 150, 374, 163);
				getUIScrollPane1().setViewportView(gettaMesseage());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPane1;
	}

	/**
	 * 每当部件抛出异常时被调用
	 * 
	 * @param exception 说明部件抛出的此违例的 java.lang.Throwable。
	 */
	private void handleException(java.lang.Throwable exception) {

	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			setName("SendMailDialog");
			// Closing the window disposes it, which runs the dispose override below.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(425, 395);
			// Installing the content pane is the step that triggers creation of every widget.
			setContentPane(getUIDialogContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Value returned by showDialog. It is reset at each showDialog call and on Cancel, and set
	 * true only on the send path.
	 */
	private boolean isSend = false;

	/**
	 * Handles the two buttons. Send validates the fields, fills m_mailInfo, sends, records the
	 * result and closes. Cancel closes with isSend false.
	 */
	public void actionPerformed(ActionEvent e) {
		Object btn = e.getSource();

		if (btn == getbtnSend()) {
			// The receiver is trimmed before the check, so "   " counts as empty. A hint is shown
			// and the dialog stays open.
			if ((gettfReceiver().getText().trim()).equals("")) {
				MessageDialog.showHintDlg(this,
						nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000021"),
						nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000090"));
				return;
			}

			// The subject is also required. Cc, message and attachments may be empty.
			if ((gettfSubject().getText().trim()).equals("")) {
				MessageDialog.showHintDlg(this,
						nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000021"),
						nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000091"));
				return;
			}

			// 显示进度条
			final QuickMailProgressDlg prodlg = new QuickMailProgressDlg(this, nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000092"));
			// showModal blocks, so the progress dialog runs on its own thread while this handler
			// carries on with the send.
			new Thread() {
				public void run() {
					prodlg.showModal();
				}
			}.start();

			// 发送邮件

			// 设置
			m_mailInfo.setReceiver(gettfReceiver().getText().trim());
			m_mailInfo.setCc(gettfCc().getText().trim());
			m_mailInfo.setSubject(gettfSubject().getText().trim());
			m_mailInfo.setMessage(gettaMesseage().getText().trim());
			// m_attachs stays null when no attachment was chosen and the MailInfo constructor gave
			// none.
			m_mailInfo.setAttachments(m_attachs);
			try {
				// The service returns "ok" on success. Any other text is treated as an error
				// message and shown to the user below.
				String retr = SFServiceFacility.getMailService().sendMail(m_mailInfo);
				// Advances the progress dialog by 30.
				prodlg.setIncrement(30); // 30%完成.
				// 发送后，插入数据库.
				mailVO = new MailVO();

				mailVO.setCc(m_mailInfo.getCc());
				mailVO.setMessage(m_mailInfo.getMessage());
				mailVO.setReceiver(m_mailInfo.getReceiver());
				// The send time comes from the mail query service, not from the local clock.
				mailVO.setSendtime(SFServiceFacility.getMailQueryService().getCurrentTime());
				mailVO.setSender(m_mailInfo.getSender());
				mailVO.setSubject(m_mailInfo.getSubject());
				mailVO.setpk_user(m_mailInfo.getCurrnetUser());

				// Status 3 marks a failed send and status 4 a successful one. The MailVO
				// constructor below checks for 3 when it chooses how to prefill.
				if (!retr.equals("ok")) {
					// 发送失败
					mailVO.setStatus(new Integer("3"));
					try {
						// A failed insert is swallowed, so the record keeps no primary key, but
						// the user still sees the send error.
						String key = SFServiceFacility.getMailService().insertMail(mailVO);
						mailVO.setPrimaryKey(key);
					} catch (Exception ex) {
						// do nothing.
					}
					MessageDialog.showErrorDlg(this,
							nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000032"),
							retr);
				} else {
					// 发送成功
					mailVO.setStatus(new Integer("4"));
					try {
						// In the success branch, an insert failure goes to handleException and the
						// success hint is still shown.
						String key = SFServiceFacility.getMailService().insertMail(mailVO);
						mailVO.setPrimaryKey(key);
					} catch (Exception ex) {
						handleException(ex);
					}
					MessageDialog.showHintDlg(this,
							nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000093"),
							nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000094"));
				}

			} catch (Exception ex) {
				// If sending throws, the progress dialog is pushed past 100, the error is shown
				// and the dialog stays open, so the mail can be sent again or cancelled.
				prodlg.setIncrement(120);
				System.out.println("exception is:" + ex.getMessage());
				ex.printStackTrace(System.out);
				MessageDialog.showErrorDlg(this,
						nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000032"),
						ex.getMessage());
				return;
			}

			// This point is reached once the send call has returned, whether it returned "ok" or
			// an error text.
			isSend = true;
			// Closes as OK after either message dialog has been dismissed.
			closeOK();

		} else if (btn == getbtnCancel()) {
			isSend = false;
			// Cancel closes without sending, and showDialog then returns false.
			closeCancel();
		}
	}

	/**
	 * 显示对话框。
	 * 
	 * @param mailInfo mail
	 * @return boolean
	 */
	public boolean showDialog(MailInfo mailInfo) {
		// Without a MailInfo nothing can be sent, so an error is shown and false is returned
		// without opening the dialog.
		if (mailInfo == null) {
			MessageDialog.showErrorDlg(this,
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000032"),
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000033"));
			return false;
		}

		isSend = false;
		// Stored for the send handler and the receiver picker, which both read it after the dialog
		// opens.
		m_mailInfo = mailInfo;

		// Blocks until the dialog closes through Send, Cancel or the window.
		showModal();

		return isSend;
	}

	private UILabel ivjUILabelAttach = null;
	private UITextField ivjUITFAttach = null;
	
	private AttachmentVO[] m_attachs  = null;
	private MailInfo m_mailInfo = null;
	private MailVO mailVO = null;
	
	/**
	 * SendMailDialog 构造子注解。
	 * 
	 * @param parent 容器
	 * @param title 标题
	 * @param receiver 接收者邮件地址
	 */
	public SendMailDialog(Container parent, String title, String receiver) {
		this(parent, title);

		// Only the receiver is prefilled here. m_mailInfo still has to be supplied by showDialog.
		gettfReceiver().setText(receiver);

	}

	/**
	 * SendMailDialog 构造子注解。
	 * 
	 * @param parent 容器
	 * @param title 标题
	 * @param mailInfo mail信息
	 */
	public SendMailDialog(Container parent, String title, MailInfo mailInfo) {
		this(parent, title);

		// Fills the fields and the attachment list from mailInfo but does not store mailInfo
		// itself, so showDialog is still needed before sending. A null mailInfo leaves the fields
		// empty.
		if (mailInfo != null) {
			gettfReceiver().setText(mailInfo.getReceiver());
			gettfCc().setText(mailInfo.getCc());
			gettfSubject().setText(mailInfo.getSubject());
			gettaMesseage().setText(mailInfo.getMessage());
			m_attachs = mailInfo.getAttachments();
			// The attachment names are joined with ",": files a.txt and b.doc give "a.txt,b.doc",
			// and no attachments give "".
			int count = (m_attachs == null) ? 0 : m_attachs.length;
			String s = "";
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					s += ",";
				}
				s += m_attachs[i].getFileName();

			}
			gettfAttach().setText(s);

		}
	}

	/**
	 * SendMailDialog 构造子注解。
	 * 
	 * @param parent 容器
	 * @param title 标题
	 * @param vo mailVO
	 */
	public SendMailDialog(Container parent, String title, MailVO vo) {
		this(parent, title);

		// A status other than 3 is treated as a received mail to reply to. Status 3 is a failed
		// send whose fields are copied back so it can be sent again.
		if (vo.getStatus().intValue() != 3) {
			// 非发送失败的,表示是接收的邮件.
			gettfReceiver().setText(vo.getSender());
			// The localized subject template takes the original subject as its argument.
			gettfSubject().setText(NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000095", null, new String[] {vo.getSubject()}));

			// Builds a quoted body: three blank lines, a separator, lines for sender, receiver,
			// cc, send time and receive time, a closing line, then the original message.
			gettaMesseage().setText(
					"\r\n\r\n\r\n---------------" + NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000096") + vo.getSender()
							+ "\r\n" + NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000087") + vo.getReceiver() + "\r\n"
							+ NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000088") + vo.getCc() + "\r\n" + NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000097")
							+ vo.getSendtime() + "\r\n" + NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000098") + vo.getReceivetime() + "\r\n" + NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000099") + "\r\n"
							+ vo.getMessage());

		} else if (vo.getStatus().intValue() == 3) {
			// 发送失败的。
			gettfReceiver().setText(vo.getReceiver());
			gettfCc().setText(vo.getCc());
			gettfSubject().setText(vo.getSubject());
			gettaMesseage().setText(vo.getMessage());
		}
	}

	/**
	 * Opens the receiver picker for the current user and, on OK, overwrites both the receiver and
	 * cc fields with the picked names.
	 */
	private void actionLabel12(MouseEvent e) {
		if (m_mailInfo == null) {
			return;
		}

		QuickMailSelectReceiverDlg selRecDlg = new QuickMailSelectReceiverDlg(
				this, "", m_mailInfo.getCurrnetUser());
		if (selRecDlg.showModal() == UIDialog.ID_OK) {
			String receivers = "";
			String ccs = "";
			DefaultListModel recModel = (DefaultListModel) selRecDlg
					.getListReceiver().getModel();
			DefaultListModel ccModel = (DefaultListModel) selRecDlg
					.getListCC().getModel();
			// Each name gets a trailing comma: picking "a" and "b" gives "a,b,". An empty list
			// clears the field.
			for (int i = 0; i < recModel.getSize(); i++) {
				receivers = receivers + (String) recModel.getElementAt(i)
						+ ",";
			}
			for (int i = 0; i < ccModel.getSize(); i++) {
				ccs = ccs + (String) ccModel.getElementAt(i) + ",";
			}

			gettfReceiver().setText(receivers);
			gettfCc().setText(ccs);

		}
	}

	/**
	 * 选择附件
	 */
	private void actionSelAttach() {

		// Opens the attachment picker preloaded with the current list. On OK, the returned list
		// replaces m_attachs and is later sent with the mail.
		SelAttachDlg dlg = new SelAttachDlg(this, NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000100"),
				m_attachs);
		if (dlg.showModal() == UIDialog.ID_OK) {
			m_attachs = dlg.getAttachs();
			int count = (m_attachs == null) ? 0 : m_attachs.length;
			StringBuffer sb = new StringBuffer();

			// Joined with "; " here, unlike the "," used by the MailInfo constructor: a.txt and
			// b.doc give "a.txt; b.doc".
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					sb.append("; ");
				}
				sb.append(m_attachs[i].getFileName());
			}

			gettfAttach().setText(sb.toString());
		}
	}

	/**
	 * Loads the starting MailInfo for the logged-in user from the mail query service and opens the
	 * dialog with it. If none is returned, an error is shown instead. Exceptions go to
	 * handleException.
	 */
	public void directSendMail() {
		try {
			String currentUser = ClientEnvironment.getInstance().getUser()
					.getPrimaryKey();
			MailInfo mailInfo = SFServiceFacility.getMailQueryService()
					.getInitMailInfo(currentUser);
			if (mailInfo == null) {
				MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000032"),
						NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000101"));
				return;
			} else {
				showDialog(mailInfo);
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Runs closeCancel before releasing the window, so closing from the title bar also passes
	 * through closeCancel.
	 */
	public void dispose() {
		closeCancel();
		super.dispose();
	}

	/**
	 * Returns the record built by the latest send, or null before any send. Its primary key is set
	 * only if the insert succeeded.
	 */
	public nc.vo.pub.mail.MailVO getMailVO() {
		return mailVO;
	}


	private UITextArea gettaMesseage() {
		if (ivjtaMesseage == null) {
			try {
				ivjtaMesseage = new UITextArea();
				ivjtaMesseage.setName("taMesseage");
				// The scroll pane's viewport sizes this area, so these small bounds do not set its
				// shown size.
				ivjtaMesseage.setBounds(0, 0, 11, 6);
				gettaMesseage().setBorder(
						BorderFactory.createLoweredBevelBorder());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtaMesseage;
	}

	private UITextField gettfAttach() {
		if (ivjUITFAttach == null) {
			try {
				ivjUITFAttach = new UITextField();
				ivjUITFAttach.setName("ivjUITFAttach");
				ivjUITFAttach.setBounds(104, 110, 290, 20);
				// The attachment field is read-only. It changes only through the attachment picker
				// or the MailInfo constructor, and its 20000 cap leaves room for long name lists.
				ivjUITFAttach.setMaxLength(20000);
				ivjUITFAttach.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITFAttach;
	}


	private UILabel getUILabelAttach() {
		if (ivjUILabelAttach == null) {
			try {
				ivjUILabelAttach = new UILabel();
				ivjUILabelAttach.setName("ivjUILabelAttach");
				ivjUILabelAttach.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000102"));
				ivjUILabelAttach.setBounds(13, 110, 80, 20);

				// The attachment label uses the same button-like borders as the receiver labels,
				// and a click opens the attachment picker.
				ivjUILabelAttach.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						actionSelAttach();
					}

					public void mouseEntered(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(BorderFactory
								.createRaisedBevelBorder());
					}

					public void mouseExited(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(null);
					}

					public void mousePressed(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(BorderFactory
								.createLoweredBevelBorder());
					}

					public void mouseReleased(MouseEvent e) {
						((UILabel) e.getSource()).setBorder(BorderFactory
								.createRaisedBevelBorder());
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabelAttach;
	}
}
