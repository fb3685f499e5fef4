/*
 * A combo box editor built on a borderless text field that, when constructed with a combo box,
 * filters that combo's items as the user types. keyReleased collects every item of originDataModel
 * whose toString starts with the typed text, installs the matches as a new DefaultComboBoxModel on
 * the combo and opens the popup; with no match or empty text it restores originDataModel and hides
 * the popup. focusLost pushes the typed text into the combo's selection. The no-argument
 * constructor registers no key or focus listener, so filtering and the focus handling happen only
 * with the other constructors.
 */
package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class BasicComboBoxEditor implements ComboBoxEditor,FocusListener,KeyListener {
    protected JTextField editor = new BorderlessTextField("",9);
	protected JComboBox comboBox;
	/**
	 * The unfiltered source list; keyReleased replaces the combo's model while typing, so this
	 * field is what every filter pass reads and what gets restored.
	 */
	protected ComboBoxModel originDataModel;

    /**
     * A subclass of JTextField that ignores any border set on it.
     */
    static class BorderlessTextField extends JTextField {

        public BorderlessTextField(String value,int n) {
            super(value,n);
        }

        /**
         * The empty body discards every border set on the field, including the null set by the
         * constructors.
         */
        public void setBorder(Border b) {
        }

    }

    /**
     * A subclass of BasicComboBoxEditor that implements UIResource.
     * BasicComboBox uses instances of this class for its ComboBoxEditor.
     */
    public static class UIResource extends BasicComboBoxEditor
                                   implements javax.swing.plaf.UIResource {
    }

    /**
     * Constructs an BasicComboBoxEditor object.
     */
    public BasicComboBoxEditor() {

        editor.setBorder(null);
    }


    public BasicComboBoxEditor(JComboBox aComboBox){
    	editor.setBorder(null);

		// Removing before adding keeps this editor registered once as key and focus listener.
		editor.removeKeyListener(this);
		editor.addKeyListener(this);
		editor.removeFocusListener(this);
		editor.addFocusListener(this);

		comboBox = aComboBox;
		// keyReleased and focusLost use comboBox without a null check, so a null combo leaves both
		// unusable.
		if(aComboBox != null)
			originDataModel = aComboBox.getModel();
	}
	
	/**
	 * The given model, not the combo's current one, becomes the source for filtering and
	 * restoring.
	 */
	public BasicComboBoxEditor(JComboBox aComboBox, ComboBoxModel comboBoxModel){
		editor.setBorder(null);

		editor.removeKeyListener(this);
		editor.addKeyListener(this);
		editor.removeFocusListener(this);
		editor.addFocusListener(this);

		comboBox = aComboBox;
		originDataModel = comboBoxModel;
	}

    /*
     * @inheritDoc
     * @see ComboBoxEditor#addActionListener(ActionListener)
     */
    public void addActionListener(ActionListener l) {
        editor.addActionListener(l);    
    }


	public void focusGained(FocusEvent e) {
	}


	public void focusLost(FocusEvent e) 
	{
		String text = editor.getText();
		Object selected = comboBox.getSelectedItem();
		// The selected item is compared with a String, so a non-String item never matches and
		// setSelectedItem(text) runs on every focus loss.
		if(selected == null || !selected.equals(text))
            comboBox.setSelectedItem(text);
        else
        	return;
	}

    /*
     * @inheritDoc
     * @see ComboBoxEditor#getEditorComponent()
     */
    public Component getEditorComponent() {
        return editor;
    }


    /*
     * @inheritDoc
     * @see ComboBoxEditor#getItem()
     */
    public Object getItem() {
        // Always returns the field's text as a String, never the model object it came from.
        return editor.getText();
    }


	public void keyPressed(KeyEvent e) {

	}

	public void keyReleased(KeyEvent keyEvent) 
	{
		// Modifier and navigation keys return early so moving through the open popup does not
		// refilter the list.
		if(keyEvent.getKeyCode() == KeyEvent.VK_CAPS_LOCK)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_CONTROL)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_SHIFT)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_ALT)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_PAGE_UP)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_UP)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_DOWN)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// Enter only rewrites the field with its current text and skips filtering.
			setItem(editor.getText());
			return;
		}
		else if(keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_TAB)
			return;
		
		else if(keyEvent.getKeyCode() == KeyEvent.VK_LEFT || keyEvent.getKeyCode() == KeyEvent.VK_RIGHT
				|| keyEvent.getKeyCode() == KeyEvent.VK_HOME || keyEvent.getKeyCode() == KeyEvent.VK_END)
			return;
		
		String s = editor.getText();
		int caret = editor.getCaretPosition();
		
		if(s.length() > 0)
		{
			ArrayList al = new ArrayList();
			// Matching is a case-sensitive prefix test: typing "ab" with items "abc", "Abd" and
			// "a" keeps only "abc", since "a" is shorter and "Abd" differs in case.
			for(int i=0;i<originDataModel.getSize();i++)
			{
				Object elementAt = originDataModel.getElementAt(i);
				if(elementAt != null)
				{
					String sTemp = elementAt.toString();
					// Skipping shorter items keeps substring below from throwing.
					if(sTemp.length() < s.length()) continue;
					String s1 = sTemp.substring(0, s.length());
					if(s1.equals(s))
						al.add(elementAt);
				}
				
			}
			
			if(al.size() > 0)
			{
				Object o[] = new Object[al.size()];
				al.toArray(o);
				// A new model is built on each keystroke, so the matches never overwrite
				// originDataModel.
				comboBox.setModel(new DefaultComboBoxModel(o));
				((BasicComboBoxUI)comboBox.getUI()).setPopupVisible(comboBox,true);
			}
			else
			{
				comboBox.setModel(originDataModel);
                ((BasicComboBoxUI)comboBox.getUI()).setPopupVisible(comboBox,false);
			}
		}
		else
		{
			comboBox.setModel(originDataModel);
            ((BasicComboBoxUI)comboBox.getUI()).setPopupVisible(comboBox,false);
		}
		
		// setModel may change the selection and editor text, so the typed text is written back
		// afterwards, keeping the caret where it was.
		setItem(s);
		// setCaretPosition throws for a position past the end of the text, hence the clamp.
		editor.setCaretPosition(Math.min(caret, editor.getText().length()));
	}
	
	public void keyTyped(KeyEvent e) {
	
	}



    /*
     * @inheritDoc
     * @see ComboBoxEditor#removeActionListener(ActionListener)
     */
    public void removeActionListener(ActionListener l) {
        editor.removeActionListener(l);
    }


    /*
     * @inheritDoc
     * @see ComboBoxEditor#selectAll()
     */
    public void selectAll() {
        editor.selectAll();
        // Besides selecting the text, focus is moved into the field.
        editor.requestFocus();
    }


    /*
     * @inheritDoc
     * @see ComboBoxEditor#setItem(Object)
     */
    public void setItem(Object anObject) {
    	// A null item clears the field.
    	if (anObject != null) {
			editor.setText(anObject.toString());
		} else {
			editor.setText("");
		}
    }



    
}
