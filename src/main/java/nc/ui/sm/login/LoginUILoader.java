/*
 * Mounts a login applet inside a container. It binds the shared NCAppletStub to the hosting
 * applet, configures the invocation URLs, then gives the login applet the stub, initializes it,
 * starts it and centers it.
 */
package nc.ui.sm.login;

import java.awt.Dimension;

import javax.swing.JPanel;

public class LoginUILoader {
    void load(AppletContainer applet, JPanel container, AbstractLoginApplet loginApplet) {

        NCAppletStub appletStub = NCAppletStub.getInstance();
        appletStub.setAppletContainer(applet);
        // This must come after setAppletContainer, because loadInvokeProxy reads SERVER_IP,
        // SERVER_PORT and SCHEME through the stub, and the stub falls back to the hosting applet
        // for them.
        MWFrameworkEmbed.loadInvokeProxy();
        loginApplet.setAppletStub(appletStub);
        container.removeAll();
        container.add(loginApplet);
        loginApplet.init();
        loginApplet.start();
        Dimension mSize = applet.getSize();
        Dimension mChildSize = loginApplet.getSize();
        Dimension leftSize = new Dimension(mSize.width - mChildSize.width, mSize.height - mChildSize.height);
        // The login applet is centered in the host, for example host 800x600 and child 400x300
        // give location (200,150).
        loginApplet.setLocation(leftSize.width / 2, leftSize.height / 2);
        container.setBackground(loginApplet.getBackground());
        container.setForeground(loginApplet.getForeground());
        container.revalidate();
    }
}
