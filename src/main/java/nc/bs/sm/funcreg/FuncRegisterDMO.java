/*
 * Reads and writes function registrations in sm_funcRegister and button registrations in
 * sm_butnRegister, and reads the view v_sm_funcbutn, turning every row into a FuncRegisterVO. The
 * class declares no fields. Each method except getFuncButtonByParentFunc opens its own connection
 * through the inherited getConnection(), runs one statement or a loop of statements, and closes
 * statement and connection in finally, swallowing errors from closing. Inserts take new keys from
 * the inherited getOID/getOIDs and return them to the caller. The hierarchy methods treat fun_code
 * as a string of fixed-length level segments and select ancestors or descendants by prefix, with
 * LIKE patterns or computed substrings. Display codes rewritten by updateTopDispCode carry a
 * leading '@' until removeTempPrefix strips it.
 */
package nc.bs.sm.funcreg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import nc.bs.mw.sqltrans.TempTable;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.trade.sqlutil.IInSqlBatchCallBack;
import nc.vo.trade.sqlutil.InSqlBatchCaller;
import nc.vo.uap.rbac.excp.RbacException;

/*******************************************************************************
 * 操作 sm_funcRegister 与 sm_butnRegister 表的数据操作对象
 ******************************************************************************/
public class FuncRegisterDMO extends nc.bs.pub.DataManageObject {

    /**
     *
     * FuncRegisterDMO 构造子注解。
     */
    public FuncRegisterDMO() throws javax.naming.NamingException, nc.bs.pub.SystemException {
        // Leaves all setup to DataManageObject; getConnection, getOID and getOIDs, which every
        // method below relies on, come from that base class.
        super();
    }

    /**
     *
     * FuncRegisterDMO 构造子注解。
     */
    public FuncRegisterDMO(String dbName) throws javax.naming.NamingException, nc.bs.pub.SystemException {
        // Hands dbName to the base class, so the connections that getConnection gives the methods
        // below are tied to that name.
        super(dbName);
    }

    /**
     * 根据主键对功能注册表进行查询，查询条件为表的主键, @param key java.lang.String @return
     * FuncRegisterVO @exception java.sql.SQLException 异常说明。
     */
    public FuncRegisterVO findByPrimaryKey(String key) throws java.sql.SQLException {
        // Reads one function row by cFunID and maps it column by column. disp_code, moduletype and
        // isneedbuttonlog are not in the select list, so those VO fields are never filled here.
        // When no row matches, the method returns null rather than an empty VO, so callers must
        // test the result.
        String sql = "select fun_name, forbid_flag, fun_code, fun_level, group_flag, "
                + "class_name, system_flag, fun_property, pk_corp, parent_id, fun_desc, "
                + "subsystem_id, help_name, ishaspara,orgtypecode,isbuttonpower from sm_funcRegister where cFunID = ?";
        FuncRegisterVO funcRegister = null;
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            // The connection lives only for this call and is closed in finally, so no connection
            // is kept open between calls on this object.
            con = getConnection();

            stmt = con.prepareStatement(sql);
            stmt.setString(1, key);

            // The ResultSet is not closed on its own; closing stmt in finally also closes the
            // ResultSet it produced, as JDBC requires.
            java.sql.ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                // The VO is keyed with the argument rather than a value read back, which is why
                // cFunID is left out of the select list.
                funcRegister = new FuncRegisterVO(key);
                // fun_name
                String funName = rs.getString("fun_name");
                // Text columns are trimmed because fixed-width CHAR values come back padded with
                // blanks, e.g. 'Menu  ' becomes 'Menu'; a NULL column leaves the VO field unset
                // rather than storing an empty string.
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // forbid_flag
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // fun_code
                String funCode = rs.getString("fun_code");
                // Unlike the text columns, the numeric ones around here go through getInt, which
                // returns 0 for SQL NULL, so forbid, level, group, system and property values in a
                // VO built here are never null but may be a stored 0.
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // fun_level
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // group_flag
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // class_name
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // system_flag
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // fun_property
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // pk_corp
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // parent_id
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // fun_desc
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // subsystem_id
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // help_name
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // ishaspara
                String ishaspara = rs.getString("ishaspara");
                // Text flags become UFBoolean only when the column is non-null, and only after
                // trimming, so CHAR padding never reaches the UFBoolean constructor.
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }

                // orgtypecode
                String orgtypecode = rs.getString("orgtypecode");
                if (orgtypecode != null) {
                    funcRegister.setOrgTypecode(orgtypecode.trim());
                }
                // isbuttonpower
                String isbuttonpower = rs.getString("isbuttonpower");
                if (isbuttonpower != null) {
                    funcRegister.setIsbuttonpower(new nc.vo.pub.lang.UFBoolean(isbuttonpower.trim()));
                }

            }
        } finally {
            // 关闭声明对象
            try {
                // Statement first, then connection, each in its own try: a failure while closing
                // one neither skips the other nor replaces the exception or return value coming
                // out of the try block.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        return funcRegister;
    }

    /**
     * Writes one function row under a freshly generated key and returns that key. The twenty
     * placeholders are bound strictly by position, so adding a column means changing the column
     * list, the values list and every index after it together.
     */
    public String insert(FuncRegisterVO funcRegister) throws java.sql.SQLException, nc.bs.pub.SystemException {
        String sql = "insert into sm_funcRegister(cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, fun_property, pk_corp, "
                + "parent_id, fun_desc, subsystem_id, help_name, ishaspara, disp_code, moduletype,orgtypecode,isneedbuttonlog,isbuttonpower) values(?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?)";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            // 得到JDBC连接
            con = getConnection();

            // 对事先构造好SQL进行预编译
            stmt = con.prepareStatement(sql);

            // 得到用于表主键列的新值
            String newOid = getOID(null);

            // The new key is bound as cFunID and is used again further down as the fallback
            // subsystem_id, so it is generated once before any other value is bound.
            stmt.setString(1, newOid);

            // 客官名称
            if (funcRegister.getFunName() == null) {
                // A null VO field is written as SQL NULL of the matching type instead of being
                // skipped, because every placeholder must be bound before executeUpdate runs.
                stmt.setNull(2, java.sql.Types.CHAR);
            } else {
                stmt.setString(2, funcRegister.getFunName());
            }

            // 客观状态
            if (funcRegister.getForbidFlag() == null) {
                stmt.setNull(3, java.sql.Types.INTEGER);
            } else {
                // setInt unboxes the Integer; this works only because the branch above has already
                // dealt with a null flag.
                stmt.setInt(3, funcRegister.getForbidFlag());
            }

            // 客观代码
            if (funcRegister.getFunCode() == null) {
                stmt.setNull(4, java.sql.Types.CHAR);
            } else {
                stmt.setString(4, funcRegister.getFunCode());
            }

            // 客官级别
            if (funcRegister.getFunLevel() == null) {
                stmt.setNull(5, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(5, funcRegister.getFunLevel());
            }

            // 分组标志
            if (funcRegister.getGroupFlag() == null) {
                stmt.setNull(6, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(6, funcRegister.getGroupFlag());
            }

            // 客观VO类名:
            if (funcRegister.getClassName() == null) {
                stmt.setNull(7, java.sql.Types.CHAR);
            } else {
                stmt.setString(7, funcRegister.getClassName());
            }

            // 系统标志
            if (funcRegister.getSystemFlag() == null) {
                stmt.setNull(8, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(8, funcRegister.getSystemFlag());
            }

            // 客观属性
            if (funcRegister.getFunProperty() == null) {
                stmt.setNull(9, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(9, funcRegister.getFunProperty());
            }

            // 公司编码
            if (funcRegister.getPkCorp() == null) {
                stmt.setNull(10, java.sql.Types.CHAR);
            } else {
                stmt.setString(10, funcRegister.getPkCorp());
            }

            // 上级客观OiD:
            if (funcRegister.getParentId() == null) {
                stmt.setNull(11, java.sql.Types.CHAR);
            } else {
                stmt.setString(11, funcRegister.getParentId());
            }

            // 客官说明
            if (funcRegister.getFunDesc() == null) {
                stmt.setNull(12, java.sql.Types.CHAR);
            } else {
                stmt.setString(12, funcRegister.getFunDesc());
            }

            // 子系统OID
            if (funcRegister.getSubsystemId() == null) {
                // Without a subsystem in the VO, the row's own new key is stored as subsystem_id,
                // so such a record names itself; update does not do this and writes NULL instead.
                stmt.setString(13, newOid);
            } else {
                stmt.setString(13, funcRegister.getSubsystemId());
            }

            // 帮助文件名称
            if (funcRegister.getHelpName() == null) {
                stmt.setNull(14, java.sql.Types.CHAR);
            } else {
                stmt.setString(14, funcRegister.getHelpName());
            }

            // 有参照
            if (funcRegister.hasPara() == null) {
                stmt.setNull(15, java.sql.Types.CHAR);
            } else {
                // UFBoolean and the display code are stored through toString(), so the columns
                // hold their text form.
                stmt.setString(15, funcRegister.hasPara().toString());
            }

            // 显示编码
            if (funcRegister.getDispCode() == null) {
                stmt.setNull(16, java.sql.Types.CHAR);
            } else {
                stmt.setString(16, funcRegister.getDispCode().toString());
            }

            // 用户功能标识
            stmt.setString(17, String.valueOf(funcRegister.getModuleType()));
            // The module type goes through String.valueOf, so the column receives its text form,
            // e.g. a module type of '1' is stored as "1".
            stmt.setString(18, funcRegister.getOrgTypecode());
            // orgtypecode is bound with setString even when null, whereas the two flags after it
            // are converted with toString() and so must already be set on the VO when insert is
            // called.
            stmt.setString(19, funcRegister.isIsneedbuttonlog().toString());
            stmt.setString(20, funcRegister.getIsbuttonpower().toString());
            // 执行更新
            stmt.executeUpdate();

            // The key is returned from inside try; finally still runs first and closes statement
            // and connection before the caller receives it.
            return newOid;
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * Inserts several function rows and returns their keys in array order, so newOids[i] belongs
     * to funcRegisters[i]. Only seventeen columns are written; orgtypecode and the two button
     * flags that insert writes are not in this statement. funcRegisters must not be null, because
     * its length sizes the key request made before any connection is opened.
     */
    public String[] insertArray(FuncRegisterVO[] funcRegisters) throws java.sql.SQLException,
            nc.bs.pub.SystemException {
        String sql = "insert into sm_funcRegister(cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, fun_property, pk_corp, "
                + "parent_id, fun_desc, subsystem_id, help_name, ishaspara, disp_code, moduletype) values(?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        FuncRegisterVO funcRegister = null;
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;

        // 得到用于表主键列的新值
        String[] newOids = getOIDs(funcRegisters.length);

        try { // 得到JDBC连接
            con = getConnection();

            // 对事先构造好SQL进行预编译
            stmt = con.prepareStatement(sql);
            // One prepared statement serves every element: all seventeen parameters are bound
            // again on each pass, so no value from the previous element carries into the next.
            // Each element runs its own executeUpdate; an exception leaves the loop, and later
            // elements are not inserted.
            for (int i = 0; i < funcRegisters.length; i++) {
                funcRegister = funcRegisters[i];

                // Key i is bound to element i, keeping the returned array aligned with the input
                // even when some VOs are null-heavy.
                stmt.setString(1, newOids[i]);

                // 客官名称
                if (funcRegister.getFunName() == null) {
                    stmt.setNull(2, java.sql.Types.CHAR);
                } else {
                    stmt.setString(2, funcRegister.getFunName());
                }

                // 客观状态
                if (funcRegister.getForbidFlag() == null) {
                    stmt.setNull(3, java.sql.Types.INTEGER);
                } else {
                    stmt.setInt(3, funcRegister.getForbidFlag());
                }

                // 客观代码
                if (funcRegister.getFunCode() == null) {
                    stmt.setNull(4, java.sql.Types.CHAR);
                } else {
                    stmt.setString(4, funcRegister.getFunCode());
                }

                // 客官级别
                if (funcRegister.getFunLevel() == null) {
                    stmt.setNull(5, java.sql.Types.INTEGER);
                } else {
                    stmt.setInt(5, funcRegister.getFunLevel());
                }

                // 分组标志
                if (funcRegister.getGroupFlag() == null) {
                    stmt.setNull(6, java.sql.Types.INTEGER);
                } else {
                    stmt.setInt(6, funcRegister.getGroupFlag());
                }

                // 客观VO类名:
                if (funcRegister.getClassName() == null) {
                    stmt.setNull(7, java.sql.Types.CHAR);
                } else {
                    stmt.setString(7, funcRegister.getClassName());
                }

                // 系统标志
                if (funcRegister.getSystemFlag() == null) {
                    stmt.setNull(8, java.sql.Types.INTEGER);
                } else {
                    stmt.setInt(8, funcRegister.getSystemFlag());
                }

                // 客观属性
                if (funcRegister.getFunProperty() == null) {
                    stmt.setNull(9, java.sql.Types.INTEGER);
                } else {
                    stmt.setInt(9, funcRegister.getFunProperty());
                }

                // 公司编码
                if (funcRegister.getPkCorp() == null) {
                    stmt.setNull(10, java.sql.Types.CHAR);
                } else {
                    stmt.setString(10, funcRegister.getPkCorp());
                }

                // 上级客观OiD:
                if (funcRegister.getParentId() == null) {
                    stmt.setNull(11, java.sql.Types.CHAR);
                } else {
                    stmt.setString(11, funcRegister.getParentId());
                }

                // 客官说明
                if (funcRegister.getFunDesc() == null) {
                    stmt.setNull(12, java.sql.Types.CHAR);
                } else {
                    stmt.setString(12, funcRegister.getFunDesc());
                }

                // 子系统OID
                if (funcRegister.getSubsystemId() == null) {
                    // As in insert, a missing subsystem_id falls back to the row's own new key,
                    // here newOids[i].
                    stmt.setString(13, newOids[i]);
                } else {
                    stmt.setString(13, funcRegister.getSubsystemId());
                }

                // 帮助文件名称
                if (funcRegister.getHelpName() == null) {
                    stmt.setNull(14, java.sql.Types.CHAR);
                } else {
                    stmt.setString(14, funcRegister.getHelpName());
                }

                // 有参照
                if (funcRegister.hasPara() == null) {
                    stmt.setNull(15, java.sql.Types.CHAR);
                } else {
                    stmt.setString(15, funcRegister.hasPara().toString());
                }

                // 显示编码
                if (funcRegister.getDispCode() == null) {
                    stmt.setNull(16, java.sql.Types.CHAR);
                } else {
                    stmt.setString(16, funcRegister.getDispCode().toString());
                }

                // 用户功能标识
                stmt.setString(17, String.valueOf(funcRegister.getModuleType()));

                // 执行更新
                stmt.executeUpdate();
            }
        } finally {
            // 关闭声明对象
            try {
                // Closed once, after the whole loop, because the same statement served every
                // element.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }

            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }

        // Reached only after every element was inserted; the array length then equals
        // funcRegisters.length, and an empty input array yields whatever getOIDs returns for zero.
        return newOids;
    }

    /**
     * Removes the function row with the given cFunID. Rows in sm_butnRegister that point at it
     * through parent_id are not touched, and a key that matches nothing is not an error because
     * the update count is ignored.
     */
    public void delete(String key) throws java.sql.SQLException {
        String sql = "delete from sm_funcRegister where cFunID = ?";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;

        try {
            // 得到JDBC连接
            con = getConnection();

            // 对事先构造好SQL进行预编译
            stmt = con.prepareStatement(sql);
            stmt.setString(1, key);

            // 执行更新
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }

            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * Copies the function's orgtypecode onto every button whose parent_id equals the function's
     * primary key, so afterwards all of those buttons carry the parent's value; a null orgtypecode
     * clears the column on all of them.
     */
    public void updateOrgType4AllSubButn(FuncRegisterVO funcRegister) throws java.sql.SQLException {

        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            String sSql = "update sm_butnRegister set orgtypecode=? where parent_id = ?";

            stmt = con.prepareStatement(sSql);

            if (funcRegister.getOrgTypecode() == null) {
                stmt.setNull(1, java.sql.Types.CHAR);
            } else {
                stmt.setString(1, funcRegister.getOrgTypecode());
            }

            // 客观ID
            stmt.setString(2, funcRegister.getPrimaryKey());

            // A function with no buttons updates zero rows, which passes without error.
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }

            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }

    }

    /**
     * Rewrites every column of the function row identified by the VO's primary key. Unlike insert,
     * a null subsystem_id is stored as NULL rather than replaced by the key, and the primary key
     * is bound last to fill the WHERE placeholder at position 20.
     */
    public void update(FuncRegisterVO funcRegister) throws java.sql.SQLException {
        String strSql = "update sm_funcRegister set fun_name = ?, forbid_flag = ?, fun_code = ?, "
                + "fun_level = ?, group_flag = ?, class_name = ?, system_flag = ?, fun_property = ?, "
                + "pk_corp = ?, parent_id = ?, fun_desc = ?, subsystem_id = ?, help_name = ?, "
                + "ishaspara = ?, disp_code = ?, moduletype = ?,orgtypecode=?,isneedbuttonlog=?,isbuttonpower=?  where cFunID = ?";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            stmt = con.prepareStatement(strSql);

            if (funcRegister.getFunName() == null) {
                stmt.setNull(1, java.sql.Types.CHAR);
            } else {
                stmt.setString(1, funcRegister.getFunName());
            }

            if (funcRegister.getForbidFlag() == null) {
                stmt.setNull(2, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(2, funcRegister.getForbidFlag());
            }

            if (funcRegister.getFunCode() == null) {
                stmt.setNull(3, java.sql.Types.CHAR);
            } else {
                stmt.setString(3, funcRegister.getFunCode());
            }

            if (funcRegister.getFunLevel() == null) {
                stmt.setNull(4, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(4, funcRegister.getFunLevel());
            }

            if (funcRegister.getGroupFlag() == null) {
                stmt.setNull(5, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(5, funcRegister.getGroupFlag());
            }

            if (funcRegister.getClassName() == null) {
                stmt.setNull(6, java.sql.Types.CHAR);
            } else {
                stmt.setString(6, funcRegister.getClassName());
            }

            if (funcRegister.getSystemFlag() == null) {
                stmt.setNull(7, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(7, funcRegister.getSystemFlag());
            }

            if (funcRegister.getFunProperty() == null) {
                stmt.setNull(8, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(8, funcRegister.getFunProperty());
            }

            if (funcRegister.getPkCorp() == null) {
                stmt.setNull(9, java.sql.Types.CHAR);
            } else {
                stmt.setString(9, funcRegister.getPkCorp());
            }

            if (funcRegister.getParentId() == null) {
                stmt.setNull(10, java.sql.Types.CHAR);
            } else {
                stmt.setString(10, funcRegister.getParentId());
            }

            if (funcRegister.getFunDesc() == null) {
                stmt.setNull(11, java.sql.Types.CHAR);
            } else {
                stmt.setString(11, funcRegister.getFunDesc());
            }

            // Here NULL is written for a missing subsystem; insert would have stored the row's own
            // key instead, so an insert-then-update round trip can change this column.
            if (funcRegister.getSubsystemId() == null) {
                stmt.setNull(12, java.sql.Types.CHAR);
            } else {
                stmt.setString(12, funcRegister.getSubsystemId());
            }

            if (funcRegister.getHelpName() == null) {
                stmt.setNull(13, java.sql.Types.CHAR);
            } else {
                stmt.setString(13, funcRegister.getHelpName());
            }

            if (funcRegister.hasPara() == null) {
                stmt.setNull(14, java.sql.Types.CHAR);
            } else {
                stmt.setString(14, funcRegister.hasPara().toString());
            }

            if (funcRegister.getDispCode() == null) {
                stmt.setNull(15, java.sql.Types.CHAR);
            } else {
                stmt.setString(15, funcRegister.getDispCode().toString());
            }

            // 用户功能标识
            stmt.setString(16, String.valueOf(funcRegister.getModuleType()));
            // orgtypecode has a null branch, while isIsneedbuttonlog() and getIsbuttonpower() just
            // below are converted with toString() directly, so both must be set on the VO before
            // update is called.
            if (funcRegister.getOrgTypecode() == null) {
                stmt.setNull(17, java.sql.Types.CHAR);
            } else {
                stmt.setString(17, funcRegister.getOrgTypecode());
            }
            stmt.setString(18, funcRegister.isIsneedbuttonlog().toString());
            stmt.setString(19, funcRegister.getIsbuttonpower().toString());

            // 客官ID
            stmt.setString(20, funcRegister.getPrimaryKey());

            // If no row has that key nothing changes and the count is discarded, so updating a
            // missing record passes silently.
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 返回指定单位的所有功能注册信息, @param unitCode java.lang.String @return
     * FuncRegisterVO[] @exception
     * java.sql.SQLException 异常说明。
     */
    public FuncRegisterVO[] queryAll(String unitCode) throws java.sql.SQLException {
        // Two query shapes. With a company code, only that company's function rows come back; with
        // null, every function row plus every button row. The button half supplies constants where
        // sm_butnRegister has no such column (group_flag 0, system_flag 1, 'N' for both flags,
        // NULL for the rest), so both halves expose nineteen columns in the same order, as UNION
        // requires.
        String sql = "";
        if (unitCode != null) {
            sql = "select cFunID, fun_name, forbid_flag, fun_code, "
                    + "fun_level, group_flag, class_name, system_flag, "
                    + "fun_property, pk_corp, parent_id, fun_desc, "
                    + "subsystem_id, help_name, ishaspara,orgtypecode,disp_code,isneedbuttonlog,isbuttonpower from sm_funcRegister where pk_corp = ?" + " order by fun_code";
        } else {
            // UNION rather than UNION ALL, so two rows identical in all nineteen columns appear
            // once; order by fun_code applies to the combined result, sorting functions and
            // buttons together by code.
            sql = "(select cFunID, fun_name, forbid_flag, fun_code, "
                    + "fun_level, group_flag, class_name, system_flag, "
                    + "fun_property, pk_corp, parent_id, fun_desc, "
                    + "subsystem_id, help_name, ishaspara,orgtypecode,disp_code,isneedbuttonlog,isbuttonpower from sm_funcRegister "
                    + "union select cFunID, fun_name, forbid_flag, fun_code, "
                    + "fun_level, 0 as group_flag, class_name, 1 as system_flag, "
                    + "fun_property, null as pk_corp, parent_id, fun_desc, "
                    + "null as subsystem_id, null as help_name, null as ishaspara,orgtypecode,null as disp_code, 'N' as isneedbuttonlog,'N' as isbuttonpower from sm_butnRegister) order by fun_code";
        }
        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            stmt = con.prepareStatement(sql);

            // The only placeholder exists in the company-filtered shape, so binding is skipped for
            // null to keep the parameter count equal to the placeholder count.
            if (unitCode != null) {
                stmt.setString(1, unitCode);
            }

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // Column 1 is cFunID in both halves and is read by position; the rest are read by
                // name, which also works for button rows because the button half aliases each
                // constant to the function column's name.
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }

                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }

                // 功能使用范围
                String orgtypecode = rs.getString("orgtypecode");
                if (orgtypecode != null) {
                    funcRegister.setOrgTypecode(orgtypecode.trim());
                }
                // disp_code
                String dispcode = rs.getString("disp_code");
                if (dispcode != null) {
                    funcRegister.setDispCode(dispcode.trim());
                }

                // 是否需要记录日志标志
                String isneedbuttonlog = rs.getString("isneedbuttonlog");
                // For button rows the constant 'N' arrives here and for the isbuttonpower column
                // below, so every button VO from this query carries flags built from 'N' rather
                // than unset ones.
                if (isneedbuttonlog != null) {
                    funcRegister.setisneedbuttonlog(new nc.vo.pub.lang.UFBoolean(isneedbuttonlog.trim()));
                }

                // 是否需要控制按钮权限标志
                String isbuttonpower = rs.getString("isbuttonpower");
                if (isbuttonpower != null) {
                    funcRegister.setIsbuttonpower(new nc.vo.pub.lang.UFBoolean(isbuttonpower.trim()));
                }

                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        // An empty result gives null, not a zero-length array; every array-returning query in this
        // class follows this rule, so callers test for null before iterating.
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }

    /**
     * Removes one button row by cFunID; a key that matches nothing changes nothing and raises no
     * error.
     */
    public void delete_butn(String key) throws java.sql.SQLException {
        String sql = "delete from sm_butnRegister where cFunID = ?";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            // 得到JDBC连接
            con = getConnection();
            // 对事先构造好SQL进行预编译
            stmt = con.prepareStatement(sql);
            stmt.setString(1, key);
            // 执行更新
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * Inserts one button row with ten columns and returns its new key. Group, system, company,
     * subsystem and help fields of the VO are ignored because sm_butnRegister's insert has no
     * place for them, and there is no subsystem fallback as in insert.
     */
    public String insert_butn(FuncRegisterVO funcRegister) throws java.sql.SQLException, nc.bs.pub.SystemException {
        String sql = "insert into sm_butnRegister(cFunID, fun_name, forbid_flag, "
                + "fun_code, fun_level, class_name, fun_property, parent_id, "
                + "fun_desc,orgtypecode) values(?, ?, ?, " + "?, ?, ?, ?, ?, ?,?)";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(sql);
            // The key is drawn only after the statement is prepared; if preparing fails, no key is
            // consumed.
            String newOid = getOID(null);

            stmt.setString(1, newOid);

            // 客官名称
            if (funcRegister.getFunName() == null) {
                stmt.setNull(2, java.sql.Types.CHAR);
            } else {
                stmt.setString(2, funcRegister.getFunName());
            }

            // 客观状态
            if (funcRegister.getForbidFlag() == null) {
                stmt.setNull(3, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(3, funcRegister.getForbidFlag());
            }

            // 客观代码
            if (funcRegister.getFunCode() == null) {
                stmt.setNull(4, java.sql.Types.CHAR);
            } else {
                stmt.setString(4, funcRegister.getFunCode());
            }

            // 客观级别
            if (funcRegister.getFunLevel() == null) {
                stmt.setNull(5, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(5, funcRegister.getFunLevel());
            }

            // 客观VO类名
            if (funcRegister.getClassName() == null) {
                stmt.setNull(6, java.sql.Types.CHAR);
            } else {
                stmt.setString(6, funcRegister.getClassName());
            }

            // 客观属性
            if (funcRegister.getFunProperty() == null) {
                stmt.setNull(7, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(7, funcRegister.getFunProperty());
            }

            // 上级客观OiD:
            if (funcRegister.getParentId() == null) {
                stmt.setNull(8, java.sql.Types.CHAR);
            } else {
                stmt.setString(8, funcRegister.getParentId());
            }

            // 客官说明
            if (funcRegister.getFunDesc() == null) {
                stmt.setNull(9, java.sql.Types.CHAR);
            } else {
                stmt.setString(9, funcRegister.getFunDesc());
            }

            // 功能使用范围
            if (funcRegister.getOrgTypecode() == null) {
                stmt.setNull(10, java.sql.Types.CHAR);
            } else {
                stmt.setString(10, funcRegister.getOrgTypecode());
            }

            // 执行更新
            stmt.executeUpdate();

            return newOid;
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * Checks v_sm_funcbutn for a record with the same fun_code. With primaryKey given, that record
     * is excluded, so saving an entry without changing its code reports no clash: code '1001'
     * stored under key A gives false for ('1001', A) but true for ('1001', null).
     */
    public boolean isFunCodeUsed(String fun_code, String primaryKey) throws java.sql.SQLException {
        String sql = "";
        if (primaryKey == null) {
            // The select returns a fixed literal rather than a column, since only the existence of
            // a row matters, and top 1 limits the result to one row.
            sql = "select top 1 'jdoe' from v_sm_funcbutn where fun_code = ?";
        } else {
            sql = "select top 1 'jdoe' from v_sm_funcbutn where fun_code = ? and cFunID <> ?";
        }

        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try { // 得到JDBC连接
            con = getConnection();

            // 对事先构造好SQL进行预编译
            stmt = con.prepareStatement(sql);
            stmt.setString(1, fun_code);
            // The second placeholder exists only in the shape with the key exclusion, so it is
            // bound only then.
            if (primaryKey != null) {
                stmt.setString(2, primaryKey);
            }
            java.sql.ResultSet rs = stmt.executeQuery();
            Object obje = null;
            // The loop keeps the last value read; the literal is never NULL, so obje is non-null
            // exactly when at least one row came back.
            while (rs.next()) {
                obje = rs.getString(1);
            }
            return (obje != null);

        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 查询未被禁用、功能属性为0、1、5的功能客观，可按公司过滤
     *
     * @return
     * @throws SQLException
     */
    public FuncRegisterVO[] queryAllFuncNode(String unitCode) throws java.sql.SQLException {
        // Returns function rows whose forbid_flag is 0 and whose fun_property is 0, 1 or 5,
        // optionally limited to one company, ordered by fun_code. orgtypecode and isbuttonpower
        // are not selected, so those VO fields stay unset; null when nothing matches.
        String sql = "";
        if (unitCode != null) {
            sql = "select cFunID, fun_name, forbid_flag, fun_code, "
                    + "fun_level, group_flag, class_name, system_flag, "
                    + "fun_property, pk_corp, parent_id, fun_desc, "
                    + "subsystem_id, help_name, ishaspara,isneedbuttonlog, disp_code from sm_funcRegister where pk_corp = ? and forbid_flag = 0"
                    + " and fun_property in (0, 1, 5) order by fun_code";
        } else {
            sql = "select cFunID, fun_name, forbid_flag, fun_code, "
                    + "fun_level, group_flag, class_name, system_flag, "
                    + "fun_property, pk_corp, parent_id, fun_desc, "
                    + "subsystem_id, help_name, ishaspara,isneedbuttonlog, disp_code from sm_funcRegister where forbid_flag = 0"
                    + " and fun_property in (0, 1, 5) order by fun_code";
        }

        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            stmt = con.prepareStatement(sql);

            // The company placeholder exists only in the first shape, so it is bound only when
            // unitCode is non-null.
            if (unitCode != null) {
                stmt.setString(1, unitCode);
            }

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }

                // 是否需要记录日志标志
                String isneedbuttonlog = rs.getString("isneedbuttonlog");
                if (isneedbuttonlog != null) {
                    funcRegister.setisneedbuttonlog(new nc.vo.pub.lang.UFBoolean(isneedbuttonlog.trim()));
                }
                // disp_code is stored as read, without the null test and trim used for the other
                // text columns, so a padded CHAR value keeps its trailing blanks.
                funcRegister.setDispCode(rs.getString("disp_code"));
                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }

    /**
     * Returns every function row whose fun_code equals the argument exactly, as an array that can
     * hold several rows, or null when none match. No ORDER BY is given, so the order of several
     * matches is left to the database.
     */
    public FuncRegisterVO[] queryByFunCode(String fun_code) throws java.sql.SQLException {
        String sql = "select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, "
                + "fun_property, pk_corp, parent_id, fun_desc, "
                + "subsystem_id, help_name, ishaspara,orgtypecode, disp_code from sm_funcRegister where fun_code = ?";

        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, fun_code);

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }

                // orgtypecode and disp_code are copied untrimmed and may be null, unlike the
                // trimmed text fields above.
                funcRegister.setOrgTypecode(rs.getString("orgtypecode"));
                funcRegister.setDispCode(rs.getString("disp_code"));
                v.addElement(funcRegister);
            }

        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }

        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }

        return funcRegisters;
    }

    /**
     * 是否需要记录按钮日志。
     *
     * @param fun_code
     * @return
     * @throws SQLException
     */
    public boolean queryIsNeedButtonLogByFunCode(String fun_code) throws java.sql.SQLException {
        // Answers whether button actions of a function are to be logged. A code with no row
        // answers true; otherwise only the first row counts, and it answers true only when
        // isneedbuttonlog equals 'Y' ignoring case, so 'y' gives true while 'N' or NULL give
        // false.
        String sql = "select isneedbuttonlog from sm_funcRegister where fun_code = ?";

        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, fun_code);
            java.sql.ResultSet rs = stmt.executeQuery();
            if (rs.next() == false) {
                // Returning from inside try still runs finally, so statement and connection are
                // closed on this early path too.
                return true;
            }
            String isneedbuttonlog = rs.getString("isneedbuttonlog");
            // Putting the constant first means a NULL column yields false instead of throwing.
            return "Y".equalsIgnoreCase(isneedbuttonlog);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * Reads ds_name of the first row with this fun_code, trimmed; returns null both when no row
     * matches and when the column is NULL, so the two cases cannot be told apart.
     */
    public String queryDsnByFunCode(String fun_code) throws java.sql.SQLException {
        String sql = "select ds_name from sm_funcRegister where fun_code = ?";

        String dsName = null;
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, fun_code);
            java.sql.ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                dsName = rs.getString("ds_name");
                if (dsName != null) {
                    dsName = dsName.trim();
                }
            }

        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }

        return dsName;
    }

    /**
     * 返回指定公司的所有启用的功能客观LIST, @param unitCode java.lang.String @return
     * FuncRegisterVO[] @exception java.sql.SQLException 异常说明。
     */
    public FuncRegisterVO[] queryEnabled(String unitCode) throws java.sql.SQLException {
        // Returns function rows with forbid_flag 0 and fun_property other than 4, optionally for
        // one company, ordered by fun_code. orgtypecode, disp_code and the two button flags are
        // not selected, so those VO fields stay unset.
        String sql = "select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, "
                + "fun_property, pk_corp, parent_id, fun_desc, "
                + "subsystem_id, help_name, ishaspara from sm_funcRegister "
                + "where forbid_flag = 0 and fun_property <> 4 ";
        // The company clause is appended between the fixed WHERE and the ORDER BY; each fragment
        // ends in a space so the pieces join cleanly, giving "... fun_property <> 4 and pk_corp =
        // ? order by fun_code".
        if (unitCode != null) {
            sql += "and pk_corp = ? ";
        }
        sql += "order by fun_code";
        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            stmt = con.prepareStatement(sql);

            if (unitCode != null) {
                stmt.setString(1, unitCode);
            }

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }
                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }

    /**
     * Same idea as the one-argument form, but reads v_sm_funcbutn and selects only nine columns,
     * so system flag, company, description, subsystem, help and parameter fields of the VOs stay
     * unset.
     */
    public FuncRegisterVO[] queryEnabled(String unitCode, boolean isButtonNeeded) throws java.sql.SQLException {
        String sql = "select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, fun_property, parent_id "
                + "from v_sm_funcbutn where forbid_flag = 0 ";
        if (unitCode != null) {
            sql += "and pk_corp = ? ";
        }
        // The flag chooses the property filter: true keeps every property except 4, false keeps
        // only 0, 1 and 5. The company placeholder, when present, stays parameter 1 because
        // nothing else is bound.
        if (isButtonNeeded) {
            sql += "and fun_property <> 4 ";
        } else {
            sql += "and fun_property in (0, 1, 5) ";
        }
        sql += "order by fun_code";

        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            stmt = con.prepareStatement(sql);

            if (unitCode != null) {
                stmt.setString(1, unitCode);
            }

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }

                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }

    /**
     * 返回指定功能代码的功能ID, @param fun_code java.lang.String @return java.lang.String
     * @exception
     * java.sql.SQLException 异常说明。
     */
    public String queryIDByFunCode(String fun_code) throws java.sql.SQLException {
        // Returns the untrimmed cFunID of the first row with that code, or null. Without an ORDER
        // BY, if several rows share the code, which one comes first is up to the database.
        String sql = "select cFunID from sm_funcRegister where fun_code = ?";
        String funcID = null;
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            stmt = con.prepareStatement(sql);

            stmt.setString(1, fun_code);

            java.sql.ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                funcID = rs.getString(1);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        return funcID;
    }

    /**
     * 返回显示编码以指定前缀开头的启用功能节点
     *
     * @param parentCode
     * @return
     * @throws SQLException
     */
    public FuncRegisterVO[] querySubFuncNode(String parentCode) throws java.sql.SQLException {
        // Prefix search on disp_code among enabled rows with property 0, 1 or 5: parentCode '01'
        // becomes pattern '01%' and matches '01' itself as well as '0103' and '010305', sorted by
        // display code. A null parentCode becomes the pattern 'null%' through string
        // concatenation.
        String sql = "select cFunID, fun_code, fun_name, fun_property, disp_code from sm_funcRegister "
                + "where forbid_flag = 0 and fun_property in (0, 1, 5) and disp_code like ?"
                + " order by disp_code";

        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            stmt = con.prepareStatement(sql);
            // A '%' or '_' inside parentCode would act as a wildcard, because the argument is used
            // in the pattern unescaped.
            stmt.setString(1, parentCode + "%");

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 显示编码
                String dispCode = rs.getString("disp_code");
                if (dispCode != null) {
                    funcRegister.setDispCode(dispCode.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(0));

                // forbid_flag is not selected; the VO was given 0 just above because the WHERE
                // clause admits only rows with forbid_flag = 0.
                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }

    /**
     * 返回启用功能节点中长度为2的顶层显示编码
     *
     * @return
     * @throws SQLException
     */
    public String[] queryTopCodeForDefMenu() throws java.sql.SQLException {
        // Length is tested in Java, not SQL: every enabled display code is read and trimmed, and
        // only two-character ones are kept. E.g. '01' is kept, a padded '02 ' is kept as '02',
        // '0103' is dropped, and NULL counts as length 0 and is dropped.
        String sql = "select disp_code from sm_funcRegister "
                + "where forbid_flag = 0 and fun_property in (0, 1, 5) "
                + " order by disp_code";

        String[] dispCodes = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.Statement stmt = null;
        try {
            con = getConnection();

            // A plain Statement suffices because the SQL has no parameters.
            stmt = con.createStatement();

            java.sql.ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // 显示编码
                String dispCode = rs.getString("disp_code");
                if (dispCode != null) {
                    dispCode = dispCode.trim();
                }
                int iLen = dispCode == null ? 0 : dispCode.length();
                if (iLen == 2) {
                    // Codes are added in the disp_code order of the query, so the returned array
                    // stays sorted; duplicates are kept if two rows share the same top code.
                    v.addElement(dispCode);
                }
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            dispCodes = new String[v.size()];
            v.copyInto(dispCodes);
        }
        return dispCodes;
    }

    /**
     * Returns enabled rows with property 0, 1 or 5 and moduletype '1' or '2', optionally for one
     * company. DISTINCT removes rows identical in all sixteen selected columns; since cFunID is
     * among them, it only merges rows sharing a key.
     */
    public FuncRegisterVO[] queryTopEnabled(String unitCode) throws java.sql.SQLException {
        String sql = "select distinct cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, "
                + "fun_property, pk_corp, parent_id, fun_desc, "
                + "subsystem_id, help_name, ishaspara, moduletype from sm_funcRegister "
                + "where forbid_flag = 0 and fun_property in (0, 1, 5) and moduletype in ('1', '2') ";
        if (unitCode != null) {
            sql += "and pk_corp = ? ";
        }
        sql += "order by fun_code";
        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            stmt = con.prepareStatement(sql);

            // Only the company clause has a placeholder, so it is bound only when unitCode is
            // non-null.
            if (unitCode != null) {
                stmt.setString(1, unitCode);
            }

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }
                // 用户功能标识
                String moduletype = rs.getString("moduletype");
                // Only the returned VO changes, not the table: rows with moduletype '2' report
                // forbid flag 3, while all others keep the 0 that the WHERE clause guarantees. The
                // value is trimmed before comparing, so CHAR padding does not defeat the match.
                if (moduletype != null && moduletype.trim().equals("2")) {
                    funcRegister.setForbidFlag(new Integer(3));
                }
                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }

    /**
     * 去掉显示编码前的临时前缀'@'
     */
    public void removeTempPrefix() throws java.sql.SQLException {
        // Drops the first character of every enabled display code starting with '@': '@0103' has
        // length 5, so substring from position 2 for 4 characters gives '0103'. Only rows with
        // forbid_flag 0 and property 0, 1 or 5 are touched, the same set that updateTopDispCode
        // marks.
        String strSql = "update sm_funcregister set disp_code = substring(disp_code, 2, len(disp_code) - 1) where "
                + "disp_code like '@%' and forbid_flag = 0 and fun_property in (0, 1, 5)";
        java.sql.Connection con = null;
        java.sql.Statement stmt = null;
        try {
            con = getConnection();
            stmt = con.createStatement();
            // The SQL has no parameters, so a plain Statement runs it; the number of rows changed
            // is not reported.
            stmt.executeUpdate(strSql);
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * Rewrites the nine writable columns of one button row, keyed by the VO's primary key in
     * placeholder 10. A null field becomes SQL NULL; an unknown key changes nothing without error.
     */
    public void update_butn(FuncRegisterVO funcRegister) throws java.sql.SQLException {
        String strSql = "update sm_butnRegister set fun_name = ?, forbid_flag = ?, "
                + "fun_code = ?, fun_level = ?, class_name = ?, fun_property = ?, "
                + "parent_id = ?, fun_desc = ?,orgtypecode=? where cFunID = ?";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);

            if (funcRegister.getFunName() == null) {
                stmt.setNull(1, java.sql.Types.CHAR);
            } else {
                stmt.setString(1, funcRegister.getFunName());
            }

            if (funcRegister.getForbidFlag() == null) {
                stmt.setNull(2, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(2, funcRegister.getForbidFlag());
            }
            if (funcRegister.getFunCode() == null) {
                stmt.setNull(3, java.sql.Types.CHAR);
            } else {
                stmt.setString(3, funcRegister.getFunCode());
            }

            if (funcRegister.getFunLevel() == null) {
                stmt.setNull(4, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(4, funcRegister.getFunLevel());
            }

            if (funcRegister.getClassName() == null) {
                stmt.setNull(5, java.sql.Types.CHAR);
            } else {
                stmt.setString(5, funcRegister.getClassName());
            }

            if (funcRegister.getFunProperty() == null) {
                stmt.setNull(6, java.sql.Types.INTEGER);
            } else {
                stmt.setInt(6, funcRegister.getFunProperty());
            }

            if (funcRegister.getParentId() == null) {
                stmt.setNull(7, java.sql.Types.CHAR);
            } else {
                stmt.setString(7, funcRegister.getParentId());
            }

            if (funcRegister.getFunDesc() == null) {
                stmt.setNull(8, java.sql.Types.CHAR);
            } else {
                stmt.setString(8, funcRegister.getFunDesc());
            }

            if (funcRegister.getOrgTypecode() == null) {
                stmt.setNull(9, java.sql.Types.CHAR);
            } else {
                stmt.setString(9, funcRegister.getOrgTypecode());
            }

            // 主键值
            stmt.setString(10, funcRegister.getPrimaryKey());

            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 禁用功能代码以指定代码开头的所有功能
     *
     * @param strFuncCode
     * @throws SQLException
     */
    public void updateAllChildrenForbidden(String strFuncCode) throws java.sql.SQLException {
        // Sets forbid_flag to 1 on the given code and every code that starts with it: '0101' also
        // disables '010101' and '01010203'. With fixed-length level segments this covers the whole
        // subtree, but only in sm_funcRegister; buttons are not touched here.
        String strWhere = "where fun_code like ?";
        String strSql = "update sm_funcRegister set forbid_flag = 1 " + strWhere;
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            // The trailing '%' makes this a prefix match; any '%' or '_' inside strFuncCode would
            // also act as a wildcard.
            stmt.setString(1, strFuncCode + "%");
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 启用指定功能代码的所有上级功能
     *
     * @param strFuncCode
     * @param iLevelLen
     * @throws SQLException
     */
    public void updateAllParentsEnabled(String strFuncCode, int iLevelLen) throws java.sql.SQLException {
        // Integer division gives the number of whole levels: for '010203' with iLevelLen 2, iLevel
        // is 3, and the loops below build two placeholders for the ancestors '01' and '0102'. The
        // code itself is not enabled here. iLevelLen must be positive, and the code needs at least
        // two levels for the IN list to hold any entry.
        int iLevel = strFuncCode.length() / iLevelLen;
        String strWhere = "where fun_code in (";
        // Commas go between placeholders only, e.g. for iLevel 4 the clause reads "in (?,?,?)".
        for (int i = 1; i < iLevel; i++) {
            strWhere += "?";
            if (i < iLevel - 1) {
                strWhere += ",";
            }
        }
        strWhere += ")";
        String strSql = "update sm_funcRegister set forbid_flag = 0 " + strWhere;
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            // 每级上级代码作为一个参数
            for (int i = 1; i < iLevel; i++) {
                // Placeholder i receives the prefix of i levels, so parameter 1 is the top level
                // and the last one is the direct parent; a leftover partial segment, as in a
                // five-character code with iLevelLen 2, is ignored.
                stmt.setString(i, strFuncCode.substring(0, i * iLevelLen));
            }
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * Assigns dispCodes[i] to the row with funcCodes[i], one executeUpdate per pair on a single
     * prepared statement. dispCodes must be at least as long as funcCodes; extra display codes are
     * ignored.
     */
    public void updateDispCode(String[] funcCodes, String[] dispCodes) throws java.sql.SQLException {
        String strSql = "update sm_funcRegister set disp_code = ? where fun_code = ?";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            for (int i = 0; i < funcCodes.length; i++) {
                if (dispCodes[i] == null) {
                    stmt.setNull(1, java.sql.Types.CHAR);
                } else {
                    stmt.setString(1, dispCodes[i]);
                }

                // A null code is bound as SQL NULL, and "fun_code = NULL" is never true in SQL, so
                // that pair updates nothing.
                if (funcCodes[i] == null) {
                    stmt.setNull(2, java.sql.Types.CHAR);
                } else {
                    stmt.setString(2, funcCodes[i]);
                }

                stmt.executeUpdate();
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    public void updateDsn(String funcCode, String dsName) throws java.sql.SQLException {
        // Sets ds_name on the given code and every code that starts with it, but only on rows with
        // fun_property below 2; a null dsName clears the column on all of them.
        String strSql = "update sm_funcRegister set ds_name = ? where fun_property < 2 and fun_code like ?";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            if (dsName == null) {
                stmt.setNull(1, java.sql.Types.CHAR);
            } else {
                stmt.setString(1, dsName);
            }
            stmt.setString(2, funcCode + "%");

            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 将指定功能代码的所有上级功能的分组标志置为0
     *
     * @param strFuncCode
     * @param iLevelLen
     * @throws SQLException
     */
    public void updatePropTypeOfAllParents(String strFuncCode, int iLevelLen) throws java.sql.SQLException {
        // Same ancestor list as updateAllParentsEnabled: for '010203' and iLevelLen 2 the rows
        // '01' and '0102' get group_flag 0, while the code itself keeps its own value.
        int iLevel = strFuncCode.length() / iLevelLen;
        String strWhere = "where fun_code in (";
        for (int i = 1; i < iLevel; i++) {
            strWhere += "?";
            if (i < iLevel - 1) {
                strWhere += ",";
            }
        }
        strWhere += ")";
        String strSql = "update sm_funcRegister set group_flag = 0 " + strWhere;
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            // 每级上级代码作为一个参数
            for (int i = 1; i < iLevel; i++) {
                // Placeholder i receives the first i*iLevelLen characters of the code, from the
                // top level down to the direct parent.
                stmt.setString(i, strFuncCode.substring(0, i * iLevelLen));
            }
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 启用指定功能下一级的非属性1节点及下两级的按钮类节点
     *
     * @param strFuncCode
     * @param iLevelLen
     * @throws SQLException
     */
    public void updateSomeChildrenEnabled(String strFuncCode, int iLevelLen) throws java.sql.SQLException {
        // '_' matches exactly one character, so the first pattern reaches codes exactly two
        // characters longer with property other than 1, and the second reaches codes exactly four
        // characters longer with property 2 or more; the code itself is not changed. For '01':
        // '0105' qualifies by the first condition, '010501' by the second.
        String strWhere = "where (fun_code like ?" + " and fun_property <> 1)";
        strWhere += " or (fun_code like ?" + " and fun_property >= 2)";
        String strSql = "update sm_funcRegister set forbid_flag = 0 " + strWhere;
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            // The pattern lengths are fixed at two and four added characters, whatever iLevelLen
            // is.
            stmt.setString(1, strFuncCode + "__");
            stmt.setString(2, strFuncCode + "____");
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 将以旧编码开头的显示编码的前两位替换为'@'加新编码
     *
     * @param oldDispCode
     * @param newDispCode
     * @throws SQLException
     */
    public void updateTopDispCode(String oldDispCode, String newDispCode) throws java.sql.SQLException {
        // Each enabled display code starting with oldDispCode loses its first two characters and
        // gets '@' plus newDispCode in front: with old '01' and new '05', '0103' becomes '@0503'
        // and '01' becomes '@05'. Quotes in newDispCode are doubled because it is written into the
        // SQL text; a null becomes the text 'null'.
        String strSql = "update sm_funcregister set disp_code = '@" + String.valueOf(newDispCode).replace("'", "''")
                + "' || substring(disp_code, 3, len(disp_code) - 2) where "
                + "disp_code like ? and forbid_flag = 0 and fun_property in (0, 1, 5)";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            // Marked codes start with '@', so a following call for another old code such as '05'
            // does not match them again; two top codes can therefore be swapped in turn before
            // removeTempPrefix strips the marks. oldDispCode is expected to be two characters,
            // since exactly two are cut.
            stmt.setString(1, oldDispCode + "%");
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 删除功能代码以指定代码开头的所有按钮
     *
     * @param funCode
     * @throws SQLException
     */
    public void deleteBtnLikeFunCode(String funCode) throws java.sql.SQLException {
        // Deletes every button whose fun_code starts with funCode, e.g. '0101' removes '010101'
        // and '01010201'; function rows are untouched.
        String sql = "delete from sm_butnregister where fun_code like ?";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;

        try {
            // 得到JDBC连接
            con = getConnection();

            // 对事先构造好SQL进行预编译
            stmt = con.prepareStatement(sql);
            stmt.setString(1, funCode + "%");
            // 执行更新
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }

            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 按功能代码删除功能注册
     *
     * @param funCode
     * @throws SQLException
     */
    public void deleteByFunCode(String funCode) throws java.sql.SQLException {
        // Deletes only the function row with exactly this code; descendants and its buttons stay,
        // and deleteBtnLikeFunCode handles the buttons by prefix.
        String sql = "delete from sm_funcRegister where fun_code = ?";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;

        try {
            // 得到JDBC连接
            con = getConnection();

            // 对事先构造好SQL进行预编译
            stmt = con.prepareStatement(sql);
            stmt.setString(1, funCode);

            // 执行更新
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }

            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 批量插入按钮注册信息，返回新主键
     */
    public String[] insert_butnArray(FuncRegisterVO[] funcRegisters) throws java.sql.SQLException,
            nc.bs.pub.SystemException {

        // Inserts one button row per VO and returns the new keys in array order. A null array
        // counts as zero rows, so no statement runs and the result is whatever getOIDs returns for
        // zero.
        String sql = "insert into sm_butnRegister(cFunID, fun_name, forbid_flag, "
                + "fun_code, fun_level, class_name, fun_property, parent_id, "
                + "fun_desc,orgtypecode) values(?, ?, ?, " + "?, ?, ?, ?, ?, ?,?)";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;

        try {// 得到JDBC连接
            con = getConnection();
            int count = (funcRegisters == null) ? 0 : funcRegisters.length;
            String[] newOids = getOIDs(count);

            // A new statement is prepared for each element and closed at the end of its pass; the
            // finally block then closes the last one again, which JDBC treats as a no-op for a
            // closed statement.
            for (int i = 0; i < count; i++) {
                // 对事先构造好SQL进行预编译
                stmt = con.prepareStatement(sql);

                // Element i is bound with newOids[i], keeping the returned keys aligned with the
                // input order.
                FuncRegisterVO funcRegister = funcRegisters[i];

                stmt.setString(1, newOids[i]);

                // 客官名称
                if (funcRegister.getFunName() == null) {
                    stmt.setNull(2, java.sql.Types.CHAR);
                } else {
                    stmt.setString(2, funcRegister.getFunName());
                }

                // 客观状态
                if (funcRegister.getForbidFlag() == null) {
                    stmt.setNull(3, java.sql.Types.INTEGER);
                } else {
                    stmt.setInt(3, funcRegister.getForbidFlag());
                }

                // 客观代码
                if (funcRegister.getFunCode() == null) {
                    stmt.setNull(4, java.sql.Types.CHAR);
                } else {
                    stmt.setString(4, funcRegister.getFunCode());
                }

                // 客官级别
                if (funcRegister.getFunLevel() == null) {
                    stmt.setNull(5, java.sql.Types.INTEGER);
                } else {
                    stmt.setInt(5, funcRegister.getFunLevel());
                }

                // 客观VO类名
                if (funcRegister.getClassName() == null) {
                    stmt.setNull(6, java.sql.Types.CHAR);
                } else {
                    stmt.setString(6, funcRegister.getClassName());
                }

                // 客观属性
                if (funcRegister.getFunProperty() == null) {
                    stmt.setNull(7, java.sql.Types.INTEGER);
                } else {
                    stmt.setInt(7, funcRegister.getFunProperty());
                }

                // 上级客观OiD:
                if (funcRegister.getParentId() == null) {
                    stmt.setNull(8, java.sql.Types.CHAR);
                } else {
                    stmt.setString(8, funcRegister.getParentId());
                }

                // 客官说明
                if (funcRegister.getFunDesc() == null) {
                    stmt.setNull(9, java.sql.Types.CHAR);
                } else {
                    stmt.setString(9, funcRegister.getFunDesc());
                }
                // 功能使用范围
                stmt.setString(10, funcRegister.getOrgTypecode());
                // 执行更新
                stmt.executeUpdate();

                // 关闭声明对象
                stmt.close();
            }

            // Returned only after every element was inserted; an exception leaves the loop, and
            // the rows already written stay without their keys being returned.
            return newOids;
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 返回指定条件的功能及按钮注册信息 @return
     * FuncRegisterVO[] @exception java.sql.SQLException 异常说明。
     */
    public FuncRegisterVO[] queryAllWhere(String strWhere) throws java.sql.SQLException {
        // strWhere is pasted verbatim into both halves of the union, so it must be valid SQL for
        // sm_funcRegister and sm_butnRegister alike and may name only columns both tables have.
        // The button half fills its missing columns with constants, including moduletype '0', so
        // the nineteen columns line up.
        String sql = "(select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, "
                + "fun_property, pk_corp, parent_id, fun_desc, "
                + "subsystem_id, help_name, ishaspara, ds_name, disp_code, moduletype,orgtypecode from sm_funcRegister where "
                + strWhere + " union select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, 0 as group_flag, class_name, 1 as system_flag, "
                + "fun_property, null as pk_corp, parent_id, fun_desc, "
                + "null as subsystem_id, null as help_name, null as ishaspara, "
                + "null as ds_name, null as disp_code, '0' as moduletype,orgtypecode from sm_butnRegister where " + strWhere + ") order by fun_code";
        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.Statement stmt = null;
        try {
            con = getConnection();

            // A plain Statement runs the assembled text, since strWhere carries its own values and
            // no placeholders are bound.
            stmt = con.createStatement();

            java.sql.ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }
                // 数据源名称
                String dsname = rs.getString("ds_name");
                if (dsname != null) {
                    funcRegister.setDsName(dsname.trim());
                }
                // 显示编码
                String dispcode = rs.getString("disp_code");
                if (dispcode != null) {
                    funcRegister.setDispCode(dispcode.trim());
                }
                // 用户功能标识
                String moduletype = rs.getString("moduletype");
                // Only the first character of the trimmed value is kept, e.g. '1' becomes the char
                // '1' and button rows become '0'.
                if (moduletype != null && !moduletype.equals("")) {
                    funcRegister.setModuleType(moduletype.trim().charAt(0));
                }

                // 功能使用范围
                String orgtypecode = rs.getString("orgtypecode");
                if (orgtypecode != null) {
                    funcRegister.setOrgTypecode(orgtypecode.trim());
                }

                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }

    /**
     * 根据父功能ID返回属于它的按钮注册信息 @return FuncRegisterVO[] @exception
     * java.sql.SQLException 异常说明。
     */
    public FuncRegisterVO[] queryBtnsBelongToFunc(String parentFuncId) throws java.sql.SQLException {
        // Returns the buttons of one function whose fun_property is 2 or 3, whatever their forbid
        // flag, in no declared order. parent_id is not selected, so the returned VOs do not carry
        // the parent's id even though all of them share it.
        String sql = "select cFunID, fun_name, forbid_flag, "
                + "fun_code, fun_level, class_name, fun_property, fun_desc "
                + "from sm_butnRegister where (fun_property = 2 or fun_property = 3) and parent_id = ?";
        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            stmt = con.prepareStatement(sql);

            // An unknown parentFuncId matches no rows and the method returns null.
            stmt.setString(1, parentFuncId);

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }

    /**
     * 在指定表中设置功能代码以指定代码开头的记录的禁用标志
     *
     * @param strFuncCode
     * @param tableName
     * @param bForbid
     * @throws SQLException
     */
    public void updateAllChildrenForbidden(String strFuncCode, String tableName, boolean bForbid)
            throws java.sql.SQLException {
        // The flag becomes the literal 1 or 0 in the SQL text. tableName is pasted in as given, so
        // it must name a table with fun_code and forbid_flag columns, such as sm_funcRegister or
        // sm_butnRegister; the code and everything starting with it are updated.
        String forbidFlag = bForbid ? "1" : "0";
        String strWhere = " where fun_code like ?";
        String strSql = "update " + tableName + " set forbid_flag = " + forbidFlag + strWhere;
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            stmt.setString(1, strFuncCode + "%");
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 按功能代码更新分组标志
     *
     * @param funCode
     * @param iNewGroupFlag
     * @throws SQLException
     */
    public void updateGroupFlagByFunCode(String funCode, int iNewGroupFlag) throws java.sql.SQLException {
        // Sets group_flag on the row or rows with exactly this code; an unknown code changes
        // nothing.
        String strSql = "update sm_funcRegister set group_flag = ? where fun_code = ?";
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            stmt.setInt(1, iNewGroupFlag);
            stmt.setString(2, funCode);
            stmt.executeUpdate();
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * 按条件查询功能节点
     *
     * @param sWhere
     * @return
     * @throws java.sql.SQLException
     */
    public ArrayList queryFuncnodeByWhere(String sWhere) throws java.sql.SQLException {
        // Unlike the array queries, an empty result is an empty ArrayList, never null. sWhere,
        // when non-null, is appended after " where " verbatim, and a null sWhere reads every
        // function row; results are sorted by fun_code.
        ArrayList alData = new ArrayList();
        java.sql.Connection con = null;
        java.sql.Statement stmt = null;
        try {
            con = getConnection();

            stmt = con.createStatement();
            // Eight columns only, so the returned VOs carry no forbid flag, level, parent or
            // company.
            String sql = "select cFunID, fun_name, fun_code, disp_code,fun_property,orgtypecode,class_name,isbuttonpower from sm_funcRegister";
            if (sWhere != null) {
                sql += " where " + sWhere;
            }
            sql += " order by fun_code";
            java.sql.ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 显示编码
                String dispcode = rs.getString("disp_code");
                if (dispcode != null) {
                    funcRegister.setDispCode(dispcode.trim());
                }
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 功能使用范围
                String orgtypecode = rs.getString("orgtypecode");
                if (orgtypecode != null) {
                    funcRegister.setOrgTypecode(orgtypecode.trim());
                }

                // 实现类名
                String clsName = rs.getString("class_name");
                if (clsName != null) {
                    funcRegister.setClassName(clsName.trim());
                }
                // 是否需要控制按钮权限标志
                String isbuttonpower = rs.getString("isbuttonpower");
                if (isbuttonpower != null) {
                    funcRegister.setIsbuttonpower(new UFBoolean(isbuttonpower.trim()));
                }
                alData.add(funcRegister);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        return alData;
    }

    /**
     * 查询启用的、分组标志为0到3的功能节点
     *
     * @return
     * @throws java.sql.SQLException
     */
    public FuncRegisterVO[] queryAccountFunc() throws java.sql.SQLException {
        // Returns enabled function rows with property 0, 1 or 5 and group_flag 0, 1, 2 or 3,
        // ordered by fun_code. cFunID is read by name here instead of by position, the same column
        // either way.
        String sql = "select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, "
                + "fun_property, pk_corp, parent_id, fun_desc, "
                + "subsystem_id, help_name, ishaspara, ds_name, disp_code from sm_funcRegister where "
                + "forbid_flag = 0 and fun_property in (0, 1, 5) and group_flag in (0, 1, 2, 3) order by fun_code";
        FuncRegisterVO[] funcs = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.Statement stmt = null;
        try {
            con = getConnection();

            stmt = con.createStatement();

            java.sql.ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString("cFunID"));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }
                // 数据源名称
                String dsname = rs.getString("ds_name");
                if (dsname != null) {
                    funcRegister.setDsName(dsname.trim());
                }
                // 显示编码
                String dispcode = rs.getString("disp_code");
                if (dispcode != null) {
                    funcRegister.setDispCode(dispcode.trim());
                }
                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcs = new FuncRegisterVO[v.size()];
            v.copyInto(funcs);
        }
        return funcs;
    }

    /**
     * 查询桌面使用的启用功能节点，排除系统标志为23的功能，按显示编码排序
     *
     * @return
     * @throws java.sql.SQLException
     */
    public FuncRegisterVO[] queryAccountFuncForDesktop() throws java.sql.SQLException {
        // Differs from queryAccountFunc in its filter and order: system_flag 23 is excluded,
        // group_flag is not restricted, and results are sorted by disp_code instead of fun_code.
        String sql = "select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, "
                + "fun_property, pk_corp, parent_id, fun_desc, "
                + "subsystem_id, help_name, ishaspara, ds_name, disp_code from sm_funcRegister where "
                + "system_flag <> 23 and forbid_flag = 0 and fun_property in (0, 1, 5) order by disp_code";
        FuncRegisterVO[] funcs = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.Statement stmt = null;
        try {
            con = getConnection();

            stmt = con.createStatement();

            // A row with NULL system_flag fails the "<> 23" test in SQL and is left out as well.
            java.sql.ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString("cFunID"));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }
                // 数据源名称
                String dsname = rs.getString("ds_name");
                if (dsname != null) {
                    funcRegister.setDsName(dsname.trim());
                }
                // 显示编码
                String dispcode = rs.getString("disp_code");
                if (dispcode != null) {
                    funcRegister.setDispCode(dispcode.trim());
                }
                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcs = new FuncRegisterVO[v.size()];
            v.copyInto(funcs);
        }
        return funcs;
    }

    /**
     * @param strWhere
     * @return FuncRegisterVO[]
     * @throws java.sql.SQLException
     */
    public FuncRegisterVO[] queryFuncWhereSimple(String strWhere) throws java.sql.SQLException {
        // Delegates unchanged to queryFuncWhere; the result, including null for no match, is
        // exactly that method's.
        return queryFuncWhere(strWhere);
    }

    /**
     * 返回指定功能和按钮注册信息 @return FuncRegisterVO[] @exception
     * java.sql.SQLException 异常说明。
     */
    public FuncRegisterVO[] queryFuncWhere(String strWhere) throws java.sql.SQLException {
        FuncRegisterVO[] funcs = null;
        java.util.ArrayList al = new java.util.ArrayList();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();

            // sm_butnRegister has no group_flag column, so the button half selects a NULL typed as
            // int in that position, giving both halves the same column types for the UNION.
            String sGroupFlagFld = "cast(null as int) as group_flag";

            // strWhere is inserted into both halves as given, so it must hold for both tables; the
            // statement is prepared but has no placeholders to bind.
            String sql = "(select cFunID, fun_name, forbid_flag, fun_code, "
                    + "fun_level, fun_property,resid, group_flag, class_name, parent_id "
                    + " from sm_funcRegister where " + strWhere + ") union "
                    + "(select cFunID, fun_name, forbid_flag, fun_code, "
                    + "fun_level, fun_property,resid," + sGroupFlagFld + ",class_name, parent_id "
                    + "from sm_butnRegister where " + strWhere + ") order by fun_code";
            stmt = con.prepareStatement(sql);

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));

                String resid = rs.getString("resid");
                // resid is trimmed only when present; the VO field stays unset for NULL.
                if (resid != null) {
                    funcRegister.setResid(resid.trim());
                }

                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }

                al.add(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        // The list is copied into an array sized exactly, so toArray fills the given array instead
        // of allocating another; empty results still give null.
        if (al.size() > 0) {
            funcs = new FuncRegisterVO[al.size()];
            al.toArray(funcs);
        }
        return funcs;
    }

    /*
     * 根据指定的父功能ID，返回它们下面所有启用的按钮。 未传入父功能ID时返回null；传入父功能VO映射时按显示编码排序。
     */
    public FuncRegisterVO[] getFuncButtonByParentFunc(String[] sParentFuncID, HashMap mapFuncid_funcvo, boolean bUseTempTable)
            throws Exception {

        // Null or empty input returns null at once, before a persistence session is opened.
        if ((sParentFuncID == null) || (sParentFuncID.length == 0)) {
            return null;
        }

        FuncRegisterVO[] funcs = null;
        ArrayList alRet = new ArrayList();

        PersistenceManager persist = null;
        try {
            // This method, unlike the others, runs through a PersistenceManager JdbcSession,
            // released in finally on every path.
            persist = PersistenceManager.getInstance();
            JdbcSession jdbc = persist.getJdbcSession();

            ArrayList alQuery;
            // Two ways to pass the parent ids: a temporary table joined to sm_butnRegister, or IN
            // lists built by InSqlBatchCaller. Both select the same seven columns in the same
            // order, so the index-based unpacking below serves both.
            if (bUseTempTable) {
                TempTable tempTableTool = new TempTable();

                // 将要传入的这些参数放到一个临时表里面
                String sTablename = tempTableTool.createTempTable(jdbc.getConnection(),
                        "Tsm_funcreg", "tempfunid varchar(20),ts char(19)", null);

                // The name returned by createTempTable is used in every later statement, and all
                // steps go through the same JdbcSession, so they see the same table. Each id must
                // fit the twenty-character tempfunid column.
                String sql = "insert into " + sTablename + "(tempfunid) values(?)";
                SQLParameter para = new SQLParameter();
                // para is cleared after each addBatch, so the next addParam starts again at the
                // first position and each batch entry holds one id.
                for (int i = 0; i < sParentFuncID.length; i++) {
                    para.addParam(sParentFuncID[i]);
                    jdbc.addBatch(sql, para);
                    para.clearParams();
                }

                jdbc.executeBatch();

                // Only enabled buttons with property 2 or 3 whose parent_id appears in the
                // temporary table are returned, in no declared order.
                sql = "select cFunID, fun_name, fun_code,fun_property, parent_id,orgtypecode,resid from sm_butnRegister,"
                        + sTablename
                        + " where forbid_flag=0 and fun_property in(2,3)"
                        + " and "
                        + sTablename + ".tempfunid=sm_butnRegister.parent_id";

                alQuery = (ArrayList) jdbc.executeQuery(sql, new nc.jdbc.framework.processor.ArrayListProcessor());
            } else {
                alQuery = new ArrayList();
                // The anonymous callback can only use a final local, so alTemp aliases the same
                // list as alQuery and results appended inside the callback are seen by the loop
                // below.
                final ArrayList alTemp = alQuery;
                // InSqlBatchCaller takes the id array and invokes doWithInSql with an IN-list
                // fragment each time; every call appends its rows, so alQuery gathers results from
                // all calls.
                InSqlBatchCaller caller = new InSqlBatchCaller(sParentFuncID);
                caller.execute(new IInSqlBatchCallBack() {
                    @Override
                    public Object doWithInSql(String inSql) throws BusinessException, java.sql.SQLException {
                        String sql = "select cFunID, fun_name, fun_code, fun_property,parent_id,orgtypecode,resid from sm_butnRegister where "
                                + "forbid_flag=0 and fun_property in(2,3) and parent_id in " + inSql;
                        try {
                            alTemp.addAll((ArrayList) jdbc.executeQuery(sql,
                                    new nc.jdbc.framework.processor.ArrayListProcessor()));
                        } catch (DbException e) {
                            // DbException is wrapped in RbacException, which carries the original
                            // as cause, to fit the callback's declared exceptions.
                            throw new RbacException(e.getMessage(), e);
                        }
                        return null;
                    }

                });
            }

            String btnFuncode = null;
            String sParentid = null;
            FuncRegisterVO voTmp = null;
            FuncRegisterVO btnRegVO = null;

            Iterator iter = alQuery.iterator();
            while (iter.hasNext()) {
                // Each row is an Object[] in select order: 0 cFunID, 1 fun_name, 2 fun_code, 3
                // fun_property, 4 parent_id, 5 orgtypecode, 6 resid.
                Object[] element = (Object[]) iter.next();

                btnRegVO = new FuncRegisterVO();
                // 主键
                btnRegVO.setPrimaryKey((String) element[0]);
                // 按钮的名称
                String funName = (String) element[1];
                if (funName != null) {
                    btnRegVO.setFunName(funName.trim());
                }
                // 按钮的代码
                btnFuncode = (String) element[2];
                btnRegVO.setFunCode(btnFuncode);
                // 按钮的子类型
                btnRegVO.setFunProperty((Integer) element[3]);
                // 父功能ID
                sParentid = (String) element[4];
                btnRegVO.setParentId(sParentid);

                btnRegVO.setOrgTypecode((String) element[5]);

                // 有父功能节点VO时，动态拼接显示编码
                if (mapFuncid_funcvo != null) {
                    // Given a map, it must hold a VO for every parent id returned, with a non-null
                    // fun code, because the lookup result is used without a check.
                    voTmp = (FuncRegisterVO) mapFuncid_funcvo.get(sParentid);
                    int funcodeLength = voTmp.getFunCode().length();
                    // The button's display code is the parent's plus the part of the button code
                    // beyond the parent's code: parent '0101' shown as '0305' with button '010102'
                    // gives '030502'. If the button code is not longer than the parent's, its last
                    // two characters are used, so button '0101' gives '030501'.
                    if (btnFuncode.length() <= funcodeLength) {
                        btnRegVO.setDispCode(voTmp.getDispCode() + btnFuncode.substring(btnFuncode.length() - 2));
                    } else {
                        btnRegVO.setDispCode(voTmp.getDispCode() + btnFuncode.substring(funcodeLength));
                    }
                }
                btnRegVO.setResid((String) element[6]);
                alRet.add(btnRegVO);
            }

        } finally {
            // persist is released even when the query or batch throws, so the session is not left
            // open.
            if (persist != null) {
                persist.release();
            }
        }

        if (alRet.size() > 0) {
            funcs = new FuncRegisterVO[alRet.size()];
            alRet.toArray(funcs);
            // Sorting happens only with a map, since only then are display codes built; it
            // compares them ignoring case, so '0305A1' and '0305a1' sort as equal. Without a map,
            // rows keep the query order.
            if (mapFuncid_funcvo != null) {
                Arrays.sort(funcs, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        String str1 = ((FuncRegisterVO) o1).getDispCode();
                        String str2 = ((FuncRegisterVO) o2).getDispCode();
                        return str1.compareToIgnoreCase(str2);
                    }
                });
            }
        }

        return funcs;
    }

    /**
     * Returns enabled button rows with fun_property 4 whose fun_code starts with funcCode, ordered
     * by fun_code, with nine VO fields filled; null when nothing matches.
     */
    public FuncRegisterVO[] queryParameter(String corp, String funcCode) throws java.sql.SQLException {
        String strSql = "select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, class_name, fun_property, parent_id from sm_butnRegister "
                + "where forbid_flag = 0 and fun_code like ? and fun_property = 4 order by fun_code";

        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            // The pattern is funcCode plus '%', so the code itself and all longer codes match,
            // e.g. '0101' matches '010199'.
            stmt.setString(1, funcCode + "%");

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }

                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }

    /**
     * Returns enabled function rows at the given fun_level, ordered by fun_code; the level is
     * bound as an int, so it is compared numerically.
     */
    public FuncRegisterVO[] queryFuncAtLevel(String corp, int iLevel) throws java.sql.SQLException {
        String sql = "select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, "
                + "fun_property, pk_corp, parent_id, fun_desc, "
                + "subsystem_id, help_name, ishaspara from sm_funcRegister where forbid_flag = 0 "
                + "and fun_level = ? order by fun_code";

        FuncRegisterVO[] funcs = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(sql);
            stmt.setInt(1, iLevel);

            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }

                v.addElement(funcRegister);
            }
        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcs = new FuncRegisterVO[v.size()];
            v.copyInto(funcs);
        }
        return funcs;
    }

    /**
     * Returns enabled function rows whose parent_id equals powerid, ordered by fun_code; buttons,
     * which live in sm_butnRegister, are not included, and unknown ids give null.
     */
    public FuncRegisterVO[] queryChildOfFunc(String corp, String powerid) throws java.sql.SQLException {
        String strSql = "select cFunID, fun_name, forbid_flag, fun_code, "
                + "fun_level, group_flag, class_name, system_flag, "
                + "fun_property, pk_corp, parent_id, fun_desc, "
                + "subsystem_id, help_name, ishaspara from sm_funcRegister "
                + "where forbid_flag = 0 and parent_id = ? order by fun_code";

        FuncRegisterVO[] funcRegisters = null;
        java.util.Vector v = new java.util.Vector();
        java.sql.Connection con = null;
        java.sql.PreparedStatement stmt = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(strSql);
            stmt.setString(1, powerid);
            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FuncRegisterVO funcRegister = new FuncRegisterVO();
                // 识别标志
                funcRegister.setPrimaryKey(rs.getString(1));
                // 客官名称
                String funName = rs.getString("fun_name");
                if (funName != null) {
                    funcRegister.setFunName(funName.trim());
                }
                // 客观状态
                funcRegister.setForbidFlag(new Integer(rs.getInt("forbid_flag")));
                // 客观代码
                String funCode = rs.getString("fun_code");
                if (funCode != null) {
                    funcRegister.setFunCode(funCode.trim());
                }
                // 客官级别
                funcRegister.setFunLevel(new Integer(rs.getInt("fun_level")));
                // 分组标志
                funcRegister.setGroupFlag(new Integer(rs.getInt("group_flag")));
                // 客观VO类名
                String className = rs.getString("class_name");
                if (className != null) {
                    funcRegister.setClassName(className.trim());
                }
                // 系统标志
                funcRegister.setSystemFlag(new Integer(rs.getInt("system_flag")));
                // 客观属性
                funcRegister.setFunProperty(new Integer(rs.getInt("fun_property")));
                // 公司编码
                String pkCorp = rs.getString("pk_corp");
                if (pkCorp != null) {
                    funcRegister.setPkCorp(pkCorp.trim());
                }
                // 上级客观ID
                String parentId = rs.getString("parent_id");
                if (parentId != null) {
                    funcRegister.setParentId(parentId.trim());
                }
                // 客官说明
                String funDesc = rs.getString("fun_desc");
                if (funDesc != null) {
                    funcRegister.setFunDesc(funDesc.trim());
                }
                // 子系统OID
                String subsystemId = rs.getString("subsystem_id");
                if (subsystemId != null) {
                    funcRegister.setSubsystemId(subsystemId.trim());
                }
                // 帮助文件名称
                String helpName = rs.getString("help_name");
                if (helpName != null) {
                    funcRegister.setHelpName(helpName.trim());
                }
                // 是否包含参照
                String ishaspara = rs.getString("ishaspara");
                if (ishaspara != null) {
                    funcRegister.setHasPara(new nc.vo.pub.lang.UFBoolean(ishaspara.trim()));
                }
                v.addElement(funcRegister);
            }

        } finally {
            // 关闭声明对象
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (java.lang.Exception e) {
            }
            // 关闭JDBC连接
            try {
                if (con != null) {
                    con.close();
                }
            } catch (java.lang.Exception e) {
            }
        }
        if (v.size() > 0) {
            funcRegisters = new FuncRegisterVO[v.size()];
            v.copyInto(funcRegisters);
        }
        return funcRegisters;
    }
}
