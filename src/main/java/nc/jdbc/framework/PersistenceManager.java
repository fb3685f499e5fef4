/*
 * Opens one connection per instance from a cached PhysicalDataSource and wraps it in a
 * JdbcSession, so callers must call release to close it. The first connection to each data source
 * in this JVM probes the sm_user table and, if the probe fails, runs the bundled scripts in order.
 * Reads and writes build SQL from an IMappingMeta whose attribute and column arrays are
 * index-aligned. Rows are copied into value objects through setValue.
 */
package nc.jdbc.framework;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.ds.PhysicalDataSource;
import nc.bs.logging.Logger;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.mapping.IMappingMeta;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * 数据源上的持久化会话：取连接（空库时先建表、装初始数据）、执行语句、按表名字段名读写 SuperVO。
 */
public class PersistenceManager {
	/** 空库时依次执行的脚本 */
	private static final String[] INIT_SCRIPTS = { "db/schema.sql", "db/data.sql", "db/funcregister.sql", "db/nodes.sql",
			"db/mail.sql", "db/sysmanage.sql", "db/flowcharticon.sql", "db/cmenu.sql", "db/message-log.sql",
			"db/userpassword.sql" };

	/**
	 * The empty-string key stands for the default source, so null and blank names share one entry.
	 */
	private static final ConcurrentHashMap<String, PhysicalDataSource> dataSources = new ConcurrentHashMap<String, PhysicalDataSource>();

	/**
	 * Held under its own monitor on every access. A key is added only after initIfEmpty returns
	 * normally, so a failed initialization is retried on the next connection.
	 */
	private static final Set<String> checkedDataSources = new HashSet<String>();

	private static long lastOIDTime = 0;

	private static int oidCounter = 0;

	private JdbcSession session;

	private PersistenceManager(Connection con) {
		session = new JdbcSession(con);
	}

	/** 当前调用的数据源上的会话 */
	public static PersistenceManager getInstance() throws DbException {
		return getInstance(InvocationInfoProxy.getInstance().getUserDataSource());
	}

	public static PersistenceManager getInstance(String dsName) throws DbException {
		try {
			return new PersistenceManager(getConnection(dsName));
		} catch (SQLException e) {
			throw new DbException(e.getMessage(), e);
		}
	}

	public JdbcSession getJdbcSession() {
		return session;
	}

	public void release() {
		session.closeAll();
	}

	/**
	 * 数据源（null 为缺省数据源）上的新连接；数据源第一次使用且库为空时先执行初始脚本。
	 */
	public static Connection getConnection(String dsName) throws SQLException {
		// Null, empty and whitespace-only names all map to the key "", which is passed on as a
		// null name, meaning the default source.
		String key = dsName == null || dsName.trim().length() == 0 ? "" : dsName;
		PhysicalDataSource ds = dataSources.get(key);
		if (ds == null) {
			ds = new PhysicalDataSource(key.length() == 0 ? null : key);
			dataSources.putIfAbsent(key, ds);
		}
		Connection con = ds.getConnection();
		// This runs on every new connection and before the emptiness check, so the init scripts
		// already run with the setting.
		if ("H2".equals(con.getMetaData().getDatabaseProductName())) {
			// month（AccperiodmonthVO 的属性与字段）在 H2 中是关键字
			try (Statement stmt = con.createStatement()) {
				stmt.execute("SET NON_KEYWORDS MONTH");
			}
		}
		synchronized (checkedDataSources) {
			// The check and the scripts both run under the lock, so concurrent first connections
			// wait rather than initializing twice.
			if (!checkedDataSources.contains(key)) {
				initIfEmpty(con);
				checkedDataSources.add(key);
			}
		}
		return con;
	}

	private static void initIfEmpty(Connection con) throws SQLException {
		try (Statement stmt = con.createStatement()) {
			// Any SQLException from this probe, not only a missing table, counts as an empty
			// database and leads to the scripts.
			stmt.executeQuery("select count(*) from sm_user").close();
			return;
		} catch (SQLException e) {
			// 没有用户表：空库
		}
		boolean autoCommit = con.getAutoCommit();
		// With autocommit on, each script statement takes effect on its own. If one fails, the
		// statements before it stay applied, and the caller's mode is still restored in the
		// finally block.
		con.setAutoCommit(true);
		try (Statement stmt = con.createStatement()) {
			for (String script : INIT_SCRIPTS) {
				InputStream in = PersistenceManager.class.getClassLoader().getResourceAsStream(script);
				if (in == null)
					continue;
				Logger.debug("run " + script);
				for (String sql : readStatements(in))
					stmt.execute(sql);
			}
		} finally {
			con.setAutoCommit(autoCommit);
		}
	}

	/** 脚本按行尾的 ; 分句，-- 开头的行为注释 */
	private static ArrayList<String> readStatements(InputStream in) throws SQLException {
		ArrayList<String> list = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				String t = line.trim();
				if (t.startsWith("--") || t.length() == 0)
					continue;
				// The untrimmed line is kept, so indentation survives. Whole-line comments and
				// blank lines are dropped, but a -- comment after code stays in the statement.
				sb.append(line).append('\n');
				// A line whose trimmed text ends in ; closes the statement, even inside a string
				// literal. For lines "create table t (", "  id char(20)" and ");", the statement
				// kept is everything before that final ;.
				if (t.endsWith(";")) {
					list.add(sb.substring(0, sb.lastIndexOf(";")));
					sb.setLength(0);
				}
			}
			if (sb.toString().trim().length() > 0)
				list.add(sb.toString());
		} catch (java.io.IOException e) {
			throw new SQLException(e.getMessage(), e);
		}
		return list;
	}

	/**
	 * 新的 20 位主键：毫秒时间 13 位加 7 位序号。
	 */
	public static synchronized String getOID() {
		long now = System.currentTimeMillis();
		// A clock that has moved forward starts a new millisecond with counter 0. A call in the
		// same millisecond, or after the clock stepped back, keeps counting from lastOIDTime, so
		// keys stay strictly increasing within this JVM. Example: two calls in millisecond T give
		// T padded to 13 digits followed by 0000000, then by 0000001.
		if (now > lastOIDTime) {
			lastOIDTime = now;
			oidCounter = 0;
		} else if (++oidCounter > 9999999) {
			lastOIDTime++;
			oidCounter = 0;
		}
		return String.format("%013d%07d", lastOIDTime, oidCounter);
	}

	/**
	 * 按条件查询值对象；columns 为 null 时取映射的全部字段，否则只取这些字段。
	 */
	public Collection retrieveByClause(Class voClass, IMappingMeta meta, String condition, String[] columns) throws DbException {
		return retrieveByClause(voClass, meta, condition, columns, null);
	}

	/** 条件中的 ? 取 parameter 中的值 */
	public Collection retrieveByClause(Class voClass, IMappingMeta meta, String condition, String[] columns,
			SQLParameter parameter) throws DbException {
		String[] attrs = meta.getAttributes();
		String[] cols = meta.getColumns();
		// Each requested column is matched case-insensitively to a mapped column to find its
		// attribute, and the select list uses the requested names as given. Example: mapped
		// columns c1, c2, c3 with attributes a1, a2, a3, and columns C3 and c1, give attributes
		// a3, a1 and select C3, c1. Every requested column must be mapped, because values are
		// assigned to attributes by position.
		if (columns != null) {
			ArrayList<String> a = new ArrayList<String>();
			for (String c : columns)
				for (int i = 0; i < cols.length; i++)
					if (cols[i].equalsIgnoreCase(c))
						a.add(attrs[i]);
			attrs = a.toArray(new String[0]);
			cols = columns;
		}
		StringBuilder sql = new StringBuilder("select ");
		for (int i = 0; i < cols.length; i++)
			sql.append(i == 0 ? "" : ", ").append(cols[i]);
		sql.append(" from ").append(meta.getTableName());
		// The condition text is appended after where unchanged, so values belong in parameter
		// through ? placeholders.
		if (condition != null && condition.trim().length() > 0)
			sql.append(" where ").append(condition);
		// Rows come back as Object[] in select-list order, matching attrs index for index.
		ArrayList rows = (ArrayList) session.executeQuery(sql.toString(), parameter, new ArrayListProcessor());
		ArrayList<Object> result = new ArrayList<Object>();
		try {
			for (Object row : rows) {
				SuperVO vo = (SuperVO) voClass.getDeclaredConstructor().newInstance();
				Object[] values = (Object[]) row;
				for (int i = 0; i < attrs.length; i++)
					setValue(vo, attrs[i], values[i]);
				result.add(vo);
			}
		} catch (ReflectiveOperationException e) {
			throw new DbException(e.getMessage(), e);
		}
		return result;
	}

	/** 插入值对象，主键为空时生成；返回主键 */
	public String insert(SuperVO vo, IMappingMeta meta) throws DbException {
		// A generated key is written into the VO itself, so the caller sees it after the call.
		if (vo.getPrimaryKey() == null || vo.getPrimaryKey().trim().length() == 0)
			vo.setPrimaryKey(getOID());
		String[] attrs = meta.getAttributes();
		String[] cols = meta.getColumns();
		StringBuilder sql = new StringBuilder("insert into ").append(meta.getTableName()).append(" (");
		StringBuilder marks = new StringBuilder();
		SQLParameter param = new SQLParameter();
		for (int i = 0; i < cols.length; i++) {
			sql.append(i == 0 ? "" : ", ").append(cols[i]);
			marks.append(i == 0 ? "?" : ", ?");
			// The key attribute is read through getPrimaryKey and the others through
			// getAttributeValue; every mapped column is inserted, nulls included.
			param.addParam(attrs[i].equals(meta.getPrimaryKey()) ? vo.getPrimaryKey() : vo.getAttributeValue(attrs[i]));
		}
		sql.append(") values (").append(marks).append(")");
		session.executeUpdate(sql.toString(), param);
		return vo.getPrimaryKey();
	}

	/** 按主键更新映射的全部字段 */
	public int update(SuperVO vo, IMappingMeta meta) throws DbException {
		String[] attrs = meta.getAttributes();
		String[] cols = meta.getColumns();
		StringBuilder sql = new StringBuilder("update ").append(meta.getTableName()).append(" set ");
		SQLParameter param = new SQLParameter();
		String pkColumn = null;
		int n = 0;
		for (int i = 0; i < cols.length; i++) {
			// The key column is left out of the set list and appears only in the where clause, so
			// its value is added last to match the final ?.
			if (attrs[i].equals(meta.getPrimaryKey())) {
				pkColumn = cols[i];
				continue;
			}
			sql.append(n++ == 0 ? "" : ", ").append(cols[i]).append(" = ?");
			param.addParam(vo.getAttributeValue(attrs[i]));
		}
		sql.append(" where ").append(pkColumn).append(" = ?");
		param.addParam(vo.getPrimaryKey());
		return session.executeUpdate(sql.toString(), param);
	}

	/** 按主键删除 */
	public int deleteByPK(IMappingMeta meta, String pk) throws DbException {
		// The key attribute name serves as the column unless the attribute list maps it to a
		// different column.
		String pkColumn = meta.getPrimaryKey();
		for (int i = 0; i < meta.getAttributes().length; i++)
			if (meta.getAttributes()[i].equals(meta.getPrimaryKey()))
				pkColumn = meta.getColumns()[i];
		SQLParameter param = new SQLParameter();
		param.addParam(pk);
		return session.executeUpdate("delete from " + meta.getTableName() + " where " + pkColumn + " = ?", param);
	}

	/**
	 * 把字段值赋给属性：值的类型与属性不符时依次换成 String、Integer、UFBoolean、UFDate、UFDateTime、UFDouble 再试。
	 */
	private static void setValue(SuperVO vo, String attr, Object value) {
		if (value instanceof String)
			value = ((String) value).trim();
		if (value == null) {
			try {
				vo.setAttributeValue(attr, null);
			} catch (RuntimeException e) {
				// 基本类型的属性不接受空值
			}
			return;
		}
		// The first candidate that setAttributeValue accepts without a RuntimeException wins. The
		// order is the raw value, its text, then conversions built from the text. If every attempt
		// fails, the attribute is left unset and no error is reported.
		Object[] candidates = { value, value.toString(), null, null, null, null, null };
		for (int i = 0; i < candidates.length; i++) {
			try {
				Object v = candidates[i];
				if (i >= 2) {
					String s = value.toString();
					switch (i) {
					case 2:
						// Non-numeric text makes Integer.valueOf and Double.parseDouble throw
						// NumberFormatException, which the catch treats as a failed candidate.
						v = Integer.valueOf(s);
						break;
					case 3:
						v = new UFBoolean(s);
						break;
					case 4:
						// Text longer than 10 characters is cut to its first 10 for UFDate, and
						// text longer than 19 to its first 19 for UFDateTime.
						v = new UFDate(s.length() > 10 ? s.substring(0, 10) : s);
						break;
					case 5:
						v = new UFDateTime(s.length() > 19 ? s.substring(0, 19) : s);
						break;
					default:
						v = new UFDouble(Double.parseDouble(s));
					}
				}
				vo.setAttributeValue(attr, v);
				return;
			} catch (RuntimeException e) {
				// 换下一种类型
			}
		}
	}
}
