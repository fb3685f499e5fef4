/*
 * Raw-typed HashSet subclass that adds only a fixed serialization version.
 */
package nc.bs.framework.core.common;

import java.util.HashSet;

public class RudeSet extends HashSet {
	private static final long serialVersionUID = -8711968782294829862L;

}
