package nc.ui.glpub;

import nc.ui.pub.ButtonObject;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.FramePanel;
import nc.ui.pub.beans.UIPanel;

/**
 * Contract between a hosting frame and the panels it shows; panels use it to reach the frame,
 * client environment and button bar, and to move to another panel.
 */
public interface IParent {
  public FramePanel getFrame();

  public nc.ui.pub.beans.UIPanel getUiManager();

  public ClientEnvironment getClientEnvironment();

  public void closeMe(); // close the frame

  // manipulate button route
  public Object showFirst();
  public Object showNext();
  // carry in args after next panel init
  public Object showNext(String strClassName);
  // carry new args  after panel init
  public Object showNext(String strClassName, Object[] oArgs);

// show the given panel
  public void showNext(IUiPanel iCourse);

// update buttons
  public void updateButtons();
  public void updateButton(ButtonObject bo);

}
