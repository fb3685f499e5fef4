package nc.bs.framework.core.service;

/**
 * Echoes a text with the state of the answering server.
 */
public interface IClusterEcho {
	/**
	 * The answer holds the text together with the answering server's state.
	 */
	public String echo(String text);
}
