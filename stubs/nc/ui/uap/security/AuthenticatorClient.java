/*
 * STAND-IN for the client part of the USB-key / CA sign-in kit (password entry for the key and the
 * texts of CA verification results). The key device and the CA server are not part of this build,
 * so this stand-in never supplies a key password: every CA/USB-key check that needs one is refused.
 */
package nc.ui.uap.security;

public class AuthenticatorClient {

	public AuthenticatorClient() {
	}

	/** Text for a CA login result code. */
	public static String getResultMessage(int intResult) {
		return "CA/USB Key verification refused (no CA client installed), code " + intResult;
	}

	/** No USB key is present here: returns null, so Authenticator refuses the key. */
	public byte[] inputPasswd() {
		return null;
	}
}
