/*
 * Value object for a flowchart icon, keyed by m_pk_flowchart_icon, with a name, a product id and
 * the icon's raw image bytes. getImageIcon turns those bytes into a Swing ImageIcon and caches it
 * for later calls, and toString shows the name. validate requires only the primary key.
 */
package nc.vo.sm.flowcharticon;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class FlowchartIconVO extends ValueObject {
	public String m_pk_flowchart_icon;
	
	public String m_name;
	public String m_productID;

	public String getProductID() {
		return m_productID;
	}

	public void setProductID(String newProductID) {
		m_productID = newProductID;
	}

	public FlowchartIconVO() {
	}

	public FlowchartIconVO(String newPk_flowchart_icon) {
		super();
		m_pk_flowchart_icon = newPk_flowchart_icon;
	}

	/**
	 * Casts the superclass clone to this type. If super.clone throws, the exception is caught and
	 * null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		FlowchartIconVO flowchartIcon = (FlowchartIconVO) o;
		return flowchartIcon;
	}

	public String getEntityName() {
		return "FlowchartIcon";
	}

	public String getPrimaryKey() {
		return m_pk_flowchart_icon;
	}

	public void setPrimaryKey(String newPk_flowchart_icon) {
		m_pk_flowchart_icon = newPk_flowchart_icon;
	}

	public String getPk_flowchart_icon() {
		return m_pk_flowchart_icon;
	}

	public String getName() {
		return m_name;
	}

	public void setPk_flowchart_icon(String newPk_flowchart_icon) {
		m_pk_flowchart_icon = newPk_flowchart_icon;
	}

	public void setName(String newName) {
		m_name = newName;
	}

	public void validate() throws ValidationException {
		ArrayList errFields = new ArrayList();
		// 如果没有设置m_pk_flowchart_icon
		if (m_pk_flowchart_icon == null) {
			errFields.add(new String("m_pk_flowchart_icon"));
		}

		StringBuffer message = new StringBuffer();
		message
				.append("下列字段不能为空：");
		// Only one field is checked, so the list has at most one entry and the separator loop
		// never adds anything.
		if (errFields.size() > 0) {
			String[] temp = (String[]) errFields.toArray(new String[0]);
			message.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				message
						.append("、");
				message.append(temp[i]);
			}
 			throw new NullFieldException(message.toString());
		}
	}

	public byte[] m_IconBytes = null;

	/**
	 * Cache filled by the first getImageIcon call.
	 */
	private javax.swing.ImageIcon m_imageIcon = null;

	public byte[] getIconBytes() {
		return m_IconBytes;
	}

	/**
	 * 首次调用时由图标字节创建图标并缓存
	 * 
	 * @return javax.swing.ImageIcon
	 */
	public javax.swing.ImageIcon getImageIcon() {
		// Built once from the current bytes. Bytes set afterwards with setIconBytes do not change
		// an icon that has already been cached.
		if (m_imageIcon == null) {
			m_imageIcon = new javax.swing.ImageIcon(getIconBytes());
		}

		return m_imageIcon;
	}

	public void setIconBytes(byte[] newIconBytes) {
		m_IconBytes = newIconBytes;
	}

	/**
	 * Returns null when no name is set.
	 */
	public String toString() {
		return getName();
	}

}
