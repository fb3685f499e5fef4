/*
 * Records one installed product: its ID (also the primary key), product code, version and a note.
 * validate requires the first three. getFields exposes four static StringField descriptors built
 * on first request and shared by all instances. The descriptors use names without the m_ prefix,
 * whereas validate reports the prefixed field names.
 */
package nc.vo.sm.install;

public class ProductVersionVO extends nc.vo.pub.ValueObject  {
	public String m_cProductID;

	public String m_productcode;

	public String m_version;

	public String m_note;
    private static nc.vo.pub.StringField m_cProductIDField;
    private static nc.vo.pub.StringField m_productcodeField;
    private static nc.vo.pub.StringField m_versionField;
    private static nc.vo.pub.StringField m_noteField;
public ProductVersionVO() {
}
    public ProductVersionVO(String newCProductID) {
		m_cProductID=newCProductID;

    }
/**
 * Copies nothing itself, so the copy holds what the superclass clone produces.
 */
public Object clone() {
		Object o = null;
        try {
            o = super.clone();
        }
        catch (Exception e) {
        }
        ProductVersionVO productVersion = (ProductVersionVO)o;
		return productVersion;
}
public java.lang.String getEntityName() {
    return "ProductVersion";
}
public java.lang.String getPrimaryKey() {
    return m_cProductID;
}
public void setPrimaryKey(java.lang.String newCProductID) {
    m_cProductID = newCProductID;
}
public String getCProductID () {
    return m_cProductID;
}
public String getProductcode () {
    return m_productcode;
}
public String getVersion () {
    return m_version;
}
public String getNote () {
    return m_note;
}
public void setCProductID (String newCProductID) {
    m_cProductID = newCProductID;
}
public void setProductcode (String newProductcode) {
    m_productcode = newProductcode;
}
public void setVersion (String newVersion) {
    m_version = newVersion;
}
public void setNote (String newNote) {
    m_note = newNote;
}
	/**
	 * Null required fields are listed in order and comma-joined as the message argument; for
	 * example, a missing code and version give "m_productcode,m_version". The note may be null.
	 */
	public void validate() throws nc.vo.pub.ValidationException {

		java.util.ArrayList errFields = new java.util.ArrayList();

		if (m_cProductID == null) {
			errFields.add(new String("m_cProductID"));
		}
		if (m_productcode == null) {
			errFields.add(new String("m_productcode"));
		}
		if (m_version == null) {
			errFields.add(new String("m_version"));
		}
		if (errFields.size() > 0) {
			Object[] temp = errFields.toArray();
			StringBuffer sFlds = new StringBuffer();
			sFlds.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				sFlds.append(",");
				sFlds.append(temp[i]);
			}
			String message =nc.vo.ml.NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000152",null,new String[] {sFlds.toString()});
			throw new nc.vo.pub.NullFieldException(message);
		}
	}
	/**
	 * Builds the descriptor once and caches it in the static field, so later calls and all
	 * instances get the same object; the label is the four-letter text "null", not a null
	 * reference.
	 */
	public static nc.vo.pub.StringField getCProductIDField() {
		if (m_cProductIDField == null) {
			try {
				m_cProductIDField = new nc.vo.pub.StringField();
				m_cProductIDField.setName("cProductID");
				m_cProductIDField.setLabel("null");
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return m_cProductIDField;
	}
	public static nc.vo.pub.StringField getProductcodeField() {
		if (m_productcodeField == null) {
			try {
				m_productcodeField = new nc.vo.pub.StringField();
				m_productcodeField.setName("productcode");
				m_productcodeField.setLabel("null");
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return m_productcodeField;
	}
	public static nc.vo.pub.StringField getVersionField() {
		if (m_versionField == null) {
			try {
				m_versionField = new nc.vo.pub.StringField();
				m_versionField.setName("version");
				m_versionField.setLabel("null");
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return m_versionField;
	}
	public static nc.vo.pub.StringField getNoteField() {
		if (m_noteField == null) {
			try {
				m_noteField = new nc.vo.pub.StringField();
				m_noteField.setName("note");
				m_noteField.setLabel("null");
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return m_noteField;
	}
	/**
	 * Returns a new array each call, in the order ID, code, version, note, but the descriptors
	 * inside are the shared cached ones.
	 */
	public nc.vo.pub.FieldObject[] getFields() {
		return new nc.vo.pub.FieldObject[] {
			getCProductIDField(),
			getProductcodeField(),
			getVersionField(),
			getNoteField(),
		};
	}
}
