/*
 * JLabel whose font, colour and alignment come from a numbered style type, which createLabelStyle
 * turns into settings whenever the type is applied. Every constructor calls initialize after the
 * JLabel constructor. initialize applies the current style and registers the label with the shared
 * tooltip manager. Tooltips always go through TooltipUtil.getTip4Label.
 */
package nc.ui.pub.beans;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

import nc.ui.pub.style.Style;

public class UILabel extends JLabel {
    /**
     * Foreground for the not-null, black-blue and both title styles.
     */
    public static final Color notNullColor = new Color(52,102,153);
    public static final int JAVAX_DEFAULT_TYPE = 0;
    /**
     * Initialized before any constructor body runs, so initialize sees STYLE_DEFAULT.
     */
    private int fieldILabelType = STYLE_DEFAULT;
	public static final int STYLE_DEFAULT = 1;
	public static final int STYLE_TITLE_REPORT = 2;
	public static final int STYLE_TITLE_BILL = 3;
	public static final int STYLE_TITLE_SMALL = 4;
	public static final int STYLE_BLACKBLUE = 5;
	public static final int STYLE_NOTNULL = 6;

    // font, colour and alignment of a label style
    static class LabelStyle{
    	Font font;
    	Color forground;
    	int hAlignment;
    	int vAlignment;
    }
    
    /**
     * A type with no case, such as JAVAX_DEFAULT_TYPE, keeps the initial values: 12-point plain
     * font, black, left and vertically centred.
     */
    private static LabelStyle createLabelStyle(int type){
    	
    	// Every style uses the font family named by Style and varies only in size, colour and
    	// alignment.
    	String fname = Style.getFontname();
		Font f = new Font(fname,Font.PLAIN,12);
    	Color c = Color.black;
    	int ha = JLabel.LEFT;
		int va = JLabel.CENTER;
		LabelStyle ls = new LabelStyle();
		
		// Two pairs give identical results. TITLE_REPORT and TITLE_BILL are both 18-point,
		// notNullColor and centred, and NOTNULL and BLACKBLUE are both 12-point, notNullColor and
		// left. STYLE_TITLE_SMALL, for example, yields a 14-point black centred label.
		switch (type){
    	case STYLE_NOTNULL:
			f = new Font(fname, Font.PLAIN, 12);
			c = notNullColor;
			ha = JLabel.LEFT;
			va = JLabel.CENTER;
			break;
    	case STYLE_DEFAULT:
    		f = new Font(fname,Font.PLAIN,12);
			c = Color.black;
			ha = JLabel.LEFT;
			va = JLabel.CENTER;
			break;
    	case STYLE_TITLE_REPORT:
    		f = new Font(fname,Font.PLAIN,18);
			c = notNullColor;
			ha = JLabel.CENTER;
			va = JLabel.CENTER;
			break;
    	case STYLE_TITLE_BILL:
			f = new Font(fname, Font.PLAIN, 18);
			c = notNullColor;
			ha = JLabel.CENTER;
			va = JLabel.CENTER;
			break;
		case STYLE_TITLE_SMALL :
            f = new Font(fname,Font.PLAIN,14);
            c = Color.black;
            ha = JLabel.CENTER;
			va = JLabel.CENTER;
            break;
		case STYLE_BLACKBLUE:
			f = new Font(fname,Font.PLAIN,12);
			c = notNullColor;
			ha = JLabel.LEFT;
			va = JLabel.CENTER;
			break;
		}
		
		ls.font = f;
		ls.forground = c;
		ls.hAlignment = ha;
		ls.vAlignment = va;
		
		return ls;
    }
    
	public UILabel() {
		initialize();
	}

	/**
	 * @param text
	 */
	public UILabel(String text){
		super(text);
		initialize();
		
	}

	/**
	 * @param text
	 * @param horizontalAlignment
	 */
	public UILabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		initialize();
	}

	/**
	 * @param text
	 * @param icon
	 * @param horizontalAlignment
	 */
	public UILabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		initialize();
	}

	/**
	 * @param image
	 */
	public UILabel(Icon image) {
		super(image);
		initialize();
	}

	/**
	 * @param image
	 * @param horizontalAlignment
	 */
	public UILabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		initialize();
	}

	/**
	 * Returns the label style type, default = 1.
	 */
	public int getILabelType() {
		return fieldILabelType;
	}

	public String getUntranslatedText() {
		return super.getText();
	}

	/**
	 * Registering with the tooltip manager lets the tip computed by getToolTipText appear even if
	 * setToolTipText was never called, since JComponent only registers itself when tooltip text is
	 * set.
	 */
	public void initialize() {
		// Calls setILabelType0 directly because the field already equals STYLE_DEFAULT, and
		// setILabelType would skip the unchanged type and apply nothing.
		setILabelType0(fieldILabelType);
		// get the shared tooltip manager
		ToolTipManager toolTipManager = ToolTipManager.sharedInstance();

		// register this label
		toolTipManager.registerComponent(this);
	}

	/**
	 * Sets the label style type; the style is only reapplied when it changes.
	 */
	public void setILabelType(int iLabelType) {
		if(fieldILabelType != iLabelType){			
			setILabelType0(iLabelType);
		}
	}

	/**
	 * Records the type before applying its style. The four setters overwrite any earlier font,
	 * colour or alignment, including a horizontal alignment passed to a constructor.
	 */
	private void setILabelType0(int iLabelType){
		fieldILabelType = iLabelType;
		LabelStyle ls = createLabelStyle(iLabelType);
		this.setFont(ls.font);
		this.setForeground(ls.forground);
		this.setHorizontalAlignment(ls.hAlignment);
		this.setVerticalAlignment(ls.vAlignment);
	}

	public void setTranslate(boolean translate){

	}
	public boolean isTranslate(){
		return true;
	}

	/**
	 * Ignores the mouse position, so the tip is the same anywhere over the label.
	 */
	public String getToolTipText(MouseEvent event) {
		return getToolTipText();
	}

	public String getToolTipText() {                
		// Passes the text stored by setToolTipText, null when none was set, to
		// TooltipUtil.getTip4Label for the final tip.
		return TooltipUtil.getTip4Label(this, super.getToolTipText());
	}

	/**
	 * Keeps the label out of keyboard focus traversal.
	 */
	public boolean isFocusTraversable() {
		return false;
	}
}
