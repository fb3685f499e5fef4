/*
 * Shows every button from AllCCustomMenuItem.getAllButtons as a check box in a two-column grid,
 * with confirm and cancel buttons below, and reports which ones were ticked. The constructor
 * builds the content pane through lazy getters, which fill m_allButtons and m_allCheckBoxs in
 * matching index order. A caller shows the dialog, then reads isOK to learn whether confirm closed
 * it, and getSelectedButton to get the ticked buttons. Both of these read state left behind by the
 * two button listeners and the check boxes.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UICheckBox;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;

public class ButtonSelectedDialog extends UIDialog {

  private UIButton ivjCancelButton = null;

  private UIButton ivjConfirmButton = null;

  private javax.swing.JPanel ivjUIDialogContentPane = null;

  private UIPanel ivjButtonPanel = null;

  /**
   * Rebuilt on every getSelectedButton call, so it holds only the buttons that were ticked at the
   * last call.
   */
  private Vector m_buttonSelectedVector = null;

  /**
   * Starts false; confirm sets it true and cancel sets it false. Closing the window through its
   * frame leaves it unchanged.
   */
  private boolean m_isOK = false;

  /**
   * Index-aligned with m_allCheckBoxs: check box i stands for m_allButtons[i], and
   * getSelectedButton relies on that pairing.
   */
  private ExeAppButton[] m_allButtons = null;

  /**
   * Stays null when there are no buttons to show.
   */
  private UICheckBox[] m_allCheckBoxs = null;

  /**
   * ButtonSelectedDialog 构造子注解。
   */
  public ButtonSelectedDialog() {
    super();
    initialize();
  }

  /**
   * 返回 ButtonPanel 特性值。
   * @return nc.ui.pub.beans.UIPanel
   */
  private UIPanel getButtonPanel() {
    // Built once; later calls return the cached panel, so the button list is read only on the
    // first call.
    if (ivjButtonPanel == null) {
      try {
        ivjButtonPanel = new UIPanel();
        ivjButtonPanel.setName("ButtonPanel");
        // With a null layout, each check box appears only where the absolute bounds computed below
        // place it.
        ivjButtonPanel.setLayout(null);
        ivjButtonPanel.setBackground(Color.white);
        ivjButtonPanel.setBounds(0, 0, 343, 153);
        m_allButtons = (ExeAppButton[]) AllCCustomMenuItem.getAllButtons().toArray(new ExeAppButton[0]);
        // With no buttons the panel is returned empty and m_allCheckBoxs stays null, which
        // getSelectedButton treats as nothing selected.
        if (m_allButtons == null || m_allButtons.length == 0) {
          return ivjButtonPanel;
        }
        m_allCheckBoxs = new UICheckBox[m_allButtons.length];
        for (int i = 0; i < m_allButtons.length; i++) {
          m_allCheckBoxs[i] = new UICheckBox(m_allButtons[i].toString());
          m_allCheckBoxs[i].setOpaque(false);
          ivjButtonPanel.add(m_allCheckBoxs[i]);
        }
        // 每行显示两列按钮
        int m = 0;
        // Fills rows left to right, two per row, with rows 35 pixels apart. With 3 buttons, row 0
        // gets index 0 at x 47 and index 1 at x 194, then row 1 gets index 2 at x 47. The row
        // bound n/2+1 leaves room for an odd last button.
        for (int j = 0; j < m_allButtons.length / 2 + 1; j++) {
          for (int k = 0; k < 2; k++) {
            m_allCheckBoxs[m].setBounds(47 + 147 * k, 13 + 35 * j, 100, 22);
            m++;
            // Stops the inner loop once every check box is placed, so an odd count never indexes
            // past the array; the outer check then ends the row loop.
            if (m == m_allButtons.length) {
              break;
            }
          }
          if (m == m_allButtons.length) {
            break;
          }
        }

      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjButtonPanel;
  }

  /**
   * 返回 CancelButton 特性值。
   */
  private nc.ui.pub.beans.UIButton getCancelButton() {
    if (ivjCancelButton == null) {
      try {
        ivjCancelButton = new nc.ui.pub.beans.UIButton();
        ivjCancelButton.setName("CancelButton");
        ivjCancelButton.setIButtonType(0);
        ivjCancelButton
            .setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
                "UC001-0000008"));
        ivjCancelButton.setBounds(270, 163, 59, 25);
        ivjCancelButton.setMargin(new java.awt.Insets(0, 0, 2, 0));
        ivjCancelButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
            // Cancel hides the dialog and clears the OK flag, so a confirm from an earlier showing
            // no longer counts.
            ButtonSelectedDialog.this.setVisible(false);
            ButtonSelectedDialog.this.m_isOK = false;
          }
        });
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCancelButton;
  }

  /**
   * 返回 ConfirmButton 特性值。
   */
  private nc.ui.pub.beans.UIButton getConfirmButton() {
    if (ivjConfirmButton == null) {
      try {
        ivjConfirmButton = new nc.ui.pub.beans.UIButton();
        ivjConfirmButton.setName("ConfirmButton");
        ivjConfirmButton.setIButtonType(0);
        ivjConfirmButton
            .setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
                "UC001-0000044"));
        ivjConfirmButton.setBounds(191, 163, 59, 25);
        ivjConfirmButton.setMargin(new java.awt.Insets(0, 0, 2, 0));
        ivjConfirmButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
            ButtonSelectedDialog.this.setVisible(false);
            ButtonSelectedDialog.this.m_isOK = true;
          }
        });
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjConfirmButton;
  }

  /**
   * Walks the check boxes in index order and collects the matching buttons, so the result keeps
   * the panel order. Returns null, not an empty array, when nothing is ticked or no check boxes
   * exist.
   */
  public ExeAppButton[] getSelectedButton() {
    m_buttonSelectedVector = new Vector<ExeAppButton>();
    for (int i = 0; m_allCheckBoxs != null && i < m_allCheckBoxs.length; i++) {
      if (m_allCheckBoxs[i].isSelected()) {
        m_buttonSelectedVector.addElement(m_allButtons[i]);
      }
    }
    if (m_buttonSelectedVector == null || m_buttonSelectedVector.size() == 0) {
      return null;
    }
    ExeAppButton[] selectedButtons = new ExeAppButton[m_buttonSelectedVector.size()];
    for (int j = 0; j < m_buttonSelectedVector.size(); j++) {
      selectedButtons[j] = (ExeAppButton) m_buttonSelectedVector.elementAt(j);
    }
    return selectedButtons;
  }

  /**
   * 返回 UIDialogContentPane 特性值。
   */
  private javax.swing.JPanel getUIDialogContentPane() {
    if (ivjUIDialogContentPane == null) {
      try {
        ivjUIDialogContentPane = new javax.swing.JPanel();
        ivjUIDialogContentPane.setName("UIDialogContentPane");
        ivjUIDialogContentPane.setLayout(null);
        // These nested getUIDialogContentPane calls return the field just assigned instead of
        // recursing, which is why the panel is assigned before them.
        getUIDialogContentPane().add(getButtonPanel(), getButtonPanel().getName());
        getUIDialogContentPane().add(getConfirmButton(), getConfirmButton().getName());
        getUIDialogContentPane().add(getCancelButton(), getCancelButton().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUIDialogContentPane;
  }

  /**
   * Only prints the trace to standard output; the calling getter then returns whatever it built
   * before the failure.
   */
  public void handleException(java.lang.Throwable exception) {
    exception.printStackTrace(System.out);
  }

  /**
   * 初始化类。
   */
  private void initialize() {
    try {
      int buttonNum = 0;
      // 计算总共多少按钮
      if (AllCCustomMenuItem.getAllButtons().size() == 0) {
      } else {
        buttonNum = AllCCustomMenuItem.getAllButtons().size();
      }
      setName("ButtonSelecteDialog");
      // Closing through the window frame disposes the dialog without touching m_isOK.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setSize(341, 227);
      setTitle(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
          "UPP1005-000128"));
      // Asking for the content pane triggers the lazy getters, which build the whole component
      // tree and read the button list.
      setContentPane(getUIDialogContentPane());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * True only if confirm was the last of the two buttons pressed.
   */
  public boolean isOK() {
    return this.m_isOK;
  }
}
