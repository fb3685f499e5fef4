/*
 * Servlet filter that puts the client and local addresses and ports, plus a random serial, into
 * the logger MDC before passing the request down the chain. The finally block always clears the
 * request attribute manager and resets the logger, even when the chain throws.
 */
package nc.bs.framework.server;

import java.io.IOException;
import java.util.Random;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import nc.bs.framework.common.IAttributeManager;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;

public class LoggerServletFilter implements Filter {
	
	private IAttributeManager requestAttrMgr;

	public void destroy() {

	}

	public void init(FilterConfig config) throws ServletException {

	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		try {
		initLoggerMDC(request);
		chain.doFilter(request, response);
		} finally{
			// Looked up on first use. A failure is logged and the field stays null, so the next
			// request tries the lookup again.
			if (requestAttrMgr == null){
				try {
					requestAttrMgr = (IAttributeManager) NCLocator.getInstance()
							.lookup("nc.bs.framework.core.service.RequestAttributeManager");
				} catch (Throwable thr) {
					Logger.error("Maybe BizServer has not started", thr);
				}
			}
			if (requestAttrMgr != null) {
				requestAttrMgr.clear();
			}
			resetLogger();
		}
	}

	private void initLoggerMDC(ServletRequest request) {

		Logger.putMDC("remoteAddr", request.getRemoteAddr());
		Logger.putMDC("remotePort", new Integer(request.getRemotePort()));
		// The local address is added only when present; the ports are always added.
		if (null != request.getLocalAddr())
			Logger.putMDC("localAddr", request.getLocalAddr());
		Logger.putMDC("localPort", new Integer(request.getLocalPort()));

		// 产生一个随机数 便于区分不同用户的不同请求
		Logger.putMDC("serial", new Random().nextInt());
	}

	private void resetLogger() {
		Logger.reset();
	}

}
