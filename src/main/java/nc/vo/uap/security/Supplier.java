package nc.vo.uap.security;

import java.io.Serializable;

/**
 * A supplier of USB keys and CA server: the classes that implement them, and whether a business
 * signature keeps the key's password once given.
 */
public class Supplier implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Fully qualified class names, loaded by reflection, so each class needs a public constructor
	 * without arguments.
	 */
	private String strUsbKeyImpl;
	private String strCAServerImpl;
	private boolean keepBusiUsbKeyPasswd;

	/**
	 * Leaves both class names null and the flag false; UsbKeyFactory takes a null key class as the
	 * default one.
	 */
	public Supplier() {
	}

	public Supplier(String strUsbKeyImpl, String strCAServerImpl, boolean keepBusiUsbKeyPasswd) {
		this.strUsbKeyImpl = strUsbKeyImpl;
		this.strCAServerImpl = strCAServerImpl;
		this.keepBusiUsbKeyPasswd = keepBusiUsbKeyPasswd;
	}

	public String getStrUsbKeyImpl() {
		return strUsbKeyImpl;
	}

	public void setStrUsbKeyImpl(String strUsbKeyImpl) {
		this.strUsbKeyImpl = strUsbKeyImpl;
	}

	public String getStrCAServerImpl() {
		return strCAServerImpl;
	}

	public void setStrCAServerImpl(String strCAServerImpl) {
		this.strCAServerImpl = strCAServerImpl;
	}

	public boolean isKeepBusiUsbKeyPasswd() {
		return keepBusiUsbKeyPasswd;
	}

	public void setKeepBusiUsbKeyPasswd(boolean keepBusiUsbKeyPasswd) {
		this.keepBusiUsbKeyPasswd = keepBusiUsbKeyPasswd;
	}
}
