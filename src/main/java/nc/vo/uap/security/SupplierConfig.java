package nc.vo.uap.security;

import java.io.Serializable;

/**
 * The server's own supplier and the password of the server's key.
 */
public class SupplierConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private Supplier serverSupplier;
	/**
	 * May be null, as SupplierConfigTool leaves it.
	 */
	private String serverKeyPasswd;

	/**
	 * Both fields are fixed once built; there are no setters.
	 */
	public SupplierConfig(Supplier serverSupplier, String serverKeyPasswd) {
		this.serverSupplier = serverSupplier;
		this.serverKeyPasswd = serverKeyPasswd;
	}

	public Supplier getServerSupplier() {
		return serverSupplier;
	}

	public String getServerKeyPasswd() {
		return serverKeyPasswd;
	}
}
