/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package nc.ui.pub;

class CustomToolBarDlg$1 {
}
