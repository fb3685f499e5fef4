package nc.ui.sm.identityverify;

/**
 *
 * <p>
 * <strong>登录结果返回码的转换接口</strong>
 * 登录结果返回码的转换接口，用于解析登录结果的错误码，并提供相应的错误信息文字描述
 * </p>
 */
public interface ILoginResultMessage {
	/**
	 * <p>
	 * 根据登录结果返回的错误码，获取错误信息的文字描述
	 * </p>
	 * @param resultCode
	 * 			登录结果返回的错误码
	 * @return 错误码的文字描述
	 */
	public String getResultMessage(int resultCode);
}
