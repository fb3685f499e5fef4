/*
 * Callback contract for objects that receive DesktopEvent notifications through
 * processDesktopEvent.
 */
package nc.ui.sm.desktop;

public interface DesktopListener {
    /**
     * 处理桌面事件。
     */
    void processDesktopEvent(DesktopEvent event);
}
