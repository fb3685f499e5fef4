package nc.vo.sm.config;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 配置参数.
 */

public class Para extends ValueObject {

	// 参数编码
	public String m_paraCode = null;

	// 参数名称
	public String m_paraName = null;

	// 参数值
	public String m_paraValue = null;

	// 默认值
	public String m_defaultValue = null;

	// 条件
	public String m_paraCond = null;

	/**
	 * Para 构造子注解。
	 */
	public Para() {
		// All fields start as null. Para has no clone override, so the clone methods of the
		// parameter groups rely only on ValueObject's clone for each element.
		super();
	}

	/**
	 * 默认值
	 * 
	 * @return String
	 */
	public String getDefaultValue() {
		return this.m_defaultValue;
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
	 * 参数编码
	 * 
	 * @return String
	 */
	public String getParaCode() {
		return this.m_paraCode;
	}

	/**
	 * 获取条件
	 * 
	 * @return String
	 */
	public String getParaCond() {
		return this.m_paraCond;
	}

	/**
	 * 参数名称
	 * 
	 * @return String
	 */
	public String getParaName() {
		return this.m_paraName;
	}

	/**
	 * 参数值
	 * 
	 * @return String
	 */
	public String getParaValue() {
		return this.m_paraValue;
	}

	/**
	 * 默认值
	 * 
	 * @param newDefaultValue
	 *            String
	 */
	public void setDefaultValue(String newDefaultValue) {
		// No link between the value and the default value is enforced here; each is set on its
		// own.
		this.m_defaultValue = newDefaultValue;
	}

	/**
	 * 参数编码
	 * 
	 * @param newParaCode
	 *            String
	 */
	public void setParaCode(String newParaCode) {
		this.m_paraCode = newParaCode;
	}

	/**
	 * 设置条件
	 * 
	 * @param newParaCond
	 *            String
	 */
	public void setParaCond(String newParaCond) {
		this.m_paraCond = newParaCond;
	}

	/**
	 * 参数名称
	 * 
	 * @param newParaName
	 *            String
	 */
	public void setParaName(String newParaName) {
		this.m_paraName = newParaName;
	}

	/**
	 * 参数值
	 * 
	 * @param newParaValue
	 *            String
	 */
	public void setParaValue(String newParaValue) {
		this.m_paraValue = newParaValue;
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
