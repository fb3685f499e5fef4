/*
 * Property editor that builds a URL from text and renders it with toExternalForm; a malformed URL
 * is rethrown as IllegalArgumentException carrying the parser's message.
 */
package nc.bs.framework.propertyeditors;

import java.beans.PropertyEditorSupport;
import java.net.MalformedURLException;
import java.net.URL;

public class URLEditor extends PropertyEditorSupport {

	
	public void setAsText(String text) throws IllegalArgumentException {
		try {
			setValue(new URL(text));
		}
		catch (MalformedURLException ex) {
			throw new IllegalArgumentException("Malformed URL: " + ex.getMessage());
		}
	}

	
	public String getAsText() {
		return ((URL) getValue()).toExternalForm();
	}

}
