/*
 * Builds class-loader paths and file lists from a server home's standard layout and from jar
 * directories, finds module directories by walking a tree for META-INF/module.xml, and writes a
 * minimal module.xml on request. computeLibClasspath and computeStdClasspath turn the lists from
 * computeLibJarFileList and computeStdFileList into URL arrays. Both lists are filled through
 * listFiles, which quietly skips directories that do not exist. createModuleXml writes the
 * descriptor under the NC home's modules directory and then registers the module home with
 * RuntimeEnv.
 */
package nc.bs.framework.server.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Log;
import nc.vo.jcom.io.FileFilterFactory;
import nc.vo.jcom.io.FileUtil;

/**
 * 功能：工具类。
 */    
public class MiscUtil {

    private static Log log = Log.getInstance(MiscUtil.class);
    /**
     * Written as the first line of every generated module.xml, declaring gb2312 as the file's
     * encoding.
     */
    private static String XML_DECLARE = "<?xml version=\"1.0\" encoding=\"gb2312\"?>";
    /**
     * The order here sets classpath order: server classes and resources come before the shared
     * classes and resources.
     */
    private static String[] STD_CP = { ServerConstants.SERVER_CLASSES, ServerConstants.SERVER_RESOURCES,
            ServerConstants.CLASSES, ServerConstants.RESOURCES };
    private static String[] STD_SRC_CP = { ServerConstants.SOURCE };

    public static URL[] computeLibClasspath(File libDir) {
        if (!libDir.exists()) {
            return ServerConstants.EMPTY_URL_ARRAY;
        }

        // Jars are chosen with CP_JAR_FILTER because isSrc is false.
        List list = computeLibJarFileList(libDir, false);
        URL[] jarURLs = new URL[list.size()];

        for (int i = 0; i < list.size(); i++) {
            try {
                // An entry whose URL conversion fails is logged and left null, so the array length
                // always equals the number of files found.
                jarURLs[i] = ((File)list.get(i)).toURL();
            } catch (MalformedURLException e) {
                log.error("convert to url error", e);
            }
        }

        return jarURLs;
    }

    public static URL[] computeStdClasspath(File stdDir) {
        if (!stdDir.exists()) {
            return ServerConstants.EMPTY_URL_ARRAY;
        }

        List files = computeStdFileList(stdDir, false);
        URL[] urls = new URL[files.size()];
        for (int i = 0; i < files.size(); i++) {
            File f = (File) files.get(i);
            try {
                urls[i] = f.toURL();
            } catch (Exception e) {
                log.error("convert to url error",e);
            }
        }
        return urls;
    }

    /**
     * For classes the result is each existing STD_CP directory in order, then jars under the
     * server lib directory, then jars under lib. For sources it is the SOURCE directory, then
     * source jars from the same two lib directories. A missing stdDir gives an empty list.
     */
    public static List computeStdFileList(File stdDir, boolean isSrc) {
        List files = new ArrayList();
        if (!stdDir.exists()) {
            return files;
        }

        String[] cpDir = null;
        FileFilter filter = null;
        if (isSrc) {
            filter = FileFilterFactory.SRC_JAR_FILTER;
            cpDir = STD_SRC_CP;
        } else {
            filter = FileFilterFactory.CP_JAR_FILTER;
            cpDir = STD_CP;
        }

        for (int i = 0; i < cpDir.length; i++) {
            // Directories are added only if present, so a partial home layout still yields a
            // usable list.
            addIfExist(files, new File(stdDir, cpDir[i]));
        }
        listFiles(files, new File(stdDir, ServerConstants.SERVER_LIB), filter);
        listFiles(files, new File(stdDir, ServerConstants.LIB), filter);

        return files;
    }

    public static List computeLibJarFileList(File libDir, boolean isSrc) {
        List files = new ArrayList();

        if (!libDir.exists()) {
            return files;
        }

        FileFilter filter;
        if (isSrc) {
            filter = FileFilterFactory.SRC_JAR_FILTER;
        } else {
            filter = FileFilterFactory.CP_JAR_FILTER;
        }

        listFiles(files, libDir, filter);
        return files;
    }

    public static void computeModuleDirs(File dir, List moduleList, Set excludes) {
        // A direct child counts as a module when it is a directory holding META-INF/module.xml, is
        // not named lib or CVS, does not start with a dot, and passes the excludes filter. For
        // example, modules/uap containing META-INF/module.xml is collected here.
        List newModuleList = Arrays.asList(dir.listFiles(FileFilterFactory.and(new FileFilter[] {
                FileFilterFactory.directoryFileFilter(),
                FileFilterFactory.existsFileFilter("META-INF/module.xml"), 
                FileFilterFactory.not(FileFilterFactory.nameFileFilter("lib")), 
                FileFilterFactory.not(FileFilterFactory.nameFileFilter("CVS")),
                FileFilterFactory.not(FileFilterFactory.prefixFileFilter(".")),
                FileFilterFactory.excludeFileFilter(excludes) })));

        moduleList.addAll(newModuleList);
        // Subdirectories just collected as modules are filtered out, so the walk never descends
        // into a module. Other folders, such as a grouping folder without module.xml, are searched
        // recursively, and every result accumulates in the caller's moduleList.
        File[] dirs = dir.listFiles(FileFilterFactory.and(new FileFilter[] {
            FileFilterFactory.directoryFileFilter(),
            FileFilterFactory.excludeFileFilter(newModuleList) }));

        for (int i = 0; i < dirs.length; i++) {
            computeModuleDirs(dirs[i], moduleList, excludes);
        }
    }

    private static List listFiles(List filesList, File dir, FileFilter filter) {
        if (dir.exists()) {
            FileUtil.listFiles(filesList, dir, filter);
        }
        return filesList;
    }

    private static void addIfExist(List list, File file) {
        if (file.exists()) {
            list.add(file);
        }
    }
    
    
    public static void createModuleXml(String module, int priority) {
        createMoudleXml(module, priority, true);
    }

    public static void createModuleXml(String module) {
        // With prioritySet false the value 10 is never written, so the file gets no priority
        // attribute.
        createMoudleXml(module, 10, false);
    }

    private static void createMoudleXml(String module, int priority, boolean prioritySet) {
        String ncHome = RuntimeEnv.getInstance().getNCHome();
        File modulesDir = new File(ncHome, "modules");
        // mkdirs also creates the module directory itself and modules if they are missing.
        File moduleMetaInfDir = new File(modulesDir, module + "/META-INF");
        if (!moduleMetaInfDir.exists()) {
            moduleMetaInfDir.mkdirs();
        }

        File moduleXmlFile = new File(moduleMetaInfDir, "module.xml");
        // An existing module.xml is left untouched, so calling again with another priority does
        // not change it.
        if (!moduleXmlFile.exists()) {
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(moduleXmlFile);
                BufferedOutputStream bout = new BufferedOutputStream(fout);
                PrintStream pout = new PrintStream(bout);

                // For example, createModuleXml("uap", 5) writes <module name="uap"
                // priority="5"></module> on the line after the declaration.
                StringBuffer xmlBody = new StringBuffer("<module name=\"").append(module).append("\"");
                if (prioritySet) {
                    xmlBody.append(" ").append("priority=\"").append(priority).append("\"");
                }
                xmlBody.append(">");
                xmlBody.append("</module>");
                
                pout.println(XML_DECLARE);
                pout.println(xmlBody);
                
                // The flush empties the buffered and print streams into fout, because finally
                // closes only fout and would otherwise drop buffered text.
                pout.flush();
                
            } catch (FileNotFoundException e) {
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        // Runs whether or not the file was just written, so every call registers the module's
        // canonical home path.
        try {
            RuntimeEnv.getInstance().setModuleHome(module, new File(modulesDir, module).getCanonicalPath());
        } catch (IOException e) {
        }
    }
}
