package nc.ui.ml;

import nc.vo.ml.NCLangRes4VoTransl;

/**
 * 客户端多语资源, 当前语种由登录界面设置
 */
public class NCLangRes extends NCLangRes4VoTransl {

	private static final NCLangRes instance = new NCLangRes();

	private NCLangRes() {
	}

	public static NCLangRes getInstance() {
		return instance;
	}
}
