/*
 * Shows a FramePanel in its own top-level frame, maximized where the toolkit supports it and
 * otherwise sized to the user's screen width and to the user's height less 28 px. Setup fills the
 * content pane, registers the panel's key maps on the root pane and then adds this frame as its
 * own window listener. Closes go through closeWindowImpl. It lets the panel refuse a normal close,
 * drops the frame from ClientEnvironment's open modules and disposes it. The windowClosed event
 * that follows is passed on to the panel's ToftPanel.
 */
package nc.ui.pub;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import nc.ui.sm.login.ClientAssistant;
import nc.vo.sm.funcreg.FuncRegisterVO;

class FuncNodeFrame extends JFrame implements IFuncWindow, WindowListener{

	private javax.swing.JPanel jContentPane = null;
	private FramePanel fp = null;

public FuncNodeFrame(String title, FramePanel fp)
		throws HeadlessException {
	super(title);
	this.fp = fp;
	initialize();
}

public void showWindow(){
	// A visible frame may be iconified. Setting NORMAL first restores it before show brings it
	// forward.
	if(this.isVisible()){
		this.setState(Frame.NORMAL);
	}
	this.show();
	MyFocusManager.focusNextCompAsNeed(getRootPane());
}

public boolean closeWindow(){
	return closeWindowImpl(false);
}
/**
 * With force, forceCloseFrame runs and the frame closes regardless. Otherwise closeFrame's answer
 * decides, and with no panel the frame always closes.
 */
private boolean closeWindowImpl(boolean force){
	boolean isClose = true;
	if(getFuncPanel() != null){		
		if(force){
			getFuncPanel().forceCloseFrame();
		}else{
			isClose = getFuncPanel().closeFrame();
		}
	}	
	if(force || isClose){
		ClientEnvironment.getInstance().getOpenModules().remove(FuncNodeFrame.this);							
		this.setVisible(false);
		this.dispose();
	}
	return (force || isClose) ? true : false;
}

public void forceCloseWindow(){
	closeWindowImpl(true);
}

public FramePanel getFuncPanel() {
	return fp;
}
public FuncRegisterVO getFuncRegisterVO() {
	if(getFuncPanel() != null){
		return getFuncPanel().getFuncRegisterVO();
	}
	return null;
}
public String getModuleCode() {
	if(getFuncPanel() != null){
		return getFuncPanel().getModuleCode();
	}
	return null;
}

private void initialize() {
	// Needed so that windowClosing, and through it the panel, decides whether the frame actually
	// closes.
	this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	this.setSize(getMainFrameWidth(),getMainFrameHeight());
	if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH))
		this.setExtendedState(MAXIMIZED_BOTH);
	this.setContentPane(getJContentPane());
	if(getFuncPanel() != null){
		getFuncPanel().initKeyMap(this.getRootPane());		
	}
	if(getFuncPanel() != null && getFuncPanel().getButtonBar() != null){
		getFuncPanel().getButtonBar().regAllKeyMap(this.getRootPane());		
	}
	if(getFuncPanel() != null && getFuncPanel().getToftPanel() != null){
		getFuncPanel().regButtonBarKeyMap(this.getRootPane());
	}
	this.addWindowListener(this);
}

private javax.swing.JPanel getJContentPane() {
	if(jContentPane == null) {
		jContentPane = new javax.swing.JPanel();
		jContentPane.setLayout(new BorderLayout());
		jContentPane.add(getFuncPanel(), BorderLayout.CENTER);
	}
	return jContentPane;
}
/**
 * Example: a user height of 768 gives 740. The width is used unchanged.
 */
private int getMainFrameHeight(){
	int height = ClientAssistant.getUserHeight();
	return height - 28;
}

private int getMainFrameWidth(){
	int width = ClientAssistant.getUserWidth();
	return width;
}
public void windowActivated(WindowEvent e) {
	
}
public void windowClosed(WindowEvent e) {
	ToftPanel tp = getFuncPanel() == null ? null : getFuncPanel().getToftPanel();
	if(tp != null){
		tp.windowClosed(e);
	}
}
public void windowClosing(WindowEvent e) {
	closeWindow();
}
public void windowDeactivated(WindowEvent e) {
	
}
public void windowDeiconified(WindowEvent e) {
	
}
public void windowIconified(WindowEvent e) {
	
}
public void windowOpened(WindowEvent e) {
	
}
}
