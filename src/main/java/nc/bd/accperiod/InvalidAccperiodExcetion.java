package nc.bd.accperiod;

import nc.vo.pub.BusinessException;

/**
 * 日期不在任何会计期间内，或取不到会计期间。
 */
public class InvalidAccperiodExcetion extends BusinessException {
	private static final long serialVersionUID = 1L;

	public InvalidAccperiodExcetion(String msg) {
		super(msg);
	}

	public InvalidAccperiodExcetion(String msg, Throwable cause) {
		super(msg, cause);
	}
}
