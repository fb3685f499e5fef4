/*
 * Prints stop and stops the BusinessAppServer singleton only when its state is RUNING or STARTING.
 */
package nc.bs.framework.server;

import nc.bs.framework.core.ContainerState;

/**
 * 关闭时停止运行中的BusinessAppServer
 */
public class ShutdownThread extends Thread {

	@Override
	public void run() {
		BusinessAppServer server = BusinessAppServer.getInstance();
		System.out.println("stop");
		if (server.getContainerState() == ContainerState.RUNING
				|| server.getContainerState() == ContainerState.STARTING) {
			BusinessAppServer.getInstance().stop();
		}
	}
}
