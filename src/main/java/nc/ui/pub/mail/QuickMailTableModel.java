/*
 * Keeps a private array of MailVO as the full mailbox and shows only one folder's mails as the
 * VOTableModel rows. appendData, deleteData and reloadData change only that array. refreshModel
 * then clears the rows and re-adds the mails whose status matches the chosen folder label, so the
 * view changes only after refreshModel runs. getValueAt reads rows from the superclass: column 0
 * becomes a status icon from the array built by getIcon, and the other six columns are MailVO text
 * fields.
 */
package nc.ui.pub.mail;

import nc.ui.pub.beans.table.VOTableModel;
import nc.vo.pub.ValueObject;
import nc.vo.pub.mail.MailVO;

/**
 * 类说明： QuickMail模块下用的表格模式
 * 
 */
public class QuickMailTableModel extends VOTableModel {
    /**
     * Status icons indexed by MailVO status. getIcon fills them in the order new, read, deleted,
     * not sent, sent, so status 0 picks newmail.gif and status 4 picks sended.gif. The field stays
     * null when the model is built through the Class constructor.
     */
    private javax.swing.ImageIcon[] arrIcon = null;

    /**
     * 定义一个用来存放MailVO的数组
     */
    private MailVO[] vos = null;

    /**
     * MailTableModel 构造子注解。
     * 
     * @param vos
     *            nc.vo.pub.ValueObject[]
     */
    public QuickMailTableModel(ValueObject[] vos) {
        super(vos);
        // The cast needs the array's runtime type to be MailVO[]; a plain ValueObject[] that
        // merely holds MailVO elements throws ClassCastException.
        this.vos = (MailVO[]) vos;
        arrIcon = getIcon();
    }

    /**
     * QuickMailTableModel 构造子注解。
     * 
     * @param objectClass
     *            java.lang.Class
     */
    public QuickMailTableModel(Class objectClass) {
        super(objectClass);
    }

    /**
     * QuickMailTableModel 构造子注解。
     * 
     * @param vo
     *            nc.vo.pub.ValueObject
     */
    public QuickMailTableModel(ValueObject vo) {
        super(vo);
        arrIcon = getIcon();
    }

    /**
     * 追加一批邮件。
     * 
     * @param vo
     *            MailVO[]
     */
    public void appendData(MailVO[] vo) {
        // Builds a new array of the old length plus the added length, with old mails first. For
        // example, 3 held and 2 passed give 5 in that order. The table rows are untouched until
        // refreshModel runs.
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < vos.length; i++)
            v.addElement(vos[i]);
        for (int i = 0; i < vo.length; i++)
            v.addElement(vo[i]);
        MailVO[] newVOs = new MailVO[v.size()];
        v.copyInto(newVOs);
        vos = newVOs;

    }

    /**
     * 追加一封邮件。
     * 
     * @param vo
     *            MailVO
     */
    public void appendData(MailVO vo) {
        // Same copy-and-grow step as the array version, with the one mail placed last.
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < vos.length; i++)
            v.addElement(vos[i]);
        v.addElement(vo);
        MailVO[] newVOs = new MailVO[v.size()];
        v.copyInto(newVOs);
        vos = newVOs;

    }

    /**
     * 删除一封邮件。
     * 
     * @param vo
     *            MailVO
     */
    public void deleteData(MailVO vo) {
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < vos.length; i++)
            v.addElement(vos[i]);
        // Removes only the first element that equals vo by MailVO.equals. If none matches, every
        // mail is kept, and any later duplicates stay.
        for (int i = 0; i < v.size(); i++)
            if (v.get(i).equals(vo)) {
                v.remove(i);
                break;
            }
        MailVO[] newVOs = new MailVO[v.size()];
        v.copyInto(newVOs);
        vos = newVOs;

    }

    public Class getColumnClass(int col) {
        // Column 0 declares ImageIcon so the table draws the status picture instead of text.
        if (col == 0)
            return javax.swing.ImageIcon.class;

        else
            return String.class;
    }

    public int getColumnCount() {
        // One icon column plus six text columns, matching the cases handled in getColumnName and
        // getValueAt.
        return 7;
    }

    public String getColumnName(int col) {

        switch (col) {
            case 0:
                return nc.ui.ml.NCLangRes.getInstance().getStrByID("common", "UC000-0002916");/*@res "状态"*/

            case 1:
                return nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000078");/*@res "发件人"*/

            case 2:
                return nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000079");/*@res "收件人"*/

            case 3:
                return nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000080");/*@res "抄送"*/

            case 4:
                return nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000081");/*@res "主题"*/

            case 5:
                return nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000082");/*@res "发送时间"*/

            case 6:
                return nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPsmcomm-000083");/*@res "接收时间"*/

        }
        // Reached for any column outside 0 to 6.
        return null;
    }

    /**
     * Loads the five icons from the classpath; their order in the returned array is what ties a
     * status number to its picture in getValueAt.
     */
    protected javax.swing.ImageIcon[] getIcon() {
        javax.swing.ImageIcon newMail = null;
        newMail = new javax.swing.ImageIcon(getClass().getResource(
                "/images/mail/newmail.gif"));

        javax.swing.ImageIcon readedMail = null;
        readedMail = new javax.swing.ImageIcon(getClass().getResource(
                "/images/mail/readed.gif"));

        javax.swing.ImageIcon deletedMail = null;
        deletedMail = new javax.swing.ImageIcon(getClass().getResource(
                "/images/mail/deleted.gif"));

        javax.swing.ImageIcon notSendMail = null;
        notSendMail = new javax.swing.ImageIcon(getClass().getResource(
                "/images/mail/nosend.gif"));

        javax.swing.ImageIcon sendedMail = null;
        sendedMail = new javax.swing.ImageIcon(getClass().getResource(
                "/images/mail/sended.gif"));

        javax.swing.ImageIcon[] icon = { newMail, readedMail, deletedMail,
                notSendMail, sendedMail };
        return icon;
    }

    public int getRowCount() {
        return super.getRowCount();
    }

    public Object getValueAt(int row, int col) {
        // Rows come from the superclass list that refreshModel fills, not from vos directly.
        MailVO vo = (MailVO) super.getVO(row);

        switch (col) {
            case 0:
                // The status value indexes arrIcon directly, so it must lie in 0 to 4.
                return arrIcon[vo.getStatus().intValue()];

            case 1:
                return vo.getSender();

            case 2:
                return vo.getReceiver();

            case 3:
                return vo.getCc();
            case 4:
                return vo.getSubject();

            case 5:
                return vo.getSendtime();
            case 6:
                return vo.getReceivetime();

        }

        return null;
    }

    public boolean isCellEditable(int row, int col) {
        // Only the icon column reports itself editable.
        if (col == 0)
            return true;
        else
            return false;
    }

    /**
     * 按所选树节点更新表格中数据。
     * 
     * @param str
     *            所选树节点名
     */
    public void refreshModel(String str, String currentUser) {
        try {
            // Clearing first keeps rows from piling up across repeated folder switches; with vos
            // null the table is left empty.
            clearTable();

            if (vos == null)
                return;
            //收件箱
            if (str.equals(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
                    "UPPsmcomm-000047"))) {/*@res "收件箱"*/
                // Each branch compares str with a localized resource string, so str must be the
                // exact text shown in the tree; a label that matches no branch leaves the table
                // empty. The inbox shows statuses 0 and 1, the two whose icons are new and read,
                // and null entries are skipped.
                for (int i = 0; i < vos.length; i++) {
                    if (vos[i] != null
                            && (vos[i].getStatus().intValue() == 0 ||
                                    vos[i].getStatus().intValue() == 1))
                                super.addVO(vos[i]);
                }

            }
            //未发送邮件
            else if (str.equals(nc.ui.ml.NCLangRes.getInstance().getStrByID(
                    "smcomm", "UPPsmcomm-000049"))) {/*@res "未发送邮件"*/
                for (int i = 0; i < vos.length; i++) {
                    if (vos[i] != null && vos[i].getStatus().intValue() == 3)
                        super.addVO(vos[i]);
                }
            }
            //已发送邮件
            else if (str.equals(nc.ui.ml.NCLangRes
                    .getInstance()
                    .getStrByID("smcomm", "UPPsmcomm-000050"))) {/*@res "已发送邮件"*/
                for (int i = 0; i < vos.length; i++) {
                    if (vos[i] != null && vos[i].getStatus().intValue() == 4)
                        super.addVO(vos[i]);
                }
            }
            //已删除邮件
            else if (str.equals(nc.ui.ml.NCLangRes.getInstance().getStrByID(
                    "smcomm", "UPPsmcomm-000055"))) {/*@res "已删除邮件"*/
                for (int i = 0; i < vos.length; i++) {
                    if (vos[i] != null && vos[i].getStatus().intValue() == 2)
                        super.addVO(vos[i]);
                }
            }
        } catch (Exception ex) {
            // Any exception, including one from a null str, is printed, and whatever rows were
            // added before it remain.
            ex.printStackTrace(System.out);
        }

    }

    public void reloadData(MailVO[] vos) {
        // Replaces the source array without touching the shown rows; call refreshModel to see the
        // change.
        this.vos = vos;
    }
}
