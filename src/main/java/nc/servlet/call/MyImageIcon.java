package nc.servlet.call;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The splash image of the console; a URL that finds no image leaves the icon empty.
 */
public class MyImageIcon extends ImageIcon {

	private static final long serialVersionUID = 5730496127426393651L;

	public MyImageIcon(URL url) {
		if (url != null)
			setImage(java.awt.Toolkit.getDefaultToolkit().getImage(url));
	}
}
