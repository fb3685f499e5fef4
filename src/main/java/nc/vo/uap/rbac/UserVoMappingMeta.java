/*
 * Maps UserVO attribute names to sm_user columns, keyed by cuserid, for the JDBC mapping
 * framework.
 */
package nc.vo.uap.rbac;

import nc.jdbc.framework.mapping.IMappingMeta;

/**
 * UserVO 与用户表 sm_user 的字段对应。
 */
public class UserVoMappingMeta implements IMappingMeta {
	/**
	 * Parallel to COLUMNS by index, with 14 entries each; for example, "islocked" maps to
	 * "locked_tag". Adding a field means adding to both arrays at the same position.
	 */
	private static final String[] ATTRIBUTES = { "cuserid", "usercode", "username", "userpassword", "usernote", "corpid",
			"islocked", "abledate", "disabledate", "m_lang", "stridentity", "pwdtype", "pwdparam", "pwdlevelcode" };

	private static final String[] COLUMNS = { "cuserid", "user_code", "user_name", "user_password", "user_note", "pk_corp",
			"locked_tag", "abledate", "disabledate", "langcode", "stridentity", "pwdtype", "pwdparam", "pwdlevelcode" };

	public String getTableName() {
		return "sm_user";
	}

	public String getPrimaryKey() {
		return "cuserid";
	}

	public String[] getAttributes() {
		return ATTRIBUTES;
	}

	public String[] getColumns() {
		return COLUMNS;
	}
}
