/*
 * Builds a modal dialog that composes a message and sends it either to individual users or as a
 * public bulletin, then stores it through the IPFMessage service. Receivers come from three
 * sources: units picked in ChooseUserDlg, a unit passed to setReplyUserUnit, or
 * semicolon-separated codes typed into the acceptor field. Typed codes are looked up first by user
 * code and then by user name, and a name shared by several users is settled in UserConflictDlg.
 * Callers set the company key, user code and status before calling showDialog. The status decides
 * which fields are cleared and which controls are enabled, and showModal then enables the bulletin
 * option from the user's permissions.
 */
package nc.ui.pub.msg;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.IUAPQueryBS;
import nc.itf.uap.pf.IPFMessage;
import nc.jdbc.framework.SQLParameter;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvUtil;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIComboBox;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIRadioButton;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UITextArea;
import nc.ui.pub.beans.UITextField;
import nc.ui.pub.component.ChooseUserDlg;
import nc.ui.pub.component.RoleUserBizDelegator;
import nc.ui.pub.hotkey.HotkeyUtil;
import nc.vo.jcom.lang.StringUtil;
import nc.vo.pub.BusinessException;
import nc.vo.pub.msg.CommonMessageVO;
import nc.vo.pub.msg.UserNameObject;
import nc.vo.sm.UserVO;
import nc.vo.uap.pf.OrganizeUnit;
import nc.vo.uap.pf.RoleUserParaVO;
import nc.vo.uap.rbac.UserVoMappingMeta;

/**
 * 消息发送主对话框，用于发送消息。
 */
public class MessageSendDlg extends UIDialog implements ActionListener {

	/**
	 * showDialog, showModal and fetchUserUnits compare getStatus() against these two values;
	 * fetchUserUnits treats any value other than STATUS_SEND as a reply.
	 */
	public static final int STATUS_SEND = 0; // 主动发送状态

	public static final int STATUS_REPLY = 1; // 回复事务状态

	private UIButton ivjBtnAcceptor = null; // 选择接收者的按钮

	private UIButton ivjBtnCancel = null; // 取消按钮

	private UIButton ivjBtnSend = null; // 发送按钮

	private UILabel ivjLbContent = null; // 消息内容提示文字

	private UILabel ivjLbTitle = null; // 消息主题提示文字

	private UITextField ivjTfAcceptor = null; // 消息接收者地址域

	private UITextField ivjTfTitle = null; // 消息主题域

	private UIPanel ivjUIDialogContentPane = null;

	private UIPanel pnlButtons = null;

	private String m_pkCorp = null; // 公司主键

	private String m_userCode = null; // 用户编码

	private int m_status = STATUS_SEND; // 界面状态

	private String m_replyUserPK = null;

	/**
	 * Receivers already resolved to units. Null or empty means the typed acceptor text must be
	 * parsed on send, and showDialog in send mode resets it to null.
	 */
	private OrganizeUnit[] resultUnits = null;

	/**
	 * Read by fetchUserUnits when the status is not STATUS_SEND.
	 */
	private OrganizeUnit replyUserUnit = null;

	private UITextArea content = null;

	private UIScrollPane scpContent = null;

	private UILabel lbAttach = null;

	private FileChoosePanel filepanel = null;

	private UILabel lbPrio = null;

	private UIComboBox comboxPriority = null;

	private UIRadioButton rbtnP2p = null;

	private UIRadioButton rbtnPublic = null;

	private UIPanel centerPanel = null;

	/**
	 * Priority labels in combo order. doSendMessage stores the selected index minus one, so the
	 * entries map to -1, 0 and 1, and the default index 1 gives priority 0.
	 */
	String[] strPrios = new String[] {
			NCLangRes.getInstance().getStrByID("pfworkflow",
					"UPPpfworkflow-000418"),
			NCLangRes.getInstance().getStrByID("pfworkflow",
					"UPPpfworkflow-000417"),
			NCLangRes.getInstance().getStrByID("pfworkflow",
					"UPPpfworkflow-000416") };

	/**
	 * Display name given to the single placeholder receiver of a bulletin.
	 */
	String strPublic = NCLangRes.getInstance().getStrByID("pfworkflow",
			"UPPpfworkflow-000421");

	private ChooseUserDlg chooseuserdlg = null;

	/**
	 * The exact text the chooser last wrote into the acceptor field. doSendMessage compares it
	 * with the current text to tell whether the user edited the chosen list.
	 */
	private String chosenAcceptorText = null;

	/**
	 * initialize builds and wires every component, so the dialog is usable straight after
	 * construction.
	 */
	public MessageSendDlg(Container parent) {
		super(parent);
		initialize();
	}

	public MessageSendDlg(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * 设置回复者的用户主键。
	 * 
	 *@param userPK java.lang.String 用户主键
	 */
	public void setReplyUserPK(String userPK) {
		m_replyUserPK = userPK;
	}

	/**
	 * 返回回复者的用户主键。
	 * 
	 *@return java.lang.String 用户主键
	 */
	public String getReplyUserPK() {
		return m_replyUserPK;
	}

	/**
	 * 返回当前界面状态。
	 * 
	 *@return int 当前界面状态
	 */
	public int getStatus() {
		return m_status;
	}

	/**
	 * 设置当前的界面状态。
	 *@param status int 要设置的界面状态
	 */
	public void setStatus(int status) {
		m_status = status;
	}

	/**
	 * 返回回复者的身份单位。
	 * 
	 *@return nc.vo.uap.pf.OrganizeUnit 返回设置的回复者的身份单位。
	 */
	public OrganizeUnit getReplyUserUnit() {
		return replyUserUnit;
	}

	/**
	 * 设置回复者的身份单位。
	 * 如果设置了回复者的身份单位，则消息将直接发送给这个用户。
	 *@param replyUserUnit nc.vo.uap.pf.OrganizeUnit 要设置的回复者的身份单位。
	 */
	public void setReplyUserUnit(OrganizeUnit replyUserUnit) {
		this.replyUserUnit = replyUserUnit;
		// Wrapping the unit makes the point-to-point send use fetchUserUnits instead of parsing
		// text. Clearing chosenAcceptorText switches off the edited-text check. showDialog in send
		// mode resets resultUnits, so this unit only survives in reply mode.
		resultUnits = new OrganizeUnit[] { replyUserUnit };
		chosenAcceptorText = null;
	}

	/**
	 * 返回按钮的面板。
	 *@return nc.ui.pub.beans.UIPanel 按钮的面板。
	 */
	public UIPanel getPnlButtons() {
		if (pnlButtons == null) {
			pnlButtons = new UIPanel();
			// The two glues centre the Send and Cancel buttons, with a 10-pixel gap between them.
			pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.LINE_AXIS));
			pnlButtons.add(Box.createHorizontalGlue());
			pnlButtons.add(getBtnSend());
			pnlButtons.add(Box.createRigidArea(new Dimension(10, 0)));
			pnlButtons.add(getBtnCancel());
			pnlButtons.add(Box.createHorizontalGlue());
			pnlButtons.setBorder(BorderFactory.createEmptyBorder(5, 20, 20, 20));

		}
		return pnlButtons;
	}

	/**
	 * 按钮和单选按钮的事件处理。
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The sources are compared by identity. This works because each lazy getter returns the
		// same instance that initListener registered.
		if (e.getSource() == getBtnSend())
			doSendMessage();
		else if (e.getSource() == getBtnCancel())
			closeCancel();
		else if (e.getSource() == getBtnAcceptor())
			doSelectUser();
		else if (e.getSource() == getRbtnP2P())
			onRbtnP2p(e);
		else if (e.getSource() == getRbtnPublic())
			onRbtnPublic(e);
	}

	/*
	 * 选中公告时，禁用接收者的选择和输入。
	 */
	private void onRbtnPublic(ActionEvent e) {
		// Only disables the receiver controls. onRbtnP2p enables them again, and the ButtonGroup
		// keeps the two choices exclusive.
		if (getRbtnPublic().isSelected()) {
			getBtnAcceptor().setEnabled(false);
			getTfAcceptor().setEnabled(false);

		}
	}

	/*
	 * 选中点对点消息时，启用接收者的选择和输入。
	 */
	private void onRbtnP2p(ActionEvent e) {
		if (getRbtnP2P().isSelected()) {
			getBtnAcceptor().setEnabled(true);
			getTfAcceptor().setEnabled(true);
		}
	}

	/**
	 * 清空消息内容，包括接收者，主题等。
	 */
	public void doClear() {
		// resultUnits and chosenAcceptorText are left as they are. With chosen units, the cleared
		// field no longer matches chosenAcceptorText, so the next send parses the empty text and
		// reports that there are no receivers.
		getTfAcceptor().setText("");
		getTfTitle().setText("");
		getContent().setText("");
	}

	/**
	 * 执行选择用户的动作，将选择的结果显示在面板上。
	 */
	private void doSelectUser() {

		ChooseUserDlg chossuserdlg = getChooserDlg();

		// Cancelling the chooser keeps the earlier units and acceptor text unchanged.
		if (chossuserdlg.showModal() == UIDialog.ID_OK) {
			resultUnits = chossuserdlg.getResultVOs();

			if (resultUnits != null) {
				// Names are joined with a trailing separator: units named Li and Wang give
				// "Li;Wang;".
				String usernames = "";
				for (int i = 0; i < resultUnits.length; i++)
					usernames += resultUnits[i].getName() + ";";
				getTfAcceptor().setText(usernames);
				// Remembering the written text lets doSendMessage tell an untouched chooser result
				// from a hand-edited one.
				chosenAcceptorText = usernames;
			}
		}
	}

	/*
	 * 返回选择用户的对话框，其中含有在线用户信息。
	 */
	private ChooseUserDlg getChooserDlg() {
		// Built once and cached, so the user list is loaded for the company key set at first use.
		// A later setPkCorp does not rebuild it.
		if (chooseuserdlg == null) {
			RoleUserParaVO paravo = new RoleUserParaVO();

			paravo.setCorppk(getPkCorp());
			OrganizeUnit[] orgUnits = RoleUserBizDelegator.getInstance()
					.getLocalUserVOByPKCorp(getPkCorp());
			paravo.setRoleuservos(orgUnits);

			// 增加在线用户信息
			paravo.setShowOnLineUser(true);

			chooseuserdlg = new ChooseUserDlg(this, paravo);
		}
		return chooseuserdlg;
	}

	/**
	 * 执行发送消息的过程。
	 */
	private void doSendMessage() {

		// 检查是否填写了消息主题
		if (StringUtil.isEmptyWithTrim(getTfTitle().getText())) {
			// An empty or whitespace-only title stops the send before any receiver is resolved.
			MessageDialog.showErrorDlg(
					this,
					NCLangRes.getInstance().getStrByID("pfworkflow",
							"UPPpfworkflow-000237"),
					NCLangRes.getInstance().getStrByID("pfworkflow",
							"UPPpfworkflow-000238"));
			return;
		}

		CommonMessageVO commMsgVO = new CommonMessageVO();

		// Combo index 0, 1 or 2 becomes priority -1, 0 or 1.
		commMsgVO.setPriority(getComboxPriority().getSelectedIndex() - 1);
		commMsgVO.setSender(getUserCode());
		commMsgVO.setTitle(getTfTitle().getText().trim());
		// Title and content are trimmed. The field limits are 128 characters for the title and 512
		// for the content.
		commMsgVO.setMessageContent(getContent().getText().trim());

		// Filled by resolveReceivers with typed entries that matched neither a user code nor a
		// user name.
		ArrayList alErrorCodes = new ArrayList();

		if (getRbtnP2P().isSelected()) {
			// Type 1 marks a point-to-point message and -1, set below, marks a bulletin.
			commMsgVO.setType(1);
			// Typed codes are parsed only when no units came from the chooser or from
			// setReplyUserUnit, or when the acceptor text no longer matches what the chooser
			// wrote into it.
			if (resultUnits == null || resultUnits.length == 0
					|| (chosenAcceptorText != null && !chosenAcceptorText
							.equals(getTfAcceptor().getText()))) {
				UserNameObject[] recUsers = null;
				try {
					// May open UserConflictDlg while resolving, before this method continues.
					recUsers = resolveReceivers(alErrorCodes);
				} catch (BusinessException e) {
					Logger.error(e.getMessage(), e);
					MessageDialog
							.showErrorDlg(
									this,
									NCLangRes
											.getInstance()
											.getStrByID("pfworkflow",
													"UPPpfworkflow-000237"),
									"解析接收者异常：" + e.getMessage());
					return;
				}

				// Unknown entries produce a yes/no prompt instead of an error. The empty-receiver
				// check below runs only when every entry was found.
				if (alErrorCodes.size() > 0) {
					String str = "";
					Iterator iter = alErrorCodes.iterator();
					while (iter.hasNext()) {
						String strCode = (String) iter.next();
						// Codes a and b build "[a],[b],", and the substring below drops the last
						// comma to give "[a],[b]".
						str += "[" + strCode + "],";
					}
					int iResult = MessageDialog
							.showYesNoDlg(
									this,
									"提示",
									"用户编码在系统中不存在:"
											+ str.substring(0,
													str.length() - 1)
											+ ",是否继续发送？");
					// Declining to continue sends nothing, and the dialog stays open.
					if (iResult == MessageDialog.ID_NO)
						return;
				} else
				// 没有可用的接收者时：给出没有用户代码的错误信息
				if (recUsers == null || recUsers.length == 0) {
					// Reached when the field was empty (null result), or when every entry matched
					// but nothing was added, for example when the conflict dialog was cancelled.
					MessageDialog.showErrorDlg(this, NCLangRes.getInstance()
							.getStrByID("pfworkflow", "UPPpfworkflow-000237"),
							NCLangRes.getInstance().getStrByID("pfworkflow",
									"UPPpfworkflow-000239"));
					return;
				}
				commMsgVO.setReceiver(recUsers);

			} else {
				// Used when units came from the chooser and the text is unchanged, or when they
				// came from setReplyUserUnit.
				UserNameObject[] recUser = fetchUserUnits();
				commMsgVO.setReceiver(recUser);
			}
		} else {
			// A bulletin gets one placeholder receiver instead of real users.
			commMsgVO.setType(-1);
			commMsgVO.setReceiver(composeNullUserUnit());

			// A real account manager sends bulletins under the fixed marker sender instead of
			// their own user code.
			if (ClientEnvUtil.isRealAccountManager())
				commMsgVO.setSender("#ACCOUNTMGR#");

		}

		try {
			// 附件：FileChoosePanel 选中的文件
			if (getFilepanel().getChooseFile() != null) {
				commMsgVO.setAttachName(getFilepanel().getChooseFileName());
				commMsgVO.setAttachment(java.nio.file.Files.readAllBytes(getFilepanel().getChooseFile().toPath()));
			}
			// The service is looked up on every send.
			IPFMessage pfMsg = (IPFMessage) NCLocator.getInstance().lookup(
					IPFMessage.class.getName());
			// A failed insert is logged and shown to the user, and the dialog stays open.
			pfMsg.insertCommonMsg(commMsgVO, getPkCorp());
		} catch (BusinessException | java.io.IOException e) {
			Logger.error(e.getMessage(), e);
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance()
					.getStrByID("pfworkflow", "UPPpfworkflow-000237"),
					"发送消息异常：" + e.getMessage());
			return;
		}

		// Reached only after the insert succeeded. Every error path above returns and leaves the
		// dialog open with its input intact.
		closeOK();

	}

	/**
	 * 通过解析界面中输入的接收人用户编码（以分号分隔），得到最终的接收者对象。
	 * 在系统中查询不到的用户编码放入alErrorCodes中。
	 * @return 一组 nc.vo.pub.msg.UserNameObject。
	 */
	private UserNameObject[] resolveReceivers(ArrayList alErrorCodes)
			throws BusinessException {

		// 获得用户输入的代码文本并分割为数组
		String strUserCodes = getTfAcceptor().getText().trim();
		// Empty input returns null, which doSendMessage reports as having no receivers.
		if (StringUtil.isEmptyWithTrim(strUserCodes))
			return null;
		String[] userCodes = StringUtil.split(strUserCodes, ";");

		// 克隆用户代码作为查询不到的用户列表
		ArrayList lCodes = new ArrayList();
		// Starts as a copy of every typed entry. Matched entries are removed, and whatever remains
		// is reported as unknown.
		lCodes.addAll(Arrays.asList(userCodes));

		IUAPQueryBS uapQry = (IUAPQueryBS) NCLocator.getInstance().lookup(
				IUAPQueryBS.class.getName());
		// The query compares upper-cased codes, so typing "abc" finds user code "ABC".
		String sWhere = getUsercodeSql(userCodes);
		Collection coUsers = uapQry.retrieveByClause(UserVO.class,
				new UserVoMappingMeta(), sWhere, new String[] { "cuserid",
						"user_name", "user_code" });

		ArrayList alUsers = new ArrayList();
		// Each returned user becomes a receiver, and every typed entry equal to its code, ignoring
		// case, is dropped from the unknown list.
		for (Iterator iter = coUsers.iterator(); iter.hasNext();) {
			UserVO userVO = (UserVO) iter.next();
			alUsers.add(userVO2UserNameObject(userVO));

			// The query matched case-insensitively, so the typed code is removed ignoring case.
			for (Iterator it = lCodes.iterator(); it.hasNext();)
				if (((String) it.next()).equalsIgnoreCase(userVO.getUserCode()))
					it.remove();
		}

		// 编码查不到的按用户名称查：名称只有一个用户的就是他，同名的用户在 UserConflictDlg 中选择
		if (lCodes.size() > 0) {
			// Builds one placeholder per remaining entry: two entries give "?, ?" with the entries
			// bound as parameters in the same order.
			SQLParameter para = new SQLParameter();
			String sIn = "";
			for (int i = 0; i < lCodes.size(); i++) {
				sIn += i == 0 ? "?" : ", ?";
				para.addParam(lCodes.get(i));
			}
			// Ordering by code keeps each same-name list in code order for the conflict dialog.
			Collection coNamed = uapQry.retrieveByClause(UserVO.class, new UserVoMappingMeta(), "user_name in (" + sIn
					+ ") order by user_code", new String[] { "cuserid", "user_name", "user_code" }, para);
			HashMap hmSameName = new HashMap();
			for (Iterator iter = coNamed.iterator(); iter.hasNext();) {
				UserVO userVO = (UserVO) iter.next();
				// Groups the matched users by name, so a name shared by several users collects all
				// of them.
				if (!hmSameName.containsKey(userVO.getUserName()))
					hmSameName.put(userVO.getUserName(), new ArrayList());
				((ArrayList) hmSameName.get(userVO.getUserName())).add(userVO2UserNameObject(userVO));
				// ArrayList.remove removes one exact-case occurrence per matching user, so a
				// matched name leaves the unknown list.
				lCodes.remove(userVO.getUserName());
			}
			HashMap hmConflict = new HashMap();
			for (Iterator iter = hmSameName.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				// A name held by exactly one user resolves to that user. Names held by more go to
				// the conflict dialog, keyed by name.
				if (((ArrayList) entry.getValue()).size() == 1)
					alUsers.addAll((ArrayList) entry.getValue());
				else
					hmConflict.put(entry.getKey(), entry.getValue());
			}
			if (hmConflict.size() > 0) {
				UserConflictDlg dlg = new UserConflictDlg(this, hmConflict);
				// Cancelling adds none of the conflicting users. Their names were already removed
				// from lCodes, so they are not reported as unknown either.
				if (dlg.showModal() == UIDialog.ID_OK)
					alUsers.addAll(dlg.calculateResults());
				// The conflict dialog is destroyed after use whether it was confirmed or
				// cancelled.
				dlg.destroy();
			}
		}

		// 把没有找到的用户代码放到alErrorCodes中
		alErrorCodes.addAll(lCodes);

		return (UserNameObject[]) alUsers.toArray(new UserNameObject[alUsers.size()]);
	}

	/**
	 * Builds a user receiver, never a role, from the user's name, code and primary key.
	 */
	private UserNameObject userVO2UserNameObject(UserVO userVO) {
		UserNameObject unObj = new UserNameObject(userVO.getUserName());
		unObj.setRole(false);
		unObj.setUserCode(userVO.getUserCode());
		unObj.setUserPK(userVO.getPrimaryKey());
		return unObj;
	}

	/**
	 * 在userCodes前后加单引号，并转为大写，拼成查询条件。
	 * @param userCodes
	 * @return 查询条件
	 */
	private String getUsercodeSql(String[] userCodes) {
		// Example: codes "ab" and "o'k" give UPPER(user_code) in ('AB','O''K').
		String sWhere = "UPPER(user_code) in (";

		String strIn = "";
		for (int i = 0; i < userCodes.length; i++) {
			// 单引号转义，避免输入的编码改变查询语句
			strIn += "'" + userCodes[i].toUpperCase().replace("'", "''") + "',";
		}
		// Drops the comma after the last quoted code.
		if (strIn.length() > 0)
			strIn = strIn.substring(0, strIn.length() - 1);

		return sWhere + strIn + ")";
	}

	/*
	 * 构造公告消息的接收者。
	 */
	private UserNameObject[] composeNullUserUnit() {
		// The placeholder's key "public_message" stands for the bulletin audience instead of a
		// real user key.
		UserNameObject[] usernameobject = new UserNameObject[1];

		usernameobject[0] = new UserNameObject(strPublic);
		usernameobject[0].setUserPK("public_message");

		return usernameobject;
	}

	/**
	 * 获取发送消息的接收者。<br>
	 * 在状态为主动发送时，该信息从选择的结果中取得；
	 * 在状态为回复用户事务时，该信息从设置回复者的方法中取得。
	 * 
	 *@return nc.vo.pub.msg.UserNameObject[] 消息接收者的列表。
	 */
	private UserNameObject[] fetchUserUnits() {
		// 从OrganizeUnit数组构造UserNameObject[]
		if (getStatus() == STATUS_SEND)
			return ouUser2UserNameObject(resultUnits);
		else
			return ouUser2UserNameObject(new OrganizeUnit[] { getReplyUserUnit() });
	}

	/**
	 * 将OrganizeUnit的数组转换为UserNameObject的数组。
	 *@param ouUsers nc.vo.uap.pf.OrganizeUnit[] 发送消息的接收者，这里的OrganizeUnit对象为用户或角色。
	 *@return nc.vo.pub.msg.UserNameObject[] 消息的接收者。
	 */
	private UserNameObject[] ouUser2UserNameObject(OrganizeUnit[] ouUsers) {
		// A null array yields an empty receiver array instead of failing.
		int size = (ouUsers == null) ? 0 : ouUsers.length;
		UserNameObject[] unObjs = new UserNameObject[size];

		for (int i = 0; i < size; i++) {
			unObjs[i] = new UserNameObject(ouUsers[i].getName());
			// 角色(2)由服务器换成它的用户
			unObjs[i].setRole(ouUsers[i].getOrgUnitType() == 2);
			unObjs[i].setUserCode(ouUsers[i].getCode());
			// Code and key are copied as they are, for both users and roles.
			unObjs[i].setUserPK(ouUsers[i].getPk());
		}

		return unObjs;
	}

	/**
	 * 返回 BtnAcceptor 特性值。
	 * @return nc.ui.pub.beans.UIButton
	 */
	public UIButton getBtnAcceptor() {
		// Public and created lazily. Every call returns the same button, which actionPerformed
		// relies on for its identity checks.
		if (ivjBtnAcceptor == null) {
			ivjBtnAcceptor = new UIButton();
			ivjBtnAcceptor.setName("BtnAcceptor");
			ivjBtnAcceptor.setPreferredSize(new Dimension(80, 22));
			ivjBtnAcceptor.setText(NCLangRes.getInstance().getStrByID(
					"pfworkflow", "UPPpfworkflow-000162"));
		}
		return ivjBtnAcceptor;
	}

	/**
	 * 返回取消按钮。
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnCancel() {
		if (ivjBtnCancel == null) {
			ivjBtnCancel = new UIButton();
			ivjBtnCancel.setName("BtnCancel");
			ivjBtnCancel.setText(NCLangRes.getInstance().getStrByID("common",
					"UC001-0000008"));
		}
		return ivjBtnCancel;
	}

	/**
	 * 返回发送按钮。
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnSend() {
		if (ivjBtnSend == null) {
			ivjBtnSend = new UIButton();
			ivjBtnSend.setName("BtnSend");
			// Sets both the caption and the S hotkey of the Send button.
			HotkeyUtil.setHotkeyAndText(ivjBtnSend, 'S',
					NCLangRes.getInstance().getStrByID("pfworkflow",
							"UPPpfworkflow-000241"));
		}
		return ivjBtnSend;
	}

	/**
	 * 返回消息内容的提示标签。
	 * @return nc.ui.pub.beans.UILabel
	 */
	private UILabel getLbContent() {
		if (ivjLbContent == null) {
			ivjLbContent = new UILabel();
			ivjLbContent.setName("LbContent");
			ivjLbContent.setPreferredSize(new Dimension(80, 22));
			ivjLbContent.setText(NCLangRes.getInstance().getStrByID("common",
					"UC000-0000436"));
			ivjLbContent.setHorizontalAlignment(SwingConstants.LEFT);// 将标签中的内容设置为：左对齐。
			ivjLbContent.setILabelType(1);
		}
		return ivjLbContent;
	}

	/**
	 * 返回消息主题的提示标签。
	 * @return nc.ui.pub.beans.UILabel
	 */
	private UILabel getLbTitle() {
		if (ivjLbTitle == null) {
			ivjLbTitle = new UILabel();
			ivjLbTitle.setName("LbTitle");
			ivjLbTitle.setPreferredSize(new Dimension(80, 22));
			ivjLbTitle.setText(NCLangRes.getInstance().getStrByID("pfworkflow",
					"UPPpfworkflow-000216"));
			ivjLbTitle.setHorizontalAlignment(SwingConstants.LEFT);// 将标签中的内容设置为：左对齐。
			ivjLbTitle.setILabelType(1);
		}
		return ivjLbTitle;
	}

	/**
	 * 返回公司主键。
	 * 
	 * @return java.lang.String
	 */
	public String getPkCorp() {
		return m_pkCorp;
	}

	/**
	 * 返回 TfAcceptor 特性值。
	 * @return nc.ui.pub.beans.UITextField
	 */
	public UITextField getTfAcceptor() {
		if (ivjTfAcceptor == null) {
			ivjTfAcceptor = new UITextField();
			ivjTfAcceptor.setName("TfAcceptor");
			// Unlimited length, so a long semicolon-separated list of codes fits in the field.
			ivjTfAcceptor.setMaxLength(Integer.MAX_VALUE);
			ivjTfAcceptor.setToolTipText("支持手工直接输入用户编码，并以分号;分隔");
		}
		return ivjTfAcceptor;
	}

	/**
	 * 返回消息内容的滚动面板。
	 * @return nc.ui.pub.beans.UIScrollPane
	 */
	private UIScrollPane getScpContent() {

		if (scpContent == null) {
			scpContent = new UIScrollPane();
			scpContent.setPreferredSize(new Dimension(100, 50));
			scpContent.setViewportView(getContent());

		}
		return scpContent;
	}

	/**
	 * 返回消息内容域。
	 * @return nc.ui.pub.beans.UITextArea
	 */
	private UITextArea getContent() {
		if (content == null) {
			content = new UITextArea();
			content.setName("TATextArea");
			// Caps message content at 512 characters, and lines wrap instead of scrolling
			// sideways.
			content.setMaxLength(512);
			content.setLineWrap(true);
		}
		return content;
	}

	/**
	 * 返回消息主题域。
	 * @return nc.ui.pub.beans.UITextField
	 */
	private UITextField getTfTitle() {
		if (ivjTfTitle == null) {
			ivjTfTitle = new UITextField();
			ivjTfTitle.setName("TfTitle");
			ivjTfTitle.setMaxLength(128);
		}
		return ivjTfTitle;
	}

	/**
	 * 返回 UIDialogContentPane 特性值。
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIDialogContentPane() {
		// The centre form fills the dialog and the button row sits at the bottom.
		if (ivjUIDialogContentPane == null) {
			ivjUIDialogContentPane = new UIPanel();
			ivjUIDialogContentPane.setName("UIDialogContentPane");
			ivjUIDialogContentPane.setLayout(new BorderLayout());
			ivjUIDialogContentPane.add(getPanelCenter(), BorderLayout.CENTER);
			ivjUIDialogContentPane.add(getPnlButtons(), BorderLayout.SOUTH);
		}
		return ivjUIDialogContentPane;
	}

	/*
	 * 返回中间的面板，包括消息类型、优先级、接收者、主题和内容。
	 *@return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getPanelCenter() {
		if (centerPanel == null) {
			centerPanel = new UIPanel(new BorderLayout());

			// Rows from top to bottom: message type and priority, receivers, title, content and
			// attachment, each separated by a 10-pixel strut.
			Box hbox2 = Box.createHorizontalBox();
			hbox2.add(getRbtnP2P());
			hbox2.add(Box.createHorizontalStrut(1));
			hbox2.add(getRbtnPublic());
			hbox2.add(getLbPrio());
			hbox2.add(Box.createHorizontalStrut(5));
			hbox2.add(getComboxPriority());

			Box hbox3 = Box.createHorizontalBox();
			hbox3.add(getBtnAcceptor());
			hbox3.add(Box.createHorizontalStrut(5));
			hbox3.add(getTfAcceptor());

			Box hbox4 = Box.createHorizontalBox();
			hbox4.add(getLbTitle());
			hbox4.add(Box.createHorizontalStrut(1));
			hbox4.add(getTfTitle());

			Box hbox5 = Box.createHorizontalBox();
			hbox5.add(getLbContent());
			hbox5.add(Box.createHorizontalStrut(1));
			hbox5.add(getScpContent());

			Box hbox6 = Box.createHorizontalBox();
			hbox6.add(getLbAttach());
			hbox6.add(Box.createHorizontalStrut(1));
			hbox6.add(getFilepanel());

			Box vbox = Box.createVerticalBox();
			vbox.add(Box.createVerticalStrut(10));
			vbox.add(hbox2);
			vbox.add(Box.createVerticalStrut(10));
			vbox.add(hbox3);
			vbox.add(Box.createVerticalStrut(10));
			vbox.add(hbox4);
			vbox.add(Box.createVerticalStrut(10));
			vbox.add(hbox5);
			vbox.add(Box.createVerticalStrut(10));
			vbox.add(hbox6);
			vbox.add(Box.createVerticalStrut(10));

			centerPanel.add(vbox);
		}
		return centerPanel;
	}

	/*
	 * 返回附件的提示标签。
	 */
	private UILabel getLbAttach() {
		if (lbAttach == null) {
			lbAttach = new UILabel("附件");
			lbAttach.setPreferredSize(new Dimension(80, 22));
			lbAttach.setILabelType(1);
		}
		return lbAttach;
	}

	/*
	 * 返回选择附件文件的面板。
	 */
	private FileChoosePanel getFilepanel() {
		// Holds the chosen attachment that doSendMessage reads and showDialog clears.
		if (filepanel == null)
			filepanel = new FileChoosePanel();
		return filepanel;
	}

	/*
	 * 返回公告单选按钮。
	 *@return nc.ui.pub.beans.UIRadioButton
	 */
	private UIRadioButton getRbtnPublic() {
		if (rbtnPublic == null) {
			rbtnPublic = new UIRadioButton(NCLangRes.getInstance().getStrByID(
					"pfworkflow", "UPPpfworkflow-000401"));
			// Only the tooltip is set here. showModal decides whether the option is enabled from
			// the user's permissions.
			rbtnPublic.setToolTipText("只有帐套管理员和有权限用户才可发送公告");
		}
		return rbtnPublic;
	}

	/*
	 * 返回点对点消息单选按钮。
	 *@return nc.ui.pub.beans.UIRadioButton
	 */
	private UIRadioButton getRbtnP2P() {
		if (rbtnP2p == null) {
			rbtnP2p = new UIRadioButton(NCLangRes.getInstance().getStrByID(
					"pfworkflow", "UPPpfworkflow-000400"));
		}
		return rbtnP2p;
	}

	/*
	 * 返回优先级的提示标签。
	 *@return nc.ui.pub.beans.UILabel
	 */
	private UILabel getLbPrio() {
		if (lbPrio == null) {
			lbPrio = new UILabel(NCLangRes.getInstance().getStrByID(
					"pfworkflow", "UPPpfworkflow-000415"));
		}
		return lbPrio;
	}

	/*
	 * 返回优先级的下拉框。
	 *@return nc.ui.pub.beans.UIComboBox
	 */
	private UIComboBox getComboxPriority() {
		if (comboxPriority == null) {
			comboxPriority = new UIComboBox();
			// Items are added in strPrios order, which the index-minus-one priority mapping
			// depends on.
			comboxPriority.addItems(strPrios);
		}
		return comboxPriority;
	}

	/**
	 * 返回用户编码。
	 * 
	 * @return java.lang.String
	 */
	public String getUserCode() {
		return m_userCode;
	}

	/**
	 * 初始化类。
	 * 
	 */
	private void initialize() {
		// Building the content pane first creates every component. The group, the default states
		// and the listeners are then applied to those same instances.
		setName("MessageCenterDlg");
		setDefaultCloseOperation(UIDialog.DISPOSE_ON_CLOSE);
		setSize(400, 250);
		setTitle(NCLangRes.getInstance().getStrByID("smcomm",
				"UPP1005-000074"));
		setContentPane(getUIDialogContentPane());

		// Keeps at most one of the two message types selected.
		ButtonGroup group = new ButtonGroup();
		group.add(getRbtnP2P());
		group.add(getRbtnPublic());

		initstates();
		initListener();
	}

	/**
	 * 初始化数据。
	 * 
	 */
	private void initstates() {
		// Starts in point-to-point mode, which matches the enabled receiver controls.
		getRbtnP2P().setSelected(true);
		getRbtnPublic().setSelected(false);

		// 消息优先级的缺省状态
		getComboxPriority().setSelectedIndex(1);
	}

	/**
	 * 执行监听动作。
	 * 
	 */
	private void initListener() {
		// Every button and radio button reports to this dialog's single actionPerformed
		// dispatcher.
		getBtnAcceptor().addActionListener(this);
		getBtnCancel().addActionListener(this);
		getBtnSend().addActionListener(this);

		getRbtnP2P().addActionListener(this);
		getRbtnPublic().addActionListener(this);

	}

	/**
	 * 设置公司主键。
	 * 
	 * @param newPkCorp
	 *        java.lang.String
	 */
	public void setPkCorp(String newPkCorp) {
		m_pkCorp = newPkCorp;
	}

	/**
	 * 设置用户编码。
	 * 
	 * @param newUserCode
	 *        java.lang.String
	 */
	public void setUserCode(String newUserCode) {
		m_userCode = newUserCode;
	}

	/**
	 * 
	 * 根据界面状态来确定各控件是否可用，并显示对话框。
	 */
	public void showDialog() {
		// 主动发送
		if (getStatus() == STATUS_SEND) {
			// Send mode clears all fields, the receivers chosen before and the attachment.
			getTfAcceptor().setText("");
			getTfTitle().setText("");
			getContent().setText("");
			// Dropping earlier units makes the next send parse the acceptor text unless the
			// chooser sets units again.
			resultUnits = null;
			// Clears the attachment name and file, so an earlier attachment is not sent again.
			getFilepanel().setText("");
			getFilepanel().setChooseFile(null);
			getFilepanel().setChooseFileName(null);

			// Enabled provisionally here. showModal then re-checks the user's permission.
			getRbtnPublic().setEnabled(true);

			// 选中点对点消息时才可选择接收者
			if (getRbtnP2P().isSelected())
				getBtnAcceptor().setEnabled(true);
			// 回复消息
		} else if (getStatus() == STATUS_REPLY) {
			// 主题和消息内容置为空字符串
			getTfTitle().setText("");
			getContent().setText("");

			// In reply mode the receiver comes from setReplyUserUnit, so the bulletin option and
			// receiver editing are switched off while the acceptor text is kept.
			getRbtnPublic().setEnabled(false);

			// 设置选择接收者按钮为不可用
			getBtnAcceptor().setEnabled(false);

			// 设置接收者域不可编辑
			getTfAcceptor().setEditable(false);

		}
		showModal();
	}

	/*
	 * 主动发送时根据权限设置公告是否可用。
	 */
	@Override
	public int showModal() {
		// Permission checks apply only in send mode. Reply mode keeps the settings made by
		// showDialog.
		if (getStatus() == STATUS_SEND) {

			// 没权限
			if (!ClientEnvUtil.isRealAccountManager()
					&& !ClientEnvUtil.hasBulletinPower(getPkCorp(),
							getUserCode())) {
				getRbtnPublic().setEnabled(false);

				// 有权限
			} else {
				getRbtnPublic().setEnabled(true);
			}

			// 是帐套管理员，则只能发公告
			if (ClientEnvUtil.isRealAccountManager()) {
				// setSelected does not fire an action event, so onRbtnPublic does not run. This is
				// why the acceptor button is disabled directly here.
				getRbtnP2P().setEnabled(false);
				getRbtnPublic().setSelected(true);

				getBtnAcceptor().setEnabled(false);
			}
		}
		// Blocks until the dialog closes, with OK after a successful send or cancel otherwise.
		return super.showModal();
	}

}
