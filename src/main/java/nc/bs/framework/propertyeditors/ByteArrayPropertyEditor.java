/*
 * JavaBeans property editor that converts text to a byte array and back using the platform default
 * charset; a null value renders as the text null.
 */
package nc.bs.framework.propertyeditors;

import java.beans.PropertyEditorSupport;

public class ByteArrayPropertyEditor extends PropertyEditorSupport {

	
	public ByteArrayPropertyEditor() {
	}

	
	public void setAsText(String text) {
		setValue(text.getBytes());
	}

	public String getAsText() {
		byte[] value = (byte[]) getValue();
		return (value != null ? new String(value) : "null");
	}

}
