/*
 * Property editor that loads a Class from its name through ClassUtil and renders it back as a
 * name; an unknown class name becomes an IllegalArgumentException.
 */
package nc.bs.framework.propertyeditors;

import java.beans.PropertyEditorSupport;

import nc.vo.jcom.util.ClassUtil;

public class ClassEditor extends PropertyEditorSupport {

	
	public void setAsText(String text) throws IllegalArgumentException {
		try {
			setValue(ClassUtil.loadClass(text));
		}
		catch (ClassNotFoundException ex) {
			throw new IllegalArgumentException("Invalid class name: " + ex.getMessage());
		}
	}

	
	public String getAsText() {
		Class clazz = (Class) getValue();
		// An array class prints as its component name plus [], so String[] gives
		// java.lang.String[].
		return (clazz.isArray()) ? clazz.getComponentType().getName() + "[]" : clazz.getName();
	}

}
