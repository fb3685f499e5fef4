package nc.bs.framework.common;

import java.io.Serializable;

/**
 * The value object form of a component meta: module, name, alias and interfaces.
 */
public class ComponentMetaVO implements Serializable {
	private static final long serialVersionUID = 4316474227617374036L;

	private String module;

	private String name;

	private String[] alias;

	private Class[] interfaces;

	public ComponentMetaVO(String name, String[] alias, Class[] interfaces) {
		this(null, name, alias, interfaces);
	}

	public ComponentMetaVO(String module, String name, String[] alias, Class[] interfaces) {
		this.module = module;
		this.name = name;
		this.alias = alias;
		this.interfaces = interfaces;
	}

	public String getModule() {
		return module;
	}

	public String getName() {
		return name;
	}

	public String[] getAlias() {
		return alias;
	}

	public Class[] getInterfaces() {
		return interfaces;
	}
}
