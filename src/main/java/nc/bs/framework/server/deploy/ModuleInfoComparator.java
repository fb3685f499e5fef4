/*
 * Orders modules by descriptor priority, breaking ties by putting names that start with "uap"
 * first and then by name; asc false reverses the whole order.
 */
package nc.bs.framework.server.deploy;

import java.util.Comparator;

public class ModuleInfoComparator implements Comparator<ModuleInfo> {
	public boolean asc;

	public ModuleInfoComparator(boolean asc) {
		this.asc = asc;
	}

	public int compare(ModuleInfo m1, ModuleInfo m2) {
		int retValue = m1.getModulePriority() - m2.getModulePriority();

		// Same priority: modules named "uap..." first, otherwise by name asc
		if (retValue == 0) {
			boolean nameWithUap1 = m1.getModuleDescriptor().getName().startsWith("uap");
			boolean nameWithUap2 = m2.getModuleDescriptor().getName().startsWith("uap");
			// The XOR is true only when exactly one name starts with "uap"; for example, "uapbase"
			// against "hr" gives -1.
			if (nameWithUap1^nameWithUap2){
				retValue = nameWithUap1?-1:1;
			} else {
				retValue = m1.getModuleDescriptor().getName().compareTo(
					m2.getModuleDescriptor().getName());
			}
		}

		if (this.asc)
			return retValue;
		else
			return retValue * (-1);

	}

}
