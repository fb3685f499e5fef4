/*
 * Answers read-only queries on desktop shortcuts, custom buttons and icons against one data source
 * fixed at construction. Every query goes through query(), which opens and releases a
 * PersistenceManager per call and returns Object[] rows. The query-by-example methods build their
 * where clause with where(), and toShortcut and toIcon map rows in the column order of the
 * selects. findShortCut first looks for the user's own shortcut and then for a default shortcut
 * that belongs to no user.
 */
package nc.bs.sm.cmenu;

import java.util.ArrayList;

import nc.itf.uap.sf.ICustomMenuQueryService;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.BusinessException;
import nc.vo.sm.cmenu.CustomMenuButtonVO;
import nc.vo.sm.cmenu.CustomMenuIconVO;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;

/**
 * 桌面快捷方式、快捷按钮和图标库的查询（表见 db/cmenu.sql）。
 */
public class CustomMenuQueryServiceImpl implements ICustomMenuQueryService {

	/** 默认图标的主键：初始数据中的空白图片，也是类路径上的同名图片 */
	public static final String DEFAULT_ICON = "images/desktopicon/default.gif";

	/**
	 * toShortcut reads the columns by position in this exact order.
	 */
	private static final String SHORTCUT_COLUMNS = "select ccustommenushortcutid, userid, funcid, icontext, iconid from sm_custommenushortcut";

	/**
	 * The no-argument constructor leaves this null, and null is then what gets passed to
	 * PersistenceManager.getInstance.
	 */
	private String dsName = null;

	public CustomMenuQueryServiceImpl() {
	}

	/** 在指定数据源上查询（登录时用帐套的数据源） */
	public CustomMenuQueryServiceImpl(String dsName) {
		this.dsName = dsName;
	}

	/** 执行查询，返回各行的 Object[] */
	private ArrayList query(String sql, SQLParameter param) throws BusinessException {
		// param may be null for statements with no placeholders. Any failure is wrapped in
		// BusinessException, and the manager is released in finally.
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance(dsName);
			return (ArrayList) pm.getJdbcSession().executeQuery(sql, param, new ArrayListProcessor());
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	/** 把非空的条件值按 "列 = ?" 用 and 连接到语句后 */
	private static String where(String sql, String[] columns, String[] values, SQLParameter param) {
		// Whether to write "where" or "and" depends on how many parameters are already in param,
		// so param must start empty. With values {null, "u1", "F01", null}, the result is " where
		// userid = ? and funcid = ?".
		StringBuilder sb = new StringBuilder(sql);
		for (int i = 0; i < columns.length; i++) {
			if (values[i] == null)
				continue;
			sb.append(param.getCountParams() == 0 ? " where " : " and ").append(columns[i]).append(" = ?");
			param.addParam(values[i]);
		}
		return sb.toString();
	}

	public CustomMenuShortcutVO findShortCut(String user, String code) throws BusinessException {
		CustomMenuShortcutVO cond = new CustomMenuShortcutVO();
		cond.setUserId(user);
		cond.setFuncId(code);
		// Passing TRUE makes a missing match come back as null, which is the test below. When
		// there are several matches, the lowest shortcut id is returned.
		CustomMenuShortcutVO[] vos = queryShortcutsByVO(cond, Boolean.TRUE);
		if (vos != null)
			return vos[0];
		// 用户没有时找不属于任何用户的默认项
		SQLParameter param = new SQLParameter();
		param.addParam(code);
		ArrayList rows = query(SHORTCUT_COLUMNS + " where userid is null and funcid = ?", param);
		// Returns null when there is neither a user shortcut nor a default one. Otherwise it
		// returns the first default row found.
		return rows.isEmpty() ? null : toShortcut((Object[]) rows.get(0));
	}

	public CustomMenuIconVO getDefaultIconVO() throws BusinessException {
		return getIconVO(DEFAULT_ICON);
	}

	/** 图标库为全体用户共用 */
	public CustomMenuIconVO[] getIcons(String user) throws BusinessException {
		ArrayList rows = query("select ciconid, icon from sm_custommenuicon order by ciconid", null);
		CustomMenuIconVO[] vos = new CustomMenuIconVO[rows.size()];
		for (int i = 0; i < vos.length; i++)
			vos[i] = toIcon((Object[]) rows.get(i));
		return vos;
	}

	public CustomMenuIconVO getIconVO(String strIconKey) throws BusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(strIconKey);
		ArrayList rows = query("select ciconid, icon from sm_custommenuicon where ciconid = ?", param);
		return rows.isEmpty() ? null : toIcon((Object[]) rows.get(0));
	}

	/** 图标库中总有默认图标，所以不会为空 */
	public String[] queryAllIconKeys() throws BusinessException {
		ArrayList rows = query("select ciconid from sm_custommenuicon order by ciconid", null);
		String[] keys = new String[rows.size()];
		for (int i = 0; i < keys.length; i++)
			keys[i] = (String) ((Object[]) rows.get(i))[0];
		return keys;
	}

	/** 按条件 VO 中的非空字段查询，按建立的先后排序；没有时按 returnNullIfEmpty 返回 null 或空数组 */
	public CustomMenuButtonVO[] queryButtonsByVO(CustomMenuButtonVO sourceVO, Boolean returnNullIfEmpty)
			throws BusinessException {
		SQLParameter param = new SQLParameter();
		// Five fields serve as conditions: buttonid, userid, itemname, itemproperty and linkurl.
		// itemhint is selected and returned but is never a condition.
		String sql = where("select buttonid, userid, itemname, itemhint, itemproperty, linkurl from sm_custommenubutton",
				new String[] { "buttonid", "userid", "itemname", "itemproperty", "linkurl" }, new String[] {
						sourceVO.getButtonID(), sourceVO.getUserId(), sourceVO.getItemname(),
						sourceVO.getItemproperty(), sourceVO.getLinkurl() }, param);
		ArrayList rows = query(sql + " order by buttonid", param);
		// A null or FALSE flag gives an empty array instead of null.
		if (rows.isEmpty() && Boolean.TRUE.equals(returnNullIfEmpty))
			return null;
		CustomMenuButtonVO[] vos = new CustomMenuButtonVO[rows.size()];
		for (int i = 0; i < vos.length; i++) {
			Object[] row = (Object[]) rows.get(i);
			vos[i] = new CustomMenuButtonVO((String) row[0]);
			vos[i].setUserId((String) row[1]);
			vos[i].setItemname((String) row[2]);
			vos[i].setItemhint((String) row[3]);
			vos[i].setItemproperty((String) row[4]);
			vos[i].setLinkurl((String) row[5]);
		}
		return vos;
	}

	public CustomMenuShortcutVO[] queryShortcutsByVO(CustomMenuShortcutVO sourceVO, Boolean returnNullIfEmpty)
			throws BusinessException {
		SQLParameter param = new SQLParameter();
		String sql = where(SHORTCUT_COLUMNS, new String[] { "ccustommenushortcutid", "userid", "funcid", "iconid" },
				new String[] { sourceVO.getCCustomMenuShortcutID(), sourceVO.getUserId(), sourceVO.getFuncId(),
						sourceVO.getIconId() }, param);
		ArrayList rows = query(sql + " order by ccustommenushortcutid", param);
		if (rows.isEmpty() && Boolean.TRUE.equals(returnNullIfEmpty))
			return null;
		CustomMenuShortcutVO[] vos = new CustomMenuShortcutVO[rows.size()];
		for (int i = 0; i < vos.length; i++)
			vos[i] = toShortcut((Object[]) rows.get(i));
		return vos;
	}

	private static CustomMenuShortcutVO toShortcut(Object[] row) {
		CustomMenuShortcutVO vo = new CustomMenuShortcutVO((String) row[0]);
		vo.setUserId((String) row[1]);
		vo.setFuncId((String) row[2]);
		vo.setIconText((String) row[3]);
		vo.setIconId((String) row[4]);
		return vo;
	}

	private static CustomMenuIconVO toIcon(Object[] row) {
		CustomMenuIconVO vo = new CustomMenuIconVO((String) row[0]);
		// The icon column is cast directly to byte[].
		vo.setIcon((byte[]) row[1]);
		return vo;
	}
}
