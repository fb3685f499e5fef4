package nc.ui.pub.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;

import nc.ui.pub.beans.calculator.UICalculator;
import nc.ui.pub.beans.calendar.UICalendar;
import nc.ui.pub.beans.textfield.UITextDocument;
import nc.ui.pub.beans.textfield.UITextFieldResource;
import nc.vo.jcom.lang.StringUtil;
import nc.vo.pub.formulaset.MoneyFormat;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.lang.UFTime;

/**
 * Two texts are kept apart: fieldText holds what the caller or user supplied, while the display
 * may show a formatted version; getText and processFocusEvent choose between them by comparing the
 * display with formatShowText.
 */
public class UITextField extends javax.swing.JTextField {
   private String m_TextType = new String();

   /**
    * Starts unlimited. setTextType lowers it to 10, 8 or 19 for the date and time types, and
    * setNumberShowText widens it briefly while inserting a formatted number.
    */
   private int m_MaxLength = Integer.MAX_VALUE;

   /**
    * Decimal places for TextDbl values, passed negated as the UFDouble scale; setNumPoint stores
    * only the absolute value.
    */
   private int m_NumPoint = 4;

   /**
    * Not used by this class itself; propChange passes it unchanged to the document.
    */
   private String m_DelStr = new String();

   private boolean m_LineStyle = false;

   /** Both bounds are inclusive */
   public final static int BOTH_EQUAL = 0;

   /** Only the maximum is inclusive */
   public final static int MAX_EQUAL = 1;

   /** Only the minimum is inclusive */
   public final static int MIN_EQUAL = 2;

   /** Both bounds are exclusive */
   public final static int NONE_EQUAL = 3;

   /**
    * This and the three allow flags below are not checked here; propChange passes them to the
    * UITextDocument, which applies them to typed input.
    */
   private boolean fieldAllowAlphabetic = true;

   private boolean fieldAllowNumeric = true;

   private boolean fieldAllowOtherCharacter = true;

   private boolean fieldAllowUnicode = true;

   /**
    * When false, setText shows values as given, and focus loss skips range checking and
    * formatting.
    */
   private boolean fieldAutoParse = true;

   /**
    * One of BOTH_EQUAL, MAX_EQUAL, MIN_EQUAL or NONE_EQUAL; Checkor uses it to decide which bounds
    * are inclusive.
    */
   private int fieldEqualMode = BOTH_EQUAL;

   /**
    * Prefix that setFixText shows and that Escape keeps; its length in bytes is held separately in
    * fieldFixTextLen.
    */
   private String fieldFixText = new String();

   /**
    * Length in bytes, not characters, of the prefix Escape keeps. setText resets it to 0, so it
    * stays nonzero only after a setFixText or setFixTextLen call that follows the latest setText.
    */
   private int fieldFixTextLen = 0;

   /**
    * Bounds default to the full double range, so any parseable number passes until they are set;
    * setTextType("TextInt") replaces both with the int range.
    */
   private double fieldMaxValue = Double.MAX_VALUE;

   private double fieldMinValue = -Double.MAX_VALUE;

   /**
    * Holds a typed '/' while waiting for a possible second key. It is created in initialize with
    * no listener, and setTimerFlag attaches one on arming.
    */
   private KeyTimer timer = null;

   /**
    * True while a '/' is held in the timer and not yet delivered or consumed.
    */
   private boolean timerFlag = false;

   /**
    * Non-null only while the timer is armed.
    */
   private KeyActionListener keyActionListener;

   /**
    * Read on focus gain to decide whether the whole text is selected.
    */
   private boolean selectallWhenFocus = true;
   
   private boolean singleQuoteInputEnabled = false;	// '时的输入许可

   /**
    * 显示数字的格式，如9,999,999.00，为1时按 nc.vo.pub.formulaset.MoneyFormat 格式化
    */
   private int numShowType = 0;

   /**
    * 负数的显示格式
    *     0  默认,同正数(负号显示)
       1  加括号显示
       2  加负号显示为红色
       3  加括号显示为红色
       4 显示红色
    */
   private int negativeNumShowType = 0;
   /**
    * 是否带格式显示
    */
   private boolean isFormatShow = false;
   /**
    * 用户输入的值（没转换格式的值）
    */
   private String fieldText = new String();
   /**
    * 最近一次带格式显示的文本
    */
   private String formatShowText = null;
   /**
    * 前景色
    */
   Color foreGroud = null;
   /**
    * 数字格式化显示帮助
    */
   private HandleFormatNumShow handleFormatNumShow = new HandleFormatNumShow();
   /**
    * 检查器
    */
   private Checkor checkor = new Checkor();
   /**
    * 默认高度
    */
   private Dimension defaultDimension = new Dimension(60, 20);
   /**
    * 是否格式化显示的
    */
   private boolean isFormatStr = false;

   /**********************  验证最小值功能，用于在文本框失去焦点时，如果校验不通过，进行的操作的类型  *****************************/
   /**
    * 校验不通过，文本框显示为红色粗边框的类型
    */
   public final static int VERIFYNUMBERMINVALUEINVALID_SETERRORBORDER = 0;

   /**
    * 校验不通过，文本框输入内容为空的类型
    */
   public final static int VERIFYNUMBERMINVALUEINVALID_SETNULL = 1;

   /**
    * 校验不通过时，文本框进行的操作，默认为VERIFYNUMBERMINVALUEINVALID_SETERRORBORDER
    */
   private int verifyNumberMinValueInvalidType = VERIFYNUMBERMINVALUEINVALID_SETERRORBORDER;

   /**
    * Routes timer ticks to timerActionPerformed, which delivers the held '/' when no second key
    * arrived in time.
    */
   class KeyActionListener implements java.awt.event.ActionListener {
      public void actionPerformed(java.awt.event.ActionEvent e) {
         timerActionPerformed(e);
      }
   }

   /**
    * Swing timer that also carries the KeyEvent being held back, so the event can be redispatched
    * later.
    */
   class KeyTimer extends Timer {
      KeyEvent e = null;

      void setKeyEvent(KeyEvent e) {
         this.e = e;
      }

      KeyEvent getKeyEvent() {
         return e;
      }

      public KeyTimer(int delay, ActionListener listener) {
         super(delay, listener);
      }
   }

   /**
    * Builds the text shown for a number when format display is on, and sets or resets the red
    * foreground for negative values.
    */
   class HandleFormatNumShow {
      /**
       * 获得带格式的数字字符串
       */
      public String getFormatNumberStr(String text) {
			// Null or blank text is returned unchanged, with the foreground left as it is.
			if(text == null || text.trim().length() == 0)
			return text;
         String formatText = text;
         int showType = getNumShowType();
         // Only show type 1 reformats; for any other type the digits pass through unchanged apart
         // from the negative-number handling below.
         switch (showType) {
            case 1 : {
               NumberFormat nf = null;
               Object value = null;
               if (getTextType().equals("TextInt"))
                  value = new Integer(text);
               else if (getTextType().equals("TextDbl")) {
                  // The decimal is rounded with UFDouble.setScale to numPoint places, using its
                  // negated count as the scale argument, before MoneyFormat renders it.
                  value = new UFDouble(text).setScale(0 - getNumPoint(), 0);
               }
               formatText = MoneyFormat.getDisplayFormat(value.toString());
            }
               break;
         }
         // Red left over from an earlier negative value is cleared first, so a positive number
         // returns to the foreground captured in initialize; the negative branch below may set red
         // again.
         if (Color.RED.equals(UITextField.this.getForeground()))
            UITextField.this.setForeground(foreGroud);
         // Only a leading minus counts as negative; the sign is stripped in
         // getFormatStr_NegativeNum and put back according to negativeNumShowType.
         if (formatText.startsWith("-")) {
            formatText = getFormatStr_NegativeNum(formatText);
         }
         return formatText;
      }

      /**
       * 获得带负数格式的数字字符串
       */
      private String getFormatStr_NegativeNum(String text) {
         String formatText = text;
         int negativeNumShowType = getNegativeNumShowType();
         // Drops the leading minus so each case can add its own marker. Values outside 0 to 4
         // match no case, so the text comes back unsigned and uncolored.
         formatText = formatText.substring(1, formatText.length());
         switch (negativeNumShowType) {
            case 0 :
               formatText = "-" + formatText;
               break;
            case 1 :
               // For example "-1234.50" becomes "(1234.50)"; case 3 gives the same text in red,
               // and case 4 shows "1234.50" in red with no sign.
               formatText = "(" + formatText + ")";
               break;
            case 2 :
               UITextField.this.setForeground(Color.RED);
               formatText = "-" + formatText;
               break;
            case 3 :
               UITextField.this.setForeground(Color.RED);
               formatText = "(" + formatText + ")";
               break;
            case 4 :
               UITextField.this.setForeground(Color.RED);
               break;
         }
         return formatText;
      }
   }

   /**
    * Validates a whole value against the text type and the min/max bounds; focus-loss checking
    * reaches it through isCheckOk.
    */
   class Checkor {
      /**
       * 检查TextType是否为数字，最大最小值
       */
      public boolean isCheckTypeOK(String strTemp) {
         if (m_TextType.equals("TextInt")) {
            try {
               // Parsed as a long, so decimal or non-numeric text such as "12.5" throws and the
               // catch below rejects it; the long is widened to double for comparison with the
               // bounds.
               double dTemp = Long.parseLong(strTemp) + 0.0;
               // With min 0 and max 100, BOTH_EQUAL accepts 0 and 100, MAX_EQUAL rejects 0 but
               // accepts 100, MIN_EQUAL accepts 0 but rejects 100, and NONE_EQUAL rejects both. An
               // unknown mode matches no case and the value passes.
               switch (getEqualMode()) {
                  case BOTH_EQUAL :
                     if (dTemp < getMinValue() || dTemp > getMaxValue())
                        return false;
                     break;
                  case MAX_EQUAL :
                     if (dTemp <= getMinValue() || dTemp > getMaxValue())
                        return false;
                     break;
                  case MIN_EQUAL :
                     if (dTemp < getMinValue() || dTemp >= getMaxValue())
                        return false;
                     break;
                  case NONE_EQUAL :
                     if (dTemp <= getMinValue() || dTemp >= getMaxValue())
                        return false;
                     break;
               }
            } catch (Exception e) {
               return false;
            }
         }
         // Separate check for decimals. TextInt values never enter here because the type test
         // fails, so a valid integer reaches the final return true.
         if (m_TextType.equals("TextDbl")) {
            try {
               // Any text Double accepts, including exponent forms, is range-checked; a parse
               // failure returns false.
               Double dblTemp = new Double(strTemp);
               switch (getEqualMode()) {
                  case BOTH_EQUAL :
                     if (dblTemp < getMinValue() || dblTemp > getMaxValue())
                        return false;
                     else
                        return true;
                  case MAX_EQUAL :
                     if (dblTemp <= getMinValue() || dblTemp > getMaxValue())
                        return false;
                     else
                        return true;
                  case MIN_EQUAL :
                     if (dblTemp < getMinValue() || dblTemp >= getMaxValue())
                        return false;
                     else
                        return true;
                  case NONE_EQUAL :
                     if (dblTemp <= getMinValue() || dblTemp >= getMaxValue())
                        return false;
                     else
                        return true;
               }
            } catch (Exception e) {
               return false;
            }
         }
         // Other text types, and TextDbl with an unknown equal mode, are not checked and pass.
         return true;
      }

   }

   public UITextField() {
      initialize();
   }

   /**
    * @param columns
    *            int
    */
   public UITextField(int columns) {
      super(columns);
      initialize();
   }

   /**
    * @param text
    *            java.lang.String
    */
   public UITextField(String text) {
      // The superclass stores the text in its own document, which initialize then replaces.
      // setText therefore puts the text into the new document and records it as the raw value.
      super(text);
      initialize();
      setText(text);
   }

   /**
    * @param text
    *            java.lang.String
    * @param columns
    *            int
    */
   public UITextField(String text, int columns) {
      super(text, columns);
      initialize();
      setText(text);
   }

   /**
    * @param doc
    *            javax.swing.text.Document
    * @param text
    *            java.lang.String
    * @param columns
    *            int
    */
   public UITextField(Document doc, String text, int columns) {
      // initialize installs a UITextDocument in place of the given doc, so the text is applied
      // again through setText.
      super(doc, text, columns);
      initialize();
      setText(text);
   }

   /**
    * @return java.lang.String
    */
   public String getDelStr() {

      return m_DelStr;
   }

   /**
    * Getter for property equalMode.
    * 
    * @return Value of property equalMode.
    */
   public int getEqualMode() {
      return this.fieldEqualMode;
   }

   /**
    * Getter for property fixText.
    * 
    * @return Value of property fixText.
    */
   public String getFixText() {
      return this.fieldFixText;
   }

   /**
    * Getter for property fixTextLen.
    * 
    * @return Value of property fixTextLen.
    */
   public int getFixTextLen() {
      return this.fieldFixTextLen;
   }

   public boolean getLineStyle() {
      return m_LineStyle;
   }

   /**
    * Getter for property maxLength.
    * 
    * @return Value of property maxLength.
    */
   public int getMaxLength() {
      return this.m_MaxLength;
   }

   /**
    * Getter for property maxValue.
    * 
    * @return Value of property maxValue.
    */
   public double getMaxValue() {
      return this.fieldMaxValue;
   }

   /**
    * Getter for property minValue.
    * 
    * @return Value of property minValue.
    */
   public double getMinValue() {
      return this.fieldMinValue;
   }

   /**
    * Getter for property numPoint.
    * 
    * @return Value of property numPoint.
    */
   public int getNumPoint() {
      return this.m_NumPoint;
   }

   public String getTextType() {
      return m_TextType;
   }

   private void initialize() {
      // The document enforces the type, length and character rules, so it must be installed before
      // propChange pushes those settings into it.
      setDocument(new nc.ui.pub.beans.textfield.UITextDocument(this));
      setSize(100, 20);
      // setTextType and setMaxLength each call propChange, so the new document receives the full
      // set of current settings.
      setTextType("TextStr");
      setMaxLength(m_MaxLength);
      // A typed '/' waits 400 ms for a second key before being delivered on its own.
      timer = new KeyTimer(400, null);
      //处理前景色
      foreGroud = getForeground();
      registerKey();
   }

   /**
    * Getter for property allowAlphabetic.
    * 
    * @return Value of property allowAlphabetic.
    */
   public boolean isAllowAlphabetic() {
      return this.fieldAllowAlphabetic;
   }

   /**
    * Getter for property allowNumeric.
    * 
    * @return Value of property allowNumeric.
    */
   public boolean isAllowNumeric() {
      return this.fieldAllowNumeric;
   }

   /**
    * Getter for property allowOtherCharacter.
    * 
    * @return Value of property allowOtherCharacter.
    */
   public boolean isAllowOtherCharacter() {
      return this.fieldAllowOtherCharacter;
   }

   /**
    * Getter for property allowUnicode.
    * 
    * @return Value of property allowUnicode.
    */
   public boolean isAllowUnicode() {
      return this.fieldAllowUnicode;
   }

   /**
    * Getter for property autoParse.
    * 
    * @return Value of property autoParse.
    */
   public boolean isAutoParse() {
      return this.fieldAutoParse;
   }

   private boolean isTimerFlag() {
      return timerFlag;
   }

   /** 焦点改变事件的处理函数：失去焦点时校验并格式化输入值，获得焦点时恢复未格式化的原值．*/
   protected void processFocusEvent(FocusEvent e) {
      // The superclass runs first, so focus listeners and caret handling see the event before the
      // text is checked or reformatted.
      super.processFocusEvent(e);
      // Temporary focus changes, such as switching windows, and read-only fields skip both
      // branches, so nothing is validated or reformatted then.
      if (e.getID() == e.FOCUS_LOST && !e.isTemporary() && isEditable()) {
         //将焦点消去
         String value = super.getText().trim();
         // When the display already holds a formatted string, the raw value is taken from
         // fieldText. Otherwise the typed text is backed up into fieldText so getText can return
         // it after formatting.
         if (isFormatStr()) {
            value = getFieldText();
         } else {
            backupTextValue();
         }
         setToolTip(value);
         // Empty input and fields with autoParse off are never range-checked, and any earlier
         // error border is removed.
         if (!isAutoParse() || value == null || value.length() == 0) {
            setNormalBorder();
            return;
         }
         // Example: with TextInt and bounds 1 and 10, a typed "15" fails and the tooltip names the
         // range. The field then either gets a red border and keeps focus or is emptied, depending
         // on verifyNumberMinValueInvalidType.
         if (!isCheckOk(value)) {
            setToolTipText("输入的值必须在"+getMinValue()+"和"+getMaxValue()+"之间");
            verifyInvalidOperation();
            return;
         }
         // A valid value clears any red border left by an earlier failed check.
         setNormalBorder();
         //不是格式化的就格式化，否则不格式化
            if(!isFormatStr())
	            setFormatString(false);
      } else if (e.getID() == e.FOCUS_GAINED && !e.isTemporary() && isEditable()) {
         //将焦点获得
         if (isSelectallWhenFocus())
            selectAll();
         //判断是否带格式显示
         if (isFormatShow()) {
            //如果是数字型的，去掉格式，显示原值
            if (getTextType().equals("TextInt") || getTextType().equals("TextDbl")) {
               //去掉格式
               setForeground(foreGroud);
               // The raw value saved at focus loss replaces the formatted display, so the user
               // edits plain digits. Clearing formatShowText makes getText return the display text
               // until the next format.
               super.setText(getFieldText());
               formatShowText = null;
            }
         }
      }
   }
   private void verifyInvalidOperation()
   {
      // Only SETNULL clears the field; every other value, including unknown ones, behaves like
      // SETERRORBORDER.
      switch(getVerifyNumberMinValueInvalidType())
      {
         case  UITextField.VERIFYNUMBERMINVALUEINVALID_SETERRORBORDER :
            setErrorBordor();
            // Focus is requested back so the user must correct the value; the next focus loss
            // checks it again.
            requestFocus();
            break;
         case  UITextField.VERIFYNUMBERMINVALUEINVALID_SETNULL :
            // Both the display and the raw value are cleared, so getText afterwards returns an
            // empty string.
            super.setText("");
            setFieldText(""); 
            break;
         default:
            setErrorBordor();
            requestFocus();
            break;
      }
   }
   /**
    * 按定义格式化字符串方法。
    */
   protected void setFormatString(boolean isNeedIdentified) {
      // Parses the current display, not fieldText, so it is meant to run while the display still
      // holds raw input, as on focus loss.
      try {
         String value = super.getText().trim();
         // Blank text returns early, leaving the display and the isFormatStr flag unchanged.
         if (value != null && value.trim().length() == 0)
            return;
         if (getTextType().equals("TextInt")) {
            // Long.parseLong rejects decimals and separators; any failure reaches the outer catch,
            // which empties the display.
            setNumberShowText(Long.parseLong(value) + "");
         } else if (getTextType().equals("TextDbl")) {
            try {
               // A value UFDouble rejects falls back to Double.parseDouble, and if that also
               // throws, the outer catch clears the field.
               UFDouble ufd = new UFDouble(value, -m_NumPoint);
               setNumberShowText(ufd.toString());
            } catch (Exception exc) {
               setNumberShowText(Double.parseDouble(value) + "");
            }
         } else if (getTextType().equals("TextDate")) {
            // getValidUFDateString gives null for text it cannot read as a date. The field is then
            // emptied and, for dates only, a hint dialog is shown and focus requested back.
            String sTemp = UFDate.getValidUFDateString(value);
            super.setText(sTemp == null ? "" : sTemp);
            if (sTemp == null) {
               MessageDialog.showHintDlg(UITextField.this, "日历", "输入的日期非法，已清空！");
               requestFocus();
            }
         } else if (getTextType().equals("TextTime")) {
            String sTemp = UFTime.getValidUFTimeString(value);
            super.setText(sTemp == null ? "" : sTemp);
         } else if (getTextType().equals("TextDateTime")) {
            String sTemp = UFDateTime.getValidUFDateTimeString(value);
            super.setText(sTemp == null ? "" : sTemp);
         }
      } catch (Exception exc) {
         // Any parse failure leaves an empty display; fieldText keeps the value backed up before
         // the call.
         super.setText("");
      }
      // Also reached after a failure, so the flag records the caller's request even when
      // formatting emptied the field.
      setFormatStr(isNeedIdentified);
   }

   public boolean isCheckOk(String value) {
      return checkor.isCheckTypeOK(value);
   }

   private void setErrorBordor() {
      setBorder(BorderFactory.createLineBorder(Color.RED));
   }

   /** 恢复正常边框*/
   protected void setNormalBorder() {
      // Removing the border first lets updateUI install the look-and-feel border again, which
      // replaces the red error border.
      setBorder(null);
      updateUI();
   }

   /** 重要函数，键盘输入的时候，控制用户的数据输入的合法性*/
   protected void processKeyEvent(KeyEvent e) {
      // Returning early drops the event entirely: neither key listeners, key bindings nor text
      // insertion see it.
      if (!processKeyEventBefore(e))
         return;
      super.processKeyEvent(e);
   }

   /**
    * 键盘输入的预处理：限制单引号的输入，并处理由两个按键组成的快捷键（如“//”调出参照、“/*”调出计算器）。
    * 按下'/'时先暂存该事件并启动定时器，若在定时器到期前收到下一个按键，则检查两者是否构成快捷键，
    * 否则将暂存的事件继续分发。
    * 
    * @return 是否继续分发当前事件
    */
   private boolean processKeyEventBefore(KeyEvent e) {
      // Only KEY_TYPED events carry the characters used for shortcuts. Pressed and released events
      // pass straight through, so the F-key bindings still work.
      if (e.getID() != e.KEY_TYPED)
         return true;

      //限制'的输入
      if (e.getKeyChar() == 39	&& !isSingleQuoteInputEnabled()){
          //替代consume,不处理本事件
          return false;	
      }
      // The held '/' is taken and the timer disarmed on every typed key that gets this far, so the
      // timer cannot deliver it again later.
      KeyEvent ke = isTimerFlag() ? timer.getKeyEvent() : null;
      setTimerFlag(false);

      //按下Alt、Ctrl、Shift时不作快捷键处理
      if (e.isAltDown() || e.isControlDown() || e.isShiftDown()) {
         // A modified key cannot complete a shortcut, so the held '/' is delivered first to keep
         // it ahead of the current key.
         if (ke != null)
            super.processKeyEvent(ke);
         return true; //不做处理。

      }

      // A space stands for "no held key". Only '/' is ever held, so a real space never reaches
      // this test as keyCodeOld.
      char keyCodeOld = (ke != null) ? ke.getKeyChar() : ' ';
      char keyCode = e.getKeyChar();

      //定时器捕获的前一个事件？是的话,则开始检查是否两个按来组成快 捷键。
      if (keyCodeOld != ' ') {
         String ks = new String(new byte[] { (byte) keyCodeOld, (byte) keyCode }).intern();
         //有快捷键，不下继，交处理过程处理。
         if (processShortCutEvent(e, ks)) {
            e.consume();
            return false;
         }
         //不是快捷键，所以还应将前一个按键给目标component
         if (ke != null)
            super.processKeyEvent(ke);
      }

      //检查是否可能是快捷键
      if (keyCode == '/') {
         //由/键,进入定时器的一次时间片，等待下一个按键，看是否与前一个构成快捷键。
         timer.setKeyEvent(e);
         // Arming restarts the 400 ms timer; if no key follows, timerActionPerformed delivers this
         // '/' alone. If '//' was not handled as a shortcut, the first '/' has just been delivered
         // and the second is held here in turn.
         setTimerFlag(true);
         return false; //该event暂不下继
      }
      return true;
   }

   /** 快捷键处理过程。*/
   private boolean processShortCutEvent(KeyEvent e, String ks) {
      // The == tests rely on ks being interned in processKeyEventBefore; string literals are
      // interned by the language.
      if ("//" == ks) {
         
         Component com = getParent();
         // '//' is handled only by a parent reference pane that is enabled and shows its button.
         // Otherwise false tells the caller to deliver both keys as plain text.
         if (com instanceof IUIRefPane && com.isEnabled() && ((IUIRefPane) com).isButtonVisible() == true) {
         	
            IUIRefPane uf = (IUIRefPane) com;
            uf.connEtoC1();
         } else { //不是参照，也交给实际的表格参照处理，此处忽略。
            
            return false;
         }
      } else if ("/*" == ks) {
         //是数字型的，就计算器处理
         if (!m_TextType.equalsIgnoreCase("TextInt") && !m_TextType.equalsIgnoreCase("TextDbl"))
            //不是数据型返回false
            return false;
         //本身的数据值,作为计算器的初始值
         String input = getText();
         // Non-numeric text leaves d at 0, which becomes the calculator's starting value; empty
         // text opens it with no starting value.
         double d = 0;
         try {
            d = Double.valueOf(input).doubleValue();
         } catch (Exception exc) {
         }
         UICalculator calculator;
         if (input.equals(""))//没有值
         {
            calculator = new UICalculator(getParent());
         }else{
            calculator = new UICalculator(getParent(), d);
           }
         calculator.showModal();
         // The field is updated only when processCheck returns true; otherwise the text is left as
         // it was.
         if (calculator.processCheck()) {
            double result = calculator.getResultData();
            UFDouble ufd = null;
            // Decimals are rebuilt at numPoint places. Integers are rebuilt at scale 0 and cut to
            // an int with intValue before being set as text.
            if (m_TextType.equalsIgnoreCase("TextDbl")){
               ufd = new UFDouble(result, -getNumPoint());
               setText(ufd.toString());
            }
            else{
               ufd = new UFDouble(result, 0);
               setText(ufd.intValue() + "");
            }
         }
         calculator.destroy();
         System.out.println("//...............show Caculator//");
      }else if ("++" == ks || "--" == ks) {
         return false;
      } else { //不是参照，也交给实际的表格参照处理，更不是cal，忽略。
         
         return false;
      }
      return true;
   }

   /**
    * Pushes every document constraint in one call. Each setter that changes one of these values
    * calls it, so the document picks up the change at once. It casts getDocument(), so the field's
    * document must stay a UITextDocument.
    */
   private void propChange() {
      ((nc.ui.pub.beans.textfield.UITextDocument) getDocument()).setChange(m_TextType, 
             m_MaxLength, 
             m_NumPoint, 
             m_DelStr, 
             fieldFixTextLen, 
             fieldMaxValue, 
             fieldMinValue, 
             fieldAllowNumeric, 
             fieldAllowAlphabetic, 
             fieldAllowUnicode, 
             fieldAllowOtherCharacter, 
             fieldEqualMode);

   }

   /**
    * Setter for property allowAlphabetic.
    * 
    * @param allowAlphabetic
    *            New value of property allowAlphabetic.
    */
   public void setAllowAlphabetic(boolean allowAlphabetic) {
      boolean oldValue = fieldAllowAlphabetic;
      this.fieldAllowAlphabetic = allowAlphabetic;
      firePropertyChange("allowAlphabetic",new Boolean(oldValue), new Boolean(allowAlphabetic));
      // Each allow-flag setter follows the same order: store the value, fire the bean property
      // change with boxed old and new values, then refresh the document.
      propChange();
   }

   /**
    * Setter for property allowNumeric.
    * 
    * @param allowNumeric
    *            New value of property allowNumeric.
    */
   public void setAllowNumeric(boolean allowNumeric) {
      boolean oldValue = fieldAllowNumeric;
      this.fieldAllowNumeric = allowNumeric;
      firePropertyChange("allowNumeric",new Boolean(oldValue), new Boolean(allowNumeric));
      propChange();
   }

   /**
    * Setter for property allowOtherCharacter.
    * 
    * @param allowOtherCharacter
    *            New value of property allowOtherCharacter.
    */
   public void setAllowOtherCharacter(boolean allowOtherCharacter) {
      boolean oldValue = fieldAllowOtherCharacter;
      this.fieldAllowOtherCharacter = allowOtherCharacter;
      firePropertyChange("allowOtherCharacter",new Boolean(oldValue), new Boolean(allowOtherCharacter));
      propChange();
   }

   /**
    * Setter for property allowUnicode.
    * 
    * @param allowUnicode
    *            New value of property allowUnicode.
    */
   public void setAllowUnicode(boolean allowUnicode) {
      boolean oldValue = fieldAllowUnicode;
      this.fieldAllowUnicode = allowUnicode;
      firePropertyChange("allowUnicode",new Boolean(oldValue), new Boolean(allowUnicode));
      propChange();
   }

   /**
    * Setter for property autoParse.
    * 
    * @param autoParse
    *            New value of property autoParse.
    */
   public void setAutoParse(boolean autoParse) {
      boolean oldValue = fieldAutoParse;
      this.fieldAutoParse = autoParse;
      // autoParse is read only by this class, in setText and processFocusEvent, so the document
      // needs no refresh.
      firePropertyChange("autoParse",new Boolean(oldValue), new Boolean(autoParse));
   }

   /**
    * @param delStr
    *            java.lang.String
    */
   public void setDelStr(String delStr) {
      String oldValue = m_DelStr;
      m_DelStr = delStr;
      firePropertyChange("delStr", oldValue, delStr);
      propChange();
   }

   public void setEditable(boolean bEditable) {
      super.setEditable(bEditable);
      // Colors come from the look-and-feel keys for active or inactive text fields. This overrides
      // any foreground set earlier, while foreGroud keeps the color captured at construction.
      setUseBackground(bEditable);
   }

   public void setEnabled(boolean bEnable) {
      super.setEnabled(bEnable);
      setUseBackground(bEnable);
   }

   /**
    * Setter for property equalMode.
    * 
    * @param equalMode
    *            New value of property equalMode.
    */
   public void setEqualMode(int equalMode) {
      int oldValue = fieldEqualMode;
      this.fieldEqualMode = equalMode;
      firePropertyChange("equalMode",new Integer(oldValue), new Integer(equalMode));
      // Changes how Checkor treats the bounds only at the next check; text already shown is not
      // revalidated.
      propChange();
   }

   /**
    * Setter for property fixText.
    * 
    * @param fixText
    *            New value of property fixText.
    */
   public void setFixText(String fixText) {
      String oldValue = this.fieldFixText;
      this.fieldFixText = fixText;
      // setText runs before the length is worked out, and setText zeroes fieldFixTextLen, so the
      // old length read below is 0 whenever a prefix length was set.
      this.setText(fixText);
      firePropertyChange("fixText",oldValue, fixText);
      int iOldValue = this.fieldFixTextLen;
      if (fixText != null) {
         // Length counts bytes in the platform default charset, so "AB" gives 2, and a non-ASCII
         // character may count as more than one byte.
         this.fieldFixTextLen = fixText.getBytes().length;
      } else {
         this.fieldFixTextLen = 0;
      }
      // The document is refreshed only when the byte length actually changes.
      if (this.fieldFixTextLen != iOldValue) {
         firePropertyChange("fixTextLen",iOldValue, this.fieldFixTextLen);
         propChange();
      }
   }

   /**
    * Setter for property fixText.
    * 
    * @param fixText
    *            New value of property fixText.
    */
   public void setFixText(String fixText, int fixTextLen) {
      String oldValue = this.fieldFixText;
      this.fieldFixText = fixText;
      this.setText(fixText);
      firePropertyChange("fixText",oldValue, fixText);
      // A negative length is treated as 0, meaning no fixed prefix.
      if (fixTextLen < 0)
         fixTextLen = 0;
      if (this.fieldFixTextLen != fixTextLen) {
         int iOldValue = this.fieldFixTextLen;
         this.fieldFixTextLen = fixTextLen;
         firePropertyChange("fixTextLen",iOldValue, this.fieldFixTextLen);
         propChange();
      }
   }

   /**
    * Setter for property fixTextLen.
    * 
    * @param fixTextLen
    *            New value of property fixTextLen.
    */
   public void setFixTextLen(int fixTextLen) {
      // Escape uses this as its byte budget; 0 makes Escape clear the whole field.
      if (fixTextLen < 0)
         fixTextLen = 0;
      if (this.fieldFixTextLen != fixTextLen) {
         int oldValue = this.fieldFixTextLen;
         this.fieldFixTextLen = fixTextLen;
         firePropertyChange("fixTextLen",oldValue, fixTextLen);
         propChange();
      }
   }

   public void setLineStyle(boolean lineStyle) {
      boolean oldValue = m_LineStyle;
      m_LineStyle = lineStyle;
      // The event fires first; the cast that follows requires the current border to be a
      // UITextFieldResource.
      firePropertyChange("lineStyle",new Boolean(oldValue), new Boolean(lineStyle));
      ((UITextFieldResource) getBorder()).setLineStyle(lineStyle);
   }

   /**
    * Setter for property maxLength.
    * 
    * @param maxLength
    *            New value of property maxLength.
    */
   public void setMaxLength(int maxLength) {
      int oldValue = this.m_MaxLength;
      this.m_MaxLength = maxLength;
      firePropertyChange("maxLength",new Integer(oldValue), new Integer(maxLength));
      // initialize calls this with the default unlimited value so the fresh document receives all
      // settings.
      propChange();
   }

   /**
    * Setter for property maxValue.
    * 
    * @param maxValue
    *            New value of property maxValue.
    */
   public void setMaxValue(double maxValue) {
      double oldValue = this.fieldMaxValue;
      this.fieldMaxValue = maxValue;
      firePropertyChange("maxValue",new Double(oldValue), new Double(maxValue));
      propChange();
   }

   /**
    * Setter for property maxValue.
    * 
    * @param maxValue
    *            New value of property maxValue.
    */
   public void setMaxValue(int maxValue) {
      // Integer bounds are widened to double and stored through the double setter, which fires the
      // event and refreshes the document.
      setMaxValue(maxValue + 0.0);
   }

   /**
    * Setter for property minValue.
    * 
    * @param minValue
    *            New value of property minValue.
    */
   public void setMinValue(double minValue) {
      double oldValue = this.fieldMinValue;
      this.fieldMinValue = minValue;
      firePropertyChange("minValue",new Double(oldValue), new Double(minValue));
      propChange();
   }

   /**
    * Setter for property minValue.
    * 
    * @param minValue
    *            New value of property minValue.
    */
   public void setMinValue(int minValue) {
      setMinValue(minValue + 0.0);
   }

   /**
    * Setter for property numPoint.
    * 
    * @param numPoint
    *            New value of property numPoint.
    */
   public void setNumPoint(int numPoint) {
      // Example: setNumPoint(-2) stores 2, the same as setNumPoint(2).
      int oldValue = this.m_NumPoint;
      //将负数型float数据的小数点位数取为正数
      if (numPoint < 0)
         m_NumPoint = -numPoint;
      else
         m_NumPoint = numPoint;
      firePropertyChange("numPoint", new Integer(oldValue), new Integer(numPoint));
      propChange();
   }
   /**
    * 带格式的处理
    * 
    * @param value
    */
   public void setText(String value) {
      // The tooltip shows the value as passed, before any formatting.
      setToolTip(value);
      // The raw value is saved before any reformatting, so getText can return it while a formatted
      // number is on display.
      setFieldText(value);
      // Any fixed-prefix length is dropped whenever text is set directly; setFixText sets it again
      // afterwards.
      if (fieldFixTextLen > 0) {
         fieldFixTextLen = 0;
         propChange();
      }
      if (isAutoParse()) {
         // Null or blank text skips parsing and goes to the superclass as is.
         if (value != null && value.trim().length() > 0) {
            try {
               if (getTextType().equals("TextInt")) {
                  // Integers are normalized through Long, so "007" is shown as "7" before any
                  // formatting. A non-integer such as "1.5" throws, and the catch below shows it
                  // unchanged.
                  setNumberShowText(Long.parseLong(value) + "");
               } else if (getTextType().equals("TextDbl")) {
                  try {
                     UFDouble ufd = new UFDouble(value, -m_NumPoint);
                     setNumberShowText(ufd.toString());
                  } catch (Exception e) {
                     setNumberShowText(Double.parseDouble(value) + "");
                  }
               } else if (getTextType().equals("TextDate")) {
                  // Text not accepted as a date, time or date-time is replaced by an empty display
                  // rather than raising an error.
                  String sTemp = UFDate.getValidUFDateString(value);
                  super.setText(sTemp == null ? "" : sTemp);
               } else if (getTextType().equals("TextTime")) {
                  String sTemp = UFTime.getValidUFTimeString(value);
                  super.setText(sTemp == null ? "" : sTemp);
               } else if (getTextType().equals("TextDateTime")) {
                  String sTemp = UFDateTime.getValidUFDateTimeString(value);
                  super.setText(sTemp == null ? "" : sTemp);
               } else {
                  super.setText(value);
               }
            } catch (Exception exc) {
               // On failure the display is cleared and then set to the raw value, so unparseable
               // text stays visible as typed.
               super.setText("");
               super.setText(value);
            }
         } else {
            super.setText(value);
         }
      } else {
         super.setText(value);
      }
   }

   private void setToolTip(String value) {

      if (StringUtil.isEmpty(value))
         setToolTipText(null);
      else 
         setToolTipText(value);
   }

   public void setTextType(String textType) {
      String oldValue = m_TextType;
      m_TextType = textType;
      // An integer type resets both bounds to the int range, so bounds must be set after the type.
      // The bound reset ignores case, while right alignment requires the exact names.
      if (m_TextType.equalsIgnoreCase("TextInt")) {
         setMaxValue(Integer.MAX_VALUE);
         setMinValue(Integer.MIN_VALUE);
      }
      if (m_TextType.equals("TextDbl") || m_TextType.equals("TextInt"))
         setHorizontalAlignment(JTextField.RIGHT);
      // Date and time types lower maxLength; switching to another type afterwards does not restore
      // the earlier limit.
      if (m_TextType.equalsIgnoreCase("TextDate"))
         setMaxLength(10);
      if (m_TextType.equalsIgnoreCase("TextTime"))
         setMaxLength(8);
      if (m_TextType.equalsIgnoreCase("TextDateTime"))
         setMaxLength(19);
      // The document is refreshed last, after every derived limit above has been stored.
      firePropertyChange("textType", oldValue, textType);
      propChange();
   }

   private synchronized void setTimerFlag(boolean timerFlag) {
      this.timerFlag = timerFlag;
      // Disarming stops the timer and detaches its listener; arming attaches a listener if none is
      // present and restarts the full delay.
      if (!this.timerFlag) {
         timer.stop();
         if (keyActionListener != null) {
            timer.removeActionListener(keyActionListener);
            keyActionListener = null;
         }
      } else {
         // Checking for null keeps a single listener attached, so one tick never delivers the held
         // key twice.
         if (keyActionListener == null)
            timer.addActionListener(keyActionListener = new KeyActionListener());
         timer.restart();
      }
   }

   private void setUseBackground(boolean bUseable) {
      if (bUseable) {
         setForeground(javax.swing.UIManager.getColor("TextField.foreground"));
         setBackground(javax.swing.UIManager.getColor("TextField.background"));
      } else {
         setForeground(javax.swing.UIManager.getColor("TextField.inactiveForeground"));
         setBackground(javax.swing.UIManager.getColor("TextField.inactiveBackground"));
      }
   }

   /**
    * 定时器到期时，将暂存的按键事件继续分发。
    * 
    * @param e
    *            java.awt.event.ActionEvent
    */
   private void timerActionPerformed(ActionEvent e) {
      // The flag check keeps a late tick from redelivering a key that processKeyEventBefore
      // already took and disarmed.
      if (isTimerFlag()) {
         // Calls the superclass directly and bypasses processKeyEventBefore, so the held '/' is
         // not held again.
         super.processKeyEvent(timer.getKeyEvent());
         setTimerFlag(false);
      }
   }

   protected boolean processKeyBind(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
      // Delegates straight to JComponent.processKeyBinding, giving classes in this package a way
      // to run a key stroke through this field's bindings.
      return super.processKeyBinding(ks, e, condition, pressed);
   }

   /**
    * 返回 SelectallWhenFocus 特性值。
    * 
    * @return boolean
    */
   public boolean isSelectallWhenFocus() {
      return selectallWhenFocus;
   }

   /**
    * 设置 SelectallWhenFocus 特性值。
    * 
    * @param selectallWhenFocus
    *            boolean
    */
   public void setSelectallWhenFocus(boolean selectallWhenFocus) {
      this.selectallWhenFocus = selectallWhenFocus;
   }

   /**
    * 注册快捷键：F8 日历，F9/F10 计算器，回车转移焦点，Esc 清除。
    */
   protected void registerKey() {
      // Bindings use WHEN_FOCUSED, so the keys act only while this field has focus, and they fire
      // on key press.
      InputMap map = this.getInputMap(JComponent.WHEN_FOCUSED);
      ActionMap am = this.getActionMap();
      String key = ShortCutKeyAction.KEY_CALCULATOR;
      // F9 and F10 map to one action name, so both open the calculator. The action is built with
      // VK_F9, and its switch treats both codes alike.
      map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false), key);
      map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F10,0, false), key);
      am.put(key, new ShortCutKeyAction(KeyEvent.VK_F9));
      key = ShortCutKeyAction.KEY_CALENDAR;
      map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false), key);
      am.put(key, new ShortCutKeyAction(KeyEvent.VK_F8));
      key = ShortCutKeyAction.KEY_FOCUS_TRANSFER;
      map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), key);
      am.put(key, new ShortCutKeyAction(KeyEvent.VK_ENTER));
      key = ShortCutKeyAction.KEY_ESCAPE;
      map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), key);
      am.put(key, new ShortCutKeyAction(KeyEvent.VK_ESCAPE));
   }

   /*************************************************************************************************************************
    * 快捷键的 Action
    ************************************************************************************************************************/
   class ShortCutKeyAction extends AbstractAction {
      /**
       * Key code chosen at registration; actionPerformed switches on it.
       */
      int keycode = -1;

      final static int VK_ENTER = KeyEvent.VK_ENTER;

      final static int VK_ESCAPE = KeyEvent.VK_ESCAPE;

      final static int VK_F7 = KeyEvent.VK_F7;

      final static int VK_F8 = KeyEvent.VK_F8;

      final static int VK_F9 = KeyEvent.VK_F9;

      final static int VK_F10 = KeyEvent.VK_F10;

      /**
       * Action-map names that tie the input-map entries in registerKey to their actions.
       */
      final static String KEY_CALCULATOR = "showCalculator";

      final static String KEY_CALENDAR = "showCalendar";

      final static String KEY_FOCUS_TRANSFER = "transFocus";

      final static String KEY_ESCAPE = "escape";

      public ShortCutKeyAction(int keycode) {
         this.keycode = keycode;
      }

      public void actionPerformed(ActionEvent e) {
         // Disabled or read-only fields ignore all four shortcuts.
         if (UITextField.this.isEnabled() && UITextField.this.isEditable()) {
            switch (keycode) {
               case VK_ENTER:
                  // Focus moves before the action event fires, so action listeners run with focus
                  // already on the next component, or unchanged inside a table.
                  focusNextComponent();
                  UITextField.this.fireActionPerformed();
                  break;
               case VK_ESCAPE:
                  doEsc();
                  break;
               case VK_F9:
               case VK_F10:
                  showCalculator();
                  break;
               case VK_F8:
                  showCalendar();
                  break;
               default:
                  break;
            }
         }
      }

      private void focusNextComponent() {
         //如果在表格上，则由表格负责
         Component parent = UITextField.this.getParent();
         // Inside a table, either directly or through a reference pane, Enter is left to the table
         // and focus is not moved here.
         if (parent instanceof JTable) {
            return;
         } else if (parent instanceof IUIRefPane && (parent.getParent() instanceof JTable)) {
            return;
         }
         FocusUtils.focusNextComponent(UITextField.this);
      }

      private void doEsc() {
         // With no fixed prefix the field is cleared. Otherwise Escape keeps the leading
         // characters that fit within fixTextLen bytes.
         if (getFixTextLen() == 0 || getText() == null) {
            // With no byte budget, the field is emptied through setText, which also clears
            // fieldText.
            setText("");
         } else {
            // setFixText recomputes the byte length from the kept prefix, so text shorter than the
            // budget also lowers fixTextLen.
            setFixText(getText().substring(0, fixCharCount(getText(), getFixTextLen())));
         }
      }

      /**
       * Returns the length of the longest prefix whose encoded bytes fit in byteLen. Example:
       * "ABCDE" with byteLen 3 accepts "A", "AB" and "ABC", stops at "ABCD" (4 bytes) and returns
       * 3. A multi-byte character that would cross the limit is left out whole.
       */
      private int fixCharCount(String text, int byteLen) {
         int i = 0;
         while (i < text.length() && text.substring(0, i + 1).getBytes().length <= byteLen)
            i++;
         return i;
      }

      private void showCalendar() {
         // Only the date types open the calendar; other types ignore F8.
         if (m_TextType.equalsIgnoreCase("TextDate") || m_TextType.equalsIgnoreCase("TextDateTime")) {
            UICalendar calendar = new UICalendar(getParent(), "", "");
            // The field is set only when the dialog returns ID_OK, and a date-time gets "
            // 00:00:00" appended. The dialog is destroyed in either case.
            if (calendar.showModal() == UIDialog.ID_OK)
               if (m_TextType.equalsIgnoreCase("TextDateTime")) {
                  UITextField.this.setText(calendar.getCalendarString() + " 00:00:00");
               } else {
                  UITextField.this.setText(calendar.getCalendarString());
               }
            calendar.destroy();
         }
      }

      private void showCalculator() {
         if (!m_TextType.equalsIgnoreCase("TextInt") && !m_TextType.equalsIgnoreCase("TextDbl"))
            return;

         // getText returns the raw value when a formatted number is shown, so the calculator
         // starts from plain digits rather than a formatted string.
         String input = getText();
         double d = 0;
         try {
            d = Double.valueOf(input).doubleValue();
         } catch (Exception exc) {
         }
         UICalculator calculator;
         if (input.equals("")) {
            calculator = new UICalculator(getParent());
         } else {
            calculator = new UICalculator(getParent(), d);
         }
         calculator.showModal();
         if (calculator.processCheck()) {
            double result = calculator.getResultData();
            UFDouble ufd = null;
            if (m_TextType.equalsIgnoreCase("TextDbl")) {
               ufd = new UFDouble(result, -getNumPoint());
               setText(ufd.toString());
            } else {
               ufd = new UFDouble(result, 0);
               setText(ufd.intValue() + "");
            }
         }
      }
   }

   /**
    * 是否允许输入单引号。
    * 
    * @return 是否允许输入单引号
    */
   public boolean isSingleQuoteInputEnabled() {
      return singleQuoteInputEnabled;
   }

   /**
    * 设置是否允许输入单引号。
    * 
    * @param enabled
    *            是否允许输入单引号
    */
   public void setSingleQuoteInputEnabled(boolean enabled) {
      singleQuoteInputEnabled = enabled;
   }
   /**
    * 返回显示的格式<br>
    * 
    * @return 定义格式的常数。<br>
    */
   public int getNumShowType() {
      return numShowType;
   }
   /**
    * 设置显示数字的格式<br>
    */
   public void setNumShowType(int numShowType) {
      // The type is stored before the redisplay so the formatting that follows uses it.
      this.numShowType = numShowType;
      // While format display is still off, this redisplays the plain normalized value, which
      // setFormatString then parses and formats.
      if(getText() != null && getText().trim().length()>0)
         setText(getText());
      // Format display must be on before setFormatString runs, because setNumberShowText formats
      // only when this flag is set.
      setFormatShow(true);
      setFormatString(false);
   }
   /**
    * 获得用户输入的数值字符串<br>
    * 
    * @return fieldText<br>
    */
   private String getFieldText() {
      return fieldText;
   }
   /**
    * 设置用户输入的数值字符串
    */
   private void setFieldText(String fieldText) {
      this.fieldText = fieldText;
   }
   /**
    * 设置带格式的数字字符串
    */
   private void setNumberShowText(String text) {
       // With format display off, the number is shown as given and formatShowText keeps its
       // previous value.
       if(!isFormatShow){
               super.setText(text);
               return;
       }
   	// The formatted string may hold commas, parentheses or other non-digits, so the type is
   	// switched to TextStr while it is inserted and restored afterwards.
   	String originTextType = getTextType();
   	//添加格式化的数字字符串
   	String formatText = handleFormatNumShow.getFormatNumberStr(text);
   	setTextType("TextStr");

   	int originMaxLength = m_MaxLength;
   	// Each comma adds a character, so maxLength grows by the comma count during insertion. For
   	// example, "1,234,567" splits into 3 parts and widens the limit by 2.
   	int number = formatText.split(",").length - 1;
   	setMaxLength(m_MaxLength + number);
   	super.setText(formatText);
   	// Read back from the display so getText can later tell whether the text shown is still this
   	// formatted string.
   	formatShowText = super.getText();
   	// Restored by assignment rather than through setTextType and setMaxLength, so no property
   	// events fire and the TextInt bound reset in setTextType does not run. propChange then pushes
   	// the restored limits to the document.
   	m_TextType = originTextType;	//恢复TextType
   	m_MaxLength = originMaxLength;
   	propChange();
   }
   public String getText() {
      // Only numeric types have a separate raw value; other types always report the display.
      if (isFormatShow()) {
         if (getTextType().equals("TextInt") || getTextType().equals("TextDbl")) {
            // Text that differs from the last formatted display is already raw, such as typed input.
            String shown = super.getText();
            return shown.equals(formatShowText) ? getFieldText() : shown;
         } else {
            return super.getText();
         }
      } else {
         return super.getText();
      }
   }
   /**
    * Getter for property negativeNumShowType.负数显示的格式<br>
    *     0  默认,同正数<br>
       1  加括号显示<br>
       2  加负号显示为红色<br>
       3  加括号显示为红色<br>
       4 显示红色<br>
    * @return Value of property negativeNumShowType.<br>
    */
   public int getNegativeNumShowType() {
      return negativeNumShowType;
   }

   /**
    * Setter for property negativeNumShowType.负数显示的格式<br>
    *     0  默认,同正数<br>
       1  加括号显示<br>
       2  加负号显示为红色<br>
       3  加括号显示为红色<br>
       4 显示红色<br>
    * @param negativeNumShowType New value of property negativeNumShowType.
    */
   public void setNegativeNumShowType(int negativeNumShowType) {
      // Only stored, and format display is switched on. The current display is not redrawn, so the
      // new style appears at the next setText or focus loss that formats the number.
      this.negativeNumShowType = negativeNumShowType;
      setFormatShow(true);	
   }

   public boolean isFormatShow() {
      return isFormatShow;
   }

   public void setFormatShow(boolean isFormatShow) {
      this.isFormatShow = isFormatShow;
   }
   
   public void setPreferredSize(Dimension preferredSize){
   		super.setPreferredSize(preferredSize);
   		// The preferred height becomes the height every later setBounds call uses.
   		defaultDimension = preferredSize;
   }
   
   public void setBounds(int x,int y,int width,int height){
   		// Height is pinned to defaultDimension, which is 20 unless setPreferredSize changed it, so
   		// setBounds(0, 0, 120, 40) yields a 120 by 20 field.
   		super.setBounds(x,y,width,defaultDimension.height);
   }
   
   public void setBounds(Rectangle r){
   		// The caller's Rectangle is changed in place to the pinned height before use.
   		r.height = defaultDimension.height;
   		super.setBounds(r);
   }

	/**
	 * Returns the isFormatStr.
	 * @return boolean
	 */
	private boolean isFormatStr() {
		return isFormatStr;
	}

	/**
	 * Sets the isFormatStr.
	 * @param isFormatStr The isFormatStr to set
	 */
	private void setFormatStr(boolean isFormatStr) {
		this.isFormatStr = isFormatStr;
	}
	/**
	 * 备份用户输入的值（你可以重载，采用你的方式来保留用户输入的数，如getText的时间戳的方式）
	 */
	protected  void backupTextValue(){
		// Stores the trimmed display into fieldText. Focus loss calls it before formatting, so an
		// override changes what getText reports while a formatted number is shown.
		String value = super.getText().trim();
		setFieldText(value);
	}
   
   class PopMenuBuilder{
		/**
		 * Builds a menu with copy, paste and cut. The editor-kit actions work on the text
		 * component that last had focus, since a menu item is not a text component.
		 */
		public UIPopupMenu loadPopMenu(){
			UIPopupMenu popMenu = new UIPopupMenu();
			popMenu.add(loadMenuItem(null,"copy",new DefaultEditorKit.CopyAction()));
			popMenu.add(loadMenuItem(null,"paste",new DefaultEditorKit.PasteAction()));
			popMenu.add(loadMenuItem(null,"cut",new DefaultEditorKit.CutAction()));
			return popMenu;
		}
		private UIMenuItem loadMenuItem(String resID, String itemName, AbstractAction action){
			UIMenuItem item =  new UIMenuItem(itemName);
			item.addActionListener(action);
			return item;
		}
   }
   	
   	
	/****************************************************
	 * 数字型的文本框，输入不合法时，文本框进行的操作类型
	 ****************************************************/
	public int getVerifyNumberMinValueInvalidType() {
		return verifyNumberMinValueInvalidType;
	}


	public void setVerifyNumberMinValueInvalidType(
			int verifyNumberMinValueInvalidType) {
		// Read on focus loss by verifyInvalidOperation; values other than the two constants act
		// like SETERRORBORDER.
		this.verifyNumberMinValueInvalidType = verifyNumberMinValueInvalidType;
	}

}
