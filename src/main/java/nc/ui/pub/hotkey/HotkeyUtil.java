/*
 * Adds a mnemonic to a button's label and registers it, treating the label according to the
 * client's current language.
 */
package nc.ui.pub.hotkey;

import javax.swing.AbstractButton;

import nc.ui.pub.ClientEnvironment;

/**
 * 主要实现多语言下按钮宏的显示
 *
 */
public class HotkeyUtil {

  /**
   * 方法功能描述：设置按钮宏的显示。
   * @param b
   * @param cHotkey
   */
  public static void setHotkey(AbstractButton b, char cHotkey) {
    setHotkeyAndText(b, cHotkey, b.getText());
  }
  
  /**
   * 方法功能描述：设置按钮宏的显示。
   */
  public static void setHotkeyAndText(AbstractButton b, char cHotkey, String sText) {
    // Only the exact lowercase value "english" counts as English; any other value, a null value or
    // a different case takes the non-English path.
    boolean bEnglish = "english".equals(ClientEnvironment.getInstance().getLanguage());
    
    if(!bEnglish){
      //汉语版和繁体版显示为: 添加(C)
      sText += "("+cHotkey+")";
    }

    //英文版: 按钮文字中含有宏键字符时才设置宏键, 否则不设置宏键
    if(bEnglish){
      // In English the text is not changed, and indexOf is case-sensitive: with "Add" and 'A' the
      // mnemonic is set, but with 'a' it is cleared to -1.
      if(sText.indexOf(cHotkey)<0){
        b.setMnemonic(-1);
      }else{
        b.setMnemonic(cHotkey);
      }
    }else{
      b.setMnemonic(cHotkey);
    }
    b.setText(sText);
  }
}
