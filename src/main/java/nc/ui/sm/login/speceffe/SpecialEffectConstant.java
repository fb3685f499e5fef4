package nc.ui.sm.login.speceffe;

/**
 * 特效常量接口
 * 
 */
public interface  SpecialEffectConstant {
	/**
	 * 特效IDclientsetup 缓存key
	 */
	public static final String SEIDCACHEKEY = "$SECACHEIDKEY$";

	/**
	 * 特效常量id：没有特效
	 */
	public static final int SE_NOSPECEFFE = 0;

	/**
	 * 特效常量id：随机特效id，所有实现了SpecialEffectPanel的子类，都必须定义一个常量，并且添加到 seRandomIDs数组中。
	 */
	public static final int SE_RANDOM = 1;

	/**
	 * 特效id：渐隐
	 */
	public static final int SE_GRADIENTFADEOUT = 2;
	/**
	 * 特效id：翻页
	 */
	public static final int SE_BOOKFLIP = 3;

	/**
	 * 随机特效id数组，按产生先后顺序列出所有实现了SpecialEffectPanel的子类的特效常量
	 */
	public static final int[] seRandomIDs = { SE_GRADIENTFADEOUT, SE_BOOKFLIP };
}
