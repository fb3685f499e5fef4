/*
 * Declares the generic query service. The retrieveByClause overloads take the value-object class
 * plus an optional mapping meta, column subset and SQLParameter, and return a raw Collection.
 * executeQuery runs arbitrary SQL and returns whatever the processor builds.
 */
package nc.itf.uap;

import java.util.Collection;

import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.mapping.IMappingMeta;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.BusinessException;

/**
 * 通用查询服务：按条件查询值对象。
 */
public interface IUAPQueryBS {
	/** 按值对象的表名和属性名（即字段名）查询 */
	public Collection retrieveByClause(Class voClass, String condition) throws BusinessException;

	/** 条件中的 ? 取 parameter 中的值 */
	public Collection retrieveByClause(Class voClass, String condition, SQLParameter parameter) throws BusinessException;

	/**
	 * Variant with an explicit IMappingMeta but no column subset and no parameters.
	 */
	public Collection retrieveByClause(Class voClass, IMappingMeta meta, String condition) throws BusinessException;

	/** 只取 fields 指定的字段 */
	public Collection retrieveByClause(Class voClass, IMappingMeta meta, String condition, String[] fields)
			throws BusinessException;

	/** 执行查询语句，sql 中的 ? 取 parameter 中的值，结果集交 processor 转换 */
	public Object executeQuery(String sql, SQLParameter parameter, ResultSetProcessor processor) throws BusinessException;

	/** 只取 fields 指定的字段，条件中的 ? 取 parameter 中的值 */
	public Collection retrieveByClause(Class voClass, IMappingMeta meta, String condition, String[] fields,
			SQLParameter parameter) throws BusinessException;
}
