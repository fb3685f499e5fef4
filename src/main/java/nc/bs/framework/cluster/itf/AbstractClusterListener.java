/*
 * Registers this service component with a cluster receiver on start, and unregisters it on stop.
 * The registration can carry a message filter built from a configured class name. The receiver can
 * be injected through the setter; otherwise start looks it up by the ClusterReceiver interface
 * name.
 */
package nc.bs.framework.cluster.itf;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.component.AbstractServiceComponent;

public abstract class AbstractClusterListener
    extends AbstractServiceComponent
    implements ClusterListener {

  protected String filterClass;
  
  protected ClusterMessageFilter filter = null;

  protected ClusterReceiver receiver;

  public AbstractClusterListener() {
    super();
  }

  public String getFilterClass() {
    return filterClass;
  }

  public void setFilterClass(String cls) {
    this.filterClass = cls;
  }

  public void start() throws Exception {
    if (receiver == null){
    	receiver = (ClusterReceiver) NCLocator.getInstance().lookup(ClusterReceiver.class.getName());
    }
    if (filterClass != null){
    	// The class is loaded through this class's own loader and built with its no-argument
    	// constructor. With no class name set, the filter is left as it is, which is null after
    	// construction or stop.
    	filter = (ClusterMessageFilter) getClass().getClassLoader().loadClass(filterClass).newInstance();
    }
    receiver.addClusterListener(this, filter);
    setStarted(true);
  }

  public void stop() throws Exception {
	  // Passes the same filter given at start, so removal matches the registration. It needs a
	  // receiver, set either by start or by setClusterReceiver.
	  receiver.removeClusterListener(this, filter);
	  filter = null;
	  setStarted(false);
  }

  public void setClusterReceiver(ClusterReceiver receiver) {
    this.receiver = receiver;
  }

  public ClusterReceiver getClusterReceiver() {
    return receiver;
  }
}
