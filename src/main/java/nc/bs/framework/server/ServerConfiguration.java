/*
 * Builds the server's configuration from a prop XML file and answers where cluster members and
 * services run. getServerConfiguration(String) parses the file, maps it onto this class through
 * XMLToObject, takes the server name from the nc.server.name system property and looks up cluster
 * data for that name. postProcess then decodes data source passwords, indexes data sources by
 * name, sets the single and master flags, builds the member-to-URL map and loads servicerun.xml
 * into a ServiceJudgeInfo. The no-argument getServerConfiguration caches one instance in the
 * static field sc until clear() drops it.
 */
package nc.bs.framework.server;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.ds.DataSourceMeta;
import nc.bs.framework.server.cluster.ClusterInfoUtil;
import nc.bs.framework.server.cluster.ClusterMemberInfo;
import nc.bs.framework.server.cluster.EndpointInfo;
import nc.bs.framework.server.cluster.WebServerInfo;
import nc.bs.logging.Log;
import nc.vo.framework.rsa.Encode;
import nc.vo.jcom.xml.XMLToObject;

import org.w3c.dom.Document;

/**
 * Server 配置信息
 */
public class ServerConfiguration {

  /**
   * Set from the nc.server.name system property after parsing, so any value mapped from the XML is
   * overwritten; null makes the server single and master.
   */
  private String serverName;

  private String masterServerName;

  /**
   * Names of non-manager cluster members, added by makeMemberEntry while the endpoint map is
   * built.
   */
  private Set<String> peerServers = new HashSet<String>();

  /**
   * Starts empty so postProcess and the getters work when nothing supplies data sources.
   */
  private DataSourceMeta[] dataSource = new DataSourceMeta[0];

  private WebServerInfo[] webServer = new WebServerInfo[0];

  /**
   * When true, postProcess replaces each data source password with its Encode.decode result before
   * indexing.
   */
  private boolean isEncode;

  private static Log log = Log.getInstance(ServerConfiguration.class);

  /**
   * Data sources keyed by name; with duplicate names the later array entry wins.
   */
  private Map<String, DataSourceMeta> metaMap = new HashMap<String, DataSourceMeta>();

  private boolean enableHotDeploy = false;

  private nc.bs.framework.server.cluster.ClusterInfo clusterConf;

  private ServiceJudgeInfo info;

  /**
   * Set in postProcess: true for a single server, or when serverName equals the manager's name.
   */
  private transient boolean master = true;

  /**
   * Set in postProcess: false only when serverName, a manager and at least one peer are all
   * present.
   */
  private transient boolean single = true;

  /**
   * Manager URL, set by makeMemberEntry; stays null without cluster data.
   */
  private transient String masterEndpointURl;

  /**
   * Member name to endpoint URL, built once by indexEndpointURLByServer.
   */
  private transient Map<String, String> svrEndpointMap;

  private static final MessageFormat remoteEndpointURLFormat = new MessageFormat("{0}://{1}:{2}/ServiceDispatcherServlet");

  /**
   * Private, so outside code obtains instances through the static getServerConfiguration methods.
   */
  private ServerConfiguration() {

  }

  public boolean getEnableHotDeploy() {
    return enableHotDeploy;
  }

  /**
   * Defaults to true when no servicerun.xml rules were loaded.
   */
  public boolean enableBackgroundThread() {
    if (info == null) {
      return true;
    }
    return info.enableBackgroundThread();
  }

  public void setEnableHotDeploy(boolean hotDeploy) {
    this.enableHotDeploy = hotDeploy;
  }

  public String getServerName() {
    return serverName;
  }

  public DataSourceMeta[] getDataSourceMetas() {
    return dataSource;
  }

  public String[] getDataSourceNames() {
    return metaMap.keySet().toArray(new String[0]);
  }

  public DataSourceMeta getDataSourceMeta(String ds) {
    return metaMap.get(ds);
  }

  /**
   * Process-wide cached instance, filled by getServerConfiguration() and reset by clear().
   */
  public static ServerConfiguration sc = null;

  /**
   * sc is checked again inside the class lock so concurrent first callers parse the file once; the
   * nc.server.prop property overrides the default path under the NC home.
   */
  public static ServerConfiguration getServerConfiguration() {
    if (sc == null) {
      synchronized (ServerConfiguration.class) {
        if (sc == null) {
          String propFile = System.getProperty("nc.server.prop");

          // 如果没有设置nc.server.prop属性，就用默认文件
          if (propFile == null) {
            propFile = RuntimeEnv.getInstance().getNCHome() + "/ierp/bin/prop.xml";
          }
          sc = getServerConfiguration(propFile);
          return sc;
        } else {
          return sc;
        }
      }
    }
    return sc;
  }

  // 读prop.xml配置文件
  public static ServerConfiguration getServerConfiguration(String propFile) {

    // Any exception while parsing or mapping, including a null mapping result, lands in the catch,
    // so a failed parse still yields a non-null object.
    ServerConfiguration sc = null;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // 禁止解析外部实体
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder parser = factory.newDocumentBuilder();
      Document doc = parser.parse(propFile);
      sc = (ServerConfiguration) XMLToObject.getJavaObjectFromDocument(doc, ServerConfiguration.class, true);
      sc.serverName = System.getProperty("nc.server.name");
      // 解析配置文件，使得clusterConf有ClusterInfo的值
      if (sc.serverName != null) {
        // Cluster data is looked up only for a known server name; without one the server ends up
        // single and master.
        sc.clusterConf = ClusterInfoUtil.getClusterInfoForServer(doc, sc.serverName);
      } else {
        sc.clusterConf = null;
      }
    } catch (Exception exp) {
      log.error("Parse prop.xml error", exp);
      // The fallback has no data sources and no cluster data, so postProcess marks it single and
      // master.
      sc = new ServerConfiguration();
      sc.serverName = System.getProperty("nc.server.name");
      sc.clusterConf = null;
    }
    // Runs on both the parsed and the fallback object.
    sc.postProcess();
    return sc;
  }

  /**
   * 清除缓存的对象
   */
  public static synchronized void clear() {
    // Drops only the cached reference; objects already handed out keep their state, and the next
    // getServerConfiguration() reparses the file.
    sc = null;
  }

  public nc.bs.framework.server.cluster.ClusterInfo getClusterConf() {
    return this.clusterConf;
  }

  /**
   * Replaces the cluster data only; the flags, master URL and endpoint map computed in postProcess
   * are not recomputed.
   */
  public void setClusteConf(nc.bs.framework.server.cluster.ClusterInfo conf) {
    this.clusterConf = conf;
  }

  /**
   * 当前服务器为集群主服务器或为单机时为true
   * @return
   */
  public boolean isMaster() {
    return master;
  }

  /**
   * 没有集群配置的时候为true
   * @return
   */
  public boolean isSingle() {
    return this.single;
  }

  public String getMasterEndpointURL() {
    return this.masterEndpointURl;
  }

  /**
   * 未配置servicerun或为单机模式时返回true，否则查询servicerun配置
   * @param service
   * @param server
   * @return
   */
  public boolean isServiceRunAtServer(String service, String server) {
    // info is null when servicerun.xml is absent or failed to parse; a single server runs every
    // service.
    if (this.info == null || isSingle()) {
      return true;
    }
    return this.info.validPair(service, server);
  }

  /**
   * 如果server-run-service没有配置，则返回null
   * @param service
   * @return
   */
  public String getServerRunningService(String service) {
    if (this.info == null || isSingle()) {
      return null;
    }
    return this.info.getServerHostService(service);
  }

  /**
   * Data sources are decoded and indexed, then the flags set, then endpoints indexed, then
   * servicerun.xml read. For example serverName s2 with manager s1 and one peer gives single false
   * and master false; serverName s1 gives master true.
   */
  private void postProcess() {
    Encode encode = new Encode();
    DataSourceMeta[] metas = getDataSourceMetas();
    for (int i = 0; i < metas.length; i++) {
      if (isEncode) {
        metas[i].setPassword(encode.decode(metas[i].getPassword()));
      }
      metaMap.put(metas[i].getDataSourceName(), metas[i]);
    }
    if (this.serverName == null || clusterConf == null || clusterConf.getMgr() == null || clusterConf.getPeers() == null
        || clusterConf.getPeers().length == 0) {
      this.master = true;
      this.single = true;
    } else {
      this.single = false;
      if (this.serverName.equals(clusterConf.getMgr().getName())) {
        this.master = true;
      } else {
        this.master = false;
      }
    }

    // With cluster data the endpoint map and master URL are built here; otherwise
    // getServerEndpointURL builds an empty map on first use.
    if (clusterConf != null) {
      this.indexEndpointURLByServer();
    }

    parseServiceJudeInfo();
  }

  /**
   * Reads NC home/ierp/bin/servicerun.xml; a missing file or a parse error leaves info null, so
   * isServiceRunAtServer answers true.
   */
  private void parseServiceJudeInfo() {
    String CONFIG_FILE = RuntimeEnv.getInstance().getNCHome() + File.separatorChar + "ierp" + File.separatorChar + "bin" + File.separatorChar
        + "servicerun" + ".xml";
    File f = new File(CONFIG_FILE);
    if (!f.exists()) {
      return;
    }
    try {
      this.info = (ServiceJudgeInfo) XMLToObject.getJavaObjectFromFile(f, ServiceJudgeInfo.class, true);
    } catch (Exception e) {
      log.error("parse servicerun.xml error", e);
    }

  }

  /**
   * The manager is registered before the peers, so a peer sharing the manager's name overwrites
   * its map entry while masterEndpointURl keeps the manager URL.
   */
  private Map indexEndpointURLByServer() {
    if (svrEndpointMap == null) {
      synchronized (this) {
        svrEndpointMap = new HashMap<String, String>();
        if (clusterConf == null) {
          return svrEndpointMap;
        }

        // Cluster protocol https makes https endpoints preferred for every member; any other value
        // prefers http.
        boolean isDefaultHttps = "https".equals(clusterConf.getProtocol());
        ClusterMemberInfo mgrInfo = clusterConf.getMgr();

        makeMemberEntry(mgrInfo, true, isDefaultHttps);

        ClusterMemberInfo[] infos = clusterConf.getPeers();
        for (int i = 0; infos != null && i < infos.length; i++) {
          makeMemberEntry(infos[i], false, isDefaultHttps);
        }
      }
    }

    return svrEndpointMap;
  }

  private void makeMemberEntry(ClusterMemberInfo info, boolean isMaster, boolean isDefaultHttps) {
    if (info == null) {
      return;
    }
    EndpointInfo endpoint = null;
    String protocol = "http";
    String address = "127.0.0.1";
    String port = "80";
    if (isDefaultHttps) {
      endpoint = getValidHttpsEndpoint(info);
      protocol = "https";
      if (endpoint == null) {
        endpoint = getValidHttpEndpoint(info);
        protocol = "http";
      }

    } else {
      endpoint = getValidHttpEndpoint(info);
      protocol = "http";
      if (endpoint == null) {
        endpoint = getValidHttpsEndpoint(info);
        protocol = "https";
      }
    }
    if (endpoint != null) {
      address = endpoint.getAddress() == null ? "127.0.0.1" : endpoint.getAddress();
      port = "" + endpoint.getPort();
    }
    // Server URL
    String endpointURL = remoteEndpointURLFormat.format(new Object[] { protocol, address, "" + port });

    if (isMaster) {
      this.masterEndpointURl = endpointURL;
    }
    // 先记录master和peer，再登记全体
    if (isMaster) {
      this.masterServerName = info.getName();
    } else {
      if (this.peerServers == null) {
        this.peerServers = new HashSet<String>();
      }
      this.peerServers.add(info.getName());
    }
    // Keyed by member name; a repeated name keeps the last URL.
    svrEndpointMap.put(info.getName(), endpointURL);
  }

  /**
   * First non-null endpoint in array order, or null when the array is null or holds only nulls.
   */
  private EndpointInfo getValidHttpEndpoint(ClusterMemberInfo info) {
    EndpointInfo[] allEndpoints = info.getHttpEndpoints();
    if (allEndpoints != null) {
      for (int i = 0; i < allEndpoints.length; i++) {
        if (allEndpoints[i] != null) {
          return allEndpoints[i];
        }
      }
    }
    return null;
  }

  private EndpointInfo getValidHttpsEndpoint(ClusterMemberInfo info) {
    EndpointInfo[] allEndpoints = info.getHttpsEndpoints();
    if (allEndpoints != null) {
      for (int i = 0; i < allEndpoints.length; i++) {
        if (allEndpoints[i] != null) {
          return allEndpoints[i];
        }
      }
    }
    return null;
  }

  public WebServerInfo[] getWebServerInfo() {
    return webServer;
  }

  /**
   * 默认值就是服务器的列表的第一个
   * @return
   */
  public WebServerInfo getDefWebServerInfo() {
    if (this.webServer == null || this.webServer.length == 0) {
      return null;
    }
    return this.webServer[0];
  }

  /**
   * 如果没有URL，则返回本地的URL
   * @return
   */
  public String getDefWebServerURL() {
    WebServerInfo info = getDefWebServerInfo();
    if (info != null) {
      return info.toString();
    }
    String str = getServerEndpointURL(getServerName());
    if (str == null) {
      return "http://localhost";
    }
    // http://127.0.0.1/ServiceDispatcherServlet.
    int index = str.lastIndexOf("/");
    return str.substring(0, index);
  }

  /**
   * 根据服务器的系统名字返回其URL路径
   * @param server
   * @return
   */
  public String getServerEndpointURL(String server) {
    // SP表示主服务器
    if ("SP".equals(server)) {
      return getMasterEndpointURL();
    }
    // Other names come from the endpoint map, built on first call; unknown names give null.
    Map map = indexEndpointURLByServer();
    return (String) map.get(server);
  }

  /**
   * 判断服务是否在当前服务器上运行
   * 
   * @param serviceName
   * @param clusterAttr
   */
  public boolean isHostService(String serviceName, String clusterAttr) {
    // Order: a null name throws; a single server or attribute NORMAL in any case hosts everything;
    // a blank attribute defers to servicerun.xml, where no rule means true; an attribute starting
    // with SP in any case, such as sp1, means master only; any other must equal the server name
    // exactly.
    if (serviceName == null) {
      throw new IllegalArgumentException("serviceName can't be null");
    }
    if (isSingle() || "NORMAL".equalsIgnoreCase(clusterAttr)) {
      return true;
    }
    // 如果没有集群属性，则直接进行配置文件的匹配
    if (clusterAttr == null || "".equals(clusterAttr.trim())) {
      String server = getServerRunningService(serviceName);
      if (server == null) {
        return true;
      }
      // Only the first server listed for the service in servicerun.xml counts.
      return server.equals(getServerName());
    }
    if (clusterAttr.toUpperCase().startsWith("SP")) {
      return isMaster();
    } else {
      return getServerName().equals(clusterAttr);
    }
  }

  /**
   * @return Returns the masterServerName.
   */
  public String getMasterServerName() {
    return masterServerName;
  }

  /**
   * @return Returns the peerServers.
   */
  public String[] getPeerServers() {
    // A new array each call, in the HashSet's unspecified order.
    if (peerServers == null) {
      return new String[0];
    }
    return peerServers.toArray(new String[0]);
  }
}
