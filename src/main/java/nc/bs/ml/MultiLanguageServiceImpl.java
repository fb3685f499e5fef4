/*
 * Builds the multi-language resources of one function node and stores per-language custom names
 * for them. getResByLangClassAndLang reads the node row and its button rows in one union query and
 * looks up each row's display text and Chinese text through NCLangResOnserver. It then overlays
 * any custom name found in sm_customres. storeUserCoustomRes writes those custom names back by
 * deleting and re-inserting one row per resource. Both methods bind their values through params,
 * so the order of the arguments must match the order of the placeholders.
 */
package nc.bs.ml;

import java.util.ArrayList;

import nc.bs.uap.persist.UAPQueryBSImpl;
import nc.itf.uap.sf.IMultiLanguageService;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.ml.Language;
import nc.vo.ml.MLResPropVO;
import nc.vo.pub.BusinessException;

/**
 * IMultiLanguageService 的实现。一个功能节点（langClass 为其功能编码）的资源是节点名称（模块 FUNCODE，资源号 "D"+功能编码）
 * 和节点下有资源号的按钮（模块为节点的功能编码），与 FuncRegTree 取名称的方式相同。用户自定义的名称按帐套存于表 sm_customres。
 */
public class MultiLanguageServiceImpl implements IMultiLanguageService {

	/**
	 * Each result row is {module, resource id, default name}. For langClass "1001", the first
	 * branch yields ("FUNCODE", "D1001", node name), and the second yields (fun_code, resid,
	 * button name) for each button under that node that has a resid; buttons without a resid
	 * produce no resource.
	 */
	public MLResPropVO[] getResByLangClassAndLang(String langClass, Language lang) throws BusinessException {
		ArrayList<MLResPropVO> res = new ArrayList<MLResPropVO>();
		for (Object row : query("select 'FUNCODE', 'D' || fun_code, fun_name from sm_funcregister where fun_code = ?"
				+ " union all select f.fun_code, b.resid, b.fun_name from sm_butnregister b, sm_funcregister f"
				+ " where b.parent_id = f.cfunid and f.fun_code = ? and b.resid is not null", langClass, langClass)) {
			Object[] r = (Object[]) row;
			MLResPropVO vo = new MLResPropVO();
			vo.setResID((String) r[1]);
			// The same module, default name and resource id from the row are looked up twice: once
			// for the requested language code, and once for the fixed code "simpchn" to fill the
			// Chinese meaning.
			vo.setDisplayName(NCLangResOnserver.getInstance().getString(lang.getCode(), (String) r[0], (String) r[2],
					(String) r[1]));
			vo.setChineseMeaning(NCLangResOnserver.getInstance().getString("simpchn", (String) r[0], (String) r[2],
					(String) r[1]));
			// The custom-name query runs once per resource row. With no match the custom name is
			// left unset; if several rows match, the last one read wins.
			for (Object c : query("select customname from sm_customres where langclass = ? and langcode = ? and resid = ?",
					langClass, lang.getCode(), vo.getResID()))
				vo.setCustomName((String) ((Object[]) c)[0]);
			res.add(vo);
		}
		return res.toArray(new MLResPropVO[res.size()]);
	}

	/** 自定义名称为空时删去该资源的自定义名称 */
	public void storeUserCoustomRes(MLResPropVO[] resVOs, Language lang, String langClass) throws BusinessException {
		// Every statement runs on the one session of the default PersistenceManager instance. The
		// manager is released in finally, even when a statement fails.
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			JdbcSession session = pm.getJdbcSession();
			for (int i = 0; resVOs != null && i < resVOs.length; i++) {
				// A null custom name is treated like an empty one, and the name is trimmed, so "
				// Menu " is stored as "Menu" and "   " only deletes.
				String name = resVOs[i].getCustomName() == null ? "" : resVOs[i].getCustomName().trim();
				// Deleting first means that saving a resource replaces any earlier row for the
				// same langclass, langcode and resid instead of adding a second one.
				session.executeUpdate("delete from sm_customres where langclass = ? and langcode = ? and resid = ?",
						params(langClass, lang.getCode(), resVOs[i].getResID()));
				if (name.length() > 0)
					session.executeUpdate("insert into sm_customres (langclass, langcode, resid, customname) values (?, ?, ?, ?)",
							params(langClass, lang.getCode(), resVOs[i].getResID(), name));
			}
		} catch (Exception e) {
			// Any failure, including a database error, reaches the caller as a BusinessException
			// that keeps the cause.
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	private static ArrayList query(String sql, String... values) throws BusinessException {
		// The ArrayListProcessor result is a list with one Object[] per row, which is how the
		// caller unpacks it.
		return (ArrayList) new UAPQueryBSImpl().executeQuery(sql, params(values), new ArrayListProcessor());
	}

	/**
	 * Values are added in argument order, which must be the order of the "?" markers in the
	 * statement.
	 */
	private static SQLParameter params(String... values) {
		SQLParameter para = new SQLParameter();
		for (String v : values)
			para.addParam(v);
		return para;
	}
}
