/*
 * Checks that CacheVersionBSImpl reports a version as outdated only when it differs from the
 * server's current one, and that the report carries the current version.
 */
package nc.bs.dbcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import nc.vo.dbcache.version.Version;

import org.junit.Test;

public class CacheVersionBSImplTest {

	@Test
	public void reportsOnlyVersionsThatDifferWithTheCurrentOne() {
		CacheVersionBSImpl bs = new CacheVersionBSImpl();
		// Both "-1" and a null version count as outdated, so both entries come back.
		Set<Version> first = bs.getOutDateVersions(new Version[] { new Version("-1", "bd_corp"), new Version(null, "sm_user") });
		assertEquals(2, first.size());

		String corp = bs.getVersion("bd_corp");
		Version[] current = { new Version(corp, "bd_corp"), new Version(bs.getVersion("sm_user"), "sm_user") };
		assertTrue(bs.getOutDateVersions(current).isEmpty());

		// Bumping bd_corp alone makes only its entry stale in the old snapshot.
		bs.updateVersion("bd_corp");
		Set<Version> changed = bs.getOutDateVersions(current);
		assertEquals(1, changed.size());
		Version v = changed.iterator().next();
		assertEquals("bd_corp", v.getObjKey());
		assertEquals(bs.getVersion("bd_corp"), v.getVersion());
	}
}
