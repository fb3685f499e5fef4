/*
 * Carries no data; a FuncStep holding one is not generic.
 */
package nc.vo.pub.bizflow;

import java.io.Serializable;

public class NoopText implements Serializable{
	public NoopText() {
		super();
	}
}
