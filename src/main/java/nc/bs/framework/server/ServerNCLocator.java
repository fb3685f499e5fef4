/*
 * Resolves business components on the server by delegating each call to the context of the
 * BusinessAppServer singleton. Listing names and reading component metadata cast that context to
 * AbstractContext, so they need the server to hold such a context.
 */
package nc.bs.framework.server;

import java.util.Properties;

import nc.bs.framework.common.ComponentMetaVO;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.naming.ListableContext;

/**
 * 在服务端上获得业务组件的方式。
 */
public class ServerNCLocator extends NCLocator implements ListableContext {

  public ServerNCLocator() {

  }

  /**
   * The context is fetched from the server on every call rather than kept here.
   */
  public Object lookup(String name) throws ComponentException {
    return BusinessAppServer.getInstance().getContext().lookup(name);
  }

  public String[] listNames() {
    return ((AbstractContext) BusinessAppServer.getInstance().getContext()).listNames();
  }

  public String[] listNames(Class clazz) {
    return ((AbstractContext) BusinessAppServer.getInstance().getContext()).listNames(clazz);
  }

  public ComponentMetaVO getComponentMetaVO(String name) throws ComponentException {
    return ((AbstractContext) BusinessAppServer.getInstance().getContext()).getComponentMetaVO(name);
  }

  /*
   * (non-Javadoc)
   * @see nc.bs.framework.common.NCLocator#init(java.util.Properties)
   */
  @Override
  protected void init(Properties env) {
    // 服务端无需初始化
  }
}
