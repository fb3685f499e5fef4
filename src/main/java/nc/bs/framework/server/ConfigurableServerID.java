/*
 * Serializable server identifier whose ID is set by a caller and returned unchanged; it is null
 * until setID is called.
 */
package nc.bs.framework.server;

import java.io.Serializable;

import nc.bs.framework.core.service.IServerID;

public class ConfigurableServerID implements IServerID, Serializable {

	private static final long serialVersionUID = 6622232730319603700L;
	
	String id;
	
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}
}
