/*
 * Starts a server and calls the checker remotely. Every test builds its levels in code, except
 * levelsComeFromTheDatabase, which reads the one level the database holds. checkNewpassword
 * rejects a password by throwing BusinessException, and refused turns a missing throw into a
 * failure. updateUPVO adds a password to the user's history, which checkNewpassword then consults
 * up to rememberCount entries back.
 */
package nc.bs.uap.rbac.userpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import nc.bs.framework.comn.TestWebApp;
import nc.itf.uap.rbac.userpassword.IUserPassordVerifier;
import nc.itf.uap.rbac.userpassword.IUserPasswordChecker;
import nc.itf.uap.rbac.userpassword.IUserPasswordLevel;
import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The password policy as the server checks it (PasswordChangeChecker through IUserPasswordChecker): length,
 * complexity, the default passwords of the levels in sm_pwdlevel, and the history in sm_userpassword.
 */
public class UserPasswordCheckerTest {

	/** A complexity rule of a level: letters and digits. */
	public static class LettersAndDigits implements IUserPassordVerifier {
		/**
		 * The level names this class in its complexity field, so the server must create it from
		 * that name. It passes a password only when the password holds at least one letter and at
		 * least one digit.
		 */
		public boolean verify(String password) {
			return password.matches(".*[a-zA-Z].*") && password.matches(".*[0-9].*");
		}

		public String getTitle() {
			return "letters and digits";
		}
	}

	private static TestWebApp webapp;

	private static IUserPasswordChecker checker;

	@BeforeClass
	public static void startServer() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("pwd-test-home", TestWebApp.memoryDatabase("pwdtest")), 0);
		checker = (IUserPasswordChecker) webapp.clientLookup(IUserPasswordChecker.class.getName());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	/**
	 * The tests pass a null complexity for no complexity rule and a rememberCount of 0 for no
	 * history check.
	 */
	private static PasswordSecurityLevelVO level(int minimumLength, String complexity, int rememberCount) {
		PasswordSecurityLevelVO level = new PasswordSecurityLevelVO();
		level.setCode("01");
		level.setMinimumLength(Integer.valueOf(minimumLength));
		level.setComplexity(complexity);
		level.setRememberCount(Integer.valueOf(rememberCount));
		return level;
	}

	/**
	 * fail sits inside the try but throws AssertionError, which the catch does not take, so a
	 * password that is accepted fails the test.
	 */
	private static void refused(String userPk, String password, PasswordSecurityLevelVO level) {
		try {
			checker.checkNewpassword(userPk, password, level);
			fail(password + " is refused");
		} catch (BusinessException e) {
			// refused
		}
	}

	@Test
	public void levelsComeFromTheDatabase() throws Exception {
		PasswordSecurityLevelVO[] levels = ((IUserPasswordLevel) webapp.clientLookup(IUserPasswordLevel.class.getName()))
				.getPasswordSecurityConfig().getPasswordlevel();
		assertEquals(1, levels.length);
		assertEquals("123456", levels[0].getDefaultPassword());
		assertEquals(Integer.valueOf(4), levels[0].getMinimumLength());
		assertEquals(Integer.valueOf(3), levels[0].getRememberCount());
		assertFalse(levels[0].getInvalidateLock().booleanValue());
	}

	@Test
	public void lengthComplexityAndDefaultPassword() throws Exception {
		PasswordSecurityLevelVO level = level(6, LettersAndDigits.class.getName(), 0);
		// ab12 is shorter than 6 and abcdefgh has no digit. Below, 123456 meets length 4 and faces
		// no complexity rule, but it is refused as a default password of the stored levels, since
		// the level built here sets none.
		refused("u1", "ab12", level);
		refused("u1", "abcdefgh", level);
		refused("u1", "123456", level(4, null, 0));
		// abcd1234 meets length 6 and has both letters and digits.
		checker.checkNewpassword("u1", "abcd1234", level);
	}

	@Test
	public void historyRefusesTheRememberedPasswordsOnly() throws Exception {
		PasswordSecurityLevelVO level = level(4, null, 2);
		for (String old : new String[] { "first1", "second2", "third3" }) {
			// Each update appends the password to u2's history.
			checker.updateUPVO("u2", old, level);
			Thread.sleep(1100); // the history is ordered by its time stamps, to the second
		}
		// With rememberCount 2 only the last two, third3 and second2, are refused, while first1,
		// three changes back, passes.
		refused("u2", "third3", level);
		refused("u2", "second2", level);
		checker.checkNewpassword("u2", "first1", level);
		// The same password passes once the level remembers none.
		checker.checkNewpassword("u2", "third3", level(4, null, 0));
	}
}
