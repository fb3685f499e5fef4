/*
 * Edits the SQL output settings and sends them to the server over an HTTP connection that the
 * owner supplies through setConn before the dialog is shown. On OK it builds an SQLP from the two
 * optional checkbox and field pairs, writes it as one serialized object, and waits for a single
 * reply read through IEntry.FILTER. It then hides itself. Any failure is only printed, and the
 * dialog stays open.
 */
package nc.bs.framework.tool.mx.main;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import nc.bs.framework.mx.IEntry;
import nc.bs.framework.mx.SQLP;
import nc.bs.framework.tool.JTextFieldPanel;
import nc.bs.framework.tool.SpringUtilities;
import nc.bs.framework.tool.UICreater;

public class ConfigDlg extends JDialog implements ActionListener {

	private static final long serialVersionUID = -7935038673831508543L;
	private JButton okButton = UICreater.createButton("确定", this);
	private JButton closeButton = UICreater.createButton("关闭", this);
	private JCheckBox ipCheckBock = UICreater.crateCheckBox("根据指定客户端地址输出SQL", this);
	private JTextFieldPanel ipsTextField = new JTextFieldPanel("客户端地址：","127.0.0.1");
	private JTextFieldPanel timeoutTextField = new JTextFieldPanel("超时时间：", "500");
	private JCheckBox timeoutCheckBock = UICreater.crateCheckBox("根据SQL运行时间输出SQL", this);
	/**
	 * Supplied by the owner. Each OK press makes one request/response exchange on it, and an
	 * HttpURLConnection cannot send again after its response is read, so a fresh one has to be set
	 * before each use.
	 */
	private HttpURLConnection conn;
	
	public static void main(String[] args) {
		ConfigDlg dlg = new ConfigDlg();
		dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dlg.setVisible(true);
	}
	
	public ConfigDlg() {
		setSize(400, 230);
		initUI();
	}

	private void initUI() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());
		
		JPanel outsetPanel = new JPanel(new SpringLayout());
		outsetPanel.setBorder(BorderFactory.createTitledBorder("输出设置"));
		
		outsetPanel.add(ipCheckBock);
		outsetPanel.add(ipsTextField);
		outsetPanel.add(timeoutCheckBock);
		outsetPanel.add(timeoutTextField);
		
		// Stacks the four components one per row, in the order they were added.
		SpringUtilities.makeCompactGrid(outsetPanel, 4, 1, 10, 0, 10, 10);
		add(outsetPanel, BorderLayout.NORTH);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(closeButton);
		
		add(buttonPanel, BorderLayout.SOUTH);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if(obj == closeButton) {
			// Close only hides the dialog, so the same instance can be shown again by its owner.
			this.setVisible(false);
		}
		if(obj == okButton) {
			try {
				// Whatever setConn last stored is used; if it is null, the call below throws and
				// the catch prints the error.
				HttpURLConnection conn = getConn();
				ObjectOutputStream output = new ObjectOutputStream(conn.getOutputStream());
				
				SQLP sqlp = new SQLP();
				// An unchecked option leaves that SQLP field at its default. A non-numeric timeout
				// throws NumberFormatException before anything is written.
				if(timeoutCheckBock.isSelected()) {
					sqlp.setTimeout(Integer.parseInt(timeoutTextField.getText()));
				}
				if(ipCheckBock.isSelected()) {
					sqlp.setFilter(ipsTextField.getText());
				}
				
				output.writeObject(sqlp);
				output.flush();
				// Closing the output ends the request body; only then is the response read.
				output.close();
				
				ObjectInputStream input = new ObjectInputStream(conn.getInputStream());
				input.setObjectInputFilter(IEntry.FILTER);
				// The reply's content is discarded. Reading it just waits for the server to answer
				// before the dialog hides.
				input.readObject();
				this.setVisible(false);
			}catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public HttpURLConnection getConn() {
		return conn;
	}

	public void setConn(HttpURLConnection conn) {
		this.conn = conn;
	}
	
}
