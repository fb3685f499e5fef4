package nc.ui.bd.ref;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.IUAPQueryBS;
import nc.ui.ml.NCLangRes;
import nc.vo.bd.CorpVO;

/**
 * 参照"公司目录(集团)"：公司表 bd_corp 中满足条件(setWherePart)的公司，
 * 不显示封存的公司，除非 setSealedDataShow(true)。
 */
public class CorpRefModel extends AbstractRefModel {

	public String[] getFieldCode() {
		return new String[] { "unitcode", "unitname" };
	}

	public String[] getFieldName() {
		return new String[] { NCLangRes.getInstance().getStrByID("common", "UC000-0000417"),
				NCLangRes.getInstance().getStrByID("common", "UC000-0000414") };
	}

	public String[] getHiddenFieldCode() {
		return new String[] { "pk_corp" };
	}

	public String getRefTitle() {
		return NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000079");
	}

	public String getTableName() {
		return "bd_corp";
	}

	public String getPkFieldCode() {
		return "pk_corp";
	}

	/**
	 * 查询失败时记录日志并返回空数据。
	 */
	public Vector getData() {
		Vector data = new Vector();
		String where = getWherePart();
		if (where == null || where.trim().length() == 0)
			where = "1=1";
		if (!isSealedDataShow())
			where = "(" + where + ") and (isseal is null or isseal<>'Y')";
		try {
			IUAPQueryBS query = (IUAPQueryBS) NCLocator.getInstance().lookup(
					IUAPQueryBS.class.getName());
			Collection corps = query.retrieveByClause(CorpVO.class, where);
			for (Iterator it = corps == null ? null : corps.iterator(); it != null && it.hasNext();) {
				CorpVO corp = (CorpVO) it.next();
				Vector row = new Vector();
				row.add(corp.getUnitcode());
				row.add(corp.getUnitname());
				row.add(corp.getPk_corp());
				data.add(row);
			}
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return data;
	}
}
