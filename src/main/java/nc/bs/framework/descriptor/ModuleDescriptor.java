/*
 * Collects the public and private component descriptors of one module from module XML.
 * buildDescriptors finds module directories and, for each one, buildDescriptor(URL) loads
 * META-INF/module.xml followed by every sibling .module file into the same descriptor, with
 * C_override.module loaded last. Components are stored by name, so a later file that defines the
 * same name replaces the earlier entry. The module name, priority and description are read only
 * while still unset, so earlier files win for those.
 */
package nc.bs.framework.descriptor;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nc.bs.framework.exception.FrameworkException;
import nc.vo.jcom.io.FileFilterFactory;
import nc.vo.jcom.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ModuleDescriptor
{
	private String name;
	private String description;
	private int priority=10;

	/**
	 * Keyed by ComponentDescriptor.getName; putting an existing name replaces the earlier
	 * descriptor.
	 */
	private HashMap<String, ComponentDescriptor> publicMap = new HashMap<String, ComponentDescriptor>();
	/**
	 * Package-visible, unlike publicMap, with the same keying rule.
	 */
	HashMap<String, ComponentDescriptor> privateMap = new HashMap<String, ComponentDescriptor>();

	// 注意描述符中的模块优先级
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Returns a new array of the chosen map's values in HashMap iteration order, not file order.
	 */
	public ComponentDescriptor[] getComponentDescriptors(boolean bPublic) {
		ComponentDescriptor[] descriptors;
		if (bPublic) {
			descriptors = new ComponentDescriptor[publicMap.size()];
			publicMap.values().toArray(descriptors);
		}
		else {
			descriptors = new ComponentDescriptor[privateMap.size()];
			privateMap.values().toArray(descriptors);
		}
		return descriptors;
	}

	public ComponentDescriptor[] getAllComponentDescriptors() {
		// Public descriptors come first, then private ones. The array is sized from both maps, so
		// a name present in both maps appears twice.
		ComponentDescriptor[] descriptors = new ComponentDescriptor[publicMap.size() + privateMap.size()];
		Iterator<ComponentDescriptor> publicItr = publicMap.values().iterator();
		int i = 0;
		while (publicItr.hasNext()) {
			descriptors[i++] = publicItr.next();
		}

		Iterator<ComponentDescriptor> privateItr = privateMap.values().iterator();
		while (privateItr.hasNext()) {
			descriptors[i++] = privateItr.next();
		}
		return descriptors;
	}

	public ComponentDescriptor getComponentDescriptor(String name) {
		// When both maps hold the name, the public entry wins.
		ComponentDescriptor descriptor = null;
		descriptor = publicMap.get(name);
		if (descriptor == null)
			descriptor = privateMap.get(name);

		return descriptor;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public void addPublicComponentDescriptor(ComponentDescriptor descriptor) {
		// getName also fixes the component's name if it is still unset.
		publicMap.put(descriptor.getName(), descriptor);
	}

	public void addPrivateComponentDescriptor(ComponentDescriptor descriptor) {
		privateMap.put(descriptor.getName(), descriptor);
	}

	/*
	 * build the descriptors from the named module.xml
	 */
	public static ModuleDescriptor buildDescriptor(ModuleDescriptor desc, Document doc) {
		Element rootElement = doc.getDocumentElement();
		return buildDescriptor(desc, rootElement);
	}

	/*
	 * buile the descriptors from the specified module directory
	 */
	public static ModuleDescriptor[] buildDescriptors(String modulesDir) throws Exception {
		// Module directories are children that are directories, contain META-INF/module.xml, are
		// not named lib or CVS, and do not start with a dot. Each one yields one descriptor, in
		// listing order.
		File moduleDirFile = new File(modulesDir);
		//filter whether the sub direcory is module
		List<File> allModuleList = new ArrayList<File>(Arrays.asList(moduleDirFile.listFiles(FileFilterFactory.and(new FileFilter[] {
				FileFilterFactory.directoryFileFilter(), FileFilterFactory.existsFileFilter("META-INF/module.xml"),
				FileFilterFactory.not(FileFilterFactory.nameFileFilter("lib")), FileFilterFactory.not(FileFilterFactory.nameFileFilter("CVS")),
				FileFilterFactory.not(FileFilterFactory.prefixFileFilter(".")) }))));

		ModuleDescriptor[] descs = new ModuleDescriptor[allModuleList.size()];
		for (int i = 0; i < allModuleList.size(); i++) {
			descs[i] = buildDescriptor(new File(allModuleList.get(i), "META-INF/module.xml").toURL());
		}
		return descs;
	}

	/*
	 * buile the descriptors from the specified module.xml file
	 */
	public static ModuleDescriptor buildDescriptor(URL url) throws Exception {
		// The directory holding module.xml is searched for non-directory files ending in .module.
		File moduleConfigDir = new File(url.getFile()).getParentFile();
		File[] otherConfigs = moduleConfigDir.listFiles(FileFilterFactory.and(new FileFilter[] {
				FileFilterFactory.suffixFileFilter(".module"), FileFilterFactory.not(FileFilterFactory.directoryFileFilter()) }));
		ModuleDescriptor desc = new ModuleDescriptor();
		buildDescriptor(desc, XMLUtil.getDocument(url));

		// C_override.module 最后加载，以覆盖其他配置
		int overrideIndex = -1;

		// Only the first file whose name matches C_override.module, ignoring case, is deferred.
		// Example: a listing of A.module, C_override.module, B.module loads module.xml, then A,
		// then B, then C_override.
		for (int i = 0; i < otherConfigs.length; i++) {
			if (otherConfigs[i].getName().equalsIgnoreCase("C_override.module")) {
				overrideIndex = i;
				break;
			}
		}
		for (int i = 0; i < otherConfigs.length; i++)
		{
			if (i == overrideIndex) {
				continue;
			}
			try {
				buildDescriptor(desc, XMLUtil.getDocument(otherConfigs[i]));
			}
			catch (Exception e)
			{
				// Wraps a parse failure with the file's path; the first failing file stops the
				// whole build.
				throw new FrameworkException("Build desciptor for: " + otherConfigs[i].getAbsoluteFile() + " error", e);
			}
		}
		if (overrideIndex != -1)
		{
			try {
				buildDescriptor(desc, XMLUtil.getDocument(otherConfigs[overrideIndex]));
			}
			catch (Exception e)
			{
				throw new FrameworkException("Build desciptor for: " + otherConfigs[overrideIndex].getAbsoluteFile() + " error", e);
			}
		}
		return desc;
	}

	/**
	 * Loads only the given file, without looking for sibling .module files.
	 */
	public static ModuleDescriptor buildCoreDescriptor(URL url) throws Exception {
		ModuleDescriptor desc = new ModuleDescriptor();
		buildDescriptor(desc, XMLUtil.getDocument(url));
		return desc;
	}

	protected static ModuleDescriptor buildDescriptor(ModuleDescriptor desc, Element moduleElement) {
		// Name and priority are taken only while the name is still null, so the first file that
		// names the module fixes both.
		if (desc.getName() == null) {
			desc.setName(XMLUtil.getAtrributeValueOf(moduleElement, "name"));
			String priority = XMLUtil.getAtrributeValueOf(moduleElement, "priority");
			if (priority != null) {
				desc.setPriority(Integer.parseInt(priority));
			}
		}
		if (desc.getDescription() == null) {
			desc.setDescription(XMLUtil.getChildNodeValueOf(moduleElement, "description"));
		}

		// Within one file, every public section is processed before any private section.
		Iterator publicElements = XMLUtil.getElementsByTagName(moduleElement, "public");
		while (publicElements.hasNext()) {
			Element publicElement = (Element) publicElements.next();
			processComponentParentNode(publicElement, desc, true);
		}

		Iterator privateComponents = XMLUtil.getElementsByTagName(moduleElement, "private");
		while (privateComponents.hasNext()) {
			Element privateElement = (Element) privateComponents.next();
			processComponentParentNode(privateElement, desc, false);
		}

		return desc;
	}

	/**
	 * Builds each component element under one public or private section and stores it in the
	 * matching map.
	 */
	private static void processComponentParentNode(Element componentParent, ModuleDescriptor descriptor, boolean bPublic) {
		Iterator componentElements = XMLUtil.getElementsByTagName(componentParent, "component");
		while (componentElements.hasNext()) {
			Element componentNode = (Element) componentElements.next();
			ComponentDescriptor componentDesc = ComponentDescriptor.buildDescriptor(componentNode, bPublic);
			if (bPublic) {
				// Overrides the public flag that buildDescriptor set from the remote attribute, so
				// a remote component under a private section ends up not public.
				componentDesc.setPublic(true);
				descriptor.addPublicComponentDescriptor(componentDesc);
			}
			else {
				componentDesc.setPublic(false);
				descriptor.addPrivateComponentDescriptor(componentDesc);
			}
		}
	}

}
