package nc.bs.framework.cluster.itf;

/**
 * Answers a ping with the name of the server and the time.
 */
public interface PingService {
	public String ping(String content);
}
