/*
 * Servlet that prepares the code-sync version cache at startup and then hands every request to a
 * command chosen by CommandFactory. When the nc.code.scan system property is "true" (the default),
 * init works out the application root, starts a ScanService over it and clears the recorded
 * download versions. Otherwise init reloads the package versions saved by VIDCache. Init ends by
 * taking and releasing ScanThread's write lock, which blocks until any current holders of that
 * lock let it go.
 */
package nc.bs.framework.codesync;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.codesync.action.Command;
import nc.bs.framework.codesync.action.CommandFactory;
import nc.bs.framework.codesync.scanner.ScanService;
import nc.bs.framework.codesync.scanner.ScanThread;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Log;

public class CodeSynServlet extends HttpServlet {

	private static final long serialVersionUID = -1431655484057741567L;

	/**
	 * Shared static value, set by init through getAppRootPath; it stays null when scanning is off.
	 */
	public static String rootpath = null;

	private final Log logger = Log.getInstance(CodeSynServlet.class);

	public void init() throws ServletException {
		/** 判断系统是否需要进行代码的扫描 ，默认为true* */
		String scan = System.getProperty("nc.code.scan", "true");
		if (scan.equals("true")) {
			rootpath = this.getAppRootPath();
			ScanService scanservice = new ScanService(rootpath);
			// 启动扫描程序
			scanservice.startServer();

			VIDCache.getInstance().getDownloadVersion().clear();
			try {
				// Short pause after starting the scanner; any exception from the sleep is ignored.
				Thread.sleep(100);
            } catch (Exception exp) {
            }
		} else {
			/** 读入上次服务器上的package versions * */
			VIDCache.getInstance().loadPKGVersion();
		}
		/** 获取写锁后立即释放，以等待持有该锁的线程结束* */
		ScanThread.rwLock.writeLock().lock();
		ScanThread.rwLock.writeLock().unlock();
	}

	private String getAppRootPath() {
		if (RuntimeEnv.isRunningInWeblogic()) {
			this.rootpath = System.getProperty("user.dir");
		}
		else {
			String file_separator = ServiceConfig.getFileSeparator();
			String webPath = this.getServletContext().getRealPath("/");
			this.logger.debug("the real path about / is: "+ webPath);
			// Keeps the real path up to and including its last separator. For example, with
			// separator "/", "/apps/nc/web" gives "/apps/nc/", while "/apps/nc/web/" is returned
			// whole.
			int lastSeparate = webPath.lastIndexOf(file_separator);
			if (lastSeparate != -1) {
				this.rootpath = webPath.substring(0, lastSeparate + 1);
			}
			else {
				this.rootpath = webPath;
			}
		}
		this.logger.debug("the rootpath is: " + this.rootpath);
		return this.rootpath;
	}

	/**
	 * There is no handling here, so whatever the chosen command throws propagates to the
	 * container.
	 */
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
			Command cmd = CommandFactory.getAction(req);
			cmd.execute(req, res);
	}

}
