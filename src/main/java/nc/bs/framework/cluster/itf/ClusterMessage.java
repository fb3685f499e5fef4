package nc.bs.framework.cluster.itf;

import java.io.Serializable;

/**
 * A message sent between the servers of a cluster: an id and headers.
 */
public interface ClusterMessage extends Serializable {
	public String getMessageId();

	public Object getHeader(String name);

	public String getHeaderValue(String name);
}
