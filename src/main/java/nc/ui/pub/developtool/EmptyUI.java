/*
 * A ToftPanel with a fixed title that ignores every button click.
 */
package nc.ui.pub.developtool;

import nc.ui.pub.ButtonObject;
import nc.ui.pub.ToftPanel;

public class EmptyUI extends ToftPanel {

	@Override
	public String getTitle() {
		return "Empty ToftPanel";
	}

	@Override
	public void onButtonClicked(ButtonObject bo) {
	}

}
