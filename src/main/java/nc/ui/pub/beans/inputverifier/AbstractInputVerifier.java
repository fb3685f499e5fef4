/*
 * Base class for Swing input verifiers that report each check to an InputVerifierMsgReceiver
 * instead of holding focus. When enabled, shouldYieldFocus runs the subclass's verify, stores the
 * result in m_isCorrect, and passes an event to the receiver's error or correct callback; the
 * event carries getErrorMsg only on failure.
 */
package nc.ui.pub.beans.inputverifier;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public abstract class AbstractInputVerifier
    extends InputVerifier {

  /** 输入是否正确 */
  protected boolean m_isCorrect = false;

  /** 消息接收监听 */
  private InputVerifierMsgReceiver m_receiver = null;

  /** 是否启动检查 */
  protected boolean m_enable = true;

  /** 默认构造子，携带消息接收监听 */
  public AbstractInputVerifier(InputVerifierMsgReceiver receiver) {
    m_receiver = receiver;
  }

  /*
   * 判断输入正确性
   */
  public abstract boolean verify(JComponent input) ;


  /*
   * 错误消息
   */
  public abstract String getErrorMsg() ;

  /*
   * @see javax.swing.InputVerifier#shouldYieldFocus(javax.swing.JComponent)
   */
  public boolean shouldYieldFocus(JComponent input) {
    // When disabled, no event is sent and m_isCorrect keeps the value from the last check.
    if (m_enable) {
      InputVerifierEvent event = new InputVerifierEvent(input);
      event.setInputComponent(input);
      if (!verify(input)) {
        m_isCorrect = false;
        event.setErrorMsg(getErrorMsg());
        m_receiver.errorInputProcess(event);
      }
      else {
        m_isCorrect = true;
        event.setErrorMsg(null);
        m_receiver.correctInputProcess(event);
      }
    }
    // Returning true even after a failed check lets the user leave the field, so the receiver
    // decides how to react.
    return true;
  }

  /** 输入是否正确 */
  public boolean isCorrect() {
    return m_isCorrect;
  }

  /** 被调用的时候改变Verifier的状态,缺省为true */
  public void setEnable(boolean enable) {
    m_enable = enable;
  }

  /** 返回当前Verifier的状态 */
  public boolean isEnable() {
    return m_enable;
  }
}
