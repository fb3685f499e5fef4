/*
 * Service component whose start only checks that the fixed url parses as a JMX service URL and
 * then sets the started flag, so repeated starts do nothing. stop clears the flag.
 */
package nc.bs.framework.jmx;

import java.io.IOException;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXServiceURL;

import nc.bs.framework.component.ServiceComponent;

public class JMXHook implements ServiceComponent {
	
	private String url = "service:jmx:rmi://10.7.2.252";
	
	private JMXConnectorServer jmxcs;
	
	boolean started = false;
	
	public void start() throws Exception {
		if (started)
			return;

        // The object is discarded, because constructing it only validates the URL syntax and
        // throws on a malformed one.
        new JMXServiceURL(this.url);
		started = true;
	}
	
	
	public void stop() throws Exception {
		if (started && jmxcs != null) {
			try {
				jmxcs.stop();
				jmxcs = null;
			} catch (IOException e) {
				//ignore.
			}
		}
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
