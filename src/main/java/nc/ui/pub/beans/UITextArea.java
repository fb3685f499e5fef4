/*
 * A text area that caps its length through a UITextDocument and reports edits as value-change
 * events when focus leaves. Each constructor calls initialize, which installs the document with
 * the current maximum length; setMaxLength later pushes a new limit into that same document.
 * fieldText holds the baseline text, stored by setText and after each focus event. On a permanent
 * focus loss the current text is compared with that baseline, with null and blank counted as
 * equal, and listeners added through addValueChangedListener are told only when the two differ.
 */
package nc.ui.pub.beans;

import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.Document;

import nc.ui.pub.beans.textfield.UITextDocument;

public class UITextArea extends JTextArea {

	/**
	 * Default limit of 32767 characters; setMaxLength turns negative values into 0 before storing
	 * them.
	 */
	private int fieldMaxLength = 32767;
	/**
	 * Baseline for change detection; it stays null until setText or a focus event stores a value.
	 */
	protected String fieldText = null;

public UITextArea() {
	super();
	initialize();
}

public UITextArea(int rows, int columns) {
	super(rows, columns);
	initialize();
}

public UITextArea(String text) {
	super(text);
	initialize();
	// Going through the overridden setText also stores the text as fieldText, so the first focus
	// loss reports only real edits.
	setText(text);
}

public UITextArea(String text, int rows, int columns) {
	super(text, rows, columns);
	initialize();
	setText(text);
}

public UITextArea(Document doc) {
	super(doc);
	initialize();
}

public UITextArea(Document doc, String text, int rows, int columns) {
	super(doc, text, rows, columns);
	initialize();
	setText(text);
}
/**
 * 获得最大长度。
 * @return int
 */
public int getMaxLength() {
	return fieldMaxLength;
}
/**
 * 使用UITextDocument作为文档，并按最大长度设置其限制。
 */

private void initialize() {
	// Runs after every constructor, so a Document passed to a constructor is replaced here by a
	// new UITextDocument; the text-taking constructors set their text again afterwards.
	setDocument(new UITextDocument(this));
	((UITextDocument) getDocument()).setChange("TextStr", fieldMaxLength, 0, "", 0, 2.147483647E9, -2.147483648E9, true, true, true, true, 0);
}
/**
 * 判读是否可以得到焦点
 * @return boolean
 */

public boolean isFocusTraversable() {
	// Besides Swing's own check, the area takes focus by traversal only while it is enabled and
	// request-focus is allowed.
	return super.isFocusTraversable() && isEnabled() && isRequestFocusEnabled();
}
/**
 * 设置是否可编辑，并同步前景色和背景色。
 */

public void setEditable(boolean bEditable) {
	super.setEditable(bEditable);
	// setEditable and setEnabled share one colour switch, so the last call decides the colours:
	// setEditable(false) followed by setEnabled(true) shows the active colours.
	setUseBackground(bEditable);
}

/**
 * 设置是否可用，并同步前景色和背景色。
 */

public void setEnabled(boolean bEnable) {

	super.setEnabled(bEnable);
	setUseBackground(bEnable);
}
/**
 * 设置长度。
 * @param maxLength int
 */
public void setMaxLength(int maxLength) {
	// A negative request such as -5 becomes a limit of 0.
	if (maxLength < 0)
		maxLength = 0;	
	int oldMaxLength = fieldMaxLength;
	fieldMaxLength = maxLength;
	// Listeners see the new value before the document's limit is updated; the other setChange
	// arguments repeat those used in initialize.
	firePropertyChange("maxLength", new Integer(oldMaxLength), new Integer(maxLength));
	((UITextDocument) getDocument()).setChange("TextStr", fieldMaxLength, 0, "", 0, 2.147483647E9, -2.147483648E9, true, true, true, true, 0);
}
/**
 * 设计背景色。
 * @param bUseable boolean
 */
private void setUseBackground(boolean bUseable) {
	if(bUseable){
		setForeground(UIManager.getColor("TextArea.foreground"));
		setBackground(UIManager.getColor("TextArea.background"));	
	}else {
		setForeground(UIManager.getColor("TextArea.inactiveForeground"));
		setBackground(UIManager.getColor("TextArea.inactiveBackground"));
	}	
}
/**
 * 设置边距，并在原边框内加入同样大小的空白边框。
 * @param m java.awt.Insets
 */

public void setMargin(Insets m) {
	super.setMargin(m);
	// A null margin leaves the border alone; each non-null call wraps the current border again, so
	// repeated calls nest one empty border per call.
	if (m != null)
		setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(m.top, m.left, m.bottom, m.right)));
}
/**
 * 增加值发生改变的监听器。
 * @param aListener nc.ui.pub.beans.ValueChangedListener
 */
public void addValueChangedListener(ValueChangedListener aListener) {
	listenerList.add(ValueChangedListener.class, aListener);
}
/**
 * 取值改变的事件。
 * param event nc.ui.pub.beans.ValueChangedEvent
 */
protected void fireValueChanged(ValueChangedEvent event) {
	Object[] listeners = listenerList.getListenerList();
	// listenerList stores (class, listener) pairs, so the loop steps by two from the last pair,
	// and listeners added later are notified first.
	for (int i = listeners.length - 2; i >= 0; i -= 2)
		if (listeners[i] == ValueChangedListener.class)
			((ValueChangedListener) listeners[i + 1]).valueChanged(event);
}
/**
 * 得到当前保存文本
 * @return java.lang.String
 */
public String getFieldText() {
	return fieldText;
}
/**
 * 设置文本
 * @param fieldText java.lang.String
 */
protected void setFieldText(String fieldText) {
	this.fieldText = fieldText;
}
/**
 * 重写父类的方法，同时保存当前控件中的文本值
 * @param value java.lang.String
 */
public void setText(String value) {
	super.setText(value);
	setFieldText(value);
}
/**
 * 加入对于焦点事件的监听  
 */

protected void processFocusEvent(FocusEvent e) {
	super.processFocusEvent(e);
	//只有焦点离开的时候才处理，不包含临时焦点丢失
	if (e.getID() == FocusEvent.FOCUS_LOST && !e.isTemporary()) {
		doFireValueChanged();
	}
	// The baseline is reset after every focus event, gained or lost, and only after the comparison
	// above. The next permanent loss therefore compares against the text as of the last focus
	// change.
	setFieldText(this.getText());
}
 private void doFireValueChanged(){
                
		if (!equals(getFieldText(), this.getText())) {
			fireValueChanged(new ValueChangedEvent(this, this.getText()));
		}
	}
	            
/**
 * Blankness only collapses strings to null: null and "  " are equal, but "a " and "a" differ
 * because the non-blank strings are compared untrimmed.
 */
private boolean equals(String s1, String s2) {
        boolean isEqual = false;
        if (s1 != null && s1.trim().length() == 0) {
          s1 = null;
        }
        if (s2 != null && s2.trim().length() == 0) {
        	s2 = null;
        }
         if ((s1 == null) && (s2 == null)) {
          isEqual = true;
        }else if ((s1 == null && s2 != null) || (s1 != null && s2 == null)) {
          isEqual = false;
        }else{
          isEqual = s1.equals(s2);
        }
        return isEqual;
    }

}
