/*
 * One shared instance holds a single flag, off until setNullTrans(true) is called; reads and
 * writes are not synchronized.
 */
package nc.vo.ml;

/**
 * 翻译设置: 空串翻译开关. 打开时菜单使用已翻译并缓存的名称, 关闭时每次重新翻译.
 */
public class LanguageTranslatorFactor {

	private static final LanguageTranslatorFactor instance = new LanguageTranslatorFactor();

	private boolean nullTrans = false;

	private LanguageTranslatorFactor() {
	}

	public static LanguageTranslatorFactor getInstance() {
		return instance;
	}

	public boolean isNullTrans() {
		return nullTrans;
	}

	public void setNullTrans(boolean nullTrans) {
		this.nullTrans = nullTrans;
	}
}
