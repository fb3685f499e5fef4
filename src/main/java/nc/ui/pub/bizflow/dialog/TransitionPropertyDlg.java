/*
 * A modal Swing dialog for editing one flow transition: its name and description, line color,
 * width, dash, routing and curve type, and the style, size and fill of both arrow ends. The caller
 * calls initByTransition to copy the element's values into the controls through GraphUtils, then
 * shows the dialog. On OK, beforeCloseByOK checks the dash fields and refreshCollections writes
 * the controls back into the same element's name, description and extended attribute map; the
 * dialog then sets the update flag and hides. After the modal dialog returns, the caller reads
 * shouldUpdateCell and shouldChangeSelfRoute. A single shared ActionHandler dispatches every
 * button and checkbox event by its source.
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIComboBox;
import nc.ui.pub.bizflow.GraphUtils;
import nc.ui.pub.bizflow.TransitionCell;
import nc.vo.pub.bizflow.AbstractBizFlowElement;
import nc.vo.pub.bizflow.Transition;

public class TransitionPropertyDlg extends JDialog {
	JPanel textPanel = new JPanel();
	JLabel idLabel = new JLabel();
	JLabel titleLabel = new JLabel();
	JTextField tfGUID = new JTextField();
	JTextField tfTitle = new JTextField();
	TitledBorder titledBorder1;

	/**
	 * The element being edited. initByTransition sets it and refreshCollections changes it in
	 * place; while it is null, refreshCollections does nothing.
	 */
	private AbstractBizFlowElement _valueObject;
	/**
	 * Set to true only when OK passes validation, and set to false by Cancel. Closing the window
	 * leaves the previous value because the dialog only hides.
	 */
	private boolean _bUpdateCell = false;
	/**
	 * Set by refreshCollections when the RoutingType attribute differs from its value before the
	 * write.
	 */
	private boolean _bSelfRouteChanged = false;
	/**
	 * One chooser reused for every pick. A new modal dialog around it is built into chooser each
	 * time the color button is pressed.
	 */
	private JColorChooser colorChooser = new JColorChooser();
	private JDialog chooser = null;

	Font defaultFont = new java.awt.Font("宋体", Font.PLAIN, 12);
	/**
	 * Created lazily by createActionHandler and shared by OK, Cancel, the color button and both
	 * checkboxes.
	 */
	ActionListener _actionHandler = null;
	JPanel appearPanel = new JPanel();
	TitledBorder titledBorder3;
	JLabel startArrowLabel = new JLabel();
	JPanel lineSetPanel = new JPanel();
	TitledBorder titledBorder4;
	JPanel arrowSetPanel = new JPanel();
	TitledBorder titledBorder5;
	JLabel colorLabel = new JLabel();
	JTextField tfColor = new JTextField();
	JButton colorBtn = new JButton();
	JCheckBox checkSelfRoute = new JCheckBox();
	JPanel centerPanel = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel btnPanel = new JPanel();
	JButton okButton = new UIButton();
	JButton cancelButton = new UIButton();
	JLabel endArrowLabel = new JLabel();
	JComboBox combStartArrow = new UIComboBox();
	JComboBox combEndArrow = new UIComboBox();
	JLabel startSizeLabel = new JLabel();
	JTextField tfBeginSize = new JTextField();
	JLabel endSizeLabel = new JLabel();
	JTextField tfEndSize = new JTextField();
	JComboBox combLineStyle = new UIComboBox();
	JLabel lineWidthLabel = new JLabel();
	JCheckBox checkDash = new JCheckBox();
	JTextField tfDashOne = new JTextField();
	JTextField tfDashTwo = new JTextField();
	JScrollPane spDescription = new JScrollPane();
	JLabel descLabel = new JLabel();
	JTextArea taDescription = new JTextArea();
	JCheckBox checkBeginFill = new JCheckBox();
	JCheckBox checkEndFill = new JCheckBox();
	JTextField tfLineWidth = new JTextField();

	public TransitionPropertyDlg(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		// Any exception from building the UI is only printed, so the dialog is still constructed,
		// possibly incomplete.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TransitionPropertyDlg(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TransitionPropertyDlg() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses absolute positioning (null layouts) inside textPanel, lineSetPanel and arrowSetPanel.
	 * The content pane uses BorderLayout, with the text fields on top, appearance in the centre
	 * and buttons at the bottom.
	 */
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes
				.getInstance().getStrByID("flowdesk", "UPPflowdesk-000001"));
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes
				.getInstance().getStrByID("flowdesk", "UPPflowdesk-000014"));
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes
				.getInstance().getStrByID("flowdesk", "UPPflowdesk-000043"));
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), NCLangRes
				.getInstance().getStrByID("flowdesk", "UPPflowdesk-000044"));
		titledBorder1.setTitleFont(defaultFont);
		titledBorder3.setTitleFont(defaultFont);
		titledBorder4.setTitleFont(defaultFont);
		titledBorder5.setTitleFont(defaultFont);
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		// Forces modality whatever flag the constructor received, so setVisible(true) blocks the
		// caller until OK or Cancel hides the dialog.
		this.setModal(true);
		this.setResizable(false);
		textPanel.setBorder(titledBorder1);
		textPanel.setMinimumSize(new Dimension(10, 30));
		textPanel.setPreferredSize(new Dimension(10, 150));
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
		// The identifier is display only. refreshCollections never writes it back.
		tfGUID.setEditable(false);
		tfGUID.setText("");
		tfGUID.setBounds(new Rectangle(121, 15, 341, 22));
		tfTitle.setText("");
		tfTitle.setBounds(new Rectangle(121, 45, 341, 22));
		appearPanel.setBorder(titledBorder3);
		appearPanel.setPreferredSize(new Dimension(10, 220));
		appearPanel.setRequestFocusEnabled(true);
		appearPanel.setLayout(null);
		startArrowLabel.setBounds(new Rectangle(18, 21, 92, 25));
		startArrowLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000045"));
		startArrowLabel.setFont(defaultFont);
		lineSetPanel.setBorder(titledBorder4);
		lineSetPanel.setBounds(new Rectangle(12, 20, 451, 99));
		lineSetPanel.setLayout(null);
		arrowSetPanel.setBorder(titledBorder5);
		arrowSetPanel.setBounds(new Rectangle(12, 121, 451, 94));
		arrowSetPanel.setLayout(null);
		colorLabel.setFont(defaultFont);
		colorLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000046"));
		colorLabel.setBounds(new Rectangle(17, 25, 52, 19));
		tfColor.setText("");
		tfColor.setBounds(new Rectangle(67, 23, 93, 22));
		colorBtn.setBounds(new Rectangle(166, 23, 27, 22));
		colorBtn.setPreferredSize(new Dimension(43, 22));
		colorBtn.setText("...");
		checkSelfRoute.setFont(defaultFont);
		checkSelfRoute.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000047"));
		checkSelfRoute.setBounds(new Rectangle(236, 58, 73, 26));
		centerPanel.setLayout(borderLayout3);
		btnPanel.setPreferredSize(new Dimension(10, 40));
		okButton.setFont(defaultFont);
		okButton.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UC001-0000044"));
		cancelButton.setText(NCLangRes.getInstance().getStrByID(
				"flowdesk", "UC001-0000008"));

		cancelButton.setFont(defaultFont);
		endArrowLabel.setFont(defaultFont);
		endArrowLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000048"));
		endArrowLabel.setBounds(new Rectangle(18, 56, 92, 25));
		combStartArrow.setPreferredSize(new Dimension(31, 24));
		combStartArrow.setBounds(new Rectangle(111, 21, 103, 25));
		combEndArrow.setBounds(new Rectangle(111, 57, 103, 25));
		startSizeLabel.setFont(defaultFont);
		startSizeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000049"));
		startSizeLabel.setBounds(new Rectangle(242, 21, 49, 25));
		// Default arrow sizes and line width. initByTransition overwrites an arrow size only when
		// that arrow exists, so otherwise the text left from earlier use stays.
		tfBeginSize.setText("10");
		tfBeginSize.setBounds(new Rectangle(297, 21, 54, 22));
		endSizeLabel.setBounds(new Rectangle(242, 56, 49, 25));
		endSizeLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000049"));
		endSizeLabel.setFont(defaultFont);
		tfEndSize.setText("10");
		tfEndSize.setBounds(new Rectangle(297, 56, 54, 22));
		combLineStyle.setBounds(new Rectangle(314, 58, 107, 25));
		lineWidthLabel.setBounds(new Rectangle(17, 62, 52, 19));
		lineWidthLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000050"));
		lineWidthLabel.setFont(defaultFont);
		checkDash.setBounds(new Rectangle(236, 21, 73, 26));
		checkDash.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000051"));
		checkDash.setFont(defaultFont);
		tfDashOne.setText("");
		tfDashOne.setBounds(new Rectangle(314, 23, 48, 22));
		tfDashTwo.setText("");
		tfDashTwo.setBounds(new Rectangle(373, 23, 48, 22));
		spDescription.setBounds(new Rectangle(121, 79, 341, 63));
		descLabel.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000009"));
		descLabel.setBounds(new Rectangle(36, 79, 65, 18));
		descLabel.setRequestFocusEnabled(true);
		descLabel.setFont(defaultFont);
		taDescription.setBorder(null);
		taDescription.setText("");
		taDescription.setLineWrap(true);
		checkBeginFill.setBounds(new Rectangle(373, 19, 53, 25));
		checkBeginFill.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000052"));
		checkBeginFill.setFont(defaultFont);
		checkEndFill.setFont(defaultFont);
		checkEndFill.setText(NCLangRes.getInstance().getStrByID("flowdesk",
				"UPPflowdesk-000052"));
		checkEndFill.setBounds(new Rectangle(373, 53, 53, 25));
		tfLineWidth.setBounds(new Rectangle(67, 61, 127, 22));
		tfLineWidth.setText("1");
		this.getContentPane().add(textPanel, BorderLayout.NORTH);
		textPanel.add(tfGUID, null);
		textPanel.add(tfTitle, null);
		textPanel.add(titleLabel, null);
		textPanel.add(idLabel, null);
		textPanel.add(spDescription, null);
		textPanel.add(descLabel, null);
		spDescription.getViewport().add(taDescription, null);
		lineSetPanel.add(tfColor, null);
		lineSetPanel.add(colorLabel, null);
		lineSetPanel.add(colorBtn, null);
		lineSetPanel.add(lineWidthLabel, null);
		lineSetPanel.add(tfDashOne, null);
		lineSetPanel.add(tfDashTwo, null);
		lineSetPanel.add(checkDash, null);
		lineSetPanel.add(combLineStyle, null);
		lineSetPanel.add(checkSelfRoute, null);
		lineSetPanel.add(tfLineWidth, null);
		appearPanel.add(arrowSetPanel, null);
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(appearPanel, BorderLayout.CENTER);
		arrowSetPanel.add(endArrowLabel, null);
		arrowSetPanel.add(startArrowLabel, null);
		arrowSetPanel.add(combStartArrow, null);
		arrowSetPanel.add(combEndArrow, null);
		arrowSetPanel.add(checkBeginFill, null);
		arrowSetPanel.add(tfBeginSize, null);
		arrowSetPanel.add(startSizeLabel, null);
		arrowSetPanel.add(tfEndSize, null);
		arrowSetPanel.add(endSizeLabel, null);
		arrowSetPanel.add(checkEndFill, null);
		appearPanel.add(lineSetPanel, null);
		this.getContentPane().add(btnPanel, BorderLayout.SOUTH);
		btnPanel.add(okButton, null);
		btnPanel.add(cancelButton, null);
		btnPanel.add(Box.createHorizontalStrut(10));
		okButton.addActionListener(createActionHandler());
		cancelButton.addActionListener(createActionHandler());
		// The selected index of this combo is stored as LineType, and initByTransition selects by
		// GraphUtils.getLineType. Reordering these three items changes what saved values mean.
		combLineStyle.addItem(TransitionCell.ORTHOGONAL);
		combLineStyle.addItem(TransitionCell.BEZIER);
		combLineStyle.addItem(TransitionCell.QUADRATIC);
		combLineStyle.setFont(defaultFont);
		combLineStyle.setSelectedIndex(0);
		populateArrowComboBox(combStartArrow);
		populateArrowComboBox(combEndArrow);
		// Listeners are attached after the combos are filled, so the setSelectedIndex calls above
		// fire no handler logic.
		checkSelfRoute.addActionListener(createActionHandler());
		checkDash.addActionListener(createActionHandler());
		colorBtn.addActionListener(createActionHandler());
	}

	/**
	 * Index 0 must stay NONE_ARROW, because refreshCollections treats index 0 as no arrow and
	 * removes the attribute. The other indices are translated through TransitionCell's index and
	 * style mappings, so this item order and those mappings must agree.
	 */
	private void populateArrowComboBox(JComboBox combArrow) {
		combArrow.addItem(TransitionCell.NONE_ARROW);
		combArrow.addItem(TransitionCell.CLASSIC_ARROW);
		combArrow.addItem(TransitionCell.TECHNICAL_ARROW);
		combArrow.addItem(TransitionCell.SIMPLE_ARROW);
		combArrow.addItem(TransitionCell.CIRCLE_ARROW);
		combArrow.addItem(TransitionCell.LINE_ARROW);
		combArrow.addItem(TransitionCell.DOUBLELINE_ARROW);
		combArrow.addItem(TransitionCell.DIAMOND_ARROW);
		combArrow.setFont(defaultFont);
		combArrow.setSelectedIndex(0);
	}

	/**
	 * Returns the same instance on every call, so one handler receives all five components' events
	 * and tells them apart by getSource.
	 */
	private ActionListener createActionHandler() {
		if (_actionHandler == null) {
			_actionHandler = new ActionHandler(this);
		}
		return _actionHandler;
	}

	class ActionHandler implements ActionListener {
		/**
		 * The dialog itself, used as the owner of the color chooser dialog.
		 */
		private Component _parent = null;

		public ActionHandler(Component comp) {
			_parent = comp;
		}

		/**
		 * 事件处理函数。
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			// If validation fails the dialog stays open and nothing is written. Otherwise the
			// values are written before the flag is set and the dialog is hidden.
			if (source == TransitionPropertyDlg.this.okButton) {
				if (!beforeCloseByOK())
					return;
				refreshCollections();
				_bUpdateCell = true;
				TransitionPropertyDlg.this.setVisible(false);
			} else if (source == TransitionPropertyDlg.this.cancelButton) {
				_bUpdateCell = false;
				TransitionPropertyDlg.this.setVisible(false);
			} else if (source == TransitionPropertyDlg.this.colorBtn) {
				// Starts the chooser from the swatch's background color, not from any text,
				// because tfColor's background is where the chosen color is kept.
				colorChooser.setColor(tfColor.getBackground());
				// The chooser is modal. ColorHandler runs only on its OK, and the cancel listener
				// is null, so cancelling leaves the swatch unchanged.
				chooser = JColorChooser.createDialog(_parent, NCLangRes
						.getInstance()
						.getStrByID("flowdesk", "UPPflowdesk-000053"), true,
						colorChooser, new ColorHandler(tfColor, colorChooser),
						null);
				chooser.setVisible(true);
			} else if (source == TransitionPropertyDlg.this.checkSelfRoute) {
				// The line style combo is usable only while self routing is checked. Its index is
				// still stored as LineType when it is disabled.
				if (TransitionPropertyDlg.this.checkSelfRoute.isSelected())
					TransitionPropertyDlg.this.combLineStyle.setEnabled(true);
				else
					TransitionPropertyDlg.this.combLineStyle.setEnabled(false);
			} else if (source == TransitionPropertyDlg.this.checkDash) {
				if (TransitionPropertyDlg.this.checkDash.isSelected()) {
					TransitionPropertyDlg.this.tfDashOne.setEnabled(true);
					TransitionPropertyDlg.this.tfDashTwo.setEnabled(true);
				} else {
					TransitionPropertyDlg.this.tfDashOne.setEnabled(false);
					TransitionPropertyDlg.this.tfDashTwo.setEnabled(false);
				}
			}
		}
	}

	/**
	 * 用户单击“OK”的时候需要执行的校验。
	 * 
	 * @return boolean
	 */
	private boolean beforeCloseByOK() {
		// Only the two dash values are checked, and only when dashing is on. Line width and arrow
		// sizes are stored as typed. For example, "4.5" parses, while "" or "abc" throws
		// NumberFormatException, which shows an error, moves focus to the field and keeps the
		// dialog open.
		if (checkDash.isSelected()) {
			String dashOne = tfDashOne.getText().trim();
			try {
				Float.parseFloat(dashOne);
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(tfDashOne, NCLangRes.getInstance()
						.getStrByID("flowdesk", "UPPflowdesk-000054"),
						NCLangRes.getInstance().getStrByID("flowdesk",
								"UPPflowdesk-000055"), JOptionPane.ERROR_MESSAGE);
				tfDashOne.requestFocus();
				return false;
			}
			// The second value is checked only after the first one parses, so at most one error
			// appears per click.
			String dashTwo = tfDashTwo.getText().trim();
			try {
				Float.parseFloat(dashTwo);
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(tfDashTwo, NCLangRes.getInstance()
						.getStrByID("flowdesk", "UPPflowdesk-000054"));
				tfDashTwo.requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the color chosen in a JColorChooser into a component's background.
	 */
	class ColorHandler implements ActionListener {
		private JComponent shouldPaintComp;
		private JColorChooser currentChooser;

		public ColorHandler(JComponent comp, JColorChooser chooser) {
			shouldPaintComp = comp;
			currentChooser = chooser;
		}

		/**
		 * Runs on the chooser's OK. The new background of tfColor is what refreshCollections later
		 * saves as LineColor.
		 */
		public void actionPerformed(ActionEvent e) {
			Color color = currentChooser.getColor();
			shouldPaintComp.setBackground(color);
		}
	}

	/**
	 * 根据构件呈现的内容初始化本对话框。
	 * 
	 * @param transVO
	 *            nc.vo.pub.bizflow.Transition
	 */
	public void initByTransition(Transition transVO) {
		// Kept so that refreshCollections writes into this same element when OK is pressed.
		this._valueObject = transVO;
		tfGUID.setText(transVO.getId());
		tfTitle.setText(transVO.getName());
		taDescription.setText(transVO.getDescription());
		tfColor.setBackground(GraphUtils.getLineColor(transVO));
		tfLineWidth.setText(String.valueOf(GraphUtils.getLineWidth(transVO)));
		// A null pattern means a solid line. Otherwise only the first two elements are shown, in
		// the two dash fields.
		float[] dash = GraphUtils.getDashPattern(transVO);
		if (dash != null) {
			checkDash.setSelected(true);
			tfDashOne.setText(String.valueOf(dash[0]));
			tfDashTwo.setText(String.valueOf(dash[1]));
			tfDashOne.setEnabled(true);
			tfDashTwo.setEnabled(true);
		} else {
			checkDash.setSelected(false);
			tfDashOne.setEnabled(false);
			tfDashTwo.setEnabled(false);
		}
		String routingType = GraphUtils.getRoutingType(transVO);
		// The stored line type is used directly as the combo index, so it must be 0, 1 or 2 for
		// the three items added in jbInit.
		combLineStyle.setSelectedIndex(GraphUtils.getLineType(transVO));
		// Only the exact value "SIMPLE" checks self routing. Any other routing type unchecks it
		// and disables the line style combo.
		if (routingType.equals("SIMPLE")) {
			checkSelfRoute.setSelected(true);
			combLineStyle.setEnabled(true);
		} else {
			checkSelfRoute.setSelected(false);
			combLineStyle.setEnabled(false);
		}
		// The array holds the style code, size text and fill flag, the same layout
		// refreshCollections writes as "style;size;fill". For example, {"5","12","true"} selects
		// the index that getIndexToArrowStyle(5) returns, shows 12 as the size and checks fill.
		String[] startArrow = GraphUtils.getStartArrow(transVO);
		int arrowStyle = 0;
		if (startArrow != null) {
			arrowStyle = Integer.parseInt(startArrow[0]);
			combStartArrow.setSelectedIndex(TransitionCell
					.getIndexToArrowStyle(arrowStyle));
			tfBeginSize.setText(startArrow[1]);
			// Fill is checked only for the exact lowercase string "true".
			if (startArrow[2].equals("true"))
				checkBeginFill.setSelected(true);
			else
				checkBeginFill.setSelected(false);
		} else
			combStartArrow.setSelectedIndex(0);
		String[] endArrow = GraphUtils.getEndArrow(transVO);
		if (endArrow != null) {
			arrowStyle = Integer.parseInt(endArrow[0]);
			combEndArrow.setSelectedIndex(TransitionCell
					.getIndexToArrowStyle(arrowStyle));
			tfEndSize.setText(endArrow[1]);
			if (endArrow[2].equals("true"))
				checkEndFill.setSelected(true);
			else
				checkEndFill.setSelected(false);
		} else
			combEndArrow.setSelectedIndex(0);
	}

	/**
	 * 把面板中的参数刷新到内部集合中。
	 */
	public void refreshCollections() {
		// Does nothing if initByTransition was never called.
		if (_valueObject == null)
			return;
		// 名称
		_valueObject.setName(tfTitle.getText().trim());
		// 描述
		_valueObject.setDescription(taDescription.getText().trim());
		// Entries are put into and removed from the map that getExtendedAttributes returns, under
		// fixed keys that GraphUtils reads back in initByTransition.
		Map extendedAttrs = _valueObject.getExtendedAttributes();
		Color background = tfColor.getBackground();
		// The color is taken from the swatch background and turned into its stored form by
		// GraphUtils.parseColor.
		extendedAttrs.put("LineColor", GraphUtils.parseColor(background));
		String lineWidth = tfLineWidth.getText().trim();
		extendedAttrs.put("LineWidth", lineWidth);
		if (checkDash.isSelected()) {
			String dashOne = tfDashOne.getText().trim();
			String dashTwo = tfDashTwo.getText().trim();
			// For example, dash fields "4" and "2" are stored as "4;2". Unchecking dash removes
			// the key, which initByTransition then reads as a solid line.
			extendedAttrs.put("DashPattern", dashOne + ";" + dashTwo);
		} else
			extendedAttrs.remove("DashPattern");
		// 线条样式
		int lineType = combLineStyle.getSelectedIndex();
		extendedAttrs.put("LineType", String.valueOf(lineType));
		// 折线路由
		String oldRoutingType = GraphUtils.getRoutingType(_valueObject);
		if (checkSelfRoute.isSelected())
			extendedAttrs.put("RoutingType", "SIMPLE");
		else
			extendedAttrs.put("RoutingType", "NOROUTING");
		String newRoutingType = (String) extendedAttrs.get("RoutingType");
		_bSelfRouteChanged = (!oldRoutingType.equals(newRoutingType));
		// 箭头 样式
		int saIndex = combStartArrow.getSelectedIndex();
		int eaIndex = combEndArrow.getSelectedIndex();
		String strStartArrow = "";
		String strEndArrow = "";
		// A selected arrow is stored as "style;size;fill", for example style code, then "10", then
		// "true" when fill is checked. Index 0 (none) removes the key instead.
		if (saIndex != 0) {
			strStartArrow = String.valueOf(TransitionCell
					.getArrowStyleToIndex(saIndex));
			strStartArrow = strStartArrow + ";" + tfBeginSize.getText().trim();
			if (checkBeginFill.isSelected())
				strStartArrow = strStartArrow + ";true";
			else
				strStartArrow = strStartArrow + ";false";
			extendedAttrs.put("StartArrow", strStartArrow);
		} else
			extendedAttrs.remove("StartArrow");
		if (eaIndex != 0) {
			strEndArrow = String.valueOf(TransitionCell
					.getArrowStyleToIndex(eaIndex));
			strEndArrow = strEndArrow + ";" + tfEndSize.getText().trim();
			if (checkEndFill.isSelected())
				strEndArrow = strEndArrow + ";true";
			else
				strEndArrow = strEndArrow + ";false";
			extendedAttrs.put("EndArrow", strEndArrow);
		} else
			extendedAttrs.remove("EndArrow");
	}

	/**
	 * Read by the caller after the modal dialog hides. It is true only after a validated OK.
	 */
	public boolean shouldUpdateCell() {
		return _bUpdateCell;
	}

	/**
	 * Reflects only the most recent refreshCollections call, so it is meaningful only when
	 * shouldUpdateCell is true.
	 */
	public boolean shouldChangeSelfRoute() {
		return _bSelfRouteChanged;
	}

}
