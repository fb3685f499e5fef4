/*
 * Defines the contract for a function window. A window can be shown, closed or force-closed. Its
 * main panel, module code and function registration record can be read from it. closeWindow
 * reports whether the window actually closed.
 */
package nc.ui.pub;

import nc.vo.sm.funcreg.FuncRegisterVO;

public interface IFuncWindow{
/**
 * 窗口外观类型
 */
	public static final int WINDOW_TYPE_FRAME = 0;
	public static final int WINDOW_TYPE_DLG = 1;
	public static final int WINDOW_TYPE_TAB = 2;

	public static final String OPEN_BPM_FRAME = "__OPEN_BPM_FRAME";
	public static final String DONTSHOWFRAME = "___DONT_SHOW_FRAME";

	/**
	 * 显示窗口
	 */
	public void showWindow();
	/**
	 * 关闭窗口   
	 * @return 窗口是否已关闭
	 */
	public boolean closeWindow();
	/**
	 * 强制关闭窗口   
	 * 
	 */
	public void forceCloseWindow();

	/**
	 * 返回功能主面板
	 */
	public FramePanel getFuncPanel();

	/**
	 * 获得模块编码
	 */
	public String getModuleCode();

	/**
	 * 获得功能注册VO
	 * @return nc.vo.sm.funcreg.FuncRegisterVO
	 */
	public FuncRegisterVO getFuncRegisterVO();
}
