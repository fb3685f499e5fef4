/*
 * Server-side holder of a single shared NCLangRes4VoTransl instance, used for multi-language
 * lookups.
 */
package nc.bs.ml;

import nc.vo.ml.NCLangRes4VoTransl;

/**
 * 服务端多语资源
 */
public class NCLangResOnserver extends NCLangRes4VoTransl {

	/**
	 * Created eagerly when the class loads; the private constructor means no other instance can be
	 * made.
	 */
	private static final NCLangResOnserver instance = new NCLangResOnserver();

	private NCLangResOnserver() {
	}

	public static NCLangResOnserver getInstance() {
		return instance;
	}
}
