package nc.vo.uap.security;

/**
 * Makes the USB key objects of an implementation class.
 */
public class UsbKeyFactory {

	private static final UsbKeyFactory instance = new UsbKeyFactory();

	private UsbKeyFactory() {
	}

	public static UsbKeyFactory getInstance() {
		return instance;
	}

	/**
	 * @param provider
	 *            the IUsbKey class; null for the default one
	 * @param userID
	 *            the user the key is for
	 */
	public IUsbKey getUsbKey(String provider, byte[] userID) throws SecurityException {
		String className = provider == null ? Authenticator.DEFAULT_USBKEY_PROVIDER : provider;
		try {
			// Needs a public constructor without arguments; any reflection failure, including a
			// class that is not an IUsbKey, ends as code 303.
			return (IUsbKey) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// The user id is used only in the message; the key object is made without it.
			throw new SecurityException("Can't create the USB key " + className + " for "
					+ Encoder.byteArray2String(userID), 303, e);
		}
	}

	public IUsbKey getDefaultUsbKey(byte[] userID) throws SecurityException {
		return getUsbKey(Authenticator.DEFAULT_USBKEY_PROVIDER, userID);
	}
}
