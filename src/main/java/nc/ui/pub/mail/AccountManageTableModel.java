/*
 * A table model that shows one mail account per row in two columns: the account's username, and a
 * localized marker when the account is the default. Rows come from the value objects passed to the
 * constructor. refreshModel reloads them for the stored user by querying the mail service,
 * clearing the table and adding the fresh result.
 */
package nc.ui.pub.mail;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.table.VOTableModel;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.mail.AccountVO;

public class AccountManageTableModel extends VOTableModel {
  /**
   * The owner whose accounts refreshModel queries. Only the two-argument constructor sets it;
   * otherwise it stays null.
   */
  private String currentUser = null;

  /**
   * @param vos nc.vo.pub.ValueObject[]
   */
  public AccountManageTableModel(ValueObject[] vos) {
    super(vos);
  }

  /**
   * @param vos nc.vo.pub.ValueObject[]
   */
  public AccountManageTableModel(
      ValueObject[] vos, String userID) {
    super(vos);
    currentUser = userID;
  }

  /**
   * @param cl java.lang.Class
   */
  public AccountManageTableModel(Class cl) {
    super(cl);
  }

  /**
   * @param vo nc.vo.pub.ValueObject
   */
  public AccountManageTableModel(ValueObject vo) {
    super(vo);
  }

  public int getColumnCount() {
    return 2;
  }

  /**
   * @return java.lang.String
   * @param col int
   */
  public String getColumnName(int col) {
    switch (col) {
      case 0 :
        return NCLangRes
                 .getInstance()
                 .getStrByID(
                     "smcomm", "UPPsmcomm-000023");
      case 1 :
        return NCLangRes
                 .getInstance()
                 .getStrByID("common", "UC000-0001652");
      default :
        return null;
    }
  }

  public int getRowCount() {
    return super.getRowCount();
  }

  /**
   * @return java.lang.Object
   * @param arg1 int
   * @param arg2 int
   */
  public Object getValueAt(int arg1, int arg2) {
    // The row index picks the value object from the parent model's list, and every row is cast to
    // AccountVO.
    AccountVO vo = (AccountVO) super.getVO(arg1);
    switch (arg2) {
      case 0 :
        return vo.getUsername();
      case 1 :
        // The flag is compared by value with a new "Y" flag. Non-default rows show an empty string
        // in this column, not null.
        if (vo
            .getIsdefault()
            .equals(new UFBoolean("Y")))
          return NCLangRes
                   .getInstance()
                   .getStrByID("smcomm", "UPPsmcomm-000024");
        else
          return "";
      default :
        return null;
    }
  }

  public void refreshModel() {
    try {
      AccountVO vo[] = SFServiceFacility.getMailQueryService().queryAllAccountVOs(currentUser);
      // The query runs before clearTable. If it throws, the old rows remain and the stack trace is
      // printed to standard output.
      clearTable();
      addVO(vo);
    } catch (Exception e) {
      e.printStackTrace(System.out);
    }
  }
}
