package nc.bs.framework.mx;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The memory of the server's JVM now, one line in the columns of the monitor tool: time, maxMem,
 * totalMem and freeMem in KB, FMR the free part of totalMem in percent.
 */
public class JVMEntry implements IEntry {
	private static final long serialVersionUID = -5231744137816472010L;

	private final String message;

	public JVMEntry() {
		Runtime rt = Runtime.getRuntime();
		// KB by integer division, so any remainder is dropped.
		long total = rt.totalMemory() / 1024;
		long free = rt.freeMemory() / 1024;
		// A total of 1048576 KB with 262144 KB free shows FMR 25%; integer division rounds the
		// percent down.
		message = String.format("%-20s\t%-10s\t%-10s\t%-10s\t%-10s\r\n",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), rt.maxMemory() / 1024, total,
				free, free * 100 / total + "%");
	}

	public String getMessage() {
		return message;
	}

	public boolean reserve() {
		return true;
	}
}
