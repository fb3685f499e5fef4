/*
 * Runs SQL on one JDBC connection, which the session owns until closeAll. Queries and updates
 * prepare, bind and close their own statement on each call. Batched statements stay open in a map
 * keyed by SQL text until executeBatch runs and closes them. The session never commits or rolls
 * back, so transaction boundaries follow the connection's own settings.
 */
package nc.jdbc.framework;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.ResultSetProcessor;

/**
 * 一个数据库连接上的语句执行。
 */
public class JdbcSession {
	private Connection connection;

	/** 批处理语句，按 SQL 文本分组 */
	private Map<String, PreparedStatement> batches = new LinkedHashMap<String, PreparedStatement>();

	public JdbcSession(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public Object executeQuery(String sql, ResultSetProcessor processor) throws DbException {
		return executeQuery(sql, null, processor);
	}

	public Object executeQuery(String sql, SQLParameter parameter, ResultSetProcessor processor) throws DbException {
		try (PreparedStatement stmt = connection.prepareStatement(sql)) {
			// A null parameter binds nothing, so the sql must then contain no ? placeholders.
			if (parameter != null)
				parameter.setParams(stmt);
			try (ResultSet rs = stmt.executeQuery()) {
				// The processor must finish with the result set here, because the result set and
				// statement close when these blocks exit.
				return processor.handleResultSet(rs);
			}
		} catch (SQLException e) {
			// The failing SQL text is appended to the message; the bound values are not.
			throw new DbException(e.getMessage() + " [" + sql + "]", e);
		}
	}

	public int executeUpdate(String sql) throws DbException {
		return executeUpdate(sql, null);
	}

	public int executeUpdate(String sql, SQLParameter parameter) throws DbException {
		try (PreparedStatement stmt = connection.prepareStatement(sql)) {
			if (parameter != null)
				parameter.setParams(stmt);
			return stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DbException(e.getMessage() + " [" + sql + "]", e);
		}
	}

	public void addBatch(String sql, SQLParameter parameter) throws DbException {
		try {
			// A statement is reused only for identical SQL text, so each distinct string gets its
			// own batch and its rows execute together.
			PreparedStatement stmt = batches.get(sql);
			if (stmt == null) {
				stmt = connection.prepareStatement(sql);
				batches.put(sql, stmt);
			}
			if (parameter != null)
				parameter.setParams(stmt);
			stmt.addBatch();
		} catch (SQLException e) {
			throw new DbException(e.getMessage() + " [" + sql + "]", e);
		}
	}

	public int executeBatch() throws DbException {
		int count = 0;
		try {
			for (PreparedStatement stmt : batches.values()) {
				for (int n : stmt.executeBatch())
					count += Math.max(n, 0);
				stmt.close();
			}
		} catch (SQLException e) {
			throw new DbException(e.getMessage(), e);
		} finally {
			// The map is cleared even when a batch fails, so later addBatch calls prepare new
			// statements.
			batches.clear();
		}
		return count;
	}

	public void closeAll() {
		try {
			// Pending batched statements are closed without being executed.
			for (PreparedStatement stmt : batches.values())
				stmt.close();
			batches.clear();
			connection.close();
		} catch (SQLException e) {
			// 连接已关闭
		}
	}
}
