/*
 * Builds ClusterInfo objects from a prop.xml DOM and returns the one for the cluster the named
 * server belongs to. Each cluster element supplies a name and protocol, plus its mgr and peer
 * children; each member in turn carries the http and https endpoints listed under it.
 */
package nc.bs.framework.server.cluster;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the cluster a server belongs to from prop.xml:
 * &lt;cluster name=".." protocol="http"&gt;&lt;mgr name=".."&gt;&lt;http address=".." port=".."/&gt;&lt;/mgr&gt;
 * &lt;peer name=".."&gt;&lt;http .../&gt;&lt;https .../&gt;&lt;/peer&gt;..&lt;/cluster&gt;.
 */
public class ClusterInfoUtil {

	/**
	 * The first cluster whose manager or one of whose peers has the server's name; null if none.
	 */
	public static ClusterInfo getClusterInfoForServer(Document doc, String serverName) {
		// getElementsByTagName searches the whole document in document order, so nested or
		// repeated cluster elements are all candidates and the first that contains the server
		// wins.
		NodeList clusters = doc.getElementsByTagName("cluster");
		for (int i = 0; i < clusters.getLength(); i++) {
			Element eleCluster = (Element) clusters.item(i);
			ClusterInfo info = new ClusterInfo();
			info.setName(attr(eleCluster, "name"));
			// protocol is set only when the attribute exists; otherwise ClusterInfo keeps its own
			// value.
			if (attr(eleCluster, "protocol") != null)
				info.setProtocol(attr(eleCluster, "protocol"));
			List<ClusterMemberInfo> peers = new ArrayList<ClusterMemberInfo>();
			boolean member = false;
			for (Node n = eleCluster.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element))
					continue;
				Element ele = (Element) n;
				ClusterMemberInfo m = buildMember(ele);
				// Children other than mgr and peer are skipped before the name test, so they never
				// make the server a member.
				if ("mgr".equals(ele.getTagName()))
					info.setMgr(m);
				else if ("peer".equals(ele.getTagName()))
					peers.add(m);
				else
					continue;
				// Membership is only noted here; the loop finishes so the peer list is complete
				// before the cluster is returned. A null serverName throws NullPointerException at
				// the first mgr or peer.
				member |= serverName.equals(m.getName());
			}
			info.setPeers(peers.toArray(new ClusterMemberInfo[peers.size()]));
			if (member)
				return info;
		}
		return null;
	}

	private static ClusterMemberInfo buildMember(Element ele) {
		ClusterMemberInfo m = new ClusterMemberInfo();
		m.setName(attr(ele, "name"));
		m.setHttpEndpoints(buildEndpoints(ele, "http"));
		m.setHttpsEndpoints(buildEndpoints(ele, "https"));
		return m;
	}

	private static EndpointInfo[] buildEndpoints(Element member, String tag) {
		List<EndpointInfo> list = new ArrayList<EndpointInfo>();
		for (Node n = member.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
				EndpointInfo ep = new EndpointInfo();
				ep.setAddress(attr((Element) n, "address"));
				String port = attr((Element) n, "port");
				// A missing port means 80. A present value is trimmed and parsed, so " 8080 "
				// gives 8080, and non-digits throw NumberFormatException.
				ep.setPort(port == null ? 80 : Integer.parseInt(port.trim()));
				list.add(ep);
			}
		}
		return list.toArray(new EndpointInfo[list.size()]);
	}

	private static String attr(Element ele, String name) {
		// Tests hasAttribute first so an absent attribute reads as null and can be told from one
		// that is present.
		return ele.hasAttribute(name) ? ele.getAttribute(name) : null;
	}
}
