package nc.vo.sm.login;

/**
 * 登录结果代码及其对应的提示信息。
 */
public interface ILoginResult {
	/** 登录成功 */
	public final static int LOGIN_SUCCESS                       = 0;
	/** 登录失败，未知错误 */
	public final static int UNKNOWN_ERROR                       = 1;
	/** 合法身份 */
	public final static int LOGIN_LEGALIDENTITY                 = 2;
	/** 登录失败，用户名称错误 */
	public final static int NAME_WRONG                          = 3;
	/** 登录失败，口令错误 */
	public final static int NAME_RIGHT_PWD_WRONG                = 4;
	/** 登录失败，该用户已经被系统管理员锁定 */
	public final static int USER_LOCKED                         = 5;
	/** 该用户已经登录在线，不能重复登录 */
	public final static int ALREADY_ONLINE                      = 6;
	/** 系统登录人数已达最大授权用户 */
	public final static int OVER_MAX_USER                       = 7;
	/** 帐套被锁定 */
	public final static int ACCOUNT_LOCKED                      = 8;
	/** 帐套尚未生效 */
	public final static int ACCOUNT_BEFORE_EFFECT               = 9;
	/** 帐套已过期 */
	public final static int ACCOUNT_EXPIRED                     = 10;
	/** 用户尚未生效 */
	public final static int USER_BEFORE_EFFECT                  = 11;
	/** 用户已过期*/
	public final static int USER_EXPIRED                        = 12;
	
	/** 返回结果信息说明，下标为结果代码 */
	public final static String[] RESULTSTRING                   = {
		"登录成功", 
		"登录失败，未知错误！", 
		"合法身份", 
		"登录失败，名称错误！", 
		"登录失败，密码错误！", 
		"登录失败，用户已被锁定，请与系统管理员联系！", 
		"该用户已经登录在线，不能重复登录！", 
		"系统登录人数已达最大用户数，不能继续登录！", 

		"您登录的帐套已被锁定，请与系统管理员联系！",
		"该帐套尚未生效！",
		"该帐套已过期！",
		"您的账号尚未到生效期，不能登录！",
		"您的账号已过有效期，不能登录！"
		};
}
