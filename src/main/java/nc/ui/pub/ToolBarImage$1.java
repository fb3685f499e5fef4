/*
 * Declares an empty package-private class with no members or behaviour.
 */
package nc.ui.pub;

class ToolBarImage$1 {
}
