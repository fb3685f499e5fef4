/*
 * Receives the result of an input check, with one method for failed input and one for passed
 * input.
 */
package nc.ui.pub.beans.inputverifier;

/**
 * 接收输入校验结果。
 */
public interface InputVerifierMsgReceiver {

	void errorInputProcess(InputVerifierEvent e);

	void correctInputProcess(InputVerifierEvent e);
}
