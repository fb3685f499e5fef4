/*
 * Carries the outcome of one input check: the component that was checked, and an error message
 * that stays null when the input passed.
 */
package nc.ui.pub.beans.inputverifier;

import java.util.EventObject;

import javax.swing.JComponent;

/**
 * 输入校验事件：校验的组件与错误消息(正确时为 null)。
 */
public class InputVerifierEvent extends EventObject {

	private JComponent inputComponent;

	private String errorMsg;

	/**
	 * The checked component starts as the event source; setInputComponent later changes only
	 * getInputComponent, not getSource.
	 */
	public InputVerifierEvent(JComponent source) {
		super(source);
		this.inputComponent = source;
	}

	public JComponent getInputComponent() {
		return inputComponent;
	}

	public void setInputComponent(JComponent inputComponent) {
		this.inputComponent = inputComponent;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
