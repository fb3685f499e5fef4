/*
 * Checks two sets of value-object rules. AccountVO.validate names the empty id field in its
 * NullFieldException. The row VOs map column names to fields, convert database values and take
 * their primary key from the pk field.
 */
package nc.vo.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.mail.AccountVO;
import nc.vo.uap.rbac.PowerVO;
import nc.vo.uap.rbac.UserpasswordVO;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;
import nc.vo.uap.rbac.userpassword.UserPasswordVO;

import org.junit.Test;

/**
 * The value-object rules the jobs rest on: required-field checks and table-row attributes.
 */
public class ValueObjectRulesTest {

	@Test
	public void mailAccountWithoutIdNamesTheEmptyField() throws Exception {
		try {
			// An account made without an id must throw, and the message has to contain the field
			// name m_id.
			new AccountVO().validate();
			fail("an account without id passed validate()");
		} catch (NullFieldException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("m_id"));
		}
		new AccountVO("1001").validate();
	}

	@Test
	public void rowValuesFromTheDatabaseAreWrittenIntoPublicColumnFields() {
		UserpasswordVO vo = new UserpasswordVO();
		assertArrayEquals(new String[] { "pk_userpassword", "cuserid", "dr", "ts", "user_password" },
				vo.getAttributeNames());
		// The names are given in upper case, as a database row may give them, yet they land in the
		// lower-case columns. DR arrives as a BigDecimal and is read back as Integer 0; TS arrives
		// as a String and is read back as a UFDateTime.
		vo.setAttributeValue("PK_USERPASSWORD", "P1");
		vo.setAttributeValue("DR", new java.math.BigDecimal(0));
		vo.setAttributeValue("TS", "2026-01-02 03:04:05");
		assertEquals("P1", vo.getPrimaryKey());
		assertEquals(Integer.valueOf(0), vo.getDr());
		assertEquals(new UFDateTime("2026-01-02 03:04:05"), vo.getTs());
		assertEquals("2026-01-02 03:04:05", vo.getAttributeValue("ts").toString());
	}

	@Test
	public void privateStateIsNoColumnWhereTheRowHasPublicFields() {
		String[] names = new PowerVO().getAttributeNames();
		// The names are sorted before comparing, so the assertion does not depend on the order
		// getAttributeNames returns them in.
		Arrays.sort(names);
		assertArrayEquals(new String[] { "iscommon_power", "orgtypecode", "pk_org", "pk_power", "pk_role",
				"resource_data_id" }, names);
	}

	@Test
	public void primaryKeyComesFromThePkFieldOfPrivateFieldRows() {
		PasswordSecurityLevelVO level = new PasswordSecurityLevelVO();
		// No primary-key setter is called here; the code set on the level is what getPrimaryKey
		// returns.
		level.setCode("L1");
		assertEquals("L1", level.getPrimaryKey());

		UserPasswordVO up = new UserPasswordVO();
		up.setAttributeValue("pk_userpassword", "P2");
		up.setAttributeValue("cuserid", "U1");
		assertEquals("P2", up.getPrimaryKey());
		assertEquals("U1", up.getCuserid());
		assertTrue(Arrays.asList(up.getAttributeNames()).contains("pk_userpassword"));
	}
}
