/*
 * Edits the text and look of one business-flow element in a two-tab modal dialog, with widgets in
 * place of a separate data model. initByFuncStep loads the element's name, id, description and
 * GraphUtils-derived appearance into the widgets. The user edits them, and one shared
 * ActionHandler routes every button by its event source. OK calls refreshCollections, which writes
 * the name, description and string-valued extended attributes back to the element, then hides the
 * dialog. The caller then reads shouldUpdateCell and shouldChangeView. The color text fields, the
 * font preview label and the icon dialog hold the edited values until that save.
 */
package nc.ui.pub.bizflow.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIComboBox;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UITabbedPane;
import nc.ui.pub.bizflow.GraphUtils;
import nc.ui.pub.bizflow.font.JFontChooser;
import nc.ui.sm.flowcharticon.FlowchartIconDlg;
import nc.vo.pub.bizflow.AbstractBizFlowElement;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.sm.flowcharticon.FlowchartIconVO;

/**
 * The widget fields below are the dialog's only store of edited values between initByFuncStep and
 * refreshCollections, so a widget cannot be removed without also changing how that value is saved.
 */
public class RoutePropertyDlg extends JDialog {

    /**
     * First tab, laid out with absolute bounds: read-only id, editable title and a scrollable
     * description.
     */
    JPanel textPanel = new JPanel();
    JLabel idLabel = new JLabel();
    JLabel titleLabel = new JLabel();
    /**
     * Shows the element id only; refreshCollections never reads it back, so the id cannot be
     * changed here.
     */
    JTextField tfGUID = new JTextField();
    JTextField tfTitle = new JTextField();
    TitledBorder titledBorder1;

    /**
     * Element being edited, set by initByFuncStep; refreshCollections returns at once while it is
     * null, and the icon button reads its product id.
     */
    private AbstractBizFlowElement _valueObject;
    /**
     * Result flag for the caller: set true on OK, false on Cancel, false before either button is
     * used.
     */
    private boolean _bUpdateCell = false;
    /**
     * Set on OK when the selected shape index differs from the shape GraphUtils reported for the
     * element; read through shouldChangeView.
     */
    private boolean _bShapeChanged = false;
    /**
     * Fixed 12-point plain font applied to most labels, buttons and border titles in jbInit.
     */
    Font defaultFont = new Font("宋体", Font.PLAIN, 12);

    /**
     * Single listener shared by every button and check box; built lazily by createActionHandler.
     */
    ActionListener _actionHandler = null;
    /**
     * One color chooser reused by all three color buttons; each button loads its own swatch color
     * into it before opening the dialog.
     */
    private javax.swing.JColorChooser colorChooser = new javax.swing.JColorChooser(); // 颜色选择器
    /**
     * Last color dialog created; it is replaced on every color-button click.
     */
    private javax.swing.JDialog chooser = null; // 颜色选择对话框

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
    /**
     * Holds two tabs: the text panel and the appearance panel.
     */
    JTabbedPane propertyTabPane = new UITabbedPane();
    JLabel descLabel = new JLabel();
    JTextArea taDescription = new JTextArea();
    JScrollPane spDescription = new JScrollPane();
    /**
     * The three color text fields act as swatches: the chosen color is their background, not their
     * text, and refreshCollections reads the background back.
     */
    JTextField tfBorderColor = new JTextField();
    JRadioButton rbLeftTextRightIcon = new JRadioButton();
    JPanel fontPreviewPanel = new JPanel();
    /**
     * Checked when the element is not opaque; initByFuncStep sets it to the negation of isOpaque
     * and refreshCollections writes the negation back, so the two stay consistent.
     */
    JCheckBox checkOpaque = new JCheckBox();
    JRadioButton rbTopIconBottomText = new JRadioButton();
    JTextField tfTextColor = new JTextField();
    JPanel iconPreviewPanel = new JPanel();
    JPanel colorSetPanel = new JPanel();
    /**
     * Turning this on or off enables or disables the border-width field through ActionHandler.
     */
    JCheckBox checkBorder = new JCheckBox();
    JPanel appearPanel = new JPanel();
    JButton bgColorBtn = new JButton();
    JButton setFontBtn = new JButton();
    JLabel fontPreviewLabel = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Border width kept as free text; refreshCollections stores the trimmed text without parsing
     * it.
     */
    JTextField tfBorderWidth = new JTextField();
    JPanel iconSetPanel = new JPanel();
    JTextField tfBgColor = new JTextField();
    JButton textColorBtn = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    JRadioButton rbLeftIconRightText = new JRadioButton();
    JRadioButton rbTopTextBottomIcon = new JRadioButton();
    JLabel bgColorLabel = new JLabel();
    JButton selectIconBtn = new JButton();
    JLabel shapeLabel = new JLabel();
    JLabel picPreviewLabel = new JLabel();
    JPanel jPanel1 = new JPanel();
    JLabel textColorLabel = new JLabel();
    JLabel iconArrangeLabel = new JLabel();
    /**
     * Gets two localized items in jbInit; the selected index, 0 or 1, is what gets saved as
     * ShapeStyle.
     */
    JComboBox combShape = new UIComboBox();
    /**
     * Enables or disables the four icon-layout radio buttons, both when loaded and when clicked.
     */
    JCheckBox cBoxUseIcon = new JCheckBox();
    JButton borderColorBtn = new JButton();
    JLabel borderColorLabel = new JLabel();
    Border border1;
    TitledBorder titledBorder2;
    /**
     * Created only when the user opens the icon picker; refreshCollections checks it for null
     * before copying the picked icon.
     */
    FlowchartIconDlg dlgFlowIcon;


    /**
     * Any exception while building the widgets is printed and swallowed, so a dialog can still be
     * returned with part of its layout missing.
     */
    public RoutePropertyDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the frame constructor, but owned by another dialog.
     */
    public RoutePropertyDlg(Dialog dialog, String title, boolean modal) {
        super(dialog, title, modal);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds a dialog with no owner window; layout failures are printed and swallowed as in the
     * other constructors.
     */
    public RoutePropertyDlg() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds borders, sets absolute bounds, assembles panels and tabs, groups the radio buttons
     * and attaches the shared listener; all constructors call it once.
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,
                                             new Color(148, 145, 140)),
                                             NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000001"));
        titledBorder3 = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,
                                             new Color(148, 145, 140)),
                                             NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000014"));
        titledBorder4 = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,
                                             new Color(148, 145, 140)),
                                             NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000003"));
        titledBorder5 = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,
                                             new Color(148, 145, 140)),
                                             NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000004"));
        titledBorder6 = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,
                                             new Color(148, 145, 140)),
                                             NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000005"));
        titledBorder7 = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,
                                             new Color(148, 145, 140)),
                                             NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000006"));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000015"));
        titledBorder1.setTitleFont(defaultFont);
        titledBorder2.setTitleFont(defaultFont);
        titledBorder3.setTitleFont(defaultFont);
        titledBorder4.setTitleFont(defaultFont);
        titledBorder5.setTitleFont(defaultFont);
        titledBorder6.setTitleFont(defaultFont);
        titledBorder7.setTitleFont(defaultFont);

        // Closing from the title bar only hides the dialog, without passing through either button
        // branch, so _bUpdateCell keeps whatever value it had.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        // This runs after the superclass constructor, so the dialog is modal whatever value the
        // caller passed for modal.
        setModal(true);
        setResizable(false);
        textPanel.setBorder(titledBorder1);
        textPanel.setMinimumSize(new Dimension(10, 30));
        textPanel.setPreferredSize(new Dimension(10, 80));
        // Null layout: each child below is placed only by its setBounds rectangle, so changing a
        // size means editing those rectangles by hand.
        textPanel.setLayout(null);
        idLabel.setFont(defaultFont);
        idLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000007"));
        idLabel.setBounds(new Rectangle(36, 17, 65, 18));
        titleLabel.setFont(defaultFont);
        titleLabel.setRequestFocusEnabled(true);
        titleLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000008"));
        titleLabel.setBounds(new Rectangle(36, 46, 65, 18));
        // The placeholder texts set here are replaced by initByFuncStep.
        tfGUID.setEditable(false);
        tfGUID.setText("jTextField1");
        tfGUID.setBounds(new Rectangle(121, 15, 341, 22));
        tfTitle.setText("jTextField1");
        tfTitle.setBounds(new Rectangle(121, 46, 341, 22));
        btnPanel.setPreferredSize(new Dimension(10, 40));
        okButton.setFont(defaultFont);
        okButton.setText(NCLangRes.getInstance().getStrByID("flowdesk","UC001-0000044"));
        cancelButton.setText(NCLangRes.getInstance().getStrByID("flowdesk","UC001-0000008"));
        cancelButton.setFont(defaultFont);
        descLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000009"));
        descLabel.setBounds(new Rectangle(36, 75, 65, 18));
        descLabel.setRequestFocusEnabled(true);
        descLabel.setFont(defaultFont);
        taDescription.setBorder(null);
        taDescription.setText("jTextArea1");
        // Line wrap keeps long descriptions inside the fixed-width scroll pane without a
        // horizontal bar.
        taDescription.setLineWrap(true);
        spDescription.setBounds(new Rectangle(121, 78, 341, 63));
        tfBorderColor.setText("");
        tfBorderColor.setBounds(new Rectangle(62, 54, 93, 22));
        rbLeftTextRightIcon.setBounds(new Rectangle(204, 54, 91, 24));
        rbLeftTextRightIcon.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000022"));
        rbLeftTextRightIcon.setFont(defaultFont);
        fontPreviewPanel.setBorder(titledBorder6);
        fontPreviewPanel.setBounds(new Rectangle(230, 120, 230, 89));
        fontPreviewPanel.setLayout(borderLayout2);
        checkOpaque.setBounds(new Rectangle(358, 24, 49, 24));
        checkOpaque.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000028"));
        checkOpaque.setFont(defaultFont);
        rbTopIconBottomText.setBounds(new Rectangle(96, 82, 91, 24));
        rbTopIconBottomText.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000023"));
        rbTopIconBottomText.setFont(defaultFont);
        tfTextColor.setBounds(new Rectangle(62, 87, 93, 22));
        iconPreviewPanel.setBorder(titledBorder7);
        iconPreviewPanel.setBounds(new Rectangle(352, 211, 108, 117));
        iconPreviewPanel.setLayout(borderLayout1);
        colorSetPanel.setBorder(titledBorder4);
        colorSetPanel.setBounds(new Rectangle(9, 88, 202, 121));
        colorSetPanel.setLayout(null);
        checkBorder.setFont(new java.awt.Font("Dialog", 0, 12));
        checkBorder.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000015"));
        checkBorder.setBounds(new Rectangle(193, 24, 49, 24));
        appearPanel.setBorder(titledBorder3);
        appearPanel.setPreferredSize(new Dimension(10, 240));
        appearPanel.setLayout(null);
        bgColorBtn.setBounds(new Rectangle(161, 20, 27, 22));
        bgColorBtn.setPreferredSize(new Dimension(43, 22));
        bgColorBtn.setText("...");
        setFontBtn.setBounds(new Rectangle(233, 94, 224, 24));
        setFontBtn.setFont(defaultFont);
        setFontBtn.setMinimumSize(new Dimension(82, 24));
        setFontBtn.setPreferredSize(new Dimension(82, 24));
        setFontBtn.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000020"));
        fontPreviewLabel.setFont(defaultFont);
        fontPreviewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fontPreviewLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000026"));
        tfBorderWidth.setText("");
        tfBorderWidth.setBounds(new Rectangle(248, 24, 64, 24));
        iconSetPanel.setBorder(titledBorder5);
        iconSetPanel.setBounds(new Rectangle(9, 211, 339, 117));
        iconSetPanel.setLayout(null);
        tfBgColor.setText("");
        tfBgColor.setBounds(new Rectangle(62, 20, 93, 22));
        textColorBtn.setText("...");
        textColorBtn.setPreferredSize(new Dimension(43, 22));
        textColorBtn.setBounds(new Rectangle(161, 87, 27, 22));
        rbLeftIconRightText.setFont(defaultFont);
        // Default layout choice; initByFuncStep also falls back to this button for unknown
        // positions.
        rbLeftIconRightText.setSelected(true);
        rbLeftIconRightText.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000021"));
        rbLeftIconRightText.setBounds(new Rectangle(97, 54, 91, 24));
        rbTopTextBottomIcon.setBounds(new Rectangle(204, 84, 91, 24));
        rbTopTextBottomIcon.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000024"));
        rbTopTextBottomIcon.setFont(defaultFont);
        bgColorLabel.setFont(defaultFont);
        bgColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000017"));
        bgColorLabel.setBounds(new Rectangle(12, 22, 52, 19));
        selectIconBtn.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000025"));
        selectIconBtn.setPreferredSize(new Dimension(82, 24));
        selectIconBtn.setMinimumSize(new Dimension(82, 24));
        selectIconBtn.setFont(defaultFont);
        selectIconBtn.setBounds(new Rectangle(20, 23, 138, 24));
        shapeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        shapeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000032"));
        shapeLabel.setBounds(new Rectangle(13, 24, 49, 24));
        picPreviewLabel.setFont(defaultFont);
        picPreviewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        picPreviewLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000006"));
        jPanel1.setBorder(titledBorder2);
        jPanel1.setBounds(new Rectangle(10, 20, 451, 65));
        jPanel1.setLayout(null);
        textColorLabel.setBounds(new Rectangle(12, 89, 52, 19));
        textColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000019"));
        textColorLabel.setFont(defaultFont);

        iconArrangeLabel.setBounds(new Rectangle(22, 66, 65, 25));
        iconArrangeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000016"));
        iconArrangeLabel.setFont(defaultFont);
        combShape.setBounds(new Rectangle(62, 24, 92, 25));
        cBoxUseIcon.setFont(defaultFont);
        cBoxUseIcon.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000027"));
        cBoxUseIcon.setBounds(new Rectangle(191, 23, 56, 24));
        borderColorBtn.setText("...");
        borderColorBtn.setPreferredSize(new Dimension(43, 22));
        borderColorBtn.setBounds(new Rectangle(161, 54, 27, 22));
        borderColorLabel.setBounds(new Rectangle(12, 56, 52, 19));
        borderColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000018"));
        borderColorLabel.setFont(defaultFont);
        textPanel.add(tfGUID, null);
        textPanel.add(tfTitle, null);
        textPanel.add(titleLabel, null);

        textPanel.add(idLabel, null);
        textPanel.add(descLabel, null);
        textPanel.add(spDescription, null);
        appearPanel.add(fontPreviewPanel, null);
        fontPreviewPanel.add(fontPreviewLabel, BorderLayout.CENTER);
        appearPanel.add(setFontBtn, null);
        appearPanel.add(jPanel1, null);
        jPanel1.add(shapeLabel, null);
        jPanel1.add(checkBorder, null);
        jPanel1.add(tfBorderWidth, null);
        jPanel1.add(checkOpaque, null);
        jPanel1.add(combShape, null);
        appearPanel.add(iconSetPanel, null);

        iconSetPanel.add(rbLeftTextRightIcon, null);
        iconSetPanel.add(rbLeftIconRightText, null);
        iconSetPanel.add(rbTopIconBottomText, null);
        iconSetPanel.add(rbTopTextBottomIcon, null);
        iconSetPanel.add(iconArrangeLabel, null);
        iconSetPanel.add(selectIconBtn, null);
        iconSetPanel.add(cBoxUseIcon,null);
        appearPanel.add(iconPreviewPanel, null);
        iconPreviewPanel.add(picPreviewLabel, BorderLayout.CENTER);
        appearPanel.add(colorSetPanel, null);

        colorSetPanel.add(tfBgColor, null);
        colorSetPanel.add(bgColorLabel, null);
        colorSetPanel.add(tfBorderColor, null);
        colorSetPanel.add(borderColorLabel, null);
        colorSetPanel.add(tfTextColor, null);
        colorSetPanel.add(textColorLabel, null);
        colorSetPanel.add(borderColorBtn, null);
        colorSetPanel.add(bgColorBtn, null);
        colorSetPanel.add(textColorBtn, null);
        // The text area is placed in the scroll pane's viewport so the pane scrolls it.
        spDescription.getViewport().add(taDescription, null);
        // Tab order is text first, appearance second.
        propertyTabPane.add(textPanel,  NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000033"));
        propertyTabPane.add(appearPanel,  NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000014"));
        propertyTabPane.setFont(defaultFont);
        this.getContentPane().add(btnPanel, BorderLayout.SOUTH);
        btnPanel.add(okButton, null);
        btnPanel.add(cancelButton, null);
        btnPanel.add(Box.createHorizontalStrut(10));
        this.getContentPane().add(propertyTabPane, BorderLayout.CENTER);
        // One group for the four layout buttons, so at most one is selected; refreshCollections
        // relies on this when it picks the position number.
        btnGroup.add(rbLeftIconRightText);
        btnGroup.add(rbLeftTextRightIcon);
        btnGroup.add(rbTopIconBottomText);
        btnGroup.add(rbTopTextBottomIcon);

        // createActionHandler returns the same instance each time, so every widget below shares
        // one ActionHandler.
        okButton.addActionListener(createActionHandler());
        cancelButton.addActionListener(createActionHandler());


        combShape.addItem(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000034"));
        combShape.addItem(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000035"));
        combShape.setFont(defaultFont);
        // Index 0 is preselected until initByFuncStep sets the element's shape.
        combShape.setSelectedIndex(0);
        checkBorder.addActionListener(createActionHandler());
        setFontBtn.addActionListener(createActionHandler());
        selectIconBtn.addActionListener(createActionHandler());
        bgColorBtn.addActionListener(createActionHandler());
        borderColorBtn.addActionListener(createActionHandler());
        textColorBtn.addActionListener(createActionHandler());
        cBoxUseIcon.addActionListener(createActionHandler());
    }

    /**
     * Lazy singleton: the first call creates the handler with this dialog as parent, later calls
     * return it unchanged.
     */
    private ActionListener createActionHandler() {
        if (_actionHandler == null) {
            _actionHandler = new ActionHandler(this);
        }
        return _actionHandler;
    }

    /**
     * Dispatches by comparing the event source with each widget field; a source matching none of
     * them does nothing.
     */
    class ActionHandler implements ActionListener {
        /**
         * Dialog used as the parent of the color chooser windows.
         */
        private Component _parent = null;

        public ActionHandler(Component comp) {
            _parent = comp;
        }

        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            if (source == okButton) {

                // Computed before refreshCollections, which writes the new ShapeStyle into the
                // element's attributes, so the comparison is made before that write. Example:
                // element shape 0, user picks index 1, flag becomes true.
                _bShapeChanged = (combShape.getSelectedIndex() != GraphUtils.
                    getShapeStyle(_valueObject));

                refreshCollections();
                _bUpdateCell = true; // 是否修改了Cell的属性
                setVisible(false);

            } else if (source == cancelButton) {

                // Cancel saves nothing; the widgets keep their edits until the next
                // initByFuncStep.
                _bUpdateCell = false;
                setVisible(false);

            }
            //添加边框
            else if (source == checkBorder) {
                // The field's enabled state follows the check box only after a click here; loading
                // an element sets the box but does not touch the field.
                if (checkBorder.isSelected()) {
                    tfBorderWidth.setEnabled(true);
                } else {
                    tfBorderWidth.setEnabled(false);
                }

                //修改文本显示的字体
            } else if (source == setFontBtn) {
                // A null result, as from closing the font chooser, leaves the preview font
                // unchanged; the preview label's font is what gets saved.
                Font font = JFontChooser.showDialog(setFontBtn,NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000036"), null);
                if (font != null) {
                    fontPreviewLabel.setFont(font);

                }
                //修改图标
            } else if (source == selectIconBtn) {
                // A new icon dialog is created on each click and kept in dlgFlowIcon, so only the
                // most recent pick counts at save time.
                dlgFlowIcon = new FlowchartIconDlg(selectIconBtn);
                // Needs _valueObject, so initByFuncStep must have run before this button is used.
                dlgFlowIcon.setProductID(_valueObject.getProductID());
                dlgFlowIcon.showModal();
                // Only ID_OK updates the preview. refreshCollections applies the same test before
                // saving the icon to the element.
                if (dlgFlowIcon.getResult() == UIDialog.ID_OK) {
                    FlowchartIconVO voFlowIcon = dlgFlowIcon.getSelectedIcon();
                    picPreviewLabel.setIcon(new ImageIcon(voFlowIcon.
                        getIconBytes())); //显示有关的图片

                }
                //背景颜色
            } else if (source == bgColorBtn) {
                // Preloads the chooser with the current swatch color, so the dialog opens on the
                // value now shown.
                colorChooser.setColor(tfBgColor.getBackground()); //设置颜色
                // Modal color dialog: OK runs a ColorHandler that paints the swatch; the null
                // cancel listener leaves the swatch as it was. setVisible blocks until the dialog
                // closes.
                chooser =
                    javax.swing.JColorChooser.createDialog(_parent, NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000037"), true,
                                                           colorChooser, new ColorHandler(tfBgColor,
                    colorChooser),
                                                           null);
                chooser.setVisible(true);

            }
            //边框颜色
            else if (source == borderColorBtn) {
                // Same pattern as the background color, targeting the border swatch.
                colorChooser.setColor(tfBorderColor.getBackground());
                chooser =
                    JColorChooser.createDialog(_parent, NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000038"), true,
                                               colorChooser,
                                               new ColorHandler(tfBorderColor,
                        colorChooser), null);
                colorChooser.setColor(tfBorderColor.getBackground());
                chooser.setVisible(true);
            }
            //文本颜色
            else if (source == textColorBtn) {
                // Same pattern for the text color swatch.
                colorChooser.setColor(tfTextColor.getBackground());
                chooser = JColorChooser.createDialog(_parent, NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000039"), true,
                                                     colorChooser,
                                                     new ColorHandler(
                                                         tfTextColor,
                                                         colorChooser),
                                                     null);
                chooser.setVisible(true);
            }
            else if (source == cBoxUseIcon) {
                // Same enabling rule as in initByFuncStep; the selected radio button is kept
                // either way and still saved.
                if(cBoxUseIcon.isSelected()){
                    rbLeftIconRightText.setEnabled(true);
                    rbLeftTextRightIcon.setEnabled(true);
                    rbTopIconBottomText.setEnabled(true);
                    rbTopTextBottomIcon.setEnabled(true);
                    }else{
                        rbLeftIconRightText.setEnabled(false);
                        rbLeftTextRightIcon.setEnabled(false);
                        rbTopIconBottomText.setEnabled(false);
                        rbTopTextBottomIcon.setEnabled(false);
                    }
            }


        }
    }

    /**
     * ColorHandler:对颜色变化的反应
     */

    class ColorHandler implements ActionListener {
        /**
         * Swatch component whose background receives the chosen color.
         */
        private JComponent shouldPaintComp;
        /**
         * Chooser whose current color is read when the color dialog's OK fires.
         */
        private JColorChooser currentChooser;

        public ColorHandler(JComponent comp, JColorChooser chooser) {
            shouldPaintComp = comp;
            currentChooser = chooser;
        }

        /**
         * Runs only as the OK listener of a color dialog, copying the chooser's color to the
         * swatch background.
         */
        public void actionPerformed(ActionEvent e) {
            Color color = currentChooser.getColor();
            shouldPaintComp.setBackground(color);
        }
    }



    /**
     * Loads the step into the widgets and remembers it for saving; it must be called before the
     * dialog is shown for OK to save anything.
     */
    public void initByFuncStep(FuncStep step) {
        this._valueObject = step;
        // The shape style number is used directly as a combo index, so it must be 0 or 1 for the
        // two items added in jbInit.
        combShape.setSelectedIndex(GraphUtils.getShapeStyle(step));


        checkBorder.setSelected(GraphUtils.hasBorder(step));
        // Negated on purpose; see the field comment on checkOpaque.
        checkOpaque.setSelected(!GraphUtils.isOpaque(step));
        // Example: a border width of 2 shows as the text 2 and is saved back as that text.
        tfBorderWidth.setText(String.valueOf(GraphUtils.getBorderWidth(step)));

        //idLabel
        tfGUID.setText(step.getId());
        //titleLabel
        tfTitle.setText(step.getName());
        //descriptionLabel

        taDescription.setText(step.getDescription());

        // Colors go to the swatch backgrounds, not to text, matching how ColorHandler and
        // refreshCollections use them.
        tfTextColor.setBackground(GraphUtils.getTextColor(step));
        tfBgColor.setBackground(GraphUtils.getBackground(step));
        tfBorderColor.setBackground(GraphUtils.getBorderColor(step));

        //此处设置fontPreviewPanel中的字体
        fontPreviewLabel.setFont(GraphUtils.getTextFont(step));

        // The check box state then drives whether the four layout buttons can be used.
        cBoxUseIcon.setSelected(GraphUtils.isUseIcon(step));
        if(cBoxUseIcon.isSelected()){
            rbLeftIconRightText.setEnabled(true);
            rbLeftTextRightIcon.setEnabled(true);
            rbTopIconBottomText.setEnabled(true);
            rbTopTextBottomIcon.setEnabled(true);
            }else{
                rbLeftIconRightText.setEnabled(false);
                rbLeftTextRightIcon.setEnabled(false);
                rbTopIconBottomText.setEnabled(false);
                rbTopTextBottomIcon.setEnabled(false);
            }
        //icon展现风格: 1 左图右文, 2 左文右图, 3 上图下文, 4 上文下图
        int allignment = GraphUtils.getTextPosition(step);

        // Maps the stored position to a button. Example: getTextPosition returns 0, so the default
        // branch selects left icon, right text, and a later save writes TextPosition as 1.
        switch(allignment){
         case 1 :
         rbLeftIconRightText.setSelected(true);break;
        case  2:
              rbLeftTextRightIcon.setSelected(true);break;
        case 3:
              rbTopIconBottomText.setSelected(true);break;
        case 4:
             rbTopTextBottomIcon.setSelected(true);break;
        default:  rbLeftIconRightText.setSelected(true);
        }

        // A missing or empty icon leaves the preview label's current icon in place.
        byte[] bIconContent = step.getIconContent();
        if (bIconContent != null && bIconContent.length > 0) {
            picPreviewLabel.setIcon(new ImageIcon(bIconContent));

        }
        // Clears the placeholder text in every case, so only the icon, if any, shows in the
        // preview.
        picPreviewLabel.setText("");

    }

    /**
     * Copies the widget values into the element: name and description are trimmed, and the
     * appearance goes as strings into the map from getExtendedAttributes.
     */
    public void refreshCollections() {
        // Without an element there is nothing to write, for example on OK before initByFuncStep.
        if (_valueObject == null)
            return;
        // Trimmed, so a title of only spaces is stored as an empty string.
        _valueObject.setName(tfTitle.getText().trim());
        _valueObject.setDescription(taDescription.getText().trim());

        // Every put below replaces any earlier value under the same key in this map.
        Map extendedAttrs = _valueObject.getExtendedAttributes();
        int shape = combShape.getSelectedIndex();
        // Stored as a string, such as 0 or 1, from the combo index.
        extendedAttrs.put("ShapeStyle", String.valueOf(shape));
        Color background = tfBgColor.getBackground();
        // GraphUtils.parseColor turns each swatch Color into the string form stored in the map.
        extendedAttrs.put("Background",GraphUtils.parseColor(background));
        Color textColor = tfTextColor.getBackground();

        extendedAttrs.put("TextColor",GraphUtils.parseColor(textColor));

        Color borderColor = tfBorderColor.getBackground();
        boolean hasBorder = checkBorder.isSelected();
        String borderWidth = tfBorderWidth.getText().trim();
        // Stored even when the border check box is off, so the width survives a later switch back
        // on.
        extendedAttrs.put("BorderWidth", borderWidth);


        extendedAttrs.put("BorderColor", GraphUtils.parseColor(borderColor));



        // HasBorder is stored as the strings true or false, not as a Boolean.
        if(hasBorder)
        	extendedAttrs.put("HasBorder","true");
        else
        	extendedAttrs.put("HasBorder","false");

        // Checked means not opaque, so the saved Opaque string is the opposite of the box.
        boolean isOpaque = checkOpaque.isSelected();
        if (isOpaque)
            extendedAttrs.put("Opaque","false");
        else
        	extendedAttrs.put("Opaque","true");

        // The preview label carries the chosen font, either the loaded one or the one picked
        // through the font chooser.
        Font textFont = fontPreviewLabel.getFont();
        extendedAttrs.put("Font", GraphUtils.parseFont(textFont));

        // dlgFlowIcon is only created when the user opens the icon picker. The ID_OK check is the
        // same test actionPerformed uses before it previews the picked icon. The icon id and bytes
        // are copied only in that case, so an element keeps its icon if none was picked.
        if ((dlgFlowIcon != null)&&( dlgFlowIcon.getResult() == UIDialog.ID_OK)) {
            FlowchartIconVO voFlowIcon = dlgFlowIcon.getSelectedIcon();
            _valueObject.setIcon(voFlowIcon.getPk_flowchart_icon());
            _valueObject.setIconContent(voFlowIcon.getIconBytes());

        }
        // Stored as the string true or false from the check box, whether or not an icon is set.
        boolean isUseIcon = cBoxUseIcon.isSelected();
        if (isUseIcon)
            extendedAttrs.put("UseIcon", "true");
        else
        	extendedAttrs.put("UseIcon","false");
        //icon展现风格
        int allignment = 1;
        // The ButtonGroup allows at most one selection; if none is selected, the starting value 1
        // is saved.
        if(rbLeftIconRightText.isSelected())
            allignment = 1;
        else if(rbLeftTextRightIcon.isSelected())
             allignment = 2;
        else if(rbTopIconBottomText.isSelected())
             allignment = 3;
        else if(rbTopTextBottomIcon.isSelected())
             allignment = 4;
        // Written as a string from 1 to 4, the same numbers initByFuncStep reads back into the
        // radio buttons.
        extendedAttrs.put("TextPosition",String.valueOf(allignment));

    }

    /**
     * 是否要更新当前的Cell
     */
    public boolean shouldUpdateCell() {
        // True only after OK; the caller checks this after the modal dialog returns, to know
        // whether refreshCollections changed the element.
        return _bUpdateCell;
    }

    /**
     * 是否要改变View的形状
     */
    public boolean shouldChangeView() {

        // True only if OK was pressed with a shape index different from the element's shape at
        // that moment.
        return _bShapeChanged;
    }
}
