/*
 * Keeps per-user desktop shortcuts, quick buttons and the shared icon library as rows in three
 * tables. Each public method turns a value object into parameterized statements and runs them
 * through the private update helper. Shortcut and button inserts take a new key from
 * PersistenceManager.getOID and return it, while an icon is keyed by the id its caller supplies.
 * Every icon delete spares the default icon key from CustomMenuQueryServiceImpl. initAccountData
 * adds that default icon from the classpath to a named data source only when a lookup finds none
 * there.
 */
package nc.bs.sm.cmenu;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.util.StringTokenizer;

import nc.itf.uap.sf.ICustomMenuService;
import nc.jdbc.framework.PersistenceManager;
import nc.vo.pub.BusinessException;
import nc.vo.sm.cmenu.CustomMenuButtonVO;
import nc.vo.sm.cmenu.CustomMenuIconVO;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;

/**
 * 桌面快捷方式、快捷按钮和图标库的维护（表见 db/cmenu.sql）。新记录的主键由服务生成并返回。
 */
public class CustomMenuServiceImpl implements ICustomMenuService {

	/**
	 * Shared by insertIcon and initAccountData, so both write the same two columns, id first and
	 * bytes second.
	 */
	private static final String INSERT_ICON = "insert into sm_custommenuicon (ciconid, icon) values (?, ?)";

	/** 在数据源（null 为当前调用的数据源）上执行一条更新语句 */
	private static int update(String dsName, String sql, Object[] values) throws BusinessException {
		// values[0] binds to the first placeholder, so the array order must match the ? order in
		// sql. The method returns the affected row count, and any failure, JDBC errors included,
		// is rethrown as a BusinessException.
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance(dsName);
			// try-with-resources closes the statement before the finally block releases the
			// persistence manager.
			try (PreparedStatement stmt = pm.getJdbcSession().getConnection().prepareStatement(sql)) {
				for (int i = 0; i < values.length; i++)
					stmt.setObject(i + 1, values[i]);
				return stmt.executeUpdate();
			}
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			// pm stays null when getInstance itself throws, so the check avoids releasing a
			// manager that was never obtained.
			if (pm != null)
				pm.release();
		}
	}

	public void deleteShortcut(CustomMenuShortcutVO shortcutVO) throws BusinessException {
		update(null, "delete from sm_custommenushortcut where ccustommenushortcutid = ?",
				new Object[] { shortcutVO.getPrimaryKey() });
	}

	public void deleteButton(CustomMenuButtonVO vo) throws BusinessException {
		update(null, "delete from sm_custommenubutton where buttonid = ?", new Object[] { vo.getPrimaryKey() });
	}

	/**
	 * 删除图标："" 为全部，"k1;k2;" 为这几个，"k" 为一个。默认图标不删。
	 */
	public void deleteIcons(String keys) throws BusinessException {
		// A null key string is treated like "", so it also reaches the delete-all branch. "a;b;"
		// yields the tokens "a" and "b", and the trailing separator adds no empty token. ";;"
		// yields no tokens, so it too deletes every non-default icon.
		StringTokenizer st = new StringTokenizer(keys == null ? "" : keys, ";");
		if (!st.hasMoreTokens())
			update(null, "delete from sm_custommenuicon where ciconid <> ?",
					new Object[] { CustomMenuQueryServiceImpl.DEFAULT_ICON });
		// Each key runs its own statement. The extra ciconid <> default condition makes a token
		// that names the default icon delete nothing.
		while (st.hasMoreTokens())
			update(null, "delete from sm_custommenuicon where ciconid = ? and ciconid <> ?", new Object[] {
					st.nextToken(), CustomMenuQueryServiceImpl.DEFAULT_ICON });
	}

	public String insertShortcut(CustomMenuShortcutVO shortcutVO) throws BusinessException {
		// The key is generated before the insert so the same value is written and returned.
		String id = PersistenceManager.getOID();
		update(null, "insert into sm_custommenushortcut (ccustommenushortcutid, userid, funcid, icontext, iconid)"
				+ " values (?, ?, ?, ?, ?)", new Object[] { id, shortcutVO.getUserId(), shortcutVO.getFuncId(),
				shortcutVO.getIconText(), shortcutVO.getIconId() });
		return id;
	}

	public String insertButton(CustomMenuButtonVO buttonVO) throws BusinessException {
		String id = PersistenceManager.getOID();
		update(null, "insert into sm_custommenubutton (buttonid, userid, itemname, itemhint, itemproperty, linkurl)"
				+ " values (?, ?, ?, ?, ?, ?)", new Object[] { id, buttonVO.getUserId(), buttonVO.getItemname(),
				buttonVO.getItemhint(), buttonVO.getItemproperty(), buttonVO.getLinkurl() });
		return id;
	}

	/** 图标以其文件名为主键存入图标库 */
	public String insertIcon(CustomMenuIconVO icon) throws BusinessException {
		// Unlike shortcuts and buttons, no key is generated here, so the caller must set the icon
		// id before calling.
		update(null, INSERT_ICON, new Object[] { icon.getCIconID(), icon.getIcon() });
		return icon.getCIconID();
	}

	public void updateShortcut(CustomMenuShortcutVO vo) throws BusinessException {
		// All four columns are overwritten from the VO, so a null field clears the stored value.
		// The row is matched by the VO's primary key.
		update(null, "update sm_custommenushortcut set userid = ?, funcid = ?, icontext = ?, iconid = ?"
				+ " where ccustommenushortcutid = ?", new Object[] { vo.getUserId(), vo.getFuncId(), vo.getIconText(),
				vo.getIconId(), vo.getPrimaryKey() });
	}

	public void updateButton(CustomMenuButtonVO vo) throws BusinessException {
		update(null, "update sm_custommenubutton set userid = ?, itemname = ?, itemhint = ?, itemproperty = ?,"
				+ " linkurl = ? where buttonid = ?", new Object[] { vo.getUserId(), vo.getItemname(), vo.getItemhint(),
				vo.getItemproperty(), vo.getLinkurl(), vo.getPrimaryKey() });
	}

	/** 帐套的初始数据：图标库中的默认图标（已有时不变） */
	public void initAccountData(String dsName) throws BusinessException {
		// The lookup and the insert both use dsName, so initializing the same account again leaves
		// an existing default icon unchanged.
		if (new CustomMenuQueryServiceImpl(dsName).getDefaultIconVO() != null)
			return;
		String key = CustomMenuQueryServiceImpl.DEFAULT_ICON;
		// The default icon key is also the classpath resource name whose bytes are stored under
		// it.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(key)) {
			update(dsName, INSERT_ICON, new Object[] { key, in.readAllBytes() });
		} catch (java.io.IOException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
