/*
 * Contract for registering, removing or dropping all listeners of component resolution.
 */
package nc.bs.framework.server;

public interface CircularResolveEmitter {

    
    public void addCircularResolveListener(CircularResolveListener listener);

    
    public void removeCircularResolveListener(CircularResolveListener listener);
    
    public void clearCircularResolveListener();
    

}
