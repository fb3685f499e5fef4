package nc.ui.bd;

/**
 * 总帐主体帐簿的查询。本系统没有总帐帐簿（ISMVerifyService.isUsedGLBook 为假）。
 */
public class BDGLOrgBookAccessor {
	/** 公司的缺省主体帐簿；没有帐簿时为 null，会计日历用公共的会计期间 */
	public static String getDefaultPk_GLOrgBook(String pk_corp) {
		return null;
	}
}
