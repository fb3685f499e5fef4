/*
 * Holds servicerun.xml rules as RunAt entries, each pairing a server name with service names, and
 * answers from two lazily built indexes. validPair uses a server-to-services set map;
 * getServerHostService uses a service-to-servers list map in RunAt order. Each index is built once
 * under this object's lock and is not rebuilt if runAt changes. A background-thread switch
 * defaults to true.
 */
package nc.bs.framework.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceJudgeInfo {

  private RunAt[] runAt;

  private transient Map serverIndex;

  private transient Map serviceIndex;

  // 是否开启后台线程
  private boolean enableBgThread = true;

  public RunAt[] getRunAts() {
    return this.runAt;
  }

  /**
   * Each service maps to its servers in RunAt order; a repeated pair adds a repeated list entry.
   */
  private Map indexBySerivce() {
    synchronized (this) {
      if (serviceIndex == null) {
        Map map = new HashMap();
        if (runAt != null) {
          for (int i = 0; i < runAt.length; ++i) {
            String[] srvs = runAt[i].getServiceNames();
            for (int j = 0; srvs != null && j < srvs.length; j++) {
              List list = (List) map.get(srvs[j]);
              if (list == null) {
                list = new ArrayList(4);
                map.put(srvs[j], list);
              }
              list.add(runAt[i].getServerName());
            }
          }
        }
        serviceIndex = map;
      }
    }
    return serviceIndex;
  }

  private Map indexByServer() {
    synchronized (this) {
      if (serverIndex == null) {
        Map map = new HashMap();
        if (runAt != null) {
          for (int i = 0; i < runAt.length; ++i) {
            String server = runAt[i].getServerName();
            Set set = (Set) map.get(server);
            if (set == null) {
              set = new HashSet();
              map.put(server, set);
            }
            for (int j = 0; j < runAt[i].service.length; j++) {
              set.add(runAt[i].service[j]);
            }
          }
        }
        serverIndex = map;
      }
    }
    return serverIndex;
  }

  /**
   * A server named in no RunAt gives false.
   */
  public boolean validPair(String service, String server) {
    Map map = indexByServer();
    Set set = (Set) map.get(server);
    if (set == null) {
      return false;
    }
    return set.contains(service);
  }

  public String getServerHostService(String service) {
    Map map = indexBySerivce();
    List list = (List) map.get(service);
    if (list == null || list.size() == 0) {
      return null;
    }
    // Rules s1:[A] then s2:[A] give s1 for service A.
    return (String) list.get(0);
  }

  public boolean enableBackgroundThread() {
    return enableBgThread;
  }

  public void setBackgroundThread(boolean enable) {
    this.enableBgThread = enable;
  }

}
