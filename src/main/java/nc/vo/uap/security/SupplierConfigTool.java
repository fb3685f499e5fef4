package nc.vo.uap.security;

/**
 * Holds the server's supplier configuration: the default key and CA classes and no key password.
 * The single instance is also the lock around the server's signing.
 */
public class SupplierConfigTool {

	/**
	 * Created when the class loads, so getInstance needs no locking and always returns this same
	 * object.
	 */
	private static final SupplierConfigTool instance = new SupplierConfigTool();

	/**
	 * false: a business signature does not keep the key's password.
	 */
	private final SupplierConfig config = new SupplierConfig(new Supplier(Authenticator.DEFAULT_USBKEY_PROVIDER,
			Authenticator.DEFAULT_CA_PROVIDER, false), null);

	private SupplierConfigTool() {
	}

	public static SupplierConfigTool getInstance() {
		return instance;
	}

	public SupplierConfig getSupplierConfig() {
		return config;
	}

	public Supplier getServerSupplier() {
		return config.getServerSupplier();
	}
}
