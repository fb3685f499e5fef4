/*
 * Checks PasswordChangeChecker against a level of 30 valid days and 5 alert days. The user's
 * password set date is stored as text in pwdparam and moved back from today.
 */
package nc.vo.pub.lang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.userpassword.PasswordChangeChecker;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

import org.junit.Test;

/**
 * Password validity is counted in days from the date the password was set.
 */
public class PasswordExpiryTest {

	private static UserVO userWithPasswordSetDaysAgo(int days) {
		UserVO user = new UserVO();
		user.setPwdparam(new UFDate(new Date()).getDateBefore(days).toString());
		return user;
	}

	@Test
	public void passwordExpiresAfterItsValidDaysAndWarnsBefore() throws Exception {
		PasswordSecurityLevelVO level = new PasswordSecurityLevelVO();
		level.setValidateDays(Integer.valueOf(30));
		level.setAlertDays(Integer.valueOf(5));

		assertTrue(PasswordChangeChecker.checkValidate(userWithPasswordSetDaysAgo(29), level));
		// A password set 29 days ago still holds; at 30 days it has expired.
		assertFalse(PasswordChangeChecker.checkValidate(userWithPasswordSetDaysAgo(30), level));

		// At 24 days, 6 days are left, which is more than the 5 alert days, so there is no tip.
		assertNull(PasswordChangeChecker.getValidateTip(userWithPasswordSetDaysAgo(24), level));
		// set 27 days ago: warned from day 25 on, 3 days left
		String tip = PasswordChangeChecker.getValidateTip(userWithPasswordSetDaysAgo(27), level);
		assertTrue(tip, tip.endsWith("3"));
	}
}
