/*
 * Shows and edits a business flow's header data in a modal dialog. initByBizFlow copies the flow's
 * id, name, version, creation date and description into the fields and keeps the flow. OK then
 * writes the name, version and description back through refreshCollections and hides the dialog,
 * while Cancel or closing the window only hides it. initByBizFlow must be called before the user
 * presses OK, otherwise nothing is written.
 */
package nc.ui.pub.bizflow.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.vo.pub.bizflow.AbstractBizFlowElement;
import nc.vo.pub.bizflow.BizFlow;
import nc.vo.pub.bizflow.DateUtilities;
import nc.vo.pub.bizflow.FlowHeader;

public class FlowPropertyDlg extends JDialog {

  JPanel textPanel = new JPanel();
  JLabel idLabel = new JLabel();
  JLabel titleLabel = new JLabel();

  JTextField tfGUID = new JTextField();
  JTextField tfTitle = new JTextField();
  TitledBorder titledBorder1;
  
  /**
   * Holds the flow given to initByBizFlow and stays null until then, in which case OK writes
   * nothing. refreshCollections casts it to BizFlow, which holds because initByBizFlow is its only
   * setter.
   */
  private AbstractBizFlowElement _valueObject;

  Font defaultFont = new Font("宋体",Font.PLAIN, 12);
  /**
   * Created once by createButtonHandler and shared by both buttons.
   */
  ActionListener _btnHandler = null;

  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  TitledBorder titledBorder5;
  TitledBorder titledBorder6;
  ButtonGroup buttonGroup1 = new ButtonGroup();
  TitledBorder titledBorder7;
  JPanel btnPanel = new JPanel();
  JButton okButton = new UIButton();
  JButton cancelButton = new UIButton();
  ButtonGroup btnGroup = new ButtonGroup();
  JLabel descLabel = new JLabel();
  JTextArea taDesciption = new JTextArea();
  JScrollPane spDescription = new JScrollPane();
  JPanel headerPanel = new JPanel();
  JLabel versionLabel = new JLabel();
  JLabel createdLabel = new JLabel();
  JTextField tfVersion = new JTextField();
  JTextField tfCreated = new JTextField();
  JColorChooser jColorChooser1 = new JColorChooser();

  public FlowPropertyDlg(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    // Any exception while the components are built is printed and swallowed, which leaves the
    // dialog partly built.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public FlowPropertyDlg(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * This ownerless variant goes through the same building step.
   */
  public FlowPropertyDlg() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000001"));
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000002"));
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000003"));
    titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000004"));
    titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000005"));
    titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000006"));

    titledBorder1.setTitleFont(defaultFont);
    titledBorder3.setTitleFont(defaultFont);
    titledBorder4.setTitleFont(defaultFont);
    titledBorder5.setTitleFont(defaultFont);
    titledBorder6.setTitleFont(defaultFont);
    titledBorder7.setTitleFont(defaultFont);

    // Closing from the window frame hides the dialog without writing back, just as Cancel does.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    // This forces the dialog to be modal whatever modal argument the constructor received.
    setModal(true);
    setResizable(false);
    textPanel.setBorder(titledBorder1);
    textPanel.setMinimumSize(new Dimension(10, 30));
    textPanel.setPreferredSize(new Dimension(10, 80));
    // With a null layout each child is placed only by its setBounds, so the fixed pixel rectangles
    // below are the whole layout; the preferred height of 80 sets the size of the NORTH region.
    textPanel.setLayout(null);
    idLabel.setFont(defaultFont);
    idLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000007"));
    idLabel.setBounds(new Rectangle(36, 17, 65, 18));
    titleLabel.setFont(defaultFont);
    titleLabel.setRequestFocusEnabled(true);
    titleLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000008"));
    titleLabel.setBounds(new Rectangle(36, 47, 65, 18));
    tfGUID.setEnabled(false);
    // This placeholder text is overwritten by initByBizFlow.
    tfGUID.setText("jTextField1");
    tfGUID.setBounds(new Rectangle(121, 15, 341, 22));
    tfTitle.setText("jTextField1");
    tfTitle.setBounds(new Rectangle(121, 47, 341, 22));
    // The title field is disabled, yet refreshCollections still writes its trimmed text back as
    // the flow name.
    tfTitle.setEnabled(false);
    btnPanel.setPreferredSize(new Dimension(10, 40));
    okButton.setFont(defaultFont);
    okButton.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UC001-0000044"));
    cancelButton.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UC001-0000008"));
    cancelButton.setFont(defaultFont);
    descLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000009"));
    descLabel.setBounds(new Rectangle(36, 102, 65, 18));
    descLabel.setRequestFocusEnabled(true);
    descLabel.setFont(defaultFont);
    taDesciption.setBorder(null);
    taDesciption.setText("jTextArea1");
    taDesciption.setLineWrap(true);
    spDescription.setBounds(new Rectangle(120, 102, 341, 63));
    headerPanel.setBorder(titledBorder3);
    headerPanel.setLayout(null);
    versionLabel.setFont(defaultFont);
    versionLabel.setRequestFocusEnabled(true);
    versionLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000010"));
    versionLabel.setBounds(new Rectangle(36, 30, 60, 18));
    createdLabel.setBounds(new Rectangle(36, 66, 65, 18));
    createdLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000011"));
    createdLabel.setFont(defaultFont);
    tfVersion.setBounds(new Rectangle(120, 30, 341, 22));
    tfVersion.setText("jTextField1");
    // The creation date is shown read-only and never written back.
    tfCreated.setEditable(false);
    tfCreated.setText("jTextField1");
    tfCreated.setBounds(new Rectangle(120, 66, 341, 22));
    textPanel.add(tfGUID, null);
    textPanel.add(tfTitle, null);
    textPanel.add(titleLabel, null);
    textPanel.add(idLabel, null);
    getContentPane().add(headerPanel, BorderLayout.CENTER);
    headerPanel.add(versionLabel, null);
    headerPanel.add(tfVersion, null);
    headerPanel.add(spDescription, null);
    headerPanel.add(createdLabel, null);
    headerPanel.add(tfCreated, null);
    headerPanel.add(descLabel, null);
    spDescription.getViewport().add(taDesciption, null);
    getContentPane().add(btnPanel, BorderLayout.SOUTH);
    btnPanel.add(okButton, null);
    
    btnPanel.add(cancelButton, null);
    btnPanel.add(Box.createHorizontalStrut(10));

    getContentPane().add(textPanel,  BorderLayout.NORTH);

    okButton.addActionListener(createButtonHandler());
    cancelButton.addActionListener(createButtonHandler());
  }

  /**
   * Creates the single handler lazily so that both buttons share one instance.
   */
  private ActionListener createButtonHandler() {
    if (_btnHandler == null) {
      _btnHandler = new ButtonHandler();
    }
    return _btnHandler;
  }
  class ButtonHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      // The buttons are told apart by event source identity. OK writes before hiding, so the
      // caller sees the updated flow once the modal show returns.
      if (source == okButton) {
        refreshCollections();
        setVisible(false);
      } else if (source == cancelButton) {
        setVisible(false);
      }
    }
  }

  private void refreshCollections(){
    if (_valueObject == null){
      return;
    }
    // The name and version are trimmed, but the description is stored as typed, line breaks
    // included.
    _valueObject.setName(tfTitle.getText().trim());
    FlowHeader header = ((BizFlow)_valueObject).getFlowHeader();
    header.setVersion(tfVersion.getText().trim());
    header.setDiscription(taDesciption.getText());
  }

  public void initByBizFlow(BizFlow flow){
    _valueObject = flow;
    FlowHeader header = flow.getFlowHeader();
    this.tfGUID.setText(flow.getId());
    this.tfTitle.setText(flow.getName());
    this.tfVersion.setText(header.getVersion());
    // The creation date is rendered through the DateUtilities formatter.
    this.tfCreated.setText(DateUtilities.getInstance().format(header.getCreated()));
    this.taDesciption.setText(header.getDiscrition());
  }
}
