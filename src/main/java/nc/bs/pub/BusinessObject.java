/*
 * Base for EJB session beans that keeps the container-supplied SessionContext. It gives subclasses
 * helpers for JNDI home lookups and environment properties. It also supplies the user and default
 * data source names from the invocation info. Concrete beans must supply ejbCreate.
 */
package nc.bs.pub;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import nc.bs.framework.common.InvocationInfoProxy;

public abstract class BusinessObject implements SessionBean {
  private SessionContext sessionContext = null;

  protected final void afterCallMethod(String className, String methodName, Object[] params, Exception ex) {
  }

  protected final void beforeCallMethod(String className, String methodName, Object[] params) {
  }

  public void ejbActivate() throws RemoteException {
  }

  public abstract void ejbCreate()
      throws RemoteException;

  public void ejbPassivate() throws RemoteException {
  }

  public void ejbRemove() throws RemoteException {
  }

  protected Object getBeanHome(Class home, String name) throws NamingException {
    // A fresh InitialContext is made per call. The name is looked up under the component's
    // java:comp/env/ejb/ namespace and then narrowed to the given home type, as RMI-IIOP
    // references require.
    Object objref = getInitialContext().lookup("java:comp/env/ejb/" + name);

    return PortableRemoteObject.narrow(objref, home);
  }

  protected String getCurrentDatabase() {
    return InvocationInfoProxy.getInstance().getUserDataSource();
  }

  protected String getDefaultDataSource() {
    return InvocationInfoProxy.getInstance().getDefaultDataSource();
  }

  protected Object getEnvProperty(String name) throws RemoteException {
    // Needs setSessionContext to have run first, since the context field starts out null.
    Properties props = getSessionContext().getEnvironment();
    return props.getProperty(name);
  }

  protected InitialContext getInitialContext() throws NamingException {
    return new InitialContext();
  }

  protected SessionContext getSessionContext() {
    return this.sessionContext;
  }

  protected void reportException(Exception exception) {
    exception.printStackTrace(System.err);
  }

  public final void setSessionContext(SessionContext sessionContext)
      throws RemoteException {
    this.sessionContext = sessionContext;
  }
}
