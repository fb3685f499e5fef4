/*
 * Bundles a ConfigParameter with an array of data source names and an array of languages, carried
 * together as one value object. The setters store the given references and the getters return
 * them, with no copying or checks.
 */
package nc.vo.sm.config;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class CP_DSN_LANG_VO extends ValueObject {
	private ConfigParameter m_cp=null;

	private String[] m_dsns = null;

	private String[] m_langs = null;

	public ConfigParameter getCP() {
		return m_cp;
	}

	public String[] getDsns() {
		return m_dsns;
	}

	@Override
	public String getEntityName() {
		return null;
	}

	public String[] getLangs() {
		return m_langs;
	}

	public void setCP(ConfigParameter cp) {
		this.m_cp = cp;
	}

	public void setDsns(String[] newDsns) {
		m_dsns = newDsns;
	}

	public void setLangs(String[] newLangs) {
		m_langs = newLangs;
	}

	@Override
	public void validate() throws ValidationException {

	}

}
