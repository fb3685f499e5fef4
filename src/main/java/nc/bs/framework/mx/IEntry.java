package nc.bs.framework.mx;

import java.io.Serializable;

/**
 * The answer of the server to an entry: the text to show and whether it is appended to the
 * earlier ones.
 */
public interface IEntry extends Serializable {
	public String getMessage();

	/**
	 * JVMEntry returns true, so its lines build up.
	 */
	public boolean reserve();
}
