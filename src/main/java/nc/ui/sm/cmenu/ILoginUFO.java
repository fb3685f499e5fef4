/*
 * Declares one login method, with no arguments or result, for implementers to supply.
 */
package nc.ui.sm.cmenu;

public interface ILoginUFO
{
  /**
   * UFO登陆
   */
  void loginIUFO();
  
}
