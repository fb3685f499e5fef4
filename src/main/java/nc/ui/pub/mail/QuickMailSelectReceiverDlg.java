/*
 * Lets the user build a receiver list and a copy list for a quick mail by picking entries from an
 * address book. The three-argument constructor loads the current user's address-book entries
 * through the mail query service into addrNote and shows each entry's receiver string in the left
 * list. Typing in the filter field rebuilds that list from addrNote by substring match. Two
 * buttons append the current left-list selection to the receiver list or to the copy list, and a
 * right-click popup on either of those lists removes its selected value. Every widget is created
 * lazily by its getter and placed at fixed pixel bounds on a null-layout content pane that
 * initialize installs; the receiver and copy lists have public getters so callers can read the
 * chosen values from their models.
 */
package nc.ui.pub.mail;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIList;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UITextField;
import nc.vo.pub.mail.AddressnoteVO;

/**
 * 快捷邮件： 选择邮件收件人和抄送人的对话框
 */
public class QuickMailSelectReceiverDlg extends UIDialog implements
                java.awt.event.ActionListener {
        /*
         * 控件定义
         */
        private UIButton ivjBtnCC = null;

        /**
         * Appends the address-list selection to the receiver list; built and wired to this dialog
         * on the first getBtnRec call.
         */
        private UIButton ivjBtnRec = null;

        /**
         * Left-hand list of receiver strings taken from addrNote, emptied and refilled by
         * actionFind on each filter edit; its model is a DefaultListModel, which the casts in the
         * constructor and actionFind depend on.
         */
        private UIList ivjListAddrNote = null;

        /**
         * Copy list on the lower right; it holds the plain receiver strings copied from the
         * address list, one row per click, duplicates included.
         */
        private UIList ivjListCC = null;

        /**
         * Receiver list on the upper right; like the copy list it holds plain receiver strings
         * added by actionPerformed and removed through its popup menu.
         */
        private UIList ivjListReceiver = null;

        /**
         * Content pane with a null layout, so every child is positioned only by the setBounds or
         * setLocation call in its getter.
         */
        private JPanel ivjUIDialogContentPane = null;

        private UILabel ivjUILabel1 = null;

        private UILabel ivjUILabel2 = null;

        private UIScrollPane ivjUIScrollPane1 = null;

        private UIScrollPane ivjUIScrollPane2 = null;

        private UIScrollPane ivjUIScrollPane3 = null;

        private UILabel ivjUILabel3 = null;

        /**
         * Filter field; each insert or remove in its document triggers actionFind.
         */
        private UITextField ivjTfFind = null;

        /*
         * 业务定义
         */
        private JButton ivjBtnCancel = null;

        private JButton ivjBtnOk = null;

        /**
         * Address-book entries loaded once by the three-argument constructor and kept as the
         * source for every filter pass. It stays null when no user is given or the query throws,
         * and each loop over it treats null as zero entries. The list views hold only
         * getReceiver() strings, not the entries themselves.
         */
        private AddressnoteVO[] addrNote = null;

        /**
         * Built on the first right-click over the receiver list and reused afterwards.
         */
        private UIPopupMenu popMenuReceiver = null;

        /**
         * Built on the first right-click over the copy list and reused afterwards.
         */
        private UIPopupMenu popMenuCC = null;

        /*
         * （intialize）UIDialog 的空构造方法
         */
        public QuickMailSelectReceiverDlg() {
                super();
                // initialize creates and installs the whole widget tree, so it has to run before
                // any list or model is used.
                initialize();
        }

        /*
         * （intialize）UIDialog 的带参数的构造方法
         */
        public QuickMailSelectReceiverDlg(Container parent) {
                super(parent);
                // Same setup as the no-argument constructor, with the dialog attached to the given
                // parent.
                initialize();
        }

        public QuickMailSelectReceiverDlg(Container parent, String title) {
                super(parent, title);
        }

        /*
         * （intialize）UIDialog 的带参数的构造方法
         */
        public QuickMailSelectReceiverDlg(Container parent, String title,
                        String currentUser) {
                super(parent, title);
                // initialize runs first so getListAddrNote has already created the list and its
                // DefaultListModel before entries are added below.
                initialize();
                // With a null user no query is made, addrNote stays null and the address list
                // starts empty.
                if (currentUser != null) {
                        try {
                                addrNote = SFServiceFacility.getMailQueryService()
                                                .queryAllAddressNoteVOs(currentUser);

                        } catch (Exception e) {
                                // A failed query is only printed; construction continues and
                                // addrNote keeps whatever it held, normally null.
                                handleException(e);

                        }
                }
                // 初始化左边快速通讯簿
                DefaultListModel model = (DefaultListModel) getListAddrNote()
                                .getModel();
                // A null addrNote yields a loop bound of zero. Example: three entries whose
                // receivers are A, B and C add three rows in that order, matching the unfiltered
                // view actionFind rebuilds for an empty filter.
                for (int i = 0; i < (addrNote == null ? 0 : addrNote.length); i++) {
                        model.addElement(addrNote[i].getReceiver());
                }                
        }

        public QuickMailSelectReceiverDlg(Frame owner) {
                super(owner);
        }

        public QuickMailSelectReceiverDlg(Frame owner, String title) {
                super(owner, title);
        }

        /*
         * 处理快速过滤事件
         */
        private void actionFind(javax.swing.event.DocumentEvent e) {
                // Rebuilds the address list from scratch on each document change; the event
                // argument is not read, only the field's current text.
                String findStr = getTfFind().getText();
                DefaultListModel model = (DefaultListModel) getListAddrNote()
                                .getModel();
                // Clearing first keeps rows from earlier keystrokes from piling up; each pass
                // shows exactly the entries that match the current text.
                model.removeAllElements();
                // A null or empty filter restores every entry in addrNote order, the same as the
                // initial fill in the constructor.
                if ((findStr == null) || findStr.equals("")) {
                        // 如果为空，显示所有的通讯簿
                        for (int i = 0; i < (addrNote == null ? 0 : addrNote.length); i++) {
                                model.addElement(addrNote[i].getReceiver());
                        }
                } else {
                        // 过滤字符串（以包含为准，而不是相等）
                        for (int i = 0; i < (addrNote == null ? 0 : addrNote.length); i++) {
                                // Matching is a case-sensitive substring test through indexOf.
                                // Example: filter "ob" keeps "robe" and "lobby" but drops "OBOE",
                                // because indexOf returns -1 for it.
                                if (addrNote[i].getReceiver().indexOf(findStr) != -1) {
                                        model.addElement(addrNote[i].getReceiver());
                                }
                        }
                }
        }

        /*
         * 事件处理动作
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
                // Dispatch compares the source with the lazily built buttons; after their first
                // creation each getter returns the same instance, so equals picks out the button
                // that fired.
                Object btn = e.getSource();
                if (btn.equals(getBtnOk())) {
                        // closeOK and closeCancel come from UIDialog; the selected lists are left
                        // as they are, for callers to read.
                        closeOK();
                } else if (btn.equals(getBtnCancel())) {
                        closeCancel();
                } else if (btn.equals(getBtnRec())) {
                        // getSelectedValue returns the first selected row, or null when nothing is
                        // selected; the early return keeps a null row out of the receiver list. No
                        // duplicate check is made, so adding the same address twice gives two
                        // rows.
                        Object seladdr = (getListAddrNote()).getSelectedValue();
                        if (seladdr == null) {
                                return;
                        }
                        ((DefaultListModel) getListReceiver().getModel())
                                        .addElement(seladdr);
                } else if (btn.equals(getBtnCC())) {
                        // Same rule as for the receiver button: nothing selected means nothing is
                        // added, and repeats are allowed.
                        Object seladdr = (getListAddrNote()).getSelectedValue();
                        if (seladdr == null) {
                                return;
                        }
                        ((DefaultListModel) getListCC().getModel()).addElement(seladdr);
                }
        }

        /*
         * 返回取消按钮
         */
        private JButton getBtnCancel() {
                // Lazy getter: the first call builds the button, later calls return the cached
                // field. The field is assigned before getBtnCancel is called again inside this
                // block, so that nested call returns the new button instead of recursing, and this
                // dialog is registered as its listener exactly once.
                if (ivjBtnCancel == null) {
                        try {
                                ivjBtnCancel = new JButton();
                                ivjBtnCancel.setName("BtnCancel");
                                // The caption is looked up from NCLangRes by module and resource
                                // id instead of being written here.
                                ivjBtnCancel.setText(NCLangRes.getInstance().getStrByID(
                                                "common", "UC001-0000008"));
                                // Pixel bounds on the null-layout pane: x 373 plus width 85 puts
                                // the right edge at 458, inside the 494-wide dialog.
                                ivjBtnCancel.setBounds(373, 262, 85, 27);
                                getBtnCancel().addActionListener(this);
                        } catch (java.lang.Throwable ivjExc) {
                                // A failure while building is only printed; the getter then
                                // returns whatever the field holds, which may be a partly
                                // configured button.
                                handleException(ivjExc);
                        }
                }
                return ivjBtnCancel;
        }

        /*
         * 返回抄送按钮
         */
        private UIButton getBtnCC() {
                // Same lazy pattern as getBtnCancel; a click reaches actionPerformed, which
                // appends the address-list selection to the copy list.
                if (ivjBtnCC == null) {
                        try {
                                ivjBtnCC = new UIButton();
                                ivjBtnCC.setName("BtnCC");
                                ivjBtnCC.setText(NCLangRes.getInstance().getStrByID(
                                                "smcomm", "UPPsmcomm-000072"));
                                // Placed between the address list and the copy list, level with
                                // the copy list's scroll pane.
                                ivjBtnCC.setBounds(189, 177, 106, 22);
                                getBtnCC().addActionListener(this);
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjBtnCC;
        }

        /*
         * 返回确认按钮
         */
        private JButton getBtnOk() {
                // Lazy getter for the confirm button; the first call anywhere also registers this
                // dialog as its listener, which actionPerformed needs to reach closeOK.
                if (ivjBtnOk == null) {
                        try {
                                ivjBtnOk = new JButton();
                                ivjBtnOk.setName("BtnOk");
                                ivjBtnOk.setText(NCLangRes.getInstance().getStrByID("common",
                                                "UC001-0000044"));
                                // Sits left of Cancel on the same row: x 275 plus width 85 ends at
                                // 360, leaving a 13-pixel gap before Cancel at 373.
                                ivjBtnOk.setBounds(275, 262, 85, 27);
                                getBtnOk().addActionListener(this);
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjBtnOk;
        }

        /*
         * 返回添加收件人按钮
         */
        private UIButton getBtnRec() {
                // Lazy getter for the button that appends the address-list selection to the
                // receiver list; it registers the listener once, like the other buttons.
                if (ivjBtnRec == null) {
                        try {
                                ivjBtnRec = new UIButton();
                                ivjBtnRec.setName("BtnRec");
                                ivjBtnRec.setText(NCLangRes.getInstance().getStrByID("smcomm",
                                                "UPPsmcomm-000073"));
                                // Placed in the middle column, level with the receiver list's
                                // scroll pane.
                                ivjBtnRec.setBounds(189, 76, 106, 18);
                                getBtnRec().addActionListener(this);
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjBtnRec;
        }

        /*
         * 返回通讯簿列表
         */
        private UIList getListAddrNote() {
                // Creates the address list with an empty DefaultListModel; the constructor and
                // actionFind fill it, and both cast the model to DefaultListModel, so a different
                // model type would make those casts fail.
                if (ivjListAddrNote == null) {
                        try {
                                ivjListAddrNote = new UIList();
                                ivjListAddrNote.setName("ListAddrNote");
                                ivjListAddrNote.setBounds(0, 0, 160, 120);
                                ivjListAddrNote
                                                .setModel(new javax.swing.DefaultListModel());
                                ivjListAddrNote
                                                .setCellRenderer(new QuickMailListCellRenderer());

                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjListAddrNote;
        }

        /*
         * 返回抄送人列表
         */
        public UIList getListCC() {
                // Public so callers can read the chosen copy addresses; the model set here is a
                // DefaultListModel that actionPerformed and the popup cast to.
                if (ivjListCC == null) {
                        try {
                                ivjListCC = new UIList();
                                ivjListCC.setName("ListCC");
                                ivjListCC.setBounds(0, 0, 160, 120);
                                (getListCC()).setModel(new DefaultListModel()); // 用户抄送

                                (getListCC())
                                                .addMouseListener(new java.awt.event.MouseAdapter() {
                                                        // Shows the delete popup at the pointer when the
                                                        // release event is the platform's popup trigger; the
                                                        // popup then removes the list's selected value.
                                                        public void mouseReleased(
                                                                        java.awt.event.MouseEvent e) {
                                                                if (e.isPopupTrigger()) {
                                                                        getPopMenuCC().show(e.getComponent(),
                                                                                        e.getX(), e.getY());
                                                                }
                                                        }
                                                });

                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjListCC;
        }

        /*
         * 返回收件人列表
         */
        public UIList getListReceiver() {
                // Public so callers can read the chosen receivers; built the same way as
                // getListCC, with its own popup.
                if (ivjListReceiver == null) {
                        try {
                                ivjListReceiver = new UIList();
                                ivjListReceiver.setName("ListReceiver");
                                ivjListReceiver.setBounds(0, 0, 160, 120);
                                (getListReceiver()).setModel(new DefaultListModel()); // 用户名称

                                (getListReceiver())
                                                .addMouseListener(new java.awt.event.MouseAdapter() {
                                                        // Shows the receiver popup at the pointer when the
                                                        // release event is the platform's popup trigger.
                                                        public void mouseReleased(
                                                                        java.awt.event.MouseEvent e) {
                                                                if (e.isPopupTrigger()) {
                                                                        getPopMenuReceiver().show(
                                                                                        e.getComponent(), e.getX(),
                                                                                        e.getY());
                                                                }
                                                        }
                                                });

                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjListReceiver;
        }

        /*
         * 返回CC菜单
         */
        private UIPopupMenu getPopMenuCC() {
                // Built once on first use; its single item removes the copy list's selected value
                // from the model.
                if (popMenuCC == null) { // 删除
                        popMenuCC = new UIPopupMenu();
                        final UIMenuItem delItemCC = new UIMenuItem(
                                        NCLangRes.getInstance()
                                                        .getStrByID("common", "UC001-0000039")); //$NON-NLS-1$
                        delItemCC.addActionListener(new java.awt.event.ActionListener() {
                                public void actionPerformed(
                                                java.awt.event.ActionEvent e) {
                                        // The listener is attached only to delItemCC, so the
                                        // source is that item.
                                        final Object o = e.getSource();

                                        if (o.equals(delItemCC)) {
                                                // removeElement drops only the first equal element,
                                                // so when an address was added twice one copy
                                                // remains; with nothing selected selValue is null
                                                // and no row matches.
                                                Object selValue = getListCC()
                                                                .getSelectedValue();
                                                if (o != null) {
                                                        ((DefaultListModel) getListCC().getModel())
                                                                        .removeElement(selValue);
                                                }
                                        }
                                }
                        });
                        popMenuCC.add(delItemCC);
                }
                return popMenuCC;
        }

        /*
         * 返回Receiver菜单
         */
        private UIPopupMenu getPopMenuReceiver() {
                // Receiver-list counterpart of getPopMenuCC, built once with a single delete item.
                if (popMenuReceiver == null) { // 删除
                        popMenuReceiver = new UIPopupMenu();
                        final UIMenuItem delItemReceiver = new UIMenuItem(
                                        NCLangRes.getInstance()
                                                        .getStrByID("common", "UC001-0000039")); //$NON-NLS-1$
                        delItemReceiver
                                        .addActionListener(new java.awt.event.ActionListener() {
                                                public void actionPerformed(
                                                                java.awt.event.ActionEvent e) {
                                                        final Object o = e.getSource();
                                                        if (o.equals(delItemReceiver)) {
                                                                // Removes the first row equal to the selection; a
                                                                // null selection matches no row, so the list is
                                                                // unchanged.
                                                                Object selValue = getListReceiver()
                                                                                .getSelectedValue();
                                                                if (o != null) {
                                                                        ((DefaultListModel) getListReceiver()
                                                                                        .getModel())
                                                                                        .removeElement(selValue);
                                                                }
                                                        }
                                                }
                                        });
                        popMenuReceiver.add(delItemReceiver);
                }
                return popMenuReceiver;
        }

        /*
         * 返回快速过滤文本框
         */
        private UITextField getTfFind() {
                // Lazy getter for the filter field; only its position is set, at the bottom left
                // beside UILabel3.
                if (ivjTfFind == null) {
                        try {
                                ivjTfFind = new UITextField();
                                ivjTfFind.setName("TfFind");
                                ivjTfFind.setLocation(30, 242);
                                // Inserts and removes both rebuild the filtered list;
                                // changedUpdate reports attribute changes, which do not alter the
                                // text, so it does nothing.
                                getTfFind().getDocument().addDocumentListener(
                                                new DocumentListener() {
                                                        public void changedUpdate(
                                                                        DocumentEvent e) {
                                                        }

                                                        public void insertUpdate(
                                                                        DocumentEvent e) {
                                                                actionFind(e);
                                                        }

                                                        public void removeUpdate(
                                                                        DocumentEvent e) {
                                                                actionFind(e);
                                                        }
                                                });
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjTfFind;

        }

        /*
         * 返回 UIDialogContentPane 特性值
         */
        private JPanel getUIDialogContentPane() {
                // Builds the null-layout pane and adds each widget under its own name; calling
                // each getter here creates that widget, so this single call constructs the whole
                // tree, including the lists inside their scroll panes.
                if (ivjUIDialogContentPane == null) {
                        try {
                                ivjUIDialogContentPane = new JPanel();
                                ivjUIDialogContentPane.setName("UIDialogContentPane");
                                ivjUIDialogContentPane.setLayout(null);
                                getUIDialogContentPane().add(getUIScrollPane1(),
                                                getUIScrollPane1().getName());
                                getUIDialogContentPane().add(getUIScrollPane2(),
                                                getUIScrollPane2().getName());
                                getUIDialogContentPane().add(getUIScrollPane3(),
                                                getUIScrollPane3().getName());
                                getUIDialogContentPane().add(getUILabel1(),
                                                getUILabel1().getName());
                                getUIDialogContentPane().add(getBtnRec(), getBtnRec().getName());
                                getUIDialogContentPane().add(getBtnCC(), getBtnCC().getName());
                                getUIDialogContentPane().add(getUILabel2(),
                                                getUILabel2().getName());
                                // Adding the field here is what first creates it and attaches the
                                // document listener that drives actionFind.
                                getUIDialogContentPane().add(getTfFind(), getTfFind().getName());
                                getUIDialogContentPane().add(getUILabel3(),
                                                getUILabel3().getName());
                                getUIDialogContentPane().add(getBtnOk(), getBtnOk().getName());
                                getUIDialogContentPane().add(getBtnCancel(),
                                                getBtnCancel().getName());
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjUIDialogContentPane;
        }

        /*
         * 返回 UILabel1 特性值
         */
        private UILabel getUILabel1() {
                // Caption above the address list at the top left.
                if (ivjUILabel1 == null) {
                        try {
                                ivjUILabel1 = new UILabel();
                                ivjUILabel1.setName("UILabel1");
                                ivjUILabel1.setText(NCLangRes.getInstance().getStrByID(
                                                "smcomm", "UPPsmcomm-000029"));
                                ivjUILabel1.setBounds(24, 12, 77, 22);
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjUILabel1;
        }

        /*
         * 返回 UILabel2 特性值
         */
        private UILabel getUILabel2() {
                // Caption above the receiver list, aligned with its scroll pane at x 302.
                if (ivjUILabel2 == null) {
                        try {
                                ivjUILabel2 = new UILabel();
                                ivjUILabel2.setName("UILabel2");
                                ivjUILabel2.setText(NCLangRes.getInstance().getStrByID("smcomm",
                                                "UPPsmcomm-000074"));
                                ivjUILabel2.setBounds(305, 12, 85, 22);
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjUILabel2;
        }

        /*
         * 返回 UILabel3 特性值
         */
        private UILabel getUILabel3() {
                // Caption on the filter row, placed after the filter field.
                if (ivjUILabel3 == null) {
                        try {
                                ivjUILabel3 = new UILabel();
                                ivjUILabel3.setName("UILabel3");
                                ivjUILabel3.setText(NCLangRes.getInstance().getStrByID("smcomm",
                                                "UPPsmcomm-000075"));
                                ivjUILabel3.setBounds(141, 242, 39, 22);
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjUILabel3;
        }

        /*
         * 返回 UIScrollPane1 特性值
         */
        private UIScrollPane getUIScrollPane1() {
                // Left scroll pane around the address list; setViewportView also creates the list
                // on the first call.
                if (ivjUIScrollPane1 == null) {
                        try {
                                ivjUIScrollPane1 = new UIScrollPane();
                                ivjUIScrollPane1.setName("UIScrollPane1");
                                // Width 167 and height 198 span from y 35 to 233, beside both
                                // right-hand lists.
                                ivjUIScrollPane1.setBounds(17, 35, 167, 198);
                                getUIScrollPane1().setViewportView(getListAddrNote());
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjUIScrollPane1;
        }

        /*
         * 返回 UIScrollPane2 特性值
         */
        private UIScrollPane getUIScrollPane2() {
                // Upper-right scroll pane around the receiver list, 94 pixels high, ending at y
                // 129.
                if (ivjUIScrollPane2 == null) {
                        try {
                                ivjUIScrollPane2 = new UIScrollPane();
                                ivjUIScrollPane2.setName("UIScrollPane2");
                                ivjUIScrollPane2.setBounds(302, 35, 160, 94);
                                getUIScrollPane2().setViewportView(getListReceiver());
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjUIScrollPane2;
        }

        /*
         * 返回 UIScrollPane3 特性值
         */
        private UIScrollPane getUIScrollPane3() {
                // Lower-right scroll pane around the copy list, starting 13 pixels below the
                // receiver pane at y 142.
                if (ivjUIScrollPane3 == null) {
                        try {
                                ivjUIScrollPane3 = new UIScrollPane();
                                ivjUIScrollPane3.setName("UIScrollPane3");
                                ivjUIScrollPane3.setBounds(302, 142, 160, 94);
                                getUIScrollPane3().setViewportView(getListCC());
                        } catch (java.lang.Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjUIScrollPane3;
        }

        /*
         * 处理未捕获的异常
         */
        private void handleException(java.lang.Throwable exception) {
                // Only prints the stack trace to standard output and returns; no getter,
                // constructor or query rethrows, so a failure leaves construction going on with
                // whatever was built.
                System.out.println("--------- 未捕获的异常 ---------"); //$NON-NLS-1$
                exception.printStackTrace(System.out);
        }

        /*
         * 初始化控件的属性
         */
        private void initialize() {
                // Sets window properties and installs the content pane; since
                // getUIDialogContentPane creates every widget, all lazy getters return existing
                // objects afterwards.
                try {
                        setName("QuickMailSelectReceiverDlg"); //$NON-NLS-1$
                        // Closing the window disposes the dialog rather than only hiding it.
                        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                        // 494 by 318 contains the furthest widget: Cancel ends at x 458 and y 289
                        // (373 plus 85, 262 plus 27).
                        setSize(494, 318);
                        setTitle(NCLangRes.getInstance().getStrByID("smcomm",
                                        "UPPsmcomm-000076"));
                        setContentPane(getUIDialogContentPane());
                } catch (java.lang.Throwable ivjExc) {
                        handleException(ivjExc);
                }
        }

        /**
         * Standalone launcher using the no-argument constructor, so no address book is loaded and
         * every list starts empty.
         */
        public static void main(String args[]) {

                try {
                        QuickMailSelectReceiverDlg aQuickMailSelectReceiverDlg;
                        aQuickMailSelectReceiverDlg = new QuickMailSelectReceiverDlg();
                        aQuickMailSelectReceiverDlg.setModal(true);
                        aQuickMailSelectReceiverDlg
                                        .addWindowListener(new java.awt.event.WindowAdapter() {
                                                public void windowClosing(java.awt.event.WindowEvent e) {
                                                        // Closing the window ends the whole process.
                                                        System.exit(0);
                                                };
                                        });
                        aQuickMailSelectReceiverDlg.show();
                        java.awt.Insets insets = aQuickMailSelectReceiverDlg.getInsets();
                        // Adds the window insets to the size. Example: insets of 30 on top and 4
                        // on each other side turn 494 by 318 into 502 by 352.
                        aQuickMailSelectReceiverDlg.setSize(aQuickMailSelectReceiverDlg
                                        .getWidth()
                                        + insets.left + insets.right, aQuickMailSelectReceiverDlg
                                        .getHeight()
                                        + insets.top + insets.bottom);
                        aQuickMailSelectReceiverDlg.setVisible(true);
                } catch (java.lang.Throwable exception) {
                        // Any failure during launch is printed and main returns.
                        System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常"); //$NON-NLS-1$
                        exception.printStackTrace(System.out);
                }
        }
}
