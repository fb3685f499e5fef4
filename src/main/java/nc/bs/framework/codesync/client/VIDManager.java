/*
 * Holds the client and server package version lists and the map of downloaded location pids, and
 * writes the client data to files. readClientVID loads both client maps from the Consts files, and
 * setServerCache installs server versions. NCClassLoader reads versions per package, then calls
 * resetPackVersion and the save methods after downloads. getClassPath turns a package's client
 * VIDs into directories or jar paths to search. Saves other than saveClientVID run on one
 * background daemon thread.
 */
package nc.bs.framework.codesync.client;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.VID;

/**
 value Object Management
 */
public class VIDManager
{
  /**
   * Created at class initialization, which also starts the WorkQueue's worker thread.
   */
  private static VIDManager instacne = new VIDManager();

  /**
   * The one synchronized view of the client's package versions, so every caller shares its lock.
   */
  private volatile Map<String, VID[]> clientPackageVid = null;

  /**
   * Null until setServerCache runs, which makes getServerVID(String) throw.
   */
  private Map<String, VID[]> serverPackageVid = null;

  /**
   * Maps a download key to the pid last recorded for it; wrapped as a synchronized map by
   * setClientJarVid.
   */
  private volatile Map<String, String> clientJarVid = null;

  WorkQueue workQueue = new WorkQueue();

  private VIDManager()
  {

  }

  public static VIDManager getInstance()
  {
    return instacne;
  }

  public VID[] getClientVID(String packageName)
  {
    Map<String, VID[]> vids = getClientVID();
    // Null when no client map is loaded or the package is absent.
    return vids == null ? null : vids.get(packageName);
  }

  public Map<String, VID[]> getClientVID()
  {
    if (clientPackageVid == null)
      return null;
    return clientPackageVid;
  }

  public Map<String, VID[]> getServerVID()
  {
      // A new wrapper on every call; a null serverPackageVid makes Collections.synchronizedMap
      // throw NullPointerException.
      return Collections.synchronizedMap(serverPackageVid);
  }

  public void readClientVID()
  {
    File rootfile = new File(ServiceConfig.getFileBase() + "/Version/");
    if (!rootfile.exists())
      rootfile.mkdir();

    try
    {
      Map map = Util.readFromFile(Consts.VIDFILEPATH);
      if (map != null)
      {
        // An empty map makes next() throw NoSuchElementException, and a value that is not VID[]
        // throws ClassCastException; both land in the catch, which resets the client map to null.
        String strKey = (String) map.keySet().iterator().next();
        VID[] vids = (VID[]) map.get(strKey);
      }
      VIDManager.getInstance().setClientVID(map);

    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("DELET OLD PACKAGE CACHE FILE...");
      VIDManager.getInstance().setClientVID(null);
    }
    // The jar map is read whether or not the package map loaded.
    VIDManager.getInstance().setClientJarVid(Util.readFromFile(Consts.VIDJARPATH));
  }

  /**
   * Writes both files on the caller's thread, unlike the queued save methods.
   */
  public synchronized void saveClientVID()
  {
    Util.saveToFile(Consts.VIDFILEPATH, getClientVID());
    Util.saveToFile(Consts.VIDJARPATH, getClientJarVid());
  }

  public synchronized void saveClientVID0()
  {
    workQueue.execute(new Runnable(){

      public void run()
      {
        Util.saveToFile(Consts.VIDFILEPATH, getClientVID());
        Util.saveToFile(Consts.VIDJARPATH, getClientJarVid());
      }});
  }

  public synchronized void saveClientPkgVID()
  {
    workQueue.execute(new Runnable(){

      public void run()
      {
        Util.saveToFile(Consts.VIDFILEPATH, getClientVID());
      }});
  }

  public synchronized void saveClientJarVID()
  {
    workQueue.execute(new Runnable(){

      public void run()
      {
        Util.saveToFile(Consts.VIDJARPATH, getClientJarVid());
      }});
  }

  public VID[] getServerVID(String packageName)
  {
    if (serverPackageVid == null)
      throw new IllegalArgumentException(
          "can't get the server version,maybe the network is not connected");
    return getServerVID().get(packageName);
  }

  public void setClientVID(Map<String, VID[]> packageVid)
  {
    if (clientPackageVid != null)
    {
      // The old wrapper is backed by the map passed earlier, so that caller's map is emptied too.
      clientPackageVid.clear();
    }
    clientPackageVid = packageVid == null ? null : Collections.synchronizedMap(packageVid);
  }

  public void setServerCache(Map<String, VID[]> packageVid)
  {
    if (serverPackageVid != null)
    {
      // The previous map is emptied in place before being replaced.
      serverPackageVid.clear();
    }
    serverPackageVid = packageVid;
  }

  /**
   * Starts an empty client version map when none was read or set.
   */
  public synchronized void resetPackVersion(String packageName,
      VID[] vidList)
  {
    if (clientPackageVid == null)
      setClientVID(new HashMap<String, VID[]>());
    getClientVID().put(packageName, vidList);
  }

  /**
   * Each client VID maps by prefix: "P:" and unknown prefixes to CLASS_PATH, "TP" to
   * EXT_CLASS_PATH, "NL" and "TL" to LIB_PATH or EXT_LIB_PATH plus the rest; "NLa.jar" gives
   * fileBase + LIB_PATH + "a.jar". Repeated prefixes add repeated paths.
   */
  public ArrayList<String> getClassPath(String packName)
  {
    // 根据包名获得对应的类路径,在加载某个包的资源或者类时被调用
    ArrayList<String> classPath = new ArrayList<String>();
    if (clientPackageVid == null)
      return classPath;
    VID[] vid = getClientVID(packName);
    if (vid == null)
      return classPath;
    // 取得系统的根目录
    String path = ServiceConfig.getFileBase();

    for (int i = 0; i < vid.length; i++)
    {
      VID element = vid[i];
      String strLocation = element.getLocation();
      if (strLocation.startsWith("P:"))
      {
        classPath.add(path + Consts.CLASS_PATH);
      }
      else if (strLocation.startsWith("TP"))
      {
        classPath.add(path + Consts.EXT_CLASS_PATH);
      }
      else if (strLocation.startsWith("NL"))
      {
        classPath.add(path + Consts.LIB_PATH + strLocation.substring(2));
      }
      else if (strLocation.startsWith("TL"))
      {
        classPath.add(path + Consts.EXT_LIB_PATH + strLocation.substring(2));
      }
      else
      {
        classPath.add(path + Consts.CLASS_PATH);
      }

    }
    return classPath;
  }

  /**
   * One daemon worker runs the queued save tasks one at a time.
   */
  class WorkQueue
  {
    private static final int NUM_THREADS = 1;

    private final PoolWorker[] threads;

    private final LinkedList<Runnable> queue;

    public WorkQueue()
    {
      queue = new LinkedList<Runnable>();
      threads = new PoolWorker[NUM_THREADS];

      for (int i = 0; i < NUM_THREADS; i++)
      {
        threads[i] = new PoolWorker();
        threads[i].setDaemon(true);
        threads[i].start();
      }
    }

    public void execute(Runnable r)
    {
      synchronized (queue)
      {
        // A task offered while another is still waiting is discarded, not queued behind it.
        if(queue.isEmpty()){
          queue.addLast(r);
          queue.notify();
        }
      }
    }

    private class PoolWorker extends Thread
    {
      public void run()
      {
        Runnable r;

        while (true)
        {
          synchronized (queue)
          {
            // The loop re-tests the queue after each wake-up, so a wake-up with nothing queued
            // just waits again.
            while (queue.isEmpty())
            {
              try
              {
                queue.wait();
              }
              catch (InterruptedException ignored)
              {
              }
            }

            r = queue.removeFirst();
          }

          // If we don't catch RuntimeException,
          // the pool could leak threads
          try
          {
            r.run();
            // After each task the worker pauses ten seconds, so queued saves run at most about
            // once per ten seconds; an interrupt or task exception is swallowed and the loop
            // continues.
            Thread.sleep(10000);
          }
          catch (Exception e)
          {
          }
        }
      }
    }

  }

  public static void main(String[] args)
  {
    // Calls the synchronous saveClientVID 10000 times in a row.
    for(int i=0;i<10000;i++){
      VIDManager.getInstance().saveClientVID();
    }
  }

  public Map<String, String> getClientJarVid()
  {
    // Never returns null: a missing map is replaced by a new empty one.
    if(clientJarVid==null)
      setClientJarVid(new HashMap<String, String>());
    return clientJarVid;
  }

  public void setClientJarVid(Map<String, String> clientJarVid)
  {

    // Null is kept as null until the next getClientJarVid call creates an empty map.
    this.clientJarVid = clientJarVid == null ? null : Collections.synchronizedMap(clientJarVid);
  }
}
