/*
 * A singleton class loader that, outside development mode, syncs a package's classes and resources
 * against server version lists before reading them from local directories and jars. loadClass
 * tries the system loader, then findClass, then the parent, and remembers misses in noFindSets.
 * findClass and findResource call beforeFind under the instance lock. beforeFind compares client
 * and server VIDs from VIDManager, downloads changed locations through DownloadService and records
 * the new versions. Classes are then defined from Consts.PRIOR_BASE_PATH first, then from each
 * path VIDManager.getClassPath gives for the package. getNCClassLoader(String, ClassLoader) must
 * run before the no-argument form returns non-null.
 */
package nc.bs.framework.codesync.client;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.VID;
import nc.bs.framework.util.StringUtil;
import nc.vo.logging.Debug;

/**
 * a class loader,loads a class and resources.
 */
public class NCClassLoader extends ClassLoader
{

  /*
   * the current parent loader
   */
  protected ClassLoader parentLoader = null;

  /**
   * Created by the first call to getNCClassLoader(String, ClassLoader); null until then.
   */
  private static NCClassLoader instance = null;

  /**
   * Decided lazily by isDevelopMode and then kept for the life of the process; null means not yet
   * decided.
   */
  private static Boolean developmentMode;

  /**
   * Passed as the type to beforeFind; for resources compareVersion downloads directly instead of
   * throwing VersionSameException.
   */
  public static final int RESOURCE_TYPE = 0;

  public static final int CLASS_TYPE = 1;

  public static final int VER_PREFIX = 2;

  /**
   * Class and resource names share this set; a name that failed once fails at once afterwards
   * without asking the server again, and the shown code only adds to it.
   */
  private Set<String> noFindSets = Collections.synchronizedSet(new HashSet<String>());

  /**
   * Keyed by package name concatenated with resource name; misses are stored as null, which the
   * lookup treats the same as an absent key.
   */
  private Map<String, URL> resourceCache = new HashMap<String, URL>();

  /**
   * The parent is kept both in ClassLoader and in parentLoader, which loadClass and getResource
   * call directly.
   */
  private NCClassLoader(String baseDir,
      ClassLoader parentLoader) throws MalformedURLException
  {
    super(parentLoader);
    /*
     * the load logic Fist,we seek class or resource in the local path Sec,seek
     * class or resource in the parent class loader
     * 
     * In SDK,we paresent a property nc.runMode; RunningMode in NC system runMode
     * has two value:develop/runtime runtime(default) means that the class loader
     * works as proxy class load,it simple request class info from server
     * develop means that the class loader works as a common class loader
     */
    this.parentLoader = parentLoader;

  }

  /**
   * Order: cached miss, system loader, findClass, parent; in development mode only the parent is
   * asked and its exception propagates.
   */
  @Override
  protected Class loadClass(String name,
      boolean resolve) throws ClassNotFoundException
  {
    Class cls = null;
    if (this.isDevelopMode())
    {
      Class clazz = this.parentLoader.loadClass(name);
      if (resolve)
        resolveClass(clazz);
      return clazz;
    }

    if (noFindSets.contains(name))
    {
      throw new ClassNotFoundException("NCClassLoader(Cache), Class not found:"
          + name);
    }

    try
    {
      // The system loader goes first, so classes it can load are never redefined here; its
      // failures are ignored.
      cls = this.findSystemClass(name);
    }
    catch (Exception ex)
    {
      /**
       * ignore exception.....
       */
    }
    ClassNotFoundException cause = null;
    if (cls == null)
    {
      try
      {
        cls = findClass(name);
      }
      catch (ClassNotFoundException cnfe)
      {
        cause = cnfe;
      }
      catch (RuntimeException cnfe)
      {
        // Filter rejections from findClass arrive here as RuntimeException, so those names skip
        // the parent fallback and are not added to noFindSets.
        throw new ClassNotFoundException(cnfe.getMessage(), cnfe);
      }
    }

    if (cls == null)
    {
      try
      {
        // Last resort, also reached when findClass returns null; any Throwable from the parent is
        // ignored.
        cls = this.parentLoader.loadClass(name);
      }
      catch (Throwable ex)
      {
        /**
         * ignore exception.....
         */
      }
    }
    if (resolve && cls != null)
      resolveClass(cls);

    if (cls == null)
    {
      // Rethrows the findClass cause when there was one, otherwise a generic not-found message.
      this.noFindSets.add(name);
      if (cause == null)
        throw new ClassNotFoundException("NCClassLoader, Class not found:"
            + name);
      throw cause;
    }
    return cls;
  }

  /**
   * Later calls ignore both arguments and return the first instance; only the calling thread's
   * context loader is set, and the loader is also published as system property "nc.classLoader".
   */
  public static synchronized NCClassLoader getNCClassLoader(String baseDir,
      ClassLoader parentClassLoader)
  {
    if (instance == null)
      try
      {
        instance = new NCClassLoader(baseDir, parentClassLoader);
        Thread.currentThread().setContextClassLoader(instance);
        System.getProperties().put("nc.classLoader", instance);
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
      }
    return instance;
  }

  public static synchronized NCClassLoader getNCClassLoader()
  {
    return instance;
  }

  /**
   * do the version compare or download, 1 does the version change 2 download
   * file via file service
   */
  public void beforeFind(String pkgName,
      String className,
      int type) throws ClassNotFoundException, VersionSameException
  {
    // getServerVID throws IllegalArgumentException when no server cache was set, and it escapes
    // beforeFind.
    VID[] clientVersions = VIDManager.getInstance().getClientVID(pkgName);
    VID[] serverVersions = VIDManager.getInstance().getServerVID(pkgName);

    if (clientVersions == null)
    {
      if (serverVersions == null)
        Debug.debug("FATALERROR:package " + pkgName
            + " has no server versions and client versions,may be not in scan paths.");
      else
      {
        System.out.println("HINT:package " + pkgName
            + " version not exists in client,try to download....");
        // Package known only to the server: every server location whose pid is not recorded as
        // downloaded is fetched, and the server list becomes the client versions.
        downLoadFile(false,
            serverVersions,
            pkgName,
            getDownLoadList(pkgName, serverVersions),
            className,
            type);
      }
    }
    if (clientVersions != null)
    {
      if (serverVersions == null)
        System.out.println("package\uff1a" + pkgName
            + " only has client versions,quit.");
      else
        compareVersion(clientVersions,
            serverVersions,
            className,
            pkgName,
            type);
    }
  }

  /**
   * Key for a ".jar" location is the location minus its two-character prefix, e.g. "NLa.jar" gives
   * "a.jar"; otherwise it is package plus location. A VID is listed when no pid is recorded under
   * its key or the recorded pid differs.
   */
  private List<VID> getDownLoadList(String packName,
      VID[] vids)
  {
    List<VID> vList = new ArrayList<VID>();
    for (int i = 0; i < vids.length; i++)
    {
      VID vid = vids[i];
      String key = null;
      if (vid.getLocation().endsWith(".jar"))
        key = vid.getLocation().substring(2);
      else
        key = packName + vid.getLocation();

      String downedVersion = VIDManager.getInstance()
          .getClientJarVid().get(key);
      if ((downedVersion == null) || (!downedVersion.equals(vid.getPid())))
        vList.add(vid);
    }
    return vList;
  }

  /**
   * With downloads, chgVids replaces the package's client versions and both files are saved;
   * without chgVids only the jar file is saved. With nothing to download, chgVids is still applied
   * and isUpdateClientJar picks both files or only the package file.
   */
  private void downLoadFile(boolean isUpdateClientJar,
      VID[] chgVids,
      String packName,
      List<VID> locale,
      String className,
      int type) throws ClassNotFoundException
  {
    if (locale.size() > 0)
    {
      try
      {
        DownloadService.downloadClassFIle(packName, locale, className, type);
      }
      catch (Throwable e)
      {
        // Any download failure surfaces as ClassNotFoundException for the requested name.
        throw new ClassNotFoundException(className, e);
      }
      if (chgVids != null)
      {
        Debug.debug("download(version):" + className
            + ",update Server version info to client Version file");
        VIDManager.getInstance().resetPackVersion(packName, chgVids);
        VIDManager.getInstance().saveClientVID0();
      }
      else
      {
        Debug.debug("download(version):"
            + className
            + ",version is same,downloaded info is update into file");
        VIDManager.getInstance().saveClientJarVID();
      }
    }
    else if (chgVids != null)
    {
      Debug.debug("no download(version):" + className
          + ",update Server version info to client Version file");
      VIDManager.getInstance().resetPackVersion(packName, chgVids);
      if (isUpdateClientJar)
        VIDManager.getInstance().saveClientVID0();
      else
        VIDManager.getInstance().saveClientPkgVID();
    }
  }

  private void compareVersion(VID[] clientVersions,
      VID[] serverVersions,
      String className,
      String pkgName,
      int type) throws ClassNotFoundException, VersionSameException
  {
    boolean bSame = isSameVersion(clientVersions, serverVersions);
    List<VID> lvid = getDownLoadList(pkgName, serverVersions);
    // Equal versions: resources just fetch the pending list. Classes fetch it only when some
    // pending location starts with "P:", "TP" or "TL", and always throw VersionSameException so
    // findClass tries local files before downloading again.
    if (bSame)// 版本是一致的
    {
      if (type == RESOURCE_TYPE)
        downLoadFile(false, null, pkgName, lvid, className, type);
      else
      {
        for (Iterator iter = lvid.iterator(); iter.hasNext();)
        {
          VID elem = (VID) iter.next();
          String strTemp = getVersionPrefix(elem.getLocation());
          if ((strTemp.equals("P:")) || (strTemp.equals("TP"))
              || (strTemp.equals("TL")))
          {
            downLoadFile(false, null, pkgName, lvid, className, type);
            break;
          }
        }
        throw new VersionSameException(lvid);
      }
    }
    else
    {
      // Changed versions: for classes, patches the server dropped are cleared first, and a true
      // result makes downLoadFile save both files.
      boolean isUpdateClientJar = false;
      if (type != RESOURCE_TYPE)
        isUpdateClientJar = clearDownLoadCache(pkgName,
            clientVersions,
            serverVersions);
      downLoadFile(isUpdateClientJar, serverVersions, pkgName, lvid, className,
          type);
    }
  }

  /**
   * First two characters, or the whole string when shorter: "P:x" gives "P:", "T" gives "T".
   */
  private String getVersionPrefix(String location)
  {
    return location.length() < 2
        ? location
        : location.substring(0, 2);
  }

  /**
   * For each client location starting with "P:" or "TP" whose prefix no server location has,
   * deletes that patch kind through Util.clearPatchByPackName (true for "TP") and drops its
   * downloaded-pid entry; returns whether anything was cleared.
   */
  private boolean clearDownLoadCache(String pkgName,
      VID[] clientVersions,
      VID[] serverVersions)
  {
    boolean isUpadateClientJar = false;
    HashSet<String> pSet = new HashSet<String>();
    for (int i = 0; i < serverVersions.length; i++)
    {
      VID vid = serverVersions[i];
      String strTemp = getVersionPrefix(vid.getLocation());
      pSet.add(strTemp);
    }
    for (int i = 0; i < clientVersions.length; i++)
    {
      VID vid = clientVersions[i];
      if (vid.getLocation().startsWith("P:"))
      {
        if (!pSet.contains("P:"))
        {
          isUpadateClientJar = true;
          Debug.debug("server not exists normal patch,clear client patch In "
              + pkgName);
          Util.clearPatchByPackName(false, pkgName);
          String strKey = vid.getLocation();
          VIDManager.getInstance().getClientJarVid().remove(strKey);
        }
      }
      else if (vid.getLocation().startsWith("TP"))
      {
        if (!pSet.contains("TP"))
        {
          isUpadateClientJar = true;
          Debug
              .debug("server not exists extension patch,clear client patch In "
                  + pkgName);
          Util.clearPatchByPackName(true, pkgName);
          String strKey = pkgName + vid.getLocation();
          VIDManager.getInstance().getClientJarVid().remove(strKey);
        }
      }
    }
    return isUpadateClientJar;
  }

  /**
   * The first findLoadedClass check runs without the lock as a fast path.
   */
  @Override
  public Class findClass(String name) throws ClassNotFoundException
  {
    Class targetClass = findLoadedClass(name);
    if (targetClass != null)// had been loaded
      return targetClass;
    if (!notFilteredClass(name))
    {
      // Thrown as RuntimeException, which loadClass turns into ClassNotFoundException.
      throw new RuntimeException("Class not found(filter):" + name);
    }
    String pkgName = getPackageName(name);

    synchronized (this)
    {
      // Rechecked under the lock: another thread may have defined the class meanwhile.
      targetClass = findLoadedClass(name);
      if (targetClass != null)
        return targetClass;
      try
      {
        // A ClassNotFoundException from a failed download propagates out of findClass.
        beforeFind(pkgName, name, CLASS_TYPE);
      }
      catch (VersionSameException vse)
      {
        try
        {
          targetClass = loadClassFromFileSystem(pkgName, name);
          if (targetClass != null)
            return targetClass;
        }
        catch (ClassNotFoundException cnfe)
        {
        }
        // Reached only when the local copy is absent; the pending list from the exception is
        // downloaded, then the load below is retried.
        downLoadFile(false, null, pkgName, vse.getVList(), name, CLASS_TYPE);
      }
      try
      {
        targetClass = loadClassFromFileSystem(pkgName, name);
        return targetClass;
      }
      catch (ClassNotFoundException ex)
      {
        // The failure is logged and null returned, so loadClass goes on to the parent loader.
        Debug.error(name + " not loaded,FATAL ERROR");
      }
    }

    return null;
  }

  /**
   * Returns null when Util finds no bytes; any Throwable, including a defineClass linkage error,
   * becomes ClassNotFoundException.
   */
  private Class loadClassFromFileSystem0(String dir,
      String name) throws ClassNotFoundException
  {
    try
    {
      byte[] classBytes = Util.loadClassBytes(name, dir);
      if (classBytes == null)
      {
        return null;
      }
      return defineClass(name, classBytes, 0, classBytes.length);
    }
    catch (Throwable e)
    {
      throw new ClassNotFoundException(name);
    }
  }

  /**
   * PRIOR_BASE_PATH wins over package paths; the first package path with bytes defines the class,
   * and a failure at any path ends the search instead of trying the next.
   */
  private Class loadClassFromFileSystem(String pkgName,
      String name) throws ClassNotFoundException
  {
    Class c = loadClassFromFileSystem0(Consts.PRIOR_BASE_PATH, name);
    if (c != null)
    {
      return c;
    }

    ArrayList<String> pathList = VIDManager.getInstance().getClassPath(pkgName);
    for (int i = 0; i < pathList.size(); i++)

    {
      String path = pathList.get(i);
      try
      {
        byte[] classBytes = Util.loadClassBytes(name, path);
        if (classBytes == null)
        {
          continue;
        }
        return defineClass(name, classBytes, 0, classBytes.length);
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        throw new ClassNotFoundException(name);
      }
    }
    throw new ClassNotFoundException(name);
  }

  /**
   * "a.b.C" gives "a.b"; a name without a dot uses the configured default package.
   */
  private String getPackageName(String name)
  {
    String packName;
    int index = name.lastIndexOf(".");
    if (index != -1)
      packName = name.substring(0, index);
    else
      packName = ServiceConfig.getDefaultPackName();
    return packName;
  }

  @Override
  public URL getResource(String name)
  {
    if (noFindSets.contains(name))
      return null;
    // This loader never supplies "log4j.xml", not even from the parent.
    if (name.equals("log4j.xml"))
    {
      return null;
    }

    if (isDevelopMode())
    {
      // In development mode misses are not added to noFindSets.
      URL url = this.parentLoader.getResource(name);
      return url;
    }

    URL url = findResource(name);
    if (url == null && parentLoader != null)
    {
      url = this.parentLoader.getResource(name);
    }
    if (url == null)
    {
      noFindSets.add(name);
    }
    return url;
  }

  /**
   * "/nc/ui/img/a.gif" becomes "nc/ui/img/a.gif" with package "nc.ui.img"; a name without "/" uses
   * the default package.
   */
  @Override
  public URL findResource(String name)
  {
    URL findRes = null;
    if (name.startsWith("/"))
      name = name.substring(1);
    String pkgName;
    int index = name.lastIndexOf("/");
    if (index != -1)
      pkgName = name.substring(0, index);
    else
      pkgName = ServiceConfig.getDefaultPackName();
    pkgName = pkgName.replace('/', '.');
    synchronized (this)
    {
      try
      {
        // Every exception, download failures included, is ignored so the lookup goes on with
        // whatever is on disk.
        beforeFind(pkgName, name, RESOURCE_TYPE);
      }
      catch (Exception re)
      {

      }
      if (Util.isPicture(name))
      {
        // Pictures try the localized name first, with "tradchn" when Login_Lang_Code is unset,
        // then fall back to the plain name.
        String langCode = System.getProperty("Login_Lang_Code", "tradchn");
        findRes = getURLFromFileSystem(pkgName,
            Util.getI18nName(name, langCode));
      }
      if (findRes == null)
      findRes = getURLFromFileSystem(pkgName, name);
    }
    return findRes;
  }

  private URL getURLFromFileSystem0(String preDir,
      String name)
  {
    try
    {
      File file = new File(preDir + File.separatorChar + name);
      if (!file.exists())
      {
        return null;
      }
      StringBuffer urlBuf = new StringBuffer();
      urlBuf.append("file:///");
      urlBuf.append(preDir);
      urlBuf.append(File.separatorChar);
      urlBuf.append(name);
      URL url = new URL(urlBuf.toString());
      return url;
    }
    catch (MalformedURLException ue)
    {
      return null;
    }
  }

  private URL getURLFromFileSystem(String pkgName,
      String name)
  {
    String key = pkgName + name;
    URL result = resourceCache.get(key);
    if (result != null)
      return result;

    // A hit under PRIOR_BASE_PATH is returned without being cached.
    URL url = getURLFromFileSystem0(Consts.PRIOR_BASE_PATH, name);
    if (url != null)
    {
      return url;
    }

    ArrayList<String> targetList = VIDManager.getInstance().getClassPath(
        pkgName);
    if (targetList.size() > 0)
    {
      for (int i = 0; i < targetList.size(); i++)
      {
        String target = targetList.get(i);

        File targetFile = new File(target);
        // A path that is a regular file is opened as a jar; failures opening it move on to the
        // next path.
        if (targetFile.isFile())
        {
          try (JarFile jarFile = new JarFile(target))
          {
            JarEntry entry = jarFile.getJarEntry(name);
            if (entry == null)
            {
              continue;
            }
            StringBuffer urlBuf = new StringBuffer();
            // Gives "jar:file:/<target>!/<name>", adding the slash after "!" when the name lacks
            // one.
            urlBuf.append("jar:file:/");
            urlBuf.append(target);
            urlBuf.append("!");
            if (!name.startsWith("/"))
            {
              urlBuf.append("/");
            }
            urlBuf.append(name);
            URL jarUrl = new URL(urlBuf.toString());
            result = jarUrl;
            resourceCache.put(key, result);
            return result;
          }
          catch (MalformedURLException ue)
          {
          }
          catch (IOException e)
          {
          }
        }
        else
        {
          url = getURLFromFileSystem0(target, name);
          if (url != null)
          {
            resourceCache.put(key, url);
            return url;
          }
          continue;
        }

      }
    }
    result = null;
    resourceCache.put(key, result);
    return result;
  }

  /**
   * A set nc.runMode decides: "develop" is true, anything else false. Unset: false when
   * nc.run.side is "server", otherwise true only if nc.bs.mw.fm.ServiceManager can be loaded.
   */
  private boolean isDevelopMode()
  {
    if (developmentMode == null)
    {
      String mode = System.getProperty("nc.runMode");

      if (mode == null)
      {
        if (!isRunningInServer())
        {
          String[] classNames = { "nc.bs.mw.fm.ServiceManager", };
          for (int i = 0; i < classNames.length; i++)
          {
            try
            {
              Class.forName(classNames[i]);
              developmentMode = new Boolean(true);
              break;
            }
            catch (Exception exp)
            {

            }
          }
          if (developmentMode == null)
          {
            developmentMode = new Boolean(false);
          }
        }
        else
        {
          developmentMode = new Boolean(false);
        }
      }
      else
      {
        developmentMode = new Boolean("develop".equals(mode));
      }
    }
    return developmentMode.booleanValue();
  }

  private boolean isRunningInServer()
  {
    return "server".equals(System.getProperty("nc.run.side"));
  }

  /**
   * The checks are joined with AND, so one failing check on a prefix, suffix or exact name rejects
   * the class.
   */
  private boolean notFilteredClass(String className)
  {
    // weblogic,com.ibm,nc.bs.mw开头的,部分BeanInfo及hsqldb资源不查找
    return StringUtil.nstartsWith(className, "weblogic")
        && StringUtil.nstartsWith(className, "com.ibm")
        && StringUtil.nstartsWith(className, "nc.bs.mw")
        && StringUtil.nequals(className, "org.apache.log4j.PatternLayoutBeanInfo")
        && StringUtil.nequals(className, "org.apache.log4j.LayoutBeanInfo")
        && StringUtil.nequals(className, "java.lang.ObjectBeanInfo")
        && StringUtil.nendsWith(className, "ValueObjectBeanInfo")
        && StringUtil.nendsWith(className, "VOBeanInfo")
        && StringUtil.nstartsWith(className,
            "org/hsqldb/resources/sql-error-messages")
        && StringUtil.nstartsWith(className, "org.hsqldb.jdbc.jdbcArray")
        && StringUtil.nstartsWith(className, "org.hsqldb.jdbc.jdbcDistinct")
        && StringUtil.nstartsWith(className, "org.hsqldb.jdbc.jdbcRef")
        && StringUtil.nstartsWith(className, "org.hsqldb.jdbc.jdbcStruct")
        && StringUtil.nstartsWith(className,
            "org/hsqldb/resources/column-remarks")
        && StringUtil.nstartsWith(className,
            "org/hsqldb/resources/table-remarks");
  }

  /**
   * Order-sensitive: both VID.equals and getPid must match pairwise, so [a.jar/1, b.jar/2] against
   * [b.jar/2, a.jar/1] gives false, as do lists of different length.
   */
  private static boolean isSameVersion(VID[] clientVid,
      VID[] serverVid)
  {
    if (clientVid.length == serverVid.length)
    {
      for (int i = 0; i < serverVid.length; i++)
      {
        VID svid = serverVid[i];
        VID cvid = clientVid[i];
        if (!svid.equals(cvid))
          return false;
        if (!(svid.getPid().equals(cvid.getPid())))
        {
          return false;
        }
      }
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Prints isSameVersion for two lists built with the same locations and pids in the same order.
   */
  public static void main(String[] args)
  {
    VID[] clientVid = new VID[] { new VID("a.jar", "1"),
        new VID("b.jar", "2") };
    VID[] serverVid = new VID[] { new VID("a.jar", "1"),
        new VID("b.jar", "2") };
    System.out.println(isSameVersion(clientVid, serverVid));
  }

}
