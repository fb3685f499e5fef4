/*
 * Fetches version data and code from a code-sync servlet over HTTP and stores them under the local
 * file base. initVID sets the servlet URL, compares the client's cached package VID map with the
 * server's through downloadServerVID, then builds the class loader. downloadClassFIle asks for one
 * package's files, writeFile stores each in a jar or package directory, and the downloaded
 * versions go into VIDManager's client jar map. Every request goes through post, which sends
 * form-style parameters and reads back one serialized object. serverUrl is shared static state,
 * and both download methods are synchronized on the class.
 */
package nc.bs.framework.codesync.client;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.VID;
import nc.bs.framework.comn.NetObjectInputStream;
import nc.vo.logging.Debug;

public class DownloadService {
    /**
     * Default taken from ServiceConfig when the class loads; initVID replaces it.
     */
    static String serverUrl = ServiceConfig.getBaseHttpURL()
            + ServiceConfig.getCodeSyncServletURL();

    public DownloadService() {
    }

    public static void initVID(String url) {
        // Must be set before downloadServerVID, because post reads the URL through getServerUrl.
        serverUrl = url;
        downloadServerVID();
        NCClassLoader.getNCClassLoader(ServiceConfig.getFileBase(), NCClassLoader.class.getClassLoader());
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    /**
     * Returns null when the request fails, since the exception is printed rather than rethrown.
     */
    public static VID[] downloadServerVID(String packageName) {

        VID[] vids = null;
        String url = getServerUrl();
        try {
            // The package name is appended without URL encoding.
            String param = "TYPE=downloadSpecificPVID&packageName=" + packageName;
            vids = (VID[]) post(url, param);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return vids;
    }

    public static synchronized void downloadServerVID() {
        try {
            Map serverVids = null;
            VIDManager.getInstance().readClientVID();
            // With no cached client map, the full server map is fetched and used as both the
            // server cache and the client map, then saved to VIDFILEPATH.
            if (VIDManager.getInstance().getClientVID() == null) {
                String param = "TYPE=downloadPVIDs";
                serverVids = (Map) post(getServerUrl(), param);
                VIDManager.getInstance().setServerCache(serverVids);
                VIDManager.getInstance().setClientVID(serverVids);
                Util.saveToFile(Consts.VIDFILEPATH, serverVids);
            } else {
                Map clientMap = VIDManager.getInstance().getClientVID();
                // Sends a digest of the local map; the code treats an empty reply as meaning both
                // sides match.
                String param = "TYPE=downloadPVIDs&digest=" + URLEncoder.encode(getDigest(clientMap), "UTF-8");
                serverVids = (Map) post(getServerUrl(), param);
                // A null reply throws NullPointerException here, which the outer catch only
                // prints.
                if (serverVids.isEmpty()) {
                    VIDManager.getInstance().setServerCache(clientMap);
                    Debug.debug("client and server vid is same");
                } else { // 客户端版本和服务器版本不一致
                    VIDManager.getInstance().setServerCache(serverVids);
                    Debug.debug("client and server vid is not same");
                }
            }

            // 本地没有jar版本信息时，清空本地缓存目录并重新建立
            if (VIDManager.getInstance().getClientJarVid()==null) {
                // Deletes everything under the file base before recreating the lib folder and
                // saving the version map again.
                Util.clearFile(ServiceConfig.getFileBase());
                Util.mkDir(ServiceConfig.getFileBase()+ServiceConfig.getFileSeparator()+"lib");
                VIDManager.getInstance().setClientVID(serverVids);
                Util.saveToFile(Consts.VIDFILEPATH, VIDManager.getInstance().getClientVID());
            }
        } catch (Exception e) {
            // Failures, network ones included, are only printed, so initVID still goes on to build
            // the class loader.
            e.printStackTrace();
        }
    }

    /**
     * Produces a stable fingerprint of the map. Package names are sorted so HashMap order cannot
     * change the result, and each name is followed by the location plus pid of each of its VIDs.
     * The MD5 of that UTF-8 text is then written byte by byte as signed decimals. For example,
     * bytes 0x1F and 0xA0 give "31-96", so the output is not hex and varies in length. If an
     * exception is caught, whatever was appended so far is returned, which is usually an empty
     * string.
     */
    public static String getDigest(Map<String, VID[]> map) {
        StringBuffer digest = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            String[] pkgAry = new String[map.keySet().size()];
            map.keySet().toArray(pkgAry);

            StringBuffer sb = new StringBuffer();

            Arrays.sort(pkgAry);
            for (String pkgName : pkgAry) {
                sb.append(pkgName);
                VID[] vids = map.get(pkgName);
                for (int i = 0; i < vids.length; ++i) {
                    VID v = vids[i];
                    sb.append(v.getLocation() + v.getPid());
                }
            }

            byte[] sourBytes = sb.toString().getBytes("UTF-8");
            byte[] digestBytes = md.digest(sourBytes);
            if (digestBytes != null) {
                int length = digestBytes.length;
                for (int i = 0; i < length; i++) {
                    digest.append(digestBytes[i]);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace(System.out);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.toString();
    }


    /**
     * Builds a comma-joined location list, such as "A,B" for locations A and B. It splits the
     * version ids into jar entries, keyed by the location minus its first two characters (a
     * location "XYfoo.jar" gives "foo.jar"), and other entries, keyed by packName plus location.
     */
    public static synchronized void downloadClassFIle(String packName, List<VID> vids, String className, int type) throws ClassNotFoundException {
        HashMap<String,String> downJarVersion = new HashMap<String,String>();
        // 需要下载的非jar包的子模块信息
        HashMap<String,String> downNotJarVersion = new HashMap<String,String>();
        StringBuffer sbRet = new StringBuffer();
        for (int i = 0; i < vids.size(); i++) {
            String strLocation = vids.get(i).getLocation();
            if (i == vids.size() - 1)
                sbRet.append(strLocation);
            else {
                sbRet.append(strLocation).append(",");
            }
            if(strLocation.endsWith(".jar")){
                downJarVersion.put(strLocation.substring(2), vids.get(i).getPid());
            }else{
                downNotJarVersion.put(packName + strLocation, vids.get(i).getPid());
            }
        }

        String path = sbRet.toString();
        // None of the values are URL-encoded, so commas or ampersands inside them are sent as they
        // are.
        String param = "TYPE=downloadPackage&packageName=" + packName + "&locale=" + path + "&class=" + className + "&type=" + type;

        Debug.debug("down info::" + param);
        List<ClassFileVO> classFileList = new ArrayList<ClassFileVO>();
        try {
            classFileList = (List) post(getServerUrl(), param);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure becomes ClassNotFoundException so that class loading callers see one
            // failure type; the original cause is only printed.
            throw new ClassNotFoundException("code download exception,pls check server is started..");
        }
        // A null reply skips both writing and the version updates.
        if (classFileList != null) {
            writeFile(classFileList, packName, type,downJarVersion);

            // 将版本信息更新到本地
            Iterator<String> nojarkeys = downNotJarVersion.keySet().iterator();
            while(nojarkeys.hasNext()){
                String key = nojarkeys.next();
                if(!key.endsWith(".jar")){
                    // Versions are stored only in the in-memory map; this method writes nothing to
                    // disk.
                    VIDManager.getInstance().getClientJarVid().put(key, downNotJarVersion.get(key));
                }
            }
        }
    }

    /**
     * Writes each downloaded entry. Jars go to the jar directory chosen by isExt, and other files
     * go to the package directory, with each directory created on demand.
     */
    private static void writeFile(List<ClassFileVO> classFileList, String packName, int type, HashMap<String,String> downVersion) {

        File rootfile = new File(ServiceConfig.getFileBase());
        if (!rootfile.exists()) {
            rootfile.mkdirs();
        }
        Iterator iter = classFileList.iterator();

        while (iter.hasNext()) {
            ClassFileVO classFile = (ClassFileVO) iter.next();
            byte[] content = classFile.getByteCodes();
            String filename = classFile.getClassFileName();
            if (filename.endsWith(".jar")) {
            	// The file name returned by the server must equal the location minus its
            	// two-character prefix; otherwise null is stored as the version.
            	VIDManager.getInstance().getClientJarVid().put(filename, downVersion.get(filename));
                String fileStr = Util.getJarDirectory(classFile.isExt());
                File tedirectory = new File(fileStr);
                if (!tedirectory.exists()) {
                	tedirectory.mkdirs();
                }
                String filePath = fileStr + filename;
                Debug.debug("downloading the jar file:" + filePath);
                Util.copyFiletoLocal(filePath, false, content);
            } else {
                StringBuffer file = new StringBuffer();
                Debug.debug("downloading patch or resource file:" + filename);
                String current_directory = Util.getDirectory(classFile.isExt(), packName);
                File tedirectory = new File(current_directory);
                if (!tedirectory.exists()) {
                	tedirectory.mkdirs();
                }
                file.append(current_directory).append(filename);
                Util.copyFiletoLocal(file.toString(), false, content);
            }
        }
    }

    /**
     * Sends param as the request body and decodes the reply with NetObjectInputStream. IOException
     * and ClassNotFoundException propagate to the caller.
     */
    public static Object post(String host, String param) throws IOException,ClassNotFoundException {
        long startTime = System.currentTimeMillis();
        NetObjectInputStream in = null;
        URLConnection con=null;
        PrintWriter pw=null;
        try {
            Object result = null;
            URL url = new URL(host);
            con = url.openConnection();
            // For an HTTP URL, enabling output makes the request a POST.
            con.setDoOutput(true);
            pw = new PrintWriter(con.getOutputStream());
            pw.write(param);
            pw.flush();
            // The body is closed before getInputStream, so the full request is sent before the
            // reply is read.
            pw.close();
            result = NetObjectInputStream.readObject(con.getInputStream(),null);
            return result;
        } finally {
            // Logs the elapsed milliseconds whether the call succeeded or threw.
            Debug.debug("download:" + param + "，waste time:" + (System.currentTimeMillis() - startTime));
            if(in!=null){
                in.close();
            }
            if(pw!=null){
                // A second close does nothing on PrintWriter; this one covers the case where an
                // exception skipped the earlier close.
                pw.close();
            }
        }
    }
}
