/*
 * Describes one deployed module directory. Both constructors record the directory and its URL,
 * then init derives the descriptor location and the classpath URL arrays for the public,
 * extension, private, private extension, client and var jars, and finally parses the descriptor.
 * The arrays and the descriptor are set at construction, so the getters only return what init
 * computed. A module whose descriptor declares no name takes its directory name.
 */
package nc.bs.framework.server.deploy;

import java.io.File;
import java.net.URL;

import nc.bs.framework.descriptor.ModuleDescriptor;
import nc.bs.framework.server.util.MiscUtil;
import nc.bs.framework.server.util.ServerConstants;

public class ModuleInfo {

	private ModuleDescriptor descriptor;

	private URL baseURL;

	private File base;

	private URL descriptorURL;

	private URL[] privateURLs;

	private URL[] varURLs;

	private URL[] extensionURLs;

	private URL[] clientURLs;

	private URL[] privateExtensionURLs;

	private URL[] publicURLs;

	public static final int DEFAULT_PRIORITY = 30;

	public ModuleInfo(URL url) throws Exception{
		this.baseURL = url;
		// The file part of the URL is taken as the module directory path, so this constructor
		// expects a file-based URL.
		this.base = new File(baseURL.getFile());
		init();
	}

	public ModuleInfo(File moduleDir) throws Exception{
		this.baseURL = moduleDir.toURL();
		this.base = moduleDir;
		init();
	}

	public URL getModuleDescriptorURL() {
		return this.descriptorURL;
	}

	public File getModuleDir() {
		return base;
	}

	public URL getModuleURL() {
		return baseURL;
	}

	public ModuleDescriptor getModuleDescriptor() {
		return descriptor;
	}

	public URL getDescrptorURL() {
		return this.getModuleDescriptorURL();
	}
	public int getModulePriority() {
		// Priority comes from the parsed descriptor, and ModuleInfoComparator orders modules by
		// this value.
		return this.getModuleDescriptor().getPriority();
	}

	private void init() throws Exception{
		// Only the descriptor location is built here; the XML itself is read later in this method,
		// after the classpath arrays are filled.
		descriptorURL = new File(base,ServerConstants.MODULE_DEPLOY_XML).toURL();
		initModulePublicURLs();
		initModulePrivateURLs();
		initModuleVarURLs();
		// Any exception from parsing the descriptor propagates out of the constructor, so no
		// ModuleInfo is created for an unreadable module.
		descriptor = ModuleDescriptor.buildDescriptor(getModuleDescriptorURL());
		// 未声明模块名时使用目录名
		if (descriptor.getName() == null){
			descriptor.setName(base.getName());
		}
	}

	/**
	 *  module的public包和扩展目录
	 */
	private void initModulePublicURLs() {
		publicURLs = MiscUtil.computeStdClasspath(base);
		extensionURLs = MiscUtil.computeStdClasspath(new File(base, ServerConstants.EXTENSION));
	}

	/**
	 *  META_INF下的私有包、私有扩展包以及client包
	 */
	private  void initModulePrivateURLs() {
		File lib = new File(baseURL.getFile(), ServerConstants.META_INF);
		privateURLs = MiscUtil.computeStdClasspath(lib);

		lib = new File(lib, ServerConstants.EXTENSION);
		privateExtensionURLs = MiscUtil.computeStdClasspath(lib);

		lib = new File(baseURL.getFile(), ServerConstants.CLIENT);
		clientURLs = MiscUtil.computeStdClasspath(lib);
	}
	/**
	 * module的var目录
	 */
	private void initModuleVarURLs(){
		File jarDir = new File(baseURL.getFile(), ServerConstants.META_INF);
		jarDir = new File(jarDir, ServerConstants.VAR);
		varURLs = MiscUtil.computeStdClasspath(jarDir);
	}
	/**
	 * module的var目录
	 */
	public URL[] getVarURLs() {
		return varURLs;
	}

	/**
	 * module的扩展目录
	 */
	public URL[] getExtensionURLs() {
		return extensionURLs;
	}

	public URL[] getClientURLs() {
		return clientURLs;
	}

	public URL[] getPrivateExtensoinURLs(){
		return this.privateExtensionURLs;
	}
	/**
	 * module的私有class
	 */
	public URL[] getPrivateURLs() {
		return privateURLs;
	}

	/**
	 * module的public包
	 */
	public URL[] getPublicURLs() {
		return publicURLs;
	}

}
