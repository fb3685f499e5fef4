/*
 * Keeps single sign-on registrations in one process-wide map from key to LoginSessBean. A key is
 * read when the client starts and when it logs in, and removed after a successful login. Null keys
 * are answered with null here because ConcurrentHashMap rejects them.
 */
package nc.bs.sm.login2;

import java.util.concurrent.ConcurrentHashMap;

import nc.vo.sm.login.LoginSessBean;

/**
 * 单点登录的登记处：外部系统以一个密钥登记用户（RegisterServlet），客户端凭该密钥取启动参数并登录。
 */
public class LoginRegisterCenter {
	private static final LoginRegisterCenter instance = new LoginRegisterCenter();

	private final ConcurrentHashMap<String, LoginSessBean> registry = new ConcurrentHashMap<String, LoginSessBean>();

	private LoginRegisterCenter() {
	}

	public static LoginRegisterCenter getInstance() {
		return instance;
	}

	public void register(String key, LoginSessBean lsb) {
		// Registering an existing key replaces its bean. A null key or bean makes
		// ConcurrentHashMap throw NullPointerException.
		registry.put(key, lsb);
	}

	/** 未登记的密钥返回 null */
	public LoginSessBean getLSB(String key) {
		return key == null ? null : registry.get(key);
	}

	/** 密钥用过后注销 */
	public LoginSessBean remove(String key) {
		return key == null ? null : registry.remove(key);
	}
}
