/*
 * Properties subclass that adds only a fixed serialization version number.
 */
package nc.bs.framework.core.common;

import java.util.Properties;

public class RudeProperty extends Properties {
	private static final long serialVersionUID = -8920733657932084230L;

}
