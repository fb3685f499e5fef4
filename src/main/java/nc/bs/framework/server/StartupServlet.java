/*
 * Boots the BusinessAppServer singleton when the servlet is initialised and stops it in destroy.
 * Startup stores a new VMID in RuntimeEnv, passes the ServletContext under the key ServletContext
 * to the server's init, then starts it. Startup exceptions are logged and swallowed, so servlet
 * initialisation still completes. GET and POST both just print a fixed status text.
 */
package nc.bs.framework.server;

import java.io.IOException;
import java.rmi.dgc.VMID;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Log;

public class StartupServlet extends HttpServlet {

  /**
   * serial version id
   */
  private static final long serialVersionUID = -2986563072126666887L;

  /**
   * logger
   */
  private Log log = Log.getInstance(StartupServlet.class);

  public StartupServlet() {
    super();
  }

  @Override
  public void init() throws ServletException {
    super.init();
    startup();
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.servlet.GenericServlet#destroy()
   */
  public void destroy() {
    BusinessAppServer appServer = BusinessAppServer.getInstance();
    appServer.stop();
  }

  /**
   * Start managed server
   */
  private void startup() {
    try {

      // The VMID is stored before the server is initialised.
      RuntimeEnv.getInstance().setProperty("VMID", new VMID().toString());

      BusinessAppServer appServer = BusinessAppServer.getInstance();
      Properties props = new Properties();
      props.put("ServletContext", getServletContext());
      // init must run before start, which follows.
      appServer.init(props);

      appServer.start();

    } catch (Exception e) {
      log.error("startup error", e);
    }
  }

  /**
   * Delegates so GET and POST return the same status text.
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    doPost(request, response);
  }

  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    log.debug("StartupServlet accept request");
    // GB2312 is the declared charset of the status page.
    response.setContentType("text/html; charset=GB2312");
    log.debug("Test BusinessAppServer");
    response.getWriter().print("NC Framework now is running");
    log.debug("StartupServlet request process over");
  }
}
