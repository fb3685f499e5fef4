/*
 * Accepts only a text component whose text is not empty by StringUtil.isEmpty, and names the item
 * in its failure message.
 */
package nc.ui.pub.beans.inputverifier;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/*
 * 此文件设计成一个可拆卸的模块,需要提供一个InputVerifierMsgReceiver
 * 提供一些状态处理和错误交互等功能
 */
public class NotEmptyVerifier
    extends AbstractInputVerifier {

  // 名称将会提示显示在输入有误时的消息文本
  protected String m_itemName = null;

  /** 构造子 */
  public NotEmptyVerifier(InputVerifierMsgReceiver rcv, String itemname) {
    super(rcv);
    m_itemName = itemname;
  }

  public boolean verify(JComponent input) {

    // A component of any other type fails here instead of throwing on the cast.
    if (!(input instanceof JTextComponent)) {
      return false;
    }
    JTextComponent field = (JTextComponent) input;
    if (nc.vo.jcom.lang.StringUtil.isEmpty(field.getText())) {
      return false;
    }
    return true;
  }

  public String getErrorMsg() {
    return m_itemName + " 必须填写";
  }
}
