package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class UIFileChooserUI extends MetalFileChooserUI {
    /**
     * Constructs a <code>UIFileChooserUI</code> for the specified file chooser.
     *
     * @param filechooser a <code>JFileChooser</code>
     */
	public UIFileChooserUI(JFileChooser filechooser) {
        super(filechooser);
    }

    

    /**
     * Applies the default locale to the chooser before loading its strings.
     */
    protected void installStrings(JFileChooser fc) {
        // This replaces any locale set on the chooser before the UI was installed.
        fc.setLocale(Locale.getDefault());
        super.installStrings(fc);
    }
    
	public void installComponents(JFileChooser fc) {
		super.installComponents(fc);

		// The button panel exists only after super.installComponents. Only direct JButton children
		// are resized, to 60x20.
		JPanel panel = getButtonPanel();

		// give every button in the button panel the same size
		Component[] comps = panel.getComponents();
		for (int i = 0; i < comps.length; i++) {
			Component curc = comps[i];
			if (curc instanceof JButton) {
				((JButton) curc).setPreferredSize(new Dimension(60, 20));
			}

		}

	}

	/**
	* Creates a new instance of UIFileChooserUI for the specified
	* component.
	*
	* @param c Component to create a UI for
	* @return the UI object
	*/
	public static ComponentUI createUI(JComponent c) {

		// c must be a JFileChooser, or this cast throws ClassCastException.
		return new UIFileChooserUI((JFileChooser) c);

	}

}
