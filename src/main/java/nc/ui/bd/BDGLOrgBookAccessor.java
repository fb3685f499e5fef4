package nc.ui.bd;

import java.util.Collection;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.IUAPQueryBS;
import nc.jdbc.framework.SQLParameter;
import nc.vo.bd.b54.GlorgbookVO;
import nc.vo.pub.BusinessException;

/**
 * 总帐主体帐簿（bd_glorgbook）的查询。
 */
public class BDGLOrgBookAccessor {

	private static GlorgbookVO[] query(String condition, String value) throws BusinessException {
		IUAPQueryBS query = (IUAPQueryBS) NCLocator.getInstance().lookup(IUAPQueryBS.class.getName());
		SQLParameter param = new SQLParameter();
		param.addParam(value);
		Collection books = query.retrieveByClause(GlorgbookVO.class, condition, param);
		return (GlorgbookVO[]) books.toArray(new GlorgbookVO[books.size()]);
	}

	/** 公司的缺省主体帐簿：已启用、未封存的帐簿中编码最小的；公司没有帐簿时为 null */
	public static String getDefaultPk_GLOrgBook(String pk_corp) {
		try {
			GlorgbookVO[] books = query("pk_corp = ? and beginuseflag = 'Y' and (sealflag is null or sealflag <> 'Y') "
					+ "order by glorgbookcode", pk_corp);
			return books.length == 0 ? null : books[0].getPk_glorgbook();
		} catch (BusinessException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/** 帐簿所属的公司；没有该帐簿时为 null */
	public static String getPk_corp(String pk_glorgbook) {
		GlorgbookVO book = getGlOrgBookVOByPrimaryKey(pk_glorgbook);
		return book == null ? null : book.getPk_corp();
	}

	public static GlorgbookVO getGlOrgBookVOByPrimaryKey(String pk_glorgbook) {
		try {
			GlorgbookVO[] books = query("pk_glorgbook = ?", pk_glorgbook);
			return books.length == 0 ? null : books[0];
		} catch (BusinessException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
