/*
 * Callback that loads a named module under one of two run-type constants.
 */
package nc.ui.pub.developtool;

public interface ILoadModule {

	public static final int MAIN_RUN = 0;

    /**
     * 用平台方式运行
     */
    public static final int NC_FUNC_RUN = 1;
	/**
	 * 加载模块
	 */
    public void loadModule(String str, int runType);
}
