package nc.ui.sm.identityverify;

/**
 *
 * <p><strong>登录客户端线程接口</strong></p>
 */
public interface ILoginClientRunnable {
	/**
	 * <p>
	 * 开始运行线程
	 * </p>
	 */
    public void startRun();

	/**
	 * <p>
	 * 停止运行线程
	 * </p>
	 */
    public void stopRun();
}
