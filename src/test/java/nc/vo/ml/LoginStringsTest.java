package nc.vo.ml;

import static org.junit.Assert.assertEquals;

import nc.ui.ml.NCLangRes;
import nc.ui.sm.login.LoginPanelRes;

import org.junit.After;
import org.junit.Test;

/**
 * Login strings come from the bundle of the language chosen on the login page, else from the
 * caller's default text.
 */
public class LoginStringsTest {

	/**
	 * NCLangRes is one shared instance, so the language in force before each test is put back
	 * after it.
	 */
	private final Language before = NCLangRes.getInstance().getCurrLanguage();

	@After
	public void restore() {
		NCLangRes.getInstance().setCurrLanguage(before);
	}

	@Test
	public void chosenLanguageBundleElseDefaultText() {
		Language english = null;
		Language[] all = NCLangRes.getInstance().getAllLanguages();
		for (int i = 0; i < all.length; i++)
			if ("english".equals(all[i].getCode()))
				english = all[i];
		// This assumes the first language in the list is the one whose bundle gives this text.
		NCLangRes.getInstance().setCurrLanguage(all[0]);
		assertEquals("账 套", LoginPanelRes.getAccount2());
		NCLangRes.getInstance().setCurrLanguage(english);
		assertEquals("ACCOUNT-TEST", LoginPanelRes.getAccount2());
		// The english bundle has no entry for this title, so the caller's default text comes back.
		assertEquals("关于NC", LoginPanelRes.getAboutDialogTitle());
	}
}
