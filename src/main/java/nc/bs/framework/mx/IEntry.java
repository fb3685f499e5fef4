package nc.bs.framework.mx;

import java.io.ObjectInputFilter;
import java.io.Serializable;

/**
 * The answer of the server to an entry: the text to show and whether it is appended to the
 * earlier ones.
 */
public interface IEntry extends Serializable {
	/** What the monitor tool and MXServlet send each other: no other class is read. */
	public static final ObjectInputFilter FILTER = ObjectInputFilter.Config
			.createFilter("java.lang.Boolean;java.lang.Enum;java.lang.String;nc.bs.framework.mx.*;!*");

	public String getMessage();

	public boolean reserve();
}
