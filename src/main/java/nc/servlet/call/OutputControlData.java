/*
 * Holds one shared set of flags that control what diagnostic output the remote-call layer
 * produces, reached through getShareInstance. Most members are plain getters and setters.
 * isOutputRemoteCallInformation and outputRemoteCallInformation both combine four flags, and
 * setWriteToFile also copies its value into a system property.
 */
package nc.servlet.call;

public class OutputControlData {
	/**
	 * System output is the only flag that is on by default; all the others start false.
	 */
	private boolean m_beSystemOut = true;

	private boolean m_beOutputRemoteCall = false;

	private boolean m_beDataTransfer = false;

	private boolean m_beShowLocalCall = false;

	private boolean m_beRemoteCallException;

	private boolean m_beSimulate64k;

	private boolean isOnServer = false;

	/**
	 * Created eagerly with the class, so every caller shares this instance and its flags.
	 */
	private static OutputControlData ocd = new OutputControlData();

	private boolean m_beOutputRemoteCallDescription = false;

	private boolean m_beWriteToFile = false;

	private OutputControlData() {
		super();
	}

	public static OutputControlData getShareInstance() {
		return ocd;
	}

	public boolean isDataTransfer() {
		return m_beDataTransfer;
	}

	public boolean isOnServer() {
		return isOnServer;
	}

	public boolean isOutputRemoteCall() {
		return m_beOutputRemoteCall;
	}

	public boolean isOutputRemoteCallDescription() {
		return m_beOutputRemoteCallDescription;
	}

	public boolean isOutputRemoteCallInformation() {
		// True when any of description, remote call, data transfer or 64k simulation is on; for
		// example, setSimulate64k(true) alone is enough.
		return isOutputRemoteCallDescription() || isOutputRemoteCall()
				|| isDataTransfer() || isSimulate64k();
	}

	public boolean isRemoteCallException() {
		return m_beRemoteCallException;
	}

	public boolean isShowLocalCall() {
		return m_beShowLocalCall;
	}

	public boolean isSimulate64k() {
		return m_beSimulate64k;
	}

	public boolean isSystemOut() {
		return m_beSystemOut;
	}

	public boolean isWriteToFile() {
		return m_beWriteToFile;
	}

	public boolean outputRemoteCallInformation() {
		return isOutputRemoteCallDescription() || isOutputRemoteCall()
				|| isDataTransfer() || isSimulate64k();
	}

	public void setDataTransfer(boolean newDataTransfer) {
		m_beDataTransfer = newDataTransfer;
	}

	public void setOnServer(boolean b) {
		isOnServer = b;
	}

	public void setOutputRemoteCall(boolean newOutputRemoteCall) {
		m_beOutputRemoteCall = newOutputRemoteCall;
	}

	public void setOutputRemoteCallDescription(
			boolean newOutputRemoteCallDescription) {
		m_beOutputRemoteCallDescription = newOutputRemoteCallDescription;
	}

	public void setRemoteCallException(boolean newRemoteCallException) {
		m_beRemoteCallException = newRemoteCallException;
	}

	public void setShowLocalCall(boolean newShowLocalCall) {
		m_beShowLocalCall = newShowLocalCall;
	}

	public void setSimulate64k(boolean newSimulate64k) {
		m_beSimulate64k = newSimulate64k;
	}

	public void setSystemOut(boolean newSystemOut) {
		m_beSystemOut = newSystemOut;
	}

	public void setWriteToFile(boolean newWriteToFile) {
		m_beWriteToFile = newWriteToFile;
		// The property java.nc.servlet.call.p is set to TRUE or FALSE on every call, so code that
		// reads system properties sees the same choice.
		if (this.m_beWriteToFile)
			System.setProperty("java.nc.servlet.call.p", "TRUE");
		else
			System.setProperty("java.nc.servlet.call.p", "FALSE");
	}
}
