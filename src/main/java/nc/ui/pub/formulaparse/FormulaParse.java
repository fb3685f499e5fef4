/*
 * Evaluates a single getColValue formula by turning its four arguments into one select query, run
 * through the IUAPQueryBS service.
 */
package nc.ui.pub.formulaparse;

import java.util.ArrayList;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.IUAPQueryBS;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.BusinessException;

/**
 * 公式解析：求形如 <code>name-&gt;getColValue(表, 取值字段, 条件字段, "值")</code> 的公式的值，即表中条件字段等于该值的
 * 第一行的取值字段；没有这样的行时值为 null。
 */
public class FormulaParse {

	private String express;

	public void setExpress(String express) {
		this.express = express;
	}

	/**
	 * @throws IllegalArgumentException
	 *             公式不是 getColValue 的形式，或查询失败
	 */
	public Object getValueAsObject() {
		String body = express == null ? "" : express.trim();
		// Any text up to and including "->" is dropped, so "x->getColValue(t, c1, c2, "A")" and
		// the bare call are handled alike.
		int arrow = body.indexOf("->");
		if (arrow >= 0)
			body = body.substring(arrow + 2).trim();
		String[] args = body.startsWith("getColValue(") && body.endsWith(")") ? body.substring(12,
				body.length() - 1).split(",", 4) : new String[0];
		if (args.length != 4)
			throw new IllegalArgumentException("unsupported formula: " + express);
		String value = args[3].trim();
		// Surrounding double quotes are removed only when both are present.
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
			value = value.substring(1, value.length() - 1);
		SQLParameter para = new SQLParameter();
		para.addParam(value);
		String sql = "select " + args[1].trim() + " from " + args[0].trim() + " where " + args[2].trim() + " = ?";
		try {
			IUAPQueryBS query = (IUAPQueryBS) NCLocator.getInstance().lookup(IUAPQueryBS.class.getName());
			ArrayList rows = (ArrayList) query.executeQuery(sql, para, new ArrayListProcessor());
			// Only the first column of the first row is returned; an empty result gives null.
			return rows.isEmpty() ? null : ((Object[]) rows.get(0))[0];
		} catch (BusinessException e) {
			// Service errors are rethrown unchecked, keeping the BusinessException as cause.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
