/*
 * Looks up localized strings: each call picks a language code, loads and caches the module's
 * properties for that language once, and falls back to the caller's default or the resource id
 * when the key is missing. The current language is one static value shared by all callers, and
 * arguments are filled in with MessageFormat.
 */
package nc.vo.ml;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import nc.vo.ml.translator.UTFProperties;

/**
 * 多语资源: 按模块和资源号取当前语种的文本. 资源文件在类路径 lang/&lt;语种代码&gt;/&lt;模块&gt;.properties
 * (UTF-8). 没有资源时返回调用者给的缺省文本, 没有缺省文本时返回资源号.
 */
public class NCLangRes4VoTransl {

	private static final Language[] LANGUAGES = { new Language("simpchn", "简体中文"),
			new Language("tradchn", "繁體中文"), new Language("english", "English") };

	private static final NCLangRes4VoTransl instance = new NCLangRes4VoTransl();

	/**
	 * Volatile so a language set in one thread is seen by lookups in others; it starts as the
	 * first entry of LANGUAGES.
	 */
	private static volatile Language currLanguage = LANGUAGES[0];

	/** 语种代码/模块 -> 资源 */
	private static final Map<String, UTFProperties> bundles = new HashMap<String, UTFProperties>();

	protected NCLangRes4VoTransl() {
	}

	public static NCLangRes4VoTransl getNCLangRes() {
		return instance;
	}

	public Language[] getAllLanguages() {
		// A copy, so callers cannot change the shared list.
		return LANGUAGES.clone();
	}

	public Language getCurrLanguage() {
		return currLanguage;
	}

	public void setCurrLanguage(Language lang) {
		// Null is ignored, so the current language is never null.
		if (lang != null)
			currLanguage = lang;
	}

	public String getStrByID(String module, String resId) {
		return getString(currLanguage.getCode(), module, null, resId, null);
	}

	/** 文本中的 {0}, {1}... 依次以 args 替换 */
	public String getStrByID(String module, String resId, String defaultText, String[] args) {
		return getString(currLanguage.getCode(), module, defaultText, resId, args);
	}

	public String getString(String module, String defaultText, String resId) {
		return getString(currLanguage.getCode(), module, defaultText, resId, null);
	}

	/** 指定语种取文本 */
	public String getString(String langCode, String module, String defaultText, String resId) {
		return getString(langCode, module, defaultText, resId, null);
	}

	private String getString(String langCode, String module, String defaultText, String resId, String[] args) {
		// A null resource id skips the lookup and loads no bundle.
		String text = resId == null ? null : getBundle(langCode, module).getProperty(resId);
		if (text == null) {
			text = defaultText != null ? defaultText : resId;
			// 没有资源文本时, 参数附在资源号后面, 不致丢失
			if (args != null && args.length > 0 && text != null && text.indexOf('{') < 0) {
				StringBuffer sb = new StringBuffer(text);
				for (int i = 0; i < args.length; i++)
					sb.append(i == 0 ? ": " : ", ").append(args[i]);
				return sb.toString();
			}
		}
		if (args == null || args.length == 0 || text == null)
			return text;
		// Single quotes are doubled so MessageFormat keeps them as text, e.g. "can't open {0}"
		// with {"x"} gives "can't open x"; text without placeholders comes back unchanged.
		return MessageFormat.format(text.replace("'", "''"), (Object[]) args);
	}

	private static UTFProperties getBundle(String langCode, String module) {
		String path = "lang/" + langCode + "/" + module + ".properties";
		// The lock covers both lookup and loading, so two threads never load one file at once.
		synchronized (bundles) {
			UTFProperties p = bundles.get(path);
			if (p == null) {
				// A missing file, or one that fails to load, is cached as an empty or partial
				// table and is not read again.
				p = new UTFProperties(null);
				InputStream in = NCLangRes4VoTransl.class.getClassLoader().getResourceAsStream(path);
				if (in != null) {
					try {
						p.load(in);
					} catch (IOException e) {
						nc.bs.logging.Logger.error("load " + path, e);
					} finally {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
				bundles.put(path, p);
			}
			return p;
		}
	}
}
