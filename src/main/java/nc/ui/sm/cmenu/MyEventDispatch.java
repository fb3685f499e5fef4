/*
 * A custom AWTEvent that, once the system EventQueue dispatches it, runs its own nested loop: it
 * pulls events from that same queue and dispatches them until the static stop flag is set.
 * newFrame posts such an event and polls every 100 ms until a running loop appears on the shared
 * static stack. Every mouse or key event, whether seen by the loop or by the AWT listener
 * registered in replaceSystemEvent, resets the AutoLogoutThread start time. Static helpers find
 * the focused component under a window and retarget a mouse event to the deepest child under its
 * point.
 */
package nc.ui.sm.cmenu;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.InvocationEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Stack;

import javax.swing.JComponent;

public class MyEventDispatch extends AWTEvent implements ActiveEvent, AWTEventListener {

    private Window					m_Window;

    /**
     * Building this singleton during class initialisation also runs the constructor, which stores
     * the system queue in the static theQueue.
     */
    private static MyEventDispatch	myeventdispatch	= new MyEventDispatch (Toolkit
																.getDefaultToolkit ( )
																.getSystemEventQueue ( ) , null , 1);

    /**
     * Returns the innermost running loop, the top of the stack, or null when no loop is running.
     */
    public static MyEventDispatch getCurrentEventDispather ( ) {
        if (stMyEventDispath.size ( ) == 0)
            return null;
        else
        return (MyEventDispatch) stMyEventDispath
                .get (stMyEventDispath.size ( ) - 1);
    }

    public Window getWorkForWindow ( ) {
        return m_Window;
    }

    /**
     * Blocks the caller until a nested loop has started on the event dispatch thread.
     */
    public static void replaceSystemTurn ( ){
		newFrame((Component)null);
    }
    
    /**
     * Adding the three single-bit masks gives the same value as OR-ing them.
     */
    public static void replaceSystemEvent (){
        Toolkit.getDefaultToolkit ( ).addAWTEventListener (myeventdispatch ,
                KeyEvent.KEY_EVENT_MASK + AWTEvent.MOUSE_EVENT_MASK
                        + AWTEvent.MOUSE_MOTION_EVENT_MASK);
      
    }
    
    public static void resumeSystemEvent (){
        Toolkit.getDefaultToolkit ( ).removeAWTEventListener (myeventdispatch);
    }

    /**
     * Set-once: a later call only prints a message and keeps the first window.
     */
    public void setWorkForWindow (Window newWindow) {
        if (m_Window == null) {
            m_Window = newWindow;
        } else {
            System.out.println ("HAVE SETTED WORK FOR WINDOW");
        }
    }

    /**
     * Both theQueue and m_end are static, so building any instance replaces the shared queue and
     * clears a pending stop request for every loop.
     */
    private MyEventDispatch (Object source , Component creatorSet , int id) {
        super (source , id);
        theQueue = (EventQueue) source;

        m_end = false;

    }

    // Pumps the system event queue itself until setEnd(true) is called
    public void dispatch ( ) {

        // Pushing first lets getCurrentEventDispather, and so the polling in newFrame, see this
        // loop while it runs.
        stMyEventDispath.push (this);
        AWTEvent event;
        while (!m_end) {
            try {
            AWTEvent event2 =theQueue.peekEvent();
                // getNextEvent blocks until an event arrives, so m_end is only checked again after
                // the next event.
                event = theQueue.getNextEvent ( );
               
             if (event instanceof MouseEvent
                        || event instanceof KeyEvent) {
                    AutoLogoutThread.setStartTime (System
                            .currentTimeMillis ( ));
                }
                // A further posted MyEventDispatch is dropped here instead of starting a second
                // nested loop.
                if (event instanceof MyEventDispatch) {
                    continue;
                }
                // An event whose source is a Thread ends this loop.
                if (event.getSource ( ) instanceof Thread) {
                    break;
                }
                {

                    final Object src = event.getSource ( );

                    // Active events run themselves. Any other event goes to its Component or
                    // MenuComponent source, and events with other sources are discarded.
                    if (event instanceof ActiveEvent) {
                        ((ActiveEvent) event).dispatch ( );

                    } else if (event instanceof InvocationEvent) {
                        ((InvocationEvent) event).dispatch ( );

                    } else if (src instanceof Component) {
                        ((Component) src).dispatchEvent (event);

                    } else if (src instanceof MenuComponent) {
                        ((MenuComponent) src).dispatchEvent (event);
                    }
                }
            } catch (ThreadDeath death) {
                System.err.println ("被ThreadDeath退出");
                
                // A ThreadDeath is swallowed and ends the loop, so the stack pop below still runs.
                break;

            } catch (Throwable e) {
                // Any other failure is logged and the loop keeps pumping after a 50 ms pause, so
                // one failing handler does not stop event delivery.
                System.err
                        .println ("Exception occurred during event dispatching:");

                e.printStackTrace ( );
                try {

                    Thread.sleep (50);
                } catch (Exception ex) {

                }
            }
        }
        stMyEventDispath.pop ( );
    }

    /**
     * Posts onto the shared queue. Nothing happens while theQueue is null.
     */
    public static void dispatch(AWTEvent ev) throws Exception{
		if(theQueue != null) 
			theQueue.postEvent(ev);
    } 
   

    /**
     * A stored Panel entry counts as no entry, so the search falls back to walking the window's
     * component tree.
     */
    private static Object getFoucesObjectFrom (Object source) {
        Object jcFoucs = null;

        Component c = getRootFrame ((Component) source);
        jcFoucs = foucsh.get (c);
        
        if (jcFoucs instanceof java.awt.Panel) {
            jcFoucs = null;
        }

        if (jcFoucs == null) {
            jcFoucs = getFoucsObject (c);
        }

        return jcFoucs;
    }

    /**
     * Depth-first search that returns the first JComponent holding focus, or null. A root that is
     * not a JComponent is searched only through its children.
     */
    private static Object getFoucsObject (Component root) {
        if (root instanceof JComponent && ((JComponent)root).hasFocus()) {
            return root;
        }
        if (root instanceof Container) {
            Component coma[] = ((Container) root).getComponents ( );
            
            for (int i = 0; i < coma.length; i++) {
                Object foucsObject = getFoucsObject (coma[i]);
                if (foucsObject != null) {
                    return foucsObject;
                }

            }

        }
        return null;
    }

    /**
     * x and y are in c's coordinates. Each child is tested in its own space, for example a child
     * at (10,20) tests the point (15,25) as (5,5).
     */
    public static Component getMouseEventTarget (Container c , int x , int y) {
        // searchpath : depth first
        Component component[] = c.getComponents ( );
        for (int i = 0; i < component.length; i++) {
            Component comp = component[i];
           
            Point p = comp.getLocation ( );
            if (comp != null && comp.contains (x - p.x , y - p.y)
                    && comp.isVisible ( )) {
                if (comp instanceof Container) {
                    Container child = (Container) comp;
                    Point cp = child.getLocation ( );
                    // The recursive call returns at least the child itself, so a hit container
                    // without a deeper hit becomes the target.
                    Component deeper = getMouseEventTarget (child , x - cp.x ,
                            y - cp.y);
                    if (deeper != null) {
                        return deeper;
                    }
                } else {
                    return comp;
                }
            }
        }

        // No visible child contains the point, so c itself is the target.
        return c;
    }

    /**
     * A source that is not a Component gives null.
     */
    public static Component getMouseEventTarget (Object org , MouseEvent me) {

        Component targComponent = null;

        if (org instanceof Component) {
            targComponent = (Component) org;
            
            if (org instanceof Container) {
                Component temp = getMouseEventTarget ((Container) org , me
                        .getX ( ) , me.getY ( ));                
                if (temp != null) {
                    targComponent = temp;
                }
            }

        }

        return targComponent;
    }

    /**
     * Returns c itself when it is a Window, otherwise its nearest Window ancestor, or null if
     * there is none.
     */
    public static Component getRootFrame (Component c) {
        while (!(c instanceof Window) && c != null) {
            c = c.getParent ( );
        }
        return c;
    }

    public static MouseEvent makeTargetMouseEvent (MouseEvent me) {

        Component c = getMouseEventTarget (me.getSource ( ) , me);
        if (c == null)
            return null;
        Component sourceC = (Component) me.getSource ( );
        // retarget coordinates into target coordinate space
        
        Component targetC = c;
        int x = me.getX ( );
        int y = me.getY ( );

        // Example: the target sits at (5,5) in a panel at (10,20) inside the source. The point
        // (30,40) becomes (30-5-10, 40-5-20) = (15,15).
        while (c != sourceC) {
            x = x - c.getLocation ( ).x;
            y = y - c.getLocation ( ).y;
            c = c.getParent ( );
        }

        // The copy keeps the id, time, modifiers, click count and popup flag, and only the source
        // and coordinates change.
        MouseEvent retargeted = new MouseEvent (targetC , me.getID ( ) , me
                .getWhen ( ) , me.getModifiers ( ) , x , y , me
                .getClickCount ( ) , me.isPopupTrigger ( ));
      
        return retargeted;
    }

    /**
     * Shared by every instance and static helper.
     */
    private static EventQueue	theQueue;

    /**
     * A single stop flag shared by all loops.
     */
    private static boolean		m_end			= false;

    /**
     * Running loops, innermost last.
     */
    private static Stack		stMyEventDispath	= new Stack ( );

    private Window				winCurrentActive	= null;

    /**
     * Maps a root window to its stored focus object.
     */
    private static Hashtable	foucsh				= new Hashtable ( );

	/**
	 * The polling waits for any loop on the stack, not necessarily the one just posted. It always
	 * returns -1.
	 */
	private static int newFrame(Component root) {
		int retvalue = -1;
		try {
			if (theQueue == null) {
				Toolkit t = Toolkit.getDefaultToolkit();
				theQueue = t.getSystemEventQueue();
			}
			theQueue.postEvent(new MyEventDispatch(theQueue, root, 1));
			do {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
			} while (getCurrentEventDispather() == null);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("不支持 Applet方式");
		}
		return retvalue;
	}

    public void eventDispatched (AWTEvent event) {
        if (event instanceof MouseEvent || event instanceof KeyEvent) {
            AutoLogoutThread.setStartTime (System.currentTimeMillis ( ));
        }

    }

    /**
     * Passing true stops running loops once each one receives its next event.
     */
    public static void setEnd (boolean b) {
        m_end = b;
    }
}
