/*
 * Static helper that switches a component's cursor between the wait cursor and the default cursor.
 */
package nc.ui.sm.flowdesktop;

import java.awt.Component;
import java.awt.Cursor;

public class Util {
public Util() {
}

public static void main(String[] args){
	new Util();
}

public static void setBusy(Component comp, boolean bBusy) {
    if (bBusy) {
      comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    }
    else {
      comp.setCursor(Cursor.getDefaultCursor());
    }
}

}
