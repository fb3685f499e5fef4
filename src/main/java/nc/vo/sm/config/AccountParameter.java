package nc.vo.sm.config;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 某个账户的参数
 */

public class AccountParameter extends ValueObject {
	// 账户编码
	public String m_accountCode = null;

	// 主数据参数
	public MainData m_mainData = null;

	// 编码方案参数
	public CodeScheme m_codeScheme = null;

	// 业务参数
	public BusiPara m_busiPara = null;

	/**
	 * AccountParameter 构造子注解。
	 */
	public AccountParameter() {
		super();
	}

	@Override
	public Object clone() {

		// Unlike the other clone methods, this one has no null check: any null part makes clone
		// throw a NullPointerException.
		AccountParameter o = (AccountParameter) super.clone();
		o.setAccountCode(this.m_accountCode);
		// Each parameter group is cloned so the copy does not share groups with this object.
		o.setMainData((MainData) this.m_mainData.clone());
		o.setCodeScheme((CodeScheme) this.m_codeScheme.clone());
		o.setBusiPara((BusiPara) this.m_busiPara.clone());
		return o;
	}

	/**
	 * 获取账户编码
	 * 
	 * @return String
	 */
	public String getAccountCode() {
		return this.m_accountCode;
	}

	/**
	 * 业务参数
	 * 
	 * @return nc.vo.sm.config.BusiPara
	 */
	public BusiPara getBusiPara() {
		return this.m_busiPara;
	}

	/**
	 * 编码方案参数
	 * 
	 * @return nc.vo.sm.config.CodeScheme
	 */
	public CodeScheme getCodeScheme() {
		return this.m_codeScheme;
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
	 * 主数据参数
	 * 
	 * @return nc.vo.sm.config.MainData
	 */
	public MainData getMainData() {
		return this.m_mainData;
	}

	/**
	 * 设置账户编码
	 * 
	 * @param newAccountCode
	 *            String
	 */
	public void setAccountCode(String newAccountCode) {
		this.m_accountCode = newAccountCode;
	}

	/**
	 * 业务参数
	 * 
	 * @param newBusiPara
	 *            nc.vo.sm.config.BusiPara
	 */
	public void setBusiPara(BusiPara newBusiPara) {
		this.m_busiPara = newBusiPara;
	}

	/**
	 * 编码方案参数
	 * 
	 * @param newCodeScheme
	 *            nc.vo.sm.config.CodeScheme
	 */
	public void setCodeScheme(CodeScheme newCodeScheme) {
		this.m_codeScheme = newCodeScheme;
	}

	/**
	 * 主数据参数
	 * 
	 * @param newMainData
	 *            nc.vo.sm.config.MainData
	 */
	public void setMainData(MainData newMainData) {
		this.m_mainData = newMainData;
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
