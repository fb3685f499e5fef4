/*
 * A date-picker dialog: a header with a year spinner, a month combo box and previous/next-month
 * arrow buttons drives a CalendarPanel day grid, and a footer holds Today, OK and Cancel buttons.
 * Year and month changes, whether from the controls, the arrows, setNewdate or setToday, are
 * passed to CalendarPanel.setDate together with the panel's current day. Confirming (the OK
 * button, a double-click on a valid day, Enter, or the O shortcut) writes a yyyy-MM-dd string into
 * calendarString and checks it against the optional minimum and maximum dates. Only when no check
 * fails does the dialog set ID_OK and close. Bounds must be set before initialize() runs, because
 * initialize builds the OK button's tooltip from them.
 */
package nc.ui.pub.beans.calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.text.DefaultFormatterFactory;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIComboBox;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UISpinner;
import nc.ui.pub.style.Style;
import nc.vo.ml.Language;
import nc.vo.pub.lang.UFDate;

public class UICalendar extends UIDialog implements
		ChangeListener {
	private UIButton ivjUIButton1 = null;

	private UIButton ivjUIButton2 = null;

	private UIButton ivjUIButton3 = null;

	private UIComboBox ivjUIComboBox1 = null;

	private JPanel ivjJDialogContentPane = null;

	private UIPanel ivjUIPanel1 = null;

	private UIPanel ivjUIPanel2 = null;

	private UIPanel ivjUIPanel3 = null;

	private CalendarPanel ivjCalendarPanel1 = null;

	private UISpinner ivjSpinBox1 = null;

	/**
	 * Captured once when the dialog is built, so "today" and the three fields below stay fixed for
	 * the dialog's lifetime.
	 */
	private GregorianCalendar today = new GregorianCalendar();

	private int cYear = today.get(Calendar.YEAR);

	/**
	 * Zero-based, as Calendar.MONTH is, so it can be used directly as the month combo box index.
	 */
	private int cMonth = today.get(Calendar.MONTH);

	private int cDay = today.get(Calendar.DATE);

	/**
	 * Twelve localized month names, in calendar order, so that combo box index 0 is the first
	 * month and matches Calendar.MONTH.
	 */
	private String[] monthNames = new String[] {
  // 一月 二月 三月 四月 五月 六月
	NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000005"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000006"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000007"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000008"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000009"),
  // 七月 八月 九月 十月 十一月 十二月
	NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000010"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000011"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000012"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000013"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000014"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000015"),
			NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000016") };

	// 日历中日期的最大值和最小值
	private UFDate m_MaxDate = null;

	/**
	 * A null bound means no limit on that side; both bounds are inclusive, because the checks use
	 * only strict after/before.
	 */
	private UFDate m_MinDate = null;

	// 选中的日期字符串
	private String calendarString;

	// 事件处理类
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	// 鼠标相应类
	class IvjEventHandler implements java.awt.event.ActionListener,
			java.awt.event.ItemListener, java.awt.event.MouseListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// 点按今天按钮
			if (e.getSource() == UICalendar.this.getUIButton1())
				connEtoC3(e);
			// 点按确认按钮
			if (e.getSource() == UICalendar.this.getUIButton2())
				connEtoC4(e);
			// 点按取消按钮
			if (e.getSource() == UICalendar.this.getUIButton3())
				connEtoC6();
			// 随着月份的变化，更新事件对象的数据
			if (e.getSource() == UICalendar.this.getUIComboBox1())
				jComboBox1_ItemStateChanged();
		}

		public void itemStateChanged(java.awt.event.ItemEvent e) {

			if (e.getSource() == UICalendar.this.getUIComboBox1())
				connEtoC2(e);
		}

		public void mouseClicked(java.awt.event.MouseEvent e) {
		}

		public void mouseEntered(java.awt.event.MouseEvent e) {
		}

		public void mouseExited(java.awt.event.MouseEvent e) {
		}

		public void mousePressed(java.awt.event.MouseEvent e) {
		}

		public void mouseReleased(java.awt.event.MouseEvent e) {
		}
	};

	public UICalendar(Container parent) {

		super(parent);
		initialize();
	}

	/**
	 * Each bound string is parsed as a UFDate. An empty string, null, or text that UFDate rejects
	 * leaves that side unbounded instead of failing construction.
	 */
	public UICalendar(java.awt.Container parent, String minDateStr,
			String maxDateStr) {
		super(parent);

		// 设置最小日期和最大日期
		if (minDateStr != null && minDateStr.length() != 0) {
			try {
				m_MinDate = new UFDate(minDateStr);
			} catch (Exception e) {
				m_MinDate = null;
			}
		} else
			m_MinDate = null;
		if (maxDateStr != null && maxDateStr.length() != 0) {
			try {
				m_MaxDate = new UFDate(maxDateStr);
			} catch (Exception e) {
				m_MaxDate = null;
			}
		} else
			m_MaxDate = null;
		// Called after both bounds are assigned, because initialize() calls displayToolTipText,
		// which reads them.
		initialize();
	}

	/**
	 * The given UFDate bounds are stored as they are; null on either side means no limit on that
	 * side.
	 */
	public UICalendar(java.awt.Container parent, UFDate minDate, UFDate maxDate) {
		super(parent);

		// 设置最小日期和最大日期
		m_MinDate = minDate;
		m_MaxDate = maxDate;

		initialize();
	}

	public UICalendar(JComponent parent) {
		super(parent);
		initialize();
	}

	public UICalendar(JComponent parent, String minDateStr, String maxDateStr) {
		super(parent);

		// 设置最小日期和最大日期
		if (minDateStr != null && minDateStr.length() != 0) {
			try {
				m_MinDate = new UFDate(minDateStr);
			} catch (Exception e) {
				m_MinDate = null;
			}
		} else
			m_MinDate = null;
		if (maxDateStr != null && maxDateStr.length() != 0) {
			try {
				m_MaxDate = new UFDate(maxDateStr);
			} catch (Exception e) {
				m_MaxDate = null;
			}
		} else
			m_MaxDate = null;
		initialize();
	}

	public UICalendar(JComponent parent, UFDate minDate, UFDate maxDate) {
		super(parent);

		// 设置最小日期和最大日期
		m_MinDate = minDate;
		m_MaxDate = maxDate;

		initialize();
	}

	/**
	 * 双击有效日期时确认选择
	 */
	public void CalendarPanel1_MousePressed(MouseEvent mouseEvent) {
		// A double-click confirms the selection only when the panel reports that the clicked cell
		// is a real day. Single clicks, and clicks on invalid cells, do nothing here.
		if ((mouseEvent.getClickCount() > 1)
				&& (getCalendarPanel1().validDay == true)){
		    jButton2_ActionPerformed1();
		}
		return;
	}

	/**
	 * The connEto* wrappers route each event to its handler and pass anything thrown to
	 * handleException, so an exception does not propagate out of the listener.
	 */
	private void connEtoC2(ItemEvent arg1) {
		try {
			jComboBox1_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(ActionEvent arg1) {
		try {
			setToday();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(ActionEvent arg1) {
		try {
		    jButton2_ActionPerformed1();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6() {
		try {
		    jButton3_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	// 显示提示信息
	private void displayToolTipText() {
		// Picks one of four tooltips for the OK button: the full range when both bounds exist,
		// only the minimum, only the maximum, or none when there are no bounds.
		if (m_MinDate != null && m_MaxDate != null)
			this.getUIButton2()
					.setToolTipText(
							NCLangRes.getInstance().getStrByID("_Beans",
									"UPP_Beans-000017")
									+ ": "
									+ m_MinDate.toString()
									+ " "
									+ NCLangRes.getInstance().getStrByID(
											"common", "null") + " "
									+ m_MaxDate.toString());
		else if (m_MinDate != null)
			this.getUIButton2().setToolTipText(
					NCLangRes.getInstance().getStrByID("_Beans",
							"UPP_Beans-000018")
							+ ": " + m_MinDate.toString());
		else if (m_MaxDate != null)
			this.getUIButton2().setToolTipText(
					NCLangRes.getInstance().getStrByID("_Beans",
							"UPP_Beans-000019")
							+ ": " + m_MaxDate.toString());
		else
			this.getUIButton2().setToolTipText(null);
	}

	/**
	 * Return the CalendarPanel1 property value.
	 * 
	 * @return CalendarPanel
	 */
	private CalendarPanel getCalendarPanel1() {
		// Lazily created once and then reused. It receives this dialog, and every date change in
		// this class goes through its setDate.
		if (ivjCalendarPanel1 == null) {
			try {
				ivjCalendarPanel1 = new nc.ui.pub.beans.calendar.CalendarPanel(
						this);
				ivjCalendarPanel1.setName("CalendarPanel1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCalendarPanel1;
	}

	// 取得选择的日期
	public String getCalendarString() {
		return calendarString;
	}

	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJDialogContentPane() {
		// Uses a null layout, so the three panels below rely on their own absolute bounds.
		// Fetching the panels here also creates, lazily, every child control they contain.
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(null);

				getJDialogContentPane()
						.add(getUIPanel1(), getUIPanel1().getName());
				getJDialogContentPane()
						.add(getUIPanel2(), getUIPanel2().getName());
				getJDialogContentPane()
						.add(getUIPanel3(), getUIPanel3().getName());

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	public UFDate getMaxDate() {
		return m_MaxDate;
	}

	public UFDate getMinDate() {
		return m_MinDate;
	}

	/**
	 * Return the UIButton1 property value.
	 * 
	 * @return UIButton
	 */
	private UIButton getUIButton1() {
		if (ivjUIButton1 == null) {
			ivjUIButton1 = new UIButton();
			ivjUIButton1.setName("UIButton1");
			ivjUIButton1.setFont(new java.awt.Font("dialog", 0, 12));
			ivjUIButton1.setText(NCLangRes.getInstance().getStrByID("_Beans",
					"UPP_Beans-000020") + "(T)");// 今天
		}
		return ivjUIButton1;
	}

	/**
	 * Return the UIButton2 property value.
	 * 
	 * @return UIButton
	 */
	public UIButton getUIButton2() {
		// Public, unlike the other buttons. Its tooltip is rewritten by displayToolTipText
		// whenever a bound changes.
		if (ivjUIButton2 == null) {
			try {
				ivjUIButton2 = new UIButton();
				ivjUIButton2.setName("UIButton2");
				ivjUIButton2.setFont(new java.awt.Font("dialog", 0, 12));
				ivjUIButton2.setText(NCLangRes.getInstance().getStrByID(
						"_Beans", "UPP_Beans-000021")
						+ "(O)");// 确定
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButton2;
	}

	/**
	 * Return the UIButton3 property value.
	 * 
	 * @return UIButton
	 */
	private UIButton getUIButton3() {
		if (ivjUIButton3 == null) {
			ivjUIButton3 = new UIButton();
			ivjUIButton3.setName("UIButton3");
			ivjUIButton3.setFont(new java.awt.Font("dialog", 0, 12));
			ivjUIButton3.setText(NCLangRes.getInstance().getStrByID("_Beans",
					"UPP_Beans-000002") + "(C)");

		}
		return ivjUIButton3;
	}

	class CalendarButtonUI extends MetalButtonUI {
		Color bgcolor = new Color(11582927);

		Color bordercolor = new Color(0x586a84);

		/**
		 * Paints nothing, so these arrow buttons show no focus outline.
		 */
		protected void paintFocus(Graphics g, AbstractButton b,
				Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
			Rectangle focusRect = new Rectangle();
			boolean is_icon = (b.getIcon() != null);
			if (is_icon) {
				focusRect.setBounds(iconRect);
			}
		}

		/**
		 * Replaces the Metal pressed look with a filled rectangle inset by one pixel and a
		 * one-pixel outline drawn around the full button size.
		 */
		protected void paintButtonPressed(Graphics g, AbstractButton b) {
			if (b.isContentAreaFilled()) {
				Dimension size = b.getSize();
				g.setColor(bgcolor);
				g.fillRect(1, 1, size.width - 1, size.height - 1);
				g.setColor(bordercolor);
				g.drawRect(0, 0, size.width - 1, size.height - 1);
			}
		}
	}

	/**
	 * Return the UIPanel1 property value.
	 * 
	 * @return UIPanel
	 */
	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			ivjUIPanel1 = new UIPanel();
			// The header's custom border draws the bottom line and a separator just left of the
			// arrow buttons.
			ivjUIPanel1.setBorder(new CalendarHeadLineBorder(
					Style.NCborderColor));

			ivjUIPanel1.setLayout(null);
			ivjUIPanel1.setBounds(1, 1, 229, 28);
			ivjUIPanel1.setBackground(new Color(0xe9f2f9));
			ivjUIPanel1.add(getSpinBox1());
			ivjUIPanel1.add(getUIComboBox1());
			UIButton btnPreMonth = new UIButton();
			btnPreMonth.setUI(new CalendarButtonUI());
			btnPreMonth.setText("");
			btnPreMonth.setToolTipText(NCLangRes.getInstance()
					.getStrByID("uibean", "UIBEAN000-000001"));
			btnPreMonth.setBounds(188, 3, 20, 20);
			btnPreMonth.setOpaque(false);
			btnPreMonth.setBorder(null);
			btnPreMonth.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// An index of -1 (nothing selected) is ignored. Stepping back from index 0
					// wraps to index 11 and moves the year down by one. At the spinner minimum of
					// 1900, getPreviousValue returns null, so the year stays and only the month
					// wraps.
					int ncursel = getUIComboBox1().getSelectedIndex();
					if (ncursel != -1) {
						if (ncursel > 0)
							getUIComboBox1().setSelectedIndex(ncursel - 1);
						else {
							// 前一年
							if (getSpinBox1().getModel().getPreviousValue() != null)
								getSpinBox1().getModel().setValue(
										getSpinBox1().getModel().getPreviousValue());
							// Changing the selected index fires the combo box action, which
							// redraws the calendar; an earlier spinner change has already fired
							// stateChanged.
							getUIComboBox1().setSelectedIndex(11);
						}
					}
				}
			});
			ivjUIPanel1.add(btnPreMonth);

			btnPreMonth.setIcon(Style.getImage("calendar.premonth"));

			UIButton btnNextMonth = new UIButton();
			btnNextMonth.setText("");
			btnNextMonth.setUI(new CalendarButtonUI());
			btnNextMonth.setBounds(208, 3, 20, 20);
			btnNextMonth.setToolTipText(NCLangRes.getInstance()
					.getStrByID("uibean", "UIBEAN000-000002"));
			btnNextMonth.setOpaque(false);
			btnNextMonth.setBorder(null);

			btnNextMonth.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int ncursel = getUIComboBox1().getSelectedIndex();
					// The mirror of the previous-month logic. From index 11 the month wraps to 0
					// and the year goes up. At 2100, for example, the year stays 2100 and the
					// month becomes the first month.
					if (ncursel != -1) {
						if (ncursel < 11) {
							getUIComboBox1().setSelectedIndex(ncursel + 1);
						} else {
							// 后一年
							if (getSpinBox1().getModel().getNextValue() != null)
								getSpinBox1().getModel().setValue(
										getSpinBox1().getModel().getNextValue());
							getUIComboBox1().setSelectedIndex(0);

						}
					}
				}
			});
			btnNextMonth.setIcon(Style.getImage("calendar.nextmonth"));
			ivjUIPanel1.add(btnNextMonth);
		}
		return ivjUIPanel1;
	}

	/**
	 * Return the UISpinBox1 property value.
	 * 
	 * @return UISpinBox
	 */
	private JSpinner getSpinBox1() {

		if (ivjSpinBox1 == null) {

			// The year is limited to 1900..2100 in steps of 1 and starts at the current year.
			SpinnerNumberModel spinnermodel = new SpinnerNumberModel(cYear,
					1900, 2100, 1);
			ivjSpinBox1 = new UISpinner(spinnermodel);
			ivjSpinBox1.setBounds(8, 3, 62, 20);

			String year = "年";

			final NumberFormat f = NumberFormat.getIntegerInstance();
			javax.swing.text.NumberFormatter percentEditFormatter = new javax.swing.text.NumberFormatter(
					f) {
				// When the current language code is simpchn or tradchn, the year is displayed with
				// the character 年 appended; otherwise it is shown as a plain number.
				public String valueToString(Object o) throws ParseException {
					Integer number = (Integer) o;
					if (number != null) {
						if (isChinese())
							return number.toString() + "年";
						else
							return number.toString();
					} else
						return super.valueToString(number);
				}

				private boolean isChinese() {
					Language lang = NCLangRes.getInstance()
							.getCurrLanguage();
					return lang.getCode().equalsIgnoreCase("simpchn")
							|| lang.getCode().equalsIgnoreCase("tradchn");
				}

				// Takes the first run of digits that \d* finds, so "2024年" becomes 2024. Text
				// starting with a non-digit gives an empty first match. An empty or blank value
				// falls back to cYear.
				public Object stringToValue(String s) throws ParseException {

					String value = s;
					Pattern p = Pattern.compile("\\d*");
					Matcher m = p.matcher(s);
					if (m.find())
						value = m.group();
					Integer number = null;
					if (value != null && value.trim().length() != 0)
						number = new Integer(value);
					else
						number = new Integer(cYear);

					// A parsed year outside 1900..2100 is replaced by cYear and also pushed into
					// the spinner. Typing 1850, for example, turns back into the current year.
					if (number.intValue() < 1900
							|| number.intValue() > 2100) {
						number = new Integer(cYear);
						ivjSpinBox1.setValue(number);
					}
					return number;
				}
			};

			// The same formatter serves as the default, display and edit formatter. It is
			// installed only when the spinner uses a DefaultEditor, since only that editor exposes
			// its text field.
			JFormattedTextField ftf = getTextField(ivjSpinBox1);
			if (ftf != null)
				ftf.setFormatterFactory(new DefaultFormatterFactory(
						percentEditFormatter, percentEditFormatter,
						percentEditFormatter));

		}
		return ivjSpinBox1;
	}

	private JFormattedTextField getTextField(JSpinner spinner) {
		JComponent editor = spinner.getEditor();
		if (editor instanceof JSpinner.DefaultEditor)
			return ((JSpinner.DefaultEditor) editor).getTextField();
		else {
			System.err.println("Unexpected editor type: "
					+ spinner.getEditor().getClass() + " isn't a descendant of "
					+ "DefaultEditor");
			return null;
		}
	}

	/**
	 * Return the UIComboBox1 property value.
	 * 
	 * @return UIComboBox
	 */
	private UIComboBox getUIComboBox1() {
		if (ivjUIComboBox1 == null) {
			ivjUIComboBox1 = new UIComboBox();
			// setMaximumRowCount(12) lets the dropdown list all twelve months without scrolling.
			ivjUIComboBox1.setBounds(78, 3, 60, 20);
			ivjUIComboBox1.setMaximumRowCount(12);
		}
		return ivjUIComboBox1;
	}

	class CalendarHeadLineBorder extends LineBorder {
		public CalendarHeadLineBorder(Color color) {
			super(color);
		}

		/**
		 * Draws thickness horizontal lines along the bottom edge. It then draws a two-pixel
		 * separator at x 184 (border colour) and x 185 (white), which sits just left of the arrow
		 * buttons placed at x 188.
		 */
		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {
			Color oldColor = g.getColor();
			g.setColor(lineColor);
			for (int i = 0; i < thickness; i++) {
				g.drawLine(x + i, height - i - i - 1, width - i - i - 1, height
						- i - 1);
			}
			g.setColor(lineColor);
			g.drawLine(x + 184, y + 4, x + 184, y + height - 6);
			g.setColor(Color.WHITE);
			g.drawLine(x + 185, y + 4, x + 185, y + height - 6);
			g.setColor(oldColor);
		}
	}

	/**
	 * Return the UIPanel2 property value.
	 * 
	 * @return UIPanel
	 */
	private UIPanel getUIPanel2() {
		if (ivjUIPanel2 == null) {
			try {
				ivjUIPanel2 = new UIPanel();
				ivjUIPanel2.setName("UIPanel2");
				ivjUIPanel2.setLayout(new java.awt.BorderLayout());
				// BorderLayout makes the calendar panel fill this fixed 231x165 area under the
				// 28-pixel header.
				ivjUIPanel2.setBounds(0, 29, 231, 165);
				getUIPanel2().add(getCalendarPanel1(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel2;
	}

	/**
	 * Return the UIPanel3 property value.
	 * 
	 * @return UIPanel
	 */
	private UIPanel getUIPanel3() {
		if (ivjUIPanel3 == null) {

			ivjUIPanel3 = new UIPanel();
			ivjUIPanel3.setName("UIPanel3");
			// The footer panel uses absolute bounds; the three 60-pixel buttons sit at x 20, 85
			// and 150.
			ivjUIPanel3.setBounds(0, 190, 229, 35);
			ivjUIPanel3.setLayout(null);
			getUIPanel3().add(getUIButton1(), getUIButton1().getName());
			getUIPanel3().add(getUIButton2(), getUIButton2().getName());
			getUIPanel3().add(getUIButton3(), getUIButton3().getName());

			getUIButton1().setBounds(20, 10, 60, 20);
			getUIButton2().setBounds(85, 10, 60, 20);
			getUIButton3().setBounds(150, 10, 60, 20);

		}
		return ivjUIPanel3;
	}

	/**
	 * 异常处理
	 */
	private void handleException(Throwable exception) {

	}

	/**
	 * Registers the listeners. The spinner notifies this dialog through ChangeListener, while the
	 * buttons and the calendar panel notify the inner event handler.
	 */
	private void initConnections() throws java.lang.Exception {

		getUIButton1().addActionListener(ivjEventHandler);
		getUIButton2().addActionListener(ivjEventHandler);
		getSpinBox1().addChangeListener(this);
		getCalendarPanel1().addMouseListener(ivjEventHandler);
		getUIButton3().addActionListener(ivjEventHandler);
		// 日历可回车选择; the buttons hold the focus (a day click moves it to OK), so they pass
		// their keys on as well.
		this.removeKeyListener(this);
		this.addKeyListener(this);
		getUIButton1().addKeyListener(this);
		getUIButton2().addKeyListener(this);
		getUIButton3().addKeyListener(this);
	}

	private void initialize() {

		try {
			setName("UICalendar");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setResizable(false);
			setBounds(0, 0, 239, 256);
			setTitle(NCLangRes.getInstance().getStrByID("_Beans",
					"UPP_Beans-000022"));
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// The month names are added and the initial index is set before the combo box action
		// listener is registered. Filling the list therefore does not trigger a calendar redraw.
		for (int i = 0; i < monthNames.length; i++)
			getUIComboBox1().addItem(monthNames[i]);
		getUIComboBox1().setSelectedIndex(cMonth);
		displayToolTipText();
		// Shows today's date first. Callers can move the dialog to another date afterwards with
		// setNewdate.
		getCalendarPanel1().setDate(cYear, cMonth, cDay);
		getUIComboBox1().addActionListener(ivjEventHandler);
	}

	/**
	 * 确认所选日期，检查日期范围后关闭对话框
	 */
	public void jButton2_ActionPerformed1() {
		// 加载的值转换
		DecimalFormat dFormat = new DecimalFormat("00");

		// Builds the text from the spinner year, the one-based month and the panel day, with month
		// and day padded to two digits. Year 2024, index 2 and day 5 give "2024-03-05".
		this.calendarString = String.valueOf(getSpinBox1().getValue()) + "-"
				+ dFormat.format(getUIComboBox1().getSelectedIndex() + 1) + "-"
				+ dFormat.format(getCalendarPanel1().getDay());

		boolean error = false;

		// 判断最小日期
		if (m_MinDate != null
				&& m_MinDate.after(new UFDate(this.calendarString))) {
			// 超出预警日期范围
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance()
					.getStrByID("_Beans", "UPP_Beans-000023"),
					NCLangRes.getInstance().getStrByID("_Beans",
							"UPP_Beans-000018")
							+ ": "
							+ m_MinDate.toString());
			error = true;
		}

		// 判断最大日期
		if (m_MaxDate != null
				&& m_MaxDate.before(new UFDate(this.calendarString))) {
			// 超出预警日期范围
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance()
					.getStrByID("_Beans", "UPP_Beans-000023"),
					NCLangRes.getInstance().getStrByID("_Beans",
							"UPP_Beans-000019")
							+ ": "
							+ m_MaxDate.toString());
			error = true;
		}

		// getMonth is called only to make UFDate validate the string. Any exception clears
		// calendarString and blocks closing.
		try {
			new UFDate(this.calendarString).getMonth();
		} catch (Exception e) {
			// 日期错误
			this.calendarString = "";
			error = true;
		}

		// Both range checks run before this point, so one selection can show two error dialogs.
		// The dialog closes with ID_OK only when no check failed.
		if (!error) {
			// 确定并关闭对话框
			this.setResult(ID_OK);
			close();
		}
	}

	/**
	 * Cancels the dialog. calendarString is left as it was.
	 */
	public void jButton3_ActionEvents() {
		// 取消并关闭对话框
		this.setResult(ID_CANCEL);
		close();
	}

	/**
	 * Redraws the calendar for the spinner year and the newly selected month, keeping the day
	 * currently held by the panel.
	 */
	public void jComboBox1_ItemStateChanged() {
		getCalendarPanel1().setDate(getSelYear(),
				getUIComboBox1().getSelectedIndex(), getCalendarPanel1().getDay());
		return;
	}

	/**
	 * 处理按键事件
	 */
	@Override
	public void keyPressed(KeyEvent e) {

		int keyCode = e.getKeyCode();
		// These are the older modifier masks: SHIFT is 1, CTRL 2, META 4 and ALT 8. A value below
		// 2 therefore means no modifier, or Shift alone.
		int modifiersEx = e.getModifiers();

		// 检查焦点
		if (modifiersEx < 2
				&& (getSpinBox1().hasFocus() || getUIComboBox1().hasFocus()))
			return;

		// 排除一些特定键
		if (keyCode == KeyEvent.VK_SHIFT || keyCode == KeyEvent.VK_CONTROL
				|| keyCode == KeyEvent.VK_ALT)
			return;

		int iOrder = -1;// 0:今天; 1:确定; 2:取消

		if (modifiersEx < 2)// 只有一个键
		{
			// Enter confirms by default. It cancels only when the Cancel button has the focus;
			// with Today focused it still confirms.
			if (keyCode == KeyEvent.VK_ENTER) {
				iOrder = 1;
				if (getUIButton1().hasFocus())
					iOrder = 1;
				else if (getUIButton2().hasFocus())
					iOrder = 1;
				else if (getUIButton3().hasFocus())
					iOrder = 2;
			} else if (keyCode == KeyEvent.VK_ESCAPE) {
				iOrder = 2;
			} else {

				// Maps a plain key press to an action by its position in "TOC": T gives 0 (today),
				// O gives 1 (confirm), C gives 2 (cancel). Any other character gives -1 and does
				// nothing. A lowercase "o" is uppercased first, so it also confirms.
				String shortKey = new String("TOC");// 需要大写
				iOrder = shortKey.indexOf(String.valueOf(e.getKeyChar())
						.toUpperCase());
			}
		} else if ((modifiersEx & KeyEvent.ALT_MASK) != 0) {// Alt+Key变化
			switch (keyCode) {
			case KeyEvent.VK_C:
				iOrder = 2;
				break;
			case KeyEvent.VK_O:
				iOrder = 1;
				break;
			case KeyEvent.VK_T:
				iOrder = 0;// 今天

				break;
			default:
				break;
			}
		}

		switch (iOrder) {
		case 0:
			setToday();
			break;
		case 1:
			this.jButton2_ActionPerformed1();
			break;
		case 2:
			this.jButton3_ActionEvents();
			break;
		default:
			break;
		}

	}

	/**
	 * 设置最大日期
	 */
	public void setMaxDate(String newMaxDate) {
		// 设置最大日期
		if (newMaxDate != null && newMaxDate.length() != 0) {
			try {
				m_MaxDate = new UFDate(newMaxDate);
			} catch (Exception e) {
				m_MaxDate = null;
			}
		} else
			m_MaxDate = null;

		displayToolTipText();
	}

	/**
	 * 设置最大日期
	 * 
	 * @param newMaxDate
	 *            UFDate
	 */
	public void setMaxDate(UFDate newMaxDate) {
		// 设置最大日期
		m_MaxDate = newMaxDate;

		displayToolTipText();
	}

	/**
	 * 设置最小日期
	 */
	public void setMinDate(String newMinDate) {
		// 设置最小日期
		if (newMinDate != null && newMinDate.length() != 0) {
			try {
				m_MinDate = new UFDate(newMinDate);
			} catch (Exception e) {
				m_MinDate = null;
			}
		} else
			m_MinDate = null;

		displayToolTipText();
	}

	/**
	 * 设置最小日期
	 * 
	 * @param newMinDate
	 *            UFDate
	 */
	public void setMinDate(UFDate newMinDate) {
		// 设置最小日期
		m_MinDate = newMinDate;

		displayToolTipText();
	}

	/**
	 * 设置日期
	 */

	public void setNewdate(UFDate newdate) {

		// A null date is ignored. Any exception thrown while moving to the date is only logged,
		// and the controls keep whatever state they had reached.
		try {
			// 过滤空值
			if (newdate == null)
				return;

			// 设置年份
			int year = newdate.getYear();
			if (getSelYear() != year) {
				((SpinnerNumberModel) getSpinBox1().getModel())
						.setValue(new Integer(year));
			}

			// 设置月份
			int month = newdate.getMonth() - 1;
			if (getUIComboBox1().getSelectedIndex() != month) {
				getUIComboBox1().setSelectedIndex(month);
				getUIComboBox1().repaint();
			}

			// 设置日期
			int day = newdate.getDay();

			// By this point the year and month normally match, so this mostly catches a differing
			// day. The final setDate applies the requested day after the listener redraws that
			// kept the old day.
			if (getSelYear() != year
					|| getUIComboBox1().getSelectedIndex() != month
					|| getCalendarPanel1().getDay() != day) {
				getCalendarPanel1().setDate(year, month, day);
			}
		} catch (Exception e) {
			nc.vo.logging.Debug.debug("设置日期出错(不是问题)", e);
			nc.vo.logging.Debug
					.debug("设置日期为："
							+ (newdate == null ? null : newdate.toString()));
		}
	}

	/**
	 * 定位到今天
	 */
	private void setToday() {
		// 设置年份
		if (getSelYear() != cYear)
			((SpinnerNumberModel) getSpinBox1().getModel())
					.setValue(new Integer(cYear));

		// 设置月份
		if (getUIComboBox1().getSelectedIndex() != cMonth) {
			getUIComboBox1().setSelectedIndex(cMonth);

			getUIComboBox1().repaint();
		}

		// 设置日期
		if (getSelYear() != cYear
				|| getUIComboBox1().getSelectedIndex() != cMonth
				|| getCalendarPanel1().getDay() != cDay) {

			getCalendarPanel1().setDate(cYear, cMonth, cDay);
		}
		return;
	}

	/**
	 * 观察者
	 */

	public void stateChanged(ChangeEvent e) {
		getCalendarPanel1().setDate(getSelYear(),
				getUIComboBox1().getSelectedIndex(), getCalendarPanel1().getDay());
	}

	/**
	 * Reads the year straight from the spinner model, which the year formatter keeps within
	 * 1900..2100 for typed input.
	 */
	private int getSelYear() {
		return ((SpinnerNumberModel) getSpinBox1().getModel()).getNumber()
				.intValue();
	}
}
