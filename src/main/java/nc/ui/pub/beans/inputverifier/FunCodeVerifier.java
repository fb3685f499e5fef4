/*
 * Checks a function-node code typed into a text field: the code must be non-empty, have an even
 * length and contain only ASCII digits, and, when a pattern is given, match it as a regular
 * expression. The message mentions the pattern description only when a pattern is set.
 */
package nc.ui.pub.beans.inputverifier;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class FunCodeVerifier
    extends AbstractInputVerifier {
  String m_codePattern = null;
  String m_codePatternDesc = null;

  /** 构造子 */
  public FunCodeVerifier(InputVerifierMsgReceiver rcv, String codePattern,
                        String codePatternDesc) {
    super(rcv);
    m_codePattern = codePattern;
    m_codePatternDesc = codePatternDesc;
  }

  public boolean verify(JComponent input) {
    JTextComponent textComponent = (JTextComponent) input;
    //判断是否为空
    if (textComponent.getText() == null) {
      return false;
    }
    String text = textComponent.getText();
    if (text.length() == 0) {
      return false;
    }

    // 检查是否为偶数位
    if (!isEven(text.length())) {
      return false;
    }
    // 检查是否为全数字
    for (int i = 0; i < text.length(); i++) {
      if (!isDigital(text.charAt(i))) {
        return false;
      }
    }
    // 检查是否匹配正则表达式
    if (m_codePattern != null) {
      // String.matches needs the whole text to match, so "0101" fails against the pattern "01".
      return text.matches(m_codePattern);
    }
    return true;
  }

  private boolean isDigital(char c) {
    return c >= '0' && c <= '9';
  }

  private boolean isEven(int input) {
    return input % 2 == 0;
  }

  public String getErrorMsg() {
    if (m_codePattern == null) {
      return "错误的功能节点编码,该项必须是偶数位的数字";
    }
    else {
      return "错误的功能节点编码,该项必须是偶数位的数字,并符合" +
          m_codePatternDesc +
          "的格式";
    }
  }
}
