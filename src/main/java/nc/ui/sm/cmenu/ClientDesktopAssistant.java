/*
 * Reports whether the logged-in desktop session's identity-verification configuration turns on
 * signature authentication, and throws a RuntimeException when no desktop applet exists.
 */
package nc.ui.sm.cmenu;

import nc.vo.sm.identityverify.IAConfVO;

public class ClientDesktopAssistant {

	public static boolean useSignAuthen() {
		
		Desktop desktop = Desktop.getApplet();
		if (desktop == null)
			throw new RuntimeException("没有登录，不能调用该方法:ClientDesktopAssistant::useSignAuthen().");
		
		IAConfVO conf = (IAConfVO) desktop.getLoginSessBean().get(IAConfVO.class.getName());
		return conf.isUseSignAuthen();
	}
}
