/*
 * Identifies the server by the local host name, or localhost when it cannot be resolved.
 */
package nc.bs.framework.server;

import java.net.InetAddress;
import java.net.UnknownHostException;

import nc.bs.framework.core.service.IServerID;

public class SimpleServerID implements IServerID {

  public String getID() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException e) {
      return "localhost";
    }
  }

}
