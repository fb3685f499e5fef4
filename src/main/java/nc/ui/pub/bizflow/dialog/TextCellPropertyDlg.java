/*
 * A modal Swing dialog for editing one flow-diagram step: its name, description, shape, border,
 * colours and font. initByFuncStep copies a FuncStep into the widgets. One shared ButtonHandler
 * reacts to every button and check box. On OK, refreshCollections writes the widget values back
 * into the step's name, description and extended-attribute map, and the dialog hides. Colours
 * travel through the background colour of three text fields, and the font through the preview
 * label's font. After the dialog closes, the caller reads shouldUpdateCell and shouldChangeView to
 * decide whether to apply the edit and redraw the step's shape.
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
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
import nc.ui.pub.beans.UITabbedPane;
import nc.ui.pub.bizflow.GraphUtils;
import nc.ui.pub.bizflow.font.JFontChooser;
import nc.vo.pub.bizflow.AbstractBizFlowElement;
import nc.vo.pub.bizflow.FuncStep;

/**
 * The widgets are laid out by absolute bounds inside panels with null layouts, so moving or
 * resizing one means editing its Rectangle by hand.
 */
public class TextCellPropertyDlg extends JDialog {

	JPanel textPanel = new JPanel();

	JLabel idLabel = new JLabel();

	JLabel textLabel = new JLabel();

	JTextField tfGUID = new JTextField();

	JTextField tfTitle = new JTextField();

	TitledBorder titledBorder1;

	/**
	 * The step that initByFuncStep loaded. refreshCollections writes into this same object, so
	 * edits change the caller's instance directly.
	 */
	private AbstractBizFlowElement _valueObject;

	/**
	 * Set true only by OK and false by Cancel; the caller reads it through shouldUpdateCell after
	 * the modal dialog returns.
	 */
	private boolean _bUpdateCell = false;	
	
	/**
	 * Set only when OK is pressed; true when the chosen shape index differs from the step's shape
	 * style.
	 */
	private boolean _bShapeChanged = false;

	/**
	 * One colour chooser is reused by all three colour buttons; each use presets it with the
	 * target field's current colour.
	 */
	private JColorChooser colorChooser = new JColorChooser();

	/**
	 * Holds the colour dialog built most recently; each colour button replaces it with a new one.
	 */
	private JDialog chooser = null;
	
	/**
	 * Shared by the labels, buttons, tabs and border titles so they all render in one 12-point
	 * face.
	 */
	Font defaultFont = new Font("宋体", Font.PLAIN, 12);

	/**
	 * A failure inside jbInit is only printed, so the dialog can still be shown half built.
	 */
	public TextCellPropertyDlg(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TextCellPropertyDlg(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the dialog with no owner window, going through the same jbInit set-up as the other
	 * constructors.
	 */
	public TextCellPropertyDlg() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Border border1;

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

	JTabbedPane propertyTabPane = new UITabbedPane();

	JLabel descLabel = new JLabel();

	JTextArea taDescription = new JTextArea();

	JScrollPane spDescription = new JScrollPane();

	JTextField tfBorderColor = new JTextField();

	JPanel fontPreviewPanel = new JPanel();

	JCheckBox checkOpaque = new JCheckBox();

	JTextField tfTextColor = new JTextField();

	JPanel colorSetPanel = new JPanel();

	JCheckBox checkBorder = new JCheckBox();

	JPanel appearPanel = new JPanel();

	JButton bgColorBtn = new JButton();

	JButton setFontBtn = new JButton();

	JLabel fontPreviewLabel = new JLabel();

	JTextField tfBorderWidth = new JTextField();

	JTextField tfBgColor = new JTextField();

	JButton textColorBtn = new JButton();

	BorderLayout borderLayout2 = new BorderLayout();

	JLabel bgColorLabel = new JLabel();

	JLabel shapeLabel = new JLabel();

	JPanel borderPanel = new JPanel();

	JLabel textColorLabel = new JLabel();

	JComboBox combShape = new UIComboBox();

	JButton borderColorBtn = new JButton();

	JLabel borderColorLabel = new JLabel();
	
	TitledBorder titledBorder2;

	// Component initialization
	private void jbInit() throws Exception {



		// Each titled border uses the same etched look and takes its caption from the localized
		// resource table under the flowdesk module.
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000001"));

		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000014"));
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000003"));
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000004"));
		titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000005"));
		
		titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000006"));
		
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000015"));
		
		titledBorder1.setTitleFont(defaultFont);
		titledBorder2.setTitleFont(defaultFont);
		titledBorder3.setTitleFont(defaultFont);
		titledBorder4.setTitleFont(defaultFont);
		titledBorder5.setTitleFont(defaultFont);
		titledBorder6.setTitleFont(defaultFont);
		titledBorder7.setTitleFont(defaultFont);

		// Closing through the window frame only hides the dialog and leaves _bUpdateCell
		// unchanged, so it stays false unless OK was pressed before.
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		// Forces the dialog to be modal whatever modal flag was passed to the constructor, so
		// setVisible(true) blocks the caller until OK or Cancel.
		this.setModal(true);
		this.setResizable(false);

		textPanel.setBorder(titledBorder1);
		textPanel.setMinimumSize(new Dimension(10, 30));
		textPanel.setPreferredSize(new Dimension(10, 80));
		textPanel.setLayout(null);

		idLabel.setFont(defaultFont);
		idLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000007"));
		idLabel.setBounds(new Rectangle(36, 17, 65, 18));

		textLabel.setFont(defaultFont);
		textLabel.setRequestFocusEnabled(true);
		textLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000042"));
		textLabel.setBounds(new Rectangle(36, 46, 65, 18));

		// The ID field is read-only and refreshCollections never writes it back, so the step's ID
		// cannot change here.
		tfGUID.setEditable(false);
		// Placeholder text that initByFuncStep overwrites with the step's ID.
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
		taDescription.setLineWrap(true);
		spDescription.setBounds(new Rectangle(121, 78, 341, 63));

		// The three colour fields keep their colour in the background, not in the text;
		// refreshCollections reads getBackground().
		tfBorderColor.setText("");
		tfBorderColor.setBounds(new Rectangle(62, 54, 93, 22));

		fontPreviewPanel.setBorder(titledBorder6);
		fontPreviewPanel.setBounds(new Rectangle(230, 120, 230, 89));
		fontPreviewPanel.setLayout(borderLayout2);

		// Checked means the step is not opaque; initByFuncStep and refreshCollections both invert,
		// so the two stay consistent.
		checkOpaque.setBounds(new Rectangle(358, 24, 49, 24));
		checkOpaque.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000028"));
		checkOpaque.setFont(defaultFont);

		tfTextColor.setBounds(new Rectangle(62, 87, 93, 22));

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

		tfBgColor.setText("");
		tfBgColor.setBounds(new Rectangle(62, 20, 93, 22));

		textColorBtn.setText("...");
		textColorBtn.setPreferredSize(new Dimension(43, 22));
		textColorBtn.setBounds(new Rectangle(161, 87, 27, 22));

		bgColorLabel.setFont(defaultFont);
		bgColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000017"));
		bgColorLabel.setBounds(new Rectangle(12, 22, 52, 19));

		shapeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		shapeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000032"));
		shapeLabel.setBounds(new Rectangle(13, 24, 49, 24));

		borderPanel.setBorder(titledBorder2);
		borderPanel.setBounds(new Rectangle(10, 20, 451, 65));
		borderPanel.setLayout(null);

		textColorLabel.setBounds(new Rectangle(12, 89, 52, 19));
		textColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000019"));
		textColorLabel.setFont(defaultFont);

		// The selected index itself is stored as the shape style, so the order of the two items
		// added later must match GraphUtils.getShapeStyle.
		combShape.setBounds(new Rectangle(62, 24, 92, 25));

		borderColorBtn.setText("...");
		borderColorBtn.setPreferredSize(new Dimension(43, 22));
		borderColorBtn.setBounds(new Rectangle(161, 54, 27, 22));

		borderColorLabel.setBounds(new Rectangle(12, 56, 52, 19));
		borderColorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000018"));
		borderColorLabel.setFont(defaultFont);

		textPanel.add(tfGUID, null);
		textPanel.add(tfTitle, null);
		textPanel.add(textLabel, null);
		textPanel.add(idLabel, null);
		textPanel.add(descLabel, null);
		textPanel.add(spDescription, null);
		appearPanel.add(fontPreviewPanel, null);
		fontPreviewPanel.add(fontPreviewLabel, BorderLayout.CENTER);
		appearPanel.add(setFontBtn, null);
		appearPanel.add(borderPanel, null);
		borderPanel.add(shapeLabel, null);
		borderPanel.add(checkBorder, null);
		borderPanel.add(tfBorderWidth, null);
		borderPanel.add(checkOpaque, null);
		borderPanel.add(combShape, null);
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
		spDescription.getViewport().add(taDescription, null);
		// Two tabs: the text panel with ID, name and description, and the appearance panel with
		// shape, border, colours and font.
		propertyTabPane.add(textPanel, NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000033"));
		propertyTabPane.add(appearPanel, NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000014"));
		propertyTabPane.setFont(defaultFont);
		this.getContentPane().add(btnPanel, BorderLayout.SOUTH);
		btnPanel.add(okButton, null);
		btnPanel.add(cancelButton, null);
		btnPanel.add(Box.createHorizontalStrut(10));
		this.getContentPane().add(propertyTabPane, BorderLayout.CENTER);

		// 添加按钮事件
		okButton.addActionListener(createButtonHandler());
		// createButtonHandler returns the same instance each time, so all seven sources share one
		// listener that branches on the event source.
		cancelButton.addActionListener(createButtonHandler());

		// 添加组合事件
		combShape.addItem(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000034"));
		combShape.addItem(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000035"));
		combShape.setFont(defaultFont);
		// Index 0 is the default until initByFuncStep selects the step's own shape.
		combShape.setSelectedIndex(0);
		checkBorder.addActionListener(createButtonHandler());
		setFontBtn.addActionListener(createButtonHandler());
		bgColorBtn.addActionListener(createButtonHandler());
		borderColorBtn.addActionListener(createButtonHandler());
		textColorBtn.addActionListener(createButtonHandler());

	}

	ActionListener _btnHandler = null;

	/**
	 * Builds the handler lazily on first call and caches it in _btnHandler, so later calls reuse
	 * it.
	 */
	private ActionListener createButtonHandler() {
		if (_btnHandler == null) {
			_btnHandler = new ButtonHandler(this);
		}
		return _btnHandler;
	}

	/**
	 * Keeps the dialog as the parent, so the colour dialogs it opens are placed relative to this
	 * window.
	 */
	class ButtonHandler implements ActionListener {
		private Component _parent = null;

		public ButtonHandler(Component comp) {
			_parent = comp;
		}

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			// The border-width field can be edited only while the border box is checked.
			if (source == checkBorder) {
				if (checkBorder.isSelected()) {
					tfBorderWidth.setEnabled(true);

				} else {
					tfBorderWidth.setEnabled(false);

				}
			} else if (source == setFontBtn) {
				Font font = JFontChooser.showDialog(setFontBtn,
						NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000036"), null);
				// A null result, as when the font chooser is cancelled, leaves the preview font
				// unchanged; the preview label's font is what refreshCollections saves.
				if (font != null) {
					fontPreviewLabel.setFont(font);
				}
			} else if (source == okButton) {

				// This compares against the step before refreshCollections rewrites its
				// attributes. Example: the step had shape 0 and the user picked the second item,
				// so 1 != 0 and shouldChangeView returns true.
				_bShapeChanged = (combShape.getSelectedIndex() != GraphUtils
						.getShapeStyle(_valueObject));
				refreshCollections();

				_bUpdateCell = true;

				// Hiding the modal dialog returns control to the code that showed it.
				setVisible(false);
			} else if (source == cancelButton) {
				_bUpdateCell = false;
				setVisible(false);

			} else if (source == bgColorBtn) {
				// The chooser starts at the field's current colour. Only its OK button runs
				// ColorHandler, because the cancel listener is null, so Cancel leaves the field
				// unchanged.
				colorChooser.setColor(tfBgColor.getBackground());
				chooser = JColorChooser.createDialog(_parent,
						NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000037"), true, colorChooser, new ColorHandler(tfBgColor,
								colorChooser), null);

				chooser.setVisible(true);

			} else if (source == borderColorBtn) {
				colorChooser.setColor(tfBorderColor.getBackground());
				chooser = JColorChooser.createDialog(_parent,
						NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000038"), true, colorChooser, new ColorHandler(
								tfBorderColor, colorChooser), null);

				chooser.setVisible(true);

			} else if (source == textColorBtn) {
				colorChooser.setColor(tfTextColor.getBackground());
				chooser = JColorChooser.createDialog(_parent,
						NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000039"), true, colorChooser,
						new ColorHandler(tfTextColor, colorChooser), null);
				chooser.setVisible(true);
			}

		}
	}

	/**
	 * Call this before showing the dialog. Without it _valueObject stays null and
	 * refreshCollections does nothing.
	 */
	public void initByFuncStep(FuncStep step) {
		_valueObject = step;

		// 向各查内容设值
		tfGUID.setText(step.getId());
		tfTitle.setText(step.getName());
		taDescription.setText(step.getDescription());

		// 形状
		combShape.setSelectedIndex(GraphUtils.getShapeStyle(step));

		// 边框
		checkBorder.setSelected(GraphUtils.hasBorder(step));
		// Inverted because the check box means "not opaque"; an opaque step shows the box
		// unchecked.
		checkOpaque.setSelected(!GraphUtils.isOpaque(step));
		// The width is shown as text; prefixing an empty string converts the number.
		tfBorderWidth.setText("" + GraphUtils.getBorderWidth(step));
		// 颜色
		tfTextColor.setBackground(GraphUtils.getTextColor(step));
		// The background colour is shown by painting the field itself, not by writing text into
		// it.
		tfBgColor.setBackground(GraphUtils.getBackground(step));
		tfBorderColor.setBackground(GraphUtils.getBorderColor(step));
		// 字体
		fontPreviewLabel.setFont(GraphUtils.getTextFont(step));

	}

	/**
	 * Copies the widgets back into the step. It is called by the OK branch and is public, so it
	 * can also be called directly. Every attribute value is stored as a String.
	 */
	@SuppressWarnings("unchecked")
	public void refreshCollections() {
		if (_valueObject == null) {
			return;
		}

		// 向各查内容设值
		_valueObject.setName(tfTitle.getText());
		_valueObject.setDescription(taDescription.getText());

		// The map is changed in place; keys that are already present are overwritten and other
		// entries are kept.
		Map map = _valueObject.getExtendedAttributes();

		// 形状
		int shape = combShape.getSelectedIndex();
		// The combo box index becomes the value, for example the second item stores "1".
		map.put("ShapeStyle", String.valueOf(shape));

		// 颜色
		Color bgColor = tfBgColor.getBackground();
		map.put("Background", GraphUtils.parseColor(bgColor));

		Color textColor = tfTextColor.getBackground();
		map.put("TextColor", GraphUtils.parseColor(textColor));

		// 边框
		Color borderColor = tfBorderColor.getBackground();

		boolean hasBorder = checkBorder.isSelected();

		// The width is saved as trimmed text without a numeric check, so an empty field stores "".
		String borderWidth = tfBorderWidth.getText().trim();
		map.put("BorderWidth", borderWidth);
		map.put("BorderColor", GraphUtils
				.parseColor(borderColor));

		// Stored as the literal strings "true" or "false", in the same format as the Opaque entry
		// below.
		if (hasBorder) {
			map.put("HasBorder", "true");
		} else {
			map.put("HasBorder", "false");
		}
		// 透明度
		boolean isOpaque = checkOpaque.isSelected();
		// A checked box means transparent, so it stores Opaque "false"; this mirrors the inversion
		// in initByFuncStep.
		if (isOpaque) {
			map.put("Opaque", "false");
		} else {
			map.put("Opaque", "true");
		}

		// 字体
		Font font = fontPreviewLabel.getFont();
		// The font chosen in setFontBtn lives only on the preview label, so reading it back here
		// captures the selection.
		map.put("Font", GraphUtils.parseFont(font));

	}

	/**
	 * True only after OK; Cancel and a fresh dialog give false.
	 */
	public boolean shouldUpdateCell() {
		return _bUpdateCell;
	}
	
	/**
	 * 判断是否要修改显示
	 */
	public boolean shouldChangeView() {
		return _bShapeChanged;
	}

	/**
	 * Used as the OK listener of a colour dialog. It copies the chosen colour onto one target
	 * component's background.
	 */
	class ColorHandler implements ActionListener {
		private JComponent shouldPaintComp;
		private JColorChooser currentChooser;

		public ColorHandler(JComponent comp, JColorChooser chooser) {
			super();
			this.shouldPaintComp = comp;
			this.currentChooser = chooser;
		}

		public void actionPerformed(ActionEvent e) {
			// Reads the shared chooser at the moment OK is pressed, which holds the colour the
			// user last selected.
			Color c = this.currentChooser.getColor();
			shouldPaintComp.setBackground(c);
		}
	}

}
