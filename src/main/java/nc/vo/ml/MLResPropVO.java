/*
 * Carries one multilingual resource entry as a value object whose validate accepts any state.
 * Setting the custom text, even to null, raises the userCustomed flag, and nothing here lowers it
 * again, so isUserCustomed tells whether setCustomName was ever called.
 */
package nc.vo.ml;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 一条多语资源: 资源号, 当前显示文本, 用户自定义文本, 中文含义
 */
public class MLResPropVO extends ValueObject {

	private static final long serialVersionUID = 1L;

	private String resID;

	private String displayName;

	private String customName;

	private String chineseMeaning;

	private boolean userCustomed = false;

	/**
	 * The same entity name for every instance.
	 */
	public String getEntityName() {
		return "MLResProp";
	}

	public void validate() throws ValidationException {
	}

	public String getResID() {
		return resID;
	}

	public void setResID(String resID) {
		this.resID = resID;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getCustomName() {
		return customName;
	}

	/** 设置自定义文本即标记为用户自定义 */
	public void setCustomName(String customName) {
		this.customName = customName;
		this.userCustomed = true;
	}

	public String getChineseMeaning() {
		return chineseMeaning;
	}

	public void setChineseMeaning(String chineseMeaning) {
		this.chineseMeaning = chineseMeaning;
	}

	public boolean isUserCustomed() {
		return userCustomed;
	}
}
