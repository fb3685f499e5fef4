/*
 * Answers a client's request for a package's code files. It reads a package name, a
 * comma-separated list of location codes, a class name and a type from the request, collects the
 * matching files and sends them as a serialized ClassFileVO list preceded by its byte length.
 * Locations are matched against the codes that VIDCache.putPackInfo stored in each
 * PackageDescriptor. Each matching download path is sent whole, whether it is a directory of plain
 * files, a single jar or a single file. Failures are only logged.
 */
package nc.bs.framework.codesync.action;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import nc.bs.framework.VID;
import nc.bs.framework.codesync.PackageDescriptor;
import nc.bs.framework.codesync.VIDCache;
import nc.bs.framework.codesync.client.ClassFileVO;
import nc.bs.framework.codesync.util.IOUtils;
import nc.bs.framework.comn.NetObjectOutputStream;
import nc.bs.logging.Log;

/**
 * download package
 */
public class DownPackageCommand implements Command {

	private final Log logger = Log
			.getInstance(DownPackageCommand.class);

	public void execute(ServletRequest req, ServletResponse res)
			throws ServletException {
		try {
			String packageName = req.getParameter("packageName");
			String locale = req.getParameter("locale");
			String className = req.getParameter("class");
			// A missing or non-numeric type throws NumberFormatException, which the catch below
			// logs.
			int type = Integer.valueOf(req.getParameter("type"));
			VID[] serverPackageVID;
			List<ClassFileVO> fileVOList;

			serverPackageVID = VIDCache.getInstance().getVID(packageName);
			fileVOList = new ArrayList<ClassFileVO>();
			// A package with no VID entries gets an empty list. One with VIDs but no descriptors
			// gets null from getPackageFiles, and that null is what gets serialized.
			if (serverPackageVID == null) {
				// 包不在代码下载范围内，输出提示信息
				this.logger.debug("包 " + packageName + " 没有列入代码下载范围。");
			} else {
				fileVOList = getPackageFiles(packageName, locale, className,type);
			}
			ByteArrayOutputStream bout = NetObjectOutputStream
					.convertObjectToBytes(fileVOList, true, false);
			int lSize = bout.size();
			NetObjectOutputStream.writeInt(res.getOutputStream(), lSize);
			bout.writeTo(res.getOutputStream());
			res.getOutputStream().flush();
		} catch (Throwable thr) {
			// Any failure, including one while writing the response, is only logged; no exception
			// reaches the servlet container.
			this.logger.error("Unexpected error when codesync", thr);
		}
	}

	/**
	 * The VO carries the bare file name. If reading fails, its byte array stays null but the VO is
	 * still returned.
	 */
	private ClassFileVO getClassFileVO(File file, boolean isExt) {
		String className = file.getName();
		InputStream fin = null;
		byte byteCodes[] = null;
		try {
			fin = new FileInputStream(file);
			byteCodes = IOUtils.read(fin);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (fin != null)
					fin.close();
			} catch (Exception e) {
			}
		}

		ClassFileVO vo = new ClassFileVO();
		vo.setClassFileName(className);
		vo.setByteCodes(byteCodes);
		vo.setExt(isExt);
		return vo;
	}

	private ArrayList<ClassFileVO> getPackageFiles(String packageName,
			String location, String className, int type) {
		ArrayList<ClassFileVO> al = new ArrayList<ClassFileVO>();
		HashSet fileDescSet = VIDCache.getInstance().getDescrip(packageName);
		if (fileDescSet != null && fileDescSet.size() != 0) {
			Object[] pdescriptors = fileDescSet.toArray();
			HashSet<String> requestDownSet = new HashSet<String>();
			// location must not be null, since StringTokenizer needs a string to split.
			StringTokenizer token = new StringTokenizer(location, ",");
			while (token.hasMoreTokens()) {
				String element = token.nextToken();
				requestDownSet.add(element);
			}
			// For type 1 this is the class's entry path inside a jar; for any other type the class
			// name is used as given.
			String theClassJar = getFileName(className, type);
			for (int i = 0; i < pdescriptors.length; i++) {

				PackageDescriptor packageDesc = (PackageDescriptor) pdescriptors[i];
				String strLoc = packageDesc.getClassPath();
				// Only descriptors whose stored code appears in the request are sent; for example,
				// a request of "NLa.jar,E" matches exactly those two codes.
				if (requestDownSet.contains(strLoc)) {
					// 只下载客户端请求的部分
					this.downLoadFileList(strLoc, packageDesc
							.getDownloadPath(), al, theClassJar);
				}
			}
			StringBuffer sbLog = new StringBuffer();
			sbLog.append("download:End," + location + ",packname:" + packageName
					+ ",className:" + className);
			this.logger.debug(sbLog.toString());
			return al;
		} else {
			return null;
		}
	}

	private void downLoadFileList(String location, String downLoadPath,
			ArrayList<ClassFileVO> downloadFiles, String theClassJar) {
		boolean isExt = false;
		// Codes starting with "TL" or "TP" come from paths containing "extension", and their files
		// are flagged as extension files.
		if (location.startsWith("TL") || location.startsWith("TP")) {
			isExt = true;
		}
		File dir = new File(downLoadPath);
		if (!dir.exists()) {
			return;
		}
		if (dir.isDirectory()) {
			// Takes only the immediate regular files; subdirectories are not descended into.
			File[] tefiles = dir.listFiles(new FileFilter() {
				public boolean accept(File fi) {
					if (!fi.isDirectory())
						return true;
					else
						return false;
				}
			});
			if (tefiles == null) {
				return;
			}
			for (int j = 0; j < tefiles.length; j++) {
				ClassFileVO cfVo = getClassFileVO(tefiles[j], isExt);
				downloadFiles.add(cfVo);
				this.logger.debug("download file "
						+ tefiles[j]);
			}
		} else {
			if (dir.getName().endsWith(".jar")) {
				// Source and documentation jars are never sent.
				if (dir.getName().endsWith("_src.jar")
						|| dir.getName().endsWith("_doc.jar")) {
					return;
				}
				// A non-extension jar is sent only if it holds the requested class entry. It is
				// also sent when no class was given, or when opening the jar fails.
				if (!isExt) {
					if (theClassJar != null) {
						try {
							JarFile jarFile = new JarFile(dir);
							JarEntry entry;
							try {
								entry = jarFile.getJarEntry(theClassJar);
							} finally {
								jarFile.close();
							}
							if (entry == null) {
								return;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				this.logger.debug("download jar file "
						+ dir.getName());
				ClassFileVO cfVo = getClassFileVO(dir, isExt);
				downloadFiles.add(cfVo);
			} else {
				// Any other existing regular file is sent as it is.
				if (!dir.exists()) {
					return;
				} else if (dir.isFile()) {
					ClassFileVO cfVo = getClassFileVO(dir, isExt);
					downloadFiles.add(cfVo);
					this.logger.debug("download Else file "
							+ dir.getPath());
				}
			}
		}
	}

	private String getFileName(String className, int type) {
		String theClass = className;
		// For example, "a.b.C" with type 1 becomes "a/b/C.class".
		if (type == 1) {
			theClass = className.replace('.', '/');
			theClass = theClass + ".class";
		}
		return theClass;
	}
}
