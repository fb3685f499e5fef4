/*
 * A spin box that pairs a text field (centre) with a narrow two-button scroll bar (east) and keeps
 * one integer value between a minimum and maximum. Decimals are stored scaled: with numPoint
 * digits the value is multiplied by times, so 12.34 at numPoint 2 is kept as 1234. Changes arrive
 * by three paths: setValue, releasing the scroll bar (connEtoM1), or the text field losing focus
 * (uITextField_FocusLost). Every path ends in setValue, which moves the scroll bar, rewrites the
 * text with the unit name appended, and fires property and ValueChangedEvent notifications only
 * when the stored value really changes.
 */
package nc.ui.pub.beans;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

import nc.vo.pub.lang.UFDouble;

/**
 *	UISpinBox
 *  微调框成员变量的说明：
 *  fieldUnitName////////////////针对整数和浮点数的单位部分，格式为String
 *	fieldMaximumValue////////////针对整数和浮点数的最大值部分，浮点数按times放大后以整数保存
 *	fieldMinimumValue////////////针对整数和浮点数的最小值部分
 *	fieldStep////////////////////滚动拖动框的每次步进，保存格式为int型
 *	fieldValue///////////////////值，浮点数按times放大后以整数保存
 *	fieldNumPoint////////////////小数点之后的数字的位数：0--3位
 *  times////////////////////////保存浮点数的基数
 */
public class UISpinBox extends JPanel {

	/**
	 * Single listener shared by the scroll bar and the text field; initConnections registers it on
	 * both.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private String fieldUnitName = new String();

	/**
	 * Bounds and value are in scaled units, so callers must already multiply by times when
	 * numPoint is above zero.
	 */
	private int fieldMaximumValue = 100;
	private int fieldMinimumValue = 1;

	/**
	 * Step sets the scroll bar's unit increment and visible amount, and is added to the scroll bar
	 * maximum so the top value stays reachable.
	 */
	private int fieldStep = 1;
	private int fieldValue = 50;
	private int fieldMaximumLength = 20;
	
	private UIScrollBar ivjUIScrollBar = null;
	private UITextField ivjUITextField = null;

	
	
	private boolean fieldEnabled = true;
	/**
	 * Editability is shown by enabling or disabling the text field, so with the default false the
	 * field starts disabled until setEditable(true).
	 */
	private boolean fieldEditable = false;

	private int fieldNumPoint = 0;

	//times 保存浮点数的倍数，例如0.123时为1000
	private int times = 1;
	
	/**
	 * Routes focus loss of the text field to connEtoC1 and finished scroll bar moves to connEtoM1.
	 */
	class IvjEventHandler implements
		FocusListener,
		AdjustmentListener {
		public void focusGained(FocusEvent e) {}
		public void focusLost(FocusEvent e)
		{
			if (e.getSource() == UISpinBox.this.getUITextField())
				connEtoC1(e);
		}

		public void adjustmentValueChanged(AdjustmentEvent e) {
			// Ignores events while the thumb is still being dragged, so the value is taken once
			// the drag ends.
			if (!UISpinBox.this.getUIScrollBar().getValueIsAdjusting()) {
				if (e.getSource() == UISpinBox.this.getUIScrollBar())
					UISpinBox.this.connEtoM1(e);
			}
		}
	}
	
	/**
	 * Constructor.
	 */
	public UISpinBox() {
		super();
		initialize();
	}

	/**
	 * Constructor.
	 *
	 * @param layout java.awt.LayoutManager
	 */
	public UISpinBox(java.awt.LayoutManager layout) {
		super(layout);
		initialize();
	}
	/**
	 * Constructor.
	 *
	 * @param layout java.awt.LayoutManager
	 */
	public UISpinBox(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	
	/**
	 * Constructor.
	 *
	 * @param isDoubleBuffered boolean
	 */
	public UISpinBox(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}
	/**
	 * UISpinBox constructor comment.
	 *
	 * @param numPoint int
	 */
	public UISpinBox(int numPoint) {
		super();
		initialize();
		// Runs after initialize, so the text first shows the unscaled default and is set to the
		// new text type afterwards.
		setNumPoint(numPoint);
	}

	/**
	 * 增加值变化事件的监听者.
	 */
	public void addValueChangedListener(ValueChangedListener aListener)
	{
		// Listeners are kept in JComponent's shared listenerList, keyed by the
		// ValueChangedListener class.
		listenerList.add(ValueChangedListener.class, aListener);
	}

	/**
	 * connEtoC1:  (UITextField.focus.focusLost(java.awt.event.FocusEvent) --> UISpinBox.uITextField_FocusLost(Ljava.awt.event.FocusEvent;)V)
	 */
	private void connEtoC1(java.awt.event.FocusEvent arg1) {
		try {
			uITextField_FocusLost(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Called when the scroll bar settles: any numeric text is applied first if it lies within the
	 * bounds, then the scroll bar's own value is applied through setValue.
	 */
	private void connEtoM1(AdjustmentEvent arg1) {
		try {
			int len = -1;
		
		// Scans the leading run of characters from "-0123456789." and keeps the index of its last
		// one; for "42kg" the loop stops at "k" with len 1, which becomes 2 below.
		for(int i=0;i<getUITextField().getText().getBytes().length && "-0123456789.".indexOf(getUITextField().getText().substring(i,i+1))>=0;i++){len = i;}
		len++;//获取字符的长度。
		if(len > 0)
		{
			String sText = getUITextField().getText().trim().substring(0,len);
			if (this.getNumPoint() == 0){
				if ((Integer.parseInt(sText) <= fieldMaximumValue) && (Integer.parseInt(sText) >= fieldMinimumValue))
					if (Integer.parseInt(sText) != fieldValue)
						setValue(Integer.parseInt(sText));
			}else{
				// The 0.0001, taken with the value's sign, keeps a value such as 1.15 * 100 = 114.9999
				// from truncating to 114 (and -1.15 from truncating to -114).
				double dText = Double.parseDouble(sText);
				// For text "1.15" with times 100 this gives 115.0001, which intValue truncates to
				// 115.
				Double d = new Double(dText * times + (dText < 0 ? -0.0001 : 0.0001));
				int iTemp = d.intValue();
				if ((iTemp <= fieldMaximumValue) && (iTemp >= fieldMinimumValue)) {
					if (iTemp != fieldValue)
						setValue(iTemp);
				}
			}
		}
		setValue(getUIScrollBar().getValue());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * 激活智能值变化事件.
	 */
	protected void fireValueChanged(ValueChangedEvent event)
	{
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			// The listener array holds class and listener in pairs, hence the walk backwards two
			// at a time with the listener at i+1.
			if (listeners[i] == ValueChangedListener.class) {
				((ValueChangedListener)listeners[i+1]).valueChanged(event);
			}
		}
	}
	public double getDoubleValue() {

        // Divides the scaled value by times and adds 0.0000001 before handing it to UFDouble with
        // the negated digit count; value 1234 at numPoint 2 yields 12.34.
        UFDouble ufd = new UFDouble(((double)fieldValue + 0.0)/times+0.0000001,(-1)*getNumPoint());
		double dTemp = ufd.doubleValue();
		return dTemp;
	}
	public int getMaximumLength()
	{
		return fieldMaximumLength;
	}
	public int getMaximumValue() {
		return fieldMaximumValue;
	}
	public int getMinimumValue() {
		return fieldMinimumValue;
	}
	public int getNumPoint() {
		return fieldNumPoint;
	}
	public int getStep() {
		return fieldStep;
	}
	public UFDouble getUFDoubleValue() {

		UFDouble ufd = new UFDouble(((double)fieldValue + 0.0)/times+0.0000001,(-1)*getNumPoint());
		return ufd;
	}
	private UIScrollBar getUIScrollBar() {
		if (ivjUIScrollBar == null) {
			try {
				// The anonymous subclass swaps in SpinBoxMetalScrollBarUI whenever the look and
				// feel supplies another UI, so a theme change keeps the two-button layout.
				ivjUIScrollBar = new UIScrollBar() {
					/**
					 * @see JComponent
					 */
					public void updateUI() {
						ScrollBarUI ui = (ScrollBarUI)javax.swing.UIManager.getUI(this);
						if (!(ui instanceof SpinBoxMetalScrollBarUI)) 
							ui = new SpinBoxMetalScrollBarUI();
						setUI(ui);
					}
				};
				ivjUIScrollBar.setName("UIScrollBar");
				// JScrollBar's highest value is maximum minus visible amount, so with maximum 100
				// and step 1 the range maximum is 101 and the thumb still reaches 100.
				ivjUIScrollBar.setMaximum(fieldMaximumValue + fieldStep);
				ivjUIScrollBar.setMinimum(fieldMinimumValue);
				
				// A negative increment makes the upper (decrement) button raise the value and the
				// lower one lower it.
				ivjUIScrollBar.setUnitIncrement(-fieldStep);
				ivjUIScrollBar.setVisibleAmount(fieldStep);
				ivjUIScrollBar.setValue(fieldValue);
				System.out.println(ivjUIScrollBar.getUI().getClass());

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollBar;
	}
	/**
	 * Return the UITextField property value.
	 *
	 * @return nc.ui.pub.beans.UITextField
	 */
	public UITextField getUITextField() {
		// Created lazily on first call; initialize calls this before anything else touches the
		// field.
		if (ivjUITextField == null) {
			try {
				ivjUITextField = new nc.ui.pub.beans.UITextField();
				ivjUITextField.setName("UITextField");
				ivjUITextField.setTextType("TextDbl");
				ivjUITextField.setNumPoint(fieldNumPoint);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITextField;
	}
	public String getUnitName() {
		      
	    return fieldUnitName;    
	}
	
	public int getValue() {
		return fieldValue;
	}

	/**
	 * Called whenever the part throws an exception.
	 *
	 * @param exception java.lang.Throwable
	 */
	
	private void handleException(Throwable exception) {
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
	// Both getters create their components on demand, so this is safe to call before layout, but
	// it must follow their creation by initialize.
	getUIScrollBar().addAdjustmentListener(ivjEventHandler);
	getUITextField().addFocusListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	
	private void initialize() {
		try {
			setName("UISpinBox");
			setPreferredSize(new Dimension(100, 22));
			setLayout(new BorderLayout());
			setRequestFocusEnabled(false);
			setSize(100, 22);
			add(getUITextField(), "Center");
			add(getUIScrollBar(), "East");
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		getUITextField().setEnabled(fieldEditable);
 		if(getNumPoint() == 0){
			if(getUnitName() != null && getUnitName().trim().length() > 0)
				getUITextField().setText(String.valueOf(getValue()) + getUnitName());
			else
				getUITextField().setText(String.valueOf(getValue()));
 		}
		else
		{
        // Same scaling and formatting as setValue, so the initial text matches what later updates
        // produce.
        UFDouble ufd = new UFDouble(((double)getValue() + 0.0)/times+0.0000001,(-1)*getNumPoint());
        String sTemp = ufd.toString();
			if(getUnitName() != null && getUnitName().trim().length() > 0)
				getUITextField().setText(sTemp + getUnitName());
			else
				getUITextField().setText(sTemp);
		}
	}
	public boolean isEditable() {
		return fieldEditable;
	}
	/**
	 * Reports the spin box's own flag, which setEnabled keeps, rather than the panel's enabled
	 * state.
	 */
	public boolean isEnabled() {
		return fieldEnabled;
	}
	/**
	 * 删除值变化事件的监听者.
	 */

	public void removeValueChangedListener(ValueChangedListener aListener)
	{
		listenerList.remove(ValueChangedListener.class, aListener);
	}
	/**
	 * Sets the Editable property .
	 * This method fires property change events, using the
	 * name "editable"
	 *
	 * @see #addPropertyChangeListener
	 *
	 * @param editable Used for event listener notifications.
	 */
	
	public void setEditable(boolean editable) {

		boolean oldValue = fieldEditable;
												
		// A disabled spin box cannot be made editable; the text field stays disabled regardless of
		// the argument.
		if (fieldEnabled)
		{
			fieldEditable = editable;
			getUITextField().setEnabled(editable);
		}
		else
		{
			fieldEditable = false;
			getUITextField().setEnabled(false);
		}
		firePropertyChange("editable", new Boolean(oldValue), new Boolean(editable));
	}
	/**
	 * Sets the enabled property .
	 * This method fires property change events, using the
	 * name "enabled"
	 *
	 * @see #addPropertyChangeListener
	 *
	 * @param enabled Used for event listener notifications.
	 */
	
	public void setEnabled(boolean enabled) {

		boolean oldValue = fieldEnabled;
									
		fieldEnabled = enabled;
		// Disabling also turns editing off, and only the scroll bar is enabled or disabled here;
		// the text field follows through setEditable.
		if (!enabled)
			setEditable(false);
		getUIScrollBar().setEnabled(enabled);
		firePropertyChange("enabled", new Boolean(oldValue), new Boolean(enabled));
	}
	/**
	 * Sets the MaximumLength property .
	 * This method fires property change events, using the
	 * names "MaximumLength"
	 *
	 * @see #addPropertyChangeListener
	 *
	 * @param MaximumLength Used for event listener notifications.
	 */
	
	public void setMaximumLength(int maximumLength) {

		int oldValue = fieldMaximumLength;
									
		fieldMaximumLength = maximumLength;
		getUITextField().setMaxLength(maximumLength);
		firePropertyChange("maximumLength", new Integer(oldValue), new Integer(maximumLength));
	}
	/**
	 * 设置MaximumValue属性 
	 */
	
	public void setMaximumValue(int maximumValue) {

		int oldValue = fieldMaximumValue;
		
		fieldMaximumValue = maximumValue;
		// Keeps the same maximum-plus-step rule as getUIScrollBar so the new maximum is reachable
		// by the thumb.
		getUIScrollBar().setMaximum(maximumValue + fieldStep);

		firePropertyChange("maximumValue", new Integer(oldValue), new Integer(maximumValue));

	}
	/**
	 * 设置MinimumValue属性 
	 */
	
	public void setMinimumValue(int minimumValue) {

		int oldValue = fieldMinimumValue;
		
		fieldMinimumValue = minimumValue;
		getUIScrollBar().setMinimum(minimumValue);
		
		firePropertyChange("minimumValue", new Integer(oldValue), new Integer(minimumValue));

	}
	/**
	 * Values outside 0 to 3 are ignored; otherwise times becomes ten to the numPoint, e.g. 3 gives
	 * 1000, while the stored value is not rescaled.
	 */
	public void setNumPoint(int numpoint) {

		if ((numpoint < 0) || (numpoint > 3))
		return;
		
			int oldValue = fieldNumPoint;

			fieldNumPoint = numpoint;
			times = 1;

			if (fieldNumPoint > 0) {
				for (int i = 0; i < fieldNumPoint; i++)
					times *= 10;

				// A non-empty unit name forces the string text type, since the field text then
				// carries letters after the number.
				if ((getUnitName() != null) && (getUnitName().trim().length() > 0))
					getUITextField().setTextType("TextStr");
				else
					getUITextField().setTextType("TextDbl");
			}
			else
			{
				if ((getUnitName() != null) && (getUnitName().trim().length() > 0))
					getUITextField().setTextType("TextStr");
				else
					getUITextField().setTextType("TextInt");
			}
			getUITextField().setNumPoint(fieldNumPoint);

			firePropertyChange("numPoint", new Integer(oldValue), new Integer(numpoint));
	}
		
	/**
	 * 设置Step属性 
	 */
	
	public void setStep(int step) {

	// Steps below 1 are raised to 1, so the increment and visible amount are never zero or
	// negative.
	if (step < 1)
		step = 1;
			
		int oldValue = fieldStep;
		
		fieldStep = step;

		getUIScrollBar().setUnitIncrement(-step);
		getUIScrollBar().setVisibleAmount(step);
		// The step is added to the maximum, as in setMaximumValue, so maximumValue stays reachable.
		getUIScrollBar().setMaximum(getMaximumValue() + fieldStep);

		firePropertyChange("step", new Integer(oldValue), new Integer(step));
	}
	public void setUnitName(String unitName) {

		// Only switches to the string type; clearing the unit name does not switch the type back.
		if ((unitName != null) && (unitName.trim().length() > 0)) 
			getUITextField().setTextType("TextStr");

		String oldValue = fieldUnitName;
		
		fieldUnitName = unitName == null ? null : unitName.trim();

   		// Rewrites the text immediately so the new unit appears next to the current value.
   		if (getNumPoint() == 0) {
   		
   			if (fieldUnitName != null)
				getUITextField().setText(String.valueOf(getValue()) + fieldUnitName);
			else
			    getUITextField().setText(String.valueOf(getValue()));

		} else {
            UFDouble ufd = new UFDouble(((double)getValue() + 0.0)/times+0.0000001,(-1)*getNumPoint());
            String sTemp = ufd.toString();
            if (fieldUnitName != null)
				getUITextField().setText(sTemp + fieldUnitName);
			else
				getUITextField().setText(sTemp );
        }

	firePropertyChange("unitName", oldValue, fieldUnitName);
	
	// Fires a value event on every unit change, even though the numeric value is unchanged.
	fireValueChanged(new ValueChangedEvent(this,getUITextField().getText()));
	}
	/**
	 * 设置Value属性 
	 */
	
	public void setValue(int value) {

		int oldValue = fieldValue;
		
		getUIScrollBar().setValue(value);
   		
   		if (getNumPoint() == 0) {
   		
   			if((getUnitName() != null) && (getUnitName().trim().length() > 0))
				getUITextField().setText(String.valueOf(value) + getUnitName());
    		else
	    		getUITextField().setText(String.valueOf(value));
		} else {
            UFDouble ufd = new UFDouble(((double)value+0.0)/times+0.0000001,(-1)*getNumPoint());
            String sTemp = ufd.toString();
			if ((getUnitName() != null) && (getUnitName().trim().length() > 0)) 
				getUITextField().setText(sTemp + getUnitName());
			else
				getUITextField().setText(sTemp);
        }
        
        
		// Text and scroll bar are refreshed on every call, but notifications fire only on a real
		// change, so repeated calls with the same value stay silent.
		if (value != fieldValue)
		{
			fieldValue = value;
			firePropertyChange("value", new Integer(oldValue), new Integer(value));
			fireValueChanged(new ValueChangedEvent(this,getUITextField().getText()));
		}

	}
	/**
	 * 文本框失去焦点时，解析输入值并限制在最小值与最大值之间。
	 */
	public void uITextField_FocusLost(java.awt.event.FocusEvent focusEvent) {

		// Acts only on permanent focus loss; temporary loss, such as to a popup, leaves the text
		// as typed.
		if(focusEvent.getID() == FocusEvent.FOCUS_LOST)
		{
			if (!focusEvent.isTemporary())
			{
				// Empty text falls back to the minimum, written into the field and applied before
				// the parsing below.
				if (getUITextField().getText() == null || getUITextField().getText().trim().length() == 0)
				{
					if(getNumPoint() == 0)
					{
					 getUITextField().setText(String.valueOf(getMinimumValue()) + getUnitName());
					}
					else
					{
						getUITextField().setText(String.valueOf(getMinimumValue()/times) + getUnitName());
					}
					setValue(getMinimumValue());
				}
				
				int len = -1;
				// Same leading-number scan as connEtoM1; text with no leading digit, sign or point
				// leaves len at 0 and nothing is parsed.
				for(int i=0;i<getUITextField().getText().getBytes().length && "-0123456789.".indexOf(getUITextField().getText().substring(i,i+1))>=0;i++){len = i;}
				len++;//获取字符的长度。
				if(len > 0)
				{
					String sText = getUITextField().getText().trim().substring(0,len);
					if (getNumPoint() == 0) {
						if ((Integer.parseInt(sText) <= getMaximumValue()) && (Integer.parseInt(sText) >= getMinimumValue())) {
							if ((Integer.parseInt(sText)) != fieldValue) {
								setValue(Integer.parseInt(sText));
								if (getUnitName() != null)
									getUITextField().setText(getValue() + getUnitName());
							}
						} else if (Integer.parseInt(sText) > getMaximumValue()) {
							setValue(fieldMaximumValue);

						} else if (Integer.parseInt(sText) < getMinimumValue()) {
							setValue(getMinimumValue());
						}
					} else {
						double dText = Double.parseDouble(sText);
						// With numPoint 1, text "3.7" becomes 37.0001 and truncates to 37; the
						// sign-matched nudge does the same for negatives.
						Double d = new Double(dText * times + (dText < 0 ? -0.0001 : 0.0001));
						int iTemp = d.intValue();
						if ((iTemp <= getMaximumValue()) && (iTemp >= getMinimumValue())) {
							if (iTemp != getValue()) {
								setValue(iTemp);
								if (getUnitName() != null)
									getUITextField().setText(sText + getUnitName());
							}
						} else if (iTemp > getMaximumValue()) {
							setValue(getMaximumValue());
						} else if (iTemp < getMinimumValue()) {
							setValue(getMinimumValue());
						}
					}
			}
			}
		}
	}

/**
 * Lays the vertical bar out as two stacked buttons that split the inner height equally and places
 * no thumb or track.
 */
class SpinBoxMetalScrollBarUI extends MetalScrollBarUI {
     
    /**
     * Layout a vertical scrollbar.
     */
    protected void layoutVScrollbar(JScrollBar sb)
    {
        
        Dimension sbSize = sb.getSize();
        Insets sbInsets = sb.getInsets();
        
        /*
         * Width and left edge of the buttons and thumb.
         */
        int itemW = sbSize.width - (sbInsets.left + sbInsets.right);
        int itemX = sbInsets.left;
        
        /* Nominal locations of the buttons, assuming their preferred
         * size will be used.
         */
        int decrButtonH = decrButton.getPreferredSize().height;
        int decrButtonY = sbInsets.top;
        
        int incrButtonH = incrButton.getPreferredSize().height;
        int incrButtonY = sbSize.height - (sbInsets.bottom + incrButtonH);
        
        int sbInsetsH = sbInsets.top + sbInsets.bottom;
        int sbButtonsH = decrButtonH + incrButtonH;
        int sbAvailButtonH = (sbSize.height - sbInsetsH);
        
        /* Allocate half of the available space to each button and move
         * the lower one(incrButton) down.
         * 一般情况下，对SpinBox，会选择一个较小的高度，下面
         * 的算法符合SpinBox的情况。
         */
        incrButtonH = decrButtonH = sbAvailButtonH/2;
        incrButtonY = sbSize.height - (sbInsets.bottom + incrButtonH);
        /* Set the size and position of the upper/left and lower/right buttons.
         */
        decrButton.setBounds(itemX, decrButtonY, itemW, decrButtonH);
        incrButton.setBounds(itemX, incrButtonY, itemW, incrButtonH);
    }
    
}
}
