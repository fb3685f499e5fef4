package nc.ui.sm.identityverify;

import nc.vo.sm.login.LoginSessBean;

/**
 * <p>
 * <strong>默认登录预处理类</strong>
 * 默认登录预处理类，继承登录预处理接口，采用空的登录预处理操作。
 * </p>
 */
public class DefaultLoginPretreatment implements ILoginPretreatment {

	/**
	 * <p>
	 * 默认登录预处理类预处理操作，不做任何预处理
	 * </p>
	 * @param lsb
	 * 			对应登录用户的登录会话
	 * @throws Exception
	 */
	public void pretreatment(LoginSessBean lsb) throws Exception {

	}

}
