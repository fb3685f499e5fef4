/*
 * Implements a modal Swing dialog for viewing and editing a flow step's properties: identifier,
 * title, description, shape, border, opacity, colours, font and icon layout. initByFuncStep copies
 * the step's values, mostly read through GraphUtils, into the widgets and keeps the step as the
 * edited object. Pressing OK first checks whether the selected shape index differs from the step's
 * current shape, then has refreshCollections write the widget state back into the step's name,
 * description, icon and extended-attribute map. One cached ActionHandler serves every button and
 * checkbox and branches on the event source. The colour buttons open JColorChooser dialogs whose
 * ColorHandler paints the chosen colour into a text field's background, which is where each colour
 * is held until it is saved. Once the dialog hides, callers read shouldUpdateCell and
 * shouldChangeView; initByFuncStep must run before OK or icon selection, because both of those use
 * the stored step.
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
 * Property editor with two tabs, one for text fields and one for appearance. Neither reading nor
 * writing the step happens in the constructors; callers call initByFuncStep, show the dialog, and
 * then query the two result flags.
 */
public class SubflowPropertyDlg extends JDialog {

    /**
     * Any exception thrown while building the widgets is printed and swallowed, so the caller
     * still receives a dialog object even if its layout is incomplete.
     */
    public SubflowPropertyDlg(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SubflowPropertyDlg(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses JDialog's no-argument constructor, which gives no title and Swing's shared hidden owner
     * frame. jbInit makes the dialog modal regardless of which constructor is used.
     */
    public SubflowPropertyDlg() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    JPanel textPanel = new JPanel();

    JLabel idLabel = new JLabel();

    JLabel titleLabel = new JLabel();

    JTextField tfGUID = new JTextField();

    JTextField tfTitle = new JTextField();

    TitledBorder titledBorder1;

    /**
     * The element being edited, set only by initByFuncStep. refreshCollections and the OK and icon
     * handlers read and write through this reference.
     */
    private AbstractBizFlowElement _valueObject;

    /**
     * Set to true by OK and to false by Cancel. Closing the window from its frame hides the dialog
     * without changing this flag, so it keeps whatever value it had before.
     */
    private boolean _bUpdateCell = false;

    /**
     * Set only on OK, to whether the chosen shape index differs from GraphUtils.getShapeStyle of
     * the element at that moment.
     */
    private boolean _bShapeChanged = false;

    /**
     * A 12-point plain font by family name, applied to most labels, buttons and border titles in
     * jbInit.
     */
    Font defaultFont = new Font("宋体", Font.PLAIN, 12);

    /**
     * Created on first use by createActionHandler and then shared by every control, so all control
     * events pass through one actionPerformed.
     */
    ActionListener _actionHandler = null;

    /**
     * One chooser reused by all three colour buttons. Each handler seeds it with the target
     * field's current background before opening a dialog, so it does not carry over the colour
     * picked for a different field.
     */
    private JColorChooser colorChooser = new JColorChooser();

    /**
     * Holds the most recently created colour dialog; each colour button click replaces it with a
     * new one.
     */
    private JDialog chooser = null;

    TitledBorder titledBorder3;

    TitledBorder titledBorder4;

    TitledBorder titledBorder5;

    TitledBorder titledBorder6;

    ButtonGroup buttonGroup1 = new ButtonGroup();

    TitledBorder titledBorder7;

    JPanel btnPanel = new JPanel();

    JButton okButton = new UIButton();

    JButton cancelButton = new UIButton();

    /**
     * Groups the four icon-layout radio buttons so that at most one of them is selected.
     * refreshCollections maps that selection to a number from 1 to 4.
     */
    ButtonGroup btnGroup = new ButtonGroup();

    JTabbedPane propertyTabPane = new UITabbedPane();

    JLabel descLabel = new JLabel();

    JTextArea taDescription = new JTextArea();

    JScrollPane spDescription = new JScrollPane();

    /**
     * The border colour is stored as this field's background colour, not as text.
     * refreshCollections reads the background.
     */
    JTextField tfBorderColor = new JTextField();

    JRadioButton rbLeftTextRightIcon = new JRadioButton();

    JPanel fontPreviewPanel = new JPanel();

    /**
     * Has the inverse meaning of the stored attribute: it is checked when GraphUtils.isOpaque is
     * false, and when checked it is saved as Opaque "false".
     */
    JCheckBox checkOpaque = new JCheckBox();

    JRadioButton rbTopIconBottomText = new JRadioButton();

    JTextField tfTextColor = new JTextField();

    JPanel iconPreviewPanel = new JPanel();

    JPanel colorSetPanel = new JPanel();

    JCheckBox checkBorder = new JCheckBox();

    JPanel appearPanel = new JPanel();

    JButton bgColorBtn = new JButton();

    JButton setFontBtn = new JButton();

    JLabel fontPreviewLabel = new JLabel();

    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * The text is saved trimmed but otherwise unchanged as BorderWidth, with no numeric check.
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
     * jbInit fills this with exactly two items, so valid selections are index 0 and 1. The
     * selected index itself is the value saved as ShapeStyle.
     */
    JComboBox combShape = new UIComboBox();

    JCheckBox cBoxUseIcon = new JCheckBox();

    JButton borderColorBtn = new JButton();

    JLabel borderColorLabel = new JLabel();

    Border border1;

    TitledBorder titledBorder2;

    JLabel referLabel = new JLabel();

    /**
     * initByFuncStep appends the step's name here each time it is called; this dialog never
     * removes items.
     */
    JComboBox combRefer = new JComboBox();

    /**
     * Component initialization
     * 
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {
        // Each titled border uses the same etched edge and takes its caption from the localized
        // resource bundle under the flowdesk module. Only the resource key differs between the
        // borders.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID(
                "flowdesk", "UPPflowdesk-000001"));
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID(
                "flowdesk", "UPPflowdesk-000014"));
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID(
                "flowdesk", "UPPflowdesk-000003"));
        titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID(
                "flowdesk", "UPPflowdesk-000004"));
        titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID(
                "flowdesk", "UPPflowdesk-000005"));
        titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID(
                "flowdesk", "UPPflowdesk-000006"));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID(
                "flowdesk", "UPPflowdesk-000015"));
        titledBorder1.setTitleFont(defaultFont);
        titledBorder2.setTitleFont(defaultFont);
        titledBorder3.setTitleFont(defaultFont);
        titledBorder4.setTitleFont(defaultFont);
        titledBorder5.setTitleFont(defaultFont);
        titledBorder6.setTitleFont(defaultFont);

        titledBorder7.setTitleFont(defaultFont);
        // Hiding rather than disposing keeps the widgets and result flags readable after the modal
        // dialog returns.
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        this.setModal(true);
        this.setResizable(false);
        textPanel.setBorder(titledBorder1);
        textPanel.setMinimumSize(new Dimension(10, 30));
        textPanel.setPreferredSize(new Dimension(10, 80));
        // A null layout means each child is placed by its own setBounds call, and these fixed
        // pixel rectangles are the whole layout.
        textPanel.setLayout(null);
        idLabel.setFont(defaultFont);
        idLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000007"));
        idLabel.setBounds(new Rectangle(36, 17, 65, 18));
        titleLabel.setFont(defaultFont);
        titleLabel.setRequestFocusEnabled(true);
        titleLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000008"));
        titleLabel.setBounds(new Rectangle(36, 46, 65, 18));
        tfGUID.setEditable(false);
        // Placeholder text that initByFuncStep overwrites with the step's id.
        tfGUID.setText("jTextField1");
        tfGUID.setBounds(new Rectangle(121, 15, 341, 22));
        tfTitle.setText("jTextField1");
        tfTitle.setBounds(new Rectangle(121, 46, 341, 22));
        btnPanel.setPreferredSize(new Dimension(10, 40));
        okButton.setFont(defaultFont);
        okButton.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UC001-0000044"));

        cancelButton.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UC001-0000008"));
        cancelButton.setFont(defaultFont);

        descLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000009"));
        descLabel.setBounds(new Rectangle(36, 75, 65, 18));
        descLabel.setRequestFocusEnabled(true);
        descLabel.setFont(defaultFont);
        taDescription.setBorder(null);
        taDescription.setText("jTextArea1");
        taDescription.setLineWrap(true);
        // Only the scroll pane is given bounds; the text area is put into its viewport further
        // down, and lines wrap so no horizontal scrolling is needed.
        spDescription.setBounds(new Rectangle(121, 78, 341, 63));

        tfBorderColor.setText("");
        tfBorderColor.setBounds(new Rectangle(62, 54, 93, 22));
        rbLeftTextRightIcon.setBounds(new Rectangle(204, 54, 91, 24));
        rbLeftTextRightIcon.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000022"));
        rbLeftTextRightIcon.setFont(defaultFont);
        fontPreviewPanel.setBorder(titledBorder6);
        fontPreviewPanel.setBounds(new Rectangle(230, 120, 230, 89));
        fontPreviewPanel.setLayout(borderLayout2);
        checkOpaque.setBounds(new Rectangle(358, 24, 49, 24));
        checkOpaque.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000028"));
        checkOpaque.setFont(defaultFont);
        rbTopIconBottomText.setBounds(new Rectangle(96, 82, 91, 24));
        rbTopIconBottomText.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000023"));

        rbTopIconBottomText.setFont(defaultFont);

        tfTextColor.setBounds(new Rectangle(62, 87, 93, 22));
        iconPreviewPanel.setBorder(titledBorder7);
        iconPreviewPanel.setBounds(new Rectangle(352, 211, 108, 117));
        iconPreviewPanel.setLayout(borderLayout1);
        colorSetPanel.setBorder(titledBorder4);
        colorSetPanel.setBounds(new Rectangle(9, 88, 202, 121));
        colorSetPanel.setLayout(null);
        checkBorder.setFont(new java.awt.Font("Dialog", 0, 12));
        checkBorder.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000015"));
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
        setFontBtn.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000020"));
        fontPreviewLabel.setFont(defaultFont);
        fontPreviewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fontPreviewLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000026"));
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
        // Selected by default, which matches the fallback that initByFuncStep and
        // refreshCollections use when no other layout applies.
        rbLeftIconRightText.setSelected(true);
        rbLeftIconRightText.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000021"));
        rbLeftIconRightText.setBounds(new Rectangle(97, 54, 91, 24));
        rbTopTextBottomIcon.setBounds(new Rectangle(204, 84, 91, 24));
        rbTopTextBottomIcon.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000024"));
        rbTopTextBottomIcon.setFont(defaultFont);
        bgColorLabel.setFont(defaultFont);
        bgColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000017"));
        bgColorLabel.setBounds(new Rectangle(12, 22, 52, 19));
        selectIconBtn.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000025"));
        selectIconBtn.setPreferredSize(new Dimension(82, 24));
        selectIconBtn.setMinimumSize(new Dimension(82, 24));
        selectIconBtn.setFont(defaultFont);
        selectIconBtn.setBounds(new Rectangle(20, 23, 138, 24));
        shapeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        shapeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000032"));
        shapeLabel.setBounds(new Rectangle(13, 24, 49, 24));
        picPreviewLabel.setFont(defaultFont);
        picPreviewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        picPreviewLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000006"));
        jPanel1.setBorder(titledBorder2);
        jPanel1.setBounds(new Rectangle(10, 20, 451, 65));
        jPanel1.setLayout(null);
        textColorLabel.setBounds(new Rectangle(12, 89, 52, 19));
        textColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000019"));
        textColorLabel.setFont(defaultFont);

        iconArrangeLabel.setBounds(new Rectangle(22, 66, 65, 25));
        iconArrangeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000016"));
        iconArrangeLabel.setFont(defaultFont);
        combShape.setBounds(new Rectangle(62, 24, 92, 25));
        cBoxUseIcon.setFont(defaultFont);
        cBoxUseIcon.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000027"));
        cBoxUseIcon.setBounds(new Rectangle(191, 23, 56, 24));
        borderColorBtn.setText("...");
        borderColorBtn.setPreferredSize(new Dimension(43, 22));
        borderColorBtn.setBounds(new Rectangle(161, 54, 27, 22));
        borderColorLabel.setBounds(new Rectangle(12, 56, 52, 19));
        borderColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000018"));
        borderColorLabel.setFont(defaultFont);

        referLabel.setBounds(new Rectangle(36, 157, 65, 25));
        referLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000040"));
        referLabel.setFont(defaultFont);

        combRefer.setBounds(new Rectangle(121, 157, 188, 25));
        combRefer.setFont(defaultFont);

        textPanel.add(tfGUID, null);
        textPanel.add(tfTitle, null);
        textPanel.add(titleLabel, null);
        textPanel.add(idLabel, null);
        textPanel.add(descLabel, null);
        textPanel.add(spDescription, null);
        textPanel.add(referLabel, null);
        textPanel.add(combRefer, null);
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
        iconSetPanel.add(cBoxUseIcon, null);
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
        // The description area is shown through the scroll pane's viewport rather than being added
        // to textPanel directly.
        spDescription.getViewport().add(taDescription, null);
        propertyTabPane.add(textPanel, NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000033"));
        propertyTabPane.add(appearPanel, NCLangRes.getInstance().getStrByID("flowdesk",
                "UPPflowdesk-000014"));
        propertyTabPane.setFont(defaultFont);
        // Buttons go to the south edge and the tab pane fills the centre of the content pane's
        // BorderLayout.
        this.getContentPane().add(btnPanel, BorderLayout.SOUTH);
        btnPanel.add(okButton, null);
        btnPanel.add(cancelButton, null);
        btnPanel.add(Box.createHorizontalStrut(10), null);
        this.getContentPane().add(propertyTabPane, BorderLayout.CENTER);
        // Grouping is what makes selecting one layout option clear the others, and the order of
        // the if-chain in refreshCollections relies on this.
        btnGroup.add(rbLeftIconRightText);
        btnGroup.add(rbLeftTextRightIcon);
        btnGroup.add(rbTopIconBottomText);
        btnGroup.add(rbTopTextBottomIcon);

        // Each createActionHandler call returns the same cached ActionHandler, so every control
        // registered here shares one listener.
        this.okButton.addActionListener(createActionHandler());
        this.cancelButton.addActionListener(createActionHandler());

        combShape.addItem(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000034"));
        combShape.addItem(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000035"));
        combShape.setFont(defaultFont);
        // Starts at the first shape; initByFuncStep changes this to the step's stored shape.
        combShape.setSelectedIndex(0);

        // The remaining listeners only react to user clicks. Because setSelected fires no
        // ActionEvent, initByFuncStep has to repeat the enable logic itself.
        checkBorder.addActionListener(createActionHandler());
        setFontBtn.addActionListener(createActionHandler());
        selectIconBtn.addActionListener(createActionHandler());
        bgColorBtn.addActionListener(createActionHandler());
        borderColorBtn.addActionListener(createActionHandler());
        textColorBtn.addActionListener(createActionHandler());
        cBoxUseIcon.addActionListener(createActionHandler());
    }

    /**
     * Lazily creates the single ActionHandler, owned by this dialog, and returns the cached one on
     * every later call.
     */
    private ActionListener createActionHandler() {
        if (_actionHandler == null) {
            _actionHandler = new ActionHandler(this);
        }
        return _actionHandler;
    }

    /**
     * 事件响应。
     */
    class ActionHandler implements ActionListener {

        /**
         * The component passed to the colour dialogs as their parent; it is this dialog.
         */
        private Component _parent = null;

        public ActionHandler(Component comp) {
            _parent = comp;
        }

        /**
         * Dispatches by comparing the event source's identity against each control field, so only
         * the listed controls have any effect.
         */
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == okButton) {
                // Runs before refreshCollections writes the new ShapeStyle, so the comparison is
                // against the element's state as it was when OK was pressed. For example, a step
                // opened with shape 0 and saved with index 1 sets the flag to true.
                _bShapeChanged = combShape.getSelectedIndex() != GraphUtils
                        .getShapeStyle(_valueObject);

                refreshCollections();
                _bUpdateCell = true;
                // Hiding the modal dialog returns control to the caller that showed it, which can
                // then read the flags.
                setVisible(false);
            } else if (source == cancelButton) {
                System.out.println(">>> cancelButton clicked");
                // Cancel leaves the element untouched; changes in the widgets are dropped and are
                // reloaded by the next initByFuncStep.
                _bUpdateCell = false;
                setVisible(false);
            } else if (source == checkBorder) {
                // The width field is editable only while a border is checked. initByFuncStep does
                // not run this branch, so the field's enabled state only follows the checkbox
                // after a click.
                if (checkBorder.isSelected()) {
                    tfBorderWidth.setEnabled(true);
                } else {
                    tfBorderWidth.setEnabled(false);
                }
            } else if (source == setFontBtn) {
                // A null result means the font chooser was dismissed without a choice. The preview
                // label's font is the value refreshCollections later saves.
                Font font = JFontChooser.showDialog(setFontBtn, NCLangRes.getInstance()
                        .getStrByID("flowdesk", "UPPflowdesk-000036"), null);
                if (font != null) {
                    fontPreviewLabel.setFont(font);
                }
            } else if (source == selectIconBtn) {
                // A new icon dialog is created on every click, replacing any earlier one.
                // refreshCollections checks only this latest dialog's result, so cancelling a
                // second selection means an earlier accepted icon is not saved, even though the
                // preview still shows it.
                dlgFlowIcon = new FlowchartIconDlg(SubflowPropertyDlg.this.selectIconBtn);
                // Reads the product id from the element, so initByFuncStep must have run first.
                dlgFlowIcon.setProductID(_valueObject.getProductID());
                dlgFlowIcon.showModal();
                if (dlgFlowIcon.getResult() == UIDialog.ID_OK) {
                    FlowchartIconVO voFlowIcon = dlgFlowIcon.getSelectedIcon();
                    picPreviewLabel.setIcon(new ImageIcon(voFlowIcon.getIconBytes()));
                }
            } else if (source == bgColorBtn) {
                // Seeds the shared chooser with the field's current colour so the dialog opens on
                // it.
                colorChooser.setColor(tfBgColor.getBackground());
                // A modal dialog whose OK listener, a ColorHandler, paints the chosen colour into
                // the field. The cancel listener is null, so cancelling leaves the background as
                // it was.
                chooser = JColorChooser.createDialog(_parent, NCLangRes.getInstance()
                        .getStrByID("flowdesk", "UPPflowdesk-000037"), true,
                        colorChooser, new ColorHandler(tfBgColor, colorChooser), null);
                chooser.setVisible(true);
            } else if (source == borderColorBtn) {
                colorChooser.setColor(tfBorderColor.getBackground());
                chooser = JColorChooser.createDialog(_parent, NCLangRes.getInstance()
                        .getStrByID("flowdesk", "UPPflowdesk-000038"), true,
                        colorChooser, new ColorHandler(tfBorderColor, colorChooser), null);
                colorChooser.setColor(tfBorderColor.getBackground());
                chooser.setVisible(true);

            } else if (source == textColorBtn) {
                colorChooser.setColor(tfTextColor.getBackground());
                chooser = JColorChooser.createDialog(_parent, NCLangRes.getInstance()
                        .getStrByID("flowdesk", "UPPflowdesk-000039"), true,
                        colorChooser, new ColorHandler(tfTextColor, colorChooser), null);
                chooser.setVisible(true);
            } else if (source == cBoxUseIcon) {
                // The four layout radios are enabled only while the icon checkbox is checked;
                // initByFuncStep applies the same rule when it loads a step.
                if (cBoxUseIcon.isSelected()) {
                    rbLeftIconRightText.setEnabled(true);
                    rbLeftTextRightIcon.setEnabled(true);
                    rbTopIconBottomText.setEnabled(true);
                    rbTopTextBottomIcon.setEnabled(true);
                } else {
                    rbLeftIconRightText.setEnabled(false);
                    rbLeftTextRightIcon.setEnabled(false);
                    rbTopIconBottomText.setEnabled(false);
                    rbTopTextBottomIcon.setEnabled(false);
                }
            }
        }
    }

    /**
     * OK listener for one colour dialog. It copies the chooser's colour into a component's
     * background, which serves as the stored value for that colour.
     */
    class ColorHandler implements ActionListener {

        private JComponent shouldPaintComp;

        private JColorChooser currentChooser;

        public ColorHandler(JComponent comp, JColorChooser chooser) {
            shouldPaintComp = comp;
            currentChooser = chooser;
        }

        /**
         * Runs only when the user confirms the colour dialog. It reads the colour at that moment,
         * so whatever is picked last before OK is what gets applied.
         */
        public void actionPerformed(ActionEvent e) {
            Color color = currentChooser.getColor();
            shouldPaintComp.setBackground(color);
        }
    }

    /**
     * Loads every widget from the step and remembers the step as the object later written by
     * refreshCollections.
     */
    public void initByFuncStep(FuncStep step) {
        this._valueObject = step;
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside -1 to
        // the item count minus one, so the stored shape must be 0 or 1 here.
        this.combShape.setSelectedIndex(GraphUtils.getShapeStyle(step));

        this.checkBorder.setSelected(GraphUtils.hasBorder(step));

        // Inverted on purpose to match checkOpaque's meaning: an opaque step leaves the box
        // unchecked.
        this.checkOpaque.setSelected(!GraphUtils.isOpaque(step));

        this.tfBorderWidth.setText(String.valueOf(GraphUtils.getBorderWidth(step)));

        this.tfGUID.setText(step.getId());
        this.tfTitle.setText(step.getName());
        this.taDescription.setText(step.getDescription());

        // Items build up across repeated calls; index 0 stays the first name ever added.
        combRefer.addItem(step.getName());
        combRefer.setSelectedIndex(0);

        // Colours are loaded into the fields' backgrounds, the same place ColorHandler writes and
        // refreshCollections reads.
        this.tfTextColor.setBackground(GraphUtils.getTextColor(step));
        this.tfBgColor.setBackground(GraphUtils.getBackground(step));
        this.tfBorderColor.setBackground(GraphUtils.getBorderColor(step));

        this.fontPreviewLabel.setFont(GraphUtils.getTextFont(step));

        this.cBoxUseIcon.setSelected(GraphUtils.isUseIcon(step));
        // Repeats the cBoxUseIcon click logic, because setSelected just above fires no
        // ActionEvent.
        if (this.cBoxUseIcon.isSelected()) {
            rbLeftIconRightText.setEnabled(true);
            rbLeftTextRightIcon.setEnabled(true);
            rbTopIconBottomText.setEnabled(true);
            rbTopTextBottomIcon.setEnabled(true);
        } else {
            rbLeftIconRightText.setEnabled(false);
            rbLeftTextRightIcon.setEnabled(false);
            rbTopIconBottomText.setEnabled(false);
            rbTopTextBottomIcon.setEnabled(false);
        }

        // 图标排版方式：1 左图右文，2 左文右图，3 上图下文，4 上文下图
        int allignment = GraphUtils.getTextPosition(step);
        // For example, a stored value of 3 selects top-icon-bottom-text, while 0 or any value
        // above 4 falls back to left-icon-right-text.
        switch (allignment) {
            case 1:
                rbLeftIconRightText.setSelected(true);
                break;
            case 2:
                rbLeftTextRightIcon.setSelected(true);
                break;
            case 3:
                rbTopIconBottomText.setSelected(true);
                break;
            case 4:
                rbTopTextBottomIcon.setSelected(true);
                break;
            default:
                rbLeftIconRightText.setSelected(true);
        }

        byte[] bIconContent = step.getIconContent();
        // A null or empty byte array leaves the preview's current icon in place, which may be the
        // icon from an earlier call.
        if (bIconContent != null && bIconContent.length > 0) {
            picPreviewLabel.setIcon(new ImageIcon(bIconContent));
        }

        // Clears the placeholder caption so that only the icon, if any, appears in the preview.
        this.picPreviewLabel.setText("");
    }

    /**
     * 将界面上的信息刷新到数据对象中
     */
    public void refreshCollections() {
        // With no element loaded there is nothing to write, so the method returns without doing
        // anything.
        if (_valueObject == null) {
            return;
        }

        // Name and description are saved with leading and trailing whitespace trimmed.
        _valueObject.setName(tfTitle.getText().trim());
        _valueObject.setDescription(taDescription.getText().trim());

        // Every setting after this point is written into this map as a string entry under a fixed
        // key.
        Map extendedAttrs = _valueObject.getExtendedAttributes();

        // 图形形状
        int shape = combShape.getSelectedIndex();
        // Saved as a decimal string of the combo index, for example "1" for the second shape.
        extendedAttrs.put("ShapeStyle", String.valueOf(shape));

        // 背景
        Color background = tfBgColor.getBackground();
        // Colours are stored as whatever string GraphUtils.parseColor produces from the field's
        // background.
        extendedAttrs.put("Background", GraphUtils.parseColor(background));

        // 文字颜色
        Color textColor = this.tfTextColor.getBackground();
        extendedAttrs.put("TextColor", GraphUtils.parseColor(textColor));

        // 边框
        Color borderColor = this.tfBorderColor.getBackground();
        boolean hasBorder = this.checkBorder.isSelected();
        String borderWidth = this.tfBorderWidth.getText().trim();
        // Saved whether or not the border is enabled, and an empty field is stored as an empty
        // string.
        extendedAttrs.put("BorderWidth", borderWidth);
        extendedAttrs.put("BorderColor", GraphUtils
                .parseColor(borderColor));
        if (hasBorder) {
            extendedAttrs.put("HasBorder", "true");
        } else {
            extendedAttrs.put("HasBorder", "false");
        }

        // 透明
        boolean isOpaque = this.checkOpaque.isSelected();
        // Inverted mapping: a checked box is saved as Opaque "false", and an unchecked box as
        // "true".
        if (isOpaque) {
            extendedAttrs.put("Opaque", "false");
        } else {
            extendedAttrs.put("Opaque", "true");
        }

        // 字体
        Font textFont = this.fontPreviewLabel.getFont();
        // The font shown in the preview, whether loaded from the step or picked in the chooser, is
        // what gets saved.
        extendedAttrs.put("Font", GraphUtils.parseFont(textFont));

        // 图标
        if (dlgFlowIcon != null && dlgFlowIcon.getResult() == UIDialog.ID_OK) {
            FlowchartIconVO voFlowIcon = dlgFlowIcon.getSelectedIcon();
            _valueObject.setIcon(voFlowIcon.getPk_flowchart_icon());
            _valueObject.setIconContent(voFlowIcon.getIconBytes());
        }

        // 使用图标
        boolean isUseIcon = cBoxUseIcon.isSelected();
        if (isUseIcon) {
            extendedAttrs.put("UseIcon", "true");
        } else {
            extendedAttrs.put("UseIcon", "false");
        }

        // 图标排版方式
        int allignment = 1;
        if (this.rbLeftIconRightText.isSelected()) {
            allignment = 1;
        } else if (this.rbLeftTextRightIcon.isSelected()) {
            allignment = 2;
        } else if (this.rbTopIconBottomText.isSelected()) {
            allignment = 3;
        } else if (this.rbTopTextBottomIcon.isSelected()) {
            allignment = 4;
        }
        extendedAttrs.put("TextPosition", String
                .valueOf(allignment));

    }

    /**
     * @return Returns the _bUpdateCell.
     */
    public boolean shouldUpdateCell() {
        // True only if the last close was through OK, meaning the element was rewritten.
        return _bUpdateCell;
    }

    /**
     * @return Returns the _bShapeChanged.
     */
    public boolean shouldChangeView() {
        // True only if OK was pressed with a shape index different from the element's shape;
        // Cancel does not reset it.
        return _bShapeChanged;
    }

    // 图标选择
    FlowchartIconDlg dlgFlowIcon;
}
