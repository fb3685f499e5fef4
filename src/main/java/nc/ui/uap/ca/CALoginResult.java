/*
 * Turns an integer login result code into its message by delegating to AuthenticatorClient.
 */
package nc.ui.uap.ca;

import nc.ui.sm.identityverify.ILoginResultMessage;
import nc.ui.uap.security.AuthenticatorClient;

public class CALoginResult implements ILoginResultMessage {

	public String getResultMessage(int intResult) {
		return AuthenticatorClient.getResultMessage(intResult);

	}

}
