/*
 * Defines a button with a fixed 75x20 size, a custom background and raised bevel border, and a
 * tooltip supplied through TooltipUtil. Most constructors and setText call initialize, which
 * applies the size, registers the tooltip and sets the look. A focus listener records focus state
 * on the root pane. The button type decides whether setText or setIButtonType re-runs initialize.
 */
package nc.ui.pub.beans;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

/** <p>NC 基本按钮部件。
 */
 
public class UIButton
	extends javax.swing.JButton
{
	//行为类型
	private int fieldIButtonType = 1;
	//标题翻译标志
	private boolean fieldTranslate = true;
	//原有JAVAX类型
	private final static int JAVAX_DEFAULT_TYPE = 0;
/**
 * UIButton 构造子注解。
 */
public UIButton() 
{
	// The no-argument constructor calls initialize directly, because no setText call follows it.
	super();	
	initialize();
	initFocusListener();
}
/**
 * UIButton 构造子注解。
 * @param text java.lang.String
 */
public UIButton(String text)
{
	super(text);	
	// By this point the field initializers have set the type to 1, so this call runs initialize
	// through the non-default branch of setText.
	setText(text);
	initFocusListener();
}
/**
 * UIButton 构造子注解。
 * @param text java.lang.String
 * @param icon javax.swing.Icon
 */
public UIButton(String text, javax.swing.Icon icon)
{
	super(text,icon);	
	setText(text);
	initFocusListener();
}
/**
 * UIButton 构造子注解。
 * @param icon javax.swing.Icon
 */
public UIButton(javax.swing.Icon icon)
{
	super(icon);
	// The icon-only constructor has no text to set, so it calls initialize directly.
	initialize();
	initFocusListener();
}
/**
 * 得到部件边框。此方法由系统调用，一般不从编程中调用。
 * @return java.awt.Rectangle
 */
public java.awt.Rectangle getBounds()
{
	java.awt.Rectangle rBounds = super.getBounds();
	return rBounds;
}
/**
 * 返回部件高度。
 * @return int
 */
public int getHeight()
{
	return super.getHeight();
}
/**
 * 返回部件类型。
 * @return int
 */
public int getIButtonType()
{
	return fieldIButtonType;
}
/** 
 * 返回按钮工具条提示。
 */
public String getToolTipText()
{
	// The tip shown is whatever TooltipUtil.getTip4Button returns for this button and its plain
	// tooltip text.
	return TooltipUtil.getTip4Button(this,super.getToolTipText());
}
/** 
 * 返回与鼠标位置无关的工具条提示。
 */
public String getToolTipText(java.awt.event.MouseEvent e) 
{
	// The mouse position is ignored, so the tip is the same over the whole button.
	return getToolTipText();
}
/**
 * 返回未翻译的标题。
 * @return java.lang.String
 */
public java.lang.String getUntranslatedText() {
	return super.getText();
}
/**
 * UIButton 初始化实例。
 */
public void initialize()
{
	// initialize sets both size and preferred size to 75x20, and each call resets any size set
	// earlier.
	this.setSize(new Dimension(75,20));
	this.setPreferredSize(new Dimension(75,20));
	//显示提示部分
	javax.swing.ToolTipManager toolTipManager = javax.swing.ToolTipManager.sharedInstance();
	// Registering here lets the shared manager query the overridden getToolTipText even when
	// setToolTipText was never called.
	toolTipManager.registerComponent(this); 
	setInitLook();
}
private void initFocusListener(){
	// Inside the anonymous class, this is the listener itself. The listener is stored under the
	// root pane's "FocusCP" property while focus is held and cleared when focus is lost.
	this.addFocusListener(new java.awt.event.FocusListener(){
		public void focusGained(java.awt.event.FocusEvent e){
			javax.swing.JRootPane parent = getRootPane();
			// getRootPane is null until the button sits in a window, so both handlers skip that
			// case.
			if(parent!=null){
				parent.putClientProperty("FocusCP",this);
				parent.repaint();
			}
		}
		public void focusLost(java.awt.event.FocusEvent e){
			javax.swing.JRootPane parent = getRootPane();
			if(parent!=null){
				parent.putClientProperty("FocusCP",null);
				parent.repaint();
			}
		}
	});
};
/**
* 返回标题翻译标志。
* @return boolean
*/
public boolean isTranslate()
{
	return fieldTranslate;
}
/**
 * 按键事件直接交给父类处理。
 * @param e java.awt.event.KeyEvent
 */
protected void processKeyEvent(java.awt.event.KeyEvent e)
{
	super.processKeyEvent(e);
}
/**
* 设置按钮类型。
* @param aType int
*/
public void setIButtonType(int aType) 
{	
	int oldValue = fieldIButtonType;
	//根据类型定义初始化属性
	fieldIButtonType = aType;
	// Only type 0 re-runs initialize here. Other types keep their current size and look.
	if (fieldIButtonType == JAVAX_DEFAULT_TYPE)
		initialize();
	// firePropertyChange skips equal values, so listeners hear only of real type changes.
	firePropertyChange("iButtonType", new Integer(oldValue), new Integer(aType));
}
private void setInitLook() {
	// One face colour is used for the background and for two bevel edges, so the border blends
	// with the face.
	java.awt.Color buttonFace = new java.awt.Color(12895428);
	setBackground(buttonFace);
	setBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, buttonFace, new java.awt.Color(6250335), buttonFace) );
}
/**
 * 设置标题，非 JAVAX 类型时重新初始化外观。
 * @param newText java.lang.String
 */
public void setText(String newText)
{
	// The old text is read before the change so the event can carry it.
	String oldValue = super.getText();
	super.setText(newText);
	// For any type other than 0, each text change runs initialize again and resets the size to
	// 75x20.
	if (fieldIButtonType != JAVAX_DEFAULT_TYPE)
		initialize();
	firePropertyChange("text", oldValue, newText);
}
/**
 * 空实现。
 * @param newTranslate boolean
 */
public void setTranslate(boolean newTranslate)
{
} 
}
