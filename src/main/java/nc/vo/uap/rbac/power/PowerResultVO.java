/*
 * Carries the outcome of a power check: a power-control flag that starts true, a power id array
 * that starts null, and a list of forbidden person ids.
 */
package nc.vo.uap.rbac.power;

import java.util.ArrayList;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class PowerResultVO extends ValueObject {
	// 是否进行权限管理
	private boolean isPowerControl = true;
	private String[] powerId;
	// 不可用权限的人员id
	private ArrayList<String> alForbidId = new ArrayList<String>();

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {
	}

	/**
	 * Returns the field itself, not a copy. There is no setter, so callers fill the list through
	 * this getter.
	 */
	public ArrayList<String> getAlForbidId() {
		return alForbidId;
	}

	public boolean isPowerControl() {
		return isPowerControl;
	}

	public void setPowerControl(boolean isPowerControl) {
		this.isPowerControl = isPowerControl;
	}

	public String[] getPowerId() {
		return powerId;
	}

	public void setPowerId(String[] powerId) {
		this.powerId = powerId;
	}

}
