/*
 * Sorts DeployedModule instances by getPriority(): low first when asc is true, high first
 * otherwise.
 */
package nc.bs.framework.server;

import java.util.Comparator;

/**
 * Orders deployed modules by priority, ascending or descending.
 */
public class PriorityModuleComparator implements Comparator<DeployedModule> {
	private boolean asc;

	public PriorityModuleComparator(boolean asc) {
		this.asc = asc;
	}

	public int compare(DeployedModule m1, DeployedModule m2) {
		// Integer.compare avoids the overflow of subtracting priorities. Negating its result flips
		// the order, so priorities 1 and 5 give a negative result ascending and a positive one
		// descending.
		int c = Integer.compare(m1.getPriority(), m2.getPriority());
		return asc ? c : -c;
	}
}
