/*
 * Raw-typed HashMap subclass that adds only a fixed serialization version.
 */
package nc.bs.framework.core.common;

import java.util.HashMap;

public class RudeMap extends HashMap {
	private static final long serialVersionUID = -8984479576013825779L;

}
