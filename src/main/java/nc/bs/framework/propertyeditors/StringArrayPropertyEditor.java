/*
 * Property editor that maps a comma-delimited string to a String array and back, handing both
 * splitting and joining to StringUtil.
 */
package nc.bs.framework.propertyeditors;

import java.beans.PropertyEditorSupport;

import nc.bs.framework.util.StringUtil;

public class StringArrayPropertyEditor extends PropertyEditorSupport {

	
	
	
	
	
	
	
	
	
	public void setAsText(String s) throws IllegalArgumentException {
		String[] sa = StringUtil.commaDelimitedListToStringArray(s);
		setValue(sa);
	}

    public String getAsText() {
        String[] array = (String[]) getValue();
        return StringUtil.arrayToCommaDelimitedString(array);
	}

}
