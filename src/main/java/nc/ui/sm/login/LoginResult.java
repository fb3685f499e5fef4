/*
 * Turns an integer login result code into display text. Codes that index RESULTSTRING use the
 * resource "loginresult-N", with that array entry as fallback. Codes from 200 upward go to an
 * ILoginResultMessage class named by the system property _LoginResultClassName_. Any other code
 * gets a generic prefix followed by the number.
 */
package nc.ui.sm.login;

import nc.ui.sm.identityverify.ILoginResultMessage;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.sm.login.ILoginResult;

public class LoginResult implements ILoginResult {
	public static String getLoginStrResult(int intResult) {

		// This is the default text, for example the prefix followed by "-1" for code -1. It is
		// kept when the lookup class is absent or fails.
		String resultstr = NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", "UPP1005-000232") + intResult;
		if (intResult >= 0 && intResult < RESULTSTRING.length)
			resultstr = LoginPanelRes.getValue("loginresult-" + intResult, RESULTSTRING[intResult]);
		else if (intResult >= 200) {
			String resultClassName = System.getProperty("_LoginResultClassName_");
			if (resultClassName != null && resultClassName.trim().length() > 0) {
				try {
					java.lang.Class c = Class.forName(resultClassName);
					ILoginResultMessage resultMessage = (ILoginResultMessage) c.newInstance();
					resultstr = resultMessage.getResultMessage(intResult);
				} catch (Exception e) {
					System.out.println("@@@Exception :" + e.getMessage());
				}

			}
		}
		return resultstr;
	}

}
