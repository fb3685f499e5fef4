/*
 * An AWT event that carries a desktop lifecycle id (initialize, logout or exit) from a source
 * object to DesktopListener implementations.
 */
package nc.ui.sm.desktop;

import java.awt.AWTEvent;

public class DesktopEvent extends AWTEvent {
    public final static int INITDESKTOP = 0;
    public final static int LOGOUTDESKTOP = 2;
    public final static int EXITDESKTOP = 3;

    public DesktopEvent(Object source, int id) {
        super(source, id);
    }
}
