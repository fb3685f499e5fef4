package nc.vo.pub.bizflow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What every element of a business flow has: id, name, description, icon and the extended
 * attributes (drawing settings as name to value texts).
 */
public abstract class AbstractBizFlowElement implements Serializable {
	private String id;
	private String name;
	private String description;
	private String icon;
	private byte[] iconContent;
	private String productID;
	/**
	 * The getter hands out this same map, so callers change the attributes in place.
	 */
	private Map extendedAttributes = new HashMap();

	public AbstractBizFlowElement() {
		super();
	}

	/**
	 * The id is set only here; there is no setter.
	 */
	public AbstractBizFlowElement(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The primary key of the flow-chart icon. */
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Returns the stored array itself; changes to it show in this element.
	 */
	public byte[] getIconContent() {
		return iconContent;
	}

	public void setIconContent(byte[] iconContent) {
		this.iconContent = iconContent;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	/** The name, shown as the label of the element's cell. */
	public String toString() {
		// Null when the element was built without a name.
		return name;
	}

	/** The live map of extended attributes. */
	public Map getExtendedAttributes() {
		return extendedAttributes;
	}
}
