package nc.ui.sm.identityverify;

import nc.vo.sm.login.LoginSessBean;

/**
 *
 * <p>
 * <strong>预处理接口</strong>
 * 登录预处理接口，将在登录操作之前进行相关操作的设置
 * </p>
 */
public interface ILoginPretreatment {
	/**
	 * <p>
     * 预处理操作，在登陆之前对该用户执行预处理操作
     * </p>
	 * @param lsb
	 * 			对应于登录用户的登录会话
	 * @throws Exception
	 */
    public void pretreatment(LoginSessBean lsb) throws Exception;
}
