package nc.vo.sm.config;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 加载配置对象的默认值
 */

public class DefaultValue extends ValueObject {
	// 主数据初始化值
	public String[] m_aryMainDataValues = null;

	// 编码方案初始化值，编码方案参数
	public String[] m_aryCodeSchemeValues = null;

	// 业务参数初始化值
	public String[] m_aryBusiParaValues = null;

	/**
	 * DefaultValue 构造子注解。
	 */
	public DefaultValue() {
		super();
	}

	/**
	 * 返回对象标识，用来唯一定位对象。
	 * 
	 * @return String
	 */
	@Override
	public String getEntityName() {

		return null;
	}

	/**
	 * 业务参数初始化值
	 * 
	 * @return String[]
	 */
	public String[] getAryBusiParaValues() {
		// Arrays are returned and stored as they are, not copied, so a caller's edits change this
		// object.
		return this.m_aryBusiParaValues;
	}

	/**
	 * 编码方案初始化值，编码方案参数
	 * 
	 * @return String[]
	 */
	public String[] getAryCodeSchemeValues() {
		return this.m_aryCodeSchemeValues;
	}

	/**
	 * 主数据初始化值
	 * 
	 * @return String[]
	 */
	public String[] getAryMainDataValues() {
		return this.m_aryMainDataValues;
	}

	/**
	 * 业务参数初始化值
	 * 
	 * @param newmAryBusiParaValues
	 *            String[]
	 */
	public void setAryBusiParaValues(String[] newmAryBusiParaValues) {
		this.m_aryBusiParaValues = newmAryBusiParaValues;
	}

	/**
	 * 编码方案初始化值，编码方案参数
	 * 
	 * @param newmAryCodeSchemeValues
	 *            String[]
	 */
	public void setAryCodeSchemeValues(String[] newmAryCodeSchemeValues) {
		this.m_aryCodeSchemeValues = newmAryCodeSchemeValues;
	}

	/**
	 * 主数据初始化值
	 * 
	 * @param newmAryMainDataValues
	 *            String[]
	 */
	public void setAryMainDataValues(String[] newmAryMainDataValues) {
		this.m_aryMainDataValues = newmAryMainDataValues;
	}

	/**
	 * 对业务自身数据进行详细校验，以保证当前数据满足用户接口和业务规则方面的要求。
	 * 
	 * @exception ValidationException
	 *                值对象自身数据非法。
	 */
	@Override
	public void validate() throws ValidationException {

	}
}
