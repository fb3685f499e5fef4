/*
 * Holds process-wide settings in static fields, each with a getter and most with a setter. They
 * are a resource directory that defaults to res under the working directory, a sync strategy code,
 * a code sync servlet path and a base HTTP URL. Because the fields are static and unsynchronized,
 * a setter affects every later caller in the class loader.
 */
package nc.bs.framework;

import java.io.File;

public class ServiceConfig
{
  private static final String fileSeparator = System.getProperty("file.separator");
  private static String fileBase = System.getProperty("user.dir") + fileSeparator + "res";

  private static int syncStrategy = 0;

  private static String codeSyncServletURL = "/CodeSynServlet";

  private static String baseHttpURL = "http://localhost:80";

  private static final String DEFAULT_PACK_NAME = "_default_";

  public static void setFileBase(String base)
  {
    fileBase = base;
  }

  /**
   * Before returning the path, this creates the directory if it is missing. mkdir makes one level
   * only and returns false if a parent is absent or a plain file holds the name. Any exception is
   * printed and swallowed, and the path is returned in every case.
   */
  public static String getFileBase()
  {
    try {
      File f = new File(fileBase);

      if ((!f.exists()) || (!f.isDirectory()))
      {
        f.mkdir();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return fileBase;
  }

  public static void setSyncStrategy(int strategy)
  {
    syncStrategy = strategy;
  }

  public static int getSyncStrategy()
  {
    return syncStrategy;
  }

  public static void setCodeSyncServletURL(String CodeSyncServletURL)
  {
    codeSyncServletURL = CodeSyncServletURL;
  }

  public static String getCodeSyncServletURL()
  {
    return codeSyncServletURL;
  }

  public static String getFileSeparator()
  {
    return fileSeparator;
  }

  /**
   * Returns the same literal held in DEFAULT_PACK_NAME.
   */
  public static String getDefaultPackName()
  {
    return "_default_";
  }

  public static String getBaseHttpURL()
  {
    return baseHttpURL;
  }

  public static void setBaseHttpURL(String BaseHttpURL)
  {
    baseHttpURL = BaseHttpURL;
  }
}
