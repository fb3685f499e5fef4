/*
 * Declares an empty package-private class with no fields or methods.
 */
package nc.ui.sm.sysfunc.action;

class CacheSetupAction$1 {
}
