/*
 * Declares an empty package-private class with no fields or methods.
 */
package nc.ui.sm.desktop;

class DesktopPanel$1 {
}
