/*
 * Fingerprints a module directory given by URL, keeping two digests from StringUtil.getDigester
 * over lists of file URLs. The code digest covers the deploy XML, private lib jars, private and
 * client class and resource directories, and client lib jars; the var digest covers var lib jars
 * and var classes. Both are computed in the constructor. needRedeploy and needUpdateVar recompute
 * a digest, compare it with the stored one and keep the new value.
 */
package nc.bs.framework.server;

import java.io.File;
import java.io.FileFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import nc.bs.framework.server.util.ServerConstants;
import nc.bs.framework.util.StringUtil;
import nc.vo.jcom.io.FileFilterFactory;
import nc.vo.jcom.io.FileUtil;

public class VersionModuleInfo implements VersionInfo {

  private File moduleDir;

  private URL moduleURL;

  private String versionWatch;

  private String versionVarWatch;

  public VersionModuleInfo(URL url) {
    super();
    this.moduleURL = url;
    // The directory comes from the URL's file part, so both digests can be computed right away.
    moduleDir = new File(moduleURL.getFile());
    lastVersion();
    lastVarVersion();
  }

  public File getModuleDir() {
    return moduleDir;
  }

  public URL getModuleURL() {
    return moduleURL;
  }

  protected String lastVersion() {

    List watchURLs = new ArrayList();
    try {
      // A file whose URL cannot be formed is left out of the digest.
      watchURLs.add(new File(moduleDir, ServerConstants.MODULE_DEPLOY_XML).toURL());
    }
    catch (MalformedURLException e) {
    }
    monitorJars(new File(moduleURL.getFile(), ServerConstants.PRIVATE_LIB), watchURLs);

    this.monitorDirs(new File(moduleURL.getFile(), ServerConstants.PRIVATE_CLASSES), watchURLs);
    this.monitorDirs(new File(moduleURL.getFile(), ServerConstants.PRIVATE_RESOURCES), watchURLs);
    this.monitorDirs(new File(moduleDir, ServerConstants.CLIENT_CLASSES), watchURLs);
    this.monitorDirs(new File(moduleDir, ServerConstants.CLIENT_RESOURCES), watchURLs);
    this.monitorClientJars(new File(moduleURL.getFile(), ServerConstants.CLIENT_LIB), watchURLs);

    URL[] urls = new URL[watchURLs.size()];
    watchURLs.toArray(urls);
    versionWatch = StringUtil.getDigester(urls);
    return versionWatch;
  }

  /**
   * @param jarDir
   * @param watchURLs
   */
  private void monitorClientJars(File jarDir, List watchURLs) {

    // A missing directory adds nothing; the jars taken match JAR_FILTER but not CLIENT_JAR_FILTER.
    if (jarDir == null || jarDir.exists() == false) {
      return;
    }

    List files = FileUtil.listFiles(jarDir, FileFilterFactory.and(
        new FileFilter[] {FileFilterFactory.JAR_FILTER, FileFilterFactory.not(FileFilterFactory.CLIENT_JAR_FILTER)}));
    for (int i = 0; i < files.size(); i++) {
      try {
        watchURLs.add(((File) files.get(i)).toURL());
      }
      catch (MalformedURLException e) {
      }
    }

  }

  public String getCurrentVersion() {
    return versionWatch;
  }

  public String getCurrentVarVersion() {
    return versionVarWatch;
  }

  /**
   * @param rootDir
   * @param watchURLs
   */
  private void monitorDirs(File rootDir, List watchURLs) {

    if (rootDir == null || rootDir.exists() == false || rootDir.isDirectory() == false) {
      return;
    }

    // Only files ending in .class are collected from any directory passed in, including the
    // resource ones.
    List files = FileUtil.listFiles(rootDir, FileFilterFactory.suffixFileFilter(new String[] {".class"}));

    for (int i = 0; i < files.size(); i++) {
      try {
        watchURLs.add(((File) files.get(i)).toURL());
      }
      catch (MalformedURLException e) {
      }
    }
  }

  protected String lastVarVersion() {

    List watchURLs = new ArrayList();
    monitorJars(new File(moduleDir, ServerConstants.VAR_LIB), watchURLs);
    this.monitorDirs(new File(moduleDir, ServerConstants.VAR_CLASSES), watchURLs);

    URL[] urls = new URL[watchURLs.size()];
    watchURLs.toArray(urls);
    versionVarWatch = StringUtil.getDigester(urls);
    return versionVarWatch;
  }

  /**
   * @param jarDir
   * @param watchURLs
   */
  private void monitorJars(File jarDir, List watchURLs) {

    if (jarDir == null || jarDir.exists() == false) {
      return;
    }

    List files = FileUtil.listFiles(jarDir, FileFilterFactory.JAR_FILTER);
    for (int i = 0; i < files.size(); i++) {
      try {
        watchURLs.add(((File) files.get(i)).toURL());
      }
      catch (MalformedURLException e) {
      }
    }
  }

  /**
   * The constructor stores V1; if files change, this computes V2, returns true and stores V2, so a
   * second call with no further change returns false.
   */
  public boolean needRedeploy() {
    String version = getCurrentVersion();
    return !version.equals(lastVersion());
  }

  /**
   * Same compare-and-store step as needRedeploy, for the var digest.
   */
  public boolean needUpdateVar() {
    String version = getCurrentVarVersion();
    return !version.equals(lastVarVersion());
  }

}
