/*
 * Orders component metadata by priority, ascending by default or descending when built with true,
 * by subtracting one priority from the other.
 */
package nc.bs.framework.core;

import java.util.Comparator;

public class PriorityComponentMetaComparator implements Comparator<ComponentMeta> {
	private boolean desc;

	public PriorityComponentMetaComparator() {
		this(false);
	}

	public PriorityComponentMetaComparator(boolean descending) {
		this.desc = descending;
	}

	public int compare(ComponentMeta o1, ComponentMeta o2) {
		if (this.desc) {
			return o2.getPriority() - o1.getPriority();
		} else
			return o1.getPriority() - o2.getPriority();
	}

}
