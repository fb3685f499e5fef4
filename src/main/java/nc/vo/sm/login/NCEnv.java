/*
 * Reports the runtime mode: debug means development mode, and product licensing is controlled only
 * outside development mode.
 */
package nc.vo.sm.login;

import java.io.Serializable;

import nc.bs.framework.common.RuntimeEnv;

/**
 * 运行环境相关的判断。
 */
public class NCEnv implements Serializable {
	
	public static boolean isDebug() {
		return RuntimeEnv.getInstance().isDevelopMode();
	}

	/**
	 * 非开发模式下才控制产品许可。
	 */
	public static boolean isToControlProductLicense() {
		return !RuntimeEnv.getInstance().isDevelopMode();
	}

}
