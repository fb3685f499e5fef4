/*
 * Answers a cluster ping with this server's name, the given content and the current time in
 * milliseconds, each in angle brackets: <name><start><millis>.
 */
package nc.bs.framework.cluster.impl;

import nc.bs.framework.cluster.itf.PingService;
import nc.bs.framework.server.ServerConfiguration;

/**
 * 集群检测服务实现
 * 
 * 默认的实现为带上服务器的名称以及当前时间。
 */
public class PingServiceImpl implements PingService {

    public String ping(String content) {
	StringBuffer sb = new StringBuffer();
	sb.append('<').append(ServerConfiguration.getServerConfiguration()
		.getServerName() + ">");
	sb.append('<').append(content).append('>');
	sb.append('<').append(System.currentTimeMillis()).append('>');
	return sb.toString();
    }

}
