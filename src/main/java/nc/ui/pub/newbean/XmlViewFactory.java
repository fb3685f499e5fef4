/*
 * Swing view factory that maps every document element to a new XmlView, with no caching and no
 * check on element type.
 */
package nc.ui.pub.newbean;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class XmlViewFactory implements ViewFactory {

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.text.ViewFactory#create(javax.swing.text.Element)
     */
    public View create(Element element) {
        return new XmlView(element);
    }

}
