/*
 * Style subclass whose initStyle hook does nothing, adding no style settings.
 */
package nc.ui.pub.style;

public class DefaultStyle extends Style {

    public DefaultStyle() {

    }

    public DefaultStyle(String pk_user) {

        super(pk_user);

    }

    protected void initStyle(String pk_user) {

    }

}
