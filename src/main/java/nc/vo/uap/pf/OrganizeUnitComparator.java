package nc.vo.uap.pf;

import java.util.Comparator;

/**
 * Orders organisation units by code, then by name; a missing value comes first.
 */
public class OrganizeUnitComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		OrganizeUnit u1 = (OrganizeUnit) o1;
		OrganizeUnit u2 = (OrganizeUnit) o2;
		// Codes decide; names are compared only when codes are equal.
		int c = compare(u1.getCode(), u2.getCode());
		return c != 0 ? c : compare(u1.getName(), u2.getName());
	}

	/**
	 * A null sorts before any text; compareTo is case-sensitive, so "B" sorts before "a".
	 */
	private static int compare(String s1, String s2) {
		if (s1 == null)
			return s2 == null ? 0 : -1;
		return s2 == null ? 1 : s1.compareTo(s2);
	}
}
