/*
 * Button bound to a menu-button value object: its text and tooltip come from the object's item
 * name and hint, and a click either runs a local command or opens a web address according to the
 * object's item property. update reapplies the text and tooltip after the object is edited. The
 * no-argument constructor leaves a plain button whose value object is created empty on first
 * request.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.border.CompoundBorder;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.sm.login.ClientAssistant;
import nc.vo.sm.cmenu.CustomMenuButtonVO;

/**
 * 执行程序按钮 。
 * 
 * 属性说明：
 * 1. m_buttonVO
 * 
 * 方法逻辑：
 * 1. doExe(String)      执行exe文件 
 * 2. doApp(String)      执行WEB APP
 * 3. getButtonVO()      得到相应的 VO 
 * 4. initialize()
 * 5. update()           根据属性的修改更新GUI的显示
 */
public class ExeAppButton extends JButton
{
  /**
   * Source of text, hint, property and link; getButtonVO creates an empty one if none was given.
   */
  private CustomMenuButtonVO m_buttonVO = null;
  
  /**
   * Selection flag kept apart from the button model; see isSelected.
   */
  private boolean m_isSeleted = false;
  
  /** 执行菜单标记 */
  public static final String EXE_BUTTON = "1";

  /** Web App 菜单标记 */
  public static final String WEB_BUTTON = "2";

  /**
   * 构造子
   */
  public ExeAppButton()
  {}

  /**
   * 带按钮VO
   */
  public ExeAppButton(CustomMenuButtonVO buttonVO)
  {
    m_buttonVO = buttonVO;
    initialize();

    setText(getButtonVO().getItemname());
    if (getButtonVO().getItemhint() != null)
      this.setToolTipText(getButtonVO().getItemhint());

    this.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {

        // The property is read from the clicked button and trimmed: "1" runs the link as a
        // command, "2" opens it as a URL, and any other value does nothing.
        if (
          (((ExeAppButton) e.getSource()).getButtonVO().getItemproperty())
            .trim()
            .equals(EXE_BUTTON))
          doExe(
            (((ExeAppButton) e.getSource()).getButtonVO().getLinkurl())
              .trim());
        if (
          (((ExeAppButton) e.getSource()).getButtonVO().getItemproperty())
            .trim()
            .equals(WEB_BUTTON))
          doApp(
            (((ExeAppButton) e.getSource()).getButtonVO().getLinkurl())
              .trim());

      }
    });
  }

  /**
   * 执行一个WebApp
   */
  private void doApp(String url)
  {
    try
    {
      // Opens the address in a new browser target; a malformed address shows an error dialog over
      // the desktop applet instead.
      ClientAssistant.showDocument(new URL(url), "_blank");
    } catch (MalformedURLException e)
    {
      MessageDialog.showErrorDlg(Desktop.getApplet(), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000162"));
      e.printStackTrace();
    }
  }

  /**
   * 执行exe程序
   */
  private void doExe(String exeUrl)
  {

    Runtime r = Runtime.getRuntime();
    Process p = null;

    try
    {
      // Runtime.exec with one string splits it on whitespace into program and arguments; the
      // process is started but not waited for, and a failure is only printed.
      p = r.exec(exeUrl);
    } catch (Exception e)
    {
      System.out.println("error executing:" + exeUrl+e);
      e.printStackTrace();
    }

  }

  /** 
   * Get Button VO
   */
  public CustomMenuButtonVO getButtonVO()
  {
    if (m_buttonVO == null)
      m_buttonVO = new CustomMenuButtonVO();

    return m_buttonVO;
  }
  /**
   * 初始化GUI。
   */
  public void initialize()
  {
    try
    {
      this.setOpaque(false);
      this.setBorder(new CompoundBorder());
      // Minimum, preferred and maximum sizes are all 60 by 23, so layouts cannot stretch or shrink
      // the button.
      this.setMaximumSize(new Dimension(60, 23));
      this.setPreferredSize(new Dimension(60, 23));
      this.setMinimumSize(new Dimension(60, 23));
      this.setMargin(new Insets(0, 0, 0, 0));
      this.setCursor(new Cursor(Cursor.HAND_CURSOR));
      this.setForeground(Color.white);

    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * @return 返回 isSeleted。
   */
  public boolean isSelected()
  {
    // Overrides the button's selection query, so it reports only what setSeleted stored, not the
    // button model's state.
    return m_isSeleted;
  }

  /**
   * @param selected 要设置的 isSeleted。
   */
  public void setSeleted(boolean selected)
  {
    m_isSeleted = selected;
  }
  

  public String toString()
  {
    return getButtonVO().getItemname().trim();
  }
  
  //更新按钮外观。
  public void update()
  {
    // Same text and tooltip steps as the constructor; a null hint leaves the previous tooltip in
    // place.
    setText(getButtonVO().getItemname());
    if (getButtonVO().getItemhint() != null)
      this.setToolTipText(getButtonVO().getItemhint());
  }
}
