package nc.ui.pub.beans;

/** <p> NC CheckBox 	实现类。				
 */
 
public class UICheckBox
	extends javax.swing.JCheckBox
{
	//标准组件高度
	private static final int HEIGHT = 22;
	
	private class UICheckBoxUI extends javax.swing.plaf.metal.MetalCheckBoxUI
	{	//焦点色
		java.awt.Color focusColor = new java.awt.Color(0x1b241f);
		protected void paintFocus(	java.awt.Graphics g,
				        java.awt.Rectangle t,
								java.awt.Dimension d)
		{
			g.setColor(focusColor);
				// The focus rectangle is drawn one pixel outside the text bounds.
				javax.swing.plaf.basic.BasicGraphicsUtils.drawDashedRect
							(g,t.x-1,t.y-1,t.width+1,t.height+1);
		}	
	}
//标题翻译标志
private boolean fieldTranslate = true;
private static UICheckBoxIcon uiIcon = new UICheckBoxIcon();
private javax.swing.Icon icon = null;
/**
 * UICheckBox 构造子注解。
 */
public UICheckBox()
{
	super();
	initialize();
}
/**
 * UICheckBox 构造子注解。
 * @param text java.lang.String
 */
public UICheckBox(String text)
{
	super(text);
	initialize();
}
/**
 * UICheckBox 构造子注解。
 * @param text java.lang.String
 * @param icon javax.swing.Icon
 */
public UICheckBox(String text, javax.swing.Icon icon)
{
	super(text,icon);
	initialize();
}
/**
 * UICheckBox 构造子注解。
 * @param text java.lang.String
 * @param icon javax.swing.Icon
 * @param selected boolean
 */
public UICheckBox(String text, javax.swing.Icon icon, boolean selected)
{
	super(text,icon,selected);
	initialize();
}
/**
 * UICheckBox 构造子注解。
 * @param text java.lang.String
 * @param selected boolean
 */
public UICheckBox(String text, boolean selected)
{
	super(text,selected);
	initialize();
}
/**
 * UICheckBox 构造子注解。
 * @param icon javax.swing.Icon
 */
public UICheckBox(javax.swing.Icon icon)
{
	super(icon);
	initialize();
}
/**
 * UICheckBox 构造子注解。
 * @param icon javax.swing.Icon
 * @param selected boolean
 */
public UICheckBox(javax.swing.Icon icon, boolean selected)
{
	super(icon,selected);
	initialize();
}
public javax.swing.Icon getIcon()
{
	// The shared default icon is returned whenever no custom icon is set, so this never returns
	// null.
	return icon==null?uiIcon:icon;
}
/** 
 * 返回按钮工具条提示。
 */
public String getToolTipText()
{
	return TooltipUtil.getTip4Button(this,super.getToolTipText());
}
/** 
 * 返回与鼠标位置无关的工具条提示。
 */
public String getToolTipText(java.awt.event.MouseEvent e) 
{
	return getToolTipText();
}
/**
 * 返回未翻译的标题。
 * @return java.lang.String
 */
public String getUntranslatedText() {
	return super.getText();
}
/**
 * UICheckBox 初始化实例。
 */
private void initialize()
{
	// Minimum, preferred and maximum sizes are all fixed at 100x22, so layouts that honour them
	// cannot stretch the box.
	setUI(new UICheckBoxUI());
	UICheckBox.this.setSize(100, 22);
	UICheckBox.this.setPreferredSize(new java.awt.Dimension(100,22));
	UICheckBox.this.setMaximumSize(new java.awt.Dimension(100,22));
	UICheckBox.this.setMinimumSize(new java.awt.Dimension(100,22));
	//显示提示部分
	javax.swing.ToolTipManager toolTipManager = javax.swing.ToolTipManager.sharedInstance();
	toolTipManager.registerComponent(this); 
	setRequestFocusEnabled(true);

}
/**
* 返回标题翻译标志。
* @return boolean
*/
public boolean isTranslate()
{
	return fieldTranslate;
}
/**
 * @param g java.awt.Graphics
 */
public void paint(java.awt.Graphics g)
{
	super.paint(g);
}
/**
 * 按下回车键时把焦点移到下一个部件，其余按键交给父类处理。
 * @param e java.awt.event.KeyEvent
 */
protected void processKeyEvent(java.awt.event.KeyEvent e)
{
		// Enter moves focus on the press only; its typed and released events still reach the
		// superclass.
		if(e.getKeyChar() == '\n'&&e.getID()==java.awt.event.KeyEvent.KEY_PRESSED)
		{
			FocusUtils.focusNextComponent(this);
			
		}else{
			super.processKeyEvent(e);
		}
	
}
/**
 * 使用自定义的Icon
 * @param defaultIcon javax.swing.Icon
 */
public void setIcon(javax.swing.Icon defaultIcon) 
{		

		// oldValue is the icon currently shown, possibly the shared default. Passing null reverts
		// to the default, and the event reports the icon now in effect.
		javax.swing.Icon oldValue = getIcon();
		icon = defaultIcon;
		firePropertyChange( "icon", oldValue, getIcon() );

		if ( oldValue != defaultIcon ) 
		{
				// Relayout only when the icon's size may differ; otherwise a repaint is enough.
				if ( defaultIcon == null || oldValue == null ||
								defaultIcon.getIconWidth() != oldValue.getIconWidth() ||
								defaultIcon.getIconHeight() != oldValue.getIconHeight() ) 
				{
						revalidate();
				}
				repaint();
		}
}
/**
 * 空实现。
 * @param newTranslate boolean
 */
public void setTranslate(boolean newTranslate)
{
} 
/**
 * Standalone demo window; closing it exits the JVM.
 */
public static void main(String[] args) {
	javax.swing.JFrame jframe=new javax.swing.JFrame("testframe");	
	jframe.setSize(200, 300);
	jframe.addWindowListener(new java.awt.event.WindowAdapter()
	{
		public void windowClosing(java.awt.event.WindowEvent e){System.exit(0);
		}	
	});	
	
	jframe.getContentPane().add(new UICheckBox("test check butn"));
	
	
	jframe.setVisible(true);
}
}
