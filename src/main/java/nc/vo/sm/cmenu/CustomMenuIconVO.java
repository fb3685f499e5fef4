/*
 * Holds one custom menu icon as an ID string and its raw icon bytes. The ID is also the primary
 * key, so setPrimaryKey and setCIconID write the same field. validate never rejects, even when the
 * ID or icon is null.
 */
package nc.vo.sm.cmenu;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class CustomMenuIconVO extends ValueObject
{
	public String cIconID = null;

	public byte[] icon = null;

	public CustomMenuIconVO() {
	}

	public CustomMenuIconVO(String iconID) {
		cIconID = iconID;
	}

	public String getCIconID() {
		return cIconID;
	}

	/**
	 * access method
	 * 
	 */
	public String getEntityName() {
		return "Custom Menu Icon";
	}

	/**
	 * access method
	 * 
	 */
	public byte[] getIcon() {
		return icon;
	}

	/**
	 * access method
	 * 
	 */
	public String getPrimaryKey() {
		return cIconID;
	}

	public void setCIconID(String newCIconID) {
		cIconID = newCIconID;
	}

	/**
	 * set method
	 * 
	 */
	public void setIcon(byte[] newIcon) {
		// The array is stored as passed, not copied, so later changes by the caller show through
		// getIcon.
		icon = newIcon;
	}

	/**
	 * set method
	 * 
	 */
	public void setPrimaryKey(String newIconID) {
		cIconID = newIconID;
	}

	/**
	 * implements this method
	 * 
	 */
	public void validate() throws ValidationException {
	}
}
