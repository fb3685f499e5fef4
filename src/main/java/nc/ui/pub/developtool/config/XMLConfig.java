/*
 * Parses an XML file into a DOM document with external general and parameter entities turned off,
 * building a new parser on every call.
 */
package nc.ui.pub.developtool.config;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XMLConfig extends DomUtil {

	/**
	 * Path parsed by getDocument(); it stays null after the no-argument constructor until
	 * setConfigfile is called.
	 */
	private String configfile;

	public XMLConfig() {
	}

	public XMLConfig(String configFile) {
		this.configfile = configFile;
	}

	protected Document getDocument(String URI) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder docBuilder = factory.newDocumentBuilder();
		return docBuilder.parse(URI);
	}

	/**
	 * Nothing is cached, so each call rereads the file, and edits made to an earlier result are
	 * not seen until they are written out.
	 */
	protected Document getDocument() throws Exception {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder docBuilder = factory.newDocumentBuilder();

		return docBuilder.parse(getConfigfile());
	}

	public String getConfigfile() {
		return configfile;
	}

	public void setConfigfile(String configfile) {
		this.configfile = configfile;
	}
}
