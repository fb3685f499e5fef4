/*
 * Builds and runs a modal Swing dialog that shows and edits the properties of one flow-chart
 * function step. initByFuncStep copies the step's identity fields and its GraphUtils-derived
 * appearance into the controls. The user edits them on two tabs, and one shared ActionHandler
 * routes every button event by its source. On OK the handler works out whether the shape changed,
 * writes the controls back through refreshCollections into the step's name, description, icon and
 * extended-attribute map, sets the update flag and hides the dialog. Callers then read
 * shouldUpdateCell and shouldChangeView, and initByFuncStep must run before OK or icon selection
 * because both read the stored step.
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
 * <p>
 * Title:业务流程功能步骤属性设置
 * </p>
 * <p>
 * Description:显示和设置功能步骤属性对话框
 * </p>
 */
public class FuncStepPropertyDlg extends JDialog {
	JPanel textPanel = new JPanel();

	JLabel idLabel = new JLabel();

	JLabel titleLabel = new JLabel();

	JTextField tfGUID = new JTextField();

	JTextField tfTitle = new JTextField();

	TitledBorder titledBorder1;

	TitledBorder titledBorder2;

	/**
	 * Step being edited. It is set by initByFuncStep and changed in place by refreshCollections;
	 * the OK and icon-selection paths read it.
	 */
	private AbstractBizFlowElement _valueObject;

	/**
	 * True only after OK; Cancel resets it to false. Closing from the title bar hides the dialog
	 * without reaching ActionHandler, so the flag keeps its previous value.
	 */
	private boolean _bUpdateCell = false;

	/**
	 * Set on OK to whether the chosen shape index differs from GraphUtils.getShapeStyle of the
	 * step. It is computed before refreshCollections writes the step's extended attributes.
	 */
	private boolean _bShapeChanged = false;

	// 默认字体
	Font defaultFont = new Font("宋体", Font.PLAIN, 12);

	/**
	 * Single listener instance, created lazily by createActionHandler and shared by all buttons
	 * and check boxes.
	 */
	ActionListener _actionHandler = null;

	// 外观面板上的颜色设置变量
	private JColorChooser colorChooser = new JColorChooser();

	/**
	 * Holds the most recently created colour dialog; each colour button replaces it.
	 */
	private JDialog chooser = null;

	JPanel appearPanel = new JPanel();

	TitledBorder titledBorder3;

	JLabel iconArrangeLabel = new JLabel();

	JPanel colorSetPanel = new JPanel();

	TitledBorder titledBorder4;

	JPanel iconSetPanel = new JPanel();

	TitledBorder titledBorder5;

	JLabel bgColorLabel = new JLabel();

	/**
	 * The chosen background colour is held as this field's background colour, not as text.
	 * refreshCollections reads getBackground(), and the same holds for the border and text colour
	 * fields.
	 */
	JTextField tfBgColor = new JTextField();

	JButton bgColorBtn = new JButton();

	JTextField tfBorderColor = new JTextField();

	JButton borderColorBtn = new JButton();

	JLabel borderColorLabel = new JLabel();

	JTextField tfTextColor = new JTextField();

	JButton textColorBtn = new JButton();

	JLabel textColorLabel = new JLabel();

	JButton setFontBtn = new JButton();

	/**
	 * fontPreviewLabel inside this panel doubles as storage for the chosen font, which
	 * refreshCollections reads back with getFont().
	 */
	JPanel fontPreviewPanel = new JPanel();

	TitledBorder titledBorder6;

	/**
	 * Makes the four icon/text arrangement radio buttons mutually exclusive once they are added in
	 * jbInit.
	 */
	ButtonGroup btnGroup = new ButtonGroup();

	JRadioButton rbLeftIconRightText = new JRadioButton();

	JRadioButton rbLeftTextRightIcon = new JRadioButton();

	JRadioButton rbTopIconBottomText = new JRadioButton();

	JRadioButton rbTopTextBottomIcon = new JRadioButton();

	JButton selectIconBtn = new JButton();

	JPanel iconPreviewPanel = new JPanel();

	TitledBorder titledBorder7;

	BorderLayout borderLayout1 = new BorderLayout();

	BorderLayout borderLayout2 = new BorderLayout();

	JLabel fontPreviewLabel = new JLabel();

	JLabel picPreviewLabel = new JLabel();

	JCheckBox cBoxUseIcon = new JCheckBox();

	// 底部按钮面板
	JPanel btnPanel = new JPanel();

	JButton okButton = new UIButton();

	JButton cancelButton = new UIButton();

	// 是否透明
	JCheckBox checkOpaque = new JCheckBox();

	// 标签面板
	JTabbedPane propertyTabPane = new UITabbedPane();

	// 内容面板上非动态编辑控件的变量
	JLabel funCodeLabel = new JLabel();

	JPanel funcPanel = new JPanel();

	JLabel funcNameLabel = new JLabel();

	JLabel funClassLabel = new JLabel();

	JTextField tfFunCode = new JTextField();

	JTextField tfFuncName = new JTextField();

	JTextField tfFunClass = new JTextField();

	JPanel contentPanel = new JPanel();

	BorderLayout borderLayout4 = new BorderLayout();

	JLabel descLabel = new JLabel();

	JTextArea taDescription = new JTextArea();

	JScrollPane spDescription = new JScrollPane();

	// 外观面板上的边框设置变量
	JPanel borderPanel = new JPanel();

	TitledBorder titledBorder8;

	JCheckBox checkBorder = new JCheckBox();

	JLabel shapeLabel = new JLabel();

	/**
	 * The selected index is the stored shape style. jbInit adds exactly two items, so only indices
	 * 0 and 1 are valid, plus -1 for no selection.
	 */
	JComboBox combShape = new UIComboBox();

	/**
	 * Free-text border width, defaulting to "1". It is stored trimmed but never parsed as a
	 * number.
	 */
	JTextField tfBorderWidth = new JTextField();

	// 选择功能流程图标对话框
	FlowchartIconDlg dlgFlowIcon;

	/**
	 * 创建一个新的 FuncStepPropertyDlg 实例
	 * 
	 * @param owner 将作为此 Dialog 的所有者。
	 * @param title 显示在 Dialog 的标题栏上的标题。
	 * @param modal 当值为 true 时，阻塞对象正上方没有包含组件的所有顶层窗口。
	 */
	public FuncStepPropertyDlg(Frame owner, String title, boolean modal) {
		// Every constructor delegates to jbInit. A failure there is only printed, leaving the
		// dialog partly built rather than throwing to the caller.
		super(owner, title, modal);
		try {
			jbInit();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 创建一个新的 FuncStepPropertyDlg 实例
	 * 
	 * @param owner 将作为此 Dialog 的所有者。
	 * @param title 显示在 Dialog 的标题栏上的标题。
	 * @param modal 当值为 true 时，阻塞对象正上方没有包含组件的所有顶层窗口。
	 */
	public FuncStepPropertyDlg(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建一个新的 FuncStepPropertyDlg 实例
	 */
	public FuncStepPropertyDlg() {
		// No owner or title is passed here; jbInit still forces the dialog modal.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建对话框
	 * 
	 * @throws Exception --
	 */
	private void jbInit() throws Exception {
		// All eight titled borders share the same etched border colours and differ only in their
		// caption, which is looked up from the flowdesk resource bundle by key.
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance()
				.getStrByID("flowdesk", "UPPflowdesk-000001"));
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance()
				.getStrByID("flowdesk", "UPPflowdesk-000013"));
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance()
				.getStrByID("flowdesk", "UPPflowdesk-000014"));
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance()
				.getStrByID("flowdesk", "UPPflowdesk-000003"));
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance()
				.getStrByID("flowdesk", "UPPflowdesk-000004"));
		titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance()
				.getStrByID("flowdesk", "UPPflowdesk-000005"));
		titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance()
				.getStrByID("flowdesk", "UPPflowdesk-000006"));
		titledBorder8 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance()
				.getStrByID("flowdesk", "UPPflowdesk-000015"));

		titledBorder1.setTitleFont(defaultFont);
		titledBorder2.setTitleFont(defaultFont);
		titledBorder3.setTitleFont(defaultFont);
		titledBorder4.setTitleFont(defaultFont);
		titledBorder5.setTitleFont(defaultFont);
		titledBorder6.setTitleFont(defaultFont);
		titledBorder7.setTitleFont(defaultFont);
		titledBorder8.setTitleFont(defaultFont);

		// Hiding rather than disposing keeps the instance and its controls reusable for the next
		// initByFuncStep call.
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		// Overrides the modal argument given to the constructors. setVisible(true) therefore
		// blocks the caller until OK or Cancel hides the dialog.
		this.setModal(true);

		this.setResizable(false);

		textPanel.setBorder(titledBorder1);
		textPanel.setMinimumSize(new Dimension(10, 30));
		textPanel.setPreferredSize(new Dimension(10, 150));
		// Null layouts are used inside the titled panels, so every child needs the explicit
		// setBounds calls that follow.
		textPanel.setLayout(null);

		idLabel.setFont(defaultFont);
		idLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000007"));
		idLabel.setBounds(new Rectangle(36, 18, 65, 18));

		titleLabel.setFont(defaultFont);
		titleLabel.setRequestFocusEnabled(true);
		titleLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000008"));
		titleLabel.setBounds(new Rectangle(36, 48, 65, 18));

		tfGUID.setEditable(false);
		tfGUID.setText("");
		tfGUID.setBounds(new Rectangle(121, 15, 341, 22));

		tfTitle.setBounds(new Rectangle(121, 48, 341, 22));

		tfTitle.setToolTipText("");
		tfTitle.setText("");

		appearPanel.setBorder(titledBorder3);
		appearPanel.setPreferredSize(new Dimension(10, 240));
		appearPanel.setLayout(null);

		iconArrangeLabel.setBounds(new Rectangle(22, 66, 65, 25));
		iconArrangeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000016"));
		iconArrangeLabel.setFont(defaultFont);

		colorSetPanel.setBorder(titledBorder4);
		colorSetPanel.setBounds(new Rectangle(9, 88, 202, 121));
		colorSetPanel.setLayout(null);

		iconSetPanel.setBorder(titledBorder5);
		iconSetPanel.setBounds(new Rectangle(9, 211, 339, 117));
		iconSetPanel.setLayout(null);

		bgColorLabel.setFont(defaultFont);
		bgColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000017"));
		bgColorLabel.setBounds(new Rectangle(12, 22, 52, 19));

		tfBgColor.setText("");
		tfBgColor.setBounds(new Rectangle(62, 20, 93, 22));

		bgColorBtn.setBounds(new Rectangle(161, 20, 27, 22));
		bgColorBtn.setPreferredSize(new Dimension(43, 22));
		bgColorBtn.setText("...");

		tfBorderColor.setText("");
		tfBorderColor.setBounds(new Rectangle(62, 54, 93, 22));

		borderColorBtn.setText("...");
		borderColorBtn.setPreferredSize(new Dimension(43, 22));
		borderColorBtn.setBounds(new Rectangle(161, 54, 27, 22));

		borderColorLabel.setBounds(new Rectangle(12, 56, 52, 19));
		borderColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000018"));
		borderColorLabel.setFont(defaultFont);

		tfTextColor.setBounds(new Rectangle(62, 87, 93, 22));

		textColorBtn.setText("...");
		textColorBtn.setPreferredSize(new Dimension(43, 22));
		textColorBtn.setBounds(new Rectangle(161, 87, 27, 22));

		textColorLabel.setBounds(new Rectangle(12, 89, 52, 19));
		textColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000019"));
		textColorLabel.setFont(defaultFont);

		setFontBtn.setBounds(new Rectangle(233, 94, 224, 24));
		setFontBtn.setFont(defaultFont);
		setFontBtn.setMinimumSize(new Dimension(82, 24));
		setFontBtn.setPreferredSize(new Dimension(82, 24));
		setFontBtn.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000020"));

		fontPreviewPanel.setBorder(titledBorder6);
		fontPreviewPanel.setBounds(new Rectangle(230, 120, 230, 89));
		fontPreviewPanel.setLayout(borderLayout2);

		rbLeftIconRightText.setFont(defaultFont);
		// Default arrangement until initByFuncStep selects the step's own value.
		rbLeftIconRightText.setSelected(true);
		rbLeftIconRightText.setText(NCLangRes.getInstance().getStrByID(
				"flowdesk", "UPPflowdesk-000021"));
		rbLeftIconRightText.setBounds(new Rectangle(97, 54, 91, 24));

		rbLeftTextRightIcon.setBounds(new Rectangle(204, 54, 91, 24));
		rbLeftTextRightIcon.setText(NCLangRes.getInstance().getStrByID(
				"flowdesk", "UPPflowdesk-000022"));
		rbLeftTextRightIcon.setFont(defaultFont);

		rbTopIconBottomText.setBounds(new Rectangle(96, 82, 91, 24));
		rbTopIconBottomText.setText(NCLangRes.getInstance().getStrByID(
				"flowdesk", "UPPflowdesk-000023"));
		rbTopIconBottomText.setFont(defaultFont);

		rbTopTextBottomIcon.setBounds(new Rectangle(204, 84, 91, 24));
		rbTopTextBottomIcon.setText(NCLangRes.getInstance().getStrByID(
				"flowdesk", "UPPflowdesk-000024"));
		rbTopTextBottomIcon.setFont(defaultFont);

		selectIconBtn.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000025"));
		selectIconBtn.setPreferredSize(new Dimension(82, 24));
		selectIconBtn.setMinimumSize(new Dimension(82, 24));
		selectIconBtn.setFont(defaultFont);
		selectIconBtn.setBounds(new Rectangle(20, 23, 138, 24));

		iconPreviewPanel.setBorder(titledBorder7);
		iconPreviewPanel.setBounds(new Rectangle(352, 211, 108, 117));
		iconPreviewPanel.setLayout(borderLayout1);

		fontPreviewLabel.setFont(defaultFont);
		fontPreviewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fontPreviewLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000026"));

		picPreviewLabel.setFont(defaultFont);
		picPreviewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		picPreviewLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000006"));

		cBoxUseIcon.setFont(defaultFont);
		cBoxUseIcon.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000027"));
		cBoxUseIcon.setBounds(new Rectangle(191, 23, 56, 24));

		btnPanel.setPreferredSize(new Dimension(10, 40));

		okButton.setFont(defaultFont);
		okButton.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UC001-0000044"));

		cancelButton.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UC001-0000008"));
		cancelButton.setFont(defaultFont);

		checkOpaque.setBounds(new Rectangle(358, 24, 49, 24));
		checkOpaque.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000028"));
		checkOpaque.setFont(defaultFont);

		funCodeLabel.setFont(defaultFont);
		funCodeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000029"));
		funCodeLabel.setBounds(new Rectangle(36, 52, 65, 20));

		funcPanel.setBorder(titledBorder2);
		funcPanel.setPreferredSize(new Dimension(1, 120));
		funcPanel.setLayout(null);

		funcNameLabel.setBounds(new Rectangle(36, 24, 65, 20));
		funcNameLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000030"));
		funcNameLabel.setFont(defaultFont);

		funClassLabel.setFont(defaultFont);
		funClassLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000031"));
		funClassLabel.setBounds(new Rectangle(36, 80, 65, 20));

		tfFunCode.setEditable(false);
		tfFunCode.setText("");
		tfFunCode.setBounds(new Rectangle(120, 53, 342, 22));

		tfFuncName.setEditable(false);
		tfFuncName.setText("");
		tfFuncName.setBounds(new Rectangle(120, 22, 342, 22));

		tfFunClass.setEditable(false);
		tfFunClass.setText("");
		tfFunClass.setBounds(new Rectangle(120, 82, 342, 22));

		contentPanel.setLayout(borderLayout4);

		descLabel.setBounds(new Rectangle(36, 78, 65, 18));
		descLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000009"));
		descLabel.setRequestFocusEnabled(true);
		descLabel.setFont(defaultFont);

		taDescription.setBorder(null);
		taDescription.setLineWrap(true);

		spDescription.setBounds(new Rectangle(121, 80, 341, 57));

		borderPanel.setBorder(titledBorder8);
		borderPanel.setBounds(new Rectangle(10, 20, 451, 65));
		borderPanel.setLayout(null);

		checkBorder.setFont(new java.awt.Font("Dialog", 0, 12));
		checkBorder.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000015"));
		checkBorder.setBounds(new Rectangle(193, 24, 49, 24));

		shapeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		shapeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000032"));
		shapeLabel.setBounds(new Rectangle(13, 24, 49, 24));

		combShape.setBounds(new Rectangle(62, 24, 92, 25));

		tfBorderWidth.setBounds(new Rectangle(248, 24, 64, 24));
		// Initial width shown before any step is loaded; initByFuncStep overwrites it.
		tfBorderWidth.setText("1");

		textPanel.add(tfGUID, null);
		textPanel.add(tfTitle, null);
		textPanel.add(titleLabel, null);
		textPanel.add(idLabel, null);
		funcPanel.add(funCodeLabel, null);
		funcPanel.add(funcNameLabel, null);
		funcPanel.add(funClassLabel, null);
		funcPanel.add(tfFuncName, null);
		funcPanel.add(tfFunCode, null);
		funcPanel.add(tfFunClass, null);
		colorSetPanel.add(tfBgColor, null);
		colorSetPanel.add(bgColorLabel, null);
		colorSetPanel.add(tfBorderColor, null);
		colorSetPanel.add(borderColorLabel, null);
		colorSetPanel.add(tfTextColor, null);
		colorSetPanel.add(textColorLabel, null);
		colorSetPanel.add(borderColorBtn, null);
		colorSetPanel.add(bgColorBtn, null);
		colorSetPanel.add(textColorBtn, null);
		appearPanel.add(fontPreviewPanel, null);
		fontPreviewPanel.add(fontPreviewLabel, BorderLayout.CENTER);
		appearPanel.add(setFontBtn, null);
		appearPanel.add(borderPanel, null);
		borderPanel.add(shapeLabel, null);
		borderPanel.add(checkBorder, null);
		borderPanel.add(tfBorderWidth, null);
		borderPanel.add(checkOpaque, null);
		borderPanel.add(combShape, null);

		appearPanel.add(iconSetPanel, null);

		// Two tabs: content fields first, then appearance.
		propertyTabPane.add(contentPanel, NCLangRes.getInstance().getStrByID(
				"flowdesk", "UPPflowdesk-000033"));
		propertyTabPane.add(appearPanel, NCLangRes.getInstance().getStrByID(
				"flowdesk", "UPPflowdesk-000014"));

		propertyTabPane.setFont(defaultFont);

		// textPanel sits at the top of the content tab with a 150-pixel preferred height, and
		// funcPanel takes the rest.
		contentPanel.add(funcPanel, BorderLayout.CENTER);
		contentPanel.add(textPanel, BorderLayout.NORTH);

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

		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		btnPanel.add(okButton, null);
		btnPanel.add(cancelButton, null);
		// Adds a 10-pixel gap after the two buttons in the flow-layout button bar.
		btnPanel.add(Box.createHorizontalStrut(10));

		getContentPane().add(propertyTabPane, BorderLayout.CENTER);

		textPanel.add(descLabel, null);
		textPanel.add(spDescription, null);
		// The description area lives inside the scroll pane's viewport, so long text scrolls
		// within the fixed 341x57 bounds.
		spDescription.getViewport().add(taDescription, null);

		btnGroup.add(rbLeftIconRightText);
		btnGroup.add(rbLeftTextRightIcon);
		btnGroup.add(rbTopIconBottomText);
		btnGroup.add(rbTopTextBottomIcon);

		// createActionHandler returns the same instance each time, so every control below is wired
		// to one handler that tells them apart by event source.
		okButton.addActionListener(createActionHandler());
		cancelButton.addActionListener(createActionHandler());

		// Item order defines the stored ShapeStyle values: the first item is 0 and the second is
		// 1.
		combShape.addItem(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000034"));
		combShape.addItem(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000035"));

		combShape.setFont(defaultFont);
		combShape.setSelectedIndex(0);
		checkBorder.addActionListener(createActionHandler());

		setFontBtn.addActionListener(createActionHandler());

		// 安装事件处理器
		selectIconBtn.addActionListener(createActionHandler());
		bgColorBtn.addActionListener(createActionHandler());
		// 安装事件处理器
		borderColorBtn.addActionListener(createActionHandler());

		// 安装事件处理器
		textColorBtn.addActionListener(createActionHandler());
		cBoxUseIcon.addActionListener(createActionHandler());
	}

	/**
	 * 创建动作处理器
	 * 
	 * @return ActionListener
	 */
	private ActionListener createActionHandler() {
		// Lazy creation ensures all the registrations in jbInit share a single ActionHandler bound
		// to this dialog.
		if (_actionHandler == null)
			_actionHandler = new ActionHandler(this);

		return _actionHandler;
	}

	/**
	 * Dispatches by comparing the event source to each control field by identity, so a control not
	 * named below is ignored.
	 */
	class ActionHandler implements ActionListener {
		/**
		 * Owner component for the colour chooser dialogs; jbInit passes the property dialog
		 * itself.
		 */
		private Component _parent = null;

		public ActionHandler(Component comp) {
			_parent = comp;
		}

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			// 与业务流程图编辑器窗口之间的通讯接口由此事件产生,实现对图层更改
			if (source == okButton) {
				// 如果没有选择任何形状或者选择了与业务流程图编辑器窗口不同的形状，则改
				_bShapeChanged = (combShape.getSelectedIndex() != GraphUtils
						.getShapeStyle(_valueObject));
				// The step is written before the flag is set and before the dialog is hidden.
				// Hiding releases the caller blocked in setVisible, so the values must already be
				// written when it resumes.
				refreshCollections();
				_bUpdateCell = true;
				setVisible(false);
			} else if (source == cancelButton) {
				// 按取消则不做任何更改
				_bUpdateCell = false;
				setVisible(false);
			} else if (source == checkBorder) {
				// Border width is editable only while the border check box is ticked.
				if (checkBorder.isSelected())
					tfBorderWidth.setEnabled(true);
				else
					tfBorderWidth.setEnabled(false);
			} else if (source == setFontBtn) {
				// The result is kept only in the preview label's font. The step itself changes
				// only when OK runs refreshCollections.
				Font font = JFontChooser
						.showDialog(setFontBtn, NCLangRes.getInstance()
								.getStrByID("flowdesk", "UPPflowdesk-000036"),
								null);
				// 不选择字体则不改变字体
				if (font != null) {
					fontPreviewLabel.setFont(font);
				}
			} else if (source == selectIconBtn) {
				// A new icon dialog is created on each press and kept in dlgFlowIcon.
				// refreshCollections can then read its result and selected icon, and the last
				// dialog opened wins.
				dlgFlowIcon = new FlowchartIconDlg(selectIconBtn);
				// Reads the product ID from the stored step, so initByFuncStep must have run
				// first.
				dlgFlowIcon.setProductID(_valueObject.getProductID());
				dlgFlowIcon.showModal();
				// ID_OK means an icon was chosen. For any other result, the preview and the
				// stored icon stay unchanged.
				if (dlgFlowIcon.getResult() == UIDialog.ID_OK) {
					FlowchartIconVO voFlowIcon = dlgFlowIcon.getSelectedIcon();
					picPreviewLabel.setIcon(new ImageIcon(voFlowIcon
							.getIconBytes()));// 显示图标
				}
			} else if (source == bgColorBtn) {
				// The colour dialog is modal, so setVisible blocks. ColorHandler is its OK
				// listener, and with no cancel listener a cancelled dialog leaves the field's
				// colour unchanged.
				colorChooser.setColor(tfBgColor.getBackground());
				chooser = JColorChooser
						.createDialog(
								_parent,
								NCLangRes.getInstance().getStrByID("flowdesk",
										"UPPflowdesk-000037"),
								true,
								colorChooser,
								new ColorHandler(tfBgColor, colorChooser),
								null);
				chooser.setVisible(true);
			} else if (source == borderColorBtn) {
				colorChooser.setColor(tfBorderColor.getBackground());
				chooser = JColorChooser.createDialog(
						_parent,
						NCLangRes.getInstance().getStrByID("flowdesk",
								"UPPflowdesk-000038"),
						true,
						colorChooser,
						new ColorHandler(tfBorderColor, colorChooser),
						null);
				colorChooser.setColor(tfBorderColor.getBackground());
				chooser.setVisible(true);

			} else if (source == textColorBtn) {
				colorChooser.setColor(tfTextColor.getBackground());
				chooser = JColorChooser
						.createDialog(
								_parent,
								NCLangRes.getInstance().getStrByID("flowdesk",
										"UPPflowdesk-000039"),
								true,
								colorChooser,
								new ColorHandler(tfTextColor, colorChooser),
								null);
				chooser.setVisible(true);
			} else if (source == cBoxUseIcon) {
				// The arrangement radio buttons are enabled only while an icon is in use;
				// initByFuncStep applies the same rule when loading.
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
	 * OK listener for a colour dialog. It copies the chooser's current colour into the target
	 * component's background, which serves as the dialog's storage for that colour.
	 */
	class ColorHandler implements ActionListener {
		private JComponent shouldPaintComp;

		private JColorChooser currentChooser;

		public ColorHandler(JComponent comp, JColorChooser chooser) {
			shouldPaintComp = comp;
			currentChooser = chooser;
		}

		/**
		 * 动作事件处理程序。
		 */
		public void actionPerformed(ActionEvent e) {
			Color color = currentChooser.getColor();
			shouldPaintComp.setBackground(color);
		}
	}

	/**
	 * 根据功能步骤组件初始化
	 * 
	 * @param step FuncStep
	 */
	public void initByFuncStep(FuncStep step) {
		// Stored so that OK, icon selection and refreshCollections operate on this step.
		_valueObject = step;

		// 初始化选项

		combShape.setSelectedIndex(GraphUtils.getShapeStyle(step));

		// 是否有边框
		checkBorder.setSelected(GraphUtils.hasBorder(step));

		// 是否透明
		checkOpaque.setSelected(!GraphUtils.isOpaque(step));

		// 边框宽度
		tfBorderWidth.setText(String.valueOf(GraphUtils.getBorderWidth(step)));

		// Identity and function fields are copied as text; GUID and the three function fields are
		// read-only in the dialog.
		tfGUID.setText(step.getId());
		tfTitle.setText(step.getName());
		taDescription.setText(step.getDescription());
		tfFunClass.setText(step.getFunClass());
		tfFuncName.setText(step.getFunName());
		tfFunCode.setText(step.getFunCode());

		// Colours are loaded into the text fields' backgrounds, where the colour buttons and
		// refreshCollections expect them.
		tfTextColor.setBackground(GraphUtils.getTextColor(step));
		tfBgColor.setBackground(GraphUtils.getBackground(step));
		tfBorderColor.setBackground(GraphUtils.getBorderColor(step));

		// 字体
		fontPreviewLabel.setFont(GraphUtils.getTextFont(step));

		// 是否使用图标
		cBoxUseIcon.setSelected(GraphUtils.isUseIcon(step));
		// setSelected on a check box does not fire an ActionEvent, so the radio-button enabling
		// done by ActionHandler is repeated here by hand.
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

		// 图标和文字排列
		int allignment = GraphUtils.getTextPosition(step);
		// Position 1 to 4 selects the matching radio button. Any other value, such as 0 or 5,
		// falls back to left icon, right text, the same choice refreshCollections writes as 1.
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
			break;
		}

		// 图标
		byte[] bIconContent = step.getIconContent();
		// A null or empty icon byte array leaves the preview label's icon untouched.
		if (bIconContent != null && bIconContent.length > 0) {
			picPreviewLabel.setIcon(new ImageIcon(bIconContent));// 显示图标
		}
		// Clears the placeholder caption set in jbInit so only the icon shows in the preview.
		picPreviewLabel.setText("");
	}

	/**
	 * 将对话框中的设置写回到元素对象及其扩展属性中。
	 */
	public void refreshCollections() {
		// Nothing is written when no step has been loaded.
		if (_valueObject == null) {
			return;
		}
		// Only name and description are written as plain step properties. All appearance settings
		// go into the extended-attribute map as strings.
		_valueObject.setName(tfTitle.getText().trim());
		_valueObject.setDescription(taDescription.getText().trim());
		Map extendedAttrs = _valueObject.getExtendedAttributes();

		// 形状
		int shape = combShape.getSelectedIndex();
		// Stores the combo index as text; for example, the second shape item gives "1".
		extendedAttrs.put("ShapeStyle", String.valueOf(shape));

		// 背景
		Color background = tfBgColor.getBackground();
		// GraphUtils.parseColor converts the background-held colour into the value placed in the
		// map.
		extendedAttrs.put("Background", GraphUtils.parseColor(background));

		// 文字颜色
		Color textColor = tfTextColor.getBackground();
		extendedAttrs.put("TextColor", GraphUtils.parseColor(textColor));

		// 边框颜色
		Color borderColor = tfBorderColor.getBackground();
		boolean hasBorder = checkBorder.isSelected();
		String borderWidth = tfBorderWidth.getText().trim();
		// Width and border colour are written even when the border box is unticked; HasBorder
		// carries that choice separately.
		extendedAttrs.put("BorderWidth", borderWidth);
		extendedAttrs.put("BorderColor", GraphUtils.parseColor(borderColor));
		if (hasBorder)
			extendedAttrs.put("HasBorder", "true");
		else
			extendedAttrs.put("HasBorder", "false");

		// 填充
		boolean isOpaque = checkOpaque.isSelected();
		// Inverted on purpose to match the check box meaning: ticked means transparent, so Opaque
		// becomes "false".
		if (isOpaque)
			extendedAttrs.put("Opaque", "false");
		else
			extendedAttrs.put("Opaque", "true");

		// 字体设置
		Font textFont = fontPreviewLabel.getFont();
		extendedAttrs.put("Font", GraphUtils.parseFont(textFont));

		// 图标设置
		if (dlgFlowIcon != null) {
			if (dlgFlowIcon.getResult() == UIDialog.ID_OK) {
				FlowchartIconVO voFlowIcon = dlgFlowIcon.getSelectedIcon();
				_valueObject.setIcon(voFlowIcon.getPk_flowchart_icon());
				_valueObject.setIconContent(voFlowIcon.getIconBytes());
			}
		}

		// 图标和文字排列
		boolean isUseIcon = cBoxUseIcon.isSelected();
		if (isUseIcon)
			extendedAttrs.put("UseIcon", "true");
		else
			extendedAttrs.put("UseIcon", "false");

		// Starts at 1 so that the value stays 1 when no radio button reports as selected. For
		// example, top text, bottom icon is stored as "4", matching the switch in initByFuncStep.
		int allignment = 1;
		if (rbLeftIconRightText.isSelected())
			allignment = 1;
		else if (rbLeftTextRightIcon.isSelected())
			allignment = 2;
		else if (rbTopIconBottomText.isSelected())
			allignment = 3;
		else if (rbTopTextBottomIcon.isSelected())
			allignment = 4;
		extendedAttrs.put("TextPosition", String.valueOf(allignment));

	}

	/**
	 * 返回图形对象是否已经发生改变
	 * 
	 * @return boolean
	 */
	public boolean shouldUpdateCell() {
		// Meaningful after the modal dialog returns: true when OK was pressed and the step was
		// written back.
		return _bUpdateCell;
	}

	/**
	 * 视图是否应该改变
	 * 
	 * @return boolean
	 */
	public boolean shouldChangeView() {
		// True when OK was pressed with a shape index different from the step's previous shape
		// style.
		return _bShapeChanged;
	}
}
