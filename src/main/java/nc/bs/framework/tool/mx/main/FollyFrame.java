/*
 * Swing client that talks to a server endpoint at the entered host and port. Every action opens a
 * new HTTP connection, writes one serialized object and reads back one reply through
 * IEntry.FILTER. The two trace buttons send a bare Boolean to switch SQL tracing on or off.
 * Refresh sends the selected Entry and shows the returned message in the text area, appending or
 * replacing according to reserve(). Changing the list selection resets the text area to a column
 * header for JVM and DBConnect, or to empty text otherwise. The settings button passes a fresh
 * connection to a modal ConfigDlg that is created once and reused.
 */
package nc.bs.framework.tool.mx.main;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.bs.framework.mx.Entry;
import nc.bs.framework.mx.IEntry;
import nc.bs.framework.tool.JTextFieldPanel;
import nc.bs.framework.tool.SpringUtilities;
import nc.bs.framework.tool.UICreater;

public class FollyFrame extends JFrame implements ActionListener, ListSelectionListener {

	private static final long serialVersionUID = -9129754847491622361L;
	private JTextFieldPanel ipAddressTextPanel = new JTextFieldPanel("地址：", "127.0.0.1");
	private JTextFieldPanel portTextPanel = new JTextFieldPanel("端口：", "80");
	private JButton refreshButton = UICreater.createButton("刷新", this);
	private JButton connectButton = UICreater.createButton("启用SQL跟踪", this);
	private JButton disTraceButton = UICreater.createButton("关闭SQL跟踪", this);
	private JButton settingButton = UICreater.createButton("设置", this);
	/**
	 * Created lazily by getEntryList; always access it through that getter.
	 */
	private JList entryList;
	private JTextArea resultTextArea;
	private ConfigDlg configDlg;
	
	public FollyFrame() {
		initUI();
	}

	public static void main(String[] args) {
		FollyFrame frame = new FollyFrame();
		frame.setSize(900, 500);
		frame.setVisible(true);
	}

	private void initUI() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());
		
		JPanel top = new JPanel(new SpringLayout());
		
		top.add(ipAddressTextPanel);
		top.add(portTextPanel);
		top.add(connectButton);
		top.add(disTraceButton);
		top.add(refreshButton);
		top.add(settingButton);
		
		SpringUtilities.makeCompactGrid(top, 1, 6, 10, 10, 10, 10);
		add(top, BorderLayout.NORTH);
		
		JSplitPane center = new JSplitPane();
		center.setDividerSize(2);
		center.setDividerLocation(200);
		
		JScrollPane left = new JScrollPane();
		JScrollPane right = new JScrollPane();
		
		left.setViewportView(getEntryList());
		right.setViewportView(getResultTextArea());
		
		center.setLeftComponent(left);
		center.setRightComponent(right);
		
		add(center, BorderLayout.CENTER);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		
		try {
			if(obj == settingButton) {
				// A new connection is made each time, because ConfigDlg can use one only once. The
				// dialog is modal, so setVisible blocks until it hides.
				getConfigDlg().setConn(getConnect());
				getConfigDlg().setVisible(true);
			}else if(obj == connectButton) {
				// The reply to the Boolean is read but ignored.
				getMessage(Boolean.TRUE);
			}else if(obj == disTraceButton) {
				getMessage(Boolean.FALSE);
			}else if(obj == refreshButton) {
				Entry entry = (Entry) getEntryList().getSelectedValue();
				IEntry message = getMessage(entry);
				// When reserve() is true, new text is appended to what is there, such as the
				// header written by valueChanged; when it is false, the text is replaced.
				if(message.reserve()) {
					getResultTextArea().append(message.getMessage());
				} else {
					getResultTextArea().setText(message.getMessage());
					// Puts the caret at offset 0, so the view starts at the first line.
					getResultTextArea().setSelectionStart(0);
					getResultTextArea().setSelectionEnd(0);
				}
			}
		} catch (Exception e1) {
			// Errors are only printed, including a non-numeric port or a null reply.
			e1.printStackTrace();
		}
	}

	/**
	 * Sends any serializable object and closes the output to end the request before reading the
	 * response. Returns null when the reply is not an IEntry.
	 */
	private IEntry getMessage(Object entry) throws MalformedURLException, IOException, ClassNotFoundException {
		HttpURLConnection conn = getConnect();
		
		ObjectOutputStream output = new ObjectOutputStream(conn.getOutputStream());
		output.writeObject(entry);
		output.flush();
		output.close();
		
		ObjectInputStream input = new ObjectInputStream(conn.getInputStream());
		input.setObjectInputFilter(IEntry.FILTER);
		Object obj = input.readObject();
		if(obj instanceof IEntry) {
			return (IEntry)obj;
		}
		return null;
	}

	private HttpURLConnection getConnect() throws MalformedURLException, IOException {
		HttpURLConnection conn = (HttpURLConnection)new URL("http", ipAddressTextPanel.getText(), Integer.parseInt(portTextPanel.getText()), "/service/mxservlet").openConnection();
		conn.setDoOutput(true);
		return conn;
	}

	private JList getEntryList() {
		if(entryList == null) {
			entryList = new JList(Entry.values());
			entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			entryList.addListSelectionListener(this);
			// The field is already assigned and the listener is added at this point. So selecting
			// index 0 fires valueChanged and writes the first entry's header during construction.
			entryList.setSelectedIndex(0);
		}
		return entryList;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if(e.getSource() == getEntryList()) {
			// Intermediate events are skipped, so the text is reset once per final selection.
			if(!e.getValueIsAdjusting()) {
				Entry entry = (Entry) getEntryList().getSelectedValue();
				if(entry == Entry.JVM) {
					// Each column is left-aligned and padded, e.g. "Time" becomes 20 characters,
					// followed by a tab. The line ends with CRLF.
					getResultTextArea().setText(String.format("%-20s\t%-10s\t%-10s\t%-10s\t%-10s\r\n", "Time", "maxMem", "totalMem", "freeMem", "FMR"));
				}else if(entry == Entry.DBConnect) {
					getResultTextArea().setText(String.format("%-5s\t%-50s\t%-10s\t%-10s\t%-10s\r\n", "dsname", "driverClassName", "maxConn", "minConn", "usedConn"));
				}else {
					getResultTextArea().setText("");
				}
			}
		}
	}

	public JTextArea getResultTextArea() {
		if(resultTextArea == null) {
			resultTextArea = new JTextArea();
			// Read-only; only code changes its text.
			resultTextArea.setEditable(false);
		}
		return resultTextArea;
	}

	public ConfigDlg getConfigDlg() throws MalformedURLException, IOException {
		if(configDlg == null) {
			configDlg = new ConfigDlg();
			// Modal, so opening it blocks the frame's handler. It is centered over this frame and
			// reused afterwards.
			configDlg.setModal(true);
			configDlg.setLocationRelativeTo(FollyFrame.this);
		}
		return configDlg;
	}
}
