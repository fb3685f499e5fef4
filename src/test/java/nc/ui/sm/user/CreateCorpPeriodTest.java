/*
 * Starts the web app on an in-memory database and records one enabled product for corp 1001
 * through the create-corp service. It then checks, through UserPowerUI's static methods, which
 * nodes count as enabled and the enabled and settled periods of that product.
 */
package nc.ui.sm.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nc.bs.framework.comn.TestWebApp;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.vo.sm.createcorp.CreatecorpVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The enabled products of a corp through UserPowerUI (server in Jetty on a fresh in-memory database): which nodes are
 * enabled, the enabled and the settled period.
 */
public class CreateCorpPeriodTest {

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("createcorp-test-home", TestWebApp.memoryDatabase("createcorptest")), 0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	@Test
	public void enabledProductAndItsPeriods() throws Exception {
		// One init record, for function code 2001, with its starting year and month.
		CreatecorpVO mail = new CreatecorpVO();
		mail.setFunccode("2001");
		mail.setAccountyear("2024");
		mail.setAccountmonth("01");
		SFServiceFacility.getCreateCorpService().doInitData("1001", "10010000000000000001", new CreatecorpVO[] { mail }, false);

		// A node code under 2001 counts as enabled; 2002, and the same code in corp 0001, don't.
		assertTrue(UserPowerUI.isEnabled("1001", "200101"));
		assertTrue("module 10 is enabled by default", UserPowerUI.isEnabled("1001", "1001"));
		assertFalse(UserPowerUI.isEnabled("1001", "2002"));
		assertFalse(UserPowerUI.isEnabled("0001", "2001"));

		// The enabled period is the init record's year and month; the settled one is what
		// updateSettledPeriod wrote, and null for a product never enabled.
		assertArrayEquals(new String[] { "2024", "01" }, UserPowerUI.queryEnabledPeriod("1001", "2001"));
		UserPowerUI.updateSettledPeriod("1001", "2001", "2024", "03");
		assertArrayEquals(new String[] { "2024", "03" }, UserPowerUI.querySettledPeriod("1001", "2001"));
		assertNull(UserPowerUI.querySettledPeriod("1001", "2002"));
	}
}
