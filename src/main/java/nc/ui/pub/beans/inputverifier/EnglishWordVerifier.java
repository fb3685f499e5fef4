/*
 * Accepts a text field whose text is not empty, contains no Chinese characters and is at most
 * m_maxLength long, and builds the failure message from the item name and that limit.
 */
package nc.ui.pub.beans.inputverifier;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class EnglishWordVerifier
    extends AbstractInputVerifier {
  // 项目名称,用于错误提示
  private String m_itemName = null;

  // 最大长度
  private int m_maxLength = 100;

  /** 构造子 */
  public EnglishWordVerifier(InputVerifierMsgReceiver rcv, String itemName,
                          int maxLength) {
    super(rcv);
    m_itemName = itemName;
    m_maxLength = maxLength;
  }

  public boolean verify(JComponent input) {
    JTextComponent textComponent = (JTextComponent) input;
    // 检查是否为空
    if (nc.vo.jcom.lang.StringUtil.isEmpty(textComponent.getText())) {
      return false;
    }
    // 检查是否含有中文
    String text = textComponent.getText();
    if ( nc.vo.jcom.lang.StringUtil.isContainChinese(text)) {
      return false;
    }
    // 检查长度
    if (text.length() > m_maxLength) {
      return false;
    }
    // 通过检查
    return true;
  }

  public String getErrorMsg() {
    return m_itemName + "必须全部由英文字符组成,并且长度小于" + m_maxLength;
  }
}
