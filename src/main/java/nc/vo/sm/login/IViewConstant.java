package nc.vo.sm.login;

/**
 * 登录界面显示常量（登录界面与桌面实现此接口）。
 */
public interface IViewConstant {
}
