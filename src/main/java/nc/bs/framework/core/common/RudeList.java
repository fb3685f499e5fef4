/*
 * Raw-typed ArrayList subclass that adds only a fixed serialization version.
 */
package nc.bs.framework.core.common;

import java.util.ArrayList;

public class RudeList extends ArrayList {
	private static final long serialVersionUID = -3290199102685756669L;

}
