/*
 * Signs text with a USB key and checks signatures, either locally against the key's certificate or
 * through a CA server. A constructor records the caller's user value, resolves the CA user ID
 * through the identity-mode query service, and calls init. init picks the key and CA provider
 * classes from a lazily fetched Supplier and, inside a servlet container, obtains the configured
 * and default CA servers. Signing checks preconditions and the key password first, then returns
 * MIME Base64 text. Verification decodes that text, asks the chosen CA server under a lock, and
 * maps the returned code through processVerificationResult. The Optional variants use the default
 * key or default CA server for static-password users.
 */
package nc.vo.uap.security;

import java.lang.reflect.Method;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.logging.Logger;
import nc.itf.uap.sf.ICAConfigQueryService;
import nc.itf.uap.sf.IIAModeQueryService;
import nc.ui.pub.ClientEnvironment;
import nc.vo.pub.BusinessException;
import nc.vo.sm.identityverify.IAConfVO;


/**
 * USB Key签名与CA验证器
 *  
 */
public class Authenticator{

	/**
	 * Fallback provider class names; init replaces both fields with the class names configured on
	 * the supplier.
	 */
	static final String DEFAULT_USBKEY_PROVIDER = "nc.vo.uap.security.jce.SoftUsbKey";
	static final String DEFAULT_CA_PROVIDER = "nc.vo.uap.security.jce.SoftCAServer";

	/**
	 * Filled on first use by getSupplier, which chooses the supplier by authType, so authType must
	 * be assigned before the first call.
	 */
	private Supplier supplier = null;

	private String providerUsbKey = DEFAULT_USBKEY_PROVIDER;

	private String providerCaServer = DEFAULT_CA_PROVIDER;

	private byte[] userID = null;

	/**
	 * Cached key password, kept after a successful check only for BUSI_SUPPLIER when the supplier
	 * keeps business passwords; otherwise it is cleared after each check.
	 */
	protected byte[] usbPasswd = null;
	
	/**
	 * 系统配置的USB类
	 * 
	 */
	private IUsbKey usbKey = null;
	/**
	 * 默认的USB类
	 * 
	 */
	private IUsbKey defaultUsbKey = null;
	/**
	 * 系统配置的CA认证服务器类
	 * 
	 */
	private ICAServer caServer = null;
	/**
	 * 默认的CA认证服务器类
	 * 
	 */
	private ICAServer defaultCaServer = null;

	private AuthenticatorType authType = null;

	private boolean isInitialized = false;

	/**
	 * Lookup failure from a constructor, attached as the cause of the 303 exception in
	 * usbKeyPreCondition.
	 */
	private Exception eInit = null;
	
	private String strOriginalUserID = null;
	
	private IIAModeQueryService iaQuery = null;

	/**
	 * init runs in the finally block, so it executes even when the lookup throws; strUserID is
	 * then still null and eInit holds the failure.
	 */
	Authenticator(String pkCorp, String aUserCode) {
		String strUserID = null;
		try{
			// 设置原始的USERID参数
			setOriginalUserID(aUserCode);
			strUserID =getIAModeQueryService().getNCCAUserIDByCodeAndPkcorp(aUserCode, pkCorp);
		} catch (BusinessException be) {
			error(be.getMessage(),be);
			eInit = be;
			return;
		} finally{
			init(strUserID,AuthenticatorType.LOGIN_SUPPLIER);
		}
		
	}

	Authenticator(String aUserID) {
		// 设置原始的USERID参数
		setOriginalUserID(aUserID);
		
		init(aUserID,AuthenticatorType.LOGIN_SUPPLIER);
	}
	
	/**
	 * When isUserID is false, aUserID is treated as a code and mapped to the CA user ID; otherwise
	 * it is used directly.
	 */
	Authenticator(String aUserID, boolean isUserID,AuthenticatorType authType) {
		String strUserID =aUserID;
		
		try{
			// 设置原始的USERID参数
			setOriginalUserID(aUserID);
			
			if(!isUserID){
				strUserID = getIAModeQueryService().getNCCAUserID(aUserID);
			}
		} catch (BusinessException be) {
			error(be.getMessage(),be);
			eInit = be;
			return;
		} finally{
			init(strUserID,authType);
		}
	}

	/**
	 * 设置原始的USERID参数
	 */
	private void setOriginalUserID(String aUserID){
		// 设置原始的USERID参数
		strOriginalUserID = aUserID;
	}

	/**
	 * authType is assigned before getSupplier is first called because getSupplier reads it and
	 * caches its result. CA servers are only created in a container, so on a client caServer stays
	 * null and verifyWithCA throws.
	 */
	private void init(String strUserID,AuthenticatorType authType) {
		
		debug("===init strOriginalUserID = " + strOriginalUserID);
		debug("===init strUserID = " + strUserID);
		debug("===init AuthenticatorType = " + authType);
		
		this.authType = authType;

		userID = Encoder.string2ByteArray(strUserID);

		providerUsbKey = getSupplier().getStrUsbKeyImpl();
		providerCaServer= getSupplier().getStrCAServerImpl();

		if(AuthenticatorFactory.isInContainer()){
			// 如果在servlet容器中
			caServer = CAServerFactory.getInstance().getCAServer(getSupplier(),authType);
			defaultCaServer = CAServerFactory.getInstance().getDefaultCAServer();
		}

		isInitialized = true;
	}

	/**
	 * Optional signing uses the default key, built from userID alone without the configured
	 * provider.
	 */
	private IUsbKey getSignedUsbKey(boolean isOptional) throws SecurityException{
		if(isOptional){
			return getDefaultUsbKey();
		} else{
			return getUsbKey();
		}
	}

	private ICAServer getVerifyCAServer(boolean isOptional){
		if(isOptional){
			return defaultCaServer;
		} else{
			return caServer;
		}
	}

	/**
	 * Checks run in this order and stop at the first failure, each logged and thrown: initialized
	 * (303), key inserted (202), key holds a user ID (203), user resolved (303).
	 */
	protected void usbKeyPreCondition() throws SecurityException {
		if (!isInitialized) {
			SecurityException se = new SecurityException("验证器初始化不成功",
					303, eInit);
			error(se.getMessage(),se);
			throw se;
		}
		if (!getUsbKey().isUsbKeyExistent()) {
			SecurityException se = new SecurityException("请插入USB Key",
					202);
			error(se.getMessage(),se);
			throw se;
		}
		if (getUsbKey().getUserID() == null) {
			SecurityException se = new SecurityException(
					"插入的USB Key无效，可能未被正确初始化",
					203);
			error(se.getMessage(),se);
			throw se;
		}
		if (userID == null) {
			SecurityException se = new SecurityException("用户不存在: "+this.strOriginalUserID,
					303);
			error(se.getMessage(),se);
			throw se;
		}
	}

	public String getUserID() throws SecurityException {
		usbKeyPreCondition();
		return Encoder.byteArray2String(getUsbKey().getUserID());
	}

	public String sign(String plaintext) throws SecurityException {
		return sign(plaintext,false);
	}
	
	/**
	 * The non-optional path checks the password first, which also runs the preconditions and
	 * compares user IDs; the optional path skips every check. Inside a container, signing is
	 * serialized on the SupplierConfigTool singleton. The MIME encoder wraps output longer than 76
	 * characters with CRLF.
	 */
	private String sign(String plaintext,boolean isOptional) throws SecurityException {
		byte[] signed = null;
		if(!isOptional)
		{
			debug("usbPasswd cached before check private key passwd = " + (usbPasswd != null));
			checkPrivateKeyPasswd();
			debug("usbPasswd cached after check = " + (usbPasswd != null));
		}
		
		if(AuthenticatorFactory.isInContainer()){
			synchronized (SupplierConfigTool.getInstance()) {
				signed = getSignedUsbKey(isOptional).sign(
						Encoder.string2ByteArray(plaintext));
			}
		} else{
			signed = getSignedUsbKey(isOptional).sign(
					Encoder.string2ByteArray(plaintext));
		}
		
		debug("===sign: userID = " + outputByteArray(userID));
		debug("===sign: plaintext = " +plaintext);
		String signedRes = java.util.Base64.getMimeEncoder().encodeToString(signed);
		debug("===sign: ciphertext = " +signedRes);
		return signedRes;
	}

	/**
	 * In a container this always throws; on a client, static users sign with the default key and
	 * no password prompt, and others take the full sign path.
	 */
	public String signOptional(String plaintext) throws SecurityException {
		if(AuthenticatorFactory.isInContainer()){
			throw new SecurityException("请在客户端调用此方法");
		} else if(ClientEnvironment.getInstance().isStaticUser())
		{
			return sign(plaintext,true);
		}
		
		return sign(plaintext);
	}

	/**
	 * Verifies against the certificate on the configured key, after the same preconditions as
	 * signing.
	 */
	public boolean verifyWithCertificate(String plaintext, String signature)
			throws SecurityException {
		usbKeyPreCondition();
		int verResult = getUsbKey().verify(Encoder.string2ByteArray(plaintext),
				java.util.Base64.getMimeDecoder().decode(signature));
		return processVerificationResult(verResult);
	}

	public boolean verifyWithCA(String plaintext, String signature)
			throws SecurityException {
		return verifyWithCA(plaintext, signature,true,false);
	}

	/**
	 * Server-side only; a business-type authenticator for a static-password user goes to the
	 * default CA server, and every other case uses the configured one.
	 */
	public boolean verifyWithCAOptional(String plaintext, String signature)
			throws SecurityException {
		if(!AuthenticatorFactory.isInContainer()){
			throw new SecurityException("请在服务器端调用此方法");
		}
		else if(AuthenticatorType.BUSI_SUPPLIER==authType && isStaticPasswdUser()){
			return verifyWithCA(plaintext, signature,true,true);
		}
		
		return verifyWithCA(plaintext, signature);
	}
	
	/**
	 * A missing user is logged and returns false instead of throwing, while a missing CA server
	 * throws. The lock on the chosen server object serializes verifications that share that
	 * instance.
	 */
	public boolean verifyWithCA(String plaintext, String signature,boolean needLogged,boolean isOptional)
			throws SecurityException {
		
		debug("===verify strOriginalUserID = " + strOriginalUserID);
		debug("===verify strUserID = " + Encoder.byteArray2String(userID));
		debug("===verify: isInContainer = " + AuthenticatorFactory.isInContainer());
		debug("===verify: authType = " + authType);
		debug("===verify: isOptional = " + isOptional);
		debug("===verify: getVerifyCAServer = " + getVerifyCAServer(isOptional));
		debug("===verify: caServer = " + caServer);
		debug("===verify: defaultCAServer = " + defaultCaServer);
		
		if (userID == null) {
			SecurityException se = new SecurityException("用户不存在: "+this.strOriginalUserID,
					303);
			error(se.getMessage(),se);
			return false;
		}
		
		if(null ==getVerifyCAServer(isOptional)){
			throw new SecurityException("请在服务器端调用此方法");
		}

		int verResult = -1;
		synchronized (getVerifyCAServer(isOptional)) {
			verResult = verifyImp(plaintext,signature,needLogged,isOptional);
		}
		return processVerificationResult(verResult);
	}
	
	/**
	 * Any exception, including malformed Base64, is logged and turned into 304, which
	 * processVerificationResult treats as a generic error and so returns false.
	 */
	private int verifyImp(String plaintext, String signature,boolean needLogged,boolean isOptional){
		int verResult = -1;
		try {
			debug("===verify: plaintext = " + plaintext);
			debug("===verify: ciphertext = " + signature);
			verResult = getVerifyCAServer(isOptional).verify(userID,
					Encoder.string2ByteArray(plaintext),
					java.util.Base64.getMimeDecoder().decode(signature),needLogged);
		} catch (Exception e) {
			error(e.getMessage(),e);
			verResult = 304;
		}
		return verResult;
	}

	/**
	 * Only 201 gives true. Every other code builds an exception that is logged but never thrown,
	 * so callers just see false; for example, 205 logs the tampered-signature message and returns
	 * false.
	 */
	private boolean processVerificationResult(int verResult)
			throws SecurityException {
		boolean isVerified = false;
		SecurityException se = null;
		switch (verResult) {
		case 201:
			isVerified = true;
			break;
		case 204:
			se = new SecurityException("签名与明文不对应",verResult);
			break;
		case 205:
			se = new SecurityException("签名已被篡改",verResult);
			break;
		case 212:
			se = new SecurityException("证书不是由指定CA颁发",verResult);
			break;
		case 214:
			se = new SecurityException("下载CRL文件失败",verResult);
			break;
		case 221:
			se = new SecurityException("找不到相应的证书",verResult);
			break;
		default:
			se = new SecurityException("验证错误",verResult);
			debug("verification result = " + verResult);
		}
		if(se != null){
			error(se.getMessage(),se);
		}
		return isVerified;
	}

	/**
	 * SERVER_SUPPLIER reads the local config; other types ask the remote config service, passing
	 * isLogin true only for LOGIN_SUPPLIER. On lookup failure the error is logged and null
	 * returned, and the field stays null, so the next call tries again.
	 */
	private Supplier getSupplier(){
		if (null == supplier) {
			try {
				if(AuthenticatorType.SERVER_SUPPLIER==authType){
					supplier = SupplierConfigTool.getInstance().getServerSupplier();
				} else{
					boolean isLogin = false;
					if(AuthenticatorType.LOGIN_SUPPLIER==authType){
						isLogin = true;
					}
					supplier = ((ICAConfigQueryService) NCLocator.getInstance().lookup(ICAConfigQueryService.class.getName())).getSupplier(isLogin);
				}
			} catch (ComponentException ce) {
				error(ce.getMessage(),ce);
			} catch (BusinessException be) {
				error(be.getMessage(),be);
			}
		}
		return supplier;
	}
		
	/**
	 * The password comes from the cache, else in a container from the configured server key
	 * password, else on a client from an input dialog loaded by reflection. If none is found, 300
	 * is thrown.
	 */
	private boolean checkPrivateKeyPasswd() throws SecurityException {
		usbKeyPreCondition();
		byte[] passwd = usbPasswd;
		if (null == passwd) {
			if(AuthenticatorFactory.isInContainer()){
				passwd = Encoder.string2ByteArray(SupplierConfigTool.getInstance().getSupplierConfig().getServerKeyPasswd());
			} else{
				try {
					// 客户端通过反射调用密码输入界面
					Class authClient = Class
							.forName("nc.ui.uap.security.AuthenticatorClient");
					Method inputPasswd = authClient.getMethod("inputPasswd",
							(Class[])null);
					passwd = (byte[]) inputPasswd.invoke(
							authClient.newInstance(),(Object[])null);
				} catch (Exception e) {
					error(e.getMessage(),e);
				}
			}
		}
		
		if (null == passwd) {
			throw new SecurityException("请输入的USB Key的密码",
					300);
		}
		
		// getUserID runs usbKeyPreCondition again and returns the ID stored on the key, which must
		// equal the ID resolved at construction (302).
		String strUserID = getUserID();
	
		if(!Encoder.byteArray2String(userID).equals(strUserID)){
			debug("UserID initialized " + Encoder.byteArray2String(userID));
			debug("UserID in UsbKey is " + strUserID);
			throw new SecurityException("登录用户与USB Key用户标识不一致",302);
		}

		// A wrong password also clears any cached one, so the next attempt prompts again.
		if (!getUsbKey().checkPasswd(passwd)) {
			if (usbPasswd != null) {
				usbPasswd = null;
			}
			throw new SecurityException("密码不正确",301);

		} 
		// 业务验证且配置为保留密码时缓存USB Key密码；其他情况下，每次都需要进行USB Key校验
		if(AuthenticatorType.BUSI_SUPPLIER==authType && getSupplier().isKeepBusiUsbKeyPasswd()){
			usbPasswd = passwd;
		} else{
			usbPasswd = null;
		}
		return true;
	}
	
	private void debug(String msg)
	{
		Logger.debug("===Authentication: " + msg);
	}
	
	private void error(String msg, Exception e)
	{
		Logger.error(e.getMessage(), e);
	}
	
	/**
	 * Joins bytes as signed decimals each followed by an asterisk; for example {1, -2} gives
	 * "1*-2*".
	 */
	private String  outputByteArray(byte[] bA)
	{
		if(bA == null) return null;
		
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<bA.length; i++)
		{
			sb.append(bA[i]+"*");
		}
		
		return sb.toString();
	}
	
	/**
	 * A user with no identity config counts as static-password; a lookup failure is logged and
	 * gives false.
	 */
	boolean isStaticPasswdUser(){
		boolean isStaticPasswd = false;
		IAConfVO conf = null;
		try {
			conf = getIAModeQueryService().getIAConfByUser(strOriginalUserID);
			if(conf!=null){
				if(conf.getIdentityVerifyClassName().equals("nc.bs.sm.identityverify.StaticPasswordIAMode")){
					isStaticPasswd=true;
				}
			}else{
				isStaticPasswd = true;
			}
		} catch (BusinessException be) {
			error(be.getMessage(),be);
		}
		return isStaticPasswd;
	}
	
	/**
	 * Cached after the first successful lookup; a failure is logged and returns null, which
	 * callers then dereference.
	 */
	private IIAModeQueryService getIAModeQueryService(){
		if(null == iaQuery){
			try {
				iaQuery= (IIAModeQueryService) NCLocator.getInstance().lookup(IIAModeQueryService.class.getName());
			} catch (ComponentException e) {
				error(e.getMessage(),e);
			}
		} 
		return iaQuery;
	}

	/**
	 * Created once per authenticator from providerUsbKey and userID, so init must have set both
	 * first.
	 */
	public IUsbKey getUsbKey() throws SecurityException {
		if (usbKey == null) {
				usbKey = UsbKeyFactory.getInstance().getUsbKey(
						providerUsbKey, userID);
		}
		return usbKey;
	}

	protected IUsbKey getDefaultUsbKey() throws SecurityException {
		if (defaultUsbKey == null) {
				defaultUsbKey = UsbKeyFactory.getInstance().getDefaultUsbKey(
						userID);
		}
		return defaultUsbKey;
	}

	public boolean validateUser() throws SecurityException {
		return checkPrivateKeyPasswd();
	}
	
	/**
	 * Static-password users pass without any key check.
	 */
	public boolean validateUserOptional() throws SecurityException {
		if(isStaticPasswdUser()){
			return true;
		} else{
			return validateUser();
		}
	}
}
