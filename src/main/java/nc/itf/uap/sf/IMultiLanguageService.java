/*
 * Declares a read of resources for one language class and language, and a store of user-customized
 * resources under the same pair.
 */
package nc.itf.uap.sf;

import nc.vo.ml.Language;
import nc.vo.ml.MLResPropVO;
import nc.vo.pub.BusinessException;

/**
 * 多语资源的查询与用户自定义资源的保存。
 */
public interface IMultiLanguageService {
	public MLResPropVO[] getResByLangClassAndLang(String langClass, Language lang) throws BusinessException;

	public void storeUserCoustomRes(MLResPropVO[] resVOs, Language lang, String langClass) throws BusinessException;
}
