/*
 * Declares a boolean check of one password and a title describing that check.
 */
package nc.itf.uap.rbac.userpassword;

/**
 * 口令复杂性的校验器；安全级别的复杂性记下它的类名。
 */
public interface IUserPassordVerifier {
	public boolean verify(String password);

	public String getTitle();
}
