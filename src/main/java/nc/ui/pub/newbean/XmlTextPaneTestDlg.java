/*
 * Opens a stand-alone test window for XmlTextPane; main shows the dialog and exits the JVM when it
 * is closed. The constructor puts the text pane, wrapped in a scroll pane, in the centre, loads an
 * XML file through XMLUtil, writes its formatted text into the pane and adds a JTree on the left.
 */
package nc.ui.pub.newbean;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;

import nc.vo.jcom.xml.XMLUtil;

import org.w3c.dom.Document;

public class XmlTextPaneTestDlg extends JDialog {

    private javax.swing.JTree tree;

    public static void main(String[] args) {
        try {
            XmlTextPaneTestDlg dialog = new XmlTextPaneTestDlg();
            // Without this listener, closing the window would only hide it and leave the JVM
            // running.
            dialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public XmlTextPaneTestDlg() {
        getContentPane().setLayout(new BorderLayout());
        setBounds(100, 100, 500, 375);
        
        JScrollPane scrollPane = new JScrollPane();
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        
        JTextPane textPane = new XmlTextPane();
        scrollPane.setViewportView(textPane);
        
        try {
			// The file is the setting xml.file (by default d:/a1.xml); if it is missing or
			// unparsable, only the message is printed and the text pane stays empty.
			Document doc = XMLUtil.getDocumentBuilder().parse(new File(System.getProperty("xml.file", "d:/a1.xml")));
	        StringBuffer strbuf = new StringBuffer();
	        // The whole document is written into the buffer first, and the pane then gets its text
	        // in one setText call.
	        XMLUtil.writeXMLFormatString(strbuf, doc, 0);
	        textPane.setText(strbuf.toString());
        }catch(Exception e){
        	System.out.println(e.getMessage());
        }
        // The tree is not fed from the loaded document.
        tree = new JTree();
        getContentPane().add(tree, BorderLayout.WEST);
    }

}
