/*
 * Thin JColorChooser subclass whose three constructors pass their arguments straight to the
 * matching superclass constructors.
 */
package nc.ui.pub.beans;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.colorchooser.ColorSelectionModel;

/**
 * 客户化实现的颜色选择器
 */
public class UIColorChooser extends JColorChooser {

	public UIColorChooser() {
		super();
	}

	public UIColorChooser(Color initialColor) {
		super(initialColor);
	}

	public UIColorChooser(ColorSelectionModel model) {
		super(model);
	}

}
