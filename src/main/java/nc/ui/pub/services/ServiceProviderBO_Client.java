/*
 * Static wrapper that returns the server time by delegating to ClientEnvironment.getServerTime.
 */
package nc.ui.pub.services;

import nc.ui.pub.ClientEnvironment;
import nc.vo.pub.lang.UFDateTime;

public class ServiceProviderBO_Client {
	/**
	 * 得到服务器的时间。
	 */
	public static UFDateTime getServerTime() throws Exception {
		return ClientEnvironment.getServerTime();
	}
}
