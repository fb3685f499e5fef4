/*
 * Configures client-side remote calls. It marks the runtime as not in the server, then builds the
 * service lookup and dispatch URLs by prefixing paths from server.properties with the scheme, host
 * and port read from NCAppletStub parameters. The results, with CLIENT_COMMUNICATOR, are stored in
 * RuntimeEnv, and errors are printed to stderr rather than thrown.
 */
package nc.ui.sm.login;

import java.io.InputStream;
import java.util.Properties;

import nc.bs.framework.common.RuntimeEnv;
import nc.vo.logging.Debug;

/**
 * Configures the client-side invocation URLs from server.properties and the applet parameters.
 */
public class MWFrameworkEmbed {
    public static void loadInvokeProxy() {
        Debug.debug("Init InvokeProxy ...");
        NCAppletStub stub = NCAppletStub.getInstance();
        RuntimeEnv.getInstance().setRunningInServer(false);

        Properties properties = new Properties();
        InputStream serverPropIS = MWFrameworkEmbed.class.getClassLoader().getResourceAsStream("server.properties");
        try {
            // If server.properties is not on the classpath the stream is null, load throws, the
            // error is printed and none of the RuntimeEnv properties are set.
            properties.load(serverPropIS);

            String serverid = stub.getParameter("SERVER_IP") + ":" + stub.getParameter("SERVER_PORT");
            String baseHttpURL = stub.getParameter("SCHEME") + "://" + serverid;

            RuntimeEnv.getInstance().setProperty("CLIENT_COMMUNICATOR", properties
                .getProperty("CLIENT_COMMUNICATOR"));
            String serviceLookuperURL = baseHttpURL + properties.getProperty("SERVICELOOKUP_URL");
            String serviceDispatcherURL = baseHttpURL + properties.getProperty("SERVICEDISPATCH_URL");
            Debug.debug("SERVICELOOKUP_URL: " + serviceLookuperURL);
            RuntimeEnv.getInstance().setProperty("SERVICELOOKUP_URL", serviceLookuperURL);
            Debug.debug("SERVICEDISPATCH_URL: " + serviceDispatcherURL);
            RuntimeEnv.getInstance().setProperty("SERVICEDISPATCH_URL", serviceDispatcherURL);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        } finally {
            try {
                // Closing in finally releases the stream on both paths; a failed close, including
                // on a null stream, is ignored.
                serverPropIS.close();
            } catch (Exception e) {
            }
        }
        Debug.debug("Init InvokeProxy Finished");
    }
}
