/*
 * Base class for circular-resolve emitters that keeps registered listeners in a ThreadLocalList
 * and leaves notification to subclasses.
 */
package nc.bs.framework.server;

import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.server.util.ThreadLocalList;

/**
 * 工具类，实现CircularResolveEmitter接口
 */
public abstract class ThreadLocalCircularResolveEmitterSupport implements CircularResolveEmitter {

  /**
   * CircularResolveListener列表
   */
  protected ThreadLocalList listenerList = new ThreadLocalList();

  /*
   * @see nc.bs.framework.server.CircularResolveEmitter#addCircularResolveListener(nc.bs.framework.server.CircularResolveListener)
   */
  public void addCircularResolveListener(CircularResolveListener listener) {
    listenerList.add(listener);
  }

  /*
   * @see nc.bs.framework.server.CircularResolveEmitter#removeCircularResolveListener(nc.bs.framework.server.CircularResolveListener)
   */
  public void removeCircularResolveListener(CircularResolveListener listener) {
    listenerList.remove(listener);
  }

  /**
   * Clear all CircularResolveListener
   */
  public void clearCircularResolveListener() {
    listenerList.clear();
  }

  /*
   * @see nc.bs.framework.server.CircularResolveEmitter#getCircularResolveListeners()
   */
  public CircularResolveListener[] getCircularResolveListeners() {
    // Returns a new array, so callers changing it do not alter the registrations.
    CircularResolveListener[] listeners = new CircularResolveListener[listenerList.size()];
    listenerList.getList().toArray(listeners);
    return listeners;
  }

  /**
   * 通知所有的CircularResolveListener
   * 
   * @throws ComponentException
   */
  protected abstract void notifyResoveListeners() throws ComponentException;
}
