/*
 * A Swing test window that reads a user code and, on clicking the button, starts a login applet
 * against a server on localhost. doLogin makes a timestamp key, posts it with the user code to a
 * registration servlet, then fetches a serialized applet stub for the same key from a second
 * servlet. It then shows the applet container in an AppletViewer and starts it with that stub.
 */
package nc.starter.test;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nc.ui.sm.login.AppletContainer;
import nc.vo.starter.MyAppletStub;

public class SSOTestFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	
	private JLabel lblUserCode = null;
	
	private JTextField TFUserCode = null;
	
	private JButton BtnOK = null;
	
	/**
	 * Created once on first call; the panel and register both read this same field.
	 */
	private JTextField getTFUserCode() {
		if(TFUserCode == null) {
			TFUserCode = new JTextField();
			TFUserCode.setBounds(new Rectangle(153, 64, 168, 22));
		}
		return TFUserCode;
	}
	
	private JButton getBtnOK() {
		if(BtnOK == null) {
			BtnOK = new JButton();
			BtnOK.setBounds(new Rectangle(43, 204, 97, 42));
			BtnOK.setText("确定");
			BtnOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					doLogin();
				}
			});
		}
		return BtnOK;
	}
	
	/**
	 * setStub comes before init and start, so any parameter lookups the applet makes through its
	 * stub during init see the fetched values.
	 */
	private void doLogin() {
		try{
			System.setProperty("nc.jstarter.start","true");
			String key = getKey();
			String strURL = "http://localhost/";
			register(strURL, key);
			Class c = Class.forName("nc.ui.sm.login.AppletContainer");
			JApplet a = (JApplet) c.newInstance();
			MyAppletStub mas = getMyAppletStub(strURL, key);
			AppletViewer ap = new AppletViewer();
			ap.addAppletContainer((AppletContainer) a);
			ap.setVisible(true);
			ap.setTitle("Example Client");
			a.setStub(mas); 
			a.init();
			a.start();
		}catch(Exception e){
			e.printStackTrace(System.out);
		}
	}

	/**
	 * The key is the current time in milliseconds as a decimal string, so two logins in the same
	 * millisecond share a key.
	 */
	private String getKey(){
		return System.currentTimeMillis() + "";
	}
	
	private void register(String strUrl, String key) throws Exception{
		try{
			if(!strUrl.endsWith("/")){
				strUrl += "/";
			}
			// The user code is trimmed and UTF-8 URL-encoded, so "a b" is sent as "a+b". The key
			// is only digits and is sent as is.
			String servletURL = strUrl + "service/RegisterServlet?key=" + key + "&usercode=" + URLEncoder.encode(getTFUserCode().getText().trim(), "UTF-8");
			URL url = new URL(servletURL);
			URLConnection con = url.openConnection();
			// Enabling output and closing an empty writer sends the request as a POST with an
			// empty body.
			con.setDoOutput(true);
			PrintWriter pw = new PrintWriter(con.getOutputStream());
			pw.close();
			InputStream in = con.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = -1;
			while((len = in.read(buf)) != -1){
				baos.write(buf, 0, len);
			}
			// The reply is read to the end and printed using the platform's default charset.
			System.out.println(baos.toString());
		}catch(Exception e){
			throw e;
		}
	}
	
	private MyAppletStub getMyAppletStub(String strUrl, String key) throws Exception{
		MyAppletStub mas = null;
		try{
			if(!strUrl.endsWith("/")){
				strUrl += "/";
			}
			String servletURL = strUrl + "service/jstarterservlet?key=" + key;
			URL url = new URL(servletURL);
			URLConnection con = url.openConnection();
			con.setDoOutput(true);
			PrintWriter pw = new PrintWriter(con.getOutputStream());
			pw.close();
			InputStream in = con.getInputStream();
			ObjectInputStream ois = new ObjectInputStream(in);
			// The filter must be set before readObject to apply to the objects read.
			ois.setObjectInputFilter(MyAppletStub.FILTER);
			mas = (MyAppletStub) ois.readObject();
			// Screen sizes are truncated to whole numbers, so a width of 1920.0 becomes "1920".
			mas.setParameter("USER_WIDTH", (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() + "");
			mas.setParameter("USER_HEIGHT", (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() + "");
			return mas;
		}catch(Exception e){
			throw e;
		}
	}
	
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SSOTestFrame thisClass = new SSOTestFrame();
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
			}
		});
	}

	public SSOTestFrame() {
		super();
		initialize();
	}

	private void initialize() {
		// The size is fixed because the panel uses a null layout with absolute bounds.
		this.setSize(448, 322);
		this.setContentPane(getJContentPane());
		this.setTitle("JFrame");
	}

	private JPanel getJContentPane() {
		if(jContentPane == null) {
			lblUserCode = new JLabel();
			lblUserCode.setBounds(new Rectangle(54, 62, 62, 27));
			lblUserCode.setText("usercode");

			jContentPane = new JPanel();
			jContentPane.setLayout(null);

			jContentPane.add(lblUserCode, null);
			jContentPane.add(getTFUserCode(), null);
			jContentPane.add(getBtnOK(), null);
		}
		return jContentPane;
	}

}
