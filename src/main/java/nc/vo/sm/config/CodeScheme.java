/*
 * Holds an account's code scheme parameters as an array of Para entries. clone builds a fresh
 * array for the copy and fills it with a clone of each entry, so the copy and the original do not
 * share one array.
 */
package nc.vo.sm.config;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 编码方案参数
 */

public class CodeScheme extends ValueObject {
	// 参数数组
	public Para[] m_aryParas = null;

	/**
	 * CodeScheme 构造子注解。
	 */
	public CodeScheme() {
		super();
	}

	@Override
	public Object clone() {

		CodeScheme o = (CodeScheme) super.clone();
		// When the array is null, the copy keeps whatever super.clone() gave it. A null entry
		// fails with NullPointerException when it is cloned.
		if (this.m_aryParas != null) {
			Para[] paras = new Para[this.m_aryParas.length];
			for (int i = 0; i < paras.length; i++) {
				paras[i] = (Para) this.m_aryParas[i].clone();
			}
			o.setAryParas(paras);

		}
		return o;
	}

	/**
	 * 获取参数数组
	 * 
	 * @return Para[]
	 */
	public Para[] getAryParas() {
		return this.m_aryParas;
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
	 * 设置参数数组
	 * 
	 * @param newAryParas
	 *            Para[]
	 */
	public void setAryParas(Para[] newAryParas) {
		this.m_aryParas = newAryParas;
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
